package net.norrato.b2b2c.android.ui.bluetooth;

import android.os.Bundle;
import android.widget.TextView;

/**
 * The result of writing an XA card, with the text the card flow gives.
 */
public class XABlueResultActivity extends BleResultActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(net.norrato.b2b2c.android.R.id.tv_result)).setText(getIntent().getStringExtra("info"));
    }
}
