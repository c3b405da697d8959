/*
 * Lists recharge-card balance changes through the shared JSON list page: rows come from
 * datas.log_list, and each shows the amount, description and time.
 */
package net.norrato.b2b2c.android.ui.fragment;

import android.view.View;

import net.norrato.b2b2c.android.R;

import org.json.JSONObject;

/**
 * The member's recharge-card balance, and each change of it.
 */
public class MyRechargeCardLogFragment extends JsonListFragment {

	String op() {
		return "act=member_rechargecard&op=rcb_log";
	}

	String listName() {
		return "log_list";
	}

	String emptyText() {
		return "暂无充值卡记录";
	}

	/**
	 * The header reads available_rcb from the same reply's datas, so the balance refreshes with
	 * every load.
	 */
	String header(JSONObject datas) {
		return "充值卡余额：" + application.moneyRmb + datas.optString("available_rcb");
	}

	void bind(View row, JSONObject item) {
		text(row, R.id.tvTitle, item.optString("amount"));
		text(row, R.id.tvDesc, item.optString("description"));
		text(row, R.id.tvTime, item.optString("add_time_text"));
	}
}
