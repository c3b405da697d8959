/*
 * Wraps one inflated row of a CommonAdapter and caches its child views by id. The holder is stored
 * as the row's tag, so a recycled row gives back its holder and its cache instead of being
 * searched again.
 */
package net.norrato.b2b2c.android.common.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import net.norrato.b2b2c.android.utils.ImagLoaderUtils;

/**
 * One row of a CommonAdapter, with setters that can be chained.
 */
public class ViewHolder {

	private final SparseArray<View> views = new SparseArray<View>();
	private final View convertView;

	private ViewHolder(View convertView) {
		this.convertView = convertView;
		convertView.setTag(this);
	}

	static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
		if (convertView == null) {
			// A null convertView means there is no row to reuse. The layout is inflated against
			// the parent for its layout params but is not attached, because the list attaches it.
			return new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
		}
		return (ViewHolder) convertView.getTag();
	}

	View getConvertView() {
		return convertView;
	}

	@SuppressWarnings("unchecked")
	private <T extends View> T getView(int id) {
		// Each id is looked up once per row and served from the cache after that.
		View view = views.get(id);
		if (view == null) {
			view = convertView.findViewById(id);
			views.put(id, view);
		}
		return (T) view;
	}

	public ViewHolder setText(int id, String text) {
		((TextView) getView(id)).setText(text);
		return this;
	}

	public ViewHolder setOnClickListener(int id, View.OnClickListener listener) {
		getView(id).setOnClickListener(listener);
		return this;
	}

	public void setImage(int id, String url) {
		ImagLoaderUtils.showImage(url, (ImageView) getView(id), 0);
	}
}
