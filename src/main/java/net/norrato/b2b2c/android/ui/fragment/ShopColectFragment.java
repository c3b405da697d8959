/*
 * Lists favourite shops through the shared JSON list page, with a name and address per row;
 * tapping a row opens the store page with that row's store_id.
 */
package net.norrato.b2b2c.android.ui.fragment;

import android.content.Intent;
import android.view.View;

import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.ui.store.newStoreInFoActivity;

import org.json.JSONObject;

/**
 * The member's favourite shops; a shop opens its page.
 */
public class ShopColectFragment extends JsonListFragment {

	String op() {
		return "act=member_favorites_store&op=favorites_list";
	}

	String listName() {
		return "favorites_list";
	}

	String emptyText() {
		return "暂无收藏的店铺";
	}

	void bind(View row, final JSONObject item) {
		text(row, R.id.tvTitle, item.optString("store_name"));
		text(row, R.id.tvDesc, item.optString("store_address"));
		// The time line is set blank because the shared row layout has a time view, but shops have
		// no time to show.
		text(row, R.id.tvTime, "");
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), newStoreInFoActivity.class).putExtra("store_id", item.optString("store_id")));
			}
		});
	}
}
