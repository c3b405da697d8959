package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

import paystub.PayChannels;

/**
 * Stand-in for the chat app's SDK: a pay request is answered "not paid" (see paystub.PayChannels).
 */
public class WXAPIFactory {

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean sendReq(PayReq req) {
                PayChannels.answer(context);
                return true;
            }
        };
    }
}
