/*
 * Lists the member's orders through the shared JSON list page, using the order row layout. The
 * list is filtered by the state set with setStateType before loading. Each row shows the number,
 * state, goods and amount. A pay button appears only when if_pay is "1" and opens the payment
 * confirmation with the pay number and the virtual flag.
 */
package net.norrato.b2b2c.android.ui.fragment;

import android.content.Intent;
import android.view.View;

import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.ui.mine.ConfirmPaymentActivity;

import org.json.JSONObject;

import java.util.Map;

/**
 * The member's orders of goods in one state (all when none is set): an unpaid order can be paid.
 */
public class MyRealOrderFragment extends JsonListFragment {

	String stateType;

	public void setStateType(String stateType) {
		this.stateType = stateType;
	}

	String op() {
		return "act=member_order&op=order_list";
	}

	String listName() {
		return "order_list";
	}

	String emptyText() {
		return "暂无订单";
	}

	int rowLayout() {
		return R.layout.item_order;
	}

	void params(Map<String, String> params) {
		// A null state is sent as an empty string, so the request always carries state_type; an
		// empty value lists orders in every state.
		params.put("state_type", stateType == null ? "" : stateType);
	}

	void bind(View row, final JSONObject order) {
		text(row, R.id.tv_sn, "订单号：" + order.optString("order_sn"));
		text(row, R.id.tv_state, order.optString("state_desc"));
		text(row, R.id.tv_goods, order.optString("goods_name"));
		text(row, R.id.tv_amount, application.moneyRmb + order.optString("order_amount"));
		View pay = row.findViewById(R.id.tv_pay);
		pay.setVisibility("1".equals(order.optString("if_pay")) ? View.VISIBLE : View.GONE);
		pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), ConfirmPaymentActivity.class);
				// A virtual order is paid under its order number.
				intent.putExtra("pay_sn", order.optString(order.optBoolean("virtual") ? "order_sn" : "pay_sn"));
				intent.putExtra("virtual", order.optBoolean("virtual"));
				intent.putExtra("fromlist", true);
				startActivity(intent);
			}
		});
		// The redeem-code view is hidden here; MyVirtualOrderFragment calls this first and then
		// sets its visibility itself.
		row.findViewById(R.id.tv_code).setVisibility(View.GONE);
	}
}
