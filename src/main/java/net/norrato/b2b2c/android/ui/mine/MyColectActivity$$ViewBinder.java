/*
 * Connects MyColectActivity to its layout through ButterKnife. bind finds the two tab TextViews
 * and the ViewPager and stores them in the target's fields. It also sends clicks on both tabs and
 * on the back button to OnBtnClick. unbind nulls the three stored views; the back button is only
 * listened to, so it has nothing to clear.
 */
package net.norrato.b2b2c.android.ui.mine;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.norrato.b2b2c.android.R;

public class MyColectActivity$$ViewBinder<T extends MyColectActivity> implements ButterKnife.ViewBinder<T>{
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// A missing id makes findRequiredView fail with a message naming this field and method, so
		// this binding breaks if the layout drops btn_ye.
		view = (View) finder.findRequiredView(source, R.id.btn_ye, "field 'btn_ye' and method 'OnBtnClick'");
		target.btn_ye = finder.castView(view, R.id.btn_ye, "field 'btn_ye'");
		// The debouncing wrapper suppresses quick repeat taps, so each tap triggers one
		// OnBtnClick.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.OnBtnClick(p0);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.btn_cz, "field 'btn_cz' and method 'OnBtnClick'");
		target.btn_cz = finder.castView(view, R.id.btn_cz, "field 'btn_cz'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.OnBtnClick(p0);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
		target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
		view = (View) finder.findRequiredView(source, R.id.btnBack, "method 'OnBtnClick'");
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
