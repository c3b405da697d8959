package net.norrato.b2b2c.android.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.okhttp.Request;

import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.base.BaseFragment;
import net.norrato.b2b2c.android.common.MyShopApplication;
import net.norrato.b2b2c.android.common.OkHttpUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The member's points: the balance, and each change with its time and reason.
 */
public class PointDetailsFragment extends BaseFragment {

	TextView tvPoints;
	ArrayAdapter<String> logAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		itemView = inflater.inflate(R.layout.fragment_point_details, container, false);
		tvPoints = findView(R.id.tvPoints);
		logAdapter = new ArrayAdapter<String>(getActivity(), R.layout.item_point_log);
		((ListView) findView(R.id.lv)).setAdapter(logAdapter);
		return itemView;
	}

	@Override
	public void onResume() {
		super.onResume();
		loadPointsLog(getActivity(), new OkHttpUtil.ResultCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {
				showToastS("网络异常");
			}

			@Override
			public void onResponse(String response) {
				try {
					JSONObject datas = new JSONObject(response).getJSONObject("datas");
					tvPoints.setText(datas.optString("points"));
					logAdapter.clear();
					JSONArray log = datas.getJSONArray("log_list");
					for (int i = 0; i < log.length(); i++) {
						JSONObject row = log.getJSONObject(i);
						logAdapter.add(row.getString("pl_addtime_text") + "    " + row.getString("pl_points") + "    " + row.getString("pl_desc"));
					}
				} catch (JSONException e) {
					showToastS("请求失败");
				}
			}
		});
	}

	/** The member's points balance and log. */
	static void loadPointsLog(Context context, OkHttpUtil.ResultCallback<String> callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("key", MyShopApplication.getInstance().getLoginKey());
		OkHttpUtil.postAsyn(context, "https://www.shop.example/mobile/index.php?act=member_points&op=pointslog", callback, params);
	}
}
