/*
 * Models a response of code plus datas.data, where data carries a member's details, a company
 * code, an int sys_type and a list of meter entries. Reading goes from outer to inner: getDatas,
 * then getData, then getMeter_info. Each of the first two can return null when that level was
 * never set. Only getMeter_info substitutes a value, an empty list, for null; every other getter
 * returns the field as stored. Int fields default to 0 when never set, and String fields default
 * to null.
 */
package net.norrato.b2b2c.android.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GasBindStepOne implements Serializable {


    /**
     * code : 200
     * datas : {"data":{"gas_member_truename":" ","gas_member_code":"00000000000000","gas_member_phone":"","gas_address":"","gas_company":"","gas_company_code":"1","sys_type":2,"meter_info":[{"gas_meter_id":"1","gas_meter_number":"00002","gas_meter_position":"厨房","gas_version":1,"pay_type":1},{"gas_meter_id":"1","gas_meter_number":"00002","gas_meter_position":"厨房","gas_version":1,"pay_type":1}]}}
     */

    private int code;
    /**
     * Null until setDatas is called, so callers check it before going deeper.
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
     * A single wrapper level with one field; getData returns null until setData is called.
     */
    public static class DatasBean {
        /**
         * data : {"gas_member_truename":" ","gas_member_code":"00000000000000","gas_member_phone":"","gas_address":"","gas_company":"","gas_company_code":"1","sys_type":2,"meter_info":[{"gas_meter_id":"1","gas_meter_number":"00002","gas_meter_position":"厨房","gas_version":1,"pay_type":1},{"gas_meter_id":"1","gas_meter_number":"00002","gas_meter_position":"厨房","gas_version":1,"pay_type":1}]}
         */

        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        /**
         * As a static nested class it holds no reference to DatasBean or the outer object, so a
         * DataBean can be serialized or passed on by itself.
         */
        public static class DataBean implements Serializable{
            /**
             * gas_member_truename :
             * gas_member_code : 00000000000000
             * gas_member_phone :
             * gas_address :
             * gas_company :
             * gas_company_code : 1
             * sys_type : 2
             * meter_info : [{"gas_meter_id":"1","gas_meter_number":"00002","gas_meter_position":"厨房","gas_version":1,"pay_type":1},{"gas_meter_id":"1","gas_meter_number":"00002","gas_meter_position":"厨房","gas_version":1,"pay_type":1}]
             */

            private String gas_member_truename;
            private String gas_member_code;
            private String gas_member_phone;
            private String gas_address;
            private String gas_company;
            private String gas_company_code;
            /**
             * Primitive int, so a missing value reads as 0 rather than null; the sample carries 2.
             */
            private int sys_type;
            private List<MeterInfoBean> meter_info;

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

            public String getGas_address() {
                return gas_address;
            }

            public void setGas_address(String gas_address) {
                this.gas_address = gas_address;
            }

            public String getGas_company() {
                return gas_company;
            }

            public void setGas_company(String gas_company) {
                this.gas_company = gas_company;
            }

            public String getGas_company_code() {
                return gas_company_code;
            }

            public void setGas_company_code(String gas_company_code) {
                this.gas_company_code = gas_company_code;
            }

            public int getSys_type() {
                return sys_type;
            }

            public void setSys_type(int sys_type) {
                this.sys_type = sys_type;
            }

            /**
             * When meter_info is null, each call returns a new empty ArrayList without storing it,
             * so size() is 0 and loops run zero times. Items added to that returned list are lost;
             * call setMeter_info to keep a list. When the field is set, the stored list itself is
             * returned and changes made to it show up here.
             */
            public List<MeterInfoBean> getMeter_info() {
                return meter_info==null?new ArrayList<MeterInfoBean>():meter_info;
            }

            /**
             * Accepts null, which getMeter_info then replaces with an empty list on every read.
             */
            public void setMeter_info(List<MeterInfoBean> meter_info) {
                this.meter_info = meter_info;
            }

            public static class MeterInfoBean implements Serializable {
                /**
                 * gas_meter_id : 1
                 * gas_meter_number : 00002
                 * gas_meter_position : 厨房
                 * gas_version : 1
                 * pay_type : 1
                 */

                private String gas_meter_id;
                /**
                 * A String keeps the leading zeros of a value such as 00002; parsing it as an int
                 * would give 2.
                 */
                private String gas_meter_number;
                private String gas_meter_position;
                /**
                 * gas_version, pay_type and gas_type are primitive ints that read as 0 when never
                 * set, so a 0 cannot be told apart from an absent value.
                 */
                private int gas_version;
                private int pay_type;
                /**
                 * This field is not part of the sample record above, so for data shaped like that
                 * sample nothing sets it and it stays 0.
                 */
                private int gas_type;

                public int getGas_type() {
                    return gas_type;
                }

                public void setGas_type(int gas_type) {
                    this.gas_type = gas_type;
                }

                /**
                 * Meter id and meter number are separate strings. In the sample, both entries
                 * share id 1 and number 00002, and nothing here rejects duplicates.
                 */
                public String getGas_meter_id() {
                    return gas_meter_id;
                }

                public void setGas_meter_id(String gas_meter_id) {
                    this.gas_meter_id = gas_meter_id;
                }

                public String getGas_meter_number() {
                    return gas_meter_number;
                }

                public void setGas_meter_number(String gas_meter_number) {
                    this.gas_meter_number = gas_meter_number;
                }

                public String getGas_meter_position() {
                    return gas_meter_position;
                }

                public void setGas_meter_position(String gas_meter_position) {
                    this.gas_meter_position = gas_meter_position;
                }

                public int getGas_version() {
                    return gas_version;
                }

                public void setGas_version(int gas_version) {
                    this.gas_version = gas_version;
                }

                public int getPay_type() {
                    return pay_type;
                }

                public void setPay_type(int pay_type) {
                    this.pay_type = pay_type;
                }
            }
        }
    }
}
