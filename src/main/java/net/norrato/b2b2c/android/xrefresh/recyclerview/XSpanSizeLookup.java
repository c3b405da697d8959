/*
 * Grid span rule for a RecyclerView that uses BaseRecyclerAdapter, so header and footer rows can
 * span wider than ordinary items.
 */
package net.norrato.b2b2c.android.xrefresh.recyclerview;

import android.support.v7.widget.GridLayoutManager;

/**
 * 两个特殊视图(Header, Footer)的显示规则
 */
public class XSpanSizeLookup extends GridLayoutManager.SpanSizeLookup{

    private BaseRecyclerAdapter adapter;
    private int mSpanSize = 1;
    public XSpanSizeLookup(BaseRecyclerAdapter baseRecyclerAdapter,int spanSize) {
        adapter = baseRecyclerAdapter;
        mSpanSize = spanSize;
    }

    @Override
    public int getSpanSize(int position) {
        boolean isHeaderOrFooter = (adapter.isFooter(position) || adapter.isHeader(position));
        // With spanSize 3, the header or footer fills all three columns while every normal item
        // takes one.
        return isHeaderOrFooter ? mSpanSize : 1;
    }
}
