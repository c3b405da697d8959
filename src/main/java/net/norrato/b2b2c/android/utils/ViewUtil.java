package net.norrato.b2b2c.android.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class ViewUtil {

	/**
	 * Pages open in the view itself, with JavaScript and storage on.
	 */
	public static void setWebView(WebView webView, WebViewClient client) {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.setWebViewClient(client);
	}

	/**
	 * What the view shows, as a bitmap.
	 */
	public static Bitmap getCacheBitmapFromView(View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}
}
