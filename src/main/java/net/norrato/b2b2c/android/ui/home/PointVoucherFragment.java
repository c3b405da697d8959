/*
 * Lists vouchers that can be bought with points, paged from the server, with pull-to-refresh and
 * load-more. It reuses the red-packet fragment's layout, so it works with the same view ids. Each
 * onResume reloads page 1 and attaches the refresh listener. loadVoucher posts the login key, a
 * voucher state type and curPage. On code 200, parseJSON stores hasmore and page_total, appends
 * the page to voucherLists (clearing it first on page 1), and shows the list or the empty view.
 * curPage, myApplication and context are inherited from GasBaseFragment.
 */
package net.norrato.b2b2c.android.ui.home;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.adapter.PointVoucherAdapter;
import net.norrato.b2b2c.android.base.GasBaseFragment;
import net.norrato.b2b2c.android.bean.VoucherItem;
import net.norrato.b2b2c.android.common.JsonUtil;
import net.norrato.b2b2c.android.common.OkHttpUtil;
import net.norrato.b2b2c.android.common.T;
import net.norrato.b2b2c.android.custom.MyListView;
import net.norrato.b2b2c.android.xrefresh.XRefreshView;

import org.json.JSONException;
import org.json.JSONObject;

public class PointVoucherFragment extends GasBaseFragment {
    @Bind(R.id.red_pack_refresh)
    XRefreshView redPackageRefresh;
    private PointVoucherAdapter adapter;

    @Bind(R.id.mine_pre_recycler)
    MyListView mine_pre_recycler;

    @Bind(R.id.layoutEmpty)
    RelativeLayout layoutEmpty;
    @Bind(R.id.imgEmptyLogo)
    ImageView imgEmptyLogo;
    @Bind(R.id.tvEmptyTitle)
    TextView tvEmptyTitle;
    @Bind(R.id.tvEmptyBody)
    TextView tvEmptyBody;

    /**
     * Accumulates every row since the last page-1 reply, and is handed whole to the adapter after
     * each non-empty page.
     */
    List<VoucherItem.DatasBean.VoucherListBean> voucherLists = new ArrayList<>();

    private boolean hasmore = false;

    /**
     * Starts at 1, so load-more requests nothing until a reply sets a larger total.
     */
    private int page_total = 1;//最大页数

    public static PointVoucherFragment newInstance() {
        return new PointVoucherFragment();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("cur_fragment", 1);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        adapter = new PointVoucherAdapter(getActivity());
        mine_pre_recycler.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_point_redpacket;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting curPage means the reload fetches page 1 and parseJSON clears voucherLists
        // first, so returning to the screen does not duplicate rows.
        curPage = 1;
        loadVoucher(redPackageRefresh);
        initRecyclerView(redPackageRefresh);
    }

    private void initRecyclerView(final XRefreshView customView) {
        customView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                curPage = 1;
                loadVoucher(customView);

            }

            @Override
            public void onLoadMore(boolean isSlience) {
                // Load-more stops at page_total. When curPage has reached it, no request is sent
                // and the load-more ends.
                if (curPage < page_total) {
                    // Example: with page_total 4, load-more requests pages 2, 3 and 4, and the
                    // next load-more ends at once.
                    curPage++;
                    loadVoucher(customView);

                } else {
                    customView.endLoadMore();
                }
            }
        });

    }

    /**
     * 加载积分兑换代金券
     */
    private void loadVoucher(final XRefreshView customView) {
        Map<String, String> param = new HashMap<>();
        // The page parameter is curPage as text, read when the map is built, so later changes to
        // curPage do not affect this request.
        param.put("key", myApplication.getLoginKey());
        param.put("state_type", "state_voucher");//查询代金券
        param.put("page", curPage + "");
        OkHttpUtil.postAsyn(getActivity(),
                "https://www.shop.example/mobile/index.php?act=member_voucher&op=point_voucher_list",
                new OkHttpUtil.ResultCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                // The spinners stop, and a page that failed is asked for again on the next load.
                T.showShort(getContext(), "请求失败");
                Log.e("json", "请求失败");
                customView.stopRefresh();
                customView.endLoadMore();
                // curPage never goes below 1: a failed page-1 load keeps it at 1, while a failed
                // page 2 returns it to 1.
                if (curPage > 1) curPage--;
            }

            @Override
            public void onResponse(String response) {
                if (response != null)
                    parseJSON(response, customView);

            }
        }, param);
    }

    private void parseJSON(String response, XRefreshView customView) {
        // The whole reply is logged at error level under the json tag before parsing.
        Log.e("json", response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.getInt("code");
            if (200 == code) {
                String data = jsonObject.getString("datas");
                hasmore = jsonObject.getBoolean("hasmore");
                // A 200 reply missing hasmore or page_total throws here and ends in the catch
                // block with a network toast.
                page_total = jsonObject.getInt("page_total");
                // JsonUtil reads voucher_list out of the datas string into beans of the given list
                // type.
                List<VoucherItem.DatasBean.VoucherListBean> vouchers = (List) JsonUtil.getBean(data, "voucher_list", new TypeToken<List<VoucherItem.DatasBean.VoucherListBean>>() {
                }.getType());
                if (customView == null) return;
                customView.setPullLoadEnable(hasmore);
                if (curPage == 1) {
                    voucherLists.clear();
                }
                customView.stopRefresh();
                customView.endLoadMore();
                // A non-empty page makes the list visible and hides the empty view before the
                // adapter is told to redraw. An empty page shows the empty view only when no rows
                // are held.
                if (vouchers != null && !vouchers.isEmpty()) {
                    voucherLists.addAll(vouchers);
                    mine_pre_recycler.setVisibility(View.VISIBLE);
                    layoutEmpty.setVisibility(View.GONE);
                    adapter.setmDatas(voucherLists);
                    adapter.notifyDataSetChanged();
                } else if (voucherLists.isEmpty()) {
                    mine_pre_recycler.setVisibility(View.GONE);
                    layoutEmpty.setVisibility(View.VISIBLE);
                    imgEmptyLogo.setImageResource(R.drawable.nc_icon_my_asset);
                    tvEmptyTitle.setText("暂无可兑换代金券");
                    tvEmptyBody.setText("");
                }
            } else if (400 == code) {
                customView.stopRefresh();
                customView.endLoadMore();
                String error = jsonObject.getJSONObject("datas").getString("error");
                Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
            customView.stopRefresh();
            customView.endLoadMore();
        }
    }
}
