/*
 * Binds six view fields of a PointVoucherFragment and later clears them. bind finds each id in the
 * source through the ButterKnife finder, casts the view to the field's type and assigns it; unbind
 * nulls the same six fields. The ids match those of the red-packet binder, without layoutSearch
 * and btnChoose, because the voucher fragment uses the same layout.
 */
package net.norrato.b2b2c.android.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.custom.MyListView;
import net.norrato.b2b2c.android.xrefresh.XRefreshView;

public class PointVoucherFragment$$ViewBinder<T extends net.norrato.b2b2c.android.ui.home.PointVoucherFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with the field name from the description instead of
    // yielding null.
    view = (View) finder.findRequiredView(source, R.id.red_pack_refresh, "field 'redPackageRefresh'");
    target.redPackageRefresh = (XRefreshView) finder.castView(view, R.id.red_pack_refresh, "field 'redPackageRefresh'");
    // The field named mine_pre_recycler keeps the id's underscores, unlike redPackageRefresh above
    // it.
    view = (View) finder.findRequiredView(source, R.id.mine_pre_recycler, "field 'mine_pre_recycler'");
    target.mine_pre_recycler = (MyListView) finder.castView(view, R.id.mine_pre_recycler, "field 'mine_pre_recycler'");
    view = (View) finder.findRequiredView(source, R.id.layoutEmpty, "field 'layoutEmpty'");
    target.layoutEmpty = (RelativeLayout) finder.castView(view, R.id.layoutEmpty, "field 'layoutEmpty'");
    view = (View) finder.findRequiredView(source, R.id.imgEmptyLogo, "field 'imgEmptyLogo'");
    target.imgEmptyLogo = (ImageView) finder.castView(view, R.id.imgEmptyLogo, "field 'imgEmptyLogo'");
    view = (View) finder.findRequiredView(source, R.id.tvEmptyTitle, "field 'tvEmptyTitle'");
    target.tvEmptyTitle = (TextView) finder.castView(view, R.id.tvEmptyTitle, "field 'tvEmptyTitle'");
    view = (View) finder.findRequiredView(source, R.id.tvEmptyBody, "field 'tvEmptyBody'");
    target.tvEmptyBody = (TextView) finder.castView(view, R.id.tvEmptyBody, "field 'tvEmptyBody'");
  }

  @Override
  public void unbind(T target) {
    target.redPackageRefresh = null;
    target.mine_pre_recycler = null;
    target.layoutEmpty = null;
    target.imgEmptyLogo = null;
    target.tvEmptyTitle = null;
    target.tvEmptyBody = null;
  }
}
