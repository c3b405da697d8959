package net.norrato.b2b2c.android.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.okhttp.Request;

import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.adapter.base.CommonAdapter;
import net.norrato.b2b2c.android.base.BaseFragment;
import net.norrato.b2b2c.android.common.OkHttpUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A member's page that lists the rows of one backend list, with a header line above them and a
 * text when there are none; each page says where the rows come from and how a row reads.
 */
abstract class JsonListFragment extends BaseFragment {

	final List<JSONObject> rows = new ArrayList<JSONObject>();
	CommonAdapter<JSONObject> adapter;

	/** The list's act and op, and the datas member that holds the rows. */
	abstract String op();

	abstract String listName();

	abstract String emptyText();

	abstract void bind(View row, JSONObject item);

	/** The layout of a row. */
	int rowLayout() {
		return R.layout.item_json_row;
	}

	/** What the list is asked with besides the login key. */
	void params(Map<String, String> params) {
	}

	/** The line above the rows, from the reply's datas; none by default. */
	String header(JSONObject datas) {
		return null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		itemView = inflater.inflate(R.layout.fragment_json_list, container, false);
		adapter = new CommonAdapter<JSONObject>(getActivity(), rows, rowLayout()) {
			@Override
			public void convert(View row, JSONObject item) {
				bind(row, item);
			}
		};
		ListView lv = findView(R.id.lv);
		lv.setAdapter(adapter);
		((TextView) findView(R.id.tvEmpty)).setText(emptyText());
		return itemView;
	}

	@Override
	public void onResume() {
		super.onResume();
		load();
	}

	/** The pages of a pager are resumed together, so a page loads again when it is shown. */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser && isResumed()) {
			load();
		}
	}

	void load() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("key", application.getLoginKey());
		params(params);
		OkHttpUtil.postAsyn(getActivity(), "https://www.shop.example/mobile/index.php?" + op(), new OkHttpUtil.ResultCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {
				showToastS("网络异常");
			}

			@Override
			public void onResponse(String response) {
				try {
					JSONObject datas = new JSONObject(response).getJSONObject("datas");
					JSONArray list = datas.getJSONArray(listName());
					rows.clear();
					for (int i = 0; i < list.length(); i++) {
						rows.add(list.getJSONObject(i));
					}
					adapter.notifyDataSetChanged();
					String header = header(datas);
					findView(R.id.tvHeader).setVisibility(header == null ? View.GONE : View.VISIBLE);
					((TextView) findView(R.id.tvHeader)).setText(header);
					findView(R.id.tvEmpty).setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
				} catch (JSONException e) {
					showToastS("请求失败");
				}
			}
		}, params);
	}

	static void text(View row, int id, String text) {
		((TextView) row.findViewById(id)).setText(text);
	}
}
