/*
 * Connects the help screen's views to its activity fields. bind looks up each required view by id
 * in source, casts it to the field's type and assigns it onto the target. Only btnSure also gets a
 * click listener, and that listener forwards to onViewClicked. unbind clears the same five fields.
 */
package net.norrato.b2b2c.android.ui.home;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.norrato.b2b2c.android.R;

public class GasWrittingCardActivity$$ViewBinder<T extends GasWrittingCardActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * In ButterKnife, findRequiredView throws when the id is absent from source, and the quoted
     * description goes into that error message; castView reports the same description if the view
     * has a different type. target is final because the click listener below captures it.
     */
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view = (View) finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
        target.btnBack = (ImageButton) finder.castView(view, R.id.btnBack, "field 'btnBack'");
        view = (View) finder.findRequiredView(source, R.id.tvCommonTitle, "field 'tvCommonTitle'");
        target.tvCommonTitle = (TextView) finder.castView(view, R.id.tvCommonTitle, "field 'tvCommonTitle'");
        view = (View) finder.findRequiredView(source, R.id.tvCommonTitleBorder, "field 'tvCommonTitleBorder'");
        target.tvCommonTitleBorder = (TextView) finder.castView(view, R.id.tvCommonTitleBorder, "field 'tvCommonTitleBorder'");
        view = (View) finder.findRequiredView(source, R.id.btnSure, "field 'btnSure' and method 'onViewClicked'");
        target.btnSure = (Button) finder.castView(view, R.id.btnSure, "field 'btnSure'");
        // A DebouncingOnClickListener ignores repeat taps that come before the previous click has
        // been handled, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.webview, "field 'webview'");
        target.webview = (WebView) finder.castView(view, R.id.webview, "field 'webview'");
    }

    /**
     * Only the field references are dropped here; the click listener set in bind stays on the
     * button view.
     */
    public void unbind(T target) {
        target.btnBack = null;
        target.tvCommonTitle = null;
        target.tvCommonTitleBorder = null;
        target.btnSure = null;
        target.webview = null;
    }
}
