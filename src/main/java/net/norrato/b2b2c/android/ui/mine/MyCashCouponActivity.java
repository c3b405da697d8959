/*
 * Two-tab screen for cash coupons, with page 0 showing CashCouponMineFragment and page 1
 * CashCouponGetFragment inside a ViewPager. Tabs and pager stay in step both ways: tapping a tab
 * marks it active and moves the pager, and a swipe reports through onPageSelected, which marks the
 * matching tab. onCreate must bind the views before using them, and the screen always opens on
 * page 0.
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
import net.norrato.b2b2c.android.ui.fragment.CashCouponGetFragment;
import net.norrato.b2b2c.android.ui.fragment.CashCouponMineFragment;

public class MyCashCouponActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener {

	@Bind(R.id.btn_ye)TextView btn_ye;
	
	@Bind(R.id.btn_cz)TextView btn_cz;
	@Bind(R.id.viewpager)ViewPager viewPager;
	MyPageAdapter adapter;
	/**
	 * The adapter creates both fragments lazily on first request and reuses them when the same
	 * page is requested again.
	 */
	CashCouponMineFragment logFragment;
	CashCouponGetFragment addFragment;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_cash_coupon);
		// Fills btn_ye, btn_cz and viewPager; without it the lines below would dereference null
		// fields.
		ButterKnife.bind(this);
		adapter=new MyPageAdapter(getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		// Registering this activity makes swipes update the tab highlight as well as taps.
		viewPager.setOnPageChangeListener(this);
		changeTab(btn_ye);
		viewPager.setCurrentItem(0);
	}
	
	@OnClick({R.id.btnBack,R.id.btn_cz,R.id.btn_ye})
	public void OnBtnClick(View v){
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.btn_ye:
			changeTab(v);
			viewPager.setCurrentItem(0);
			break;
		case R.id.btn_cz:
			changeTab(v);
			viewPager.setCurrentItem(1);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Activates only the tab whose id matches v; a view with any other id, such as the back
	 * button, leaves both tabs inactive.
	 */
	public void changeTab(View v){
		btn_ye.setActivated(v.getId()==R.id.btn_ye);
		btn_cz.setActivated(v.getId()==R.id.btn_cz);
	}
	
	
	public class MyPageAdapter extends FragmentStatePagerAdapter{

		public MyPageAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Position 0 maps to CashCouponMineFragment; every other position, which is 1 given
			// getCount, maps to CashCouponGetFragment.
			if (position==0) {
				if (logFragment==null) {
					logFragment=new CashCouponMineFragment();
				}
				return logFragment;
			}else {
				if (addFragment==null) {
					addFragment=new CashCouponGetFragment();
				}
				return addFragment;
			}
		}

		@Override
		public int getCount() {
			return 2;
		}
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// Mirrors OnBtnClick so the highlighted tab follows a swipe just as it follows a tap.
		if (position==0) {
			changeTab(btn_ye);
		}else {
			changeTab(btn_cz);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}
}
