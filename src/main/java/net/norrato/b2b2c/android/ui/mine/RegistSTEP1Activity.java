/*
 * Drives the first step of sign-up or password reset from one form. A link toggles between the two
 * modes, which changes the title, the SMS captcha type and the screen the next step opens. The
 * phone and the typed captcha are passed on without being checked against the server. This screen
 * stays underneath, and onResume closes it with RESULT_OK once a login key exists.
 */
package net.norrato.b2b2c.android.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;

import net.norrato.b2b2c.android.BaseActivity;
import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.common.MyExceptionHandler;
import net.norrato.b2b2c.android.common.ShopHelper;
import net.norrato.b2b2c.android.http.RemoteDataHandler;
import net.norrato.b2b2c.android.http.ResponseData;

/**
 * First step of sign-up, and of setting a new password: the phone gets an SMS captcha, and both
 * go on to the next step. Once the member is signed up, it returns RESULT_OK to its caller.
 */
public class RegistSTEP1Activity extends BaseActivity implements View.OnClickListener {

	private EditText etPhone, etCaptcha;
	/** Setting a new password instead of signing up. */
	private boolean findPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist_step1);
		MyExceptionHandler.getInstance().setContext(this);
		setCommonHeader("注册");
		etPhone = (EditText) findViewById(R.id.etPhone);
		etCaptcha = (EditText) findViewById(R.id.etCaptcha);
		findViewById(R.id.tv_get_captcha).setOnClickListener(this);
		findViewById(R.id.tv_next).setOnClickListener(this);
		findViewById(R.id.tv_find_password).setOnClickListener(this);
	}

	/**
	 * Checked on every resume. It fires when the screen is opened while already logged in, and
	 * when a later step has stored a login key and the member comes back here.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (!TextUtils.isEmpty(application.getLoginKey())) {
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_get_captcha:
				getCaptcha();
				break;
			case R.id.tv_next:
				next();
				break;
			case R.id.tv_find_password:
				// Only this flag changes between modes; a captcha requested before toggling was
				// sent with the other type.
				findPassword = !findPassword;
				setCommonHeader(findPassword ? "找回密码" : "注册");
				((TextView) v).setText(findPassword ? "注册新用户" : "忘记密码");
				break;
		}
	}

	private void getCaptcha() {
		String phone = etPhone.getText().toString().trim();
		// Eleven digits with a leading 1 pass; ten digits, or a number with a +86 prefix, are
		// refused.
		if (!phone.matches("1\\d{10}")) {
			showShortT("请输入正确的手机号");
			return;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("phone", phone);
		// 1: sign-up, 3: a new password
		params.put("type", findPassword ? "3" : "1");
		RemoteDataHandler.asyncPostDataString("https://www.shop.example/mobile/index.php?act=connect&op=get_sms_captcha", params, new RemoteDataHandler.Callback() {
			@Override
			public void dataLoaded(ResponseData data) {
				if (data.getCode() == 200) {
					showShortT("验证码已发送");
				} else {
					ShopHelper.showApiError(RegistSTEP1Activity.this, data.getJson());
				}
			}
		});
	}

	private void next() {
		String phone = etPhone.getText().toString().trim();
		String captcha = etCaptcha.getText().toString().trim();
		if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(captcha)) {
			showShortT("请输入手机号和验证码");
			return;
		}
		// This screen is not finished, so it stays below the next one and its onResume can close
		// it after sign-up.
		Intent intent = new Intent(this, findPassword ? ChangePswActivity.class : RegistSTEP2Activity.class);
		intent.putExtra("phone", phone);
		intent.putExtra("captcha", captcha);
		startActivity(intent);
	}
}
