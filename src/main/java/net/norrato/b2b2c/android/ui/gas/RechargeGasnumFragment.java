/*
 * Drives a gas-recharge screen where the user picks an amount, sees a quote, chooses a payment
 * channel and starts payment. Picking an amount calls query(), whose reply sets mTotalMoney and
 * calls submit(). submit() fetches the pre-charge, which holds the pay_sn and the list of payment
 * channels. The next button then runs togActiveInfo(), which may show a download prompt, and then
 * payForOrder() hands the pay_sn to NewRechargeActivity. The price ladder is fetched separately by
 * getPopData(), once at start to fill the step view and again on demand for the popup.
 */
package net.norrato.b2b2c.android.ui.gas;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.unionpay.UPPayAssistEx;

import java.util.HashMap;
import java.util.Map;

import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.base.BaseFragment;
import net.norrato.b2b2c.android.bean.GasChargeBean;
import net.norrato.b2b2c.android.bean.GasChargeLog;
import net.norrato.b2b2c.android.bean.GasPreCharge;
import net.norrato.b2b2c.android.common.JsonUtil;
import net.norrato.b2b2c.android.common.MyShopApplication;
import net.norrato.b2b2c.android.common.OkHttpUtil;
import net.norrato.b2b2c.android.custom.MyStepView;
import net.norrato.b2b2c.android.custom.PopEditInput;
import net.norrato.b2b2c.android.custom.PopPriceDesc;
import net.norrato.b2b2c.android.pay.PayUtils;
import net.norrato.b2b2c.android.utils.AlertDialogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Expects its host to be a NewRechargeActivity, since payForOrder casts getActivity() to it.
 * Expects arguments gas_id, gas_name, gastype (int), sys_type, pay_type and gas_meter_id.
 */
public class RechargeGasnumFragment extends BaseFragment implements View.OnClickListener, PopEditInput.PopInputText {
    public static final String TAG = RechargeGasnumFragment.class.getSimpleName();
    private TextView mTvAmount1;
    private TextView mTvAmount2;
    private TextView mTvAmount3;
    private TextView mtvAmount4;
    private TextView mtvAmount5;
    private TextView mtvAmount6;
    private TextView mTvPrice;
    private PopEditInput popEditInput;
    TextView tv_gas_num;
    TextView tv_gas_name;
    /**
     * Quoted amount from the last successful query. The next button needs it to be non-empty. It
     * is cleared when a new query starts, when the pre-charge fails, or when the custom input is
     * zero or not a number.
     */
    private String mTotalMoney;

    /**
     * Filled lazily from the gas_id argument by query, getStringMap and getPopData whenever it is
     * empty.
     */
    private String gas_id;
    /**
     * Only getStringMap uses this. While it stays 0 it is re-read from the arguments on each call.
     */
    private int gastype;
    private String volum; //点击的数值，是金额还是方量

    View wxselect;//微信
    View zfbselect;//支付宝
    View ylselect;//银联
    View ysf_select;//云闪付
    View vnhselect;//农行

    /**
     * pay_type "2" gives currency labels; any other value gives volume labels.
     * getString("pay_type") is dereferenced directly, so the argument must be present.
     */
    public void setPaytype(){
        mTvAmount1.setText(getArguments().getString("pay_type").equals("2")?"50元":"50方");
        mTvAmount2.setText(getArguments().getString("pay_type").equals("2")?"100元":"100方");
        mTvAmount3.setText(getArguments().getString("pay_type").equals("2")?"150元":"150方");
        mtvAmount4.setText(getArguments().getString("pay_type").equals("2")?"其他购气金额":"其他购气量");
        mtvAmount5.setText(getArguments().getString("pay_type").equals("2")?"200元":"200方");
        mtvAmount6.setText(getArguments().getString("pay_type").equals("2")?"300元":"300方");
    }

    /**
     * Also serves as the tag holder for the yunshanfu payment bean read back in togActiveInfo.
     */
    View llysf;

    View tvWeixin;//微信
    View tvZhifubao;//支付宝
    View tvUnion;//银联
    View vNonghang; //农行
    TextView tvtuijianysf,tvinfoysf,tvtuijianwx,tvinfowx,tvtuijianzfb,tvinfozfb,tvtuijiannh,tvinfonh;

