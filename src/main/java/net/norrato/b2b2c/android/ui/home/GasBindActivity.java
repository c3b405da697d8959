/*
 * Manages the member's bound gas accounts. Each onResume fetches the list with the login key in
 * the query string, rebuilds the adapter from the parsed reply and toggles the empty view. The
 * adapter reports an unbind through onUnbind, which reloads. A row tap passes that account's gas
 * id to the detail page.
 */
package net.norrato.b2b2c.android.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import java.util.List;

import net.norrato.b2b2c.android.BaseActivity;
import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.adapter.GasBindAdapter;
import net.norrato.b2b2c.android.bean.GasUser;
import net.norrato.b2b2c.android.common.MyExceptionHandler;
import net.norrato.b2b2c.android.common.OkHttpUtil;
import net.norrato.b2b2c.android.common.ShopHelper;

/**
 * The member's bound gas accounts: a row opens the account's details, and each can be unbound.
 */
public class GasBindActivity extends BaseActivity implements AdapterView.OnItemClickListener, GasBindAdapter.OnUnbindListener {

    private ListView lv;
    private GasBindAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gas_bind);
        MyExceptionHandler.getInstance().setContext(this);
        setCommonHeader("燃气用户管理");
        // Configures the empty view once; load only shows or hides it.
        setListEmpty(R.drawable.nc_icon_order, "暂无绑定的燃气用户", "");
        lv = (ListView) findViewById(R.id.lv);
        lv.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading on resume rather than in onCreate refreshes the list each time the screen comes
        // back into view.
        load();
    }

    private void load() {
        String url = "https://www.gasshop.example/mobile/index.php?act=gas_recharge&op=gasmember_list&key=" + application.getLoginKey();
        OkHttpUtil.getAsyn(this, url, new OkHttpUtil.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                showShortT("网络异常");
            }

            @Override
            public void onResponse(String response) {
                GasUser gasUser = new Gson().fromJson(response, GasUser.class);
                // A non-200 code shows the backend error and leaves the previous adapter and empty
                // state as they were.
                if (gasUser.getCode() != 200) {
                    ShopHelper.showApiError(GasBindActivity.this, response);
                    return;
                }
                List<GasUser.DatasBean.MemberListBean> list = gasUser.getDatas().getMember_list();
                // A new adapter is built for every successful reply, so onItemClick reads from the
                // latest list.
                adapter = new GasBindAdapter(GasBindActivity.this, list, R.layout.gas_bind_item);
                adapter.setOnUnbindListener(GasBindActivity.this);
                lv.setAdapter(adapter);
                // A null member list counts as empty, so the empty view shows instead of a blank
                // list.
                if (list == null || list.isEmpty()) {
                    showListEmpty();
                } else {
                    hideListEmpty();
                }
            }
        });
    }

    @Override
    public void onUnbind() {
        load();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, GasUserDetailActivity.class);
        // Rows exist only once a load has set adapter, so it is not null when a row is tapped.
        intent.putExtra("id", adapter.getItem(position).getGas_id());
        startActivity(intent);
    }
}
