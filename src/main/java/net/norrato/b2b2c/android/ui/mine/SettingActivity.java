/*
 * Sets the payment password. onClick checks the length and that both fields match, then posts the
 * password through the logged-in request helper. It closes the screen once the server answers 200.
 */
package net.norrato.b2b2c.android.ui.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import java.util.HashMap;

import net.norrato.b2b2c.android.BaseActivity;
import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.common.ShopHelper;
import net.norrato.b2b2c.android.http.RemoteDataHandler;
import net.norrato.b2b2c.android.http.ResponseData;

/**
 * Settings: the payment password that pays an order from the member's balances.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

	private EditText etPayPassword, etPayPasswordAgain;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		setCommonHeader("设置");
		etPayPassword = (EditText) findViewById(R.id.etPayPassword);
		etPayPasswordAgain = (EditText) findViewById(R.id.etPayPasswordAgain);
		findViewById(R.id.btnSubmit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Not trimmed, so spaces count toward the length and must match in both fields.
		String password = etPayPassword.getText().toString();
		// Lengths 6 through 20 pass; a 5-character or a 21-character password is refused before
		// the match check.
		if (password.length() < 6 || password.length() > 20) {
			showShortT("请输入6-20位支付密码");
			return;
		}
		if (!password.equals(etPayPasswordAgain.getText().toString())) {
			showShortT("两次密码不一致");
			return;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("password", password);
		// The error branch keeps the screen open with the typed values, so the member can try
		// again.
		RemoteDataHandler.asyncLoginPostDataString("https://www.shop.example/mobile/index.php?act=member_account&op=modify_paypwd", params, application, new RemoteDataHandler.Callback() {
			@Override
			public void dataLoaded(ResponseData data) {
				if (data.getCode() == 200) {
					showShortT("支付密码设置成功");
					finish();
				} else {
					ShopHelper.showApiError(SettingActivity.this, data.getJson());
				}
			}
		});
	}
}
