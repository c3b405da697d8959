/*
 * Fetches one store by the id in the Intent and fills the page. The header starts as a fixed title
 * and is replaced by the store's name, and the address and phone go into their text views. A
 * response without datas.store_info shows the server's error and leaves the page blank.
 */
package net.norrato.b2b2c.android.ui.store;

import android.os.Bundle;
import android.widget.TextView;

import com.squareup.okhttp.Request;

import net.norrato.b2b2c.android.BaseActivity;
import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.common.JsonUtil;
import net.norrato.b2b2c.android.common.OkHttpUtil;
import net.norrato.b2b2c.android.common.ShopHelper;

/**
 * The page of the store with the "store_id" extra.
 */
public class newStoreInFoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_info);
        setCommonHeader("店铺");
        // The id goes into the query string exactly as it came in the Intent.
        String url = "https://www.shop.example/mobile/index.php?act=store&op=store_info&store_id=" + getIntent().getStringExtra("store_id");
        OkHttpUtil.getAsyn(this, url, new OkHttpUtil.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                showShortT("网络异常");
            }

            @Override
            public void onResponse(String response) {
                String info = JsonUtil.getString(JsonUtil.getString(response, "datas"), "store_info");
                if (info == null) {
                    ShopHelper.showApiError(newStoreInFoActivity.this, response);
                    return;
                }
                // Called a second time after onCreate to swap the fixed title for the name
                // returned.
                setCommonHeader(JsonUtil.getString(info, "store_name"));
                ((TextView) findViewById(R.id.tvAddress)).setText(JsonUtil.getString(info, "store_address"));
                ((TextView) findViewById(R.id.tvTel)).setText(JsonUtil.getString(info, "store_phone"));
            }
        });
    }
}
