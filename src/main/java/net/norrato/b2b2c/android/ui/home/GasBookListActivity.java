/*
 * Shows the user's gas service bookings from the server in a list, or an empty-state layout when
 * there are none. onCreate binds the views and, if the application holds no login key, starts
 * registration for a result; cancelling there also closes this screen. Each onResume with a key
 * posts the key to the booking-list endpoint, and parseJSON picks the empty layout or a fresh
 * adapter. Because loading happens in onResume, the list is refetched whenever the user returns.
 */
package net.norrato.b2b2c.android.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import java.util.List;

import net.norrato.b2b2c.android.BaseActivity;
import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.adapter.GasBookAdapter;
import net.norrato.b2b2c.android.bean.GasBookItem;
import net.norrato.b2b2c.android.common.JsonUtil;
import net.norrato.b2b2c.android.common.MyExceptionHandler;
import net.norrato.b2b2c.android.common.MyShopApplication;
import net.norrato.b2b2c.android.common.OkHttpUtil;
import net.norrato.b2b2c.android.ui.mine.RegistSTEP1Activity;

public class GasBookListActivity extends BaseActivity {

    public static final String TAG = GasBookListActivity.class
            .getSimpleName();
    private LinearLayout mLlEmpty;
    private ListView mLv;
    private List<GasBookItem.DatasBean.GasBookListBean> mList;
    private Button mBtnNewBook;
    private MyShopApplication myApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gas_book_list);

		MyExceptionHandler.getInstance().setContext(this);
		
        myApplication = (MyShopApplication) getApplicationContext();

        bindViews();

        // Only the empty-key case goes to registration; with a key, nothing loads here because
        // onResume, which always follows onCreate, does the fetch.
        String loginKey = myApplication.getLoginKey();
        if (TextUtils.isEmpty(loginKey)) {
            Intent intent = new Intent(this, RegistSTEP1Activity.class);
            startActivityForResult(intent, 100);
        }
    }

    public void onFinishClick(View view) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Backing out of registration also closes this list instead of leaving an empty screen.
        if (resultCode == RESULT_CANCELED) {
            finish();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        String loginKey = myApplication.getLoginKey();
        // Android calls onActivityResult before onResume, so if registration stored a key, the
        // list loads on this same pass; without a key nothing is requested.
        if (TextUtils.isEmpty(loginKey)) {
            return;
        } else {
            loadData();
        }
    }

    /**
     * 请求预约列表的数据
     */
    private void loadData() {
        String url = "https://www.shop.example/mobile/index.php?act=gas_book&op=gas_book_list";
        OkHttpUtil.postAsyn(myApplication, url, new OkHttpUtil.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e(TAG, "onError: " + e);
            }

            @Override
            public void onResponse(String response) {
                Log.d(TAG, "onResponse: " + response);
                // A body that does not begin with a brace, such as an error page, is only logged
                // and leaves the views unchanged.
                if (response.startsWith("{")) {
                    parseJSON(response);
                }
            }
        }, new OkHttpUtil.Param("key", myApplication.getLoginKey()));
    }

    private void parseJSON(String response) {
        Gson gson = new Gson();
        GasBookItem gasBookItem = gson.fromJson(response, GasBookItem.class);
        int code = gasBookItem.getCode();
        // With code 200, a null or zero-length gas_book_list shows the empty layout and hides the
        // list; otherwise the two swap and a new adapter replaces the old one, so a reload never
        // appends to earlier rows.
        if (200 == code) {
            List<GasBookItem.DatasBean.GasBookListBean> book_list = gasBookItem.getDatas().getGas_book_list();
            if (book_list == null || book_list.size() == 0) {
                mLlEmpty.setVisibility(View.VISIBLE);
                mLv.setVisibility(View.GONE);
            } else {
                mLlEmpty.setVisibility(View.GONE);
                mLv.setVisibility(View.VISIBLE);
                GasBookAdapter adapter = new GasBookAdapter(myApplication, book_list, R.layout.gas_book_item);
                mLv.setAdapter(adapter);
            }
        } else {
            // Failure replies are read as raw JSON: the datas string is pulled out first, then its
            // error field, and that message is toasted.
            String datas = JsonUtil.getString(response, "datas");
            String error = JsonUtil.getString(datas, "error");
            Toast.makeText(myApplication, error, Toast.LENGTH_LONG).show();
        }


    }

    private void bindViews() {
        mLlEmpty = (LinearLayout) findViewById(R.id.llEmpty);
        mLv = (ListView) findViewById(R.id.lv);
        mBtnNewBook = (Button) findViewById(R.id.btnNewBook);
        // Started without a result; the list refreshes on return through onResume, not through a
        // callback.
        mBtnNewBook.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GasBookListActivity.this,
                        GasBookTypeActivity.class);
                startActivity(intent);
            }
        });

    }

}
