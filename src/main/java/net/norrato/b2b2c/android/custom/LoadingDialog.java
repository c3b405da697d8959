/*
 * A dialog that shows only a spinner and is opened through showDialog with a dismiss listener.
 */
package net.norrato.b2b2c.android.custom;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ProgressBar;

/**
 * A modal spinner.
 */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context, int themeResId) {
		super(context, themeResId);
		setContentView(new ProgressBar(context));
		// The Back key cannot close it, so code must dismiss it.
		setCancelable(false);
	}

	public void showDialog(DialogInterface.OnDismissListener listener) {
		setOnDismissListener(listener);
		show();
	}
}
