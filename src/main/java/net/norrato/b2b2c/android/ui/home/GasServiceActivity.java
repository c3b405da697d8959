/*
 * Shows the signed-in user's service consultations as a paged list that grows as the user scrolls.
 * The list is loaded from page 1 on each resume and again at each scroll to the bottom.
 * mConsultList is handed to the adapter and is filled in place. curpage moves forward only after a
 * successful (200) response, and mHasmore from that response decides whether reaching the bottom
 * requests another page or shows a "no more" notice. With no login key, it opens the login screen
 * and closes itself if that screen is cancelled.
 */
package net.norrato.b2b2c.android.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import net.norrato.b2b2c.android.BaseActivity;
import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.adapter.GasConsultListAdapter;
import net.norrato.b2b2c.android.bean.GasConsult;
import net.norrato.b2b2c.android.common.MyExceptionHandler;
import net.norrato.b2b2c.android.common.MyShopApplication;
import net.norrato.b2b2c.android.common.OkHttpUtil;
import net.norrato.b2b2c.android.common.T;
import net.norrato.b2b2c.android.ui.mine.RegistSTEP1Activity;

import org.json.JSONException;
import org.json.JSONObject;

public class GasServiceActivity extends BaseActivity implements AbsListView.OnScrollListener {
    public static final String TAG = GasServiceActivity.class.getSimpleName();
    private MyShopApplication mApplication;

    private ListView mLv;
    private View mFooter;
    private GasConsultListAdapter mGasConsultListAdapter;

    /**
     * Copied from the last successful response. Until one arrives it is false, so reaching the
     * bottom only shows the "no more" notice.
     */
    private boolean mHasmore;
    /**
     * Next page to request. It is reset to 1 in onResume and incremented only in showData.
     */
    private int curpage = 1;
    /**
     * Sent as the "page" parameter, so each request asks for 10 consultations.
     */
    private static final int NUM_CURPAGE = 10;
    /**
     * Index just past the last visible row, kept by onScroll for the bottom check in
     * onScrollStateChanged.
     */
    private int lastVisibleItem;
    /**
     * Passed to the adapter at construction; the code clears and appends to this same list, then
     * calls notifyDataSetChanged.
     */
    List<GasConsult.DatasBean.ConsultListBean> mConsultList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gas_service);

        findViewById(R.id.btnNewConsult).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GasServiceActivity.this, NewGasConsultActivity.class));
            }
        });
        setCommonHeader("客服咨询");
        MyExceptionHandler.getInstance().setContext(this);
        mApplication = MyShopApplication.getInstance();

        // 初始化ListView
        initListView();

        // Without a login key the login screen opens with request code 100. Nothing is loaded
        // here, because onResume skips the request until a key exists.
        String loginKey = mApplication.getLoginKey();
        if (TextUtils.isEmpty(loginKey)) {
            Intent intent = new Intent(this, RegistSTEP1Activity.class);
            startActivityForResult(intent, 100);
        }
    }

    private void initListView() {
        mLv = (ListView) findViewById(R.id.lv);
        mLv.setOnScrollListener(this);

        // Inflated once and reused; it is added only while a page after the first is loading.
        mFooter = LayoutInflater.from(this).inflate(R.layout.gas_listview_footer, null);

        mGasConsultListAdapter = new GasConsultListAdapter(this, mConsultList, R.layout.gas_consult_list_item);
        mLv.setAdapter(mGasConsultListAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any cancelled result closes this screen, whatever the request code.
        if (resultCode == RESULT_CANCELED) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starting again from page 1 on every resume reloads the list in full, for example after
        // returning from the new-consultation screen.
        curpage = 1;
        if (mConsultList.size() != 0) {
            mConsultList.clear();
            mGasConsultListAdapter.notifyDataSetChanged();
        }

        String loginKey = mApplication.getLoginKey();
        if (!TextUtils.isEmpty(loginKey)) {
            initConsultList();
        }
    }

    private void initConsultList() {
        // The footer is shown only for later pages, and both callbacks remove it.
        if (curpage > 1) {
            mLv.addFooterView(mFooter);
        }
        // For example, with curpage 2 the query carries page=10&curpage=2.
        String url = "https://www.mall.example/mobile/index.php?act=member_mallconsult" +
                "&op=mallconsult_list&page=" + NUM_CURPAGE + "&curpage=" + curpage + "&key=" + mApplication.getLoginKey();
        OkHttpUtil.getAsyn(mApplication, url, new OkHttpUtil.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e(TAG, "onError: " + e);
                mLv.removeFooterView(mFooter);
            }

            @Override
            public void onResponse(String response) {
                Log.d(TAG, "onResponse: " + response);
                mLv.removeFooterView(mFooter);
                // Bodies that are not a JSON object are dropped without any message.
                if (response.startsWith("{")) {
                    parseJSON(response);
                }
            }
        });
    }

    /**
     * 解析JSON
     *
     * @param response
     */
    private void parseJSON(String response) {
        GasConsult gasConsult = new Gson().fromJson(response, GasConsult.class);
        Log.d(TAG, "parseJSON: gasConsult = " + gasConsult);
        int code = gasConsult.getCode();
        // Code 200 appends the rows, and 400 shows datas.error as a toast. Any other code changes
        // nothing.
        if (200 == code) {
            showData(gasConsult);
        } else if (400 == code) {
            try {
                String error = new JSONObject(response).getJSONObject("datas").getString("error");
                Toast.makeText(mApplication, error, Toast.LENGTH_SHORT).show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void showData(GasConsult gasConsult) {
        // Advancing here, after a successful response, means a failed request is retried with the
        // same page number.
        curpage++;
        mHasmore = gasConsult.isHasmore();

        List<GasConsult.DatasBean.ConsultListBean> consult_list = gasConsult.getDatas().getConsult_list();
        Log.d(TAG, "showData: " + consult_list);

        if (consult_list != null) {
            mConsultList.addAll(consult_list);
        }
        mGasConsultListAdapter.notifyDataSetChanged();

        Log.d(TAG, "showData: mConsultList.size() = " + mConsultList.size());
        // The empty view is checked against the whole accumulated list, not just this page.
        if (mConsultList.size() == 0) {
            findViewById(R.id.llEmpty).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.llEmpty).setVisibility(View.GONE);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // For example, with 10 rows, first visible 4 and 6 visible, lastVisibleItem is 10, so
            // the next page is requested.
            if (mConsultList.size() == lastVisibleItem) {
                if (mHasmore) {
                    initConsultList();
                } else {
                    T.showShort(mApplication, "没有更多了！");
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        lastVisibleItem = firstVisibleItem + visibleItemCount;
    }
}
