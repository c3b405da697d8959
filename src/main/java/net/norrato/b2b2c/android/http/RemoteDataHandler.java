package net.norrato.b2b2c.android.http;

import com.squareup.okhttp.Request;

import net.norrato.b2b2c.android.common.MyShopApplication;
import net.norrato.b2b2c.android.common.OkHttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Calls the backend and hands its envelope to the callback on the main thread. A call that
 * fails on the network still calls back, with code 0 and an error.
 */
public class RemoteDataHandler {

	public interface Callback {
		void dataLoaded(ResponseData data);
	}

	public static void asyncPostDataString(String url, Map<String, String> params, Callback callback) {
		OkHttpUtil.postAsyn(null, url, envelope(callback), params);
	}

	/**
	 * The member's login key goes with the call.
	 */
	public static void asyncLoginPostDataString(String url, HashMap<String, String> params, MyShopApplication application, Callback callback) {
		if (!params.containsKey("key")) {
			params.put("key", application.getLoginKey());
		}
		asyncPostDataString(url, params, callback);
	}

	public static void asyncDataStringGet(String url, Callback callback) {
		OkHttpUtil.getAsyn(null, url, envelope(callback));
	}

	private static OkHttpUtil.ResultCallback<String> envelope(final Callback callback) {
		return new OkHttpUtil.ResultCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {
				callback.dataLoaded(new ResponseData(0, "{\"error\":\"网络连接失败\"}"));
			}

			@Override
			public void onResponse(String response) {
				try {
					JSONObject json = new JSONObject(response);
					callback.dataLoaded(new ResponseData(json.optInt("code"), json.optString("datas")));
				} catch (JSONException e) {
					callback.dataLoaded(new ResponseData(0, "{\"error\":\"数据错误\"}"));
				}
			}
		};
	}
}
