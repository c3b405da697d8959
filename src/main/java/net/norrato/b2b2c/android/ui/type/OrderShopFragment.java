/*
 * Shows a paged, pull-to-refresh list of goods requested with the own_shop flag set and the gift,
 * group-buy and time-limited flags cleared. onCreateView builds the XRecyclerView and loads page
 * 1. A refresh resets pageno to 1 and replaces the list, and load-more increments pageno and
 * appends to it. Tapping an item opens the goods detail screen with the goods_id at that position
 * in goodsLists.
 */
package net.norrato.b2b2c.android.ui.type;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.adapter.OrderShopAdapter;
import net.norrato.b2b2c.android.base.BaseFragment;
import net.norrato.b2b2c.android.bean.GoodsList;
import net.norrato.b2b2c.android.common.JsonFastUtil;
import net.norrato.b2b2c.android.common.MyExceptionHandler;
import net.norrato.b2b2c.android.http.RemoteDataHandler;
import net.norrato.b2b2c.android.http.ResponseData;
import net.norrato.b2b2c.android.impl.OnListItemClickListener;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderShopFragment extends BaseFragment implements XRecyclerView.LoadingListener,OnListItemClickListener{
	
	XRecyclerView xrecyclerview;
	OrderShopAdapter adapter;
	/**
	 * 1-based page number sent as curpage. The response callback also reads it to decide whether
	 * to replace or append, so it must be set before loadGoods runs.
	 */
	public   int pageno=1;
	/**
	 * Same list instance the adapter is given, so item positions in OnListItemClick index into it
	 * directly.
	 */
	List<GoodsList> goodsLists;

	/**
	 * onCreateView 创建View
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		//填充布局文件,返回视图
		View viewLayout = inflater.inflate(R.layout.main_order_shop, container, false);
		MyExceptionHandler.getInstance().setContext(getActivity());
		initView(viewLayout);
		loadGoods();
		//返回该视图
		return viewLayout;
	}
	
	private void initView(View viewLayout){
		xrecyclerview = (XRecyclerView) viewLayout.findViewById(R.id.xrecyclerview);
		LinearLayoutManager manager = new LinearLayoutManager(getContext());
		xrecyclerview.setLayoutManager(manager);
		adapter = new OrderShopAdapter(this);
		xrecyclerview.setAdapter(adapter);
		xrecyclerview.setLoadingListener(this);
		xrecyclerview.setLoadingMoreEnabled(true);
		xrecyclerview.setPullRefreshEnabled(true);
	}
	
	public void loadGoods() {
		String url = "https://www.shop.example/mobile/index.php?act=goods&op=goods_list";
		url += "&gift=0";//1赠品商品
		url += "&groupbuy=0";//1团购商品
		url += "&xianshi=0";//1限时购商品
		url += "&own_shop=1";//1自营商品
		loadingGoodsListData(url);
	}
	
	public void loadingGoodsListData(String url) {
		// For example, pageno 3 yields "...&curpage=3&page=10", asking for the third page of ten
		// items.
		String s = url + "&curpage=" + pageno+"&page=10";

		Logger.d(s);
		
		RemoteDataHandler.asyncDataStringGet(s, new RemoteDataHandler.Callback() {
			@Override
			public void dataLoaded(ResponseData data) {
				// Both completion calls run before the code check, so the refresh or load-more
				// spinner stops even when the request fails.
				xrecyclerview.loadMoreComplete();
				xrecyclerview.refreshComplete();
				if (data.getCode() == 200) {
					String json = data.getJson();
					try {
						String array = new JSONObject(json).getString("goods_list");
						// An empty page returns early, leaving goodsLists and the adapter showing
						// the earlier pages.
						if("".equals(array)||array.equals("array")||array == null||array.equals("[]") ){
							return;
						} 
						// Page 1 replaces the list, so a refresh drops old items; later pages
						// append, creating the list first if no page has loaded yet.
						if(pageno==1){
							goodsLists = JsonFastUtil.readListValue(array, GoodsList.class);
						}else{
							if(goodsLists ==null){
								goodsLists = new ArrayList<GoodsList>();
							}
							goodsLists.addAll(JsonFastUtil.readListValue(array, GoodsList.class));

						}
						// Guards against readListValue giving null on page 1, so the adapter
						// always receives a list.
						if(goodsLists ==null){
							goodsLists = new ArrayList<GoodsList>();
						}
						adapter.setGoodsLists(goodsLists);
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					Toast.makeText(getActivity(), R.string.load_error, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	@Override
	public void onRefresh() {
		pageno=1;
		loadGoods();
	}

	@Override
	public void onLoadMore() {
		// Incremented before loading, so the request asks for the next page.
		pageno++;
		loadGoods();
	}

	@Override
	public void OnListItemClick(int position) {
		Intent intent = new Intent(getActivity(),GoodsDetailsActivity.class);
		intent.putExtra("goods_id", goodsLists.get(position).getGoods_id());
		startActivity(intent);
	}
}
