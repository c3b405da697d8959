/*
 * Shows order goods in a RecyclerView. Each row holds an image sized to the full screen width at a
 * 3:2 ratio, plus the goods name. A tap is reported by position to an OnListItemClickListener. The
 * list arrives later through setGoodsLists, which redraws everything. Until then getItemCount
 * reports zero, so onBindViewHolder never touches a null list.
 */
package net.norrato.b2b2c.android.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.bean.GoodsList;
import net.norrato.b2b2c.android.impl.OnListItemClickListener;
import net.norrato.b2b2c.android.utils.ImagLoaderUtils;
import net.norrato.b2b2c.android.utils.ScreenUtils;

/**
 * describe：订单商品列表adapter
 */
public class OrderShopAdapter extends RecyclerView.Adapter<OrdershopViewHolder> {
    List<GoodsList> goodsLists;
    OnListItemClickListener listItemClickListener;

    public OrderShopAdapter(OnListItemClickListener listItemClickListener) {
        this.listItemClickListener = listItemClickListener;
    }

    @Override
    public OrdershopViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new OrdershopViewHolder(View.inflate(viewGroup.getContext(), R.layout.item_order_shop, null));
    }

    @Override
    public void onBindViewHolder(OrdershopViewHolder ordershopViewHolder, final int position) {
        ViewGroup.LayoutParams layoutParams = ordershopViewHolder.iv_goods.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(ordershopViewHolder.iv_goods.getContext());
        // The height is two thirds of the screen width, using integer division. For example, a
        // width of 1080 gives 720 and a width of 1000 gives 666.
        layoutParams.height = (ScreenUtils.getScreenWidth(ordershopViewHolder.iv_goods.getContext()) * 2) / 3;
        ordershopViewHolder.iv_goods.setLayoutParams(layoutParams);
        ImagLoaderUtils.showImage(goodsLists.get(position).getGoods_image_url(), ordershopViewHolder.iv_goods, 0);
        ordershopViewHolder.tv_goods_title.setText(goodsLists.get(position).getGoods_name());
        ordershopViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listItemClickListener!=null)
                {
                    listItemClickListener.OnListItemClick(position);
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list throws inside size(). The exception is caught and reported as zero rows.
        try {
            return goodsLists.size();
        } catch (Exception e) {
            return 0;
        }

    }

    public void setGoodsLists(List<GoodsList> goodsLists) {
        // The reference is stored as given. Later changes to the same list appear only after
        // another notify call.
        this.goodsLists = goodsLists;
        notifyDataSetChanged();
    }

}
