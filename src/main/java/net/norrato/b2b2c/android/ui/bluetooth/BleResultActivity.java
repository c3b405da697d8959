/*
 * Shows the outcome screen after a card write: it inflates the result layout, sets the common
 * header, then prints the gas number passed in the starting intent's gas_code_id extra.
 */
package net.norrato.b2b2c.android.ui.bluetooth;

import android.os.Bundle;
import android.widget.TextView;

import net.norrato.b2b2c.android.BaseActivity;
import net.norrato.b2b2c.android.R;

/**
 * The gas was written to the Bluetooth card of the account.
 */
public class BleResultActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ble_result);
        setCommonHeader("写卡结果");
        ((TextView) findViewById(R.id.tv_code_id)).setText("燃气编号：" + getIntent().getStringExtra("gas_code_id"));
    }
}
