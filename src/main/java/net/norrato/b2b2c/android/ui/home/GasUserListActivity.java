/*
 * Lists the signed-in user's bound gas accounts and routes a tapped account to the query screen
 * for its kind. The list is fetched on every resume; without a login key it opens the login screen
 * instead, and a cancelled result closes this screen. A tap on a row with gas_type 2, 4 or 6 opens
 * the IoT query screen, and any other type opens GasQueryActivity. Both bind buttons open one
 * shared type popup, whose choice comes back through getGasType and starts the binding flow.
 * UserAdapter turns each account's security-state code and gas type into labels and a header
 * color.
 */
package net.norrato.b2b2c.android.ui.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import java.util.List;

import net.norrato.b2b2c.android.BaseActivity;
import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.adapter.base.CommonAdapter;
import net.norrato.b2b2c.android.adapter.base.ViewHolder;
import net.norrato.b2b2c.android.bean.GasUser;
import net.norrato.b2b2c.android.common.JsonUtil;
import net.norrato.b2b2c.android.common.MyExceptionHandler;
import net.norrato.b2b2c.android.common.MyShopApplication;
import net.norrato.b2b2c.android.common.OkHttpUtil;
import net.norrato.b2b2c.android.utils.ScreenUtils;
import net.norrato.b2b2c.android.custom.PopSelectGasType;
import net.norrato.b2b2c.android.ui.iot.IotGasQueryActivity;
import net.norrato.b2b2c.android.ui.mine.RegistSTEP1Activity;

public class GasUserListActivity extends BaseActivity implements PopSelectGasType.PopGasType {
    public static final String TAG = GasUserListActivity.class.getSimpleName();
    private MyShopApplication myApplication;

