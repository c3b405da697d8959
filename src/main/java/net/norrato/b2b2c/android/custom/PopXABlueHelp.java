package net.norrato.b2b2c.android.custom;

import android.app.Activity;
import android.view.View;

/**
 * The Bluetooth help popup of the XA screens: the same help, whose confirm starts the connection.
 */
public class PopXABlueHelp extends PopJABlueHelp {

    public PopXABlueHelp(Activity context, View.OnClickListener listener) {
        super(context, listener);
    }
}
