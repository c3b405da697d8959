/*
 * Shows the member's points and the vouchers those points can buy. onCreateView wires the adapter
 * over the vouchers list, starts paging the offers from page 1 and fetches the balance. The
 * adapter gets this fragment as its points-change listener. onPointsChange refetches the balance
 * through PointDetailsFragment's points-log request.
 */
package net.norrato.b2b2c.android.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;

import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.adapter.PointCenterAdapter;
import net.norrato.b2b2c.android.base.BaseFragment;
import net.norrato.b2b2c.android.bean.VoucherItem;
import net.norrato.b2b2c.android.common.JsonUtil;
import net.norrato.b2b2c.android.common.OkHttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The points exchange centre: the balance, and the vouchers the points can buy.
 */
public class PointCenterFragment extends BaseFragment implements PointCenterAdapter.OnPointsChangeListener {

	TextView tvPoints;
	/**
	 * Owned by this fragment and handed to the adapter, so pages are appended here and shown by
	 * notifyDataSetChanged.
	 */
	final List<VoucherItem.DatasBean.VoucherListBean> vouchers = new ArrayList<VoucherItem.DatasBean.VoucherListBean>();
	PointCenterAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		itemView = inflater.inflate(R.layout.fragment_point_center, container, false);
		tvPoints = findView(R.id.tvPoints);
		adapter = new PointCenterAdapter(getActivity(), vouchers, application, this);
		((ListView) findView(R.id.lv)).setAdapter(adapter);
		loadVouchers(1);
		onPointsChange();
		return itemView;
	}

	/** Loads the vouchers on offer from this page on, one page after another. */
	private void loadVouchers(final int page) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("key", application.getLoginKey());
		params.put("state_type", "state_voucher");
		params.put("page", String.valueOf(page));
		OkHttpUtil.postAsyn(getActivity(), "https://www.shop.example/mobile/index.php?act=member_voucher&op=point_voucher_list", new OkHttpUtil.ResultCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {
				showToastS("请求失败");
			}

			@Override
			public void onResponse(String response) {
				List<VoucherItem.DatasBean.VoucherListBean> list = (List<VoucherItem.DatasBean.VoucherListBean>) JsonUtil.getBean(JsonUtil.getString(response, "datas"), "voucher_list",
						new TypeToken<List<VoucherItem.DatasBean.VoucherListBean>>() {
						}.getType());
				// Page 1 starts a fresh load and clears earlier results, while later pages append.
				// If hasmore is true after pages 1 and 2, the list ends up holding pages 1 to 3 in
				// order.
				if (page == 1) {
					vouchers.clear();
				}
				// A reply missing voucher_list gives null, which adds nothing but still refreshes
				// the list and may continue paging.
				if (list != null) {
					vouchers.addAll(list);
				}
				adapter.notifyDataSetChanged();
				// Each page requests the next only after its own reply, so pages arrive one at a
				// time; paging stops when hasmore is missing or not "true".
				if (Boolean.parseBoolean(JsonUtil.getString(response, "hasmore"))) {
					loadVouchers(page + 1);
				}
			}
		}, params);
	}

	@Override
	public void onPointsChange() {
		PointDetailsFragment.loadPointsLog(getActivity(), new OkHttpUtil.ResultCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {
			}

			@Override
			public void onResponse(String response) {
				// The balance is datas.points from the points-log reply; an error leaves the shown
				// balance unchanged.
				tvPoints.setText(JsonUtil.getString(JsonUtil.getString(response, "datas"), "points"));
			}
		});
	}
}
