/*
 * Shows the payment choices for one order and carries out its payment. On the first resume it
 * loads the payment list from the server for a virtual or a normal order, then shows the amount,
 * the two balance rows with their password row, and a row for each online method, tagging rows
 * that carry an offer with their payment entry. Tapping confirm runs doPay, which checks balances
 * and the password and may verify it remotely, then togActiveInfo, which may offer an app
 * download, then payForOrder, which asks the server what is left to pay and either starts the
 * chosen method or reports success. Outcomes come back through the paySuccess, payCancel and
 * payFaild overrides.
 */
package net.norrato.b2b2c.android.ui.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unionpay.UPPayAssistEx;
import com.zcw.togglebutton.ToggleButton;

import java.util.HashMap;

import net.norrato.b2b2c.android.BasePayActivity;
import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.bean.ConfirmPayBean;
import net.norrato.b2b2c.android.common.JsonUtil;
import net.norrato.b2b2c.android.common.MyExceptionHandler;
import net.norrato.b2b2c.android.common.MyShopApplication;
import net.norrato.b2b2c.android.http.RemoteDataHandler;
import net.norrato.b2b2c.android.http.ResponseData;
import net.norrato.b2b2c.android.pay.PayUtils;
import net.norrato.b2b2c.android.utils.AlertDialogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认支付界面
 */
public class ConfirmPaymentActivity extends BasePayActivity implements View.OnClickListener {
    TextView tvMony, tvYufukuan, tvChongzhika, tv_title;
    EditText edtMima;
    LinearLayout llWx, llZhifubao, llYinlian, ll_nongye, llYufukuan, llChongzhika, llMima, ll_upp;
    ToggleButton tbChongzhika, tbYufukuan;
    /**
     * Mirrors the tbChongzhika toggle through its listener; doPay reads it to decide on password
     * checks, and payForOrder sends it as rcb_pay.
     */
    boolean czkOn = false;
    /**
     * Mirrors the tbYufukuan toggle; doPay uses it the same way as czkOn, and payForOrder sends it
     * as pd_pay.
     */
    boolean yfkOn = false;
    /**
     * Read from the intent in initGNData and used for both order kinds; the virtual list request
     * sends it under the key order_sn instead of pay_sn.
     */
    String pay_sn;
    /**
     * Stays null until a list request succeeds; doPay refuses to go on while it is null.
     */
    ConfirmPayBean bean;
    /**
     * Only chooses which state the order list opens on in paySuccess.
     */
    boolean isziti;
    /**
     * When true, paySuccess only finishes and does not open the order list.
     */
    boolean fromlist = false;
    /**
     * Chooses the list endpoint, the pay endpoint, the order kind passed to the payment helpers
     * and the order list tab.
     */
    boolean virtual = false;
    TextView tvtuijianysf, tvinfoysf, tvtuijianwx, tvinfowx, tvtuijianzfb, tvinfozfb, tvtuijiannh, tvinfonh;

    /**
     * Binds the badge and info text pairs for the four methods that can show an offer; initView
     * calls it so setPayTipInfo can fill them later.
     */
    public void initTipInfo() {
        tvtuijianysf = findViewById(R.id.tvtuijianysf);
        tvinfoysf = findViewById(R.id.tvinfoysf);

        tvtuijianwx = findViewById(R.id.tvtuijianwx);
        tvinfowx = findViewById(R.id.tvinfowx);

        tvtuijianzfb = findViewById(R.id.tvtuijianzfb);
        tvinfozfb = findViewById(R.id.tvinfozfb);

        tvtuijiannh = findViewById(R.id.tvtuijiannh);
        tvinfonh = findViewById(R.id.tvinfonh);

    }

