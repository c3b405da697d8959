/*
 * Starts binding a gas account. onCreate reads the meter type and either hands the IoT type
 * straight to its own screen or shows the number form, titled for the Bluetooth or IC card type.
 * onClick checks that a gas number was typed and posts it with the login key and the type. When
 * the server answers 200 with account data, that data and the typed number go to
 * IoTGasBindStep2Activity and this screen finishes; otherwise the server's error is shown.
 */
package net.norrato.b2b2c.android.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

import net.norrato.b2b2c.android.BaseActivity;
import net.norrato.b2b2c.android.R;
import net.norrato.b2b2c.android.bean.GasBindStepOne;
import net.norrato.b2b2c.android.common.MyExceptionHandler;
import net.norrato.b2b2c.android.common.OkHttpUtil;
import net.norrato.b2b2c.android.common.ShopHelper;

/**
 * First step of binding a gas account of the meter type in the "type" extra: "1" IC card, "3"
 * Bluetooth card, "6" IoT, whose binding goes through IoTGasBindStep1Activity. The account found
 * by its gas number goes on to the second step.
 */
public class GasBindStep1Activity extends BaseActivity implements View.OnClickListener {

    private EditText etGasId;
    private String type;

    /**
     * The return after finish() matters: without it the layout and listeners would still be set up
     * on a screen that is already closing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getStringExtra("type");
        if ("6".equals(type)) {
            startActivity(new Intent(this, IoTGasBindStep1Activity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_gas_bind_step1);
        MyExceptionHandler.getInstance().setContext(this);
        setCommonHeader("3".equals(type) ? "绑定蓝牙卡用户" : "绑定IC卡用户");
        etGasId = (EditText) findViewById(R.id.etGasId);
        findViewById(R.id.btnSubmit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Trimmed, so a number of only spaces counts as empty and is refused before any request is
        // made.
        final String gasId = etGasId.getText().toString().trim();
        if (TextUtils.isEmpty(gasId)) {
            showShortT("请输入燃气编号");
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("key", application.getLoginKey());
        map.put("userid", gasId);
        map.put("gas_type", type);
        OkHttpUtil.postAsyn(this, "https://mall.example/mobile/index.php?act=gas_bind&op=bind_step1", new OkHttpUtil.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                showShortT("网络异常");
            }

            @Override
            public void onResponse(String response) {
                GasBindStepOne stepOne = new Gson().fromJson(response, GasBindStepOne.class);
                // Both checks are needed: a 200 answer without account data is shown as an error
                // rather than opening step two with nothing to bind.
                if (stepOne.getCode() == 200 && stepOne.getDatas().getData() != null) {
                    Intent intent = new Intent(GasBindStep1Activity.this, IoTGasBindStep2Activity.class);
                    intent.putExtra("DataBean", stepOne.getDatas().getData());
                    // The number as the member typed it, not as the server returned it, goes on
                    // under code_id.
                    intent.putExtra("code_id", gasId);
                    startActivity(intent);
                    finish();
                } else {
                    ShopHelper.showApiError(GasBindStep1Activity.this, response);
                }
            }
        }, map);
    }
}
