/*
 * Contract a load-more footer view implements so the refresh view can size, show, hide and update
 * it through its load states.
 */
package net.norrato.b2b2c.android.xrefresh.callback;

import net.norrato.b2b2c.android.xrefresh.XRefreshView;

/**
 * 上拉加载更多视图的回调
 */
public interface IFooterCallBack {

    void callWhenNotAutoLoadMore(final XRefreshView.XRefreshViewListener listener);

    int getFooterHeight();

    void show();
    void hide();

    void onStateReady();
    void onStateRefreshing();
    void onStateFinish();
    void onStateComplete();

}
