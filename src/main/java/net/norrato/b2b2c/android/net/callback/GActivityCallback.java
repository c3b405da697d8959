/*
 * Callback contract for activities whose onResult carries a String code, unlike GNetCallback's
 * int.
 */
package net.norrato.b2b2c.android.net.callback;

public interface GActivityCallback {

    void success(Object t, String uri);

    void onFaild(String uri, boolean isOnCallback, Throwable ex);

    void onResult(String resultCode, Object... args);

}
