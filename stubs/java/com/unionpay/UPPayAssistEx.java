package com.unionpay;

import android.content.Context;

import paystub.PayChannels;

/**
 * Stand-in for the bank-card payment plugin: a transaction is answered "not paid" (see
 * paystub.PayChannels).
 */
public class UPPayAssistEx {

    /** 0: the plugin took the transaction. */
    public static int startPay(Context context, String spId, String sysProvider, String tn, String mode) {
        PayChannels.answer(context);
        return 0;
    }

    public static boolean checkWalletInstalled(Context context) {
        return true;
    }
}
