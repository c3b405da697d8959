/*
 * Contract a pull-to-refresh header implements so the refresh view can report drag progress and
 * drive its state changes.
 */
package net.norrato.b2b2c.android.xrefresh.callback;

/**
 * 下拉刷新视图的回调
 */
public interface IHeaderCallBack {

    void onHeaderMove(double headerMovePercent, int offsetY, int deltaY);

    int getHeaderHeight();

    void show();

    void hide();

    void onStateNormal();
    void onStateReady();
    void onStateRefreshing();
    void onStateFinish();

    void setRefreshTime(final long refreshTime);
}
