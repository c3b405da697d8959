/*
 * Shows two order-list fragments in a swipeable pager with two tab views above it. Clicking a tab
 * moves the pager, and swiping reaches onPageSelected, so both paths end in changeTab. The
 * launching intent chooses the first page and gives each fragment a state value.
 */
package net.norrato.b2b2c.android.ui.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.norrato.b2b2c.android.BaseFragmentActivity;
import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.ui.fragment.MyRealOrderFragment;
import net.norrato.b2b2c.android.ui.fragment.MyVirtualOrderFragment;

public class MyOrderActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener {
	MyPageAdapter adapter;
	/**
	 * getItem returns these fields without creating them, so both must be non-null before the
	 * pager first asks for a page.
	 */
	MyRealOrderFragment realfragment;
	MyVirtualOrderFragment virtualfragment;
	@Bind(R.id.btn_ye)
	TextView btn_ye;
	@Bind(R.id.btn_cz)
	TextView btn_cz;
	@Bind(R.id.viewpager)
	ViewPager viewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_order);
		ButterKnife.bind(this);

		adapter = new MyPageAdapter(getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);
		// Without a "position" extra the screen opens on page 0. Any non-zero value highlights
		// btn_cz, and ViewPager clamps the index into 0..1, so 5 opens page 1.
		int position = getIntent().getIntExtra("position", 0);
		// getStringExtra returns null when an extra is missing, and that null reaches setStateType
		// unchanged.
		String real = getIntent().getStringExtra("real");
		String vr = getIntent().getStringExtra("virtual");

		if (realfragment==null){
			realfragment=new MyRealOrderFragment();
		}
		if (virtualfragment==null){
			virtualfragment=new MyVirtualOrderFragment();
		}
		realfragment.setStateType(real);
		virtualfragment.setStateType(vr);
		if (position == 0) {
			changeTab(btn_ye);
		} else {
			changeTab(btn_cz);
		}
		viewPager.setCurrentItem(position);
	}

	@OnClick({R.id.btn_ye, R.id.btn_cz, R.id.btnBack})
	public void OnBtnClick(View view) {
		// All three bound views land here. The id decides between closing the screen and switching
		// pages, and any other id does nothing.
		switch (view.getId()) {
			case R.id.btnBack:
				finish();
				break;
			case R.id.btn_ye:
				changeTab(view);

				viewPager.setCurrentItem(0);
				break;
			case R.id.btn_cz:
				changeTab(view);

				viewPager.setCurrentItem(1);
				break;
		}
	}

	/**
	 * Activates only the tab whose id matches. For example, btn_ye gives true and false. Passing
	 * any other view, such as the back button, would leave both tabs inactive.
	 */
	public void changeTab(View view) {
		btn_ye.setActivated(view.getId() == R.id.btn_ye);
		btn_cz.setActivated(view.getId() == R.id.btn_cz);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Every position other than 0 is treated as the second page.
		if (position == 0) {
			changeTab(btn_ye);
		} else {
			changeTab(btn_cz);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	public class MyPageAdapter extends FragmentStatePagerAdapter {

		public MyPageAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			if (position == 0) {
				return realfragment;
			} else {
				return virtualfragment;
			}
		}

		@Override
		public int getCount() {
			return 2;
		}
	}
}
