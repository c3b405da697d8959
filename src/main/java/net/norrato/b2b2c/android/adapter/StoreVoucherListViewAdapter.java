/*
 * Feeds a ListView with StoreVoucherList rows in a pop-up and highlights one chosen row, in the
 * same way as RpacketListPopAdapter. setDatas supplies the list and setCurrentTab chooses a row
 * and redraws. getView inflates or reuses each row, fills the title, price and limit texts, and
 * styles the row by comparing its position with currentTab.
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
import net.norrato.b2b2c.android.bean.StoreVoucherList;

public class StoreVoucherListViewAdapter extends BaseAdapter{
	private ArrayList<StoreVoucherList> datas;
	/**
	 * -1 matches no position, so no row is chosen at first.
	 */
	private int currentTab=-1;
	private LayoutInflater inflater;
	public StoreVoucherListViewAdapter(Context ctx){
		inflater = LayoutInflater.from(ctx);
	}
	@Override
	public int getCount() {
		return datas == null ? 0 : datas.size();
	}

	@Override
	public Object getItem(int index) {
		return datas.get(index);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		// Child views are looked up only for a freshly inflated row; a reused row gets its
		// ViewHolder back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listivew_voucher_pop_item, null);
			holder = new ViewHolder();
			holder.txt_title = (TextView) convertView.findViewById(R.id.searchKeyWord);
			holder.tvRpacketMony=(TextView) convertView.findViewById(R.id.tv_red_mony);
			holder.iv_check=convertView.findViewById(R.id.iv_check);
			holder.iv_red_edge= (ImageView) convertView.findViewById(R.id.iv_red_edge);
			holder.ll_red_container=convertView.findViewById(R.id.ll_red_container);
			holder.tv_red_limit=(TextView) convertView.findViewById(R.id.tv_red_limit);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		//绑定数据
		StoreVoucherList bean=datas.get(position);

		holder.txt_title.setText(bean.getDesc());
		holder.tvRpacketMony.setText(""+bean.getVoucher_price());
		holder.iv_check.setSelected(position==currentTab);

		// Each branch resets both the edge image and the background, so a recycled row does not
		// keep the style of the row it showed before.
		if (position==currentTab){
			holder.iv_red_edge.setImageResource(R.drawable.bg_blue_edge);
			holder.ll_red_container.setBackgroundColor(Color.parseColor("#00b7ee"));
		}else{
			holder.iv_red_edge.setImageResource(R.drawable.bg_gray_edge);
			holder.ll_red_container.setBackgroundColor(Color.parseColor("#c2c2c2"));
		}

		// Set for every row, chosen or not; a limit of 50 shows as "满50可用".
		holder.tv_red_limit.setText("满"+bean.getVoucher_limit()+"可用");
		return convertView;
	}
	public ArrayList<StoreVoucherList> getDatas() {
		return datas;
	}
	/**
	 * Stores the reference only; call notifyDataSetChanged afterwards for the list to show the new
	 * data.
	 */
	public void setDatas(ArrayList<StoreVoucherList> data) {
		this.datas = data;
	}
	/**
	 * Redraws at once, so only the row at this index shows the chosen drawable and color; passing
	 * -1 clears the choice.
	 */
	public void setCurrentTab(int currentTab) {
		this.currentTab=currentTab;
		notifyDataSetChanged();
	}
	public class ViewHolder {
		TextView txt_title;
		TextView tvRpacketMony;
		View iv_check;
		ImageView iv_red_edge;
		View ll_red_container;
		TextView tv_red_limit;
	}

}
