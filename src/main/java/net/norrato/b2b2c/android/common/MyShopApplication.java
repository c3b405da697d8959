package net.norrato.b2b2c.android.common;

import android.app.Application;
import android.content.SharedPreferences;

import net.norrato.b2b2c.android.utils.ImagLoaderUtils;

import org.xutils.x;

/**
 * The application: one instance, and the member's login key kept across restarts.
 */
public class MyShopApplication extends Application {

	private static MyShopApplication instance;
	private SharedPreferences sp;

	public static MyShopApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		sp = getSharedPreferences("shop", MODE_PRIVATE);
		x.Ext.init(this);
		ImagLoaderUtils.initImageLoader(this);
		MyExceptionHandler.getInstance().setContext(this);
		Thread.setDefaultUncaughtExceptionHandler(MyExceptionHandler.getInstance());
	}

	/**
	 * Empty when logged out.
	 */
	public String getLoginKey() {
		return sp.getString("loginKey", "");
	}

	public void setLoginKey(String loginKey) {
		sp.edit().putString("loginKey", loginKey).apply();
	}
}
