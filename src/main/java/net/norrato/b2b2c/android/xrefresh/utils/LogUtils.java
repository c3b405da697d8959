/*
 * Writes error-level log messages under the fixed tag "xrefresh".
 */
package net.norrato.b2b2c.android.xrefresh.utils;

import android.util.Log;

public class LogUtils {

    public static void e(String msg) {
        Log.e("xrefresh", msg);
    }
}
