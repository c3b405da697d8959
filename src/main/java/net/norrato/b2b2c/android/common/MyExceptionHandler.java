package net.norrato.b2b2c.android.common;

import android.content.Context;
import android.util.Log;

/**
 * Logs an uncaught exception with the screen that was current, then hands it to the handler
 * that was installed before.
 */
public class MyExceptionHandler implements Thread.UncaughtExceptionHandler {

	private static final MyExceptionHandler instance = new MyExceptionHandler();
	private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
	private Context context;

	public static MyExceptionHandler getInstance() {
		return instance;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e("MyExceptionHandler", "uncaught in " + context, ex);
		if (previous != null) {
			previous.uncaughtException(thread, ex);
		}
	}
}
