package net.norrato.b2b2c.android.common;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import net.norrato.b2b2c.android.ui.home.GasWrittingCardWaitActivity;
import net.norrato.b2b2c.android.ui.mine.RegistSTEP1Activity;

public class ShopHelper {

	/**
	 * True with a login key; without one the user is sent to sign up.
	 */
	public static boolean isLogin(Context context, String loginKey) {
		if (!TextUtils.isEmpty(loginKey)) {
			return true;
		}
		context.startActivity(new Intent(context, RegistSTEP1Activity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		return false;
	}

	/**
	 * Shows the error of a reply: json is either its datas or the whole envelope.
	 */
	public static void showApiError(Context context, String json) {
		String error = JsonUtil.getString(JsonUtil.getString(json, "datas"), "error");
		if (TextUtils.isEmpty(error)) {
			error = JsonUtil.getString(json, "error");
		}
		showMessage(context, TextUtils.isEmpty(error) ? "网络异常" : error);
	}

	public static void showMessage(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Opens the recharges waiting to be written, for the kiosk last scanned; with no kiosk scanned
	 * it opens nothing.
	 */
	public static void goToGasWrittingCardWait(Context context) {
		if (Global.MAC_CLIENT == null) {
			return;
		}
		Intent intent = new Intent(context, GasWrittingCardWaitActivity.class);
		intent.putExtra("mac_client", Global.MAC_CLIENT);
		intent.putExtra("num_client", Global.NUM_CLIENT);
		context.startActivity(intent);
	}
}
