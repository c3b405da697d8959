/*
 * Connects IotGasQueryActivity's two tab labels and its pager to views in the layout, and routes
 * clicks on the tabs and on the back button to OnBtnClick. bind looks up each required view, casts
 * it and assigns it to the target's field, then attaches a DebouncingOnClickListener. unbind
 * clears the three fields and leaves the listeners attached.
 */
package net.norrato.b2b2c.android.ui.iot;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.norrato.b2b2c.android.R;

public class IotGasQueryActivity$$ViewBinder<T extends net.norrato.b2b2c.android.ui.iot.IotGasQueryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing, so the layout must contain all four ids. The
    // description string names the field and method for that failure message.
    view = finder.findRequiredView(source, R.id.btn_ye, "field 'btn_ye' and method 'OnBtnClick'");
    target.btn_ye = finder.castView(view, R.id.btn_ye, "field 'btn_ye'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnBtnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_cz, "field 'btn_cz' and method 'OnBtnClick'");
    target.btn_cz = finder.castView(view, R.id.btn_cz, "field 'btn_cz'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnBtnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    // The back button gets only a click listener; no field holds it.
    view = finder.findRequiredView(source, R.id.btnBack, "method 'OnBtnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnBtnClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.btn_ye = null;
    target.btn_cz = null;
    target.viewPager = null;
  }
}
