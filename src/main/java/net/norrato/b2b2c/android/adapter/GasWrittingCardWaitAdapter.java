/*
 * Binds gas recharge orders that are waiting for card writing into list rows. When a row's button
 * is tapped, it posts that order's number to the server and passes the server's integer result
 * back to the owning activity. convert fills each row and wires its button to loadGasCancelBuy.
 * loadGasCancelBuy builds the request from the login key and the two client identifiers held since
 * construction. The asynchronous callback hands any non-null reply to parseJSON, which either
 * calls activity.gotoAc or shows a toast.
 */
package net.norrato.b2b2c.android.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.bean.ReChargeBean;
import net.norrato.b2b2c.android.common.MyShopApplication;
import net.norrato.b2b2c.android.common.OkHttpUtil;
import net.norrato.b2b2c.android.common.adapter.CommonAdapter;
import net.norrato.b2b2c.android.common.adapter.ViewHolder;
import net.norrato.b2b2c.android.ui.home.GasWrittingCardWaitActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：燃气写卡adapter
 */

public class GasWrittingCardWaitAdapter extends CommonAdapter<ReChargeBean.DatasBean.RechargeListBean> {
    private Context context;
    private MyShopApplication application;
    /**
     * Both client identifiers are fixed at construction and sent with every request this adapter
     * makes.
     */
    private String mac_client;
    private String num_client;
    /**
     * Receives the integer result of a successful request. When it is null, success produces no
     * visible effect.
     */
    private GasWrittingCardWaitActivity activity;

    public GasWrittingCardWaitAdapter(Context context, MyShopApplication application, String mac_client, String num_client, GasWrittingCardWaitActivity activity) {
        super(context, R.layout.item_gas_writting_card_wait);
        this.context = context;
        this.application = application;
        this.mac_client = mac_client;
        this.num_client = num_client;
        this.activity = activity;
    }

    @Override
    public void convert(ViewHolder holder, final ReChargeBean.DatasBean.RechargeListBean rechargeListBean) {
        // Both the price and the total show the same gas_amount, each prefixed by the
        // application's currency text.
        holder.setText(R.id.tvGasSn, "订单编号：" + rechargeListBean.getGas_sn())
                .setText(R.id.tvTime, "下单时间：" + rechargeListBean.getGas_add_time_text())
                .setText(R.id.tvGasConsumption, "燃气量：" + rechargeListBean.getGas_volum())
                .setText(R.id.tvCodeId, "燃气编号：" + rechargeListBean.getGas_code_id())
                .setText(R.id.tvState, rechargeListBean.getGas_save_desc())
                .setText(R.id.tvPrice, application.moneyRmb + rechargeListBean.getGas_amount())
                .setText(R.id.tvPriceTotal, application.moneyRmb + rechargeListBean.getGas_amount())
                .setOnClickListener(R.id.btnChoose, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each row's listener captures its own bean, so a tap sends the order
                        // number of the row that was tapped.
                        loadGasCancelBuy(rechargeListBean.getGas_sn());
                    }
                });
    }


    /**
     * Posts the order number with the login key and the two client identifiers; a network error
     * is shown as a toast.
     */
    private void loadGasCancelBuy(String gas_sn) {
        Map<String, String> param = new HashMap<>();
        param.put("key", application.getLoginKey());
        param.put("mac_client", mac_client);
        param.put("num_client", num_client);
        param.put("gas_sn", gas_sn);
        String apiName = "/mobile/index.php?act=gas_recharge&op=gas_scan_notify";
        String url = "https://mall.example" + apiName;
        OkHttpUtil.postAsyn(context, url, new OkHttpUtil.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                // A null response is dropped without any message to the user.
                if (response != null) {
                    parseJSON(response);
                }
            }
        }, param);
    }

    private void parseJSON(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // getInt throws JSONException when code is missing or not numeric. That exception
            // lands in the catch below and shows the network-error toast.
            int code = jsonObject.getInt("code");
            if (200 == code) {
                //成功
                int data = jsonObject.getInt("datas");
                if (activity != null) {
                    activity.gotoAc(data);
                }
            } else if (400 == code) {
                String error = jsonObject.getJSONObject("datas").getString("error");
                Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
        }
    }
}
