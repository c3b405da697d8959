/*
 * Holds a red packet's id, description, limit and price as four Strings, each returned as stored.
 */
package net.norrato.b2b2c.android.bean;

/**
 * A red packet the member can use at checkout.
 */
public class RpacketInfo {
    private String rpacketId;
    private String rpacketDesc;
    /**
     * Limit and price are text; any comparison between them or with an amount needs parsing, since
     * "50" sorts after "100" as text.
     */
    private String rpacketLimit;
    private String rpacketPrice;

    public String getRpacketId() {
        return rpacketId;
    }

    public void setRpacketId(String rpacketId) {
        this.rpacketId = rpacketId;
    }

    public String getRpacketDesc() {
        return rpacketDesc;
    }

    public void setRpacketDesc(String rpacketDesc) {
        this.rpacketDesc = rpacketDesc;
    }

    public String getRpacketLimit() {
        return rpacketLimit;
    }

    public void setRpacketLimit(String rpacketLimit) {
        this.rpacketLimit = rpacketLimit;
    }

    public String getRpacketPrice() {
        return rpacketPrice;
    }

    public void setRpacketPrice(String rpacketPrice) {
        this.rpacketPrice = rpacketPrice;
    }
}
