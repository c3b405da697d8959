/*
 * Writes info-level messages to the Android log under one fixed tag, only once setDebug(true) has
 * enabled logging.
 */
package com.ralrovel.bluetoothcardsdk;

import android.util.Log;

public class BlueLogUtil {


    private static boolean isDebug=false;
    private static final String TAG="BuleCardSdk";
    public static void setDebug(boolean isDebug){
        BlueLogUtil.isDebug=isDebug;
    }
    public static void i(String msg){
        if(isDebug){
            Log.i(TAG,msg);
        }
    }
}