    /**
     * Runs after init in onCreateView. The views it finds are only used by setPayTipInfo, which
     * runs after the pre-charge reply.
     */
    public void initTipInfo(){
        tvtuijianysf = findView(R.id.tvtuijianysf);
        tvinfoysf = findView(R.id.tvinfoysf);
        tvtuijianwx = findView(R.id.tvtuijianwx);
        tvinfowx = findView(R.id.tvinfowx);
        tvtuijianzfb = findView(R.id.tvtuijianzfb);
        tvinfozfb = findView(R.id.tvinfozfb);
        tvtuijiannh = findView(R.id.tvtuijiannh);
        tvinfonh = findView(R.id.tvinfonh);
    }

    /**
     * 设置活动信息
     * @param paymentBean
     */
    private void setPayTipInfo(GasPreCharge.DatasBean.DataBean.PaymentListBean paymentBean) {
        // Channels without a campaign get no tag and keep their default tip visibility.
        // togActiveInfo then finds a null tag for them and pays directly.
        if(!paymentBean.isHaveActive())return;
        // Codes not listed here, such as unionpay, store nothing. Their channel therefore always
        // pays without the download prompt.
        switch (paymentBean.getPayment_code()){
            case "alipay_native"://支付宝
            case "alipay"://支付宝
                // The bean is kept as a keyed tag on the channel's row view, using
                // R.drawable.icon_gas_query as the key. togActiveInfo reads it back with the same
                // key, so the two must stay in step.
                tvZhifubao.setTag(R.drawable.icon_gas_query,paymentBean);
                tvtuijianzfb.setVisibility(paymentBean.isRecommend()? View.VISIBLE:View.GONE);
                tvinfozfb.setVisibility(View.VISIBLE);
                tvinfozfb.setText(paymentBean.getActive_msg());
                break;
            case "wxpay":
            case "wxpay_jsapi":
                tvWeixin.setTag(R.drawable.icon_gas_query,paymentBean);
                tvtuijianwx.setVisibility(paymentBean.isRecommend()? View.VISIBLE:View.GONE);
                tvinfowx.setVisibility(View.VISIBLE);
                tvinfowx.setText(paymentBean.getActive_msg());
                break;
            case "nonghangpay":
                vNonghang.setTag(R.drawable.icon_gas_query,paymentBean);
                tvtuijiannh.setVisibility(paymentBean.isRecommend()? View.VISIBLE:View.GONE);
                tvinfonh.setVisibility(View.VISIBLE);
                tvinfonh.setText(paymentBean.getActive_msg());
                break;
            case "yunshanfu"://云闪付
                llysf.setTag(R.drawable.icon_gas_query,paymentBean);
                tvtuijianysf.setVisibility(paymentBean.isRecommend()? View.VISIBLE:View.GONE);
                tvinfoysf.setVisibility(View.VISIBLE);
                tvinfoysf.setText(paymentBean.getActive_msg());
                break;
        }

    }

    /**
     * Guards the next button against double taps while a payment is being dispatched.
     */
    public void setEnable(boolean enable){
        findView(R.id.tv_next).setEnabled(enable);
    }

    /**
     * 根据活动信息弹出不同的
     */
    public void togActiveInfo() {
        // The button is re-enabled by payForOrder or by the download choice. If the dialog is
        // dismissed without either choice, it stays disabled.
        setEnable(false);
        boolean isApkInstall = false;
        GasPreCharge.DatasBean.DataBean.PaymentListBean paymentBean = null;
        // ll_unionpay has no case here, so paymentBean stays null and that channel goes straight
        // to payForOrder.
        switch (currentId){
            case R.id.ll_zhifubao:
                paymentBean = (GasPreCharge.DatasBean.DataBean.PaymentListBean) tvZhifubao.getTag(R.drawable.icon_gas_query);
                isApkInstall = checkApkExist(ZFB);
                break;
            case R.id.ll_wechat:
                paymentBean = (GasPreCharge.DatasBean.DataBean.PaymentListBean) tvWeixin.getTag(R.drawable.icon_gas_query);
                isApkInstall = checkApkExist(WX);
                break;
            case R.id.ll_nonghang:
                paymentBean = (GasPreCharge.DatasBean.DataBean.PaymentListBean) vNonghang.getTag(R.drawable.icon_gas_query);
                isApkInstall = checkApkExist(NY);
                break;
            case R.id.ll_upp:
                paymentBean = (GasPreCharge.DatasBean.DataBean.PaymentListBean) llysf.getTag(R.drawable.icon_gas_query);
                isApkInstall = UPPayAssistEx.checkWalletInstalled(context);
                break;
        }
        // The dialog appears only when all four checks fail. That means a bean is present, it has
        // an active campaign, it needs a download, and the app is not installed. For example, the
        // yunshanfu campaign with needDownload and no wallet installed shows the prompt.
        if(paymentBean == null){
            payForOrder();
            return;
        }
        if(!paymentBean.isHaveActive()){
            payForOrder();
            return;
        }
        if(!paymentBean.isNeedDownload()){
            payForOrder();
            return;
        }
        if(isApkInstall){
            payForOrder();
            return;
        }
        // Copied to a final local so the anonymous dialog listener can read it.
        final GasPreCharge.DatasBean.DataBean.PaymentListBean finalPaymentBean = paymentBean;
        // Positive button opens the download page. Negative button pays anyway.
        AlertDialogUtils.showDialog("提醒",paymentBean.getActive_content(),"前往下载","继续支付",getContext(),new AlertDialogUtils.DialogListener() {

            @Override
            public void Dialogok() {
                // Choosing download does not pay, so the button is re-enabled for a later attempt.
                setEnable(true);
                Uri uri = Uri.parse(finalPaymentBean.getApp_download_url());
                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                startActivity(intent);
            }

            @Override
            public void Dialogcancel() {
                payForOrder();
            }
        });
    }

