/*
 * Holds one page of store vouchers: an int code, a hasmore flag, and a DatasBean with the list of
 * VoucherListBean entries. Each entry keeps eight Strings: id, title, image, end date text, grade
 * limit text, points, price and store name. No value is parsed or checked here, so points and
 * price need parsing before any arithmetic.
 */
package net.norrato.b2b2c.android.bean;

import java.util.List;

/**
 * A page of store vouchers that points can buy.
 */
public class VoucherItem {
    /**
     * 0 when never set, the int default, so an absent code reads as 0.
     */
    private int code;
    /**
     * false when never set, read the same as an explicit false.
     */
    private boolean hasmore;
    /**
     * Null until set; check before reading the list.
     */
    private DatasBean datas;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isHasmore() {
        return hasmore;
    }

    public void setHasmore(boolean hasmore) {
        this.hasmore = hasmore;
    }

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    public static class DatasBean {
        /**
         * Null when never set and may be empty; check both before iterating.
         */
        private List<VoucherListBean> voucher_list;

        public List<VoucherListBean> getVoucher_list() {
            return voucher_list;
        }

        public void setVoucher_list(List<VoucherListBean> voucher_list) {
            this.voucher_list = voucher_list;
        }

        public static class VoucherListBean {
            private String voucher_t_id;
            private String voucher_t_title;
            private String voucher_t_customimg;
            /**
             * Kept as a String, so it cannot be compared as a date without parsing.
             */
            private String voucher_t_end_date_text;
            private String voucher_t_mgradelimittext;
            /**
             * Points are text; "900" sorts after "1000" as text, so parse before comparing.
             */
            private String voucher_t_points;
            /**
             * Price is text too; parsing with BigDecimal keeps cents exact.
             */
            private String voucher_t_price;
            /**
             * Names the voucher's store as a String; the entries of PointRedPacket have no such
             * field.
             */
            private String store_name;

            public String getVoucher_t_id() {
                return voucher_t_id;
            }

            public void setVoucher_t_id(String voucher_t_id) {
                this.voucher_t_id = voucher_t_id;
            }

            public String getVoucher_t_title() {
                return voucher_t_title;
            }

            public void setVoucher_t_title(String voucher_t_title) {
                this.voucher_t_title = voucher_t_title;
            }

            public String getVoucher_t_customimg() {
                return voucher_t_customimg;
            }

            public void setVoucher_t_customimg(String voucher_t_customimg) {
                this.voucher_t_customimg = voucher_t_customimg;
            }

            public String getVoucher_t_end_date_text() {
                return voucher_t_end_date_text;
            }

            public void setVoucher_t_end_date_text(String voucher_t_end_date_text) {
                this.voucher_t_end_date_text = voucher_t_end_date_text;
            }

            public String getVoucher_t_mgradelimittext() {
                return voucher_t_mgradelimittext;
            }

            public void setVoucher_t_mgradelimittext(String voucher_t_mgradelimittext) {
                this.voucher_t_mgradelimittext = voucher_t_mgradelimittext;
            }

            public String getVoucher_t_points() {
                return voucher_t_points;
            }

            public void setVoucher_t_points(String voucher_t_points) {
                this.voucher_t_points = voucher_t_points;
            }

            public String getVoucher_t_price() {
                return voucher_t_price;
            }

            public void setVoucher_t_price(String voucher_t_price) {
                this.voucher_t_price = voucher_t_price;
            }

            public String getStore_name() {
                return store_name;
            }

            public void setStore_name(String store_name) {
                this.store_name = store_name;
            }
        }
    }
}
