/*
 * Lists the member's consultation messages; each row shows the content and time and, once replied,
 * the reply and its time. Tapping the row container opens ConsultDetailActivity with the consult
 * id. Tapping delete sends an asynchronous GET request with the login key and the consult id. A
 * JSON reply with code 200 removes that consult from the adapter's list and redraws; any other
 * code shows the server's error text in a toast.
 */
package net.norrato.b2b2c.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.okhttp.Request;

import java.util.List;

import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.adapter.base.CommonAdapter;
import net.norrato.b2b2c.android.adapter.base.ViewHolder;
import net.norrato.b2b2c.android.bean.GasConsult;
import net.norrato.b2b2c.android.common.JsonUtil;
import net.norrato.b2b2c.android.common.MyShopApplication;
import net.norrato.b2b2c.android.common.OkHttpUtil;
import net.norrato.b2b2c.android.common.T;
import net.norrato.b2b2c.android.ui.home.ConsultDetailActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class GasConsultListAdapter extends CommonAdapter<GasConsult.DatasBean.ConsultListBean> {
    public GasConsultListAdapter(Context context, List<GasConsult.DatasBean.ConsultListBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(View convertView, final GasConsult.DatasBean.ConsultListBean consult) {

        TextView mc_content = ViewHolder.get(convertView, R.id.mc_content);
        mc_content.setText(consult.getMc_content());

        TextView mc_addtime = ViewHolder.get(convertView, R.id.mc_addtime);
        mc_addtime.setText(consult.getMc_addtime());

        // The container and the delete button have separate listeners, so a tap on delete does not
        // open the detail screen.
        ViewHolder.get(convertView, R.id.ll_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detail(consult);
            }
        });

        // Delete runs at once, with no confirmation step.
        ViewHolder.get(convertView, R.id.tvDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete(consult);
            }
        });

        // Rows are recycled, so both branches set the header colour, the status label and the
        // reply block's visibility; reply time and text are filled only in the replied branch and
        // are hidden otherwise.
        String is_reply = consult.getIs_reply();
        // Only "1" counts as replied; any other value, null included, shows the unreplied state.
        if ("1".equals(is_reply)) //1-已回复
        {
            ViewHolder.get(convertView, R.id.ll_top).setBackgroundResource(R.color.nc_red);
            TextView tvIsReply = ViewHolder.get(convertView, R.id.is_reply);
            tvIsReply.setText("已回复");

            ViewHolder.get(convertView, R.id.llReply).setVisibility(View.VISIBLE);
            TextView replyTime = ViewHolder.get(convertView, R.id.replyTime);
            replyTime.setText(consult.getMc_reply_time());
            TextView replyInfo = ViewHolder.get(convertView, R.id.tvReplyInfo);
            replyInfo.setText(consult.getMc_reply());
        } else {
            TextView tvIsReply = ViewHolder.get(convertView, R.id.is_reply);
            tvIsReply.setText("未回复");

            ViewHolder.get(convertView, R.id.llReply).setVisibility(View.GONE);
            ViewHolder.get(convertView, R.id.ll_top).setBackgroundResource(R.color.app_gray);
        }
    }

    /**
     * 删除
     */
    private void delete(final GasConsult.DatasBean.ConsultListBean consult) {
        String key = MyShopApplication.getInstance().getLoginKey();
        String id = consult.getMc_id();
        String url = "https://www.store.example/mobile/index.php?act=member_mallconsult&op=del_mallconsult" + "&key=" + key + "&id=" + id;
        OkHttpUtil.getAsyn(mContext, url, new OkHttpUtil.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e("GasConsultListAdapter", "onError: " + e);
            }

            @Override
            public void onResponse(String response) {
                // Non-JSON replies are ignored, and request errors are only logged.
                if (response.startsWith("{")) {
                    // The captured consult is passed on, so removal targets the tapped item rather
                    // than a position.
                    parseJSON(response, consult);
                }
            }
        });
    }

    private void parseJSON(String response, GasConsult.DatasBean.ConsultListBean consult) {
        try {
            JSONObject object = new JSONObject(response);
            // A reply without code throws JSONException, which is only printed.
            int code = object.getInt("code");
            if (200 == code) {
                T.showShort(mContext, "删除成功！");
                // List.remove(Object) drops the first element equal to the captured bean, then the
                // whole list is redrawn.
                mDatas.remove(consult);
                notifyDataSetChanged();
            } else {
                // The error text is read from the error field inside datas.
                String datas = JsonUtil.getString(response, "datas");
                String error = JsonUtil.getString(datas, "error");
                Toast.makeText(mContext, error, Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查看详情
     */
    private void detail(GasConsult.DatasBean.ConsultListBean consult) {
        String id = consult.getMc_id();
        Intent intent = new Intent(mContext, ConsultDetailActivity.class);
        // Only the id is passed to the detail screen, not the bean.
        intent.putExtra("mc_id", id);
        mContext.startActivity(intent);
    }

}
