/*
 * Feeds a ListView with RpacketInfo rows for a pop-up picker and marks one row as chosen. The
 * caller hands over the list with setRpacketLists and picks a row with setCurrentTab, which
 * triggers a redraw. getView then inflates or reuses a row view, fills its three texts, and paints
 * it in the chosen or the plain style depending on whether its position equals currentTab.
 */
package net.norrato.b2b2c.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.bean.RpacketInfo;

public class RpacketListPopAdapter extends BaseAdapter {
	private ArrayList<RpacketInfo> rpacketLists;
	private Context context;
	/**
	 * Index of the chosen row. Rows count from 0, so -1 matches no position and nothing is
	 * highlighted until setCurrentTab is called.
	 */
	private int currentTab=-1;
	private LayoutInflater inflater;
	public RpacketListPopAdapter(Context context) {
		this.context=context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return rpacketLists == null ? 0 : rpacketLists.size();
	}

	@Override
	public Object getItem(int position) {
		return rpacketLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public ArrayList<RpacketInfo> getRpacketLists() {
		return rpacketLists;
	}

	/**
	 * Only stores the reference and does not call notifyDataSetChanged, so the caller must refresh
	 * the list after replacing it.
	 */
	public void setRpacketLists(ArrayList<RpacketInfo> rpacketLists) {
		this.rpacketLists = rpacketLists;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Row views are recycled: a new view is inflated and its child views looked up once, then
		// the holder kept as the tag is reused for later positions.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listview_rpacket_list_pop_item, null);
			holder = new ViewHolder();
			holder.tvRpacketDesc= (TextView) convertView.findViewById(R.id.tvRpacket);
			holder.tvRpacketLimit=(TextView) convertView.findViewById(R.id.tv_red_limit);
			holder.tvRpacketMony=(TextView) convertView.findViewById(R.id.tv_red_mony);
			holder.iv_check=convertView.findViewById(R.id.iv_check);
			holder.iv_red_edge= (ImageView) convertView.findViewById(R.id.iv_red_edge);
			holder.ll_red_container=convertView.findViewById(R.id.ll_red_container);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		//绑定数据
		RpacketInfo bean=rpacketLists.get(position);

		holder.tvRpacketDesc.setText(bean.getRpacketDesc());
		// Wraps the limit in a fixed phrase, e.g. a limit of 100 shows as "满100可用".
		holder.tvRpacketLimit.setText("满"+bean.getRpacketLimit()+"可用");
		holder.tvRpacketMony.setText(""+bean.getRpacketPrice());
		holder.iv_check.setSelected(position==currentTab);

		// Both branches set the edge image and the background because a recycled view may still
		// carry the other state. With currentTab 2, only row 2 gets the chosen look.
		if (position==currentTab){
			holder.iv_red_edge.setImageResource(R.drawable.bg_red_edge);
			holder.ll_red_container.setBackgroundColor(Color.parseColor("#ec4545"));
		}else{
			holder.iv_red_edge.setImageResource(R.drawable.bg_gray_edge);
			holder.ll_red_container.setBackgroundColor(Color.parseColor("#c2c2c2"));
		}

		return convertView;
	}
	/**
	 * notifyDataSetChanged makes the list call getView again, so the old and the new chosen rows
	 * both repaint.
	 */
	public void setCurrentTab(int currentTab) {
		this.currentTab=currentTab;
		notifyDataSetChanged();
	}

	class ViewHolder {
		TextView tvRpacketDesc;//红包描述
		TextView tvRpacketLimit;//红包限制金额
		TextView tvRpacketMony;
		View iv_check;
		ImageView iv_red_edge;
		View ll_red_container;
	}
}
