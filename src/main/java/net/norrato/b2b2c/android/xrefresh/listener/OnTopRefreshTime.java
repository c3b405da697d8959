/*
 * Hook that lets the host decide when to allow pull-refresh.
 */
package net.norrato.b2b2c.android.xrefresh.listener;

public interface OnTopRefreshTime {
    //是否已到顶部,可通过这个方法控制是否触发刷新
    boolean isTop();
}
