/*
 * Fragment-screen version of BasePayActivity. It registers the same pay-result receiver, filtered
 * to this screen's class name, and sends each answer to paySuccess, payCancel or payFaild. By
 * default each answer only dismisses the loading dialog. It starts the bank and UPP channels
 * through PayUtils. It also checks that Bluetooth and GPS are on before card work, and has its own
 * toast and loading dialog.
 */
package net.norrato.b2b2c.android;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.location.LocationManager;
import android.view.View;
import android.widget.Toast;

import net.norrato.b2b2c.android.custom.LoadingDialog;
import net.norrato.b2b2c.android.pay.PayUtils;

/**
 * Base of the fragment screens that pay, as BasePayActivity, with the Bluetooth and location
 * checks of the card-writing screens.
 */
public class BasePayFragmentActivity extends BaseFragmentActivity {

	private BroadcastReceiver payReceiver;
	/**
	 * This class has its own dialog, made on first showLoadingDialog and reused.
	 */
	LoadingDialog dialog;

	/**
	 * The cast is unchecked, so a view of the wrong type fails with ClassCastException where the
	 * result is assigned.
	 */
	@SuppressWarnings("unchecked")
	public <T extends View> T findView(int id) {
		return (T) findViewById(id);
	}

	public void registPayResult() {
		// Answers whose "screen" extra is not this class's name are ignored, so only the screen
		// that started the payment reacts.
		payReceiver = BasePayActivity.registPayResult(this, new BasePayActivity.PayResult() {
			public void paySuccess() {
				BasePayFragmentActivity.this.paySuccess();
			}

			public void payCancel() {
				BasePayFragmentActivity.this.payCancel();
			}

			public void payFaild() {
				BasePayFragmentActivity.this.payFaild();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters only when registPayResult was called, because unregistering a receiver that
		// was never registered throws.
		if (payReceiver != null) {
			unregisterReceiver(payReceiver);
		}
	}

	/**
	 * Subclasses override these and should call super, so the dialog is still dismissed.
	 */
	public void paySuccess() {
		dismissLoadingDialog();
	}

	public void payCancel() {
		dismissLoadingDialog();
	}

	public void payFaild() {
		dismissLoadingDialog();
	}

	public void startNongyePay(String paySn, String payType, String callbackClassName) {
		PayUtils.getNoneyePayData(paySn, payType, this, callbackClassName);
	}

	public void startUppPay(String paySn, String payType) {
		PayUtils.getUppData(paySn, payType, this);
	}

	public void requestPermitAsk(int requestCode, String... permissions) {
		requestPermit(requestCode, permissions);
	}

	/**
	 * Returns false with a toast when the device has no Bluetooth, and returns false silently when
	 * Bluetooth is only switched off.
	 */
	public boolean isBleOpen() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter == null) {
			showShortT("该设备不支持蓝牙功能");
			return false;
		}
		return adapter.isEnabled();
	}

	public boolean isGPSopen() {
		// Checks only the GPS provider; network location being on does not count.
		return ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	public void showShortT(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void showLoadingDialog() {
		if (dialog == null) {
			dialog = new LoadingDialog(this, R.style.selectorDialog);
		}
		dialog.showDialog(null);
	}

	public void dismissLoadingDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
