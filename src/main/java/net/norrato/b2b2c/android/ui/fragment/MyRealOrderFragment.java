package net.norrato.b2b2c.android.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.squareup.okhttp.Request;

import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.adapter.base.CommonAdapter;
import net.norrato.b2b2c.android.adapter.base.ViewHolder;
import net.norrato.b2b2c.android.base.BaseFragment;
import net.norrato.b2b2c.android.common.OkHttpUtil;
import net.norrato.b2b2c.android.ui.mine.ConfirmPaymentActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The member's orders of goods in one state (all when none is set): an unpaid order can be paid.
 */
public class MyRealOrderFragment extends BaseFragment {

	String stateType;
	final List<JSONObject> orders = new ArrayList<JSONObject>();
	CommonAdapter<JSONObject> adapter;

	public void setStateType(String stateType) {
		this.stateType = stateType;
	}

	/** The op that lists these orders. */
	String listOp() {
		return "act=member_order&op=order_list";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		itemView = inflater.inflate(R.layout.fragment_order_list, container, false);
		adapter = new CommonAdapter<JSONObject>(getActivity(), orders, R.layout.item_order) {
			@Override
			public void convert(View row, JSONObject order) {
				bindOrder(row, order);
			}
		};
		((ListView) findView(R.id.lv)).setAdapter(adapter);
		return itemView;
	}

	@Override
	public void onResume() {
		super.onResume();
		Map<String, String> params = new HashMap<String, String>();
		params.put("key", application.getLoginKey());
		params.put("state_type", stateType == null ? "" : stateType);
		OkHttpUtil.postAsyn(getActivity(), "https://www.shop.example/mobile/index.php?" + listOp(), new OkHttpUtil.ResultCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {
				showToastS("网络异常");
			}

			@Override
			public void onResponse(String response) {
				try {
					JSONArray list = new JSONObject(response).getJSONObject("datas").getJSONArray("order_list");
					orders.clear();
					for (int i = 0; i < list.length(); i++) {
						orders.add(list.getJSONObject(i));
					}
					adapter.notifyDataSetChanged();
					findView(R.id.llEmpty).setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
				} catch (JSONException e) {
					showToastS("请求失败");
				}
			}
		}, params);
	}

	void bindOrder(View row, final JSONObject order) {
		ViewHolder.<android.widget.TextView>get(row, R.id.tv_sn).setText("订单号：" + order.optString("order_sn"));
		ViewHolder.<android.widget.TextView>get(row, R.id.tv_state).setText(order.optString("state_desc"));
		ViewHolder.<android.widget.TextView>get(row, R.id.tv_goods).setText(order.optString("goods_name"));
		ViewHolder.<android.widget.TextView>get(row, R.id.tv_amount).setText(application.moneyRmb + order.optString("order_amount"));
		View pay = ViewHolder.get(row, R.id.tv_pay);
		pay.setVisibility("1".equals(order.optString("if_pay")) ? View.VISIBLE : View.GONE);
		pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), ConfirmPaymentActivity.class);
				intent.putExtra("pay_sn", order.optString("pay_sn"));
				intent.putExtra("virtual", order.optBoolean("virtual"));
				intent.putExtra("fromlist", true);
				startActivity(intent);
			}
		});
		ViewHolder.get(row, R.id.tv_code).setVisibility(View.GONE);
	}
}
