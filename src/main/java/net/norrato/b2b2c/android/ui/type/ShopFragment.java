/*
 * Shows the goods categories in a list on one side and a goods list fragment on the other.
 * onCreateView adds a CategoryGoods child and loads the category tree into the adapter. A tapped
 * category points that fragment at the category's URL and reloads it from page one with an empty
 * list, and every later load uses that URL.
 */
package net.norrato.b2b2c.android.ui.type;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.okhttp.Request;

import java.util.ArrayList;

import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.adapter.ClassParentAdapter;
import net.norrato.b2b2c.android.base.BaseFragment;
import net.norrato.b2b2c.android.bean.GoodsClassParentBean;
import net.norrato.b2b2c.android.bean.GoodsList;
import net.norrato.b2b2c.android.common.JsonFastUtil;
import net.norrato.b2b2c.android.common.JsonUtil;
import net.norrato.b2b2c.android.common.OkHttpUtil;
import net.norrato.b2b2c.android.impl.OnListItemClickListener;

/**
 * The shop tab: the goods categories beside the own-shop goods; a tapped category shows its goods.
 */
public class ShopFragment extends BaseFragment implements OnListItemClickListener {

	ClassParentAdapter classAdapter;
	CategoryGoods goods;

	/** The goods beside the categories: once a category is chosen, refresh and load more keep to it. */
	public static class CategoryGoods extends OrderShopFragment {

		/**
		 * Null until a category is tapped, and while null the parent's own load runs; nothing here
		 * sets it back to null.
		 */
		String categoryUrl;

		@Override
		public void loadGoods() {
			if (categoryUrl == null) {
				super.loadGoods();
			} else {
				loadingGoodsListData(categoryUrl);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		itemView = inflater.inflate(R.layout.fragment_shop, container, false);
		RecyclerView classes = findView(R.id.rvClass);
		classes.setLayoutManager(new LinearLayoutManager(getContext()));
		classAdapter = new ClassParentAdapter(this);
		classes.setAdapter(classAdapter);
		goods = new CategoryGoods();
		// Added in the same call that builds the view, so goods is set before any category can be
		// tapped.
		getChildFragmentManager().beginTransaction().add(R.id.flGoods, goods).commit();
		OkHttpUtil.getAsyn(getActivity(), "https://www.shop.example/mobile/index.php?act=goods_class&op=index", new OkHttpUtil.ResultCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {
				showToastS("网络异常");
			}

			@Override
			public void onResponse(String response) {
				classAdapter.setListData(JsonFastUtil.fromJsonFast(JsonUtil.getString(response, "datas"), GoodsClassParentBean.class));
			}
		});
		return itemView;
	}

	/**
	 * The order matters: page, URL and list are reset before loadGoods, which would otherwise load
	 * the old page or category.
	 */
	@Override
	public void OnListItemClick(int position) {
		goods.pageno = 1;
		goods.categoryUrl = "https://www.shop.example/mobile/index.php?act=goods&op=goods_list&own_shop=1&gc_id="
				+ classAdapter.getItemByPosition(position).getGc_id();
		// A category without goods shows none, not the goods of the one before
		goods.goodsLists = new ArrayList<GoodsList>();
		goods.adapter.setGoodsLists(goods.goodsLists);
		goods.loadGoods();
	}
}
