package net.norrato.b2b2c.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import net.norrato.b2b2c.android.ui.home.GasFragment;
import net.norrato.b2b2c.android.ui.home.NewHomeFragment;
import net.norrato.b2b2c.android.ui.mine.MemberFragment;
import net.norrato.b2b2c.android.ui.type.ShopFragment;

/**
 * The main screen: one fragment per tab of the bottom bar, each made on its first show. After a
 * sign-up (broadcast "2") or a card written at a kiosk (broadcast "9", which also brings this one
 * screen forward) it shows the gas tab once it is resumed, and the tab loads the accounts again.
 */
public class MainFragmentManager extends FragmentActivity implements RadioGroup.OnCheckedChangeListener {

	RadioGroup tabs;
	Fragment current;
	SparseArray<Fragment> tabFragments = new SparseArray<Fragment>();
	/** The gas accounts changed while this screen was covered. */
	boolean showGasTab;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_fragment_manager);
		tabs = (RadioGroup) findViewById(R.id.rgMainTabs);
		tabs.setOnCheckedChangeListener(this);
		tabs.check(R.id.rbHome);
		IntentFilter filter = new IntentFilter("2");
		filter.addAction("9");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(gasChanged, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(gasChanged, filter);
		}
	}

	private final BroadcastReceiver gasChanged = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			showGasTab = true;
		}
	};

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		showGasTab = true;
	}

	@Override
	protected void onResumeFragments() {
		super.onResumeFragments();
		if (showGasTab) {
			showGasTab = false;
			tabs.check(R.id.rbGas);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(gasChanged);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		Fragment fragment = tabFragments.get(checkedId);
		// RadioGroup.check reports the same tab twice
		if (fragment != null && fragment == current) {
			return;
		}
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (current != null) {
			transaction.hide(current);
		}
		if (fragment == null) {
			fragment = newTab(checkedId);
			tabFragments.put(checkedId, fragment);
			transaction.add(R.id.flMainContent, fragment);
		} else {
			transaction.show(fragment);
		}
		transaction.commit();
		current = fragment;
	}

	Fragment newTab(int checkedId) {
		if (checkedId == R.id.rbGas) {
			return new GasFragment();
		}
		if (checkedId == R.id.rbShop) {
			return new ShopFragment();
		}
		if (checkedId == R.id.rbMember) {
			return new MemberFragment();
		}
		return new NewHomeFragment();
	}
}
