/*
 * Gives subclasses shared helpers: a lazily created loading dialog that is closed in onDestroy,
 * short toasts, view lookup inside itemView, and checks for GPS, Bluetooth and whether an app
 * package is installed. onCreate fills application and context, so helpers that use context work
 * only after it has run, and helpers that use getActivity need the fragment to be attached.
 */
package net.norrato.b2b2c.android.base;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.common.MyShopApplication;
import net.norrato.b2b2c.android.custom.LoadingDialog;

public class BaseFragment extends Fragment {
	protected MyShopApplication application;
	/**
	 * Root view searched by findView; subclasses must assign it before calling findView.
	 */
	public View itemView;
	protected Context context;
	LoadingDialog dialog;
	/**
	 * Package names meant to be passed to checkApkExist.
	 */
	public static final String ZFB = "com.eg.android.AlipayGphone";
	public static final String WX = "com.tencent.mm";
	public static final String NY= "com.android.bankabc";


	@SuppressWarnings({ "unused", "unchecked" })
	public <T extends View> T findView(int viewId) {
		// If itemView is still null, the NullPointerException is caught and null is returned. The
		// cast to T is unchecked, so a wrong view type fails only at the caller.
		try {
			return (T) (itemView.findViewById(viewId));
		} catch (Exception e) {

		}
		return null;
	}

	public void showToastS(String ss) {
		Toast.makeText(this.getActivity(), ss, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		application = MyShopApplication.getInstance();
		context = this.getActivity();

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	public void showLoadingDialog(DialogInterface.OnDismissListener listener) {
		// One dialog is created on first use and reused by every later call of either
		// showLoadingDialog overload.
		if (dialog == null){
			dialog = new LoadingDialog(getActivity(),R.style.selectorDialog);
		}
		dialog.showDialog(listener);

	}

	public void showLoadingDialog() {
		if (dialog == null){
			dialog = new LoadingDialog(getActivity(),R.style.selectorDialog);
		}
		dialog.showDialog(null);
	}

	/**
	 * 取消LoadingDialog
	 */
	public void dismissLoadingDialog() {
		if (dialog != null && dialog.isShowing()){
			dialog.dismiss();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Closes a dialog that is still showing when the fragment is destroyed.
		dismissLoadingDialog();
	}

	public void showShortT(String msg) {
		Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
	}

	public boolean isGPSopen() {
		LocationManager alm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
		return alm.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	public boolean isBleOpen(){
		BluetoothAdapter blueadapter = BluetoothAdapter.getDefaultAdapter();//获取本地的BlueToothAdapter对象
		// getDefaultAdapter returns null on a device without Bluetooth; in that case a toast is
		// shown and false is returned.
		if (blueadapter == null){
			Toast.makeText(getActivity(), "该设备不支持蓝牙功能", Toast.LENGTH_SHORT).show();
			return false;
		}
		return blueadapter.isEnabled();
	}

	public boolean checkApkExist(String packageName) {
		if (TextUtils.isEmpty(packageName)){
			return false;
		}
		// getApplicationInfo throws NameNotFoundException for an unknown package, which becomes
		// false; null or empty names return false without any lookup.
		try {
			context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}




}
