/*
 * Holds an integer code, a paging flag, a page count and one nested DatasBean, which in turn holds
 * two text values and a list of RechargeListBean records. Data goes in only through setters and
 * comes back out through getters. Every getter returns the stored reference itself, so list
 * contents changed by a caller show up in later reads. Nothing here checks or links the values;
 * for example, hasmore is not computed from page_total or the list size.
 */
package net.norrato.b2b2c.android.bean;

import java.util.List;

public class ReChargeBean {

    private int code;
    /**
     * Defaults to false, and page_total defaults to 0, when never set; each holds exactly what its
     * setter last received.
     */
    private boolean hasmore;
    private int page_total;
    /**
     * Null until setDatas is called, and the recharge list inside it is null until
     * setRecharge_list is called, so readers need two null checks before iterating.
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

    public int getPage_total() {
        return page_total;
    }

    public void setPage_total(int page_total) {
        this.page_total = page_total;
    }

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    /**
     * A nested static class, so it can be created without an enclosing ReChargeBean instance;
     * mac_client and num_client are plain text with no format checks.
     */
    public static class DatasBean {

        private String mac_client;
        private String num_client;
        /**
         * The stored list is the caller's own instance, not a copy; it may be null or empty, and
         * code here treats neither case specially.
         */
        private List<RechargeListBean> recharge_list;

        public String getMac_client() {
            return mac_client;
        }

        public void setMac_client(String mac_client) {
            this.mac_client = mac_client;
        }

        public String getNum_client() {
            return num_client;
        }

        public void setNum_client(String num_client) {
            this.num_client = num_client;
        }

        public List<RechargeListBean> getRecharge_list() {
            return recharge_list;
        }

        /**
         * Replaces the whole list reference; the previous list is not merged or cleared.
         */
        public void setRecharge_list(List<RechargeListBean> recharge_list) {
            this.recharge_list = recharge_list;
        }

        /**
         * One record per list entry; most fields are String, so amounts, times and states arrive
         * as text and are never parsed or validated here.
         */
        public static class RechargeListBean {

            private String gas_id;
            private String gas_sn;
            private String gas_member_id;
            private String gas_member_name;
            private String gas_amount;
            /**
             * These three fields are typed Object, so any value may be stored; a caller that needs
             * text or a number must check the runtime type with instanceof before casting, or a
             * ClassCastException follows.
             */
            private Object gas_payment_code;
            private Object gas_payment_name;
            private Object gas_trade_sn;
            /**
             * gas_add_time and gas_add_time_text are independent fields; setting one does not
             * update the other, so they can disagree if only one is set.
             */
            private String gas_add_time;
            /**
             * Stored as text, so comparing it with a state value needs String.equals, since ==
             * compares references.
             */
            private String gas_payment_state;
            private String gas_payment_time;
            private String gas_code_id;
            private String gas_address;
            private String gas_shenfenzh;
            private String gas_volum;
            private String gas_username;
            private String gas_company;
            /**
             * gas_save and gas_save_desc are separate fields; no code here keeps the description
             * in step with the value.
             */
            private String gas_save;
            private String gas_save_desc;
            private String gas_add_time_text;

            public String getGas_id() {
                return gas_id;
            }

            public void setGas_id(String gas_id) {
                this.gas_id = gas_id;
            }

            public String getGas_sn() {
                return gas_sn;
            }

            public void setGas_sn(String gas_sn) {
                this.gas_sn = gas_sn;
            }

            public String getGas_member_id() {
                return gas_member_id;
            }

            public void setGas_member_id(String gas_member_id) {
                this.gas_member_id = gas_member_id;
            }

            public String getGas_member_name() {
                return gas_member_name;
            }

            public void setGas_member_name(String gas_member_name) {
                this.gas_member_name = gas_member_name;
            }

            public String getGas_amount() {
                return gas_amount;
            }

            public void setGas_amount(String gas_amount) {
                this.gas_amount = gas_amount;
            }

            /**
             * Returns the raw Object with no conversion; for example, a stored Integer comes back
             * as an Integer, not as its text.
             */
            public Object getGas_payment_code() {
                return gas_payment_code;
            }

            public void setGas_payment_code(Object gas_payment_code) {
                this.gas_payment_code = gas_payment_code;
            }

            public Object getGas_payment_name() {
                return gas_payment_name;
            }

            public void setGas_payment_name(Object gas_payment_name) {
                this.gas_payment_name = gas_payment_name;
            }

            public Object getGas_trade_sn() {
                return gas_trade_sn;
            }

            public void setGas_trade_sn(Object gas_trade_sn) {
                this.gas_trade_sn = gas_trade_sn;
            }

            public String getGas_add_time() {
                return gas_add_time;
            }

            public void setGas_add_time(String gas_add_time) {
                this.gas_add_time = gas_add_time;
            }

            public String getGas_payment_state() {
                return gas_payment_state;
            }

            public void setGas_payment_state(String gas_payment_state) {
                this.gas_payment_state = gas_payment_state;
            }

            public String getGas_payment_time() {
                return gas_payment_time;
            }

            public void setGas_payment_time(String gas_payment_time) {
                this.gas_payment_time = gas_payment_time;
            }

            public String getGas_code_id() {
                return gas_code_id;
            }

            public void setGas_code_id(String gas_code_id) {
                this.gas_code_id = gas_code_id;
            }

            public String getGas_address() {
                return gas_address;
            }

            public void setGas_address(String gas_address) {
                this.gas_address = gas_address;
            }

            public String getGas_shenfenzh() {
                return gas_shenfenzh;
            }

            public void setGas_shenfenzh(String gas_shenfenzh) {
                this.gas_shenfenzh = gas_shenfenzh;
            }

            public String getGas_volum() {
                return gas_volum;
            }

            public void setGas_volum(String gas_volum) {
                this.gas_volum = gas_volum;
            }

            public String getGas_username() {
                return gas_username;
            }

            public void setGas_username(String gas_username) {
                this.gas_username = gas_username;
            }

            public String getGas_company() {
                return gas_company;
            }

            public void setGas_company(String gas_company) {
                this.gas_company = gas_company;
            }

            public String getGas_save() {
                return gas_save;
            }

            public void setGas_save(String gas_save) {
                this.gas_save = gas_save;
            }

            public String getGas_save_desc() {
                return gas_save_desc;
            }

            public void setGas_save_desc(String gas_save_desc) {
                this.gas_save_desc = gas_save_desc;
            }

            public String getGas_add_time_text() {
                return gas_add_time_text;
            }

            public void setGas_add_time_text(String gas_add_time_text) {
                this.gas_add_time_text = gas_add_time_text;
            }
        }
    }
}
