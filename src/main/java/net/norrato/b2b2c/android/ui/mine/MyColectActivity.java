/*
 * Two-tab screen with GoodsColectFragment on page 0 and ShopColectFragment on page 1 inside a
 * ViewPager. Its starting page comes from the "position" intent extra. Tab taps in OnBtnClick move
 * the pager, and swipes reported to onPageSelected re-highlight the tabs, so both paths end in
 * changeTab. The views must be bound before any of this runs.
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
import net.norrato.b2b2c.android.ui.fragment.GoodsColectFragment;
import net.norrato.b2b2c.android.ui.fragment.ShopColectFragment;

public class MyColectActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener {

	@Bind(R.id.btn_ye)TextView btn_ye;
	
	@Bind(R.id.btn_cz)TextView btn_cz;
	@Bind(R.id.viewpager)ViewPager viewPager;
	MyPageAdapter adapter;
	/**
	 * The adapter creates both fragments lazily and returns the same instance each time that page
	 * is requested.
	 */
	GoodsColectFragment logFragment;
	ShopColectFragment addFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_colect);
		// Must come before the adapter and listener setup, which use the bound fields.
		ButterKnife.bind(this);
		adapter=new MyPageAdapter(getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);
		// A missing extra gives 0; for example, position 1 activates btn_cz and opens the
		// ShopColectFragment page.
		int position=getIntent().getIntExtra("position", 0);
		if (position==0) {
			changeTab(btn_ye);
		}else {
			changeTab(btn_cz);
		}
		viewPager.setCurrentItem(position);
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
	 * Exactly one tab is active when v is a tab; any other view leaves both tabs inactive.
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
			// Position 0 returns GoodsColectFragment; any other position, which is 1 given
			// getCount, returns ShopColectFragment.
			if (position==0) {
				if (logFragment==null) {
					logFragment=new GoodsColectFragment();
				}
				return logFragment;
			}else {
				if (addFragment==null) {
					addFragment=new ShopColectFragment();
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
		// Re-highlights the tab after a swipe, matching what OnBtnClick does for a tap.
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
