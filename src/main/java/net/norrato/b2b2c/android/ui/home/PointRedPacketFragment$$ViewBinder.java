/*
 * Binds eight view fields of a PointRedPacketFragment and later clears them. bind looks up each id
 * in the source through the ButterKnife finder, casts the view to the field's type and stores it
 * on the target; unbind sets the same eight fields to null. The fragment calls bind from
 * onCreateView through ButterKnife.bind and unbind from onDestroyView, so the fields are non-null
 * only between those two calls.
 */
package net.norrato.b2b2c.android.ui.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.custom.MyListView;
import net.norrato.b2b2c.android.xrefresh.XRefreshView;

public class PointRedPacketFragment$$ViewBinder<T extends net.norrato.b2b2c.android.ui.home.PointRedPacketFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local holds each found view just long enough to cast and assign it.
    View view;
    // findRequiredView fails rather than returning null when the id is absent, and the description
    // string names the field in that failure.
    view = (View) finder.findRequiredView(source, R.id.imgEmptyLogo, "field 'imgEmptyLogo'");
    target.imgEmptyLogo = (ImageView) finder.castView(view, R.id.imgEmptyLogo, "field 'imgEmptyLogo'");
    view = (View) finder.findRequiredView(source, R.id.layoutSearch, "field 'layoutSearch'");
    target.layoutSearch = (RelativeLayout) finder.castView(view, R.id.layoutSearch, "field 'layoutSearch'");
    view = (View) finder.findRequiredView(source, R.id.tvEmptyTitle, "field 'tvEmptyTitle'");
    target.tvEmptyTitle = (TextView) finder.castView(view, R.id.tvEmptyTitle, "field 'tvEmptyTitle'");
    view = (View) finder.findRequiredView(source, R.id.tvEmptyBody, "field 'tvEmptyBody'");
    target.tvEmptyBody = (TextView) finder.castView(view, R.id.tvEmptyBody, "field 'tvEmptyBody'");
    view = (View) finder.findRequiredView(source, R.id.btnChoose, "field 'btnChoose'");
    target.btnChoose = (Button) finder.castView(view, R.id.btnChoose, "field 'btnChoose'");
    view = (View) finder.findRequiredView(source, R.id.layoutEmpty, "field 'layoutEmpty'");
    target.layoutEmpty = (RelativeLayout) finder.castView(view, R.id.layoutEmpty, "field 'layoutEmpty'");
    // The ids mine_pre_recycler and red_pack_refresh feed fields named minePreRecycler and
    // redPackRefresh.
    view = (View) finder.findRequiredView(source, R.id.mine_pre_recycler, "field 'minePreRecycler'");
    target.minePreRecycler = (MyListView) finder.castView(view, R.id.mine_pre_recycler, "field 'minePreRecycler'");
    view = (View) finder.findRequiredView(source, R.id.red_pack_refresh, "field 'redPackRefresh'");
    target.redPackRefresh = (XRefreshView) finder.castView(view, R.id.red_pack_refresh, "field 'redPackRefresh'");
  }

  @Override
  public void unbind(T target) {
    target.imgEmptyLogo = null;
    target.layoutSearch = null;
    target.tvEmptyTitle = null;
    target.tvEmptyBody = null;
    target.btnChoose = null;
    target.layoutEmpty = null;
    target.minePreRecycler = null;
    target.redPackRefresh = null;
  }
}
