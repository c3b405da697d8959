/*
 * Shows the help layout under a common help header and does nothing else.
 * IotRechargeSelectTypeFragment opens it when its help row is tapped.
 */
package net.norrato.b2b2c.android.ui.iot;

import android.os.Bundle;

import net.norrato.b2b2c.android.BaseActivity;
import net.norrato.b2b2c.android.R;

public class IotHelpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iot_help);
        setCommonHeader("帮助");
    }
}
