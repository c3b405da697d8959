/*
 * Lists gas card-write orders still awaiting writing for the client given by the intent extras
 * mac_client and num_client. onCreate requests page 1 and then installs the XRefreshView listener.
 * A refresh resets curPage to 1, and load-more advances it while it is below page_total. Each
 * request goes through loadGasSaveList into parseJSON, which updates the shared curPage,
 * page_total, hasmore and the accumulated recharge_list fields. gotoAc is public, and the adapter
 * is handed this activity. Flag 1 confirms, shows a loading dialog, and 1.5 s later the handler
 * broadcasts action "9" and opens the main screen.
 */
package net.norrato.b2b2c.android.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import net.norrato.b2b2c.android.BaseActivity;
import net.norrato.b2b2c.android.MainFragmentManager;
import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.adapter.GasWrittingCardWaitAdapter;
import net.norrato.b2b2c.android.bean.ReChargeBean;
import net.norrato.b2b2c.android.common.JsonUtil;
import net.norrato.b2b2c.android.common.OkHttpUtil;
import net.norrato.b2b2c.android.common.T;
import net.norrato.b2b2c.android.custom.MyListView;
import net.norrato.b2b2c.android.utils.AlertDialogUtils;
import net.norrato.b2b2c.android.xrefresh.XRefreshView;

import org.json.JSONException;
import org.json.JSONObject;

public class GasWrittingCardWaitActivity extends BaseActivity  {
    @Bind(R.id.btnBack)
    ImageButton       btnBack;
    @Bind(R.id.tvCommonTitle)
    TextView          tvCommonTitle;
    @Bind(R.id.tvCommonTitleBorder)
    TextView          tvCommonTitleBorder;
    @Bind(R.id.ivListEmpty)
    ImageView         ivListEmpty;
    @Bind(R.id.tvListEmptyTitle)
    TextView          tvListEmptyTitle;
    @Bind(R.id.tvListEmptySubTitle)
    TextView          tvListEmptySubTitle;
    @Bind(R.id.llListEmpty)
    LinearLayout      llListEmpty;
    @Bind(R.id.mine_pre_recycler)
    MyListView        minePreRecycler;
    @Bind(R.id.red_pack_refresh)
    XRefreshView      redPackRefresh;

    private GasWrittingCardWaitAdapter adapter;

    /**
     * curPage is sent as "curpage" with every request. It is 1 on first load and after each
     * pull-to-refresh.
     */
    private int  curPage     = 1;          // 当前页
    /**
     * This field holds the rows from every page loaded so far; the adapter is given this same list
     * object each time.
     */
    List<ReChargeBean.DatasBean.RechargeListBean> recharge_list   = new ArrayList<>();
    /**
     * These empty defaults are replaced in onCreate by the intent extras, which come back as null
     * when an extra is absent.
     */
    private String mac_client="";
    private String num_client="";
    /**
     * hasmore is copied from each successful response and passed to setPullLoadEnable, which turns
     * load-more on or off.
     */
    private boolean hasmore=false;
    /**
     * Starting at 1 means load-more requests nothing until a response has reported the real
     * page_total.
     */
    private int page_total=1;

