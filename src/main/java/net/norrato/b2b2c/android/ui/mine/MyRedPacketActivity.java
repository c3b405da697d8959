/*
 * Holds a list fragment and an add fragment in a swipeable pager with a tab view for each, and
 * always starts on the list page. Clicking a tab calls changeTab and moves the pager. A swipe
 * arrives at onPageSelected, which calls changeTab too, so the highlight follows the visible page
 * either way. Fragments are created on demand by the adapter and cached on the activity.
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
import net.norrato.b2b2c.android.ui.fragment.MyRedPacketAddFragment;
import net.norrato.b2b2c.android.ui.fragment.MyRedPacketListFragment;

/**
 * 我的红包
 */
public class MyRedPacketActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener {
    MyPageAdapter adapter;
    /**
     * Stays null until the adapter first needs page 0, then holds the same instance for the life
     * of the activity.
     */
    MyRedPacketListFragment logFragment;

    /**
     * Created lazily by getItem for any non-zero position and reused afterwards.
     */
    MyRedPacketAddFragment addFragment;
    @Bind(R.id.btn_ye)
    TextView btn_ye;

    @Bind(R.id.btn_cz)
    TextView btn_cz;

    @Bind(R.id.viewpager)
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_red_packet);
        ButterKnife.bind(this);

        adapter = new MyPageAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);
        // Page 0 is already current, so setCurrentItem(0) raises no onPageSelected, and the first
        // tab must be highlighted explicitly here.
        changeTab(btn_ye);
        viewPager.setCurrentItem(0);

    }

    @OnClick({R.id.btn_ye, R.id.btn_cz, R.id.btnBack})
    public void OnBtnClick(View view) {
        // The back id finishes the activity, and the two tab ids move the pager. An unknown id
        // falls through every case and does nothing.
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
     * Only the tab whose id equals the given view's id ends up activated. For example, btn_ye
     * yields true for btn_ye and false for btn_cz.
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
        // Positions other than 0 all map to the second tab, matching getItem's else branch.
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
            // getItem can be called more than once for a position, since FragmentStatePagerAdapter
            // drops offscreen pages. The cached field keeps returning one fragment per position.
            if (position == 0) {
                if (logFragment == null) {
                    logFragment = new MyRedPacketListFragment();
                }
                return logFragment;
            } else {
                if (addFragment == null) {
                    addFragment = new MyRedPacketAddFragment();
                }
                return addFragment;
            }
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
