/*
 * Binds ToBeFenxiaoActivity's six annotated view fields to their layout views by id and routes
 * clicks on the two ID-photo images to the target's btnClick. bind looks each view up through the
 * finder, casts it to the field's type and assigns it. Only the two image views get listeners, and
 * they are wrapped in debouncing listeners. unbind sets the same six fields back to null so the
 * activity stops referencing its views.
 */
package net.norrato.b2b2c.android.ui.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.norrato.b2b2c.android.R;

public class ToBeFenxiaoActivity$$ViewBinder<T extends ToBeFenxiaoActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each description string names the field, or the field and method, that the view is
        // looked up for.
        view = finder.findRequiredView(source, R.id.edit_yinhangkahao, "field 'edit_yinhangkahao'");
        target.edit_yinhangkahao = finder.castView(view, R.id.edit_yinhangkahao, "field 'edit_yinhangkahao'");
        view = finder.findRequiredView(source, R.id.edit_yinhang_name, "field 'edit_yinhang_name'");
        target.edit_yinhang_name = finder.castView(view, R.id.edit_yinhang_name, "field 'edit_yinhang_name'");
        view = finder.findRequiredView(source, R.id.edit_address, "field 'edit_address'");
        target.edit_address = finder.castView(view, R.id.edit_address, "field 'edit_address'");
        view = finder.findRequiredView(source, R.id.tv_comapny, "field 'tv_comapny'");
        target.tv_comapny = finder.castView(view, R.id.tv_comapny, "field 'tv_comapny'");
        view = finder.findRequiredView(source, R.id.iv_zheng, "field 'iv_zheng' and method 'btnClick'");
        target.iv_zheng = finder.castView(view, R.id.iv_zheng, "field 'iv_zheng'");
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // opens the source dialog only once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.btnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_fan, "field 'iv_fan' and method 'btnClick'");
        target.iv_fan = finder.castView(view, R.id.iv_fan, "field 'iv_fan'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.btnClick(p0);
            }
        });
    }

    /**
     * Clears exactly the six fields assigned in bind; the click listeners stay attached to the
     * views themselves.
     */
    @Override public void unbind(T target) {
        target.edit_yinhangkahao = null;
        target.edit_yinhang_name = null;
        target.edit_address = null;
        target.tv_comapny = null;
        target.iv_zheng = null;
        target.iv_fan = null;
    }
}
