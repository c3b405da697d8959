package com.alipay.sdk.pay;

import android.content.Context;

import paystub.PayChannels;

/**
 * Stand-in for the web wallet's pay helper: the signed order is answered "not paid" (see
 * paystub.PayChannels).
 */
public class PayDemoActivity {

    private final Context context;

    public PayDemoActivity(Context context, String signedOrder) {
        this.context = context;
    }

    public void doPay() {
        PayChannels.answer(context);
    }
}
