package net.norrato.b2b2c.android.other;

import android.content.Context;

/**
 * Provides a static init that takes a Context and has an empty body.
 */
public class BuglyUtils {

    public static void init(Context context) {
    }
}
