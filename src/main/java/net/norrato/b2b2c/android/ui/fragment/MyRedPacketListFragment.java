/*
 * Lists the member's red packets through the shared JSON list page from datas.redpacket_list; each
 * row shows the title, price, spend threshold and expiry date, with a fixed platform-wide note.
 */
package net.norrato.b2b2c.android.ui.fragment;

import android.view.View;

import net.norrato.b2b2c.android.R;

import org.json.JSONObject;

/**
 * The member's red packets.
 */
public class MyRedPacketListFragment extends JsonListFragment {

	String op() {
		return "act=member_redpacket&op=redpacket_list";
	}

	String listName() {
		return "redpacket_list";
	}

	String emptyText() {
		return "暂无红包";
	}

	void bind(View row, JSONObject item) {
		text(row, R.id.tvTitle, item.optString("rpacket_title") + "  " + application.moneyRmb + item.optString("rpacket_price"));
		text(row, R.id.tvDesc, "满" + item.optString("rpacket_limit") + "可用，全平台通用");
		text(row, R.id.tvTime, "有效期至：" + item.optString("rpacket_end_date_text"));
	}
}
