/*
 * A WebView that passes each scroll change to two optional listeners. One is told whether the page
 * is at its top, and the other is given the vertical offset. Each setter replaces its listener,
 * and null turns it off.
 */
package net.norrato.b2b2c.android.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView that reports its scrolling, and whether it is at the top.
 */
public class MyWebView extends WebView {

	public interface OnScrollToTopListener {
		void onScrollTopListener(boolean isTop);
	}

	public interface OnScrollListener {
		void onScroll(int scrollY);
	}

	private OnScrollToTopListener onScrollToTopListener;
	private OnScrollListener onScrollListener;

	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollToTopLintener(OnScrollToTopListener listener) {
		onScrollToTopListener = listener;
	}

	public void setOnScrollListener(OnScrollListener listener) {
		onScrollListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (onScrollToTopListener != null) {
			// A vertical offset of 0 is the top; every other offset reports false.
			onScrollToTopListener.onScrollTopListener(t == 0);
		}
		if (onScrollListener != null) {
			onScrollListener.onScroll(t);
		}
	}
}
