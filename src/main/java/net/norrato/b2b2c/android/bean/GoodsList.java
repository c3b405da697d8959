/*
 * Holds one item's id, name, image address and price, all as Strings returned unchanged.
 */
package net.norrato.b2b2c.android.bean;

/**
 * One goods item of a list.
 */
public class GoodsList {
    private String goods_id;
    private String goods_name;
    private String goods_image_url;
    /**
     * The price is text, so any sum or comparison needs parsing first, for example with BigDecimal
     * to keep cents exact; as text "9.9" sorts after "10.0".
     */
    private String goods_price;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_image_url() {
        return goods_image_url;
    }

    public void setGoods_image_url(String goods_image_url) {
        this.goods_image_url = goods_image_url;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }
}