    /**
     * Entries without an active offer are skipped, so their rows get no tag and their texts keep
     * their layout state. For entries with an offer, the entry is stored on the matching row as a
     * tag. The drawable id serves only as a tag key, which Android requires to be a resource id.
     * The badge follows isRecommend, and the info text shows the offer message. A code with no
     * case here, such as "unionpay", is ignored, so llYinlian never carries a tag.
     */
    private void setPayTipInfo(ConfirmPayBean.PayInfoBean.PaymentListBean paymentBean) {
        if (!paymentBean.isHaveActive()) {
            return;
        }
        switch (paymentBean.getPayment_code()) {
            case "alipay":
            case "alipay_native":
                // togActiveInfo reads this tag back to decide whether to offer a download.
                llZhifubao.setTag(R.drawable.icon_gas_query, paymentBean);
                tvtuijianzfb.setVisibility(paymentBean.isRecommend() ? View.VISIBLE : View.GONE);
                tvinfozfb.setVisibility(View.VISIBLE);
                tvinfozfb.setText(paymentBean.getActive_msg());
                break;
            case "wxpay_jsapi":
            case "wxpay":
                llWx.setTag(R.drawable.icon_gas_query, paymentBean);
                tvtuijianwx.setVisibility(paymentBean.isRecommend() ? View.VISIBLE : View.GONE);
                tvinfowx.setVisibility(View.VISIBLE);
                tvinfowx.setText(paymentBean.getActive_msg());
                break;
            case "nonghangpay":
                ll_nongye.setTag(R.drawable.icon_gas_query, paymentBean);
                tvtuijiannh.setVisibility(paymentBean.isRecommend() ? View.VISIBLE : View.GONE);
                tvinfonh.setVisibility(View.VISIBLE);
                tvinfonh.setText(paymentBean.getActive_msg());

                break;
            case "yunshanfu":
                ll_upp.setTag(R.drawable.icon_gas_query, paymentBean);
                tvtuijianysf.setVisibility(paymentBean.isRecommend() ? View.VISIBLE : View.GONE);
                tvinfoysf.setVisibility(View.VISIBLE);
                tvinfoysf.setText(paymentBean.getActive_msg());

                break;
        }
    }


    /**
     * The confirm button is turned off while togActiveInfo works out the next step, and turned
     * back on by payForOrder or the download choice.
     */
    public void setEnable(boolean enable) {
        findViewById(R.id.tv_ok).setEnabled(enable);
    }


