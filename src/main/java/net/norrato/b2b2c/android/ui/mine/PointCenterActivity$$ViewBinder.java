/*
 * Binds the point-center screen's two tab views and pager to fields of the activity. It routes
 * clicks on those tabs and on the back view to its single OnBtnClick method, which distinguishes
 * them by view id.
 */
package net.norrato.b2b2c.android.ui.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.norrato.b2b2c.android.R;

public class PointCenterActivity$$ViewBinder<T extends PointCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if R.id.btn_detail is absent from the layout, so a missing view
    // fails during binding.
    view = finder.findRequiredView(source, R.id.btn_detail, "field 'btnDetail' and method 'OnBtnClick'");
    target.btnDetail = finder.castView(view, R.id.btn_detail, "field 'btnDetail'");
    // The debouncing listener discards clicks that come in before the prior click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnBtnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_center, "field 'btnCenter' and method 'OnBtnClick'");
    target.btnCenter = finder.castView(view, R.id.btn_center, "field 'btnCenter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnBtnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    // The back view is only given a click listener, so it has no field and unbind leaves it out.
    view = finder.findRequiredView(source, R.id.btnBack, "method 'OnBtnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnBtnClick(p0);
      }
    });
  }

  /**
   * Nulls btnDetail, btnCenter and viewPager only; the listeners added in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.btnDetail = null;
    target.btnCenter = null;
    target.viewPager = null;
  }
}
