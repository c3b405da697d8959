/*
 * Lets the user pick a gas service type from a server-supplied grid, then opens the booking form
 * for it. onCreate wires the grid's click handler and calls init, which fetches the type list once
 * with the login key in the query string. parse turns the reply into a list, and initAdapter binds
 * each entry's name and image to a cell. A click passes the cell's gas_book_type_id to
 * NewGasBookActivity for a result, and a result reporting success closes this picker.
 */
package net.norrato.b2b2c.android.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import java.util.List;

import net.norrato.b2b2c.android.BaseActivity;
import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.adapter.base.CommonAdapter;
import net.norrato.b2b2c.android.bean.GasBookType;
import net.norrato.b2b2c.android.common.JsonUtil;
import net.norrato.b2b2c.android.common.MyExceptionHandler;
import net.norrato.b2b2c.android.common.MyShopApplication;
import net.norrato.b2b2c.android.common.OkHttpUtil;
import net.norrato.b2b2c.android.utils.ImagLoaderUtils;

/**
 * 预约燃气服务-类型选择页面
 */

public class GasBookTypeActivity extends BaseActivity {

    public static final String TAG = GasBookTypeActivity.class.getSimpleName();
    private static final int GAS_BOOK_REQUEST = 0x100;
    private GridView gridView;
    private MyShopApplication myApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gas_book_type);

        MyExceptionHandler.getInstance().setContext(this);

        myApplication = (MyShopApplication) getApplicationContext();
        setCommonHeader("预约燃气服务-选择服务类型");

        gridView = (GridView) findViewById(R.id.gridview);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(GasBookTypeActivity.this, NewGasBookActivity.class);
                // The cast relies on the grid's adapter being the one built in initAdapter, whose
                // items are type beans; there are no cells to click until that adapter is set.
                GasBookType.DatasBean.GasBookTypeListBean item = (GasBookType.DatasBean.GasBookTypeListBean) parent.getAdapter().getItem(position);
                intent.putExtra("gas_book_type_id", item.getGas_book_type_id());
                startActivityForResult(intent, GAS_BOOK_REQUEST);
            }
        });
        init();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Closing needs two signals: the form must finish with RESULT_OK and also put a success
        // extra equal to RESULT_OK (-1). A missing extra reads as the default 0, which is not -1,
        // so the picker stays open.
        if (requestCode == GAS_BOOK_REQUEST && resultCode == RESULT_OK) {
            int success = data.getIntExtra("success", 0);
            Log.d(TAG, "onActivityResult: " + success);
            if (RESULT_OK == success)
                finish();
        }
    }

    private void init() {
        // Unlike the list screen, the key travels in the URL of a GET, and the request runs once
        // per creation, not on every resume.
        String url = "https://www.shop.example/mobile/index.php?act=gas_book&op=gas_book_type_list&key="
                + myApplication.getLoginKey();
        OkHttpUtil.getAsyn(myApplication, url, new OkHttpUtil.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e(TAG, "onError: " + e);
            }

            @Override
            public void onResponse(String response) {
                Log.d(TAG, "onResponse: " + response);
                // A reply that does not start with a brace is logged and otherwise dropped,
                // leaving the grid empty.
                if (response.startsWith("{")) {
                    parse(response);
                }
            }
        });
    }

    private void parse(String data) {
        Gson gson = new Gson();
        GasBookType gasBookType = gson.fromJson(data, GasBookType.class);
        int code = gasBookType.getCode();
        if (200 == code) {
            List<GasBookType.DatasBean.GasBookTypeListBean> type_list = gasBookType.getDatas().getGas_book_type_list();
            Log.d(TAG, "parse: " + type_list);
            // A 200 reply with a null or empty type list sets no adapter and shows no message, so
            // the grid stays blank.
            if (type_list != null && type_list.size() != 0) {
                initAdapter(type_list);
            }

        } else {
            // Non-200 replies toast datas.error, taken from the raw body in two string lookups.
            String datas = JsonUtil.getString(data, "datas");
            String error = JsonUtil.getString(datas, "error");
            Toast.makeText(myApplication, error, Toast.LENGTH_LONG).show();
        }
    }

    private void initAdapter(List<GasBookType.DatasBean.GasBookTypeListBean> type_list) {
        // Each cell uses gas_book_type_item; convert puts the type name in its tv text and hands
        // the type's image value and the cell's image view to ImagLoaderUtils.
        CommonAdapter<GasBookType.DatasBean.GasBookTypeListBean> adapter = new CommonAdapter<GasBookType.DatasBean.GasBookTypeListBean>(myApplication, type_list, R.layout.gas_book_type_item) {
            @Override
            public void convert(View convertView, GasBookType.DatasBean.GasBookTypeListBean gasBookTypeListBean) {
                TextView textView = (TextView) convertView.findViewById(R.id.tv);
                textView.setText(gasBookTypeListBean.getGas_book_type_name());

                ImageView imageView = (ImageView) convertView.findViewById(R.id.image);
                ImagLoaderUtils.showImage(gasBookTypeListBean.getGas_book_type_img(), imageView, 0);

            }
        };
        gridView.setAdapter(adapter);
    }
}
