/*
 * Lets a user set a new password, using a phone number and captcha that arrive as extras on the
 * launching intent. onCreate inflates the layout, masks the password field, and routes four click
 * targets to the shared onClick. It then copies the extras into phone and captcha. Pressing OK
 * disables the button and calls regetPsw, which checks the entry and posts it together with phone
 * and captcha. The button is enabled again on every path except success, where the screen closes.
 */
package net.norrato.b2b2c.android.ui.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;

import net.norrato.b2b2c.android.BaseActivity;
import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.common.MyExceptionHandler;
import net.norrato.b2b2c.android.common.ShopHelper;
import net.norrato.b2b2c.android.http.RemoteDataHandler;
import net.norrato.b2b2c.android.http.ResponseData;

public class ChangePswActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * The only input on this screen; the show-password control toggles its masking and the delete
	 * icon clears it.
	 */
	private EditText etPassword;
	/**
	 * Filled by initGNData from the intent extras and sent unchanged with the reset request.
	 */
	String phone,captcha;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_psw);
		MyExceptionHandler.getInstance().setContext(this);

		
		initView();
		addListener();
		
		initGNData();
	}

	private void initView() {
		etPassword = (EditText) findViewById(R.id.etPassword);
		etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
	}

	private void addListener() {
		findViewById(R.id.ll_showpsw).setOnClickListener(this);
		findViewById(R.id.iv_delete).setOnClickListener(this);
		findViewById(R.id.tv_ok).setOnClickListener(this);
		findViewById(R.id.iv_back).setOnClickListener(this);
	}

	private void initGNData() {
		try {
			phone=getIntent().getStringExtra("phone");
			captcha=getIntent().getStringExtra("captcha");
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.iv_delete:
			etPassword.setText("");
			break;
		case R.id.ll_showpsw:
			// The selected state records whether the password is visible: selected means plain
			// text, so a press on a selected view masks it again, and the state flips below.
			if (v.isSelected()) {
				etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
			} else {
				etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			}
			v.setSelected(!v.isSelected());
			break;
		case R.id.tv_ok:
			// Disabled before validation so repeated taps cannot send several requests; regetPsw
			// re-enables it when it stops early or the server rejects the change.
			v.setEnabled(false);
			regetPsw();
			break;
		default:
			break;
		}
	}

	/**
	 * 重置密码
	 */
	private void regetPsw() {
		if (TextUtils.isEmpty(etPassword.getText().toString())) {
			showShortT("请输入新密码");
			findViewById(R.id.tv_ok).setEnabled(true);
			return;
		}
		int length = etPassword.getText().toString().length();
		// Length is counted in chars, so a 5-char entry such as "abc12" and a 21-char entry are
		// both rejected, while 6 and 20 pass.
		if (length < 6 || length > 20) {
			showShortT("请输入6-20位密码");
			findViewById(R.id.tv_ok).setEnabled(true);
			return;
		}
		String url = "https://www.shop.example/mobile/index.php?act=connect&op=find_password";
		Map<String, String> param = new HashMap<String, String>();
		param.put("phone", phone);
		param.put("captcha", captcha);
		param.put("password", etPassword.getText().toString());
		param.put("client", "android");

		RemoteDataHandler.asyncPostDataString(url, param, new RemoteDataHandler.Callback() {

			@Override
			public void dataLoaded(ResponseData data) {
				String json = data.getJson();
				// Only code 200 closes the screen; any other code shows the server message from
				// the raw JSON and lets the user retry.
				if (data.getCode() == 200) {
					showShortT("密码修改成功");
					finish();
				}else {
					ShopHelper.showApiError(ChangePswActivity.this, json);
					findViewById(R.id.tv_ok).setEnabled(true);
				}

			}
		});
	}

}
