/*
 * Base list adapter for rows of a single layout. getView inflates a row only when there is none to
 * recycle, then calls convert with that position's item. The list is the caller's own, so changes
 * show after notifyDataSetChanged.
 */
package net.norrato.b2b2c.android.adapter.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over the caller's own list: each row inflates one layout and is filled by
 * convert.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

	protected Context mContext;
	/**
	 * Changes made to this list appear only after notifyDataSetChanged.
	 */
	protected List<T> mDatas;
	private final int layoutId;

	public CommonAdapter(Context context, List<T> datas, int layoutId) {
		this.mContext = context;
		this.mDatas = datas;
		this.layoutId = layoutId;
	}

	public abstract void convert(View convertView, T item);

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public T getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mContext, layoutId, null);
		}
		// convert must set every view of the row, since a recycled row still shows its previous
		// item.
		convert(convertView, getItem(position));
		return convertView;
	}
}
