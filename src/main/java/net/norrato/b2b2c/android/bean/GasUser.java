/*
 * Holds a list of gas member records under a top-level code and a datas wrapper. Each
 * MemberListBean is a plain record of account, area, company, meter, payment and device values
 * with getters and setters. Only getSecurity_state changes what it returns, swapping null or empty
 * for "". The record repeats every field of GasUserInfo's MemberInfoBean and adds more, but the
 * two classes share no type, so a change to one does not carry over to the other.
 */
package net.norrato.b2b2c.android.bean;

import android.text.TextUtils;

import java.util.List;

public class GasUser {

    /**
     * int, so a never-set code reads 0.
     */
    private int code;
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
        /**
         * Returned as stored, so it may be null or empty; callers check both before taking an
         * element.
         */
        private List<MemberListBean> member_list;

        public List<MemberListBean> getMember_list() {
            return member_list;
        }

        public void setMember_list(List<MemberListBean> member_list) {
            this.member_list = member_list;
        }

        /**
         * Only gas_type is an int and only open is a boolean; every other field is a String that
         * stays null until set.
         */
        public static class MemberListBean {

            private String gas_id;
            private String gas_member_id;
            private String gas_member_name;
            /**
             * gas_member_type is a String while gas_type is an int, so they are compared
             * differently: by text equality for one and numeric equality for the other. gas_type
             * reads 0 when never set.
             */
            private String gas_member_type;
            private String gas_member_truename;
            private String gas_member_code;
            private String gas_member_phone;
            /**
             * The three area ids are kept as separate Strings alongside a single gas_area_name;
             * nothing here keeps the name in step with the ids.
             */
            private String gas_area_id1;
            private String gas_area_id2;
            private String gas_area_id3;
            private String gas_area_name;
            private String gas_address;
            /**
             * gas_company_code, and the fields after gas_code_id, have no counterpart in
             * GasUserInfo's MemberInfoBean.
             */
            private String gas_company_code;
            private String gas_company;
            private String gas_code_id;
            private String gas_meter_id;
            private String gas_member_typename;
            private String gas_member_typename2;

            /**
             * gas_city_name is kept beside gas_area_name. Both are free text, and no code here
             * derives one from the other.
             */
            private String gas_city_name;
            private int gas_type;
            private String sys_type;
            private String gas_version;
            /**
             * pay_type and pay_mode are separate Strings with no helper that interprets them, so
             * any check compares raw text.
             */
            private String pay_type;
            private String pay_mode;
            private String security_state;

            /**
             * bleType, bleValue and open come after the other fields and have their own getters
             * and setters. open is a primitive that reads false until setOpen(true) is called.
             */
            private String bleType;
            private String bleValue;
            private boolean open;

            public String getGas_id() {
                return gas_id;
            }

            public void setGas_id(String gas_id) {
                this.gas_id = gas_id;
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

            public String getGas_member_type() {
                return gas_member_type;
            }

            public void setGas_member_type(String gas_member_type) {
                this.gas_member_type = gas_member_type;
            }

            public String getGas_member_truename() {
                return gas_member_truename;
            }

            public void setGas_member_truename(String gas_member_truename) {
                this.gas_member_truename = gas_member_truename;
            }

            public String getGas_member_code() {
                return gas_member_code;
            }

            public void setGas_member_code(String gas_member_code) {
                this.gas_member_code = gas_member_code;
            }

            public String getGas_member_phone() {
                return gas_member_phone;
            }

            public void setGas_member_phone(String gas_member_phone) {
                this.gas_member_phone = gas_member_phone;
            }

            public String getGas_area_id1() {
                return gas_area_id1;
            }

            public void setGas_area_id1(String gas_area_id1) {
                this.gas_area_id1 = gas_area_id1;
            }

            public String getGas_area_id2() {
                return gas_area_id2;
            }

            public void setGas_area_id2(String gas_area_id2) {
                this.gas_area_id2 = gas_area_id2;
            }

            public String getGas_area_id3() {
                return gas_area_id3;
            }

            public void setGas_area_id3(String gas_area_id3) {
                this.gas_area_id3 = gas_area_id3;
            }

            public String getGas_area_name() {
                return gas_area_name;
            }

            public void setGas_area_name(String gas_area_name) {
                this.gas_area_name = gas_area_name;
            }

            public String getGas_address() {
                return gas_address;
            }

            public void setGas_address(String gas_address) {
                this.gas_address = gas_address;
            }

            public String getGas_company_code() {
                return gas_company_code;
            }

            public void setGas_company_code(String gas_company_code) {
                this.gas_company_code = gas_company_code;
            }

            public String getGas_company() {
                return gas_company;
            }

            public void setGas_company(String gas_company) {
                this.gas_company = gas_company;
            }

            public String getGas_code_id() {
                return gas_code_id;
            }

            public void setGas_code_id(String gas_code_id) {
                this.gas_code_id = gas_code_id;
            }

            public String getGas_meter_id() {
                return gas_meter_id;
            }

            public void setGas_meter_id(String gas_meter_id) {
                this.gas_meter_id = gas_meter_id;
            }

            /**
             * Returns the primitive, so an unset value and an explicit 0 look alike.
             */
            public int getGas_type() {
                return gas_type;
            }

            public void setGas_type(int gas_type) {
                this.gas_type = gas_type;
            }

            public String getSys_type() {
                return sys_type;
            }

            public void setSys_type(String sys_type) {
                this.sys_type = sys_type;
            }

            public String getPay_type() {
                return pay_type;
            }

            public void setPay_type(String pay_type) {
                this.pay_type = pay_type;
            }

            public String getPay_mode() {
                return pay_mode;
            }

            public void setPay_mode(String pay_mode) {
                this.pay_mode = pay_mode;
            }

            public String getGas_version() {
                return gas_version;
            }

            public void setGas_version(String gas_version) {
                this.gas_version = gas_version;
            }

            public String getGas_city_name() {
                return gas_city_name;
            }

            public void setGas_city_name(String gas_city_name) {
                this.gas_city_name = gas_city_name;
            }

            public String getGas_member_typename() {
                return gas_member_typename;
            }

            public void setGas_member_typename(String gas_member_typename) {
                this.gas_member_typename = gas_member_typename;
            }

            public String getGas_member_typename2() {
                return gas_member_typename2;
            }

            public void setGas_member_typename2(String gas_member_typename2) {
                this.gas_member_typename2 = gas_member_typename2;
            }

            /**
             * Returned as stored; unlike getSecurity_state, there is no empty-string fallback.
             */
            public String getBleType() {
                return bleType;
            }

            public void setBleType(String bleType) {
                this.bleType = bleType;
            }

            public String getBleValue() {
                return bleValue;
            }

            public void setBleValue(String bleValue) {
                this.bleValue = bleValue;
            }

            public boolean isOpen() {
                return open;
            }

            public void setOpen(boolean open) {
                this.open = open;
            }

            /**
             * Returns "" when security_state is null or empty, so callers can compare or display
             * it without a null check. For example, an unset value gives "", and "1" is returned
             * unchanged.
             */
            public String getSecurity_state() {
                if (TextUtils.isEmpty(security_state)) {
                    return "";
                }
                return security_state;
            }

            /**
             * Stores null as given. The getter, not the setter, does the null-to-empty conversion,
             * so the field itself can still be null.
             */
            public void setSecurity_state(String security_state) {
                this.security_state = security_state;
            }
        }
    }
}
