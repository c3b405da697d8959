/*
 * Holds an integer code and a nested DatasBean carrying a text error and a list of ChainListBean
 * records, each a flat set of text fields. Values go in through setters and come back unchanged
 * through getters, with lists and strings passed by reference. No method checks whether error and
 * chainList are both set, and code is not derived from either.
 */
package net.norrato.b2b2c.android.bean;

import java.util.List;

public class ZitidianBean {

    /**
     * Defaults to 0 when never set; nothing here relates it to the nested error text.
     */
    private int code;
    /**
     * Null until setDatas is called, so chained reads like getDatas().getChainList() need a null
     * check at each step.
     */
    private DatasBean datas;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    public static class DatasBean {

        private String error;
        /**
         * Holds the caller's list instance; it can be null, empty or hold many entries, and none
         * of these cases is handled here.
         */
        private List<ChainListBean> chainList;

        public String getError() {
            return error;
        }

        public void setError(String error) {
            this.error = error;
        }

        public List<ChainListBean> getChainList() {
            return chainList;
        }

        /**
         * Swaps in the given list reference without copying, so later edits the caller makes to
         * that list are visible through getChainList.
         */
        public void setChainList(List<ChainListBean> chainList) {
            this.chainList = chainList;
        }

        /**
         * All sixteen fields are Strings, including the ids, so numeric ids arrive and leave as
         * text and are never parsed.
         */
        public static class ChainListBean {

            private String chain_id;
            private String chain_img;
            private String chain_name;
            private String chain_traffic_line;
            /**
             * area_id and area_id_1 through area_id_4 are five independent fields; no code here
             * keeps them consistent with each other or with area_info.
             */
            private String area_id;
            private String area_id_1;
            private String area_id_2;
            private String area_id_3;
            private String area_id_4;
            /**
             * Free text set on its own; it is not built from the area id fields.
             */
            private String area_info;
            private String chain_address;
            private String chain_user;
            private String chain_pwd;
            /**
             * Kept as text like chain_id, so matching it against another store id needs
             * String.equals rather than ==.
             */
            private String store_id;
            private String chain_phone;
            /**
             * Stored as given with no format checks, so any parsing of it into times is left to
             * the caller.
             */
            private String chain_opening_hours;

            public String getChain_id() {
                return chain_id;
            }

            public void setChain_id(String chain_id) {
                this.chain_id = chain_id;
            }

            public String getChain_img() {
                return chain_img;
            }

            public void setChain_img(String chain_img) {
                this.chain_img = chain_img;
            }

            public String getChain_name() {
                return chain_name;
            }

            public void setChain_name(String chain_name) {
                this.chain_name = chain_name;
            }

            public String getChain_traffic_line() {
                return chain_traffic_line;
            }

            public void setChain_traffic_line(String chain_traffic_line) {
                this.chain_traffic_line = chain_traffic_line;
            }

            public String getArea_id() {
                return area_id;
            }

            public void setArea_id(String area_id) {
                this.area_id = area_id;
            }

            public String getArea_id_1() {
                return area_id_1;
            }

            public void setArea_id_1(String area_id_1) {
                this.area_id_1 = area_id_1;
            }

            public String getArea_id_2() {
                return area_id_2;
            }

            public void setArea_id_2(String area_id_2) {
                this.area_id_2 = area_id_2;
            }

            public String getArea_id_3() {
                return area_id_3;
            }

            public void setArea_id_3(String area_id_3) {
                this.area_id_3 = area_id_3;
            }

            public String getArea_id_4() {
                return area_id_4;
            }

            public void setArea_id_4(String area_id_4) {
                this.area_id_4 = area_id_4;
            }

            public String getArea_info() {
                return area_info;
            }

            public void setArea_info(String area_info) {
                this.area_info = area_info;
            }

            public String getChain_address() {
                return chain_address;
            }

            public void setChain_address(String chain_address) {
                this.chain_address = chain_address;
            }

            public String getChain_user() {
                return chain_user;
            }

            public void setChain_user(String chain_user) {
                this.chain_user = chain_user;
            }

            public String getChain_pwd() {
                return chain_pwd;
            }

            public void setChain_pwd(String chain_pwd) {
                this.chain_pwd = chain_pwd;
            }

            public String getStore_id() {
                return store_id;
            }

            public void setStore_id(String store_id) {
                this.store_id = store_id;
            }

            public String getChain_phone() {
                return chain_phone;
            }

            public void setChain_phone(String chain_phone) {
                this.chain_phone = chain_phone;
            }

            public String getChain_opening_hours() {
                return chain_opening_hours;
            }

            public void setChain_opening_hours(String chain_opening_hours) {
                this.chain_opening_hours = chain_opening_hours;
            }
        }
    }
}