    /**
     * Requires gasPreCharge, set by parseJSON2, because every branch reads its pay_sn. currentId
     * picks which NewRechargeActivity payment entry is called.
     */
    private void payForOrder() {
        switch(currentId) {
            case R.id.ll_zhifubao:
                ((NewRechargeActivity)getActivity()).gotoAlPay(gasPreCharge.getDatas().getData().getPay_sn());
                break;
            case R.id.ll_wechat:
                ((NewRechargeActivity)getActivity()).gotoWxPay(gasPreCharge.getDatas().getData().getPay_sn());
                break;
            case R.id.ll_unionpay:
                ((NewRechargeActivity)getActivity()).gotoUnionPay(gasPreCharge.getDatas().getData().getPay_sn());
                break;
            case R.id.ll_nonghang:
                ((NewRechargeActivity)getActivity()).startNongyePay(gasPreCharge.getDatas().getData().getPay_sn(),PayUtils.GAS_ORDER,NewRechargeActivity.class.getName());
                break;
            case R.id.ll_upp:
                ((NewRechargeActivity)getActivity()).startUppPay(gasPreCharge.getDatas().getData().getPay_sn(),PayUtils.GAS_ORDER);
                break;
        }
        // Runs even when currentId matches no case, so the button always comes back enabled.
        setEnable(true);
    }
    /**
     * Id of the selected payment row, set by changPayType. 0 means none chosen, and the next
     * button refuses to continue then.
     */
    int currentId = 0;
    /**
     * itemView must be assigned before init, because findView and the lookups in init and
     * initTipInfo depend on it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        itemView = inflater.inflate(R.layout.fragment_recharge_gasnum, container, false);

        // init must run before setPaytype, which writes to the amount views that init looks up.
        init();
        initTipInfo();
        setPaytype();
        return itemView;
    }

    /**
     * Looks up and wires all views. It also starts the first price-ladder request, whose reply
     * fills the step view through initUserGas.
     */
    public void init(){

        mTvAmount1 = findView(R.id.tvAmount1);
        mTvAmount2 = findView(R.id.tvAmount2);
        mTvAmount3 = findView(R.id.tvAmount3);
        mtvAmount4 = findView(R.id.tvAmount4);
        mtvAmount5 = findView(R.id.tvAmount5);
        mtvAmount6 = findView(R.id.tvAmount6);
        mTvPrice = findView(R.id.tvPrice);
        mTvAmount1.setOnClickListener(this);
        mTvAmount2.setOnClickListener(this);
        mTvAmount3.setOnClickListener(this);
        mtvAmount4.setOnClickListener(this);
        mtvAmount5.setOnClickListener(this);
        mtvAmount6.setOnClickListener(this);

        findView(R.id.ll_desc).setOnClickListener(this); //查看价格阶梯

        findView(R.id.tv_next).setOnClickListener(this);

        popEditInput = new PopEditInput(getActivity(), this);
        // Asynchronous, so the payment views looked up below are ready before its reply arrives.
        getPopData(true);

        //微信 支付宝 银联 云闪付  农行
        tvWeixin = findView(R.id.ll_wechat);
        tvZhifubao = findView(R.id.ll_zhifubao);
        tvUnion = findView(R.id.ll_unionpay);
        llysf  = findView(R.id.ll_upp);
        wxselect = findView(R.id.wx_select);
        zfbselect = findView(R.id.zfb_select);
        ylselect = findView(R.id.yl_select);
        ysf_select = findView(R.id.ysf_select);
        vnhselect = findView(R.id.nh_select);
        vNonghang = findView(R.id.ll_nonghang);//农行

        vNonghang.setOnClickListener(this);

        tvWeixin.setOnClickListener(this);
        tvZhifubao.setOnClickListener(this);
        tvUnion.setOnClickListener(this);
        llysf.setOnClickListener(this);

        tv_gas_num = findView(R.id.tv_gas_num);
        tv_gas_name = findView(R.id.tv_gas_name);

        // Shows the meter number and name passed in as arguments.
        tv_gas_num.setText(getArguments().getString("gas_id"));
        tv_gas_name.setText(getArguments().getString("gas_name"));

    }

