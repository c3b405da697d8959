/*
 * Sends GET and form-POST requests through one shared OkHttpClient without blocking the caller.
 * Each call is enqueued, and okhttp's background callback posts the outcome to the main looper, so
 * ResultCallback always runs on the main thread. A null callback drops the result. Any reply with
 * a body reaches onResponse, whatever its HTTP status.
 */
package net.norrato.b2b2c.android.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.Map;

/**
 * Asynchronous GET and form POST; the callback runs on the main thread with the reply's body.
 */
public class OkHttpUtil {

	private static final OkHttpClient client = new OkHttpClient();
	/**
	 * Bound to the main looper, so posted runnables run on the UI thread whichever thread first
	 * used this class.
	 */
	private static final Handler handler = new Handler(Looper.getMainLooper());

	public static abstract class ResultCallback<T> {
		public abstract void onError(Request request, Exception e);

		public abstract void onResponse(T response);
	}

	public static class Param {
		String key;
		String value;

		public Param(String key, String value) {
			this.key = key;
			this.value = value;
		}
	}

	public static void getAsyn(Context context, String url, ResultCallback<String> callback) {
		// The context only tags the request and may be null, as RemoteDataHandler passes it.
		deliver(new Request.Builder().url(url).tag(context).build(), callback);
	}

	/**
	 * A null value is left out of the form.
	 */
	public static void postAsyn(Context context, String url, ResultCallback<String> callback, Map<String, String> params) {
		FormEncodingBuilder form = new FormEncodingBuilder();
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (entry.getValue() != null) {
					form.add(entry.getKey(), entry.getValue());
				}
			}
		}
		deliver(new Request.Builder().url(url).tag(context).post(form.build()).build(), callback);
	}

	public static void postAsyn(Context context, String url, ResultCallback<String> callback, Param... params) {
		FormEncodingBuilder form = new FormEncodingBuilder();
		for (Param param : params) {
			// A pair with a null value is skipped, as in the map form.
			if (param.value != null) {
				form.add(param.key, param.value);
			}
		}
		deliver(new Request.Builder().url(url).tag(context).post(form.build()).build(), callback);
	}

	private static void deliver(Request request, final ResultCallback<String> callback) {
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(final Request request, final IOException e) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (callback != null) {
							callback.onError(request, e);
						}
					}
				});
			}

			@Override
			public void onResponse(Response response) throws IOException {
				// The body is read here, on okhttp's thread, because reading it is blocking I/O;
				// the text is posted, not the Response.
				final String body = response.body().string();
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (callback != null) {
							callback.onResponse(body);
						}
					}
				});
			}
		});
	}
}
