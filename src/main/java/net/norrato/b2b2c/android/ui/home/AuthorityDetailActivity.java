/*
 * Shows one service point's details. onCreate binds the views and calls loadData, which fetches
 * the record for the "id" intent extra using the stored login key. A JSON response goes to
 * parseJSON, and a 200 code passes the info to setup, which fills the text views and caches the
 * name, phone and coordinates in fields. The location and phone rows read those cached fields when
 * tapped, so before a response arrives they hold null and 0.0. The seller row either links to the
 * bound store or is hidden.
 */
package net.norrato.b2b2c.android.ui.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

import net.norrato.b2b2c.android.BaseActivity;
import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.bean.AuthorityDetail;
import net.norrato.b2b2c.android.bean.GpsInfo;
import net.norrato.b2b2c.android.common.MyExceptionHandler;
import net.norrato.b2b2c.android.common.MyShopApplication;
import net.norrato.b2b2c.android.common.OkHttpUtil;
import net.norrato.b2b2c.android.common.ShopHelper;
import net.norrato.b2b2c.android.ui.store.newStoreInFoActivity;
import net.norrato.b2b2c.android.ui.type.BaiduMapActivity;

public class AuthorityDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Log tag: the simple class name.
     */
    public static final String TAG = AuthorityDetailActivity.class.getSimpleName();
    private TextView mTvName;
    private TextView mTvType;
    private TextView mTvAddress;
    private TextView mTvServiceType;
    private TextView mTvTel;
    private TextView mTvOpenTime;

    private MyShopApplication myApplication;
    private Button btnGasBind;
    private View mLlSelller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authority_detail);

        bindViews();
        setCommonHeader("服务点详情");

        MyExceptionHandler.getInstance().setContext(this);
        // The application context is cast to MyShopApplication, which supplies the login key and
        // is the context handed to the HTTP and error helpers.
        myApplication = (MyShopApplication) getApplicationContext();
        loadData();
    }

    private void loadData() {
        String loginKey = myApplication.getLoginKey();
        String id = getIntent().getStringExtra("id");
        // The login key and point id are joined into the query by plain concatenation, so a
        // missing extra appears in the URL as the text null.
        String url = "https://www.store.example/mobile/index.php?act=authority_service&op=authorityservice_info&key="+loginKey+"&id="+ id;

        OkHttpUtil.getAsyn(myApplication, url, new OkHttpUtil.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e(TAG, "onError: "+e);
            }

            @Override
            public void onResponse(String response) {
                Log.d(TAG, "onResponse: "+response);
                // Only a body starting with "{" is parsed; anything else is logged above and
                // otherwise ignored, so Gson never sees non-JSON text.
                if(response.startsWith("{")){
                    parseJSON(response);
                }
            }
        });
    }

    private void parseJSON(String response) {
        Gson gson = new Gson();
        AuthorityDetail detail = gson.fromJson(response, AuthorityDetail.class);

        // Code 200 means success; any other code hands the raw body to ShopHelper.showApiError.
        if(detail.getCode()==200){
            AuthorityDetail.DatasBean.AuthorityServiceInfoBean info = detail.getDatas().getAuthority_service_info();
            setup(info);
        }else {
            ShopHelper.showApiError(myApplication, response);
        }
    }


    /**
     * Cached by the last setup call for the location and phone taps; the coordinates stay 0.0
     * until a parse succeeds.
     */
    double point_lon;
    double point_lat;
    String name;
    String phone;

    private void setup(AuthorityDetail.DatasBean.AuthorityServiceInfoBean info){
        name = info.getPoint_name();
        phone = info.getPoint_phone();

        // A missing or non-numeric baidu_lat such as "" or "abc" makes parseDouble throw, and the
        // empty catch leaves point_lat unchanged (0.0 on first load); longitude on the next line
        // behaves the same way.
        try{point_lat = Double.parseDouble(info.getBaidu_lat());}catch (Exception e){}
        try{point_lon = Double.parseDouble(info.getBaidu_lng());}catch (Exception e){}
        mTvName.setText(info.getPoint_name());
        mTvType.setText(info.getPoint_type_name());
        mTvAddress.setText(info.getPoint_address());
        mTvServiceType.setText(info.getService_type_string());
        mTvTel.setText(info.getPoint_phone());
        mTvOpenTime.setText(info.getWorking_hours());

        final String bind_store_id = info.getBind_store_id();//绑定的卖家id
        final String bind_store_name = info.getBind_store_name();//绑定的卖家名称
        // Both the store id and the store name must be non-empty for the button to be wired. The
        // name is used only in this check, and the click passes just the id as "store_id".
        // Otherwise the whole seller row is hidden.
        if(!TextUtils.isEmpty(bind_store_id)&&!TextUtils.isEmpty(bind_store_name)){
            btnGasBind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AuthorityDetailActivity.this,newStoreInFoActivity.class);
                    intent.putExtra("store_id",bind_store_id);
                    startActivity(intent);
                }
            });
        }else{
            mLlSelller.setVisibility(View.GONE);
        }
    }

    private void bindViews() {
        mTvName = (TextView) findViewById(R.id.tvName);
        mTvType = (TextView) findViewById(R.id.tvType);
        mTvAddress = (TextView) findViewById(R.id.tvAddress);
        mTvServiceType = (TextView) findViewById(R.id.tvServiceType);
        mTvTel = (TextView) findViewById(R.id.tvTel);
        mTvOpenTime = (TextView) findViewById(R.id.tvOpenTime);
        btnGasBind = (Button) findViewById(R.id.btnGasBind);
        mLlSelller = findViewById(R.id.llBindSeller);

        // Both rows share this activity's onClick, which switches on the view id.
        findViewById(R.id.ll_location).setOnClickListener(this);
        findViewById(R.id.ll_phone).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_location:
                Intent intent = new Intent(this, BaiduMapActivity.class);
                // The map screen receives a one-element list built from the cached coordinates,
                // passed to GpsInfo longitude first, plus the point name as "authority_name".
                ArrayList<GpsInfo> gpsList = new ArrayList<>();
                gpsList.add(new GpsInfo(point_lon,point_lat));
                intent.putParcelableArrayListExtra("gps_list", gpsList);
                intent.putExtra("authority_name",name);
                startActivity(intent);
                break;
            case R.id.ll_phone:
                // ACTION_CALL dials directly and needs the CALL_PHONE permission, which is asked
                // for first when not granted; a null phone becomes the literal text "tel:null".
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                    break;
                }
                Intent call = new Intent(Intent.ACTION_CALL, Uri.parse(String.format("tel:%s",phone)));
                startActivity(call);
                break;
        }
    }

    /** A granted call permission places the call that asked for it. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked, which matches the single permission requested
        // with code 1. Calling onClick again now passes the permission check and starts the call.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            onClick(findViewById(R.id.ll_phone));
    }
}
