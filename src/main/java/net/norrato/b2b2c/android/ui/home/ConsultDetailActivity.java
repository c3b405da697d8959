/*
 * Shows one consultation and its reply. onCreate binds the views and, when the "mc_id" extra is
 * non-empty, init requests that record with the login key. A JSON response is parsed by parseJSON,
 * which on code 200 fills the type, content, time and status, and shows the reply block only when
 * is_reply is "1". Other codes go to ShopHelper.showApiError, and network errors are only logged.
 */
package net.norrato.b2b2c.android.ui.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import net.norrato.b2b2c.android.BaseActivity;
import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.bean.ConsultDetail;
import net.norrato.b2b2c.android.common.MyExceptionHandler;
import net.norrato.b2b2c.android.common.MyShopApplication;
import net.norrato.b2b2c.android.common.OkHttpUtil;
import net.norrato.b2b2c.android.common.ShopHelper;

public class ConsultDetailActivity extends BaseActivity {

    public static final String TAG = ConsultDetailActivity.class.getSimpleName();
    private MyShopApplication mApplication;
    private TextView mTvType;
    private TextView mTvContent;
    private TextView mTvTime;
    private TextView mTvStatus;
    private TextView tvReplyInfo;
    private View llReply;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consult_detail);
        setCommonHeader("咨询详情");

        MyExceptionHandler.getInstance().setContext(this);
        mApplication = MyShopApplication.getInstance();

        // bindViews runs before the request so the view fields are set when parseJSON writes to
        // them.
        bindViews();
        String mc_id = getIntent().getStringExtra("mc_id");
        // An empty or missing id skips the request, leaving the layout's own text in place.
        if(!TextUtils.isEmpty(mc_id)){
            init(mc_id);
        }
    }

    private void init(String mc_id) {
        String key = mApplication.getLoginKey();
        String url = "https://www.store.example/mobile/index.php?act=member_mallconsult&op=mallconsult_info&key="+key+"&id="+mc_id;

        OkHttpUtil.getAsyn(mApplication, url, new OkHttpUtil.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e(TAG, "onError: "+e);
            }

            @Override
            public void onResponse(String response) {
                Log.d(TAG, "onResponse: "+response);
                // Bodies not starting with "{" are dropped after logging.
                if(response.startsWith("{")){
                    parseJSON(response);
                }
            }
        });
    }

    private void parseJSON(String response) {
        Gson gson = new Gson();
        ConsultDetail consultDetail = gson.fromJson(response, ConsultDetail.class);
        int code = consultDetail.getCode();
        if(200 == code){
            ConsultDetail.DatasBean.ConsultInfoBean info = consultDetail.getDatas().getConsult_info();
            mTvType.setText(info.getMct_name());
            mTvContent.setText(info.getMc_content());
            mTvTime.setText(info.getMc_addtime());
            mTvStatus.setText(info.getState());
            // "1" marks a replied consultation. For any other value, including null, no reply text
            // is set and the reply block keeps whatever visibility the layout gives it.
            if("1".equals(info.getIs_reply())){
                llReply.setVisibility(View.VISIBLE);
                tvReplyInfo.setText(info.getMc_reply());
            }
        }else {
            ShopHelper.showApiError(mApplication, response);
        }

    }

    private void bindViews() {
        mTvType = (TextView) findViewById(R.id.tvType);
        mTvContent = (TextView) findViewById(R.id.tvContent);
        mTvTime = (TextView) findViewById(R.id.tvTime);
        mTvStatus = (TextView) findViewById(R.id.tvStatus);
        tvReplyInfo = (TextView) findViewById(R.id.tvReplyInfo);
        llReply = findViewById(R.id.llReply);
    }
}
