package com.tencent.mm.sdk.modelpay;

/**
 * Stand-in for the chat app's pay request: the values the server signed.
 */
public class PayReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
    public String extData;
}
