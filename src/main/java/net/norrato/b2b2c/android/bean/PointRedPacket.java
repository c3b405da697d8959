/*
 * Holds one page of red packets: an int code, a hasmore flag, and a DatasBean with the list of
 * RedpacketListBean entries. Each entry keeps seven Strings: id, title, image address, end date
 * text, grade limit text, points and price. Nothing is parsed or checked here, so points and price
 * must be parsed before any arithmetic.
 */
package net.norrato.b2b2c.android.bean;

import java.util.List;

/**
 * A page of red packets that points can buy.
 */
public class PointRedPacket {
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
        private List<RedpacketListBean> redpacket_list;

        public List<RedpacketListBean> getRedpacket_list() {
            return redpacket_list;
        }

        public void setRedpacket_list(List<RedpacketListBean> redpacket_list) {
            this.redpacket_list = redpacket_list;
        }

        public static class RedpacketListBean {
            private String rpacket_t_id;
            private String rpacket_t_title;
            private String rpacket_t_customimg_url;
            /**
             * Kept as a String, so it is not a date the code can compare.
             */
            private String rpacket_t_end_date_text;
            /**
             * Held as a String with no check against any grade.
             */
            private String rpacket_t_mgradelimittext;
            /**
             * Points are text; parse before comparing, since "900" sorts after "1000" as text.
             */
            private String rpacket_t_points;
            /**
             * Price is text too; parsing it, for example with BigDecimal, keeps cents exact.
             */
            private String rpacket_t_price;

            public String getRpacket_t_id() {
                return rpacket_t_id;
            }

            public void setRpacket_t_id(String rpacket_t_id) {
                this.rpacket_t_id = rpacket_t_id;
            }

            public String getRpacket_t_title() {
                return rpacket_t_title;
            }

            public void setRpacket_t_title(String rpacket_t_title) {
                this.rpacket_t_title = rpacket_t_title;
            }

            public String getRpacket_t_customimg_url() {
                return rpacket_t_customimg_url;
            }

            public void setRpacket_t_customimg_url(String rpacket_t_customimg_url) {
                this.rpacket_t_customimg_url = rpacket_t_customimg_url;
            }

            public String getRpacket_t_end_date_text() {
                return rpacket_t_end_date_text;
            }

            public void setRpacket_t_end_date_text(String rpacket_t_end_date_text) {
                this.rpacket_t_end_date_text = rpacket_t_end_date_text;
            }

            public String getRpacket_t_mgradelimittext() {
                return rpacket_t_mgradelimittext;
            }

            public void setRpacket_t_mgradelimittext(String rpacket_t_mgradelimittext) {
                this.rpacket_t_mgradelimittext = rpacket_t_mgradelimittext;
            }

            public String getRpacket_t_points() {
                return rpacket_t_points;
            }

            public void setRpacket_t_points(String rpacket_t_points) {
                this.rpacket_t_points = rpacket_t_points;
            }

            public String getRpacket_t_price() {
                return rpacket_t_price;
            }

            public void setRpacket_t_price(String rpacket_t_price) {
                this.rpacket_t_price = rpacket_t_price;
            }
        }
    }
}