        /**
         * This handler runs on the main thread. It ignores the message contents, closes the
         * loading dialog, sends a broadcast with action "9" through the application, and then
         * opens MainFragmentManager.
         */
        Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            dismissLoadingDialog();
            Intent intent = new Intent(context,
                    MainFragmentManager.class);
            application.sendBroadcast(new Intent("9"));
            startActivity(intent);
            return false;
        }
    });
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gas_writting_card_wait);
        ButterKnife.bind(this);
        setCommonHeader("待写卡订单");
        setListEmpty(R.drawable.nc_icon_order, "没有待写卡订单", "");
        mac_client=getIntent().getStringExtra("mac_client");
        num_client=getIntent().getStringExtra("num_client");
        adapter = new GasWrittingCardWaitAdapter(context, application,mac_client,num_client,this);
        minePreRecycler.setAdapter(adapter);
        // The first page is requested before the listener is attached. The response arrives
        // asynchronously, so the view is fully set up by the time parseJSON handles it.
        loadGasSaveList(redPackRefresh);
        initRecyclerView(redPackRefresh);
    }


    /**
     * 初始化刷新控件的状态
     * @param customView
     */
    private void initRecyclerView(final XRefreshView customView) {
        customView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                curPage = 1;
                loadGasSaveList(customView);
            }

            @Override
            public void onLoadMore(boolean isSlience) {
                // With page_total 3, load-more moves curPage from 2 to 3 and fetches it. At 3 the
                // guard fails and no request is sent.
                if (curPage < page_total) {
                    curPage++;
                    loadGasSaveList(customView);
                }
            }
        });
    }


    /**
     * Requests the page that curPage holds; an error stops the refresh view and says so.
     */
    private void loadGasSaveList(final XRefreshView customView){
        // All values are sent as strings, so curPage is turned into text with + "".
        Map<String,String> param = new HashMap<String, String>();
        param.put("key", application.getLoginKey());
        param.put("mac_client", mac_client);
        param.put("num_client", num_client);
        param.put("curpage", curPage + "");
        OkHttpUtil.postAsyn(context, "https://mall.example/mobile/index.php?act=gas_recharge&op=gas_save_list", new OkHttpUtil.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // On a network failure both the refresh and the load-more indicators are stopped,
                // so neither spinner keeps running.
                customView.stopRefresh();
                customView.endLoadMore();
                Toast.makeText(context,"网络异常",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                if (response != null) {
                    parseJSON(response, customView);
                }
            }
        }, param);
    }

    /**
     * The top-level "code" selects the branch: 200 carries a list page and 400 carries
     * datas.error. A missing key or malformed JSON throws JSONException, which stops both
     * indicators and shows the network toast.
     */
    private void parseJSON(String response ,XRefreshView customView) {
        try {
            JSONObject json=new JSONObject(response);
            int code=json.getInt("code");

            if(200==code){
                String json_datas=json.getString("datas");
                hasmore=json.getBoolean("hasmore");
                page_total=json.getInt("page_total");

                // This local list is only the page just received; it hides the field of the same
                // name, which is reached through this.recharge_list.
                List<ReChargeBean.DatasBean.RechargeListBean> recharge_list = (List<ReChargeBean.DatasBean.RechargeListBean>) JsonUtil.getBean(json_datas, "recharge_list", 
                        new TypeToken<List<ReChargeBean.DatasBean.RechargeListBean>>() {
                }.getType());
                if (customView == null) return;
                customView.setPullLoadEnable(hasmore);

                // The accumulated list is cleared only for page 1, so a refresh replaces the rows
                // while later pages append.
                if(curPage==1){
                    this.recharge_list.clear();
                }
                customView.stopRefresh();
                customView.endLoadMore();
                // The empty view shows only when no page has had rows.
                if ((recharge_list == null || recharge_list.isEmpty()) && this.recharge_list.isEmpty()) {
                    minePreRecycler.setVisibility(View.GONE);
                    showListEmpty();
                }else if (recharge_list != null) {
                    this.recharge_list.addAll(recharge_list);
                    minePreRecycler.setVisibility(View.VISIBLE);
                    hideListEmpty();
                    adapter.setmDatas(this.recharge_list);
                    adapter.notifyDataSetChanged();
                }

            }else if(400==code){
                customView.stopRefresh();
                customView.endLoadMore();
                // In an error reply, datas is an object rather than a string, and its "error" text
                // is shown as is.
                JSONObject json_datas=json.getJSONObject("datas");
                String error=json_datas.getString("error");
                Toast.makeText(context,error,Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            customView.stopRefresh();
            customView.endLoadMore();
            Toast.makeText(context,"网络异常",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Any flag other than 1 only shows a short toast. With flag 1 the dialog's OK schedules the
     * handler message 1500 ms ahead and shows the loading dialog, which the handler later
     * dismisses.
     */
    public void gotoAc(int flag){
        if(flag==1) {
            AlertDialogUtils.showDialog(null, "数据传输中，请等待，请确认自助服务机显示信息......", "确定", context, new AlertDialogUtils.DialogListener() {
                @Override
                public void Dialogok() {
                    handler.sendEmptyMessageDelayed(0,1500);
                    showLoadingDialog();
                }

                @Override
                public void Dialogcancel() {
                }
            });
        }else{
            T.showShort(this,"未知错误");
        }
    }

}
