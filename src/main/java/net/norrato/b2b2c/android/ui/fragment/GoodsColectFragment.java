/*
 * Lists the member's favourite goods in a RecyclerView and opens a goods page on tap. onCreateView
 * builds the list and adapter. onResume posts the login key to the favourites endpoint each time
 * the page comes back. Each response replaces both the goods field and the adapter's data, so
 * click positions index the list the adapter shows.
 */
package net.norrato.b2b2c.android.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.adapter.OrderShopAdapter;
import net.norrato.b2b2c.android.base.BaseFragment;
import net.norrato.b2b2c.android.bean.GoodsList;
import net.norrato.b2b2c.android.common.JsonFastUtil;
import net.norrato.b2b2c.android.common.JsonUtil;
import net.norrato.b2b2c.android.common.OkHttpUtil;
import net.norrato.b2b2c.android.impl.OnListItemClickListener;
import net.norrato.b2b2c.android.ui.type.GoodsDetailsActivity;

/**
 * The member's favourite goods; a goods item opens its page.
 */
public class GoodsColectFragment extends BaseFragment implements OnListItemClickListener {

	/**
	 * Replaced wholesale by each response; OnListItemClick reads from it, so it must stay the list
	 * last handed to the adapter.
	 */
	List<GoodsList> goods = new ArrayList<GoodsList>();
	OrderShopAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		itemView = inflater.inflate(R.layout.fragment_goods_colect, container, false);
		RecyclerView list = findView(R.id.recyclerview);
		list.setLayoutManager(new LinearLayoutManager(getContext()));
		adapter = new OrderShopAdapter(this);
		list.setAdapter(adapter);
		return itemView;
	}

	@Override
	public void onResume() {
		// Reloading on every resume rather than once keeps the list current whenever the page is
		// shown again.
		super.onResume();
		Map<String, String> params = new HashMap<String, String>();
		params.put("key", application.getLoginKey());
		OkHttpUtil.postAsyn(getActivity(), "https://www.shop.example/mobile/index.php?act=member_favorites&op=favorites_list", new OkHttpUtil.ResultCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {
				showToastS("网络异常");
			}

			@Override
			public void onResponse(String response) {
				String list = JsonUtil.getString(JsonUtil.getString(response, "datas"), "favorites_list");
				// A reply without datas.favorites_list yields an empty list rather than null, so
				// the isEmpty check below can show the empty text.
				goods = list == null ? new ArrayList<GoodsList>() : JsonFastUtil.readListValue(list, GoodsList.class);
				adapter.setGoodsLists(goods);
				findView(R.id.tvEmpty).setVisibility(goods.isEmpty() ? View.VISIBLE : View.GONE);
			}
		}, params);
	}

	@Override
	public void OnListItemClick(int position) {
		// The position comes from the adapter, which shows this same goods list, so
		// goods.get(position) picks the tapped item.
		startActivity(new Intent(getActivity(), GoodsDetailsActivity.class).putExtra("goods_id", goods.get(position).getGoods_id()));
	}
}
