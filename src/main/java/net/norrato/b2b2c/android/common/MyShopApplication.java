/*
 * Holds the process's application object and the state its screens share. onCreate stores the
 * instance, opens the private "shop" preferences, and starts xutils, the image loader and the
 * crash logger. The login key, user name and member id live in those preferences and survive
 * restarts. The checkout area, pickup store and chosen company are kept in memory only.
 */
package net.norrato.b2b2c.android.common;

import android.app.Application;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;

import net.norrato.b2b2c.android.bean.CompanyBean;
import net.norrato.b2b2c.android.bean.ZitidianBean;
import net.norrato.b2b2c.android.http.RemoteDataHandler;
import net.norrato.b2b2c.android.http.ResponseData;
import net.norrato.b2b2c.android.utils.ImagLoaderUtils;

import org.xutils.x;

import java.util.HashMap;

/**
 * The application: one instance, and the member's login key kept across restarts.
 */
public class MyShopApplication extends Application {

	/**
	 * Stays null until onCreate runs.
	 */
	private static MyShopApplication instance;
	private CompanyBean companyBean;
	private ZitidianBean.DatasBean.ChainListBean zitidianbean;
	/** The area chosen at checkout: province, city and district ids. */
	private static String mcityId, mareaId, mThreeareaId;
	/** The currency sign put before amounts. */
	public String moneyRmb = "￥";
	private SharedPreferences sp;

	public static MyShopApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// Every preference getter and setter below needs this, so none of them may be called
		// before onCreate.
		sp = getSharedPreferences("shop", MODE_PRIVATE);
		x.Ext.init(this);
		ImagLoaderUtils.initImageLoader(this);
		// The handler records whatever default handler was installed when it was built, so it has
		// to exist before the next line replaces the default; getInstance builds it here if
		// nothing built it earlier.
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
		// apply updates the in-memory preferences at once and writes them to disk in the
		// background.
		sp.edit().putString("loginKey", loginKey).apply();
	}

	public void setUserName(String userName) {
		sp.edit().putString("userName", userName).apply();
	}

	public void setMemberID(String memberId) {
		sp.edit().putString("memberId", memberId).apply();
	}

	public static String getMcityId() {
		return mcityId;
	}

	public static String getMareaId() {
		return mareaId;
	}

	public static String getmThreeareaId() {
		return mThreeareaId;
	}

	public static void setArea(String cityId, String areaId, String threeareaId) {
		mcityId = cityId;
		mareaId = areaId;
		mThreeareaId = threeareaId;
	}

	/** The pickup store chosen at checkout. */
	public ZitidianBean.DatasBean.ChainListBean getZitidianbean() {
		return zitidianbean;
	}

	public void setZitidianbean(ZitidianBean.DatasBean.ChainListBean zitidianbean) {
		this.zitidianbean = zitidianbean;
	}

	/** The company the member chose last. */
	public CompanyBean getCompanyBean() {
		return companyBean;
	}

	public void setCompanyBean(CompanyBean companyBean) {
		this.companyBean = companyBean;
	}

	/**
	 * The device's longitude, from its last known location; 0 when none is known.
	 */
	public double getLon() {
		Location location = lastLocation();
		return location == null ? 0 : location.getLongitude();
	}

	public double getLat() {
		Location location = lastLocation();
		return location == null ? 0 : location.getLatitude();
	}

	/**
	 * Returns the first non-null last-known fix among the enabled providers. Without location
	 * permission the SecurityException gives null, so getLon and getLat return 0.
	 */
	private Location lastLocation() {
		LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
		for (String provider : manager.getProviders(true)) {
			try {
				Location location = manager.getLastKnownLocation(provider);
				if (location != null) {
					return location;
				}
			} catch (SecurityException e) {
				return null;
			}
		}
		return null;
	}

	/**
	 * Loads the member's info and keeps their name and id from it.
	 */
	public void loadingUserInfo(String key, String memberId) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("key", key);
		params.put("member_id", memberId);
		RemoteDataHandler.asyncPostDataString("https://www.shop.example/mobile/index.php?act=member_index&op=index", params, new RemoteDataHandler.Callback() {
			@Override
			public void dataLoaded(ResponseData data) {
				// RemoteDataHandler reports network and parse failures as code 0, so those leave
				// the stored name and id unchanged.
				if (data.getCode() == 200) {
					// member_info is an object, which getString returns as JSON text for the two
					// reads after it.
					String info = JsonUtil.getString(data.getJson(), "member_info");
					setUserName(JsonUtil.getString(info, "user_name"));
					setMemberID(JsonUtil.getString(info, "member_id"));
				}
			}
		});
	}
}
