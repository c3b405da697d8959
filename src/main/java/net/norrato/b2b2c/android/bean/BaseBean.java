package net.norrato.b2b2c.android.bean;

/**
 * A reply that is read for its code alone.
 */
public class BaseBean {
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
