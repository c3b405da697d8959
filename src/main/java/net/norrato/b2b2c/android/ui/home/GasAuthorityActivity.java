/*
 * Shows a paged, searchable list of authorised service points. onCreate sends a user without a
 * login key to a registration screen and waits for its result; a user with a key gets the first
 * page at once. loadData sends the page size, curpage, login key, chosen district id, the device's
 * coordinates and the search keyword. parseJSON advances curpage on success, replaces the list for
 * the first page and appends to it for later pages. The search button and the area dialog both
 * clear the list and reset curpage to 1 before reloading. onScroll and onScrollStateChanged
 * together fetch the next page once the last row is visible and scrolling stops. Tapping a row
 * opens the detail screen for that point.
 */
package net.norrato.b2b2c.android.ui.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import net.norrato.b2b2c.android.BaseActivity;
import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.adapter.base.CommonAdapter;
import net.norrato.b2b2c.android.adapter.base.ViewHolder;
import net.norrato.b2b2c.android.bean.GasAuthority;
import net.norrato.b2b2c.android.common.JsonUtil;
import net.norrato.b2b2c.android.common.MyExceptionHandler;
import net.norrato.b2b2c.android.common.MyShopApplication;
import net.norrato.b2b2c.android.common.OkHttpUtil;
import net.norrato.b2b2c.android.common.T;
import net.norrato.b2b2c.android.custom.NCAddressDialog;
import net.norrato.b2b2c.android.ncinterface.INCOnAddressDialogConfirm;
import net.norrato.b2b2c.android.ui.mine.RegistSTEP1Activity;
import net.norrato.b2b2c.android.utils.ImagLoaderUtils;

/**
 * Description: 我是授权服务点
 */

