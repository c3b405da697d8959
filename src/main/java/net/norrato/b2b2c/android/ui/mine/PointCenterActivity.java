/*
 * Shows a PointDetailsFragment page and a PointCenterFragment page in a swipeable pager with a tab
 * view for each. The launching intent decides which page opens first. Tab clicks move the pager,
 * and swipes re-highlight the tab through onPageSelected, so both paths meet in changeTab. The
 * adapter creates each fragment on first request and caches it on the activity. This activity
 * extends FragmentActivity directly and registers itself with MyExceptionHandler in onCreate.
 */
package net.norrato.b2b2c.android.ui.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.common.MyExceptionHandler;
import net.norrato.b2b2c.android.ui.fragment.PointCenterFragment;
import net.norrato.b2b2c.android.ui.fragment.PointDetailsFragment;

public class PointCenterActivity extends FragmentActivity implements ViewPager.OnPageChangeListener {
    PointCenterPageAdapter adapter;
    PointDetailsFragment detailsFragment;
    PointCenterFragment centerFragment;

    @Bind(R.id.btn_detail)
    TextView btnDetail;
    @Bind(R.id.btn_center)
    TextView btnCenter;
    @Bind(R.id.viewpager)
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_center);
        // Gives the shared exception handler this activity as its context before the views are
        // bound.
        MyExceptionHandler.getInstance().setContext(this);
        ButterKnife.bind(this);

        adapter = new PointCenterPageAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);
        String center = getIntent().getStringExtra("center");
        // isEmpty treats a missing extra (null) and "" alike, opening page 0 with btnDetail
        // active. Any non-empty value, such as "1", opens page 1 with btnCenter active.
        if (TextUtils.isEmpty(center)) {
            changeTab(btnDetail);
            // Page 0 is already current, so this call reports no onPageSelected, and the changeTab
            // call just above sets the highlight.
            viewPager.setCurrentItem(0);
        } else {
            changeTab(btnCenter);
            viewPager.setCurrentItem(1);
        }
    }

    @OnClick({R.id.btn_detail, R.id.btn_center, R.id.btnBack})
    public void OnBtnClick(View view) {
        // The back id closes the screen, the detail id shows page 0 and the center id shows page
        // 1. Any other id does nothing.
        switch (view.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btn_detail:
                changeTab(view);
                viewPager.setCurrentItem(0);
                break;
            case R.id.btn_center:
                changeTab(view);
                viewPager.setCurrentItem(1);
                break;
        }
    }

    /**
     * Activates only the tab matching the given view's id. Passing btnCenter gives btnDetail false
     * and btnCenter true.
     */
    public void changeTab(View view) {
        btnDetail.setActivated(view.getId() == R.id.btn_detail);
        btnCenter.setActivated(view.getId() == R.id.btn_center);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Every position other than 0 highlights btnCenter, matching getItem's else branch.
        if (position == 0) {
            changeTab(btnDetail);
        } else {
            changeTab(btnCenter);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public class PointCenterPageAdapter extends FragmentStatePagerAdapter {

        public PointCenterPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentStatePagerAdapter may ask again for a page it removed. The null checks
            // return the cached fragment instead of a new one.
            if (position == 0) {
                if (detailsFragment == null)
                    detailsFragment = new PointDetailsFragment();
                return detailsFragment;
            } else {
                if (centerFragment == null)
                    centerFragment = new PointCenterFragment();
                return centerFragment;
            }
        }

        @Override
        public int getCount() {
            // Two pages, matching getItem's two branches and the two tab views.
            return 2;
        }
    }
}
