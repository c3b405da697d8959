/*
 * Lists red packets that can be bought with points, one server page at a time, with
 * pull-to-refresh and load-more. onCreateView binds the view fields, initView gives the list its
 * adapter, and each onResume reloads page 1 and attaches the refresh listener. loadRedPac posts
 * the login key, a state type and curPage asynchronously, and parseJSON turns the reply into rows.
 * On code 200 it stores hasmore and page_total, appends the page to redPackageVos (cleared first
 * on page 1), and shows either the list or the empty view. curPage, myApplication and context are
 * inherited from GasBaseFragment.
 */
package net.norrato.b2b2c.android.ui.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.adapter.RedPackageAdapter;
import net.norrato.b2b2c.android.base.GasBaseFragment;
import net.norrato.b2b2c.android.bean.PointRedPacket;
import net.norrato.b2b2c.android.common.JsonUtil;
import net.norrato.b2b2c.android.common.OkHttpUtil;
import net.norrato.b2b2c.android.common.T;
import net.norrato.b2b2c.android.custom.MyListView;
import net.norrato.b2b2c.android.xrefresh.XRefreshView;

import org.json.JSONException;
import org.json.JSONObject;

public class PointRedPacketFragment extends GasBaseFragment {
    @Bind(R.id.btnChoose)
    Button btnChoose;
    @Bind(R.id.imgEmptyLogo)
    ImageView imgEmptyLogo;
    @Bind(R.id.layoutSearch)
    RelativeLayout layoutSearch;
    @Bind(R.id.tvEmptyTitle)
    TextView tvEmptyTitle;
    @Bind(R.id.tvEmptyBody)
    TextView tvEmptyBody;
    @Bind(R.id.layoutEmpty)
    RelativeLayout layoutEmpty;
    @Bind(R.id.mine_pre_recycler)
    MyListView minePreRecycler;
    @Bind(R.id.red_pack_refresh)
    XRefreshView redPackRefresh;
    private RedPackageAdapter adapter;
    /**
     * Holds every row loaded since the last page-1 reply; after each non-empty page the adapter is
     * given this same list.
     */
    private List<PointRedPacket.DatasBean.RedpacketListBean> redPackageVos = new ArrayList<>();

    private boolean hasmore = false;

    /**
     * Starts at 1, so load-more sends nothing until a reply has raised it.
     */
    private int page_total = 1;//最大页数

    public static PointRedPacketFragment newInstance() {
        return new PointRedPacketFragment();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores 1 under cur_fragment in the saved state; the voucher fragment stores the same
        // value.
        outState.putInt("cur_fragment", 1);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        adapter = new RedPackageAdapter(getActivity());
        minePreRecycler.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_point_redpacket;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading comes before the listener is attached, and the listener is attached again on
        // each resume, replacing the earlier one. The first page replaces the rows held.
        curPage = 1;
        loadRedPac(redPackRefresh);
        initRecyclerView(redPackRefresh);
    }


    private void initRecyclerView(final XRefreshView customView) {

        customView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                curPage = 1;
                loadRedPac(customView);

            }

            @Override
            public void onLoadMore(boolean isSlience) {
                // With page_total 3, load-more asks for pages 2 and 3, then ends without a request
                // while curPage stays at 3.
                if (curPage < page_total) {
                    curPage++;
                    loadRedPac(customView);

                } else {
                    customView.endLoadMore();
                }

            }
        });

    }

    /**
     * 加载积分兑换红包
     */
    private void loadRedPac(final XRefreshView customView) {
        Map<String, String> param = new HashMap<>();
        // The key comes from the application's login key. The page is curPage as text, read when
        // the map is built, so changing curPage later does not alter this request.
        param.put("key", myApplication.getLoginKey());
        param.put("state_type", "state_rpt");//查询红包
        param.put("page", curPage + "");
        OkHttpUtil.postAsyn(getActivity(),
                "https://www.shop.example/mobile/index.php?act=member_redpacket&op=point_redpacket_list",
                new OkHttpUtil.ResultCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                // The spinners stop, and a page that failed is asked for again on the next load.
                T.showShort(getContext(), "请求失败");
                customView.stopRefresh();
                customView.endLoadMore();
                // Example: a load-more for page 3 that fails moves curPage back to 2, so the next
                // load-more asks for 3 again; page 1 is never lowered.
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
        try {
            JSONObject jsonObject = new JSONObject(response);
            // getInt throws when code is missing, and that lands in the catch block below.
            int code = jsonObject.getInt("code");
            if (200 == code) {
                String data = jsonObject.getString("datas");
                hasmore = jsonObject.getBoolean("hasmore");
                // getBoolean and getInt throw if hasmore or page_total is absent. Such a 200 reply
                // therefore shows the network error toast and stops the spinners instead of
                // showing rows.
                page_total = jsonObject.getInt("page_total");
                // The datas object is passed on as a string, and JsonUtil reads its redpacket_list
                // into beans of the given list type.
                List<PointRedPacket.DatasBean.RedpacketListBean> reds = (List) JsonUtil.getBean(data, "redpacket_list", new TypeToken<List<PointRedPacket.DatasBean.RedpacketListBean>>() {
                }.getType());
                // A reply that comes after the view is gone has nothing to fill.
                if (customView == null || minePreRecycler == null) return;
                // More can be pulled while the server has more.
                customView.setPullLoadEnable(hasmore);
                // Clearing happens only for page 1, so a refresh replaces the rows: with 20 rows
                // held, a refresh that returns 10 leaves the list showing 10.
                if (curPage == 1) {
                    redPackageVos.clear();
                }
                customView.stopRefresh();
                customView.endLoadMore();
                // A non-empty page is appended, and the whole accumulated list is handed to the
                // adapter and redrawn.
                if (reds != null && !reds.isEmpty()) {
                    redPackageVos.addAll(reds);
                    adapter.setmDatas(redPackageVos);
                    adapter.notifyDataSetChanged();
                    minePreRecycler.setVisibility(View.VISIBLE);
                    layoutEmpty.setVisibility(View.GONE);
                } else if (redPackageVos.isEmpty()) {
                    // The empty view shows only when no page has had rows.
                    minePreRecycler.setVisibility(View.GONE);
                    layoutEmpty.setVisibility(View.VISIBLE);
                    imgEmptyLogo.setImageResource(R.drawable.nc_icon_predeposit_white);
                    tvEmptyTitle.setText("暂无可兑换红包");
                    tvEmptyBody.setText("");
                }

            } else if (400 == code) {
                // On code 400 the error text is read from datas.error and the spinners stop. Any
                // other code is ignored.
                customView.stopRefresh();
                customView.endLoadMore();
                String error = jsonObject.getJSONObject("datas").getString("error");
                Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // Any parse failure, including a missing field, shows a generic network toast and
            // stops both spinners.
            e.printStackTrace();
            Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
            customView.stopRefresh();
            customView.endLoadMore();
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Fields are bound to views in the root that the base class returns, and
        // ButterKnife.unbind in onDestroyView clears them again.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
