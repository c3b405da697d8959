/*
 * States the refresh view moves through for its header and footer.
 */
package net.norrato.b2b2c.android.xrefresh;

public enum XRefreshViewState {
    STATE_READY,
    STATE_REFRESHING,
    STATE_NORMAL,
    STATE_LOADING,
    STATE_COMPLETE
}