public class GasAuthorityActivity extends BaseActivity implements AbsListView.OnScrollListener {
    public static final String TAG = GasAuthorityActivity.class.getSimpleName();
    /**
     * Sent as the "page" parameter, so it is the number of rows asked for per request.
     */
    private static final int PAGE_NUM = 10;
    /**
     * Shown as a loading row only while a page after the first is loading, and removed in both the
     * error and success callbacks.
     */
    private View mFooter;
    private MyShopApplication myApplication;
    private ListView mListView;
    private AuthorityAdapter mAuthorityAdapter;
    /**
     * The same list instance backs the adapter, so every change is followed by
     * notifyDataSetChanged.
     */
    private List<GasAuthority.DatasBean.AuthorityServiceListBean> mList = new ArrayList<>();
    /**
     * Taken from the last successful response. It starts false, so an idle scroll at the bottom
     * before any response shows "no more".
     */
    private boolean mHasmore;
    /**
     * Number of the next page to request. It moves forward only on a code-200 response, so a
     * failed page is asked for again on the next trigger.
     */
    private int curpage = 1; // 当前页数，从1开始
    /**
     * One past the last visible position (first + count). For example, first 0 and 8 visible gives
     * 8, which equals mList.size() when 8 rows are loaded and the last one is on screen.
     */
    private int lastVisibleItem;
    /**
     * Empty until an area is picked. It is still sent as an empty value, which leaves the request
     * unfiltered by area.
     */
    private String area_id3 = "";
    private NCAddressDialog myAddressDialog;
    private View mEmpty;
    private TextView mTvArea;
    private EditText edit_keyword;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gas_authority);
        setCommonHeader("授权服务点");
        MyExceptionHandler.getInstance().setContext(this);
        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing and resetting curpage before loadData makes the new keyword start from
                // page 1 instead of appending to the old results.
                mList.clear();
                mAuthorityAdapter.notifyDataSetChanged();
                curpage = 1;
                loadData();
            }
        });
        myApplication = (MyShopApplication) this.getApplicationContext();
        edit_keyword = (EditText) findViewById(R.id.edit_keyword);
        findViewById(R.id.tvAreaFilter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
        mFooter = LayoutInflater.from(this).inflate(R.layout.gas_listview_footer, null);
        mEmpty = findViewById(R.id.llEmpty);
        mTvArea = (TextView) findViewById(R.id.tvArea);
        mListView = (ListView) findViewById(R.id.lv);
        mListView.setOnScrollListener(this);
        mAuthorityAdapter = new AuthorityAdapter(this, mList, R.layout.gas_authority_point_item);
        mListView.setAdapter(mAuthorityAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position matches an index in mList because the footer, when present, comes
                // after every item.
                GasAuthority.DatasBean.AuthorityServiceListBean authorityServiceListBean = mList.get(position);
                String point_id = authorityServiceListBean.getPoint_id();
                Intent intent = new Intent(GasAuthorityActivity.this, AuthorityDetailActivity.class);
                intent.putExtra("id", point_id);
                startActivity(intent);
            }
        });
        String loginKey = myApplication.getLoginKey();
        // Request code 100 marks the registration result; onActivityResult loads the list only for
        // that code with RESULT_OK.
        if (TextUtils.isEmpty(loginKey)) {
            Intent intent = new Intent(this, RegistSTEP1Activity.class);
            startActivityForResult(intent, 100);

        } else
            loadData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result closes the screen whatever the request code, because the list needs a
        // login key.
        if (resultCode == RESULT_CANCELED) {
            finish();
        }
        if (requestCode == 100 && resultCode == RESULT_OK) {
            loadData();
        }

    }

    private void showDialog() {
        // The dialog is built once and reused, but its confirm listener is set again on each show,
        // replacing the previous one.
        if (myAddressDialog == null) {
            myAddressDialog = new NCAddressDialog(this);
            myAddressDialog.setAddressTitle("选择地区");
        }
        myAddressDialog.setOnAddressDialogConfirm(new INCOnAddressDialogConfirm() {

            @Override
            public void onAddressDialogConfirm(String cityId, String areaId, String threeareaId, String areaInfo) {

                mTvArea.setText(areaInfo);
                // Stored for later requests; the list is then cleared and restarted at page 1 for
                // the new area.
                area_id3 = threeareaId;
                mList.clear();
                mAuthorityAdapter.notifyDataSetChanged();
                curpage = 1;
                loadData();
            }
        });
        myAddressDialog.show();

    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Both conditions must hold: the list has come to rest, and the row count equals
        // lastVisibleItem, meaning the last loaded row is visible.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && mList.size() == lastVisibleItem) {
            if (mHasmore) {
                loadData();
            } else {
                T.showShort(myApplication, "没有更多了！");
            }

        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        lastVisibleItem = firstVisibleItem + visibleItemCount;
        Log.d(TAG, "onScroll: " + lastVisibleItem);

    }

    private void loadData() {
        // On the first page the footer is skipped, because the loading dialog alone covers the
        // initial load.
        if (curpage > 1)
            mListView.addFooterView(mFooter);
        showLoadingDialog();
        // Only the keyword is URL-encoded; the key, area id and coordinates are added as they are.
        // The coordinates come from the application singleton.
        String url = "https://www.shop.example/mobile/index.php?" +
                "act=authority_service&op=authorityservice_list&page=" + PAGE_NUM +
                "&curpage=" + curpage +
                "&key=" + myApplication.getLoginKey() +
                "&area_id3=" + area_id3 +
                "&baidu_lng=" + MyShopApplication.getInstance().getLon() +
                "&baidu_lat=" + MyShopApplication.getInstance().getLat() +
                "&keyword=" + Uri.encode(edit_keyword.getText().toString());
        // 日志中不输出登录key
        Log.d(TAG, "loadData: url = " + url.replace("&key=" + myApplication.getLoginKey(), "&key=***"));
        OkHttpUtil.getAsyn(myApplication, url, new OkHttpUtil.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e(TAG, "onError: " + e);
                mListView.removeFooterView(mFooter);
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(String response) {
                Log.d(TAG, "onResponse: " + response);
                mListView.removeFooterView(mFooter);
                // Only a body that looks like a JSON object is parsed. Anything else just ends the
                // loading state, leaving the list and curpage unchanged.
                if (response.startsWith("{"))
                    parseJSON(response);
                dismissLoadingDialog();
            }
        });


    }


    private void parseJSON(String response) {
        // Gson maps the whole response onto GasAuthority; the code, hasmore flag and list are read
        // from that object.
        GasAuthority result = new Gson().fromJson(response, GasAuthority.class);
        if (200 == result.getCode()) {
            // The increment happens before the page check below, so curpage == 2 means the page
            // just received was page 1. For example, request curpage 1, then success makes it 2,
            // and the list is replaced.
            curpage++;
            mHasmore = result.isHasmore();
            List<GasAuthority.DatasBean.AuthorityServiceListBean> authority_service_list = result.getDatas().getAuthority_service_list();
            // An empty or missing list shows the empty view and leaves mList as it is, while
            // curpage and mHasmore have already been updated.
            if (authority_service_list == null || authority_service_list.size() == 0) {
                Log.d(TAG, "parseJSON: empty");
                mEmpty.setVisibility(View.VISIBLE);
            } else {
                // For page 1 the old rows are dropped before adding, so a reload shows only fresh
                // results.
                if (curpage == 2) { // 第一页，清空一下数据
                    mList.clear();
                    mList.addAll(authority_service_list);
                } else {

                    mList.addAll(authority_service_list);
                }
                mAuthorityAdapter.notifyDataSetChanged();
                mEmpty.setVisibility(View.GONE);
            }
        } else {
            // On a non-200 code, the "error" text is read from "datas" and shown in a long toast.
            String error = JsonUtil.getString(JsonUtil.getString(response, "datas"), "error");
            Toast.makeText(myApplication, error, Toast.LENGTH_LONG)
                    .show();
        }

    }

    /**
     * Binds one service point per row: name, address, distance, type name, availability and image.
     */
    static class AuthorityAdapter extends CommonAdapter<GasAuthority.DatasBean.AuthorityServiceListBean> {
        AuthorityAdapter(Context context, List<GasAuthority.DatasBean.AuthorityServiceListBean> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(View convertView, GasAuthority.DatasBean.AuthorityServiceListBean authorityServiceListBean) {
            TextView tvName = ViewHolder.get(convertView, R.id.tvName);
            tvName.setText(authorityServiceListBean.getPoint_name());
            TextView tvAddr = ViewHolder.get(convertView, R.id.tvAddr);
            tvAddr.setText(authorityServiceListBean.getPoint_address());
            TextView tvDistance = ViewHolder.get(convertView, R.id.tvDistance);
            tvDistance.setText(authorityServiceListBean.getDistance());
            TextView tvType = ViewHolder.get(convertView, R.id.tv_point_name);
            tvType.setText(authorityServiceListBean.getPoint_type_name());
            TextView tvAvi = ViewHolder.get(convertView, R.id.tv_avilble);
            // A status of exactly 1 counts as available; any other value shows as unavailable.
            tvAvi.setText(authorityServiceListBean.getPoint_status() == 1 ? "可用" : "不可用");
            ImageView imgBanner = ViewHolder.get(convertView, R.id.image);
            // The default authority drawable is passed along with the image URL.
            ImagLoaderUtils.showImage(authorityServiceListBean.getPoint_img(), imgBanner, R.drawable.bg_default_authority);

        }


    }


}