    /**
     * 获取活动支付方式信息
     */
    public void togActiveInfo() {
        // Disabling the button first stops a second tap while a dialog or request is pending.
        setEnable(false);
        boolean isAppInstall = false;
        ConfirmPayBean.PayInfoBean.PaymentListBean paymentBean = null;
        // The if-chain only finds one row because changeOnlinePay keeps at most one selected. When
        // no row is selected, as when the balances alone cover the order, paymentBean stays null.
        try {
            if (llZhifubao.isSelected()) {
                paymentBean = (ConfirmPayBean.PayInfoBean.PaymentListBean) llZhifubao.getTag(R.drawable.icon_gas_query);
                isAppInstall = checkApkExist( "com.eg.android.AlipayGphone");
            } else if (llWx.isSelected()) {
                paymentBean = (ConfirmPayBean.PayInfoBean.PaymentListBean) llWx.getTag(R.drawable.icon_gas_query);
                isAppInstall = checkApkExist(  "com.tencent.mm");
            } else if (ll_nongye.isSelected()) {
                paymentBean = (ConfirmPayBean.PayInfoBean.PaymentListBean) ll_nongye.getTag(R.drawable.icon_gas_query);
                isAppInstall = checkApkExist(  "com.android.bankabc");
            } else if (ll_upp.isSelected()) {
                paymentBean = (ConfirmPayBean.PayInfoBean.PaymentListBean) ll_upp.getTag(R.drawable.icon_gas_query);
                // For this row the install check goes through the UnionPay library's wallet check
                // and not through checkApkExist.
                isAppInstall = UPPayAssistEx.checkWalletInstalled(this.context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Example: with llYinlian selected no tag was ever set, so this branch pays at once.
        if (paymentBean == null) {
            payForOrder();
            return;
        }
        //未参与活动，直接支付
        if (!paymentBean.isHaveActive()) {
            payForOrder();
            return;
        }
        //无需下载，直接支付
        if (!paymentBean.isNeedDownload()) {
            payForOrder();
            return;
        }
        //已安装APP支付，直接支付
        if (isAppInstall) {
            payForOrder();
            return;
        }
        //未安装，提示下载
        //下载跳转浏览器，自行下载
        //继续支付为进行支付
        ConfirmPayBean.PayInfoBean.PaymentListBean finalPaymentBean = paymentBean;
        AlertDialogUtils.showDialog("提醒", paymentBean.getActive_content(), "前往下载", "继续支付", this, new AlertDialogUtils.DialogListener() {
            @Override
            public void Dialogok() {
                // The button is re-enabled because the user leaves for the browser without paying,
                // and may tap confirm again on return.
                setEnable(true);
                //跳转下载
                Uri content_url = Uri.parse(finalPaymentBean.getApp_download_url());
                Intent intent = new Intent(Intent.ACTION_VIEW, content_url);
                startActivity(intent);
            }

            @Override
            public void Dialogcancel() {
                payForOrder();
            }
        });

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Payment result handling is registered with the base class before any payment can start.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_payment);
        registPayResult();
        MyExceptionHandler.getInstance().setContext(this);
        isziti = getIntent().getBooleanExtra("isziti", false);
        // initView must run before addListener, because the listeners are attached to the fields
        // it binds.
        initView();
        addListener();
        // pay_sn is read here, before onResume sends the first list request that needs it.
        initGNData();

    }

    private void initView() {
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("确认支付");
        tvMony = findViewById(R.id.tv_mony);
        tvYufukuan = findViewById(R.id.tv_yufukuan);
        tvChongzhika = findViewById(R.id.tv_chongzhika);
        edtMima = findViewById(R.id.edt_mima);
        llWx = findViewById(R.id.ll_wx);
        llZhifubao = findViewById(R.id.ll_zhifubao);
        llYinlian = findViewById(R.id.ll_yinlian);
        tbYufukuan = findViewById(R.id.tb_yufukuan);
        llYufukuan = findViewById(R.id.ll_yufukuan);
        tbChongzhika = findViewById(R.id.tb_chongzhika);
        llChongzhika = findViewById(R.id.ll_chongzhika);
        llMima = findViewById(R.id.ll_mima);
        ll_upp = findViewById(R.id.ll_upp);
        ll_nongye = findViewById(R.id.ll_nongye);

        initTipInfo();


    }

    private void addListener() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        llWx.setOnClickListener(this);
        llYinlian.setOnClickListener(this);
        ll_upp.setOnClickListener(this);
        llZhifubao.setOnClickListener(this);
        ll_nongye.setOnClickListener(this);
        findViewById(R.id.tv_ok).setOnClickListener(this);
        tbChongzhika.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                czkOn = on;
            }
        });
        tbYufukuan.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                yfkOn = on;
            }
        });

        findViewById(R.id.ll_icbc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startICBCpay();
            }
        });
    }

    private void initGNData() {
        pay_sn = getIntent().getStringExtra("pay_sn");
        fromlist = getIntent().getBooleanExtra("fromlist", false);
        virtual = getIntent().getBooleanExtra("virtual", false);
    }

    /**
     * True only for the first resume and after the user opts to set a payment password. Other
     * resumes, such as returning from a payment app or the browser, just close the loading dialog.
     */
    private boolean refresh = true;

    @Override
    protected void onResume() {
        super.onResume();
        if (refresh) {
            // The dialog shown here is closed by updatePayTypeList, or by the error branch of the
            // list request.
            showLoadingDialog();
            if (virtual) {
                getVPayTypeList();
            } else {
                getPayTypeList();
            }
            // Cleared as soon as the request is sent, before any reply, so a resume while it is in
            // flight does not send it again.
            refresh = false;
        } else {
            dismissLoadingDialog();
        }
    }

    @Override
    public void onClick(View v) {
        // The five method rows all go through changeOnlinePay. The ll_icbc row has its own
        // listener in addListener and never reaches this switch.
        switch (v.getId()) {
            case R.id.ll_nongye:
                changeOnlinePay(v.getId());
            break;
            case R.id.ll_upp:
                changeOnlinePay(v.getId());
            break;
            case R.id.ll_wx:
                changeOnlinePay(v.getId());
                break;
            case R.id.ll_yinlian:
                changeOnlinePay(v.getId());
                break;
            case R.id.ll_zhifubao:
                changeOnlinePay(v.getId());
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_ok:
                doPay();
                break;
        }
    }

    /**
     * Works like a radio group: each row is selected only when its id matches. An id that matches
     * no row clears all five.
     */
    public void changeOnlinePay(int id) {
        llWx.setSelected(id == llWx.getId());
        llZhifubao.setSelected(id == llZhifubao.getId());
        llYinlian.setSelected(id == llYinlian.getId());
        ll_nongye.setSelected(id == ll_nongye.getId());
        ll_upp.setSelected(id == ll_upp.getId());

    }


    /**
     * On a 200 reply the JSON is parsed into bean and the rows are filled. Any other code closes
     * the loading dialog and offers only an exit, which finishes the screen.
     */
    public void getPayTypeList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("key", MyShopApplication.getInstance().getLoginKey());
        params.put("pay_sn", pay_sn);
        RemoteDataHandler.asyncPostDataString("https://shop.example/mobile/index.php?act=member_payment&op=payment_list_new", params, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                if (data.getCode() == 200) {
                    String json = data.getJson();
                    bean = JsonUtil.getBean(json, ConfirmPayBean.class);
                    updatePayTypeList();
                } else {
                    dismissLoadingDialog();
                    // refresh is set to false in the exit handler so a resume during finish does
                    // not reload.
                    AlertDialogUtils.showDialog("提醒", "订单发生错误", "退出", ConfirmPaymentActivity.this, new AlertDialogUtils.DialogListener() {
                        @Override
                        public void Dialogok() {
                            refresh = false;
                            finish();
                        }

                        @Override
                        public void Dialogcancel() {

                        }
                    });

                }
            }
        });
    }

    /**
     * 获取虚拟订单信息
     */
    public void getVPayTypeList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("key", MyShopApplication.getInstance().getLoginKey());

        params.put("order_sn", pay_sn);
        RemoteDataHandler.asyncPostDataString("https://shop.example/mobile/index.php?act=member_payment&op=payment_list_iosvr_new", params, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                if (data.getCode() == 200) {
                    String json = data.getJson();
                    bean = JsonUtil.getBean(json, ConfirmPayBean.class);
                    updatePayTypeList();
                } else {
                    dismissLoadingDialog();
                    AlertDialogUtils.showDialog("提醒", "订单发生错误", "退出", ConfirmPaymentActivity.this, new AlertDialogUtils.DialogListener() {
                        @Override
                        public void Dialogok() {
                            refresh = false;
                            finish();
                        }

                        @Override
                        public void Dialogcancel() {

                        }
                    });

                }
            }
        });
    }

    /**
     * Always ends by closing the loading dialog, whether it returns early or reaches the end. Each
     * balance row shows only when its amount is above zero, and the password row shows when either
     * one is.
     */
    public void updatePayTypeList() {
        if (bean == null || bean.getPayment_list() == null) {
            dismissLoadingDialog();
            return;
        }
        tvMony.setText("" + bean.getPayment_list().getPay_amount());
        boolean isCZK = false;
        // An exception from reading the balance is swallowed. isCZK then stays false and the row
        // is hidden, while the amount text may already have been set.
        try {
            isCZK = bean.getPayment_list().getMember_available_rcb() > 0;
            tvChongzhika.setText("" + bean.getPayment_list().getMember_available_rcb());
        } catch (Exception e) {

        }
        llChongzhika.setVisibility(isCZK ? View.VISIBLE : View.GONE);
        boolean isYCK = false;
        try {
            isYCK = bean.getPayment_list().getMember_available_pd() > 0;
            tvYufukuan.setText("" + bean.getPayment_list().getMember_available_pd());
        } catch (Exception e) {

        }
        llYufukuan.setVisibility(isYCK ? View.VISIBLE : View.GONE);
        llMima.setVisibility(isCZK || isYCK ? View.VISIBLE : View.GONE);
        //判断是否已经付过款
        if (bean.getPayment_list().getPayed_amount() > 0) {

            llChongzhika.setVisibility(View.GONE);
            llYufukuan.setVisibility(View.GONE);
            llMima.setVisibility(View.GONE);

            //已付过款时隐藏农行支付
            ll_nongye.setVisibility(View.GONE);


        }
        if (bean.getPayment_list().getPayment_array() == null) {
            dismissLoadingDialog();
            return;
        }
        // Each entry shows its row when its code matches a case, and then always goes to
        // setPayTipInfo, even when no case matched.
        for (int i = 0; i < bean.getPayment_list().getPayment_list().size(); i++) {
            String pacode = bean.getPayment_list().getPayment_list().get(i).getPayment_code();
            switch (pacode) {
                case "alipay": //支付宝支付
                case "alipay_native": //支付宝APP支付
                    llZhifubao.setVisibility(View.VISIBLE);
                    break;
                case "wxpay_jsapi": //微信支付
                case "wxpay":
                    llWx.setVisibility(View.VISIBLE);
                    break;
                case "unionpay": //银联支付
                    llYinlian.setVisibility(View.VISIBLE);
                    break;
                case "nonghangpay": //农行支付
                    ll_nongye.setVisibility(View.VISIBLE);
                break;
                case "yunshanfu": //云闪付
                    ll_upp.setVisibility(View.VISIBLE);
                break;

            }
            setPayTipInfo(bean.getPayment_list().getPayment_list().get(i));
        }
        dismissLoadingDialog();

    }

    /**
     * 进行支付，
     * 如果用钱包支付，则输入密码
     * 如果使用在线支付，判断是否有活动，如果有应用，则提示是否下载
     */
    private void doPay() {
        // The order data is needed for balances and amounts, so without it the user can only
        // leave.
        if (bean == null) {
            AlertDialogUtils.showDialog("提醒", "获取订单信息失败", "退出", this, new AlertDialogUtils.DialogListener() {
                @Override
                public void Dialogok() {
                    refresh = false;
                    finish();
                }

                @Override
                public void Dialogcancel() {

                }
            });
            return;
        }
        if (yfkOn || czkOn) {//使用预付款或者充值卡
            // Using either balance needs a payment password to be set. Choosing to set one raises
            // refresh, so the list, and with it isMember_paypwd, is reloaded on return.
            if (!bean.getPayment_list().isMember_paypwd()) { //判断是否设置了支付密码
                //提示设置密码
                AlertDialogUtils.showDialog("提醒", "您还未设置支付密码，立即前往设置支付密码？", "设置密码", "取消", this, new AlertDialogUtils.DialogListener() {
                    @Override
                    public void Dialogok() {
                        refresh = true;
                        Intent intent = new Intent(ConfirmPaymentActivity.this, SettingActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void Dialogcancel() {
                        refresh = false;
                    }
                });
                return;

            } else {
                if (TextUtils.isEmpty(edtMima.getText().toString())) {
                    showShortT("请输入支付密码");
                    return;
                }
            }
        }
        // True only when the selected balances cover the full amount. Example: pd 30 and rcb 50
        // with both toggles on give 80, which covers a pay_amount of 70, so no online row is
        // needed. With only yfkOn on, 30 is less than 70 and a row must be picked.
        boolean flag = false;
        //选中了预付款或者充值卡，并输入密码，判断余额是否足够
        if ((yfkOn || czkOn) && !TextUtils.isEmpty(edtMima.getText().toString())) {
            double balances = yfkOn ? bean.getPayment_list().getMember_available_pd() : 0;
            balances += czkOn ? bean.getPayment_list().getMember_available_rcb() : 0;
            if (balances >= bean.getPayment_list().getPay_amount()) {
                flag = true;
            }
        }
        //是否选中了在线支付方式
        if (!ll_upp.isSelected() && !llYinlian.isSelected() && !llWx.isSelected() && !llZhifubao.isSelected() && !ll_nongye.isSelected()) {
            if (!flag) {
                showShortT("请至少选择一种在线支付方式");
                return;
            }
        }
        // Without balances no password is involved, so payment goes straight to togActiveInfo.
        // With balances, the password is first checked on the server.
        if (!yfkOn && !czkOn) {
            //判断是否参与活动，进行支付
            togActiveInfo();
        } else {
            //验证密码
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("key", MyShopApplication.getInstance().getLoginKey());
            hashMap.put("password", edtMima.getText().toString());
            RemoteDataHandler.asyncPostDataString("https://shop.example/mobile/index.php?act=member_buy&op=check_pd_pwd", hashMap, new RemoteDataHandler.Callback() {
                @Override
                public void dataLoaded(ResponseData data) {
                    // On a wrong password togActiveInfo is not called, so the confirm button stays
                    // enabled for another try.
                    if (data.getCode() == 200) {
                        //密码正确，进行支付
                        togActiveInfo();
                    } else {
                        showShortT("支付密码不正确");
                    }
                }
            });

        }


    }


    /**
     * The server works out how the balances are applied and returns pay_money, the amount still
     * due. Above zero, the selected online method starts with the order kind that matches virtual.
     * Zero or less means the balances covered the order, so paySuccess runs at once. If pay_money
     * is due but no row is selected, nothing starts and only the loading dialog closes.
     */
    public void payForOrder() {
        setEnable(true);
        showLoadingDialog();
        String url = "";

        if (virtual) {
            url = "https://shop.example/mobile/index.php?act=member_buy&op=app_pay_vr_new";
        } else {
            url = "https://shop.example/mobile/index.php?act=member_buy&op=app_pay_new";
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("key", MyShopApplication.getInstance().getLoginKey());
        hashMap.put("pay_sn", pay_sn);
        hashMap.put("password", edtMima.getText().toString());
        // The flags are sent as "1" or "0". The password field is sent even when neither toggle is
        // on.
        hashMap.put("rcb_pay", czkOn ? "1" : "0");
        hashMap.put("pd_pay", yfkOn ? "1" : "0");
        // 不记录登录密钥和支付密码
        Log.e("请求参数", "pay_sn=" + pay_sn + ", rcb_pay=" + hashMap.get("rcb_pay") + ", pd_pay=" + hashMap.get("pd_pay"));
        RemoteDataHandler.asyncPostDataString(url, hashMap, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                if (data.getCode() == 200) {
                    String json = data.getJson();
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // getDouble throws JSONException when pay_money is missing or not a
                        // number, which lands in the failure dialog below.
                        if (jsonObject.getDouble("pay_money") > 0) {
                            if (virtual) {
                                if (llZhifubao.isSelected()) {//支付宝支付
                                    PayUtils.aliVPay(pay_sn, context);
                                } else if (llWx.isSelected()) {//微信支付
                                    PayUtils.wxVPay(pay_sn, context);
                                } else if (llYinlian.isSelected()) {//银联支付
                                    PayUtils.unionVPay(pay_sn, context);
                                } else if (ll_nongye.isSelected()) {//农行支付
                                    // The second argument is the order kind, and the class name is
                                    // passed for the return to this screen. If no method matches,
                                    // nothing starts.
                                    startNongyePay(pay_sn, PayUtils.V_ORDER, ConfirmPaymentActivity.class.getName());
                                }else if (ll_upp.isSelected()) {//云闪付
                                    // Unlike startNongyePay, this call passes no class name for
                                    // returning.
                                    startUppPay(pay_sn, PayUtils.V_ORDER);
                                }
                            } else {
                                if (llZhifubao.isSelected()) {//支付宝支付
                                    PayUtils.aliPay(pay_sn, context);
                                } else if (llWx.isSelected()) {//微信支付
                                    PayUtils.wxPay(pay_sn, context);
                                } else if (llYinlian.isSelected()) {//银联支付
                                    PayUtils.unionPay(pay_sn, context);
                                } else if (ll_nongye.isSelected()) {//农行支付
                                    startNongyePay(pay_sn, PayUtils.SW_ORDER, ConfirmPaymentActivity.class.getName());
                                } else if (ll_upp.isSelected()) {//云闪付
                                    startUppPay(pay_sn, PayUtils.SW_ORDER);
                                }
                            }
                        } else {
                            paySuccess();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        AlertDialogUtils.showDialog(null, "支付失败", "退出", context, new AlertDialogUtils.DialogListener() {
                            @Override
                            public void Dialogok() {
                                finish();
                            }

                            @Override
                            public void Dialogcancel() {

                            }
                        });
                        dismissLoadingDialog();
                    }
                    dismissLoadingDialog();
                } else {
                    showShortT("订单支付失败");
                    dismissLoadingDialog();
                }
            }
        });
    }

    /**
     * The base class handles success first. Unless the screen was opened from the order list, the
     * order list then opens: virtual picks position 1 and the other orders position 0, and isziti
     * picks the state_notakes or state_new state. The screen finishes in every case.
     */
    @Override
    public void paySuccess() {
        super.paySuccess();
        dismissLoadingDialog();
        if (!fromlist) {
            Intent intent = new Intent(this, MyOrderActivity.class);
            if (isziti) {
                intent.putExtra("real", "state_notakes");
            } else {
                intent.putExtra("real", "state_new");
            }
            //此处表明是虚拟订单还是实体订单
            intent.putExtra("position", virtual ? 1 : 0);
            startActivity(intent);
        }
        finish();
    }

    /**
     * Called when the user backs out of a payment method. The loading dialog closes, and the
     * screen stays open so another method can be tried.
     */
    @Override
    public void payCancel() {
        super.payCancel();
        dismissLoadingDialog();
        showShortT("支付取消");
    }

    /**
     * Called when a payment method reports failure. The loading dialog closes and a toast is
     * shown, and the screen stays open.
     */
    @Override
    public void payFaild() {
        super.payFaild();
        dismissLoadingDialog();
        showShortT("支付失败");
    }
}
