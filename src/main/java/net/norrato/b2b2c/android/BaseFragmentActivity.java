/*
 * Base of fragment screens. It keeps the context and application like BaseActivity and reuses its
 * header helper. requestPermit checks each permission first and only shows the system dialog when
 * one is missing. The result comes back through onRequestPermissionsResult to permissionGranted or
 * permissionDenied, which subclasses override.
 */
package net.norrato.b2b2c.android;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;

import net.norrato.b2b2c.android.common.MyShopApplication;

/**
 * Base of the screens that host fragments: the common header and runtime permissions.
 */
public class BaseFragmentActivity extends FragmentActivity {

	protected Context context;
	protected MyShopApplication application;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		application = MyShopApplication.getInstance();
	}

	public void setCommonHeader(String title) {
		BaseActivity.setCommonHeader(this, title);
	}

	/**
	 * Asks for the permissions; the answer comes to permissionGranted or permissionDenied with the
	 * same request code.
	 */
	public void requestPermit(int requestCode, String... permissions) {
		// If even one permission is missing, all listed permissions are requested again together
		// under the same code.
		for (String permission : permissions) {
			if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(this, permissions, requestCode);
				return;
			}
		}
		// When every permission is already held, the grant is reported at once and no dialog
		// appears.
		permissionGranted(requestCode);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		for (int result : grantResults) {
			// A single refusal makes the whole request count as denied.
			if (result != PackageManager.PERMISSION_GRANTED) {
				permissionDenied(requestCode);
				return;
			}
		}
		permissionGranted(requestCode);
	}

	/**
	 * Empty by default; subclasses override whichever answer they act on.
	 */
	public void permissionGranted(int requestCode) {
	}

	public void permissionDenied(int requestCode) {
	}
}
