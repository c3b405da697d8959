package net.norrato.b2b2c.android.bean;

/**
 * Reply to the notice that a card was written.
 */
public class RecordsCallBackBean {
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
