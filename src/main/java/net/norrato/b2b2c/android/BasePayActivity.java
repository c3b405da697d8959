package net.norrato.b2b2c.android;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import net.norrato.b2b2c.android.pay.PayUtils;

/**
 * Base of the screens that pay an order. Every payment channel reports its answer by the
 * broadcast ACTION_PAY_RESULT (extra "pay_result": success, fail or cancel; extra "screen": the
 * class of the screen that started the payment), which registPayResult maps to paySuccess,
 * payFaild or payCancel of that screen.
 */
public class BasePayActivity extends BaseActivity {

	public static final String ACTION_PAY_RESULT = "net.norrato.b2b2c.android.PAY_RESULT";

	/** What a paying screen does with a channel's answer. */
	interface PayResult {
		void paySuccess();

		void payCancel();

		void payFaild();
	}

	private BroadcastReceiver payReceiver;

	public void registPayResult() {
		payReceiver = registPayResult(this, new PayResult() {
			public void paySuccess() {
				BasePayActivity.this.paySuccess();
			}

			public void payCancel() {
				BasePayActivity.this.payCancel();
			}

			public void payFaild() {
				BasePayActivity.this.payFaild();
			}
		});
	}

	static BroadcastReceiver registPayResult(final Activity screen, final PayResult result) {
		BroadcastReceiver receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (!screen.getClass().getName().equals(intent.getStringExtra("screen"))) {
					return;
				}
				String answer = intent.getStringExtra("pay_result");
				if ("success".equals(answer)) {
					result.paySuccess();
				} else if ("cancel".equals(answer)) {
					result.payCancel();
				} else {
					result.payFaild();
				}
			}
		};
		IntentFilter filter = new IntentFilter(ACTION_PAY_RESULT);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			screen.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			screen.registerReceiver(receiver, filter);
		}
		return receiver;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (payReceiver != null) {
			unregisterReceiver(payReceiver);
		}
	}

	public void paySuccess() {
		dismissLoadingDialog();
	}

	public void payCancel() {
		dismissLoadingDialog();
	}

	public void payFaild() {
		dismissLoadingDialog();
	}

	/**
	 * Pays through the bank client; the bank app returns to the screen of class callbackClassName.
	 */
	public void startNongyePay(String paySn, String payType, String callbackClassName) {
		PayUtils.getNoneyePayData(paySn, payType, this, callbackClassName);
	}

	public void startUppPay(String paySn, String payType) {
		PayUtils.getUppData(paySn, payType, this);
	}

	/**
	 * No channel of this bank exists in the app.
	 */
	public void startICBCpay() {
		showShortT("暂不支持工商银行支付");
	}

	public boolean checkApkExist(String packageName) {
		if (TextUtils.isEmpty(packageName)) {
			return false;
		}
		try {
			getPackageManager().getApplicationInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
