/*
 * Holds the goods image and title views of one item_order_shop row. The views are looked up once,
 * when the holder is created, so OrderShopAdapter can bind rows without searching the view tree
 * again.
 */
package net.norrato.b2b2c.android.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.norrato.b2b2c.android.R;

public class OrdershopViewHolder extends RecyclerView.ViewHolder {
    public ImageView iv_goods;
    public TextView tv_goods_title;

    public OrdershopViewHolder(View itemView) {
        super(itemView);
        iv_goods= (ImageView) itemView.findViewById(R.id.iv_goods);
        tv_goods_title= (TextView) itemView.findViewById(R.id.tv_goods_title);
    }
}
