/*
 * Shows a fixed number of placeholder rows from item_new_home without binding any data, and
 * reports each row tap to a listener by position.
 */
package net.norrato.b2b2c.android.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import net.norrato.b2b2c.android.R;

public class NewHomeAdapter extends RecyclerView.Adapter<NewHomeAdapter.HomeHolder> {
    RecyclerItemClickListener listener;

    public NewHomeAdapter(RecyclerItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public HomeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HomeHolder(View.inflate(parent.getContext(), R.layout.item_new_home, null));
    }

    @Override
    public void onBindViewHolder(HomeHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, taps do nothing.
                if (listener != null) {
                    listener.onRecyclerItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is fixed at 20 regardless of any data, so reported positions run from 0 to
        // 19.
        return 20;
    }


    public class HomeHolder extends RecyclerView.ViewHolder {

        public HomeHolder(View itemView) {
            super(itemView);
        }

    }

    public interface RecyclerItemClickListener {
        /**
         * This adapter passes only the position, so params is always empty for calls made here.
         */
        void onRecyclerItemClick(int position, Object... params);
    }
}
