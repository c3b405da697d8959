/*
 * Reuses the real-order list with the virtual-order endpoint, keeping its state filter, row layout
 * and pay button.
 */
package net.norrato.b2b2c.android.ui.fragment;

import android.content.Intent;
import android.view.View;

import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.ui.mine.ImageQrCodeActivity;

import org.json.JSONObject;

/**
 * The member's virtual orders: a paid one shows its redeem code as a QR code.
 */
public class MyVirtualOrderFragment extends MyRealOrderFragment {

	@Override
	String op() {
		return "act=member_vr_order&op=order_list";
	}

	@Override
	void bind(View row, final JSONObject order) {
		// The parent binds first and hides the code view; this then shows it only when vr_code is
		// non-empty, and a tap opens a QR page for that code.
		super.bind(row, order);
		View code = row.findViewById(R.id.tv_code);
		code.setVisibility(order.optString("vr_code").isEmpty() ? View.GONE : View.VISIBLE);
		code.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), ImageQrCodeActivity.class).putExtra("data", order.optString("vr_code")));
			}
		});
	}
}
