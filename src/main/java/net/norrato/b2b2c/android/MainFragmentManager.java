package net.norrato.b2b2c.android;

import android.os.Bundle;
import android.util.SparseArray;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import net.norrato.b2b2c.android.ui.home.NewHomeFragment;

/**
 * The main screen: one fragment per tab of the bottom bar, each made on its first show.
 */
public class MainFragmentManager extends FragmentActivity implements RadioGroup.OnCheckedChangeListener {

	RadioGroup tabs;
	Fragment current;
	SparseArray<Fragment> tabFragments = new SparseArray<Fragment>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_fragment_manager);
		tabs = (RadioGroup) findViewById(R.id.rgMainTabs);
		tabs.setOnCheckedChangeListener(this);
		tabs.check(R.id.rbHome);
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
		return new NewHomeFragment();
	}
}
