/*
 * Shows a menu of six tiles, each opening its own screen. onCreate sets the layout, hands this
 * activity to the shared exception handler and sets the header title. It then registers the
 * activity itself as the click listener for every tile, so onClick dispatches on the tapped view's
 * id. The bind, gas-query and red tiles first call ShopHelper.isLogin with the application's login
 * key and start nothing when it returns false. The notice, point-query and Q&A tiles open their
 * screens without that check.
 */
package net.norrato.b2b2c.android.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import net.norrato.b2b2c.android.BaseActivity;
import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.common.MyExceptionHandler;
import net.norrato.b2b2c.android.common.MyShopApplication;
import net.norrato.b2b2c.android.common.ShopHelper;
import net.norrato.b2b2c.android.ui.mine.PointCenterActivity;

public class OtherGasHomeActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_gas_home);
        MyExceptionHandler.getInstance().setContext(this);
        setCommonHeader("其他业务");
        findViewById(R.id.ll_bind).setOnClickListener(this);
        findViewById(R.id.ll_gas_query).setOnClickListener(this);
        findViewById(R.id.ll_point_query).setOnClickListener(this);
        findViewById(R.id.ll_notice).setOnClickListener(this);
        findViewById(R.id.ll_qa).setOnClickListener(this);
        findViewById(R.id.ll_red).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids other than the six registered tiles fall through the switch with no effect.
        switch (v.getId()) {
            case R.id.ll_bind:
                if (ShopHelper.isLogin(this, MyShopApplication.getInstance().getLoginKey())) {
                    Intent intentbind = new Intent(this, GasBindActivity.class);
                    startActivity(intentbind);
                }
                break;
            case R.id.ll_gas_query:
                if (ShopHelper.isLogin(this, MyShopApplication.getInstance().getLoginKey())) {
                    Intent intentgas = new Intent(this, GasUserListActivity.class);
                    startActivity(intentgas);
                }
                break;
            case R.id.ll_notice:
                Intent intentnotice = new Intent(this, GasArticleActivity.class);
                startActivity(intentnotice);
                break;
            case R.id.ll_point_query:
                Intent intentpoint = new Intent(this, GasAuthorityActivity.class);
                startActivity(intentpoint);
                break;
            case R.id.ll_qa:
                Intent intentqa = new Intent(this, GasServiceActivity.class);
                startActivity(intentqa);
                break;
            case R.id.ll_red:
                if (ShopHelper.isLogin(this, MyShopApplication.getInstance().getLoginKey())) {
                    Intent intent = new Intent(this, PointCenterActivity.class);
                    // The red tile passes center set to "1" as an extra, and it is the only tile
                    // that sends an extra.
                    intent.putExtra("center", "1");
                    startActivity(intent);
                }
                break;
        }
    }
}
