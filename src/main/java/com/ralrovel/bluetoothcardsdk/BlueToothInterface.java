/*
 * Callback for Bluetooth results, each carrying a numeric code and message.
 */
package com.ralrovel.bluetoothcardsdk;

/**
 * 蓝牙结果回调
 */
public interface BlueToothInterface {
    void onSuccess(int what, String msg);
    void onFail(int what, String msg);

}
