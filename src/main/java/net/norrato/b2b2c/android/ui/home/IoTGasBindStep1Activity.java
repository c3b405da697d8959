/*
 * Runs the first step of binding an IoT gas user. The user picks a gas company from a list fetched
 * from the server, enters a gas number and submits it. A successful reply opens step 2 with the
 * returned DataBean and the gas number, and then closes this screen. The company list is fetched
 * the first time tvcompany is tapped and cached in companys. bean is kept alongside it so that a
 * picked position can read the company name and code. submit requires a chosen company and a
 * non-empty gas number before it sends anything.
 */
package net.norrato.b2b2c.android.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.norrato.b2b2c.android.BaseActivity;
import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.bean.GasBindStepOne;
import net.norrato.b2b2c.android.bean.IOTCompanyListBean;
import net.norrato.b2b2c.android.common.JsonFastUtil;
import net.norrato.b2b2c.android.common.JsonUtil;
import net.norrato.b2b2c.android.common.MyExceptionHandler;
import net.norrato.b2b2c.android.common.MyShopApplication;
import net.norrato.b2b2c.android.common.OkHttpUtil;
import net.norrato.b2b2c.android.utils.AlertDialogUtils;

public class IoTGasBindStep1Activity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = IoTGasBindStep1Activity.class.getSimpleName();

    private EditText         mEtGasId;
    private EditText         mEtIdCard;
    private EditText         mEtPhone;
    private Button           mBtnSubmit;

    private MyShopApplication myApplication;

    /**
     * 0x200 is 512. It tags the step-2 launch so that onActivityResult can recognise that result.
     */
    private static final int GAS_BIND_REQUEST = 0x200;
    private String mGasId;

    private TextView tvcompany;
    /**
     * The company names are kept in the same order as bean's data list, so a dialog position
     * indexes both.
     */
    private List<String> companys=new ArrayList<>();
    private String companycode;
    private String companyname;
    /**
     * bean holds the last company-list response, and showCompanyList's item handler reads name and
     * code from it by position.
     */
    IOTCompanyListBean bean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iot_bind_new_user);
        MyExceptionHandler.getInstance().setContext(this);
        myApplication = (MyShopApplication) this.getApplicationContext();
        setCommonHeader("绑定燃气用户");
        bindViews();
    }

    private void bindViews() {
        mEtGasId = (EditText) findViewById(R.id.etGasId);
        mEtIdCard = (EditText) findViewById(R.id.etIdCard);
        mEtPhone = (EditText) findViewById(R.id.etPhone);
        mBtnSubmit = (Button) findViewById(R.id.btnSubmit);

        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        tvcompany= (TextView) findViewById(R.id.tvcompany);
        tvcompany.setOnClickListener(this);
    }

    private void submit() {

        // The company is checked before the gas number, so the user sees one prompt at a time in
        // that order.
        if(TextUtils.isEmpty(companycode)||TextUtils.isEmpty(companyname)){
            showShortT("请选择燃气公司");
            return;
        }
        if(TextUtils.isEmpty(mEtGasId.getText().toString())){
            showShortT("请输入燃气编号");
            return;
        }
        // The request sends the login key, the gas number as "userid", and the chosen company's
        // name and code.
        mGasId = mEtGasId.getText().toString();
        String idcard =  mEtIdCard.getText().toString();
        String phone = mEtPhone.getText().toString();

        String url = "https://mall.example/mobile/index.php?act=gas_bind&op=bind_step1_forwlwgas";
        Map<String, String> map = new HashMap<String, String>();
        map.put("key", myApplication.getLoginKey());
        map.put("userid", mGasId);
        map.put("gas_company", companyname);
        map.put("gas_company_code", companycode);
        OkHttpUtil.postAsyn(myApplication, url, new OkHttpUtil.ResultCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                Log.e(TAG, "onError: " + e);
                showShortT("请求失败");
            }

            @Override
            public void onResponse(String response) {
                Log.d(TAG, "onResponse: " + response);
                // The whole reply is parsed with Gson into GasBindStepOne, and its code decides
                // between moving on and showing the server's error.
                GasBindStepOne gasBindStepOne = new Gson().fromJson(response, GasBindStepOne.class);
                int code = gasBindStepOne.getCode();
                if (200 == code) {
                    GasBindStepOne.DatasBean.DataBean data = gasBindStepOne.getDatas().getData();
                    // When a 200 reply has no data object, the screen stays open and the reply is
                    // only logged.
                    if (data != null) {
                        Intent intent = new Intent(IoTGasBindStep1Activity.this, IoTGasBindStep2Activity.class);
                        intent.putExtra("DataBean", data);
                        intent.putExtra("code_id",mGasId);
                        startActivityForResult(intent, GAS_BIND_REQUEST);
                        finish();
                    }
                    Log.d(TAG, "parseJSON: " + data);
                } else {
                    // A non-200 reply is expected to hold datas.error, which JsonUtil pulls out by
                    // reading "datas" and then "error" from it.
                    String error = JsonUtil.getString(JsonUtil.getString(response, "datas"), "error");
                    Toast.makeText(myApplication, error, Toast.LENGTH_LONG).show();
                }


            }
        }, map);


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a RESULT_OK reply for GAS_BIND_REQUEST is handled. A "success" extra below 0 closes
        // this screen, and a missing extra defaults to 0, which does nothing.
        if (requestCode == GAS_BIND_REQUEST && resultCode == RESULT_OK) {
            int success = data.getIntExtra("success", 0);
            if (success<0) {
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {

        // A cached non-empty list opens the picker straight away. Otherwise the list is fetched
        // first and the picker opens when the fetch succeeds.
        if(companys!=null&&companys.size()!=0){
            showCompanyList();
        }else {
            showLoadingDialog();

            String url = "https://mall.example/mobile/index.php?act=gas_bind&op=getWlwgasCompanyInfo";
            Map<String, String> map = new HashMap<String, String>();
            map.put("key", myApplication.getLoginKey());
            OkHttpUtil.postAsyn(myApplication, url, new OkHttpUtil.ResultCallback<String>() {

                @Override
                public void onError(Request request, Exception e) {
                    Log.e(TAG, "onError: " + e);
                    dismissLoadingDialog();
                    showShortT("请求失败");
                }

                @Override
                public void onResponse(String response) {
                    Log.d(TAG, "onResponse: " + response);
                    bean = JsonFastUtil.fromJsonFast(response, IOTCompanyListBean.class);
                    // A failed request closes the loading dialog and says so.
                    if (bean == null || bean.getCode() != 200) {
                        dismissLoadingDialog();
                        showShortT("请求失败");
                        return;
                    }
                    List<IOTCompanyListBean.DatasBean.DataBean> data = bean.getDatas().getData();
                    // companys is rebuilt from scratch, so its order matches bean's data list for
                    // the later lookup by position.
                    companys = new ArrayList<>();
                    for (int i = 0; i < data.size(); i++) {
                        companys.add(data.get(i).getGas_company_name());
                    }

                    dismissLoadingDialog();
                    showCompanyList();


                }
            }, map);
        }
    }

    /**
     * The names are copied into an array of exactly companys.size(), so toArray fills it in place.
     */
    public void showCompanyList(){

        String[] strings = new String[companys.size()];
        strings=companys.toArray(strings);
        AlertDialogUtils.showListDialog("请选择公司", this, strings, new AlertDialogUtils.DialogItemListener() {
            @Override
            public void dialogItemClick(int position) {
                // The position is taken from companys, but the name and code are read from bean's
                // list, so the two stay aligned only because both come from the same response.
                companyname = bean.getDatas().getData().get(position).getGas_company_name();
                companycode = bean.getDatas().getData().get(position).getGas_company_code();
                tvcompany.setText(companyname);
            }
        });
    }
}
