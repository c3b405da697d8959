package net.norrato.b2b2c.android.ui.bluetooth;

import android.os.Bundle;

import net.norrato.b2b2c.android.BaseActivity;
import net.norrato.b2b2c.android.R;

/**
 * Static help on writing a Bluetooth card; its content comes from the layout.
 */
public class BlueHelpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blue_help);
        setCommonHeader("帮助");
    }
}
