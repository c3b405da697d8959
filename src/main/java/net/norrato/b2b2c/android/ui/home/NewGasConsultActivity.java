/*
 * Submits a customer-service question: the user picks a question type from a list the server
 * provides, then enters the content and a phone number. The type list is fetched on the first tap
 * of the type row (getTypes, then parseConsultType, then showListDialog) and kept in mConsultList,
 * so later taps show the dialog straight away. Choosing an entry stores its id in mMct_id. submit
 * checks content, type and phone in that order before posting, and handleResult closes the screen
 * on code 200 or shows the server's error on 400. A separate phone label places a direct call once
 * the call permission is granted.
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
import net.norrato.b2b2c.android.bean.ConsultType;
import net.norrato.b2b2c.android.common.MyExceptionHandler;
import net.norrato.b2b2c.android.common.MyShopApplication;
import net.norrato.b2b2c.android.common.OkHttpUtil;
import net.norrato.b2b2c.android.common.T;
import net.norrato.b2b2c.android.utils.AlertDialogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class NewGasConsultActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = NewGasConsultActivity.class.getSimpleName();
    private MyShopApplication mApplication;

    private TextView mTvType;
    private EditText mEtContent;
    private Button mBtnSubmit;
    /**
     * Cache of question types, filled only by parseConsultType; once it is non-empty, taps on the
     * type row skip the network.
     */
    private List<ConsultType.DatasBean.TypeListBean> mConsultList = new ArrayList<>();
    /**
     * Id of the chosen type; it stays null until a dialog item is picked, and submit refuses to
     * post while it is empty.
     */
    private String mMct_id;
    private EditText edt_phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_gas_consult);
        setCommonHeader("提交客服咨询");
        bindViews();

        MyExceptionHandler.getInstance().setContext(this);
        // mApplication is assigned after bindViews, which is enough because it is only used from
        // click handlers and callbacks that run later.
        mApplication = MyShopApplication.getInstance();
    }

    private void bindViews() {
        mTvType = (TextView) findViewById(R.id.tvType);
        mEtContent = (EditText) findViewById(R.id.etContent);
        mBtnSubmit = (Button) findViewById(R.id.btnSubmit);
        edt_phone = (EditText) findViewById(R.id.edt_phone);

        mTvType.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);

        // ACTION_CALL dials directly instead of opening the dialer, so it needs the call-phone
        // permission at runtime, which is asked for first when not granted.
        findViewById(R.id.tv_zixun_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ActivityCompat.checkSelfPermission(NewGasConsultActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    // Request code 1 is the only permission request in this class, so
                    // onRequestPermissionsResult does not check the code.
                    ActivityCompat.requestPermissions(NewGasConsultActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                    return;
                }
                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse(String.format("tel:%s", "05550100000"))));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvType:
                // An empty cache triggers a fetch, whose success path opens the dialog itself;
                // otherwise the cached list is shown.
                if (mConsultList == null || mConsultList.size() == 0) {
                    getTypes();
                } else {
                    showListDialog();
                }

                break;
            case R.id.btnSubmit:
                submit();
                break;
            default:
                break;
        }
    }

    private void submit() {
        String consult_content = mEtContent.getText().toString();
        // Whitespace-only content is rejected as well, since "   " trims to "".
        if (TextUtils.isEmpty(consult_content) || consult_content.trim().equals("")) {
            Toast.makeText(mApplication, "请输入咨询内容！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(mMct_id)) {
            T.showShort(mApplication, "请选择咨询类型！");
            return;
        }
        // The phone number is only checked for being non-empty; its format is not validated.
        if (TextUtils.isEmpty(edt_phone.getText().toString())) {
            T.showShort(mApplication, "请输入手机号！");
            return;
        }
        String url = "https://www.shop.example/mobile/index.php?act=member_mallconsult&op=save_mallconsult";
        Map<String, String> params = new HashMap<>();
        params.put("key", mApplication.getLoginKey());
        params.put("type_id", mMct_id);
        params.put("consult_content", consult_content);
        params.put("phone", edt_phone.getText().toString());
        OkHttpUtil.postAsyn(mApplication, url, new OkHttpUtil.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e(TAG, "onError: " + e);
                T.showShort(mApplication, "网络异常");
            }

            @Override
            public void onResponse(String response) {
                Log.d(TAG, "onResponse: " + response);
                // Only JSON object bodies reach handleResult; other bodies are only logged.
                if (response.startsWith("{")) {
                    handleResult(response);
                }
            }
        }, params);
    }

    private void handleResult(String response) {
        try {
            JSONObject object = new JSONObject(response);
            int code = object.getInt("code");
            // Code 200 closes the screen without setting a result; code 400 shows datas.error; any
            // other code is silently ignored.
            if (200 == code) {
                T.showShort(mApplication, "提交成功");
                finish();
            } else if (400 == code) {
                // A missing datas or error field throws JSONException, which is caught below, so
                // no toast appears.
                JSONObject datas = object.getJSONObject("datas");
                String error = datas.getString("error");
                T.showShort(mApplication, error);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The loading dialog is closed by showListDialog, or on a network error or a non-200 reply.
     */
    public void getTypes() {
        showLoadingDialog();
        String url = "https://www.shop.example/mobile/index.php?act=member_mallconsult&op=mallconsulttype_list&key=" + mApplication.getLoginKey();
        OkHttpUtil.getAsyn(mApplication, url, new OkHttpUtil.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e(TAG, "onError: " + e);
                dismissLoadingDialog();
                T.showShort(mApplication, "网络异常");
            }

            @Override
            public void onResponse(String response) {
                Log.d(TAG, "onResponse: " + response);
                if (response.startsWith("{")) {
                    parseConsultType(response);
                }
            }
        });
    }

    private void parseConsultType(String response) {
        Gson gson = new Gson();
        // The same body is parsed twice: first into ConsultType for the list, and again as a
        // JSONObject on the error path.
        ConsultType consultType = gson.fromJson(response, ConsultType.class);
        int code = consultType.getCode();
        if (200 == code) {
            // The list is appended to, not replaced; getTypes is only reached from onClick while
            // the cache is empty.
            mConsultList.addAll(consultType.getDatas().getType_list());
            showListDialog();
        } else {
            dismissLoadingDialog();
            try {
                JSONObject object = new JSONObject(response);
                JSONObject datas = object.getJSONObject("datas");
                String error = datas.getString("error");
                Toast.makeText(mApplication, error, Toast.LENGTH_SHORT).show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void showListDialog() {
        // The loading dialog is closed first, so it also goes away on the early return when the
        // server sent no types.
        dismissLoadingDialog();
        if (mConsultList == null || mConsultList.size() == 0) {
            return;
        }
        // Names are placed at the same indexes as mConsultList, so a clicked position maps
        // straight back to its entry.
        String[] datas = new String[mConsultList.size()];
        for (int i = 0; i < mConsultList.size(); i++) {
            datas[i] = mConsultList.get(i).getMct_name();
        }
        AlertDialogUtils.showListDialog("选择咨询类型", this, datas, new AlertDialogUtils.DialogItemListener() {
            @Override
            public void dialogItemClick(int position) {
                // For example, picking position 2 stores the third entry's id and shows that
                // entry's name.
                mMct_id = mConsultList.get(position).getMct_id();
                mTvType.setText(mConsultList.get(position).getMct_name());
            }
        });
    }

    /** A granted call permission places the call that asked for it. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted request delivers an empty results array, which the length check treats as
        // not granted.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            findViewById(R.id.tv_zixun_phone).performClick();
    }
}
