package net.norrato.b2b2c.android.net.callback;

/**
 * Receives outcomes from GXUtils: a parsed object or a failure, then a finish notice.
 */
public interface GNetCallback {

    void success(Object t, String uri);

    void success(String result);

    void onFaild(String uri, boolean isOnCallback, Throwable ex);

    void onResult(int resultCode, Object... args);

    void onNetStart();

    void onNetFinish();


}
