package paystub;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/**
 * Shared by the payment channel stand-ins (chat-app pay, web wallet, bank-card plugin, bank
 * client): no real provider is reached, and each channel answers "not paid" to the screen that
 * started it, through the app's pay-result broadcast. Only a test's own call sets paid.
 */
public class PayChannels {

    /** Set by a test alone: the next payments answer "paid". */
    public static boolean paid;

    /** The channel's answer, after the screen's own call has returned. */
    public static void answer(final Context screen) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                screen.sendBroadcast(new Intent("net.norrato.b2b2c.android.PAY_RESULT")
                        .setPackage(screen.getPackageName())
                        .putExtra("pay_result", paid ? "success" : "fail")
                        .putExtra("screen", screen.getClass().getName()));
            }
        });
    }
}
