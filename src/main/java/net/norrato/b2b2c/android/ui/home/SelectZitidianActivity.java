/*
 * Lets the user pick a pickup store for a goods item from a list fetched for the current area,
 * then hands the choice back to the caller. onCreate reads the goods id from the intent, wires the
 * list to MyAdapter, shows a loading dialog and calls initData. initData requests the store list
 * using the login key and the three area ids held by MyShopApplication. The response is parsed
 * into zitidianBean, which MyAdapter and onItemClick both read. A tap stores the chosen entry on
 * the application object and finishes with RESULT_OK, so the caller must read the selection from
 * there and not from an intent.
 */
package net.norrato.b2b2c.android.ui.home;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.okhttp.Request;

import net.norrato.b2b2c.android.BaseActivity;
import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.bean.ZitidianBean;
import net.norrato.b2b2c.android.common.JsonFastUtil;
import net.norrato.b2b2c.android.common.MyShopApplication;
import net.norrato.b2b2c.android.common.OkHttpUtil;

public class SelectZitidianActivity extends BaseActivity implements AdapterView.OnItemClickListener{
    ListView listview;
    /**
     * Parsed server response; it stays null until a response arrives, which MyAdapter.getCount
     * absorbs by returning 0.
     */
    ZitidianBean zitidianBean;
    MyAdapter adapter;
    private String goodsId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_zitidian);

        // initData appends the goods id to the request URL, so it must be read before that call.
        goodsId = getIntent().getStringExtra("goodsId");
        ((TextView) findViewById(R.id.tv_title)).setText("选择自提点");
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        listview = (ListView) findViewById(R.id.listview);
        adapter = new MyAdapter();
        listview.setAdapter(adapter);
        // Both callbacks in initData dismiss this dialog, whether the request fails or returns.
        showLoadingDialog();
        initData();
        listview.setOnItemClickListener(this);

    }




    public void initData() {

        String mKey = MyShopApplication.getInstance().getLoginKey();
        String mcityId = MyShopApplication.getMcityId();
        String mareaId = MyShopApplication.getMareaId();
        String mThreeareaId = MyShopApplication.getmThreeareaId();

        // Values are joined into the query string as they are, in the order key, three area ids,
        // goods id.
        String url = "https://www.shop.example/mobile/index.php?act=goods&op=getAreaChainList&key=" + mKey + "&area_id_1=" + mcityId + "&area_id_2=" + mareaId + "&area_id_3=" + mThreeareaId + "&goods_id=" + goodsId;
        OkHttpUtil.getAsyn(MyShopApplication.getInstance(), url, new OkHttpUtil.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(String response) {
                dismissLoadingDialog();
                zitidianBean = JsonFastUtil.fromJsonFast(response, ZitidianBean.class);
                // Only code 200 refreshes the list. An empty list still refreshes, after a toast
                // that no store serves this area. Any other code shows the server's error text and
                // leaves the list as it was.
                if (zitidianBean.getCode() == 200) {
                    if (zitidianBean.getDatas().getChainList().size() == 0) {
                        showShortT("该区域暂无可提货门店，请选择其他区域");
                    }
                    adapter.notifyDataSetChanged();

                } else {
                    showShortT(zitidianBean.getDatas().getError());
                }

            }
        });


    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i indexes the same chain list that getView draws, so the tapped row and the
        // stored entry match.
        MyShopApplication myApplication = (MyShopApplication) getApplicationContext();
        myApplication.setZitidianbean(zitidianBean.getDatas().getChainList().get(i));
        // The result carries no intent data; the caller gets only RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    public class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Any exception on the way to the list, such as a null before the response arrives,
            // gives an empty list.
            try{
                return zitidianBean.getDatas().getChainList().size();
            }catch(Exception e){
                return 0;
            }

        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Each row is inflated fresh, with the recycled view ignored, then filled with the
            // store name and address at position i.
            View row = View.inflate(SelectZitidianActivity.this, R.layout.item_zitidian, null);
            TextView text = (TextView) row.findViewById(R.id.text);

            text.setText(zitidianBean.getDatas().getChainList().get(i).getChain_name());

            TextView adress = (TextView) row.findViewById(R.id.adress);

            adress.setText(zitidianBean.getDatas().getChainList().get(i).getChain_address());

            return row;
        }
    }
}
