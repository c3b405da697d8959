/*
 * Lists announcements page by page. onCreate sets up the ListView, adapter and footer, then init
 * fetches the current page. parse appends each successful page to mList, which the adapter shares,
 * advances curpage and records whether more pages exist. The scroll listener calls init again when
 * scrolling stops with the last loaded row visible and more pages remain. A tap on a row opens its
 * detail screen by article_id.
 */
package net.norrato.b2b2c.android.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import net.norrato.b2b2c.android.BaseActivity;
import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.adapter.GasArticleAdapter;
import net.norrato.b2b2c.android.bean.GasArticle;
import net.norrato.b2b2c.android.common.JsonUtil;
import net.norrato.b2b2c.android.common.MyExceptionHandler;
import net.norrato.b2b2c.android.common.MyShopApplication;
import net.norrato.b2b2c.android.common.OkHttpUtil;

public class GasArticleActivity extends BaseActivity implements AbsListView.OnScrollListener {

    /**
     * Sent as the "page" query parameter, while curpage goes in "curpage".
     */
    private static final int NUM_CURPAGE = 5;
    public static final String TAG = GasArticleActivity.class.getSimpleName();

    private MyShopApplication myApplication;

    /**
     * Page to request next. It starts at 1 and rises only after a 200 response, so a failed page
     * is requested again on the next trigger.
     */
    private int curpage = 1;

    /**
     * Shared with the adapter by reference, so additions here show after notifyDataSetChanged.
     */
    private List<GasArticle.DatasBean.ArticleListBean> mList = new ArrayList<>();
    private GasArticleAdapter mGasArticleAdapter;
    private ListView mLv;
    private View mFooter;
    /**
     * One past the index of the last visible row, as computed in onScroll.
     */
    private int lastVisibleItem;
    /**
     * False until the first successful response, so no scroll can trigger a load before then.
     */
    private boolean mHasmore;
    private View mEmptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gas_article);

        MyExceptionHandler.getInstance().setContext(this);
        myApplication = (MyShopApplication) getApplicationContext();
        setCommonHeader("燃气公告");
        mEmptyView = findViewById(R.id.tvEmpty);

        initListView();
        init();
    }

    private void init(){
        // The first page loads without the footer; later pages show it as a loading row until the
        // callback removes it.
        if(curpage > 1){
            mLv.addFooterView(mFooter);
        }

        String loginKey = myApplication.getLoginKey();
        String url = "https://www.store.example/mobile/index.php?act=gas_article&op=gasarticle_list&key="+loginKey+"&page="+NUM_CURPAGE+"&curpage="+curpage;
        OkHttpUtil.getAsyn(myApplication, url, new OkHttpUtil.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e(TAG, "onError: "+e);
                // The footer is removed on both error and response, so it never outlives a
                // request.
                mLv.removeFooterView(mFooter);
            }

            @Override
            public void onResponse(String response) {
                Log.d(TAG, "onResponse: "+response);

                mLv.removeFooterView(mFooter);

                if(response.startsWith("{")){
                    parse(response);
                }
            }
        });
    }

    private void parse(String data) {

        Gson gson = new Gson();
        GasArticle gasArticle = gson.fromJson(data, GasArticle.class);
        int code = gasArticle.getCode();
        if(200 == code){

            mHasmore = gasArticle.isHasmore();
            curpage++;

            List<GasArticle.DatasBean.ArticleListBean> article_list = gasArticle.getDatas().getArticle_list();
            // A null or empty page adds nothing; the empty view then appears only if no article
            // has been loaded at all.
            if(article_list!=null && article_list.size()!=0){
                mList.addAll(article_list);
                mGasArticleAdapter.notifyDataSetChanged();
                mEmptyView.setVisibility(View.GONE);
            }
            if(mList.size()==0){
                mEmptyView.setVisibility(View.VISIBLE);
            }
        }else{
            // On failure the message is read from the "error" field inside "datas" and shown as a
            // toast; curpage and mHasmore stay as they were.
            String error = JsonUtil.getString(JsonUtil.getString(data, "datas"), "error");
            Log.d(TAG, "parseJSON: error = "+error);
            Toast.makeText(myApplication, error, Toast.LENGTH_LONG).show();
        }
    }

    private void initListView() {
        mLv = (ListView) findViewById(R.id.lv);
        mLv.setOnScrollListener(this);

        // Inflated once without a parent, then added and removed as a footer for each later page.
        mFooter = LayoutInflater.from(this).inflate(R.layout.gas_listview_footer, null);

        mGasArticleAdapter = new GasArticleAdapter(GasArticleActivity.this, mList, R.layout.gas_article_item);
        mLv.setAdapter(mGasArticleAdapter);

        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position indexes mList directly, since no header row is added.
                GasArticle.DatasBean.ArticleListBean bean = mList.get(position);
                String article_id = bean.getArticle_id();
                Intent intent = new Intent(GasArticleActivity.this,GasArticleDetailActivity.class);
                intent.putExtra("article_id",article_id);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if(scrollState == SCROLL_STATE_IDLE){
            // Example: with 5 articles loaded and rows 0 to 4 on screen, lastVisibleItem is 0 + 5
            // = 5, equal to mList.size(). Stopping there requests page curpage when mHasmore is
            // true.
            if(mList.size() == lastVisibleItem){
                if(mHasmore){
                    init();
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        lastVisibleItem = firstVisibleItem + visibleItemCount;
        Log.d(TAG, "onScroll: "+lastVisibleItem);
    }
}