    /**
     * Price-ladder data from the last successful getPopData. It stays null until then, which makes
     * showPop fetch it first.
     */
    GasChargeLog.DatasBean.GasInfoBean gasInfo;

    /**
     * Preset amounts store their number in volum, highlight themselves and request a quote right
     * away. The custom amount goes through the input popup and getPopInputText instead.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvAmount1:
                volum = "50";
                changeTab(v.getId());
                query();
                break;
            case R.id.tvAmount2:
                volum = "100";
                changeTab(v.getId());
                query();
                break;
            case R.id.tvAmount3:
                volum = "150";
                changeTab(v.getId());
                query();
                break;
            case R.id.tvAmount4:
                // The popup returns its text through getPopInputText.
                showInputNum(); //手动填写
                break;
            case R.id.tvAmount5:
                volum = "200";
                changeTab(v.getId());
                query();
                break;
            case R.id.tvAmount6:
                volum = "300";
                changeTab(v.getId());
                query();
                break;
            case R.id.ll_desc:
                showPop(gasInfo);
                break;

            case R.id.tv_next: //支付
                // An empty mTotalMoney means no quote has succeeded for the current choice, so
                // payment cannot start.
                if (!TextUtils.isEmpty(mTotalMoney) && !TextUtils.isEmpty(volum)) {
                    if(currentId == 0){
                        showToastS("请选择支付方式");
                        return;
                    }
                    // Entry point of the payment path: togActiveInfo, then payForOrder.
                    togActiveInfo();
                } else {
                    showToastS("请选择购气量");
                }
                break;

            case R.id.ll_wechat://微信支付
                changPayType(v.getId());
                break;
            case R.id.ll_zhifubao://支付宝支付
                changPayType(v.getId());
                break;

            case R.id.ll_nonghang://农行支付
                changPayType(v.getId());
                break;
            case R.id.ll_unionpay://银联支付
            // Both union rows share one handler, but changPayType and payForOrder still tell them
            // apart by id.
            case R.id.ll_upp://云闪付
                changPayType(v.getId());
                break;
        }
    }

    /**
     * Exactly one indicator shows the selected icon. An id matching no row clears them all while
     * still storing that id.
     */
    public void changPayType(int id){
        wxselect.setBackgroundResource(id == R.id.ll_wechat ? R.drawable.icon_select1 : R.drawable.icon_select0);
        zfbselect.setBackgroundResource(id == R.id.ll_zhifubao ? R.drawable.icon_select1 : R.drawable.icon_select0);
        ylselect.setBackgroundResource (id == R.id.ll_unionpay ? R.drawable.icon_select1 : R.drawable.icon_select0);
        vnhselect.setBackgroundResource (id == R.id.ll_nonghang ? R.drawable.icon_select1 : R.drawable.icon_select0);
        ysf_select.setBackgroundResource(id == R.id.ll_upp ? R.drawable.icon_select1 : R.drawable.icon_select0);
        currentId = id;
    }

    /**
     * Anchored on the root layout view.
     */
    private void showInputNum() {
        popEditInput.show(findView(R.id.activity_gas_charge));
    }

