/*
 * Holds one page of service points: an int code, a hasmore flag and a DatasBean with a list of
 * AuthorityServiceListBean entries. Each entry keeps its id, name, address, distance, type name
 * and image as Strings and only its status as an int. The list is stored as given; no sorting or
 * distance math happens here, so any order comes from whoever fills it.
 */
package net.norrato.b2b2c.android.bean;

import java.util.List;

/**
 * A page of service points, nearest first.
 */
public class GasAuthority {
    private int code;
    /**
     * false when never set, the same as an explicit false.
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
        private List<AuthorityServiceListBean> authority_service_list;

        public List<AuthorityServiceListBean> getAuthority_service_list() {
            return authority_service_list;
        }

        public void setAuthority_service_list(List<AuthorityServiceListBean> authority_service_list) {
            this.authority_service_list = authority_service_list;
        }

        public static class AuthorityServiceListBean {
            private String point_id;
            private String point_name;
            private String point_address;
            /**
             * Distance is text, so sorting or comparing entries by it needs parsing first; a text
             * sort would put "10" before "9".
             */
            private String distance;
            private String point_type_name;
            private String point_img;
            /**
             * The only int field of the entry; it is 0 when absent, so a missing status reads as
             * 0.
             */
            private int point_status;

            public String getPoint_id() {
                return point_id;
            }

            public void setPoint_id(String point_id) {
                this.point_id = point_id;
            }

            public String getPoint_name() {
                return point_name;
            }

            public void setPoint_name(String point_name) {
                this.point_name = point_name;
            }

            public String getPoint_address() {
                return point_address;
            }

            public void setPoint_address(String point_address) {
                this.point_address = point_address;
            }

            public String getDistance() {
                return distance;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }

            public String getPoint_type_name() {
                return point_type_name;
            }

            public void setPoint_type_name(String point_type_name) {
                this.point_type_name = point_type_name;
            }

            public String getPoint_img() {
                return point_img;
            }

            public void setPoint_img(String point_img) {
                this.point_img = point_img;
            }

            public int getPoint_status() {
                return point_status;
            }

            public void setPoint_status(int point_status) {
                this.point_status = point_status;
            }
        }
    }
}
