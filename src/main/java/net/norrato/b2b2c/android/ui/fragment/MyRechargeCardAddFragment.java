/*
 * Adds a recharge card to the member's balance. A tap on submit checks the card number field and
 * posts the trimmed number through the login-aware post helper. On code 200 it confirms and clears
 * the field; otherwise it shows the backend's error.
 */
package net.norrato.b2b2c.android.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.HashMap;

import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.base.BaseFragment;
import net.norrato.b2b2c.android.common.ShopHelper;
import net.norrato.b2b2c.android.http.RemoteDataHandler;
import net.norrato.b2b2c.android.http.ResponseData;

/**
 * Tops up the recharge-card balance with a card's number.
 */
public class MyRechargeCardAddFragment extends BaseFragment implements View.OnClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		itemView = inflater.inflate(R.layout.fragment_recharge_card_add, container, false);
		findView(R.id.btnSubmit).setOnClickListener(this);
		return itemView;
	}

	@Override
	public void onClick(View v) {
		final EditText etCardSn = findView(R.id.etCardSn);
		// An empty field stops here with a prompt, so no request is made without a card number.
		if (TextUtils.isEmpty(etCardSn.getText())) {
			showToastS("请输入充值卡卡号");
			return;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("rc_sn", etCardSn.getText().toString().trim());
		RemoteDataHandler.asyncLoginPostDataString("https://www.shop.example/mobile/index.php?act=member_rechargecard&op=rechargecard_add", params, application, new RemoteDataHandler.Callback() {
			@Override
			public void dataLoaded(ResponseData data) {
				if (data.getCode() == 200) {
					showToastS("充值成功");
					// Clearing the field after success means a repeated tap hits the empty check
					// above instead of resending the same number.
					etCardSn.setText("");
				} else {
					ShopHelper.showApiError(getActivity(), data.getJson());
				}
			}
		});
	}
}
