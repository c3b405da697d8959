/*
 * Shared base of plain screens. onCreate keeps the screen and the application singleton for
 * subclasses. The helpers change views found by fixed ids, so the screen's layout must contain the
 * header, back button and list-empty block they look up. A single loading dialog is made on first
 * use and reused after that.
 */
package net.norrato.b2b2c.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import net.norrato.b2b2c.android.common.MyShopApplication;
import net.norrato.b2b2c.android.custom.LoadingDialog;

/**
 * Base of the screens: the common header, the list-empty block, toasts and one loading dialog.
 */
public class BaseActivity extends Activity {

	protected Context context;
	protected MyShopApplication application;
	/**
	 * Created on first showLoadingDialog, then reused for every later show and dismiss.
	 */
	LoadingDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		application = MyShopApplication.getInstance();
	}

	public void setCommonHeader(String title) {
		setCommonHeader(this, title);
	}

	/**
	 * Puts the title in the header of the screen's layout; its back button closes the screen.
	 */
	static void setCommonHeader(final Activity activity, String title) {
		((TextView) activity.findViewById(R.id.tvCommonTitle)).setText(title);
		// Any activity can use this header, and its back button ends only that activity.
		activity.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
	}

	/**
	 * Fills the list-empty block without showing it; showListEmpty makes it visible.
	 */
	public void setListEmpty(int imageId, String title, String subTitle) {
		((ImageView) findViewById(R.id.ivListEmpty)).setImageResource(imageId);
		((TextView) findViewById(R.id.tvListEmptyTitle)).setText(title);
		((TextView) findViewById(R.id.tvListEmptySubTitle)).setText(subTitle);
	}

	public void showListEmpty() {
		findViewById(R.id.llListEmpty).setVisibility(View.VISIBLE);
	}

	public void hideListEmpty() {
		findViewById(R.id.llListEmpty).setVisibility(View.GONE);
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
		// Safe to call when nothing is showing or no dialog was ever made.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
