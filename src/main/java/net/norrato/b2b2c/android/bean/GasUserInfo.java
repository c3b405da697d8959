/*
 * Holds a single gas member record under a top-level code and a datas wrapper, whereas GasUser
 * carries a list of such records. MemberInfoBean has fourteen String fields, each with a plain
 * getter and setter and no defaults or checks, so every getter can return null. Readers go through
 * getDatas, then getMember_info, and either step is null until set.
 */
package net.norrato.b2b2c.android.bean;

public class GasUserInfo {

    /**
     * int, so it reads 0 until setCode is called.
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
         * One record, not a list. getMember_info returns null until setMember_info is called, so
         * callers check it before reading fields.
         */
        private MemberInfoBean member_info;

        public MemberInfoBean getMember_info() {
            return member_info;
        }

        public void setMember_info(MemberInfoBean member_info) {
            this.member_info = member_info;
        }

        /**
         * Its fields are a subset of GasUser's MemberListBean under the same names. The classes
         * are unrelated types, though, so values move between them only by copying each field.
         */
        public static class MemberInfoBean {

            private String gas_id;
            private String gas_member_id;
            private String gas_member_name;
            /**
             * gas_member_type is text here too; this record has no int gas_type field.
             */
            private String gas_member_type;
            private String gas_member_truename;
            private String gas_member_code;
            /**
             * Stored as text with no format check, so leading zeros or a plus sign are kept as
             * given.
             */
            private String gas_member_phone;
            /**
             * The three area ids and gas_area_name are independent fields; nothing here keeps the
             * name consistent with the ids.
             */
            private String gas_area_id1;
            private String gas_area_id2;
            private String gas_area_id3;
            private String gas_area_name;
            private String gas_address;
            private String gas_company;
            private String gas_code_id;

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

            /**
             * No empty-string fallback here, unlike GasUser's getSecurity_state, so a missing
             * company reads null.
             */
            public String getGas_company() {
                return gas_company;
            }

            public void setGas_company(String gas_company) {
                this.gas_company = gas_company;
            }

            /**
             * gas_code_id is the last field shared with GasUser's member record; that class adds
             * the company code, the meter id and the remaining fields after it.
             */
            public String getGas_code_id() {
                return gas_code_id;
            }

            public void setGas_code_id(String gas_code_id) {
                this.gas_code_id = gas_code_id;
            }
        }
    }
}
