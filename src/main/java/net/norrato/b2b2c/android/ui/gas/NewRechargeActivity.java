/*
 * Runs a two-page gas recharge flow inside a pager that cannot be swiped. Page 0 is
 * RechargeGasnumFragment, and page 1 is a write-card page chosen by gastype. The intent extras are
 * read once in onCreate. They are reused for the fragment arguments, for the server request in
 * gotoBleScan, and for the extras of the Bluetooth activities started later. Bluetooth card
 * writing runs as a chain: gotoBleScan fetches order data, gotoJA or gotoXA ask for Bluetooth
 * permissions, and permissionGranted then asks for location, starts a vendor activity and finishes
 * this one.
 */
package net.norrato.b2b2c.android.ui.gas;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

import net.norrato.b2b2c.android.BasePayFragmentActivity;
import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.bean.BleNowriteBean;
import net.norrato.b2b2c.android.bean.GasPreCharge;
import net.norrato.b2b2c.android.common.JsonFastUtil;
import net.norrato.b2b2c.android.common.MyShopApplication;
import net.norrato.b2b2c.android.common.OkHttpUtil;
import net.norrato.b2b2c.android.custom.NoScrollViewPager;
import net.norrato.b2b2c.android.pay.PayUtils;
import net.norrato.b2b2c.android.ui.bluetooth.NewBlueListActivity11;
import net.norrato.b2b2c.android.ui.iot.IotRechargeSelectTypeFragment;
import net.norrato.b2b2c.android.ui.xinao.XABLEActivity;

public class NewRechargeActivity extends BasePayFragmentActivity implements ViewPager.OnPageChangeListener {

