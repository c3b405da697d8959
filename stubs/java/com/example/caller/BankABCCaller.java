package com.example.caller;

import android.app.Activity;
import android.content.Context;

import paystub.PayChannels;

/**
 * Stand-in for the bank client's caller: a payment is answered "not paid" (see
 * paystub.PayChannels).
 */
public class BankABCCaller {

    public static boolean isBankABCAvaiable(Context context) {
        return true;
    }

    public static void startBankABC(Activity activity, String appPackage, String callbackActivity, String method, String token) {
        PayChannels.answer(activity);
    }
}
