/*
 * Shows the saved invoice details with one row marked as chosen by its index. Delete clicks send
 * the row's position back to the hosting context, which must implement OnDeleteClickListener.
 * setCurrenttab changes the mark and redraws the list. getcurrnet returns the chosen item, or null
 * when the index is out of range.
 */
package net.norrato.b2b2c.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.bean.InvoiceList;

/**
 * The member's saved invoice details, one of them chosen; a row can be removed.
 */
public class InvoiceListViewAdapter extends BaseAdapter {

	public interface OnDeleteClickListener {
		void onDeleteClick(int position);
	}

	private final Context context;
	private final OnDeleteClickListener listener;
	private ArrayList<InvoiceList> invoiceList = new ArrayList<InvoiceList>();
	/**
	 * -1 means no row is chosen.
	 */
	private int currenttab = -1;

	public InvoiceListViewAdapter(Context context) {
		this.context = context;
		// The context must implement OnDeleteClickListener; otherwise construction throws
		// ClassCastException.
		this.listener = (OnDeleteClickListener) context;
	}

	public void setInvoiceList(ArrayList<InvoiceList> invoiceList) {
		// The list is not refreshed here; the caller must call notifyDataSetChanged, which
		// setCurrenttab also does.
		this.invoiceList = invoiceList;
	}

	public void setCurrenttab(int currenttab) {
		this.currenttab = currenttab;
		notifyDataSetChanged();
	}

	/** The chosen invoice, or null. */
	public InvoiceList getcurrnet() {
		// For example, with 3 invoices, index 2 returns the third and index 3 or -1 returns null.
		return currenttab >= 0 && currenttab < invoiceList.size() ? invoiceList.get(currenttab) : null;
	}

	@Override
	public int getCount() {
		return invoiceList.size();
	}

	@Override
	public Object getItem(int position) {
		return invoiceList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.invoice_list_item, null);
		}
		InvoiceList invoice = invoiceList.get(position);
		((TextView) convertView.findViewById(R.id.tv_invoice)).setText(invoice.getInv_title() + " " + invoice.getInv_content());
		// Recycled rows carry an old state, so the check mark is set again every time a row is
		// bound.
		convertView.findViewById(R.id.iv_check).setSelected(position == currenttab);
		convertView.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each bind sets a new listener, so a recycled row deletes its current position
				// and not the one it had before.
				listener.onDeleteClick(position);
			}
		});
		return convertView;
	}
}