    NoScrollViewPager mViewPager;
    RechargeGasnumFragment gasnumFragment;
    RechargeSelectTypeFragment selectFragment;
    ImageView image1, image2;
    String gasid, orderid;
    boolean justWrite;
    /**
     * Meter type, 1 when the intent has no gastype. It picks the page-1 fragment and the branch
     * taken in RechargeSelectTypeFragment, and it is sent as a string in the request and in the
     * launch extras.
     */
    int gastype = 1;
    /**
     * bletype selects the vendor path in gotoBleScan. blevalue comes from the intent and is passed
     * only to the XA activity, as card_num.
     */
    String bletype;
    String blevalue;
    MyPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_recharge);
        ((TextView) findViewById(R.id.tv_title)).setText("用户充值");
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        registPayResult();
        image1 = (ImageView) findViewById(R.id.iv_image1);
        image2 = (ImageView) findViewById(R.id.iv_image2);
        gasid = getIntent().getStringExtra("gas_id");
        justWrite = getIntent().getBooleanExtra("justWrite", false);
        bletype = getIntent().getStringExtra("bletype");
        blevalue = getIntent().getStringExtra("blevalue");
        gastype = getIntent().getIntExtra("gastype", 1);

        // Both fragments read their inputs from arguments, so the arguments are set here before
        // the pager can create the fragments.
        Bundle gasnumArgs = new Bundle();
        gasnumArgs.putString("gas_id", gasid);
        gasnumArgs.putInt("gastype", gastype);
        gasnumArgs.putString("gas_name", getIntent().getStringExtra("gas_name"));
        gasnumArgs.putString("sys_type", getIntent().getStringExtra("sys_type"));
        gasnumArgs.putString("pay_type", getIntent().getStringExtra("pay_type"));
        gasnumArgs.putString("gas_meter_id", getIntent().getStringExtra("gas_meter_id"));
        gasnumFragment = new RechargeGasnumFragment();
        gasnumFragment.setArguments(gasnumArgs);

        selectFragment = new RechargeSelectTypeFragment();
        Bundle selectArgs = new Bundle();
        selectArgs.putInt("gastype", gastype);
        selectArgs.putString("bletype", bletype);
        selectFragment.setArguments(selectArgs);

        mViewPager = findView(R.id.viewpager);
        adapter = new MyPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        // A limit of 3 is above the page count of two, so both fragments stay alive while the user
        // moves between pages.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setOnPageChangeListener(this);
        // With swiping off, pages change only through setCurrentItem calls such as gotoSelectPage.
        mViewPager.setNoScroll(true);
        // A justWrite launch opens directly on the write-card page and skips the gas-amount page.
        if (justWrite) {
            gotoSelectPage();
        }
    }

    /**
     * Moves to page 1, just as gotoSelectPage does; payInfo is not read here.
     */
    public void gotoPayPage(GasPreCharge.DatasBean.DataBean payInfo) {
        mViewPager.setCurrentItem(1);
    }

    public void gotoSelectPage() {
        mViewPager.setCurrentItem(1);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // image1 keeps bg_zhifu1 on every page. Only image2 changes: bg_chongzhi0 on page 0 and
        // bg_chongzhi1 on page 1.
        switch (position) {
            case 0:
                image1.setImageResource(R.drawable.bg_zhifu1);
                image2.setImageResource(R.drawable.bg_chongzhi0);
                break;
            case 1:
                image1.setImageResource(R.drawable.bg_zhifu1);
                image2.setImageResource(R.drawable.bg_chongzhi1);
                break;
            case 2:
                image1.setImageResource(R.drawable.bg_zhifu1);
                image2.setImageResource(R.drawable.bg_chongzhi1);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * RechargePayFragment calls these three methods with the pay_sn from its payInfo. Each one
     * hands that pay_sn to the PayUtils call for its channel.
     */
    public void gotoWxPay(String pay_sn) {
        PayUtils.gasWxPay(pay_sn, context);
    }

    public void gotoAlPay(String pay_sn) {
        PayUtils.gasZfbPay(pay_sn, context);
    }

    public void gotoUnionPay(String pay_sn) {
        PayUtils.gasUnionPay(pay_sn, context);
    }

    @Override
    public void paySuccess() {
        super.paySuccess();
        // Re-enables the gas-amount page. Any exception here is ignored, so the move to page 1
        // still runs.
        try {
            gasnumFragment.setEnable(true);
        } catch (Exception e) {

        }
        gotoSelectPage();
    }

    @Override
    public void payCancel() {
        super.payCancel();
        // Only re-enables the gas-amount page; the pager stays on its current page.
        try {
            gasnumFragment.setEnable(true);
        } catch (Exception e) {

        }
    }

    public void gotoBleScan() {
        String url = "https://shop.example/mobile/index.php?act=gas_recharge&op=getRechargeNoSaveInfoForAllCardNew";
        Map<String, String> params = new HashMap<>();
        // The request carries the login key plus the gas code, the type and the meter details
        // taken from the launching intent.
        params.put("key", MyShopApplication.getInstance().getLoginKey());
        params.put("gas_code_id", gasid);
        params.put("gas_type", gastype+"");
        params.put("sys_type", getIntent().getStringExtra("sys_type"));
        params.put("pay_type", getIntent().getStringExtra("pay_type"));
        params.put("gas_meter_id", getIntent().getStringExtra("gas_meter_id"));
        OkHttpUtil.postAsyn(NewRechargeActivity.this, url, new OkHttpUtil.ResultCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                Log.e("blebinduser", "onError: " + e);
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(String response) {
                Log.d("blebinduser", "onResponse: " + response);
                BleNowriteBean uploadResp = JsonFastUtil.fromJsonFast(response, BleNowriteBean.class);
                // Only code 200 continues. The server's gas_id becomes orderid and is later sent
                // as the gas_id extra, while the intent's gasid is sent as gas_code_id.
                if (uploadResp != null && uploadResp.getCode() == 200) {
                    try {
                        orderid = uploadResp.getDatas().getData().getGas_id();
                        // cardType is stored here so that the XA path has it. gotoJA stores it
                        // again, together with bleValue.
                        cardType = uploadResp.getDatas().getCardType();
                        // JA, ZY, DLX and HYXMY share the gotoJA path with the server's bleValue.
                        // XA takes gotoXA and uses the intent's blevalue. Any other code only
                        // shows a toast.
                        switch (bletype) {
                            case "JA":
                            case "ZY":
                            case "DLX":
                            case "HYXMY":
                                gotoJA(uploadResp.getDatas().getCardType(), uploadResp.getDatas().getBleValue());
                                break;
                            case "XA":
                                gotoXA();
                                break;
                            default:
                                showShortT("您的燃气账户不支持智能燃气蓝牙卡充值");
                                break;
                        }
                    } catch (Exception e) {

                    }
                } else if (uploadResp != null) {
                    // A reply other than 200 shows the server's message, and a reply that fails to
                    // parse shows nothing.
                    Toast.makeText(getApplicationContext(), uploadResp.getDatas().getMsg(), Toast.LENGTH_SHORT).show();
                }
                // The loading dialog is dismissed after every response, and onError dismisses it
                // too.
                dismissLoadingDialog();
            }
        }, params);
    }

    public void gotoXA() {
        // Request code 20000 starts the XA permission chain, which permissionGranted continues.
        requestPermitAsk(20000, Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
    }

    String cardType, bleValue;

    /**
     * Stores the vendor values for the launch extras, then starts the 10000 permission chain.
     */
    public void gotoJA(String cardType, String bleValue) {
        this.cardType = cardType;
        this.bleValue = bleValue;
        requestPermitAsk(10000, Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
    }

    @Override
    public void permissionGranted(int requestCode) {
        super.permissionGranted(requestCode);
        // Each chain has two steps: Bluetooth permissions first (10000 or 20000), then location
        // (10010 or 20020). Only the second step checks that Bluetooth is on and, from Android M,
        // that GPS is on. A failed check stops with a toast and does not ask again.
        if (requestCode == 10000) {
            requestPermitAsk(10010, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        } else if (requestCode == 10010) {
            if (!isBleOpen()) {
                showShortT("请打开蓝牙");
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!isGPSopen()) {
                    showShortT("请打开GPS");
                    return;
                }
            }
            // The JA-family activity gets cardType and bleValue from the server reply. This
            // activity then finishes, so pressing back does not return to it.
            Intent intent = new Intent(this, NewBlueListActivity11.class);
            intent.putExtra("gas_code_id", gasid);
            intent.putExtra("gas_id", orderid);
            intent.putExtra("cardType", cardType);
            intent.putExtra("bleValue", bleValue);
            intent.putExtra("sys_type", getIntent().getStringExtra("sys_type"));
            intent.putExtra("pay_type", getIntent().getStringExtra("pay_type"));
            intent.putExtra("gas_meter_id", getIntent().getStringExtra("gas_meter_id"));
            intent.putExtra("gas_type", gastype + "");
            startActivity(intent);
            finish();
        } else if (requestCode == 20000) {
            requestPermitAsk(20020, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        } else if (requestCode == 20020) {
            if (!isBleOpen()) {
                showShortT("请打开蓝牙");
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!isGPSopen()) {
                    showShortT("请打开GPS");
                    return;
                }
            }
            // The XA activity gets its card number from the launching intent's blevalue, not from
            // the server reply.
            Intent intent = new Intent(this, XABLEActivity.class);
            intent.putExtra("gas_code_id", gasid);
            intent.putExtra("gas_id", orderid);
            intent.putExtra("card_num", blevalue);
            intent.putExtra("gas_type", gastype + "");
            intent.putExtra("card_type", cardType);
            intent.putExtra("sys_type", getIntent().getStringExtra("sys_type"));
            intent.putExtra("pay_type", getIntent().getStringExtra("pay_type"));
            intent.putExtra("gas_meter_id", getIntent().getStringExtra("gas_meter_id"));
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void permissionDenied(int requestCode) {
        super.permissionDenied(requestCode);
        // A known code shows a specific toast first. The general toast after the switch is shown
        // for every code, so a known code produces two toasts.
        switch (requestCode) {
            case 10000:
                showShortT("打开蓝牙权限才能使用蓝牙卡功能");
                break;
            case 10010:
                showShortT("打开定位权限才能使用蓝牙卡功能");
                break;
            case 20000:
                showShortT("打开蓝牙权限才能使用蓝牙卡功能");
                break;
            case 20020:
                showShortT("打开定位权限才能使用蓝牙卡功能");
                break;
        }
        showShortT("请打开相关权限才能使用蓝牙卡功能");
    }

    /**
     * Serves pages from the activity's fields, so position 0 and the default page-1 case return
     * the same fragment instances each time.
     */
    public class MyPagerAdapter extends FragmentStatePagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return gasnumFragment;
                case 1:
                    // IoT meters are not written from the phone: their page is the IoT one.
                    if (gastype == 2 || gastype == 4 || gastype == 6) {
                        // A new instance is built on each call, unlike the shared field fragments.
                        return new IotRechargeSelectTypeFragment();
                    }
                    return selectFragment;
                case 2:
                    return selectFragment;
            }
            return selectFragment;
        }

        @Override
        public int getCount() {
            // Two pages: the gas-amount page and the write-card page.
            return 2;
        }
    }
}
