/*
 * Shows confirm and list dialogs and keeps the one shown last in a static field, so dismiss() can
 * close it from anywhere. Showing a new dialog replaces that reference. An earlier dialog that is
 * still open can then no longer be closed by dismiss().
 */
package net.norrato.b2b2c.android.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * Message and list dialogs; the one shown last can be closed by dismiss().
 */
public class AlertDialogUtils {

	private static AlertDialog dialog;

	public interface DialogListener {
		void Dialogok();

		void Dialogcancel();
	}

	public interface DialogItemListener {
		void dialogItemClick(int position);
	}

	/**
	 * Shows only the OK button. With setCancelable(false), the member must tap it unless dismiss()
	 * closes the dialog.
	 */
	public static void showDialog(String title, String msg, String okText, Context context, DialogListener listener) {
		showDialog(title, msg, okText, null, context, listener);
	}

	public static void showDialog(String title, String msg, String okText, String cancelText, Context context, final DialogListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(msg).setCancelable(false)
				.setPositiveButton(okText, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						listener.Dialogok();
					}
				});
		// A null cancelText leaves out the second button, so Dialogcancel is never called.
		if (cancelText != null) {
			builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface d, int which) {
					listener.Dialogcancel();
				}
			});
		}
		// A null or empty title leaves the dialog untitled.
		if (!TextUtils.isEmpty(title)) {
			builder.setTitle(title);
		}
		dialog = builder.show();
	}

	public static void showListDialog(String title, Context context, String[] items, final DialogItemListener listener) {
		dialog = new AlertDialog.Builder(context).setTitle(title)
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						listener.dialogItemClick(which);
					}
				}).show();
	}

	public static void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
