/*
 * Base list adapter: a subclass fills each row in convert, and getView reuses rows through
 * ViewHolder.get. The data list starts empty, and setmDatas swaps in the caller's own list without
 * copying it or notifying anyone.
 */
package net.norrato.b2b2c.android.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import net.norrato.b2b2c.android.common.MyShopApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter whose rows are filled through a ViewHolder; the list is handed in by setmDatas.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

	protected Context mContext;
	protected MyShopApplication application;
	protected List<T> mDatas = new ArrayList<T>();
	private final int layoutId;

	public CommonAdapter(Context context, int layoutId) {
		this.mContext = context;
		this.layoutId = layoutId;
		this.application = MyShopApplication.getInstance();
	}

	/**
	 * Callers must call notifyDataSetChanged afterwards, and a null list makes getCount throw.
	 */
	public void setmDatas(List<T> datas) {
		this.mDatas = datas;
	}

	public abstract void convert(ViewHolder holder, T item);

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public T getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids do not stay stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = ViewHolder.get(mContext, convertView, parent, layoutId);
		convert(holder, getItem(position));
		return holder.getConvertView();
	}
}
