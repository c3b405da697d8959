/*
 * Binds the order screen's views to its activity. Each required view is looked up by id and stored
 * in the target's matching field. The two tab views and the back view all send clicks to the
 * single OnBtnClick method, which tells them apart by view id.
 */
package net.norrato.b2b2c.android.ui.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.norrato.b2b2c.android.R;

public class MyOrderActivity$$ViewBinder<T extends MyOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout the activity has set, so a
    // layout lacking any of these four views fails here at bind time.
    view = finder.findRequiredView(source, R.id.btn_ye, "field 'btn_ye' and method 'OnBtnClick'");
    target.btn_ye = finder.castView(view, R.id.btn_ye, "field 'btn_ye'");
    // The debouncing listener ignores further clicks on these views until the click being handled
    // has been dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnBtnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_cz, "field 'btn_cz' and method 'OnBtnClick'");
    target.btn_cz = finder.castView(view, R.id.btn_cz, "field 'btn_cz'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnBtnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    // The back view is looked up only to attach a listener and is never stored, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btnBack, "method 'OnBtnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnBtnClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared here; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.btn_ye = null;
    target.btn_cz = null;
    target.viewPager = null;
  }
}
