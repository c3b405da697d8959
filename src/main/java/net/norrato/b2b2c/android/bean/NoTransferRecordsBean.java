/*
 * Holds an integer code plus one nested DatasBean of text values, each read and written only
 * through plain accessors with no checks or conversion. Callers set code and datas independently,
 * and nothing ties the code value to whether datas or its error field is filled.
 */
package net.norrato.b2b2c.android.bean;

public class NoTransferRecordsBean {
    /**
     * Defaults to 0 when never set, so reading 0 here cannot tell an unset code from an explicit
     * 0.
     */
    private int code;
    /**
     * Stays null until setDatas is called, so check it for null before calling its getters.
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

    /**
     * Every field is a String with no access modifier, so classes in the same package can read or
     * write the fields directly, bypassing these accessors.
     */
    public static class DatasBean {
        String error;
        String gas_id;
        String status;
        /**
         * gas_amount, gas_num and gas_volum are kept as text, so any arithmetic on them needs the
         * caller to parse them first and handle values that do not parse.
         */
        String gas_amount;
        String gas_username;
        String gas_code_id;
        String gas_address;
        String bleType;
        String bleValue;
        String gas_num;
        String gas_volum;
        String gas_string;
        String msg;
        /**
         * Separate from gas_string: setting one leaves the other unchanged, and no code here
         * derives either from the other.
         */
        String gas_string_new;

        public String getGas_string_new() {
            return gas_string_new;
        }

        public void setGas_string_new(String gas_string_new) {
            this.gas_string_new = gas_string_new;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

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

        public String getError() {
            return error;
        }

        public void setError(String error) {
            this.error = error;
        }

        public String getGas_id() {
            return gas_id;
        }

        public void setGas_id(String gas_id) {
            this.gas_id = gas_id;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getGas_amount() {
            return gas_amount;
        }

        public void setGas_amount(String gas_amount) {
            this.gas_amount = gas_amount;
        }

        public String getGas_username() {
            return gas_username;
        }

        public void setGas_username(String gas_username) {
            this.gas_username = gas_username;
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

        public String getGas_volum() {
            return gas_volum;
        }

        public void setGas_volum(String gas_volum) {
            this.gas_volum = gas_volum;
        }

        public String getGas_num() {
            return gas_num;
        }

        public void setGas_num(String gas_num) {
            this.gas_num = gas_num;
        }

        public String getGas_string() {
            return gas_string;
        }

        public void setGas_string(String gas_string) {
            this.gas_string = gas_string;
        }
    }
}
