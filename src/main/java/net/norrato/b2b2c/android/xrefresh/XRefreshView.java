/*
 * Adds pull-to-refresh and load-more to a ScrollView by watching touches and scroll changes.
 * Dragging down by more than PULL_DISTANCE and releasing while the view is already at its top
 * calls onRefresh. Scrolling down into the bottom edge calls onLoadMore(false), but only when
 * loading more is enabled. The refreshing and loadingMore flags block repeat callbacks until the
 * owner calls stopRefresh or endLoadMore. No load-more starts while a refresh is running.
 */
package net.norrato.b2b2c.android.xrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * Pull to refresh and load more around one list: a pull down at the top asks for a refresh, and
 * reaching the bottom asks for more while more may be loaded.
 */
public class XRefreshView extends ScrollView {

    /**
     * Compared with the raw screen Y distance between the down and up events, so it is in raw
     * pixels, not density-independent units.
     */
    private static final float PULL_DISTANCE = 120;

    public interface XRefreshViewListener {
        void onRefresh();

        void onLoadMore(boolean isSilence);
    }

    public static class SimpleXRefreshListener implements XRefreshViewListener {
        @Override
        public void onRefresh() {
        }

        @Override
        public void onLoadMore(boolean isSilence) {
        }
    }

    private XRefreshViewListener listener;
    private boolean pullLoadEnable;
    private boolean refreshing;
    private boolean loadingMore;
    /**
     * The value -1 means no gesture is in progress. It is reset after every up event, so an up
     * event without a matching down never triggers a refresh.
     */
    private float downY = -1;

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        this.listener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    public void stopRefresh() {
        refreshing = false;
    }

    public void endLoadMore() {
        loadingMore = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getRawY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (downY >= 0 && ev.getRawY() - downY > PULL_DISTANCE && !canScrollVertically(-1)
                    && listener != null && !refreshing) {
                refreshing = true;
                listener.onRefresh();
            }
            downY = -1;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (t > oldt && !canScrollVertically(1) && pullLoadEnable && listener != null
                && !loadingMore && !refreshing) {
            loadingMore = true;
            listener.onLoadMore(false);
        }
    }
}