    /**
     * Callback from PopEditInput with the raw text typed by the user.
     */
    @Override
    public void getPopInputText(String text) {
        try {
            // Non-integer text, including decimals such as "12.5", throws and falls into the
            // catch, which resets the custom choice.
            int num = Integer.parseInt(text);
            // volum becomes "0" for zero input, but mTotalMoney is cleared too, so the next button
            // still refuses.
            volum = num + "";
            // Zero resets the custom label and price and clears every highlight. Any other
            // integer, including a negative one, is shown with its unit and quoted.
            if (num == 0) {
                mtvAmount4.setText(getArguments().getString("pay_type").equals("2")?"其他购气金额":"其他购气量");
                mTvPrice.setText("0.00");
                mTotalMoney = "";
                changeTab(11);
            } else {
                mtvAmount4.setText(text + (getArguments().getString("pay_type").equals("2")?"元":"方"));
                changeTab(R.id.tvAmount4);
                query();
            }
        } catch (Exception e) {
            mtvAmount4.setText(getArguments().getString("pay_type").equals("2")?"其他购气金额":"其他购气量");
            mTvPrice.setText("0.00");
            mTotalMoney = "";
            changeTab(11);
        }
    }

    /**
     * Activates and selects only the amount view whose id matches, and deactivates all the others.
     */
    public void changeTab(int viewId) {
        mTvAmount1.setActivated(viewId == R.id.tvAmount1);
        mTvAmount2.setActivated(viewId == R.id.tvAmount2);
        mTvAmount3.setActivated(viewId == R.id.tvAmount3);
        mtvAmount5.setActivated(viewId == R.id.tvAmount5);
        mtvAmount6.setActivated(viewId == R.id.tvAmount6);
        mTvAmount1.setSelected(viewId == R.id.tvAmount1);
        mTvAmount2.setSelected(viewId == R.id.tvAmount2);
        mTvAmount3.setSelected(viewId == R.id.tvAmount3);
        mtvAmount5.setSelected(viewId == R.id.tvAmount5);
        mtvAmount6.setSelected(viewId == R.id.tvAmount6);

        mtvAmount4.setActivated(viewId == R.id.tvAmount4);
        mtvAmount4.setSelected(viewId == R.id.tvAmount4);


        // Picking a preset restores the custom label, so a stale typed value is not shown beside
        // the new selection.
        if (viewId == R.id.tvAmount1 || viewId == R.id.tvAmount2 || viewId == R.id.tvAmount3 || viewId == R.id.tvAmount5 || viewId == R.id.tvAmount6)
            mtvAmount4.setText(getArguments().getString("pay_type").equals("2")?"其他购气金额":"其他购气量");
    }

