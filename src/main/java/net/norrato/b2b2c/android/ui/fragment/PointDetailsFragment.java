/*
 * Lists the member's points log through the shared JSON list page, with the balance from
 * datas.points as its header. loadPointsLog sends the same request without needing a fragment, so
 * another page, such as the points centre, can read the balance.
 */
package net.norrato.b2b2c.android.ui.fragment;

import android.content.Context;
import android.view.View;

import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.common.MyShopApplication;
import net.norrato.b2b2c.android.common.OkHttpUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The member's points: the balance, and each change with its time and reason.
 */
public class PointDetailsFragment extends JsonListFragment {

	String op() {
		return "act=member_points&op=pointslog";
	}

	String listName() {
		return "log_list";
	}

	String emptyText() {
		return "暂无积分记录";
	}

	String header(JSONObject datas) {
		return "我的积分：" + datas.optString("points");
	}

	void bind(View row, JSONObject item) {
		text(row, R.id.tvTitle, item.optString("pl_points"));
		text(row, R.id.tvDesc, item.optString("pl_desc"));
		text(row, R.id.tvTime, item.optString("pl_addtime_text"));
	}

	/** The member's points balance and log. */
	static void loadPointsLog(Context context, OkHttpUtil.ResultCallback<String> callback) {
		Map<String, String> params = new HashMap<String, String>();
		// Being static, it takes the login key from the application singleton instead of the
		// fragment's application field.
		params.put("key", MyShopApplication.getInstance().getLoginKey());
		OkHttpUtil.postAsyn(context, "https://www.shop.example/mobile/index.php?act=member_points&op=pointslog", callback, params);
	}
}
