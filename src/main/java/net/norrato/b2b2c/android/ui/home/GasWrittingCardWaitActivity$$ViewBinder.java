/*
 * Connects the pending card-write list screen's views to its activity fields. bind finds each of
 * nine required views by id in source, casts it to the field's declared type and assigns it to the
 * target. unbind nulls the same nine fields. No click listeners are attached here, so target needs
 * no final modifier.
 */
package net.norrato.b2b2c.android.ui.home;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.custom.MyListView;
import net.norrato.b2b2c.android.xrefresh.XRefreshView;

public class GasWrittingCardWaitActivity$$ViewBinder<T extends GasWrittingCardWaitActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * findRequiredView throws with the quoted field description when an id is missing from the
     * layout. castView likewise reports a view whose type does not match the field.
     */
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view = (View) finder.findRequiredView(source, R.id.btnBack, "field 'btnBack'");
        target.btnBack = (ImageButton) finder.castView(view, R.id.btnBack, "field 'btnBack'");
        view = (View) finder.findRequiredView(source, R.id.tvCommonTitle, "field 'tvCommonTitle'");
        target.tvCommonTitle = (TextView) finder.castView(view, R.id.tvCommonTitle, "field 'tvCommonTitle'");
        view = (View) finder.findRequiredView(source, R.id.tvCommonTitleBorder, "field 'tvCommonTitleBorder'");
        target.tvCommonTitleBorder = (TextView) finder.castView(view, R.id.tvCommonTitleBorder, "field 'tvCommonTitleBorder'");
        // These four views make up the empty-state block that the activity shows or hides. Its
        // image and the two title texts sit inside llListEmpty.
        view = (View) finder.findRequiredView(source, R.id.ivListEmpty, "field 'ivListEmpty'");
        target.ivListEmpty = (ImageView) finder.castView(view, R.id.ivListEmpty, "field 'ivListEmpty'");
        view = (View) finder.findRequiredView(source, R.id.tvListEmptyTitle, "field 'tvListEmptyTitle'");
        target.tvListEmptyTitle = (TextView) finder.castView(view, R.id.tvListEmptyTitle, "field 'tvListEmptyTitle'");
        view = (View) finder.findRequiredView(source, R.id.tvListEmptySubTitle, "field 'tvListEmptySubTitle'");
        target.tvListEmptySubTitle = (TextView) finder.castView(view, R.id.tvListEmptySubTitle, "field 'tvListEmptySubTitle'");
        view = (View) finder.findRequiredView(source, R.id.llListEmpty, "field 'llListEmpty'");
        target.llListEmpty = (LinearLayout) finder.castView(view, R.id.llListEmpty, "field 'llListEmpty'");
        // The id mine_pre_recycler is bound to the field minePreRecycler, and that field is typed
        // MyListView rather than a RecyclerView.
        view = (View) finder.findRequiredView(source, R.id.mine_pre_recycler, "field 'minePreRecycler'");
        target.minePreRecycler = (MyListView) finder.castView(view, R.id.mine_pre_recycler, "field 'minePreRecycler'");
        // The id red_pack_refresh maps to redPackRefresh, the XRefreshView that wraps the list and
        // drives pull-to-refresh and load-more.
        view = (View) finder.findRequiredView(source, R.id.red_pack_refresh, "field 'redPackRefresh'");
        target.redPackRefresh = (XRefreshView) finder.castView(view, R.id.red_pack_refresh, "field 'redPackRefresh'");
    }

    /**
     * Only the references held by the activity are cleared; the views themselves and any listeners
     * set on them elsewhere are left untouched.
     */
    public void unbind(T target) {
        target.btnBack = null;
        target.tvCommonTitle = null;
        target.tvCommonTitleBorder = null;
        target.ivListEmpty = null;
        target.tvListEmptyTitle = null;
        target.tvListEmptySubTitle = null;
        target.llListEmpty = null;
        target.minePreRecycler = null;
        target.redPackRefresh = null;
    }
}
