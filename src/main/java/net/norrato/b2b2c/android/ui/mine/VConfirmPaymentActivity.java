/*
 * Confirms payment for an order whose pay serial number arrives in the launching intent. On the
 * first resume it asks the server which payment channels are configured and shows the matching
 * rows. Tapping a row selects it, and the confirm button passes the serial number to that
 * channel's PayUtils helper. The selected channel lives only in the selected state of the three
 * row views, which doPay reads. On success the order list opens and this screen closes.
 */
package net.norrato.b2b2c.android.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

import net.norrato.b2b2c.android.BasePayActivity;
import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.common.MyExceptionHandler;
import net.norrato.b2b2c.android.common.MyShopApplication;
import net.norrato.b2b2c.android.common.ShopHelper;
import net.norrato.b2b2c.android.common.T;
import net.norrato.b2b2c.android.http.RemoteDataHandler;
import net.norrato.b2b2c.android.http.ResponseData;
import net.norrato.b2b2c.android.pay.PayUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VConfirmPaymentActivity extends BasePayActivity implements View.OnClickListener{
    LinearLayout llWx,llZhifubao,llYinlian;
    TextView tvMony,tv_title;
    String pay_sn;
    /**
     * Starts true so the first onResume fetches the channel list, then is cleared so later
     * resumes, such as coming back from a payment app, do not fetch again.
     */
    private boolean refresh = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vconfirm_payment);
        registPayResult();
        MyExceptionHandler.getInstance().setContext(this);
        initView();
        addListener();
        initGNData();
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("确认支付");

        tvMony = (TextView) findViewById(R.id.tv_mony);
        llWx = (LinearLayout) findViewById(R.id.ll_wx);
        llZhifubao = (LinearLayout) findViewById(R.id.ll_zhifubao);
        llYinlian = (LinearLayout) findViewById(R.id.ll_yinlian);
    }

    private void addListener() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        llWx.setOnClickListener(this);
        llYinlian.setOnClickListener(this);
        llZhifubao.setOnClickListener(this);
        findViewById(R.id.tv_ok).setOnClickListener(this);
    }

    private void initGNData() {
        // May be null if the extra is missing; it is passed unchanged to whichever payment helper
        // is chosen.
        pay_sn = getIntent().getStringExtra("pay_sn");
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The loading dialog opened here is closed inside the asynchronous callback, not on this
        // thread.
        if (refresh) {
            showLoadingDialog();
            getPayTypeList();
            refresh = false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.ll_wx:
                changeOnlinePay(v.getId());
                break;
            case R.id.ll_zhifubao:
                changeOnlinePay(v.getId());
                break;
            case R.id.ll_yinlian:
                changeOnlinePay(v.getId());
                break;
            case R.id.tv_ok:
                doPay();
                break;
        }

    }

    /**
     * Acts like a radio group: tapping ll_zhifubao selects it and clears ll_wx and ll_yinlian. An
     * id matching none of the rows clears all three.
     */
    public void changeOnlinePay(int id) {
        llWx.setSelected(id==llWx.getId());
        llZhifubao.setSelected(id==llZhifubao.getId());
        llYinlian.setSelected(id==llYinlian.getId());

    }
    //获取支付方式
    public void getPayTypeList() {
        String getPayTypeUrl = "https://www.shop.example/mobile/index.php?act=member_payment&op=payment_list";
        HashMap<String, String> params = new HashMap<>();
        // The login key is sent under the parameter name "key".
        params.put("key", MyShopApplication.getInstance().getLoginKey());
        RemoteDataHandler.asyncLoginPostDataString(getPayTypeUrl, params, MyShopApplication.getInstance(), new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                String json = data.getJson();
                if (data.getCode() == 200) {
                    try {
                        JSONObject datas = new JSONObject(json);
                        // Expects payment_list to be an array of channel code strings, read out as
                        // text and then parsed again as an array.
                        String paymentList = datas.getString("payment_list");
                        JSONArray arr = new JSONArray(paymentList);
                        int size = arr.length();
                        // With an empty list the method returns early after closing the dialog,
                        // and the rows keep their layout visibility.
                        if (size < 1) {
                            T.showShort(context, "没有支付方式，请后台配置");
                            dismissLoadingDialog();
                            return;
                        }
                        for (int i = 0; i < size; i++) {
                            String paymentCode = arr.getString(i);
                            // "alipay" and "alipay_native" both reveal the same row, as do "wxpay"
                            // and "wxpay_jsapi". Unknown codes are ignored, and this loop only
                            // ever makes rows visible, never hides them.
                            switch (paymentCode) {
                                case "alipay":
                                    llZhifubao.setVisibility(View.VISIBLE);
                                    break;
                                case "wxpay":
                                    llWx.setVisibility(View.VISIBLE);
                                    break;
                                case "alipay_native":
                                    llZhifubao.setVisibility(View.VISIBLE);
                                    break;
                                case "wxpay_jsapi":
                                    llWx.setVisibility(View.VISIBLE);
                                    break;
                                case "unionpay":
                                    llYinlian.setVisibility(View.VISIBLE);
                                    break;
                            }

                        }
                    } catch (JSONException e) {
                        // A parse failure is only logged, and control falls through to close the
                        // dialog.
                        e.printStackTrace();
                    }
                } else {
                    ShopHelper.showApiError(context, json);

                }
                // Reached after a successful parse, a parse failure or an API error, but not after
                // the empty-list early return.
                dismissLoadingDialog();
            }
        });
    }

    private void doPay() {
        // If no method is selected, the loading dialog closes and a method is asked for.
        showLoadingDialog();
        // Checked in the order Alipay, WeChat, UnionPay. changeOnlinePay keeps at most one row
        // selected, so the order only matters if selection is changed elsewhere.
        if (llZhifubao.isSelected()) {
            // On this path the dialog stays open, and paySuccess is where it gets closed.
            PayUtils.aliVPay(pay_sn,context);
        } else if (llWx.isSelected()) {
            PayUtils.wxVPay(pay_sn,context);
        } else if (llYinlian.isSelected()){
            PayUtils.unionVPay(pay_sn,context);
        } else {
            dismissLoadingDialog();
            showShortT("请选择支付方式");
        }

    }

    @Override
    public void paySuccess() {
        super.paySuccess();
        dismissLoadingDialog();
        showShortT("支付成功");
        Intent intent = new Intent(this,MyOrderActivity.class);
        // Opens the order list with "real" set to state_new at position 0.
        intent.putExtra("real","state_new");
        intent.putExtra("position",0);
        startActivity(intent);
        // Finishing stops the back button from returning to a payment screen that has already been
        // paid.
        finish();
    }

}
