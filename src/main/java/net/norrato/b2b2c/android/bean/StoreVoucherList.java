/*
 * Holds a store voucher's id, description, price and limit as four Strings, each returned
 * unchanged.
 */
package net.norrato.b2b2c.android.bean;

/**
 * A store voucher the member can use at checkout.
 */
public class StoreVoucherList {
    /**
     * The id is a String; compare it with equals.
     */
    private String voucher_t_id;
    private String desc;
    /**
     * Price and limit are text; parse before comparing them with an amount, since "50" sorts after
     * "100" as text.
     */
    private String voucher_price;
    private String voucher_limit;

    public String getVoucher_t_id() {
        return voucher_t_id;
    }

    public void setVoucher_t_id(String voucher_t_id) {
        this.voucher_t_id = voucher_t_id;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getVoucher_price() {
        return voucher_price;
    }

    public void setVoucher_price(String voucher_price) {
        this.voucher_price = voucher_price;
    }

    public String getVoucher_limit() {
        return voucher_limit;
    }

    public void setVoucher_limit(String voucher_limit) {
        this.voucher_limit = voucher_limit;
    }
}
