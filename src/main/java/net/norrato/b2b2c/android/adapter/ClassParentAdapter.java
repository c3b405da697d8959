/*
 * Drives a RecyclerView of parent goods classes taken from a GoodsClassParentBean and tracks one
 * selected row in current. Each bound row shows the class id and name, loads the class image
 * asynchronously, and is styled by whether its position equals current: the selected row gets
 * highlight text colour, a visible line and an untinted image, while the others get plain text, a
 * hidden line and a tinted image. A click moves current to the tapped row, rebinds the old and new
 * rows so both restyle, then reports the position to the listener. Until setListData supplies
 * data, getItemCount reports zero, so nothing binds.
 */
package net.norrato.b2b2c.android.adapter;

import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.bean.ClassParentListBean;
import net.norrato.b2b2c.android.bean.GoodsClassParentBean;
import net.norrato.b2b2c.android.impl.OnListItemClickListener;
import net.norrato.b2b2c.android.utils.ImagLoaderUtils;

public class ClassParentAdapter extends RecyclerView.Adapter<ClassParentAdapter.ClassParentViewHolder> {

    private GoodsClassParentBean data;
    /**
     * Position of the selected row; it starts at 0, so the first row is highlighted before any
     * click.
     */
    private int current = 0;
    /**
     * May be null; then clicks are ignored entirely, and the selection does not move either.
     */
    private OnListItemClickListener listener;

    public class ClassParentViewHolder extends RecyclerView.ViewHolder {
        ImageView ivGoodsClassImage;
        TextView tvGoodsClassId;
        TextView tvGoodsClassName;
        View tvLine;

        public ClassParentViewHolder(View itemView) {
            super(itemView);
            ivGoodsClassImage = (ImageView) itemView.findViewById(R.id.ivGoodsClassImage);
            tvGoodsClassId = (TextView) itemView.findViewById(R.id.tvGoodsClassId);
            tvGoodsClassName = (TextView) itemView.findViewById(R.id.tvGoodsClassName);
            tvLine = itemView.findViewById(R.id.tvLine);
        }
    }

    public ClassParentAdapter(OnListItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ClassParentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        ClassParentViewHolder holder = new ClassParentViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.listivew_type_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final ClassParentViewHolder holder, final int position) {
        ClassParentListBean classItem = data.getClass_list().get(position);
        holder.tvGoodsClassId.setText(classItem.getGc_id());
        holder.tvGoodsClassName.setText(classItem.getGc_name());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) return;
                // Both the new and the previous row are rebound so the highlight moves; for
                // example, with current 0 a tap on row 3 refreshes rows 3 and 0. Tapping the
                // current row refreshes that row twice.
                int previous = current;
                current = position;
                notifyItemChanged(current);
                notifyItemChanged(previous);
                listener.OnListItemClick(position);
            }
        });

        // The loader hands back a bitmap instead of filling the view, so this callback sets it and
        // applies the selection tint; the start, fail and cancel callbacks leave the view
        // unchanged.
        ImagLoaderUtils.showImageBitmap(classItem.getImage(), 0, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                holder.ivGoodsClassImage.setImageBitmap(loadedImage);
                if (position == current) {
                    holder.ivGoodsClassImage.clearColorFilter();
                } else {
                    // The tint goes on the drawable, so it is skipped when the view holds no
                    // drawable.
                    if (holder.ivGoodsClassImage.getDrawable() != null) {
                    holder.ivGoodsClassImage.getDrawable().setColorFilter(
                            holder.itemView.getContext().getResources().getColor(R.color.nc_fg), PorterDuff.Mode.MULTIPLY);
                    }
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });

        // Both branches set colour and line visibility because holders are recycled and may carry
        // the other row's styling.
        if (position == current) {
            holder.tvGoodsClassName.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.nc_btn_bg));
            holder.tvLine.setVisibility(View.VISIBLE);
        } else {
            holder.tvGoodsClassName.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.nc_text));
            holder.tvLine.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        // Before setListData, data is null; any exception while reading the size leaves count at
        // 0.
        try {
            count = data.getClass_list().size();
        } catch (Exception e) {
        }
        return count;
    }

    public void setListData(GoodsClassParentBean data) {
        this.data = data;
        // current is not reset, so the same position stays selected in the new data.
        notifyDataSetChanged();
    }

    /**
     * No bounds check; position must be below getItemCount.
     */
    public ClassParentListBean getItemByPosition(int position) {
        return data.getClass_list().get(position);
    }
}
