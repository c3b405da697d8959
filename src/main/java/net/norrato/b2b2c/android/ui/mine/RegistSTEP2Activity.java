/*
 * Second registration step: it takes the phone number and captcha from the launching intent, then
 * collects an invite code, a password with confirmation, and an agreement toggle. regist checks
 * the fields locally and posts everything to the SMS-register endpoint. On success it stores the
 * login key, user name and member id in the application object, sends a broadcast, moves on and
 * finishes. onCreate must run initView before addListener, because the listeners attach to the
 * views initView looks up.
 */
package net.norrato.b2b2c.android.ui.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import java.util.HashMap;

import net.norrato.b2b2c.android.BaseActivity;
import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.bean.Login;
import net.norrato.b2b2c.android.common.MyExceptionHandler;
import net.norrato.b2b2c.android.common.MyShopApplication;
import net.norrato.b2b2c.android.common.ShopHelper;
import net.norrato.b2b2c.android.http.RemoteDataHandler;
import net.norrato.b2b2c.android.http.ResponseData;

public class RegistSTEP2Activity extends BaseActivity implements View.OnClickListener {


    /**
     * Read once from the intent extras in onCreate (null if the extra is absent) and sent
     * unchanged in the register request.
     */
    String phone, captcha;
    /**
     * Acts as the agreement checkbox through its selected state; regist refuses to submit until it
     * is selected.
     */
    private View ll_xieyi;
    private EditText etInviteCode, etPassword, reetPassword;
    private MyShopApplication myApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, or every findViewById returns null.
        setContentView(R.layout.activity_regist_step2);
        MyExceptionHandler.getInstance().setContext(this);
        myApplication = (MyShopApplication) getApplicationContext();
        phone = getIntent().getStringExtra("phone");
        captcha = getIntent().getStringExtra("captcha");
        initView();
        addListener();
        initGNData();
    }

    private void initView() {
        ll_xieyi = findViewById(R.id.ll_xieyi);
        etInviteCode = (EditText) findViewById(R.id.etInviteCode);
        etPassword = (EditText) findViewById(R.id.etPassword);
        reetPassword = (EditText) findViewById(R.id.reetPassword);

    }

    private void addListener() {
        ll_xieyi.setOnClickListener(this);
        findViewById(R.id.tv_regist).setOnClickListener(this);
        findViewById(R.id.btnBack).setOnClickListener(this);
    }

    private void initGNData() {

    }

    /*
             * 条款点击事件
             */
    public void btnMemberDocumentClick(View v) {
        // Hands the terms page to whichever app handles ACTION_VIEW for an https URI; this
        // activity stays on the back stack.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://www.shop.example/wap/tmpl/member/document.html"));
        startActivity(intent);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_xieyi:
                // Flipping the selected state is the whole agreement mechanism; regist reads it
                // back with isSelected.
                v.setSelected(!v.isSelected());
                break;
            case R.id.tv_regist:
                // The button is disabled before regist so a second tap cannot send a duplicate
                // request; every rejecting branch and the non-200 response re-enable it.
                v.setEnabled(false);
                regist();
                break;
            case R.id.btnBack:
                finish();
                break;
        }
    }


    public void regist() {
        // Appending "" turns each Editable into a String.
        String invitecode = etInviteCode.getText() + "";
        String password = etPassword.getText() + "";
        String repassword = reetPassword.getText() + "";
        if (TextUtils.isEmpty(password)) {
            showShortT("请输入密码");
            findViewById(R.id.tv_regist).setEnabled(true);
            return;
        }
        int length = password.length();

        // Bounds are inclusive: 5 characters are rejected, 6 and 20 pass, 21 is rejected.
        if (length < 6 || length > 20) {
            ShopHelper.showMessage(this, "请输入6-20位密码");
            findViewById(R.id.tv_regist).setEnabled(true);
            return;
        }
        // Compared only after the length check, so a short password reports length first even if
        // the two fields differ.
        if (!password.equals(repassword)) {
            showShortT("两次密码不一致");
            findViewById(R.id.tv_regist).setEnabled(true);
            return;
        }
        if (!ll_xieyi.isSelected()) {
            showShortT("请同意用户协议");
            findViewById(R.id.tv_regist).setEnabled(true);
            return;
        }


        HashMap<String, String> params = new HashMap<String, String>();
        params.put("phone", phone);
        params.put("captcha", captcha);
        params.put("password", password);
        params.put("invitecode", invitecode);
        params.put("client", "android");

        RemoteDataHandler.asyncPostDataString("https://www.shop.example/mobile/index.php?act=connect&op=sms_register", params, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData responseData) {
                String json = responseData.getJson();
                // Only code 200 counts as success; any other code passes the raw json to
                // showApiError.
                if (responseData.getCode() == 200) {
                    Login login = Login.newInstanceList(json);

                    // The key and user id are stored first and then passed to loadingUserInfo,
                    // which loads the member's profile with them.
                    myApplication.setLoginKey(login.getKey());
                    myApplication.setUserName(login.getUsername());
                    myApplication.setMemberID(login.getUserid());
                    myApplication.loadingUserInfo(login.getKey(), login.getUserid());

                    // The broadcast's action is the string "2", so only receivers registered for
                    // that action hear it.
                    Intent mIntent = new Intent("2");
                    RegistSTEP2Activity.this.sendBroadcast(mIntent);
                    ShopHelper.goToGasWrittingCardWait(context);
                    finish();
                } else {
                    ShopHelper.showApiError(RegistSTEP2Activity.this, json);
                    findViewById(R.id.tv_regist).setEnabled(true);
                }
            }
        });

    }


}
