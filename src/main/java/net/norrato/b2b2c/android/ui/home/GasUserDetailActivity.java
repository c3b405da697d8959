/*
 * Shows the details of one bound gas account, identified by the "id" intent extra. It requests
 * that account's member info with the login key. On code 200, when both datas and member_info are
 * present, it copies eight fields into eight text views. Other codes go to
 * ShopHelper.showApiError.
 */
package net.norrato.b2b2c.android.ui.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import net.norrato.b2b2c.android.BaseActivity;
import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.bean.GasUserInfo;
import net.norrato.b2b2c.android.common.MyExceptionHandler;
import net.norrato.b2b2c.android.common.MyShopApplication;
import net.norrato.b2b2c.android.common.OkHttpUtil;
import net.norrato.b2b2c.android.common.ShopHelper;

public class GasUserDetailActivity extends BaseActivity {
    private MyShopApplication myApplication;

    private TextView mTvID;
    private TextView mTvName;
    private TextView mTvCardID;
    private TextView mTvMobile;
    private TextView mTvType;
    private TextView mTvCity;
    private TextView mTvAddress;
    private TextView mTvCompany;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gas_user_detail);
        MyExceptionHandler.getInstance().setContext(this);
        myApplication = (MyShopApplication) getApplicationContext();
        setCommonHeader("燃气绑定用户");

        // 绑定视图
        bindViews();
        // Without an id no request is made, and the views keep their layout values.
        String id = getIntent().getStringExtra("id");
        if (!TextUtils.isEmpty(id)) {
            init(id);
        }
    }

    private void bindViews() {
        mTvID = (TextView) findViewById(R.id.tvID);
        mTvName = (TextView) findViewById(R.id.tvName);
        mTvCardID = (TextView) findViewById(R.id.tvCardID);
        mTvMobile = (TextView) findViewById(R.id.tvMobile);
        mTvType = (TextView) findViewById(R.id.tvType);
        mTvCity = (TextView) findViewById(R.id.tvCity);
        mTvAddress = (TextView) findViewById(R.id.tvAddress);
        mTvCompany = (TextView) findViewById(R.id.tvCompany);
    }


    private void init(String id) {
        // The request combines the session login key with the account id from the intent.
        String url = "https://www.mall.example/mobile/index.php?act=gas_bind&op=gasmember_info&key=" + myApplication.getLoginKey() + "&id=" + id;
        // the URL carries the login key, so only the id is logged
        Log.d("url", "init: id = " + id);
        OkHttpUtil.getAsyn(this, url, new OkHttpUtil.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
            }
            @Override
            public void onResponse(String response) {
                // Only a JSON object is parsed; an empty or non-JSON body is dropped.
                if (!response.startsWith("{"))
                    return;
                GasUserInfo gasUserInfo = new Gson().fromJson(response, GasUserInfo.class);
                // A 200 response with a missing datas or member_info changes nothing and shows no
                // error.
                if (200 == gasUserInfo.getCode()) {
                    GasUserInfo.DatasBean datas = gasUserInfo.getDatas();
                    if (datas != null) {
                        GasUserInfo.DatasBean.MemberInfoBean member_info = datas.getMember_info();
                        if (member_info != null) {
                            setup(member_info);
                        }
                    }
                } else {
                    ShopHelper.showApiError(myApplication, response);
                }
            }
        });
    }

    /**
     * Each view receives one field as returned. The ID row shows gas_code_id, while the card ID
     * row shows gas_member_code.
     */
    private void setup(GasUserInfo.DatasBean.MemberInfoBean member_info) {
        mTvID.setText(member_info.getGas_code_id());
        mTvName.setText(member_info.getGas_member_truename());
        mTvCardID.setText(member_info.getGas_member_code());
        mTvMobile.setText(member_info.getGas_member_phone());

        // The member type is displayed exactly as the server sends it, with no mapping to a label.
        mTvType.setText(member_info.getGas_member_type());

        mTvCity.setText(member_info.getGas_area_name());
        mTvAddress.setText(member_info.getGas_address());
        mTvCompany.setText(member_info.getGas_company());
    }
}
