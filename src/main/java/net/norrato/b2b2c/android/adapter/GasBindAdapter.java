/*
 * Shows the gas accounts bound to the logged-in member and lets the user unbind one. convert fills
 * each row with type labels, name, city and gas code, paints a round badge whose colour follows
 * the member type, and wires the unbind button to a confirm dialog. Confirming sends an
 * asynchronous GET request carrying the login key and the binding id. A JSON reply with code 200
 * shows a toast and calls the registered OnUnbindListener; any other code shows the server's error
 * text. The adapter never changes its own list after an unbind.
 */
package net.norrato.b2b2c.android.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.okhttp.Request;

import java.util.List;

import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.adapter.base.CommonAdapter;
import net.norrato.b2b2c.android.adapter.base.ViewHolder;
import net.norrato.b2b2c.android.bean.GasUser;
import net.norrato.b2b2c.android.common.JsonUtil;
import net.norrato.b2b2c.android.common.MyShopApplication;
import net.norrato.b2b2c.android.common.OkHttpUtil;
import net.norrato.b2b2c.android.common.T;
import net.norrato.b2b2c.android.utils.ScreenUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GasBindAdapter extends CommonAdapter<GasUser.DatasBean.MemberListBean> {
    public static final String TAG = "GasBindAdapter";
    /**
     * Read once in the constructor; it sizes each row's badge.
     */
    private int mScreenWidth;
    /**
     * Optional; when null, a successful unbind only shows the toast.
     */
    OnUnbindListener mOnUnbindListener;

    public GasBindAdapter(Context context, List<GasUser.DatasBean.MemberListBean> datas, int layoutId) {
        super(context, datas, layoutId);
        mScreenWidth = ScreenUtils.getScreenWidth(context);
    }

    @Override
    public void convert(View convertView, final GasUser.DatasBean.MemberListBean memberListBean) {
        // Type codes "1" to "5" pick color_type1 to color_type5; any other value, null included,
        // keeps color_type1.
        int color = R.color.color_type1;
        String gas_member_type = memberListBean.getGas_member_type();
        if ("1".equals(gas_member_type)) {
            color = R.color.color_type1;
        } else if ("2".equals(gas_member_type)) {
            color = R.color.color_type2;
        } else if ("3".equals(gas_member_type)) {
            color = R.color.color_type3;
        } else if ("4".equals(gas_member_type)) {
            color = R.color.color_type4;
        } else if ("5".equals(gas_member_type)) {
            color = R.color.color_type5;
        }

        TextView tvType = ViewHolder.get(convertView, R.id.tvType);
        tvType.setText(memberListBean.getGas_member_typename2());

        TextView tvName = ViewHolder.get(convertView, R.id.tvName);
        tvName.setText(memberListBean.getGas_member_truename());

        TextView tvArea = ViewHolder.get(convertView, R.id.tvArea);
        tvArea.setText(memberListBean.getGas_city_name());

        TextView tvID = ViewHolder.get(convertView, R.id.tvID);
        tvID.setText(String.format("燃气编号：%s", memberListBean.getGas_code_id()));

        TextView tvText = ViewHolder.get(convertView, R.id.tvText);
        tvText.setText(memberListBean.getGas_member_typename());
        // A new drawable is made per bind. Its side is width/8 and its corner radius is width/16,
        // half the side, so it draws a circle; for example, a 1080-pixel screen gives a 135-pixel
        // circle with radius 67 after integer division.
        GradientDrawable drawable = new GradientDrawable();
        //指定宽高
        drawable.setSize(mScreenWidth / 8, mScreenWidth / 8);
        // 设置圆角半径
        drawable.setCornerRadius(mScreenWidth / 16);
        // 设置填充色
        drawable.setColor(mContext.getResources().getColor(color));
        tvText.setBackground(drawable);

        TextView tvUnbind = ViewHolder.get(convertView, R.id.tvUnbind);
        // The listener captures this row's bean, so the dialog acts on the tapped binding.
        tvUnbind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(memberListBean);
            }
        });
    }

    private void showDialog(final GasUser.DatasBean.MemberListBean gasBindItem) {
        new AlertDialog.Builder(mContext).setTitle("确认解绑吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The request goes out before the dialog closes; its result arrives later
                        // through the callback.
                        unBind(gasBindItem);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    private void unBind(final GasUser.DatasBean.MemberListBean gasBindItem) {
        String login_key = MyShopApplication.getInstance().getLoginKey();
        String id = gasBindItem.getGas_id();
        // The query carries the login key and the binding id as given.
        String url = "https://www.store.example/mobile/index.php?act=gas_bind&op=del_bind" + "&key=" + login_key + "&id=" + id;
        OkHttpUtil.getAsyn(MyShopApplication.getInstance(), url, new OkHttpUtil.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e(TAG, "onError: " + e);
            }

            @Override
            public void onResponse(String response) {
                Log.d(TAG, "onResponse: " + response);
                // Only replies that look like a JSON object are parsed; others, and request
                // errors, are only logged.
                if (response.startsWith("{")) {
                    parseJSON(response);
                }
            }
        });
    }

    private void parseJSON(String response) {
        try {
            JSONObject object = new JSONObject(response);
            // A reply without code throws JSONException, which is only printed, so the user sees
            // nothing.
            int code = object.getInt("code");
            if (200 == code) {
                T.showShort(MyShopApplication.getInstance(), "解绑成功！");
                if (mOnUnbindListener != null) {
                    mOnUnbindListener.onUnbind();
                }
            } else {
                // On failure, the message shown is read from the error field inside datas.
                String datas = JsonUtil.getString(response, "datas");
                String error = JsonUtil.getString(datas, "error");
                Toast.makeText(mContext, error, Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示集团
     */
    private void showGroup(View convertView, View bindView, TextView tvGroup, final String gas_id) {
        convertView.setBackgroundColor(mContext.getResources().getColor(R.color.bind_dk));

        tvGroup.setVisibility(View.VISIBLE);
        tvGroup.setText(gas_id);

        bindView.setVisibility(View.GONE);
    }

    public void setOnUnbindListener(OnUnbindListener onUnbindListener) {
        mOnUnbindListener = onUnbindListener;
    }

    /**
     * Called after the server confirms an unbind with code 200.
     */
    public interface OnUnbindListener {
        void onUnbind();
    }
}
