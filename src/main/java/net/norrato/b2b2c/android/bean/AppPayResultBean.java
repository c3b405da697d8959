/*
 * Holds a payment result: a payment code, a numeric state (1 in the sample), and payjson, the
 * payment parameters kept as one raw JSON string that the caller must parse itself.
 */
package net.norrato.b2b2c.android.bean;

public class AppPayResultBean {
    /**
     * payjson : {"appid":"YOUR_APP_ID","partnerid":"YOUR_PARTNER_ID","prepayid":"YOUR_PREPAY_ID","noncestr":"YOUR_NONCE","timestamp":0,"package":"Sign\u003dWXPay","sign":"YOUR_SIGN"}
     * state : 1
     */

    private String payment_code;
    private int state;
    private String payjson;

    public String getPayment_code() {
        return payment_code;
    }

    public void setPayment_code(String payment_code) {
        this.payment_code = payment_code;
    }
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getPayjson() {
        return payjson;
    }

    public void setPayjson(String payjson) {
        this.payjson = payjson;
    }
}
