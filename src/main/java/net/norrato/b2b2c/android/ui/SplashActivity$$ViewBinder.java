package net.norrato.b2b2c.android.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import net.norrato.b2b2c.android.R;

/**
 * ButterKnife.bind on a SplashActivity uses this binder to fill viewpager from the view with id
 * viewpager, and unbind clears it again.
 */
public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the view is missing, naming the field in its message, so a
    // layout without R.id.viewpager fails at bind time.
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
  }

  @Override public void unbind(T target) {
    // Dropping the reference means the activity no longer holds the ViewPager once unbound.
    target.viewpager = null;
  }
}
