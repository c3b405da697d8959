/*
 * Fills the shared JSON list page with the member's vouchers. Rows come from datas.voucher_list,
 * and bind writes each voucher's title, price, spend threshold, store and expiry date into one
 * row.
 */
package net.norrato.b2b2c.android.ui.fragment;

import android.view.View;

import net.norrato.b2b2c.android.R;

import org.json.JSONObject;

/**
 * The member's own vouchers.
 */
public class CashCouponMineFragment extends JsonListFragment {

	String op() {
		return "act=member_voucher&op=voucher_list";
	}

	String listName() {
		return "voucher_list";
	}

	String emptyText() {
		return "暂无代金券";
	}

	void bind(View row, JSONObject item) {
		text(row, R.id.tvTitle, item.optString("voucher_title") + "  " + application.moneyRmb + item.optString("voucher_price"));
		text(row, R.id.tvDesc, "满" + item.optString("voucher_limit") + "可用  店铺：" + item.optString("store_name"));
		text(row, R.id.tvTime, "有效期至：" + item.optString("voucher_end_date_text"));
	}
}
