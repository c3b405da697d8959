/*
 * Setters a pull-to-refresh loading layout exposes: the pull, release and refreshing labels, the
 * loading drawable, the label typeface and the last-updated label.
 */
package net.norrato.b2b2c.android.pulltorefresh.library;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * 对Loading Layout暴露基本的接口访问
 */
 public interface ILoadingLayout {

    public void setPullLabel(CharSequence pullLabel);

    public void setLoadingDrawable(Drawable drawable);

    public void setRefreshingLabel(CharSequence refreshingLabel);

    public void setReleaseLabel(CharSequence releaseLabel);

    public void setTextTypeface(Typeface tf);

    public void setLastUpdatedLabel(CharSequence label);

}
