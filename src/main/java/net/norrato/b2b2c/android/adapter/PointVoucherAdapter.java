/*
 * Binds store vouchers that can be exchanged for points into item_point_redpacket rows. When a
 * row's submit button is tapped, it posts that voucher's id with the login key to the voucher
 * exchange endpoint. parseJSON turns the reply into a success toast or the server's error text.
 * Nothing here refreshes the list or notifies anyone else. Repeated taps each send a new request,
 * because nothing blocks duplicates.
 */
package net.norrato.b2b2c.android.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.bean.VoucherItem;
import net.norrato.b2b2c.android.common.OkHttpUtil;
import net.norrato.b2b2c.android.common.adapter.CommonAdapter;
import net.norrato.b2b2c.android.common.adapter.ViewHolder;

import org.json.JSONException;
import org.json.JSONObject;

public class PointVoucherAdapter extends CommonAdapter<VoucherItem.DatasBean.VoucherListBean> {
    private Context context;

    public PointVoucherAdapter(Context context) {
        super(context, R.layout.item_point_redpacket);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, final VoucherItem.DatasBean.VoucherListBean voucherListBean) {
        holder.setImage(R.id.ivHeader, voucherListBean.getVoucher_t_customimg());
        holder.setText(R.id.tvFavorable, voucherListBean.getVoucher_t_title())
                .setText(R.id.tvLevel, voucherListBean.getVoucher_t_mgradelimittext())
                .setText(R.id.tvTime, "有效期至" + voucherListBean.getVoucher_t_end_date_text())
                .setText(R.id.tvPrice, "￥" + voucherListBean.getVoucher_t_price())
                .setText(R.id.tvPointNeed, voucherListBean.getVoucher_t_points())
                .setText(R.id.tvStore, "店铺：" + voucherListBean.getStore_name())
                .setOnClickListener(R.id.btnSubmit, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, String> param = new HashMap<>();
                        param.put("key", application.getLoginKey());
                        // Concatenating with the empty string turns a null id into the text "null"
                        // instead of failing.
                        param.put("vid", "" + voucherListBean.getVoucher_t_id());
                        String apiName = "/mobile/index.php?act=member_voucher&op=point_voucher_exchange";
                        String url = "https://mall.example" + apiName;
                        OkHttpUtil.postAsyn(context, url, new OkHttpUtil.ResultCallback<String>() {
                            @Override
                            public void onError(Request request, Exception e) {
                                Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onResponse(String response) {
                                // A null response is dropped without any message.
                                if (response != null) {
                                    parseJSON(response);
                                }
                            }

                        }, param);
                    }
                });

    }

    private void parseJSON(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.getInt("code");
            if (200 == code) {
                //成功
                jsonObject.getString("datas");
                Toast.makeText(context, "兑换成功", Toast.LENGTH_SHORT).show();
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