    private UserAdapter mAdapter;
    /**
     * Created on the first bind click and shared by both bind buttons.
     */
    PopSelectGasType selectGasType;
    private ListView mLv;
    private static int mScreenWidth;
    /**
     * Visible only while the list has accounts; when it is empty, the button inside the empty view
     * is used instead.
     */
    private View tvGasBind;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gas_user_list);
        setCommonHeader("充值记录查询");
        MyExceptionHandler.getInstance().setContext(this);
        myApplication = (MyShopApplication) getApplicationContext();

        tvGasBind = findViewById(R.id.tvGasBind);
        mLv = (ListView) findViewById(R.id.lv);
        // The selector is transparent and the divider is 10 pixels of light gray, so rows appear
        // as separate cards with no press highlight.
        mLv.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mLv.setDivider(new ColorDrawable(getResources().getColor(R.color.bg_light_gray)));
        mLv.setDividerHeight(10);
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // mAdapter is set whenever rows exist, since rows come only from the adapter built
                // in parseJSON.
                GasUser.DatasBean.MemberListBean item = mAdapter.getItem(position);
                String gas_id = item.getGas_code_id();

                // The integer type is sent as a string extra.
                String gastype = item.getGas_type() + "";
                String sys_type = item.getSys_type();
                String pay_type = item.getPay_type();
                String gas_meter_id = item.getGas_meter_id();

                // The IoT screen receives the id as "gasid" plus the company code under "code".
                // The other screen receives "gas_id" and no company code.
                if (item.getGas_type() == 2 || item.getGas_type() == 4 || item.getGas_type() == 6) {//物联网卡
                    Intent intent = new Intent(GasUserListActivity.this, IotGasQueryActivity.class);
                    intent.putExtra("gasid", gas_id);
                    intent.putExtra("code", item.getGas_company_code());
                    intent.putExtra("gastype", gastype);
                    intent.putExtra("sys_type", sys_type);
                    intent.putExtra("pay_type", pay_type);
                    intent.putExtra("gas_meter_id", gas_meter_id);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(GasUserListActivity.this, GasQueryActivity.class);
                    intent.putExtra("gas_id", gas_id);
                    intent.putExtra("gastype", gastype);
                    intent.putExtra("sys_type", sys_type);
                    intent.putExtra("pay_type", pay_type);
                    intent.putExtra("gas_meter_id", gas_meter_id);
                    startActivity(intent);
                }
            }
        });

        mScreenWidth = ScreenUtils.getScreenWidth(myApplication);


        tvGasBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the popup is already showing, it is dismissed before being shown again at the
                // root view.
                if (selectGasType == null)
                    selectGasType = new PopSelectGasType(GasUserListActivity.this, GasUserListActivity.this);
                if (selectGasType.isShowing())
                    selectGasType.dismiss();
                selectGasType.show(findViewById(R.id.activity_gas_user_list));
            }
        });
    }

    @Override
    public void getGasType(int index) {
        Intent intent = new Intent(this, GasBindStep1Activity.class);
        // Maps the popup choice to the bind type sent to the next screen: IC card to "1",
        // Bluetooth card to "3", IoT to "6".
        if (index == PopSelectGasType.TYPE_IC) {
            intent.putExtra("type", "1");
        } else if (index == PopSelectGasType.TYPE_BLE) {
            intent.putExtra("type", "3");
        } else {
            // Every index other than TYPE_IC and TYPE_BLE lands here, not only the IoT choice.
            intent.putExtra("type", "6");
        }
        startActivity(intent);
    }

    /**
     * Fetching on each resume makes an account bound in the next screens appear on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the login screen is started for a result, so cancelling login closes this screen.
        if (resultCode == RESULT_CANCELED) {
            finish();
        }
        // After a successful login, this load is followed by another from onResume, which runs
        // after onActivityResult.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            initData();
        }
    }

    private void initData() {
        String loginKey = myApplication.getLoginKey();
        // Without a key, the request is skipped and login opens with code 100.
        if (TextUtils.isEmpty(loginKey)) {
            Intent intent = new Intent(this, RegistSTEP1Activity.class);
            startActivityForResult(intent, 100);
            return;
        }

        String url = "https://www.mall.example/mobile/index.php?act=gas_recharge&op=gasmember_list&key=" + loginKey;
        // the login key is masked in the log
        Log.d(TAG, "initData: url = " + url.replace(loginKey, "***"));
        OkHttpUtil.getAsyn(myApplication, url, new OkHttpUtil.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e(TAG, "onError: " + e);
            }

            @Override
            public void onResponse(String response) {

                Log.d(TAG, "onResponse: " + response);
                if (response.startsWith("{")) {
                    parseJSON(response);
                }
            }
        });

    }

    /**
     * 解析JSON
     *
     * @param response
     */
    private void parseJSON(String response) {
        GasUser gasUser = new Gson().fromJson(response, GasUser.class);
        int code = gasUser.getCode();
        if (200 == code) {
            // A missing datas object is treated the same as an empty list.
            List<GasUser.DatasBean.MemberListBean> member_list = gasUser.getDatas() == null ? null : gasUser.getDatas().getMember_list();
            if (member_list != null && member_list.size() != 0) {
                // A new adapter is built for every successful load, replacing the previous rows.
                mAdapter = new UserAdapter(this, member_list, R.layout.gas_new_user_item);
                mLv.setAdapter(mAdapter);

                findViewById(R.id.llEmpty).setVisibility(View.GONE);
                tvGasBind.setVisibility(View.VISIBLE);
            } else {
                // Removing the adapter clears rows left from an earlier load before the empty view
                // is shown.
                mLv.setAdapter(null);
                findViewById(R.id.llEmpty).setVisibility(View.VISIBLE);
                tvGasBind.setVisibility(View.INVISIBLE);
                findViewById(R.id.tvBind).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (selectGasType == null)
                            selectGasType = new PopSelectGasType(GasUserListActivity.this, GasUserListActivity.this);
                        if (selectGasType.isShowing())
                            selectGasType.dismiss();
                        selectGasType.show(findViewById(R.id.activity_gas_user_list));
                    }
                });
            }

        } else {
            // For a non-200 code, the message is read from datas.error and shown as a long toast.
            String jsonStr = JsonUtil.getString(response, "datas");
            String error = JsonUtil.getString(jsonStr, "error");
            Toast.makeText(myApplication, error, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Being static, the adapter holds no reference to the activity beyond the context passed in.
     */
    static class UserAdapter extends CommonAdapter<GasUser.DatasBean.MemberListBean> {
        UserAdapter(Context context, List<GasUser.DatasBean.MemberListBean> list, int resId) {
            super(context, list, resId);
        }

        @Override
        public void convert(View convertView, GasUser.DatasBean.MemberListBean bean) {
            ((TextView) ViewHolder.get(convertView, R.id.tvType)).setText(bean.getGas_member_typename2());
            ((TextView) ViewHolder.get(convertView, R.id.tvID)).setText(bean.getGas_code_id() + "  |  " + bean.getGas_member_truename());

            // Security-state codes "0" to "6" map to fixed labels. Any other code keeps this
            // default, the same label as "1".
            String statestr = "正常";
            switch (bean.getSecurity_state()) {
                case "0":
                    statestr = "未安检";
                    break;
                case "1":
                    statestr = "正常";
                    break;
                case "2":
                    statestr = "到访不遇";
                    break;
                case "3":
                    statestr = "拒绝安检";
                    break;
                case "4":
                    statestr = "查无此户";
                    break;
                case "5":
                    statestr = "户内无管";
                    break;
                case "6":
                    statestr = "户内无表";
                    break;
            }
            ((TextView) ViewHolder.get(convertView, R.id.tv_state)).setText(statestr);

            LinearLayout lltop = ViewHolder.get(convertView, R.id.ll_top);
            String typename = "";

            // Types 1 and 5 are IC card accounts and 2, 4 and 6 are IoT accounts, both with the
            // red header. Type 3 is a Bluetooth card account with a blue header. Any other type
            // gets an empty label and no background call.
            switch (bean.getGas_type()) {
                case 1:
                case 5:
                    typename = "IC卡账户";
                    lltop.setBackgroundResource(R.color.nc_red);
                    break;
                case 2:
                case 4:
                case 6:
                    typename = "物联网账户";
                    lltop.setBackgroundResource(R.color.nc_red);
                    break;
                case 3:
                    typename = "蓝牙卡账户";
                    lltop.setBackgroundColor(Color.parseColor("#5292E2"));
                    break;
            }

            ((TextView) ViewHolder.get(convertView, R.id.tv_type)).setText(typename);
        }
    }
}
