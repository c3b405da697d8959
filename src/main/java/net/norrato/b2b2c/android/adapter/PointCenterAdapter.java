/*
 * Lists vouchers that can be exchanged for points in a ListView and redeems one when its exchange
 * button is tapped. getView reuses row views through a holder stored in the view's tag. initData
 * fills the row and wires the button to initEvents, which posts the voucher id with the login key.
 * A single hasTouched flag, shared by all rows, rejects further taps until the pending request
 * returns. onUserHint reads the reply, then either toasts success and notifies the listener or
 * toasts the server's error.
 */
package net.norrato.b2b2c.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.List;

import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.bean.VoucherItem;
import net.norrato.b2b2c.android.utils.ImagLoaderUtils;
import net.norrato.b2b2c.android.common.MyShopApplication;
import net.norrato.b2b2c.android.common.OkHttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分中心使用的红包
 */
public class PointCenterAdapter extends BaseAdapter {
    public static final String TAG = PointCenterAdapter.class.getSimpleName();

    /**
     * The list is held by reference. getCount and getView read it directly, so changes made by the
     * owner show up on the next redraw.
     */
    private List<VoucherItem.DatasBean.VoucherListBean> mDatas = null;
    private Context mContext;
    private MyShopApplication mMyShopApplication;

    private OnPointsChangeListener mOnPointsChangeListener;
    /**
     * This flag is shared by every row. It is true from the moment a request is sent until either
     * callback runs, so only one exchange is pending at a time.
     */
    private boolean hasTouched;

    public PointCenterAdapter(Context context,
                              List<VoucherItem.DatasBean.VoucherListBean> list,
                              MyShopApplication myShopApplication,
                              OnPointsChangeListener onPointsChangeListener) {
        mDatas = list;
        mMyShopApplication = myShopApplication;
        mOnPointsChangeListener = onPointsChangeListener;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VoucherItem.DatasBean.VoucherListBean bean = mDatas.get(position);
        VoucherViewHolder vh;
        // Views are inflated and looked up only for a new row. A recycled convertView already
        // carries its holder in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.red_packet_item, null);
            vh = new VoucherViewHolder();
            findView(convertView, vh);
            convertView.setTag(vh);
        } else {
            vh = (VoucherViewHolder) convertView.getTag();
        }


        // A null entry skips binding, so a recycled row keeps showing its previous contents.
        if (bean != null) {
            initData(bean, vh);
        }

        return convertView;
    }

    private void initData(VoucherItem.DatasBean.VoucherListBean bean, VoucherViewHolder vh) {
        String url = bean.getVoucher_t_customimg();
        if (url != null) {
            // Image URLs containing localhost are rewritten to a fixed LAN address before loading.
            // A null URL is passed to the loader unchanged.
            if (url.contains("localhost")) {

                url = url.replace("localhost", "192.168.1.39");
            }

        }
        ImagLoaderUtils.showImage(url, vh.iv, 0);
        vh.tv_limit_level.setText(bean.getVoucher_t_mgradelimittext());

        vh.tv_red_packet.setText(bean.getVoucher_t_title());
        vh.tv_valid_date.setText(String.format("有效期至：%s", bean.getVoucher_t_end_date_text()));
        vh.tv_price.setText(bean.getVoucher_t_price());
        vh.tv_point.setText(bean.getVoucher_t_points());

        String rpacket_t_id = bean.getVoucher_t_id();
        final String voucherId;
        // A null or empty id becomes the empty string, so the request always carries a non-null
        // vid.
        if (TextUtils.isEmpty(rpacket_t_id)) {
            voucherId = "";
        } else {
            voucherId = rpacket_t_id;
        }
        // The listener is replaced on every bind, so a recycled row redeems the voucher it
        // currently shows.
        vh.tv_exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initEvents(voucherId);
            }
        });
    }

    private void findView(View convertView, VoucherViewHolder vh) {
        vh.iv = (ImageView) convertView.findViewById(R.id.iv);
        vh.tv_limit_level = (TextView) convertView.findViewById(R.id.tv_limit_level);
        vh.tv_red_packet = (TextView) convertView.findViewById(R.id.tv_red_packet);
        vh.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
        vh.tv_valid_date = (TextView) convertView.findViewById(R.id.tv_valid_date);

        vh.tv_point = (TextView) convertView.findViewById(R.id.tv_point);
        //Adds or Removes fake bold effect to the text.
        vh.tv_point.getPaint().setFakeBoldText(true);
        vh.tv_exchange = (TextView) convertView.findViewById(R.id.tv_exchange);
    }

    private void initEvents(String rpacket_t_id) {
        // A tap while any request is pending only shows a warning and sends nothing.
        if (hasTouched) {
            Toast.makeText(mContext, "请勿重复点击！", Toast.LENGTH_SHORT).show();
            return;
        }
        hasTouched = true;

        HashMap<String, String> params = new HashMap<>();
        params.put("key", mMyShopApplication.getLoginKey());
        params.put("vid", rpacket_t_id);

        OkHttpUtil.postAsyn(mContext,
                "https://mall.example/mobile/index.php?act=member_voucher&op=point_voucher_exchange",
                new OkHttpUtil.ResultCallback<String>() {

                    @Override
                    public void onError(Request request, Exception e) {
                        // Both callbacks clear the flag, so a failed request allows a retry. A
                        // network error shows no message here.
                        hasTouched = false;
                    }

                    @Override
                    public void onResponse(String response) {
                        hasTouched = false;
                        // The flag is cleared before parsing, so a parse failure cannot leave the
                        // button blocked.
                        onUserHint(response);
                    }
                }
                , params);
    }

    /**
     * code == 200: 领取成功
     * code == 400: 提示服务器返回的错误
     *
     * @param response 请求获取服务器数据
     */
    private void onUserHint(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Codes other than 200 and 400 are ignored. Malformed JSON is only logged, with no
            // message to the user.
            String code = jsonObject.getString("code");
            if ("200".equals(code)) {//领取成功
                Toast.makeText(mContext, "领取成功！", Toast.LENGTH_SHORT).show();

                if (mOnPointsChangeListener != null) {
                    mOnPointsChangeListener.onPointsChange();
                }
            } else if ("400".equals(code)) {
                String error = jsonObject.getJSONObject("datas").getString("error");
                Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    static class VoucherViewHolder {
        ImageView iv;
        TextView tv_red_packet;
        TextView tv_point;
        TextView tv_limit_level;
        TextView tv_valid_date;
        TextView tv_price;
        TextView tv_exchange;
    }

    /**
     * Called once after each successful exchange, and never on failure.
     */
    public interface OnPointsChangeListener {
        void onPointsChange();
    }
}
