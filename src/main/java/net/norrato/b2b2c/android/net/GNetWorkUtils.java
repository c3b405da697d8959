/*
 * Thin wrapper that sends xUtils HTTP requests through GXUtils and passes itself as the
 * GNetCallback. Parsed results and failures therefore arrive at the callback methods below. Those
 * methods have empty bodies, so a subclass must override them to act on the results. Uploads with
 * a progress callback and downloads bypass this object and report to the caller's callback.
 */
package net.norrato.b2b2c.android.net;

import net.norrato.b2b2c.android.net.callback.GNetCallback;
import net.norrato.b2b2c.android.net.utils.GXUtils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class GNetWorkUtils implements GNetCallback {



    public void post(RequestParams params, Class clz) {
        GXUtils.postX(params, this, clz);
    }

    public void get(RequestParams params, Class clz) {
        GXUtils.getX(params, this, clz);
    }

    public void upload(RequestParams params, Callback.ProgressCallback<String> callback) {
        GXUtils.upload(params, callback);
    }

    /**
     * Goes through the same POST path as post, so the response is parsed into clz and reported to
     * this object.
     */
    public void upload(RequestParams params, Class clz) {
        GXUtils.postX(params, this, clz);
    }

    public <T> Callback.Cancelable download(String filepath, RequestParams params, Callback.ProgressCallback<T> callback) {

        // Auto resume lets xUtils continue a partly written file at filepath instead of starting
        // over.
        params.setAutoResume(true);

        // The save path must be set before the request is issued, so the body is written to that
        // file.
        params.setSaveFilePath(filepath);

        return GXUtils.DownLoadFile(params, callback);
    }

    //------------------------------callback----------------------------

    @Override
    public void success(Object t, String uri) {

    }

    /**
     * GXUtils only ever calls the two-argument success, onFaild and onNetFinish on this object.
     */
    @Override
    public void success(String result) {

    }

    @Override
    public void onFaild(String uri, boolean isOnCallback, Throwable ex) {

    }

    @Override
    public void onResult(int resultCode, Object... args) {

    }

    @Override
    public void onNetStart() {

    }

    @Override
    public void onNetFinish() {

    }



}
