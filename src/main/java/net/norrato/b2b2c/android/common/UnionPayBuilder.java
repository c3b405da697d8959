/*
 * Fluent builder that collects a context, a transaction number and a mode, then passes them to
 * UPPayAssistEx.startPay when pay() is called.
 */
package net.norrato.b2b2c.android.common;

import android.content.Context;

import com.unionpay.UPPayAssistEx;

public class UnionPayBuilder {

    private Context mContext;
    private String mTn;
    /**
     * Defaults to MODE_REAL unless mode() is called. pay() passes the value on unchanged, so any
     * string given to mode() reaches startPay.
     */
    private String mMode = MODE_REAL;
    public static final String MODE_REAL = "00";
    public static final String MODE_TEST = "01";

    public UnionPayBuilder context(Context context) {
        mContext = context;
        return this;
    }

    public UnionPayBuilder tn(String tn) {
        mTn = tn;
        return this;
    }

    public UnionPayBuilder mode(String mode) {
        mMode = mode;
        return this;
    }

    public void pay() {
        UPPayAssistEx.startPay(mContext, null, null, mTn, mMode);
    }


}
