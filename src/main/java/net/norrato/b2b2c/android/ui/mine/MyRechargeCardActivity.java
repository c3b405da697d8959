/*
 * Presents two fragment pages in a swipeable pager under two tab views, and always opens on the
 * first page. Tab clicks move the pager, and swipes re-highlight the tab through onPageSelected,
 * so both routes end in changeTab. The adapter builds each fragment the first time it is requested
 * and keeps it in a field of the activity.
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
import net.norrato.b2b2c.android.ui.fragment.MyRechargeCardAddFragment;
import net.norrato.b2b2c.android.ui.fragment.MyRechargeCardLogFragment;

/**
 * 我的充值卡
 */
public class MyRechargeCardActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener {
    MyPageAdapter adapter;

    /**
     * Both fields are filled lazily by the adapter and stay null until the pager first requests
     * that page.
     */
    MyRechargeCardLogFragment logFragment;
    MyRechargeCardAddFragment addFragment;

    @Bind(R.id.btn_ye)
    TextView btn_ye;

    @Bind(R.id.btn_cz)
    TextView btn_cz;

    @Bind(R.id.viewpager)
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_recharge_card);
        ButterKnife.bind(this);

        adapter = new MyPageAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);
        // The pager already sits on page 0, so the following setCurrentItem(0) does not report
        // onPageSelected. The tab highlight has to be set directly here.
        changeTab(btn_ye);
        viewPager.setCurrentItem(0);

    }

    @OnClick({R.id.btn_ye, R.id.btn_cz, R.id.btnBack})
    public void OnBtnClick(View view) {
        // Every bound view arrives here. The back id closes the screen, each tab id highlights
        // itself and moves the pager, and any other id is ignored.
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
     * Sets activated on exactly the tab matching the given view's id. For example, passing btn_cz
     * turns btn_ye off and btn_cz on.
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
        // Any position other than 0 counts as the second tab.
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
                if (logFragment == null) {
                    logFragment = new MyRechargeCardLogFragment();
                }
                return logFragment;
            } else {
                if (addFragment == null) {
                    addFragment = new MyRechargeCardAddFragment();
                }
                return addFragment;
            }
        }

        @Override
        public int getCount() {
            // The count of 2 must match the two branches of getItem and the two tab views.
            return 2;
        }
    }
}
