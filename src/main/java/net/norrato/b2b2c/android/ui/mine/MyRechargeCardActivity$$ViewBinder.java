/*
 * Binds the recharge-card screen's two tab views and its pager into the activity's fields. It
 * routes clicks on those tabs and on the back view to the one OnBtnClick method, which branches on
 * the clicked view's id.
 */
package net.norrato.b2b2c.android.ui.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.norrato.b2b2c.android.R;

public class MyRechargeCardActivity$$ViewBinder<T extends MyRechargeCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if this id is missing from the layout, so the screen fails at bind
    // time rather than with a null field later.
    view = finder.findRequiredView(source, R.id.btn_ye, "field 'btn_ye' and method 'OnBtnClick'");
    target.btn_ye = finder.castView(view, R.id.btn_ye, "field 'btn_ye'");
    // The debouncing wrapper drops extra clicks that arrive while an earlier click is still being
    // handled.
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
    // The back view gets only a click listener and no field, which is why unbind does not mention
    // it.
    view = finder.findRequiredView(source, R.id.btnBack, "method 'OnBtnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnBtnClick(p0);
      }
    });
  }

  /**
   * Nulls the three field references only; listeners set in bind remain on the views.
   */
  @Override public void unbind(T target) {
    target.btn_ye = null;
    target.btn_cz = null;
    target.viewPager = null;
  }
}
