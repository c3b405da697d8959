/*
 * Binds the red-packet screen's tab views and pager into the activity's fields. It sends clicks
 * from both tabs and the back view to the shared OnBtnClick handler, which branches on view id.
 */
package net.norrato.b2b2c.android.ui.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.norrato.b2b2c.android.R;

public class MyRedPacketActivity$$ViewBinder<T extends MyRedPacketActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not in the layout, so a layout without these views
    // fails as soon as binding runs.
    view = finder.findRequiredView(source, R.id.btn_ye, "field 'btn_ye' and method 'OnBtnClick'");
    target.btn_ye = finder.castView(view, R.id.btn_ye, "field 'btn_ye'");
    // Clicks arriving before the previous debounced click has been handled are discarded.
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
    // The back view is only given a listener, not stored, so nothing about it needs clearing
    // later.
    view = finder.findRequiredView(source, R.id.btnBack, "method 'OnBtnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnBtnClick(p0);
      }
    });
  }

  /**
   * Releases the three view references after binding; the click listeners are left attached.
   */
  @Override public void unbind(T target) {
    target.btn_ye = null;
    target.btn_cz = null;
    target.viewPager = null;
  }
}
