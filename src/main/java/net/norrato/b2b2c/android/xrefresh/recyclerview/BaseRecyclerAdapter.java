package net.norrato.b2b2c.android.xrefresh.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A RecyclerView adapter with an optional header view first and footer view last.
 */
public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected View customHeaderView;
    protected View customFooterView;

    public boolean isHeader(int position) {
        return customHeaderView != null && position == 0;
    }

    public boolean isFooter(int position) {
        return customFooterView != null && position == getItemCount() - 1;
    }
}
