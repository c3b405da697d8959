/*
 * Lists the signed-in member's bound gas accounts and routes a tapped account to recharge,
 * Bluetooth or pending-write handling. Each time the fragment becomes visible, initData fetches
 * the member list; with no login key it opens sign-up instead, and onActivityResult handles the
 * return. A tap on an account posts a bind check; the reply stores that account's fields in shared
 * fields. The route then depends on meter type: IoT opens recharge at once, while IC and Bluetooth
 * accounts first go through getBleData. getBleData may show a pending unwritten record, open the
 * XA Bluetooth screen or open recharge, and gotoXA and gotoRecharge read those same fields.
 */
package net.norrato.b2b2c.android.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.adapter.base.CommonAdapter;
import net.norrato.b2b2c.android.adapter.base.ViewHolder;
import net.norrato.b2b2c.android.base.BaseFragment;
import net.norrato.b2b2c.android.bean.BaseBean;
import net.norrato.b2b2c.android.bean.BleNowriteBean;
import net.norrato.b2b2c.android.bean.GasUser;
import net.norrato.b2b2c.android.common.JsonFastUtil;
import net.norrato.b2b2c.android.common.JsonUtil;
import net.norrato.b2b2c.android.common.MyExceptionHandler;
import net.norrato.b2b2c.android.common.MyShopApplication;
import net.norrato.b2b2c.android.common.OkHttpUtil;
import net.norrato.b2b2c.android.custom.PopNoTransferRecords;
import net.norrato.b2b2c.android.custom.PopSelectGasType;
import net.norrato.b2b2c.android.ui.gas.NewRechargeActivity;
import net.norrato.b2b2c.android.ui.mine.RegistSTEP1Activity;
import net.norrato.b2b2c.android.ui.xinao.XABLEActivity;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class GasFragment extends BaseFragment implements ListView.OnItemClickListener, PopSelectGasType.PopGasType, View.OnClickListener {

    public static final String TAG = GasFragment.class.getSimpleName();
    private ListView mLv;
    private UserAdapter mAdapter;
    /**
     * The fields from here down are written in onItemClick's reply and read later by getBleData,
     * gotoXA and gotoRecharge. They always describe the most recently tapped account whose check
     * succeeded.
     */
    private int gastype;
    private String gas_name;
    private View tvGasBind;
    PopNoTransferRecords poprecords;
    PopSelectGasType selectGasType;
    String gas_code_id;
    String gas_meter_id;
    String sys_type;
    String pay_type;
    String code;
    String bleValue;

    View viewLayout;

    public GasFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyExceptionHandler.getInstance().setContext(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewLayout = inflater.inflate(R.layout.fragment_gas_charge, container, false);
        initView(viewLayout);
        return viewLayout;
    }


    private void initView(View viewLayout) {
        tvGasBind = viewLayout.findViewById(R.id.tvGasBind);
        mLv = (ListView) viewLayout.findViewById(R.id.lv);
        // The transparent selector means a tapped row shows no highlight. The 10-pixel gray
        // divider leaves a gap between account cards.
        mLv.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mLv.setDivider(new ColorDrawable(getResources().getColor(R.color.bg_light_gray)));
        mLv.setDividerHeight(10);// 设置分割线的高度
        mLv.setOnItemClickListener(this);

        // The fragment is handed to the picker as its PopGasType, so a type choice comes back
        // through getGasType.
        selectGasType = new PopSelectGasType(getActivity(), this);
        tvGasBind.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showUserType();
            }
        });
    }

    /**
     * Opens the bind-type picker, anchored on the list layout. A picker that is already showing is
     * dismissed first, so it is shown fresh rather than shown twice. Does nothing if the picker
     * was never built.
     */
    public void showUserType() {
        if (selectGasType == null) {
            return;
        }
        if (selectGasType.isShowing()) {
            selectGasType.dismiss();
        }
        selectGasType.show(viewLayout.findViewById(R.id.activity_gas_user_list));
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Maps the picker choice to the type extra for the bind screen: IC card becomes "1", Bluetooth
     * card "3", and IoT "6".
     */
    @Override
    public void getGasType(int num) {
        Intent intent = new Intent(getActivity(), GasBindStep1Activity.class);
        if (num == PopSelectGasType.TYPE_IC)
            intent.putExtra("type", "1");
        else if (num == PopSelectGasType.TYPE_BLE)
            intent.putExtra("type", "3");
        else
            intent.putExtra("type", "6");
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume so an account bound in GasBindStep1Activity shows when the user
        // comes back; a hidden tab loads when it is shown.
        if (!isHidden()) {
            initData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            initData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A sign-up given up leaves the member on the home tab.
        if (requestCode == 100 && resultCode != Activity.RESULT_OK) {
            ((RadioGroup) getActivity().findViewById(R.id.rgMainTabs)).check(R.id.rbHome);
        }
    }

    /**
     * Loads the account list, but only when a login key exists. Without one it opens sign-up with
     * request code 100, and onActivityResult sends the member back to the home tab if sign-up does
     * not finish with RESULT_OK.
     */
    private void initData() {
        MyShopApplication application = MyShopApplication.getInstance();
        String loginKey = application.getLoginKey();
        if (TextUtils.isEmpty(loginKey)) {
            Intent intent = new Intent(getActivity(), RegistSTEP1Activity.class);
            startActivityForResult(intent, 100);
            return;
        }
        String url = "https://www.gasshop.example/mobile/index.php?act=gas_recharge&op=gasmember_list&key=" + loginKey;
        // Errors are dropped silently. A reply that does not start with "{" is ignored, so the
        // list keeps whatever it last showed.
        OkHttpUtil.getAsyn(MyShopApplication.getInstance(), url, new OkHttpUtil.ResultCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                if (response.startsWith("{")) {
                    parseJSON(response);
                }
            }
        });
    }

    /**
     * A 200 reply with accounts fills the list and shows the top bind button. A 200 reply with no
     * list, or an empty list, clears the adapter and shows the empty view, whose own bind button
     * opens the same picker. Any other code toasts the text found under datas.error.
     */
    private void parseJSON(String response) {
        Gson gson = new Gson();
        GasUser gasUser = gson.fromJson(response, GasUser.class);
        if (gasUser.getCode() == 200) {
            List<GasUser.DatasBean.MemberListBean> member_list = gasUser.getDatas() == null ? null : gasUser.getDatas().getMember_list();
            if (member_list != null && member_list.size() != 0) {
                mAdapter = new UserAdapter(getActivity(), member_list, R.layout.gas_new_user_item);
                mLv.setAdapter(mAdapter);
                viewLayout.findViewById(R.id.llEmpty).setVisibility(View.GONE);
                tvGasBind.setVisibility(View.VISIBLE);
            } else {
                mLv.setAdapter(null);
                viewLayout.findViewById(R.id.llEmpty).setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the button's space in the layout while the
                // empty view's button takes its place.
                tvGasBind.setVisibility(View.INVISIBLE);
                viewLayout.findViewById(R.id.tvBind).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showUserType();
                    }
                });
            }
        } else {
            String datas = JsonUtil.getString(response, "datas");
            String error = JsonUtil.getString(datas, "error");
            Toast.makeText(MyShopApplication.getInstance(), error, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds one account card: the type name, the code ID and holder name, a safety-check label
     * and a colored meter-type banner.
     */
    static class UserAdapter extends CommonAdapter<GasUser.DatasBean.MemberListBean> {

        UserAdapter(Context pContext, List<GasUser.DatasBean.MemberListBean> pDatas, int pLayoutId) {
            super(pContext, pDatas, pLayoutId);
        }

        @Override
        public void convert(View layout, GasUser.DatasBean.MemberListBean bean) {
            LinearLayout lltop = (LinearLayout) ViewHolder.get(layout, R.id.ll_top);
            TextView tvType = (TextView) ViewHolder.get(layout, R.id.tvType);
            tvType.setText(bean.getGas_member_typename2());
            TextView tvName = (TextView) ViewHolder.get(layout, R.id.tvID);
            tvName.setText(bean.getGas_code_id() + "  |  " + bean.getGas_member_truename());
            //0未安检，1正常，2到访不遇，3拒绝安检，4查无此户，5户内无管，6户内无表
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
            TextView tv_state = (TextView) ViewHolder.get(layout, R.id.tv_state);
            tv_state.setText(statestr);
            //燃气表类型（1、5：IC卡，2、4、6：物联网，3：蓝牙卡）
            TextView tv_type = (TextView) ViewHolder.get(layout, R.id.tv_type);
            String typename = "";
            // A gas_type outside 1 to 6 leaves the label empty and sets no banner background. IC
            // and IoT cards share the red banner, and Bluetooth cards use blue.
            switch (bean.getGas_type()) {
                case 1:
                case 5:
                    typename = "IC卡账户";
                    lltop.setBackgroundResource(R.color.nc_red);
                    break;
                case 4:
                case 2:
                case 6:
                    typename = "物联网账户";
                    lltop.setBackgroundResource(R.color.nc_red);
                    break;
                case 3:
                    typename = "蓝牙卡账户";
                    lltop.setBackgroundColor(Color.parseColor("#5292E2"));
                    break;
            }
            tv_type.setText(typename);
        }
    }

    /**
     * Holds the ID of a pending unwritten record found by getBleData, and is passed to the XA
     * screen. It is reset to null when no record is pending.
     */
    private String gas_id;
    /**
     * The card type from getBleData's reply. It decides whether the XA screen is used and is
     * passed to recharge.
     */
    String bletype;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // The account's fields are taken from the tapped item when its reply arrives, so each reply
        // routes and sends its own account.
        final GasUser.DatasBean.MemberListBean item = mAdapter.getItem(position);
        //校验并更新绑定信息
        String url = "https://www.gasshop.example/mobile/index.php?act=gas_bind&op=checkAndUpdate_bind";
        // Sends the tapped account's identifiers, with the login key taken from the application
        // context, for the server to check and update the binding before any recharge step.
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("key", ((MyShopApplication) getActivity().getApplicationContext()).getLoginKey());
        params.addBodyParameter("gas_code_id", item.getGas_code_id());
        params.addBodyParameter("gas_version", item.getGas_version());
        params.addBodyParameter("gas_type", item.getGas_type() + "");
        params.addBodyParameter("sys_type", item.getSys_type() + "");
        params.addBodyParameter("pay_type", item.getPay_type());
        params.addBodyParameter("gas_company_code", item.getGas_company_code());
        params.addBodyParameter("gas_meter_id", item.getGas_meter_id());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // These fields are written before the result code is checked, so a failed check
                // still replaces the shared account fields.
                gastype = item.getGas_type();
                gas_name = item.getGas_member_truename();
                sys_type = item.getSys_type();
                pay_type = item.getPay_type();
                gas_meter_id = item.getGas_meter_id();
                BaseBean bean = JsonFastUtil.fromJsonFast(result, BaseBean.class);
                if (bean != null && bean.getCode() == 200) {
                    //物联网
                    if (gastype == 2 || gastype == 4 || gastype == 6) {
                        gas_code_id = item.getGas_code_id();
                        code = item.getGas_company_code();
                        // IoT meters need no card data, so they skip getBleData and open recharge
                        // in normal mode.
                        gotoRecharge(false);
                    }
                    //蓝牙&&XA表
                    else if (gastype == 3) {
                        gas_code_id = item.getGas_code_id();
                        bleValue = item.getBleValue();
                        // Bluetooth and IC meters both go through getBleData, which checks for a
                        // pending unwritten purchase before any new recharge is started.
                        getBleData();
                    }
                    //IC卡表
                    else if (gastype == 1 || gastype == 5) {
                        gas_code_id = item.getGas_code_id();
                        bleValue = item.getBleValue();
                        getBleData();
                    }
                } else {
                    showToastS("用户信息查询失败");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e(TAG, "onError: " + ex.getMessage());
                showShortT("用户信息查询失败：网络异常");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Posts the current account's fields to fetch card info. It shows a loading dialog that is
     * dismissed on error and after every reply. On a 200 reply, bletype is stored; a record with a
     * non-empty gas_id opens the pending-record popup. Otherwise an "XA" card whose activateStatus
     * is "1" opens the XA screen with first=true, and everything else opens recharge. A non-200
     * reply toasts datas.msg, and an unparsable reply only closes the dialog.
     */
    public void getBleData() {
        showLoadingDialog();
        String url = "https://www.gasshop.example/mobile/index.php?act=gas_recharge&op=getRechargeNoSaveInfoForAllCardNew";
        Map<String, String> map = new HashMap<>();
        map.put("key", MyShopApplication.getInstance().getLoginKey());
        map.put("gas_code_id", gas_code_id);
        map.put("gas_type", gastype + "");
        map.put("sys_type", sys_type);
        map.put("pay_type", pay_type);
        map.put("gas_meter_id", gas_meter_id);
        OkHttpUtil.postAsyn(getActivity(), url, new OkHttpUtil.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e("blebinduser", "onError: " + e);
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(String response) {
                Log.d("blebinduser", "onResponse: " + response);
                BleNowriteBean nowriteBean = JsonFastUtil.fromJsonFast(response, BleNowriteBean.class);
                if (nowriteBean != null && nowriteBean.getCode() == 200) {
                    bletype = nowriteBean.getDatas().getCardType();
                    if (nowriteBean.getDatas().getData() != null && !TextUtils.isEmpty(nowriteBean.getDatas().getData().getGas_id())) {
                        //有未写入数据，显示未写入记录
                        BleNowriteBean.DatasBean.DataBean bean = nowriteBean.getDatas().getData();
                        gas_id = bean.getGas_id();
                        showNowriteRecord(bean.getGas_username(), bean.getGas_code_id(), bean.getGas_address(), bean.getGas_volum());
                    } else {
                        // No pending record, so none of an earlier account's is passed on.
                        gas_id = null;
                        //XA表且激活状态为1时进入XA蓝牙页面
                        if (bletype.equals("XA") && !TextUtils.isEmpty(nowriteBean.getDatas().getActivateStatus()) && nowriteBean.getDatas().getActivateStatus().equals("1")) {
                            gotoXA(true);
                        } else {
                            //拉起充值
                            gotoRecharge(false);
                        }
                    }
                } else if (nowriteBean != null) {
                    showShortT(nowriteBean.getDatas().getMsg());
                }
                dismissLoadingDialog();
            }
        }, map);
    }

    /**
     * The popup is created on first use and then reused, and is anchored on the list.
     */
    public void showNowriteRecord(String username, String gascodeid, String gasaddress, String gasvolum) {
        if (poprecords == null) {
            poprecords = new PopNoTransferRecords(getActivity(), this);
        }
        poprecords.show(mLv, username, gascodeid, gasaddress, gasvolum);
    }

    @Override
    public void onClick(View view) {
        gotoRecharge(true);
    }

    /**
     * Opens the XA Bluetooth screen only when Bluetooth is on, and, from Android 6.0 (M), when
     * location is on as well, since Bluetooth LE scanning needs it there. Otherwise it shows a
     * toast and returns.
     */
    public void gotoXA(boolean isFirst) {
        if (!isBleOpen()) {
            showShortT("请打开蓝牙");
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !isGPSopen()) {
            showShortT("请打开GPS");
            return;
        }
        Intent intent = new Intent(getActivity(), XABLEActivity.class);
        intent.putExtra("gas_code_id", gas_code_id);
        intent.putExtra("gas_id", gas_id);
        intent.putExtra("card_num", bleValue);
        intent.putExtra("first", isFirst);
        intent.putExtra("gas_type", gastype + "");
        intent.putExtra("card_type", bletype);
        intent.putExtra("sys_type", sys_type);
        intent.putExtra("pay_type", pay_type);
        intent.putExtra("gas_meter_id", gas_meter_id);
        startActivity(intent);
    }

    public void gotoRecharge(boolean justwrite) {
        Intent intent = new Intent(getActivity(), NewRechargeActivity.class);
        // The "gas_id" extra carries the account's gas_code_id, not the gas_id field. justWrite
        // separates write-only mode (from the pending-record popup) from a normal purchase. The
        // gastype extra is an int here.
        intent.putExtra("gas_id", gas_code_id);
        intent.putExtra("justWrite", justwrite);
        intent.putExtra("gas_name", gas_name);
        intent.putExtra("bletype", bletype);
        intent.putExtra("blevalue", bleValue);//蓝牙表卡号
        intent.putExtra("gastype", gastype);
        intent.putExtra("sys_type", sys_type);
        intent.putExtra("pay_type", pay_type);
        intent.putExtra("gas_meter_id", gas_meter_id);
        startActivity(intent);
    }

}
