/*
 * Hosts two pages of gas records for one meter, switched either by swiping or by tapping the two
 * tab labels. onCreate inflates the layout, binds the views with ButterKnife, reads the gas id and
 * company code from the intent, and installs MyPageAdapter. The adapter gives each page an
 * IotGasRecordFragment whose arguments copy the launching intent's extras plus a type: PAYMENT for
 * page 0, DEDUCT for page 1. Tab clicks move the pager, and onPageSelected moves the tab
 * highlight, so both paths keep the highlighted tab and the current page in step.
 */
package net.norrato.b2b2c.android.ui.iot;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.norrato.b2b2c.android.BaseFragmentActivity;
import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.common.MyExceptionHandler;

public class IotGasQueryActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener {

    @Bind(R.id.btn_ye)
    TextView btn_ye;
    @Bind(R.id.btn_cz)
    TextView btn_cz;
    @Bind(R.id.viewpager)
    ViewPager viewPager;
    MyPageAdapter adapter;
    /**
     * Both page fragments are cached here: each is created on its first request and returned again
     * afterwards.
     */
    IotGasRecordFragment payFragment;
    IotGasRecordFragment rechargeFragment;
    private View mInflate;
    String gasid;
    String code;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInflate = LayoutInflater.from(this).inflate(R.layout.activity_iot_gas_query, null);
        setContentView(mInflate);
        // Binding has to follow setContentView, because the views are looked up in the content set
        // there.
        ButterKnife.bind(this);
        MyExceptionHandler.getInstance().setContext(this);
        gasid = getIntent().getStringExtra("gasid");
        code = getIntent().getStringExtra("code");

        adapter = new MyPageAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);
        // The highlight is set directly here and not left to onPageSelected.
        changeTab(btn_ye);
        viewPager.setCurrentItem(0);

    }

    @OnClick({R.id.btn_ye, R.id.btn_cz, R.id.btnBack})
    public void OnBtnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ye:
                changeTab(v);
                viewPager.setCurrentItem(0);
                break;
            case R.id.btn_cz:
                changeTab(v);
                viewPager.setCurrentItem(1);
                break;
            case R.id.btnBack:
                finish();
                break;
        }
    }

    public void changeTab(View v) {
        // If v is one of the two tabs, exactly that tab is activated. Any other view clears both.
        btn_ye.setActivated(v.getId() == R.id.btn_ye);
        btn_cz.setActivated(v.getId() == R.id.btn_cz);
    }

    public class MyPageAdapter extends FragmentStatePagerAdapter {

        public MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // A new bundle is built on every call but is used only when a fragment is first
            // created. Otherwise it is discarded.
            Bundle bundle=new Bundle();
            bundle.putString("gasid",gasid);
            bundle.putString("code",code);
            bundle.putString("gastype",getIntent().getStringExtra("gastype"));
            bundle.putString("sys_type",getIntent().getStringExtra("sys_type"));
            bundle.putString("pay_type",getIntent().getStringExtra("pay_type"));
            bundle.putString("gas_meter_id",getIntent().getStringExtra("gas_meter_id"));
            if (position == 0) {
                // Because the fragment is cached, its arguments are fixed at first creation. Every
                // later call for this position returns the same instance.
                if (payFragment == null) {
                    payFragment = new IotGasRecordFragment();
                    bundle.putString("type","PAYMENT");
                    payFragment.setArguments(bundle);
                }
                return payFragment;
            } else {
                if (rechargeFragment == null) {
                    rechargeFragment = new IotGasRecordFragment();
                    bundle.putString("type","DEDUCT");
                    rechargeFragment.setArguments(bundle);
                }
                return rechargeFragment;
            }
        }

        @Override
        public int getCount() {
            // The page count is fixed at two, matching the two tab labels and the positions
            // OnBtnClick selects.
            return 2;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Any position other than 0 highlights the second tab.
        if (position == 0) {
            changeTab(btn_ye);
        } else {
            changeTab(btn_cz);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
