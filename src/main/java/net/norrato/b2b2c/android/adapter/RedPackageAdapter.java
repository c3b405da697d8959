/*
 * Binds red packets that can be exchanged for points into the same item_point_redpacket row layout
 * that vouchers use, labelling every one as valid across the whole platform. When a row's submit
 * button is tapped, it posts that packet's id as rid with the login key to the red-packet exchange
 * endpoint. parseJSON turns the reply into a success toast or the server's error text. Nothing
 * here refreshes the list or notifies anyone else. Repeated taps each send a new request, because
 * nothing blocks duplicates.
 */
package net.norrato.b2b2c.android.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.bean.PointRedPacket;
import net.norrato.b2b2c.android.common.OkHttpUtil;
import net.norrato.b2b2c.android.common.adapter.CommonAdapter;
import net.norrato.b2b2c.android.common.adapter.ViewHolder;

import org.json.JSONException;
import org.json.JSONObject;

public class RedPackageAdapter extends CommonAdapter<PointRedPacket.DatasBean.RedpacketListBean> {
    private Context context;

    public RedPackageAdapter(Context context) {
        super(context, R.layout.item_point_redpacket);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, final PointRedPacket.DatasBean.RedpacketListBean redpacketListBean) {
        holder.setImage(R.id.ivHeader, redpacketListBean.getRpacket_t_customimg_url());
        holder.setText(R.id.tvFavorable, redpacketListBean.getRpacket_t_title())
                .setText(R.id.tvLevel, redpacketListBean.getRpacket_t_mgradelimittext())
                .setText(R.id.tvTime, "有效期至" + redpacketListBean.getRpacket_t_end_date_text())
                .setText(R.id.tvPrice, "￥" + redpacketListBean.getRpacket_t_price())
                .setText(R.id.tvPointNeed, redpacketListBean.getRpacket_t_points())
                .setText(R.id.tvStore, "全平台通用")
                .setOnClickListener(R.id.btnSubmit, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, String> param = new HashMap<>();
                        param.put("key", application.getLoginKey());
                        // Concatenating with the empty string turns a null id into the text "null"
                        // instead of failing.
                        param.put("rid", "" + redpacketListBean.getRpacket_t_id());
                        String apiName = "/mobile/index.php?act=member_redpacket&op=point_redpacket_exchange";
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