    /**
     * Called only from parseJSON after a quote succeeds. It sends the same parameters as query
     * through getStringMap and leads to parseJSON2.
     */
    private void submit() {

        showLoadingDialog();

        String url = "https://mall.example/mobile/index.php?act=gas_recharge&op=prechargeNew";
        // Errors only log and clear the quote. No toast is shown for a network failure here.
        OkHttpUtil.postAsyn(getActivity(),url, new OkHttpUtil.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e(TAG, "onError: "+e);
                // Without a pre-charge there is nothing to pay.
                mTotalMoney = null;
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(String response) {
                Log.d(TAG, "onResponse: "+response);
                // Bodies that are not JSON objects are ignored apart from closing the loading
                // dialog.
                if (response.startsWith("{")) {
                    parseJSON2(response);
                }
                dismissLoadingDialog();
            }
        },getStringMap());
    }
    /**
     * Latest pre-charge reply. payForOrder reads its pay_sn.
     */
    GasPreCharge gasPreCharge;

    /**
     * On code 200 the channels are shown. Otherwise the quote is cleared and the server's
     * datas.error message is shown.
     */
    private void parseJSON2(String response) {
        Gson gson = new Gson();
        gasPreCharge = gson.fromJson(response,GasPreCharge.class);
        // Any non-200 code takes the else branch.
        if(200 == gasPreCharge.getCode()){
            GasPreCharge.DatasBean.DataBean data = gasPreCharge.getDatas().getData();
            try {
                // Re-parses the raw JSON only to check that payment_list exists and is non-empty.
                // getJSONArray throws when the key is missing, and the catch below handles that.
                JSONObject root = new JSONObject(response);
                JSONObject datas = root.getJSONObject("datas");
                JSONObject dataJson = datas.getJSONObject("data");
                JSONArray payment_list = dataJson.getJSONArray("payment_list");
                // With no channels nothing is shown, but mTotalMoney stays set from the quote.
                if (payment_list == null || payment_list.length() == 0){
                    showToastS("没有支付方式，请后台配置");
                    return;
                }
                // Only reached when the list has at least one entry.
                setPayInfo(data);


            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            // Without a pre-charge there is nothing to pay: the amount has to be chosen again.
            mTotalMoney = null;
            // The error text is nested as datas.error in the reply.
            String datas = JsonUtil.getString(response, "datas");
            String error = JsonUtil.getString(datas, "error");
            showToastS(error);
        }
    }

    /**
     * 设置支付信息
     * @param data
     */
    public void setPayInfo(GasPreCharge.DatasBean.DataBean data) {
        // Shows only rows whose code appears in the list and never hides rows. Unknown codes are
        // skipped but still passed to setPayTipInfo.
        try {
            for (int i = 0; i < data.getPayment_list().size(); i++) {
                GasPreCharge.DatasBean.DataBean.PaymentListBean payment = data.getPayment_list().get(i);
                String payment_code = payment.getPayment_code();
                switch (payment_code){
                    case "alipay":
                    case "alipay_native":
                        tvZhifubao.setVisibility(View.VISIBLE);
                        break;
                    case "wxpay":
                    case "wxpay_jsapi":
                        tvWeixin.setVisibility(View.VISIBLE);
                        break;
                    case "unionpay":
                        tvUnion.setVisibility(View.VISIBLE);
                        break;
                    case "nonghangpay":
                        vNonghang.setVisibility(View.VISIBLE);
                        break;
                    case "yunshanfu":
                        llysf.setVisibility(View.VISIBLE);
                        break;
                }
                // Applied for every channel so its campaign tip and tag are set up.
                setPayTipInfo(payment);
            }

            } catch (Exception e) {
            e.printStackTrace();
        }

        // A second dismissal is harmless; submit's callback dismisses as well.
        dismissLoadingDialog();
    }


    /**
     * 查询方量
     */
    private void query() {
        // The earlier quote no longer holds for the value now chosen.
        mTotalMoney = null;
        // Cleared before the request, so an older quote cannot be paid while this one is pending
        // or if it fails.
        showLoadingDialog();

        String url = "https://mall.example/mobile/index.php?act=gas_recharge&op=getpaidmoneyNew";
        RequestParams r = new RequestParams(url);
        // gas_type is read straight from the arguments here, not from the gastype field.
        if(TextUtils.isEmpty(gas_id))
            gas_id = getArguments().getString("gas_id");
        r.addBodyParameter("key", ((MyShopApplication) getActivity().getApplicationContext()).getLoginKey());
        r.addBodyParameter("gas_code_id", gas_id);
        // value is the chosen number, money or volume depending on pay_type.
        r.addBodyParameter("value", volum);
        r.addBodyParameter("gas_type", getArguments().getInt("gastype") + "");
        r.addBodyParameter("sys_type", getArguments().getString("sys_type"));
        r.addBodyParameter("pay_type", getArguments().getString("pay_type"));
        r.addBodyParameter("gas_meter_id", getArguments().getString("gas_meter_id"));

        // A successful JSON reply chains into parseJSON, which fires submit() when the quote has
        // data.
        x.http().post(r, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.d(TAG, "onResponse: "+result);
                // A body not starting with "{" is skipped. onFinished still closes the dialog.
                if (result.startsWith("{")) {
                    parseJSON(result);
                    dismissLoadingDialog();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e(TAG, "onError: "+ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Runs after success or error, so the loading dialog always closes.
                dismissLoadingDialog();
            }
        });
    }


    /**
     * On code 200 with data, stores and shows gas_amount and then requests the pre-charge. A 200
     * with null data leaves the quote empty.
     */
    private void parseJSON(String response) {
        Gson gson = new Gson();
        GasChargeBean gasChargeBean = gson.fromJson(response, GasChargeBean.class);
        if (gasChargeBean.getCode() == 200) {
            GasChargeBean.DatasBean.DataBean data = gasChargeBean.getDatas().getData();
            if (data != null) {
                mTotalMoney = data.getGas_amount();
                mTvPrice.setText(mTotalMoney);
                // The quote must exist before the pre-charge, because submit's reply is what
                // enables payment.
                submit();
            }
        } else {
            String datas = JsonUtil.getString(response, "datas");
            String error = JsonUtil.getString(datas, "error");
            Log.d(TAG, "parseJSON: error = " + error);
            showToastS(error);
        }

    }



    /**
     * Builds the pre-charge parameters. It fills gas_id and gastype lazily from the arguments and
     * sends the current volum as value.
     */
    @NonNull
    private Map<String, String> getStringMap() {
        if(TextUtils.isEmpty(gas_id))
            gas_id = getArguments().getString("gas_id");
        if(gastype == 0)
            gastype = getArguments().getInt("gastype");
        Map<String, String> params = new HashMap<>();
        params.put("key", ((MyShopApplication) getActivity().getApplicationContext()).getLoginKey());
        params.put("gas_code_id",gas_id);

        params.put("value", volum);
        params.put("gas_type", gastype + "");
        params.put("sys_type",  getArguments().getString("sys_type"));
        params.put("pay_type",  getArguments().getString("pay_type"));
        params.put("gas_meter_id", getArguments().getString("gas_meter_id"));
        return params;
    }

    //显示价格阶梯
    public void showPop(GasChargeLog.DatasBean.GasInfoBean gasInfo) {
        // Without ladder data, fetches it with isFirst false. parsePopJSON then calls this method
        // again with the result.
        if(gasInfo == null){
            getPopData(false);
            return;
        }
        // The popup is built once with the first gasInfo. Later fetches do not replace its data.
        if (popPriceDesc == null) {
            popPriceDesc = new PopPriceDesc(getActivity(), gasInfo);
        }
        popPriceDesc.show(findView(R.id.activity_gas_charge));
    }

    /**
     * Created lazily by showPop and reused for every later show.
     */
    PopPriceDesc popPriceDesc;
    //获取价格阶梯
    public void getPopData(boolean isFirst) {

        // Fetches the PAYMENT-type recharge and deduction list. isFirst decides whether the reply
        // fills the step view (true) or opens the popup (false).
        if(TextUtils.isEmpty(gas_id))
            gas_id = getArguments().getString("gas_id");

        showLoadingDialog();
        String url = "https://mall.example/mobile/index.php?act=gas_recharge&op=getRechargeAndDeductListNew";
        Map<String, String> params = new HashMap<>();
        params.put("key", ((MyShopApplication) getActivity().getApplicationContext()).getLoginKey());
        params.put("gas_code_id", gas_id);
        params.put("gas_type", getArguments().getInt("gastype") + "");
        params.put("sys_type",  getArguments().getString("sys_type"));
        params.put("pay_type",  getArguments().getString("pay_type"));
        params.put("gas_meter_id", getArguments().getString("gas_meter_id"));
        params.put("type", "PAYMENT");
        // isFirst is read inside this callback, so it must stay effectively final.
        OkHttpUtil.postAsyn(getActivity(),url, new OkHttpUtil.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e(TAG, "onError: " + e);
                showShortT("获取价格阶梯失败");
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(String response) {
                Log.d(TAG, "onResponse: " + response);
                if (response.startsWith("{")) {
                    // A failure reply only shows the server error. Neither the step view nor the
                    // popup is updated.
                    parsePopJSON(response,isFirst);
                }
                dismissLoadingDialog();
            }
        }, params);
    }

    /**
     * A 200 reply with no gas_info leaves gasInfo null and does nothing further.
     */
    private void parsePopJSON(String response, boolean isFirst) {
        Gson gson = new Gson();

        GasChargeLog gasChargeLog = gson.fromJson(response, GasChargeLog.class);
        if (gasChargeLog.getCode() == 200) {
            // Stored on the field so later ll_desc taps can show the popup without a new request.
            gasInfo = gasChargeLog.getDatas().getGas_info();
            if(gasInfo != null){
                if(isFirst)
                    initUserGas();
                else
                    showPop(gasInfo);
            }

        } else {
            String datas = JsonUtil.getString(response, "datas");
            String error = JsonUtil.getString(datas, "error");
            showToastS(error);
        }
    }

    MyStepView myStepView;
    //设置用气阶梯
    private void initUserGas() {

        // ishow is true only when is_ladder is exactly "否". It is false for empty or any other
        // value.
        String is_ladder = gasInfo.getIs_ladder();
        boolean ishow = false;
        if (!TextUtils.isEmpty(is_ladder)) {
            ishow = is_ladder.equals("否");
        }
        if(myStepView == null)
            myStepView = findView(R.id.mystepview);
        // Passes the ladder list, the gas sum and the flag to the custom step view.
        myStepView.setData(gasInfo.getLadderNew(), gasInfo.getGasSum(), ishow);
    }
}
