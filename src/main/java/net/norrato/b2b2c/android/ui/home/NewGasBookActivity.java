/*
 * Books a gas service of one type. onCreate reads gas_book_type_id from the intent, binds the
 * views, and has init fetch that type's description into mTvDesc. The activity watches four inputs
 * as a TextWatcher: each change copies their text into fields and turns the submit button's
 * activated state on only when all four are filled. The area is picked from an address dialog that
 * stores three area ids and writes the area text. submit needs the activated state and a chosen
 * area before it posts the booking, and parse returns RESULT_OK to the caller on success.
 */
package net.norrato.b2b2c.android.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

import net.norrato.b2b2c.android.BaseActivity;
import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.bean.GasBookDesc;
import net.norrato.b2b2c.android.common.MyExceptionHandler;
import net.norrato.b2b2c.android.common.MyShopApplication;
import net.norrato.b2b2c.android.common.OkHttpUtil;
import net.norrato.b2b2c.android.common.ShopHelper;
import net.norrato.b2b2c.android.common.T;
import net.norrato.b2b2c.android.custom.NCAddressDialog;
import net.norrato.b2b2c.android.ncinterface.INCOnAddressDialogConfirm;

import org.json.JSONException;
import org.json.JSONObject;

public class NewGasBookActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    public static final String TAG = NewGasBookActivity.class.getSimpleName();
    private MyShopApplication myApplication;

    private EditText mEtName;
    private EditText mEtPhone;
    private TextView mEtArea;
    private TextView mTvDesc;
    private EditText mEtAddress;
    private EditText mEtPs;
    private Button mBtnSubmit;
    private NCAddressDialog myAddressDialog;
    /**
     * "-1" means no area has been chosen yet; submit refuses to post while the first id still
     * holds it.
     */
    private String gas_book_area_id1 = "-1";
    private String gas_book_area_id2 = "-1";
    private String gas_book_area_id3 = "-1";
    /**
     * The type id received from the caller; it is used both in the description query and in the
     * booking post.
     */
    private String mGas_book_type_id;
    /**
     * These four are copied from the inputs by afterTextChanged, and submit sends them instead of
     * reading the views again.
     */
    private String area;
    private String name;
    private String phone;
    private String address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_gas_book);
        MyExceptionHandler.getInstance().setContext(this);
        myApplication = (MyShopApplication) this.getApplicationContext();

        setCommonHeader("新增燃气预约-详细信息");
        Intent intent = getIntent();
        mGas_book_type_id = intent.getStringExtra("gas_book_type_id");
        bindViews();
        // init runs after bindViews because its callback writes into mTvDesc.
        init();
    }

    private void init() {

        // 查询服务器获取详情，用于预约

        String url = "https://www.shop.example/mobile/index.php?act=gas_book&op=gas_book_type_info&key="
                + myApplication.getLoginKey() + "&id=" + mGas_book_type_id;
        OkHttpUtil.getAsyn(this, url, new OkHttpUtil.ResultCallback<String>() {
            // A failed description query is ignored, and mTvDesc keeps whatever text the layout
            // gave it.
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Log.d(TAG, "onResponse: " + response);
                Gson gson = new Gson();
                // Only a JSON object is parsed; an empty or non-JSON body is dropped.
                if (!response.startsWith("{"))
                    return;
                GasBookDesc gasBookDesc = gson.fromJson(response, GasBookDesc.class);
                // Code 200 with datas shows the description; a missing datas leaves the view
                // unchanged; any other code goes to showApiError.
                if (200 == gasBookDesc.getCode()) {
                    GasBookDesc.DatasBean datas = gasBookDesc.getDatas();
                    if (datas != null) {
                        String gas_book_type_body = datas.getGas_book_type_body();
                        mTvDesc.setText(gas_book_type_body);
                    }
                } else {
                    ShopHelper.showApiError(myApplication, response);
                }
            }
        });


    }

    private void bindViews() {
        mEtName = (EditText) findViewById(R.id.etName);
        mEtPhone = (EditText) findViewById(R.id.etPhone);
        mEtArea = (TextView) findViewById(R.id.etArea);
        mTvDesc = (TextView) findViewById(R.id.tvDesc);
        mEtAddress = (EditText) findViewById(R.id.etAddress);
        mEtPs = (EditText) findViewById(R.id.etPs);
        mBtnSubmit = (Button) findViewById(R.id.btnSubmit);

        mEtName.addTextChangedListener(this);
        mEtPhone.addTextChangedListener(this);
        // mEtArea is a plain TextView, but the dialog's setText still fires this watcher, so
        // choosing an area updates the button state.
        mEtArea.addTextChangedListener(this);
        mEtAddress.addTextChangedListener(this);

        // Tapping the area view opens the address picker rather than the keyboard.
        mEtArea.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit:
                submit();
                break;
            case R.id.etArea:
                showDialog();
                break;
            default:
                break;
        }
    }

    private void submit() {
        // The activated state means all four inputs were non-empty at the last text change, and a
        // first area id other than empty or "-1" means the dialog was confirmed; failing either
        // shows the empty-input toast.
        if (mBtnSubmit.isActivated() && !TextUtils.isEmpty(gas_book_area_id1) && !"-1".equals(gas_book_area_id1)) {

            String remark = mEtPs.getText().toString();
            String url = "https://www.shop.example/mobile/index.php?act=gas_book&op=gas_book_add";
            Map<String, String> params = new HashMap<>();
            params.put("key", myApplication.getLoginKey());
            params.put("true_name", name);
            params.put("mob_phone", phone);
            params.put("address", address);
            params.put("gas_book_type_id", mGas_book_type_id);
            params.put("gas_book_area_id1", gas_book_area_id1);
            params.put("gas_book_area_id2", gas_book_area_id2);
            params.put("gas_book_area_id3", gas_book_area_id3);
            params.put("area_info", area);
            // The remark is optional and is sent as an empty string when blank.
            params.put("remark", TextUtils.isEmpty(remark) ? "" : remark);
            OkHttpUtil.postAsyn(myApplication, url, new OkHttpUtil.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    Log.e(TAG, "onError: " + e);
                }

                @Override
                public void onResponse(String response) {
                    Log.d(TAG, "onResponse: " + response);
                    // As with the description, only a JSON object body is parsed, and other bodies
                    // are only logged.
                    if (response.startsWith("{")) {
                        parse(response);
                    }
                }
            }, params);
        } else {
            T.showShort(myApplication, "输入不能为空！");
        }

    }

    private void parse(String json) {
        try {
            JSONObject object = new JSONObject(json);
            int code = object.getInt("code");
            // On code 200, the booking is confirmed, RESULT_OK goes back as both the result code
            // and the "success" extra, and the screen closes.
            if (200 == code) {
                T.showShort(myApplication, "预约成功！");
                //获取预约id


                JSONObject objectDatas = object.optJSONObject("datas");
                int gas_book_id = objectDatas == null ? 0 : objectDatas.optInt("gas_book_id");
                Intent intent = new Intent();
                intent.putExtra("success", RESULT_OK);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                // Any other code hands the whole body to showApiError to show the server's
                // message.
                ShopHelper.showApiError(myApplication, json);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void showDialog() {
        // The dialog is built once; the confirm listener is set again on every show, which
        // replaces it with an equivalent one.
        if (myAddressDialog == null) {
            myAddressDialog = new NCAddressDialog(this);
            myAddressDialog.setAddressTitle("选择地区");
        }
        myAddressDialog.setOnAddressDialogConfirm(new INCOnAddressDialogConfirm() {
            @Override
            public void onAddressDialogConfirm(String cityId, String areaId, String threeareaId, String areaInfo) {
                // All three ids are overwritten together, so they always come from a single
                // confirmation; setText then fires afterTextChanged.
                gas_book_area_id1 = cityId;
                gas_book_area_id2 = areaId;
                gas_book_area_id3 = threeareaId;
                mEtArea.setText(areaInfo);
            }
        });
        myAddressDialog.show();
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // All four inputs are read again on any change, whichever field changed.
        name = mEtName.getText().toString();
        phone = mEtPhone.getText().toString();
        area = mEtArea.getText().toString();
        address = mEtAddress.getText().toString();
        // For example, with name, phone and address filled but no area, the button stays inactive,
        // and submit shows the empty-input toast.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(area) && !TextUtils.isEmpty(address)) {
            mBtnSubmit.setActivated(true);
        } else {
            mBtnSubmit.setActivated(false);
        }
    }
}
