/*
 * Static helpers that issue xUtils HTTP requests. postX and getX parse the JSON body with fastjson
 * into a caller-given class and report to a GNetCallback. On a successful parse they call success
 * with the object and the request URI. A null parse result, an error or a cancel each call
 * onFaild, and onNetFinish follows through xUtils' onFinished. The upload and download helpers
 * hand the caller's own callback straight to xUtils. Every request except the two download helpers
 * stores its handle in one shared static field, so only the most recent one is kept.
 */
package net.norrato.b2b2c.android.net.utils;

import com.alibaba.fastjson.JSON;

import net.norrato.b2b2c.android.net.callback.GNetCallback;
import net.norrato.b2b2c.android.xrefresh.utils.LogUtils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class GXUtils {


    /**
     * Overwritten by each upload, postX and getX call; an earlier request's handle is lost once a
     * newer one starts, and the download helpers return theirs instead.
     */
    static Callback.Cancelable cancelable;

    public static void upload(final RequestParams params, Callback.ProgressCallback<String> callback) {
        cancelable = x.http().post(params, callback);
    }

    /**
     * Calls on callback always come from the xUtils response callbacks, and for any one request
     * only one of success or onFaild is reached from onSuccess.
     */
    public static void postX(final RequestParams params, final GNetCallback callback, final Class clz) {

        cancelable = x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("*******************************************************************************");
                // fastjson maps the body onto clz; a null result is treated as failure rather than
                // passed on.
                Object object = JSON.parseObject(result, clz);
                if (object != null) {
                    callback.success(object, params.getUri());
                } else {
                    // Failure here carries a null Throwable, so an onFaild handler must not assume
                    // ex is set.
                    callback.onFaild(params.getUri(), false, null);
                }

                // The callback is notified before logging, and building the log text is wrapped so
                // a failure there cannot escape onSuccess.
                try {
                    LogUtils.e("请求参数：" + params.toJSONString());
                    LogUtils.e("url：" + params.getUri());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LogUtils.e("成功结果：" + result);
                LogUtils.e("*******************************************************************************");

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // isOnCallback is forwarded exactly as xUtils reports it.
                callback.onFaild(params.getUri(), isOnCallback, ex);
                try {
                    ex.printStackTrace();
                    LogUtils.e("请求参数：" + params.toJSONString());
                    LogUtils.e("url：" + params.getUri());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LogUtils.e("失败信息：" + ex.getMessage() + " isOnCallback->" + isOnCallback);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                // Cancellation is reported as a failure with isOnCallback forced to true and the
                // CancelledException as the cause.
                callback.onFaild(params.getUri(), true, cex);
            }

            @Override
            public void onFinished() {
                // xUtils calls onFinished after success, error or cancel, so onNetFinish is the
                // one place for cleanup that must always run.
                callback.onNetFinish();
            }
        });
    }


    /**
     * Same flow as postX, but issues a GET; the parsing, failure mapping and logging are
     * identical.
     */
    public static void getX(final RequestParams params, final GNetCallback callback, final Class clz) {


        cancelable = x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.e("*******************************************************************************");
                // Example: a body that parses to null under clz results in onFaild(uri, false,
                // null) instead of success.
                Object object = JSON.parseObject(result, clz);
                if (object != null) {
                    callback.success(object, params.getUri());
                } else {
                    callback.onFaild(params.getUri(), false, null);
                }

                try {
                    LogUtils.e("请求参数：" + params.toJSONString());
                    LogUtils.e("url：" + params.getUri());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LogUtils.e("成功结果：" + result);
                LogUtils.e("*******************************************************************************");


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callback.onFaild(params.getUri(), isOnCallback, ex);
                try {
                    ex.printStackTrace();
                    LogUtils.e("请求参数：" + params.toJSONString());
                    LogUtils.e("url：" + params.getUri());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LogUtils.e("失败信息：" + ex.getMessage() + " isOnCallback->" + isOnCallback);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                // As in postX, a cancel reaches onFaild with isOnCallback true.
                callback.onFaild(params.getUri(), true, cex);
            }

            @Override
            public void onFinished() {
                callback.onNetFinish();
            }

        });


    }


    /**
     * Returns the handle instead of storing it in the shared field, so the caller cancels this
     * download itself.
     */
    public static Callback.Cancelable download(RequestParams params, Callback.ProgressCallback callback) {

        return x.http().get(params, callback);
    }

    /**
     * Same GET as download but typed by the callback's result type; GNetWorkUtils.download uses
     * this one.
     */
    public static <T> Callback.Cancelable DownLoadFile(RequestParams params, Callback.CommonCallback<T> callback) {

        return x.http().get(params, callback);
    }


}
