/*
 * Hook that lets the host decide when to allow load-more.
 */
package net.norrato.b2b2c.android.xrefresh.listener;

public interface OnBottomLoadMoreTime {
    //是否已到底部,可通过这个方法控制是否触发加载更多
    boolean isBottom();
}
