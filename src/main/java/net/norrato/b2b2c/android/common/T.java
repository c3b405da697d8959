/*
 * Static toast helpers that share one cached Toast, so each new message replaces the text and
 * duration of the one already shown instead of queuing another toast.
 */
package net.norrato.b2b2c.android.common;

import android.content.Context;
import android.widget.Toast;

public class T {
    private T(){
        throw new UnsupportedOperationException("T cannot be instantiated");
    }
    private static final boolean isShow=true;
    private static Toast mToast;

    public static void showShort(Context ctx,CharSequence msg){
        // The first call creates the Toast with that caller's context. Later calls reuse it
        // whatever context they pass, so the static field keeps the first context referenced.
        if (mToast == null) {
            mToast = Toast.makeText(ctx, msg, Toast.LENGTH_SHORT);
        }
        else{
            // The cached Toast is reused with this call's duration.
            mToast.setText(msg) ;
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }
    public static void showLong(Context ctx,CharSequence msg){
        if (mToast == null) {
            mToast = Toast.makeText(ctx, msg, Toast.LENGTH_LONG);
        }
        else{
            mToast.setText(msg);
            mToast.setDuration(Toast.LENGTH_LONG);
        }
        mToast.show();
    }
}
