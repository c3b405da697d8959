/*
 * Starts mobile payments for an order identified by a pay serial number, using WeChat, Alipay,
 * UnionPay or the BankABCCaller app. Every method first posts the logged-in user's key and the
 * serial to a server endpoint and returns before the reply arrives. The reply is then handled in a
 * callback: WeChat prepay fields become a PayReq, an Alipay signature string goes to
 * PayDemoActivity, or a UnionPay transaction number goes to UnionPayBuilder. The token flows run
 * in two steps: getNoneyePayData feeds nongyePay, and getUppData feeds uppPay. Those steps report
 * back through the activity's payFaild or payCancel. The class holds only constants, so calls
 * share no state beyond the login key read from MyShopApplication.
 */
package net.norrato.b2b2c.android.pay;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.pay.PayDemoActivity;
import com.example.caller.BankABCCaller;
import com.squareup.okhttp.Request;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import java.util.HashMap;
import java.util.Map;

import net.norrato.b2b2c.android.BasePayActivity;
import net.norrato.b2b2c.android.BasePayFragmentActivity;
import net.norrato.b2b2c.android.bean.NongYeBean;
import net.norrato.b2b2c.android.common.JsonFastUtil;
import net.norrato.b2b2c.android.common.MyShopApplication;
import net.norrato.b2b2c.android.common.OkHttpUtil;
import net.norrato.b2b2c.android.common.ShopHelper;
import net.norrato.b2b2c.android.common.T;
import net.norrato.b2b2c.android.common.UnionPayBuilder;
import net.norrato.b2b2c.android.http.RemoteDataHandler;
import net.norrato.b2b2c.android.http.ResponseData;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class PayUtils {

    public final static String SW_ORDER = "1";//实物
    public final static String V_ORDER = "2";//虚拟
    public final static String GAS_ORDER = "3";//燃气

    /**
     * Sends the key and pay_sn through RemoteDataHandler to the WeChat app-pay endpoint. On code
     * 200 it builds a PayReq from seven fields of the reply and hands it to the WeChat SDK. The
     * caller gets nothing back, because all work happens in the callback after this method has
     * returned.
     */
    public static void wxPay(String pay_sn, final Context context) {

        // The key is read at call time, so the request carries whichever login is current when
        // wxPay is invoked.
        String key = MyShopApplication.getInstance().getLoginKey();
        HashMap<String, String> mHashMap = new HashMap<String, String>();
        mHashMap.put("key", key);
        mHashMap.put("pay_sn", pay_sn);
        Log.d("paydebug", "https://www.shop.example/mobile/index.php?act=member_payment&op=wx_app_pay3");
        Log.d("paydebug", pay_sn);
        // The request is sent with the application instance. The caller's context is captured only
        // by the callback, for the SDK call and the toasts.
        RemoteDataHandler.asyncLoginPostDataString("https://www.shop.example/mobile/index.php?act=member_payment&op=wx_app_pay3", mHashMap, MyShopApplication
                .getInstance(), new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData responseData) {

                String json = responseData.getJson();
                Log.d("wxPay", "dataLoaded: json = "+json);
                // Only code 200 takes the payment path. Every other code is handled as a failure
                // whose JSON body is expected to hold an "error" string.
                if (responseData.getCode()==200){
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // getString throws JSONException if any of these seven keys is absent. The
                        // catch below then only prints the trace, so no PayReq is sent and the
                        // user sees no message.
                        String appId = jsonObject.getString("appid");
                        String noncestr = jsonObject.getString("noncestr");
                        String packageValue = jsonObject.getString("package");
                        String partnerId = jsonObject.getString("partnerid");
                        String prepayId = jsonObject.getString("prepayid");
                        String sign = jsonObject.getString("sign");
                        String timestamp = jsonObject.getString("timestamp");


                        // The API object is created with the app id taken from the server reply
                        // rather than a value held in the app.
                        IWXAPI mIWXAPI = WXAPIFactory.createWXAPI(context, appId);
                        PayReq payReq = new PayReq();
                        payReq.appId = appId;
                        payReq.partnerId = partnerId;
                        payReq.prepayId = prepayId;
                        payReq.nonceStr = noncestr;
                        payReq.timeStamp = timestamp;
                        payReq.packageValue = packageValue;
                        payReq.sign = sign;
                        // extData is a fixed marker that the WeChat SDK returns with the payment
                        // response, so the result handler can tell where the request came from.
                        payReq.extData = "app data";
                        Log.d("paytrace----------",payReq.toString());
                        // The toast is shown before sendReq, and sendReq's boolean result is not
                        // checked. The user therefore sees this message even if the SDK does not
                        // accept the request.
                        Toast.makeText(context, "调起支付", Toast.LENGTH_SHORT).show();
                        mIWXAPI.sendReq(payReq);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }else {//失败
                    // A failure body that is not JSON, or that has no "error" key, ends in the
                    // catch with no toast.
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        String error = jsonObject.getString("error");
                        if (error!=null){
                            Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }
        });
    }


    /**
     * Follows the same request shape as wxPay but against the Alipay native endpoint. A 200 reply
     * carries one signed order string that is passed to PayDemoActivity.
     */
    public static void aliPay(String pay_sn, final Context context){
        String key = MyShopApplication.getInstance().getLoginKey();
        HashMap<String, String> mHashMap = new HashMap<String, String>();
        mHashMap.put("key", key);
        mHashMap.put("pay_sn", pay_sn);
        Log.d("paytrace", "https://www.shop.example/mobile/index.php?act=member_payment&op=alipay_native_pay");
        Log.d("paytrace", pay_sn);


        RemoteDataHandler.asyncLoginPostDataString("https://www.shop.example/mobile/index.php?act=member_payment&op=alipay_native_pay",mHashMap,MyShopApplication.getInstance(),new RemoteDataHandler.Callback(){
            @Override
            public void dataLoaded(ResponseData data) {
                String json = data.getJson();
                if (data.getCode()==200){
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // optString does not throw when "signStr" is missing, so in this branch
                        // the catch only covers parsing the body itself.
                        String signStr = jsonObject.optString("signStr");
                        Log.d("paytrace-----nativePay", signStr);
                        // PayDemoActivity is built directly with the caller's context and driven
                        // by an immediate doPay call; it is not launched through an Intent.
                        PayDemoActivity payDemoActivity = new PayDemoActivity(context,signStr);
                        payDemoActivity.doPay();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }else{//失败
                    // This failure handling matches wxPay: the "error" field is shown as a toast,
                    // and a missing field or a non-JSON body is only printed.
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        String error = jsonObject.getString("error");
                        if (error!=null){
                            Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * 银联支付
     * @param pay_sn
     * @param context
     */
    public static void unionPay(String pay_sn, final Context context) {
        //访问网络，拿到一个付款用的流水号
        String url = "https://www.shop.example/mobile/index.php?act=member_payment&op=unionpay_pay";
        // UnionPay requests go through OkHttpUtil rather than RemoteDataHandler. The whole body
        // arrives as a string, and the success code is read from inside that body.
        Map<String, String> map = new HashMap<String, String>();
        map.put("key", MyShopApplication.getInstance().getLoginKey());
        map.put("pay_sn", pay_sn);
        OkHttpUtil.postAsyn(MyShopApplication.getInstance(), url, new OkHttpUtil.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                Log.d("OkHttpUtil", "onError: " + e);
                // The network-failure toast uses the caller's context, which the anonymous
                // callback captures.
                T.showShort(context, "网络异常");
            }

            @Override
            public void onResponse(String response) {
                Log.d("OkHttpUtil", "onResponse: " + response);
                // Only bodies whose first character is "{" are parsed. A body that starts any
                // other way, including with leading whitespace, is dropped without a message.
                if (response.startsWith("{")) {
                    parseJSON(response, context);
                }
            }
        }, map);
    }

    /**
     * Reads "code" from the body and branches on it. For 200, "datas" is a plain string holding
     * the transaction number. For 400, "datas" is an object with an "error" field. Any other code
     * shows a generic toast with the code appended, so {"code":500} yields a message ending in
     * 500.
     */
    private static void parseJSON(String response,Context context) {
        try {
            final JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.getInt("code");
            if (200 == code) {
                String tn = jsonObject.getString("datas");
                // A missing or short number stops quietly. A "datas" of "123456789" (9 characters)
                // returns with no message, while a 10-character value goes on to UnionPayBuilder.
                if (TextUtils.isEmpty(tn) || tn.length() < 10) {
                    return;
                }else {
                    // Every UnionPay path here pays in the real mode.
                    new UnionPayBuilder().context(context).tn(tn).mode(UnionPayBuilder.MODE_REAL).pay();
                }
            } else if (400 == code) {
                // The same "datas" key is an object here but a string in the 200 case. Reading it
                // with getString on a 400 reply would not give the error text.
                String error = jsonObject.getJSONObject("datas").getString("error");
                Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
            } else {
                // The code is appended to the fixed message so the user can report which server
                // result occurred.
                Toast.makeText(context, "订单流水号获取失败！错误码 " + code, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Virtual-order counterpart of wxPay. It uses its own endpoint, builds the same PayReq, and
     * does no debug logging. Failures hand the raw body to ShopHelper.showApiError instead of
     * parsing "error" here.
     */
    public static void wxVPay(String pay_sn, final Context context) {
        String key = MyShopApplication.getInstance().getLoginKey();
        HashMap<String, String> mHashMap = new HashMap<String, String>();
        mHashMap.put("key", key);
        mHashMap.put("pay_sn", pay_sn);
        RemoteDataHandler.asyncLoginPostDataString("https://www.shop.example/mobile/index.php?act=member_payment&op=wx_app_vr_pay3", mHashMap, MyShopApplication
                .getInstance(), new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData responseData) {
                String json = responseData.getJson();
                // As in wxPay, a missing field among the seven throws, and no payment is started.
                if (responseData.getCode()==200){
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        String appId = jsonObject.getString("appid");
                        String noncestr = jsonObject.getString("noncestr");
                        String packageValue = jsonObject.getString("package");
                        String partnerId = jsonObject.getString("partnerid");
                        String prepayId = jsonObject.getString("prepayid");
                        String sign = jsonObject.getString("sign");
                        String timestamp = jsonObject.getString("timestamp");


                        IWXAPI mIWXAPI = WXAPIFactory.createWXAPI(context, appId);
                        PayReq payReq = new PayReq();
                        payReq.appId = appId;
                        payReq.partnerId = partnerId;
                        payReq.prepayId = prepayId;
                        payReq.nonceStr = noncestr;
                        payReq.timeStamp = timestamp;
                        payReq.packageValue = packageValue;
                        payReq.sign = sign;
                        payReq.extData = "app data";
                        Toast.makeText(context, "调起支付", Toast.LENGTH_SHORT).show();
                        mIWXAPI.sendReq(payReq);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }else {//失败
                    // The whole JSON string is passed on, so extracting and displaying the error
                    // message is left to ShopHelper.
                    ShopHelper.showApiError(context, json);
                }

            }
        });
    }


    /**
     * Virtual-order counterpart of aliPay, posting to the virtual Alipay endpoint. Unlike aliPay,
     * it also logs the raw reply before branching.
     */
    public static void aliVPay(String pay_sn, final Context context) {
        String key = MyShopApplication.getInstance().getLoginKey();
        HashMap<String, String> mHashMap = new HashMap<String, String>();
        mHashMap.put("key", key);
        mHashMap.put("pay_sn", pay_sn);
        Log.d("paytrace-------url:", "https://www.shop.example/mobile/index.php?act=member_payment&op=alipay_native_vr_pay");
        Log.d("paytrace-------pay_sn:", pay_sn);
        RemoteDataHandler.asyncLoginPostDataString("https://www.shop.example/mobile/index.php?act=member_payment&op=alipay_native_vr_pay", mHashMap, MyShopApplication
                .getInstance(), new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData responseData) {
                String json = responseData.getJson();
                Log.d("paytrace-----json", json);
                // The success and failure handling is identical to aliPay: signStr goes to
                // PayDemoActivity.doPay, and the "error" field becomes a toast.
                if (responseData.getCode()==200){
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        String signStr = jsonObject.optString("signStr");
                        Log.d("paytrace-----nativePay", signStr);
                        PayDemoActivity payDemoActivity = new PayDemoActivity(context,signStr);
                        payDemoActivity.doPay();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }else{//失败
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        String error = jsonObject.getString("error");
                        if (error!=null){
                            Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * Virtual-order counterpart of unionPay. Its network-error callback only logs and shows
     * nothing to the user.
     */
    public static void unionVPay(String pay_sn, final Context context) {
        //访问网络，拿到一个付款用的流水号
        String url = "https://www.shop.example/mobile/index.php?act=member_payment&op=unionpay_vr_pay";
        Map<String, String> map = new HashMap<String, String>();
        map.put("key", MyShopApplication.getInstance().getLoginKey());
        map.put("pay_sn", pay_sn);
        OkHttpUtil.postAsyn(MyShopApplication.getInstance(), url, new OkHttpUtil.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                Log.d("OkHttpUtil", "onError: " + e);
            }

            @Override
            public void onResponse(String response) {
                Log.d("OkHttpUtil", "onResponse: " + response);
                // This check is on null rather than on a leading brace. A non-JSON body therefore
                // reaches parseVJSON and ends in its JSONException catch.
                if (response != null) {
                    parseVJSON(response, context);
                }
            }
        }, map);
    }


    /**
     * Mirrors parseJSON for virtual orders but has no length check. Any string under "datas" on a
     * 200 reply, even an empty one, is handed to UnionPayBuilder.
     */
    public static void parseVJSON(String response,Context context) {
        try {
            final JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.getInt("code");
            if (200 == code) {
                String tn = jsonObject.getString("datas");
                new UnionPayBuilder().context(context).tn(tn).mode(UnionPayBuilder.MODE_REAL).pay();
            } else if (400 == code) {
                // As in parseJSON, a 400 reply is expected to carry "datas" as an object with an
                // "error" field.
                String error = jsonObject.getJSONObject("datas").getString("error");
                Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "订单流水号获取失败！错误码 " + code, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Gas-order counterpart of wxPay with the same seven-field PayReq. The caller's context is
     * used only for createWXAPI; every toast here uses the application instance.
     */
    public static void gasWxPay(String mPay_sn, final Context context) {
        String key = MyShopApplication.getInstance().getLoginKey();
        HashMap<String, String> mHashMap = new HashMap<String, String>();
        mHashMap.put("key", key);
        mHashMap.put("pay_sn", mPay_sn);
        Log.d("paydebug", mPay_sn);
        String url = "https://www.shop.example/mobile/index.php?act=member_payment&op=wx_app_gas_pay3";
        RemoteDataHandler.asyncLoginPostDataString(url, mHashMap, MyShopApplication
                .getInstance(), new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData responseData) {

                String json = responseData.getJson();
                // Any code other than 200 goes to the failure branch. There the "error" field is
                // toasted through the application context.
                if (responseData.getCode()==200){
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        String appId = jsonObject.getString("appid");
                        String noncestr = jsonObject.getString("noncestr");
                        String packageValue = jsonObject.getString("package");
                        String partnerId = jsonObject.getString("partnerid");
                        String prepayId = jsonObject.getString("prepayid");
                        String sign = jsonObject.getString("sign");
                        String timestamp = jsonObject.getString("timestamp");


                        IWXAPI mIWXAPI = WXAPIFactory.createWXAPI(context, appId);
                        PayReq payReq = new PayReq();
                        payReq.appId = appId;
                        payReq.partnerId = partnerId;
                        payReq.prepayId = prepayId;
                        payReq.nonceStr = noncestr;
                        payReq.timeStamp = timestamp;
                        payReq.packageValue = packageValue;
                        payReq.sign = sign;
                        payReq.extData = "app data";
                        Log.d("paytrace----------",payReq.toString());
                        // Toasting with the application instance needs no activity, so the message
                        // can still appear if the calling screen has already closed.
                        Toast.makeText(MyShopApplication.getInstance(), "调起支付", Toast.LENGTH_SHORT).show();
                        mIWXAPI.sendReq(payReq);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }else {//失败
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        String error = jsonObject.getString("error");
                        if (error!=null){
                            Toast.makeText(MyShopApplication.getInstance(), error, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    /**
     * Gas-order counterpart of aliPay. Its failure branch also tolerates an empty reply body.
     */
    public static void gasZfbPay(final String mPay_sn, final Context context) {

        String key = MyShopApplication.getInstance().getLoginKey();
        HashMap<String, String> mHashMap = new HashMap<String, String>();
        mHashMap.put("key", key);
        mHashMap.put("pay_sn", mPay_sn);
        String url = "https://www.shop.example/mobile/index.php?act=member_payment&op=alipay_native_gas_pay";
        Log.d("paytrace", url);
        Log.d("paytrace", mPay_sn);
        RemoteDataHandler.asyncLoginPostDataString(url, mHashMap, MyShopApplication
                .getInstance(), new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData responseData) {
                // Logs the whole ResponseData object through its toString before the code is
                // checked.
                Log.d("燃气支付宝支付", "dataLoaded: " + responseData);
                String json = responseData.getJson();
                if (responseData.getCode()==200){
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        String signStr = jsonObject.optString("signStr");
                        Log.d("paytrace-----nativePay", signStr);
                        PayDemoActivity payDemoActivity = new PayDemoActivity(context, signStr);
                        payDemoActivity.doPay();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }else{//失败
                    try {
                        // TextUtils.isEmpty is true for both null and "". An empty failure body
                        // therefore ends quietly instead of reaching the JSONObject constructor.
                        if (TextUtils.isEmpty(json)) return;
                        JSONObject jsonObject = new JSONObject(json);
                        String error = jsonObject.getString("error");
                        if (error!=null){
                            Toast.makeText(MyShopApplication.getInstance(), error, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * Gas-order counterpart of unionPay. On a network error it toasts the exception's message
     * through the application context.
     */
    public static void gasUnionPay(String mPay_sn, final Context context) {
        //访问网络，拿到一个付款用的流水号
        String url = "https://www.shop.example/mobile/index.php?act=member_payment&op=unionpay_gas_pay";
        Map<String, String> map = new HashMap<String, String>();
        map.put("key", MyShopApplication.getInstance().getLoginKey());
        map.put("pay_sn", mPay_sn);
        OkHttpUtil.postAsyn(MyShopApplication.getInstance(), url, new OkHttpUtil.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                Log.d("OkHttpUtil", "onError: " + e);
                Toast.makeText(MyShopApplication.getInstance(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                Log.d("OkHttpUtil", "onResponse: " + response);
                // As in unionPay, only a body that begins with "{" is parsed.
                if (response.startsWith("{")) {
                    parsegasUnionPay(response, context);
                }
            }
        }, map);

    }

    /**
     * Same branching as parseJSON, including the 10-character minimum on the transaction number.
     * The difference is that its toasts use the application instance rather than the passed
     * context.
     */
    public static void parsegasUnionPay(String response, Context context) {
        try {
            final JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.getInt("code");
            if (200 == code) {
                String tn = jsonObject.getString("datas");
                if (TextUtils.isEmpty(tn) || tn.length() < 10) {
                    return;
                }
                else {
                    new UnionPayBuilder().context(context).tn(tn).mode(UnionPayBuilder.MODE_REAL).pay();
                }

            } else if (400 == code) {
                String error = jsonObject.getJSONObject("datas").getString("error");
                Toast.makeText(MyShopApplication.getInstance(), error, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(MyShopApplication.getInstance(), "订单流水号获取失败！错误码 " + code, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 判断plugin安装支付信息
    public static final int PLUGIN_VALID = 0;
    /**
     * These values are compared with the int returned by UPPayAssistEx.startPay in uppPay. A
     * result of -1 or 2 triggers the install-or-upgrade message, while 0 and any other value only
     * reach the log line.
     */
    public static final int PLUGIN_NOT_INSTALLED = -1;
    public static final int PLUGIN_NEED_UPGRADE = 2;

    /**
     * Fetches a token for the BankABCCaller flow, then starts that app. The request is a form post
     * with pay_sn and pay_type, sent through xUtils. A 200 reply goes to nongyePay with nh_token.
     * Any other code, a request error or a cancellation shows a toast and reports payFaild or
     * payCancel to the activity.
     */
    public static void getNoneyePayData(String paysn, String type, final BasePayActivity activity, final String ordersn) {
        // Here the login key travels as a query parameter in the URL, while pay_sn and pay_type go
        // in the form body.
        String url = "https://www.shop.example/mobile/index.php?act=member_payment&op=nh_access_token&key="+ MyShopApplication.getInstance().getLoginKey();
        RequestParams requestParams = new RequestParams(url);
        requestParams.addBodyParameter("pay_sn", paysn);
        requestParams.addBodyParameter("pay_type", type);
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("农业", result);
                // The reply is mapped onto NongYeBean. Its datas object holds nh_token on success
                // and error otherwise; the UnionPay token flow reads the same bean.
                NongYeBean nongYeBean = JsonFastUtil.fromJsonFast(result, NongYeBean.class);
                if (nongYeBean.getCode() == 200) {
                    nongyePay(activity,ordersn,nongYeBean.getDatas().getNh_token());
                } else {
                    T.showShort(activity, nongYeBean.getDatas().getError());
                    activity.payFaild();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                T.showShort(activity, ex.getMessage());
                // A transport error is reported as a payment failure, so the activity takes the
                // same path as a rejected request.
                activity.payFaild();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                T.showShort(activity, cex.getMessage());
                // Cancellation is reported separately through payCancel, letting the activity tell
                // it apart from a failure.
                activity.payCancel();
            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * Identical to the BasePayActivity overload except for the activity type. A change to one
     * version needs the same change in the other.
     */
    public static void getNoneyePayData(String paysn, String type, final BasePayFragmentActivity activity, final String ordersn) {
        String url = "https://www.shop.example/mobile/index.php?act=member_payment&op=nh_access_token&key="+ MyShopApplication.getInstance().getLoginKey();
        RequestParams requestParams = new RequestParams(url);
        requestParams.addBodyParameter("pay_sn", paysn);
        requestParams.addBodyParameter("pay_type", type);
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("农业", result);
                NongYeBean nongYeBean = JsonFastUtil.fromJsonFast(result, NongYeBean.class);
                if (nongYeBean.getCode() == 200) {
                    nongyePay(activity,ordersn,nongYeBean.getDatas().getNh_token());
                } else {
                    T.showShort(activity, nongYeBean.getDatas().getError());
                    activity.payFaild();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                T.showShort(activity, ex.getMessage());
                activity.payFaild();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                T.showShort(activity, cex.getMessage());
                activity.payCancel();
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Starts the BankABCCaller app only if isBankABCAvaiable says it can. It passes a fixed
     * package string, the order serial, the action word "pay" and the token. Otherwise the user is
     * told to install the app, a fixed web address is opened with ACTION_VIEW, and the attempt is
     * reported as failed.
     */
    public static void nongyePay(BasePayActivity activity, String ordersn, String tokenId) {
        if (BankABCCaller.isBankABCAvaiable(activity)) {
            BankABCCaller.startBankABC(activity,
                    "net.norrato.b2b2c.android", ordersn, "pay", tokenId);
        } else {
            T.showShort(activity, "请先下载农行掌银app再进行支付");
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse("http://mobile.abchina.com/download/clientDownload/zh_CN/MB_Index.aspx");
            intent.setData(content_url);
            activity.startActivity(intent);
            // payFaild is called right after the browser is opened. The pay screen therefore
            // treats the attempt as failed even if the user installs the app and returns.
            activity.payFaild();
        }
    }


    /**
     * Fragment-activity overload with the same logic as the BasePayActivity version above.
     */
    public static void nongyePay(BasePayFragmentActivity activity, String ordersn, String tokenId) {
        if (BankABCCaller.isBankABCAvaiable(activity)) {
            BankABCCaller.startBankABC(activity,
                    "net.norrato.b2b2c.android", ordersn, "pay", tokenId);
        } else {
            T.showShort(activity, "请先下载农行掌银app再进行支付");
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse("http://mobile.abchina.com/download/clientDownload/zh_CN/MB_Index.aspx");
            intent.setData(content_url);
            activity.startActivity(intent);
            activity.payFaild();
        }
    }


    /**
     * Fetches a token from the UnionPay token endpoint with the same request shape as
     * getNoneyePayData. On a 200 reply it reads the token field rather than nh_token and passes it
     * to uppPay. Failures and cancellations report through payFaild and payCancel.
     */
    public static void getUppData(String paysn, String type, final BasePayActivity activity) {
        String url = "https://www.shop.example/mobile/index.php?act=member_payment&op=ysf_access_token&key="+ MyShopApplication.getInstance().getLoginKey();
        RequestParams requestParams = new RequestParams(url);
        requestParams.addBodyParameter("pay_sn", paysn);
        requestParams.addBodyParameter("pay_type", type);
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("云闪付", result);
                NongYeBean nongYeBean = JsonFastUtil.fromJsonFast(result, NongYeBean.class);
                // The same NongYeBean type parses this reply, but its token field is read here
                // instead of nh_token.
                if (nongYeBean.getCode() == 200) {
                    uppPay(activity,nongYeBean.getDatas().getToken());
                } else {
                    T.showShort(activity, nongYeBean.getDatas().getError());
                    activity.payFaild();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                T.showShort(activity, ex.getMessage());
                activity.payFaild();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                T.showShort(activity, cex.getMessage());
                activity.payCancel();
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Fragment-activity overload, identical in request, parsing and reporting to the version
     * above.
     */
    public static void getUppData(String paysn, String type, final BasePayFragmentActivity activity) {
        String url = "https://www.shop.example/mobile/index.php?act=member_payment&op=ysf_access_token&key="+ MyShopApplication.getInstance().getLoginKey();
        RequestParams requestParams = new RequestParams(url);
        requestParams.addBodyParameter("pay_sn", paysn);
        requestParams.addBodyParameter("pay_type", type);
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("云闪付", result);
                NongYeBean nongYeBean = JsonFastUtil.fromJsonFast(result, NongYeBean.class);
                if (nongYeBean.getCode() == 200) {
                    uppPay(activity,nongYeBean.getDatas().getToken());
                } else {
                    T.showShort(activity, nongYeBean.getDatas().getError());
                    activity.payFaild();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                T.showShort(activity, ex.getMessage());
                activity.payFaild();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                T.showShort(activity, cex.getMessage());
                activity.payCancel();
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Starts the UnionPay plugin with the token in the real mode. Only the "not installed" and
     * "needs upgrade" results show a message and report a failure; the result is logged in every
     * case.
     */
    public static void uppPay(BasePayActivity activity, String tokenId) {
        // The two null arguments are passed as they stand, and the token is the only payment data
        // given. The returned int is checked against the plugin constants defined above.
        int ret = UPPayAssistEx.startPay(activity, null, null, tokenId, UnionPayBuilder.MODE_REAL);
        if (ret == PLUGIN_NEED_UPGRADE || ret == PLUGIN_NOT_INSTALLED) {
            // 需要重新安装控件
            Log.e("upp", " plugin not found or need upgrade!!!");
            T.showShort(activity,"银联控件未安装或者需要升级");
            activity.payFaild();
        }
        // This log line runs for every result, including the failure case above it, so each
        // startPay result appears in the log.
        Log.e("upp", ret + "");
    }


    /**
     * Fragment-activity overload with the same start-and-check logic as the BasePayActivity
     * version.
     */
    public static void uppPay(BasePayFragmentActivity activity, String tokenId) {
        int ret = UPPayAssistEx.startPay(activity, null, null, tokenId, UnionPayBuilder.MODE_REAL);
        if (ret == PLUGIN_NEED_UPGRADE || ret == PLUGIN_NOT_INSTALLED) {
            // 需要重新安装控件
            Log.e("upp", " plugin not found or need upgrade!!!");
            T.showShort(activity,"银联控件未安装或者需要升级");
            activity.payFaild();
        }
        Log.e("upp", ret + "");
    }
}
