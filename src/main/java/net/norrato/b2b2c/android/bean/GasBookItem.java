/*
 * Represents a list of gas bookings returned as code plus datas.gas_book_list, with each entry a
 * GasBookListBean of fifteen string fields. The outer object, DatasBean and each entry implement
 * Serializable, so the whole tree can be passed on as one Serializable value, provided the List
 * implementation it holds is serializable too. Each of the three levels overrides toString and the
 * calls chain: the outer object prints datas, DatasBean prints the list, and the list prints each
 * entry, giving one nested text dump. No getter replaces null, so an absent list comes back as
 * null rather than empty.
 */
package net.norrato.b2b2c.android.bean;

import java.io.Serializable;
import java.util.List;

public class GasBookItem implements Serializable {

    /**
     * Defaults to 0 if never set; the class itself attaches no meaning to any value.
     */
    private int code;
    private DatasBean datas;

    @Override
    public String toString() {
        // Relies on DatasBean.toString for the nested part. When datas is null the text reads
        // datas=null, without quotes, because this concatenation adds none.
        return "GasBookItem{" +
                "code=" + code +
                ", datas=" + datas +
                '}';
    }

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
     * Serializable like its outer class, as is GasBookListBean.
     */
    public static class DatasBean implements Serializable {
        /**
         * gas_book_list : [{"gas_book_id":"1","gas_book_member_id":"7","gas_book_member_name":"","gas_book_type_id":"1","gas_book_type_name":null,"gas_book_time":"1502505900","gas_book_turename":"","gas_book_phone":"","gas_book_area_id1":"1","gas_book_area_id2":"1","gas_book_area_id3":"2","gas_book_area_name":null,"gas_book_address":"","gas_book_remark":"的方式的法师","type_name":"通气"},{"gas_book_id":"5","gas_book_member_id":"0","gas_book_member_name":"","gas_book_type_id":"1","gas_book_type_name":null,"gas_book_time":"1502089854","gas_book_turename":"","gas_book_phone":"","gas_book_area_id1":"1","gas_book_area_id2":"2","gas_book_area_id3":"8","gas_book_area_name":null,"gas_book_address":"","gas_book_remark":"发送至高至尚萨芬士大夫士大夫","type_name":"通气"}]
         */

        private List<GasBookListBean> gas_book_list;

        /**
         * Concatenation calls the list's own toString, which for a standard list gives [a, b]
         * built from each GasBookListBean.toString. A null list prints as gas_book_list=null and
         * an empty one as gas_book_list=[].
         */
        @Override
        public String toString() {
            return "DatasBean{" +
                    "gas_book_list=" + gas_book_list +
                    '}';
        }

        /**
         * Returns the stored list or null. Unlike getMeter_info in GasBindStepOne, there is no
         * empty-list fallback, so loops over this result need a null check.
         */
        public List<GasBookListBean> getGas_book_list() {
            return gas_book_list;
        }

        public void setGas_book_list(List<GasBookListBean> gas_book_list) {
            this.gas_book_list = gas_book_list;
        }

        /**
         * Static nested, so each entry carries no hidden reference to DatasBean and serializes on
         * its own.
         */
        public static class GasBookListBean implements Serializable {
            /**
             * gas_book_id : 1
             * gas_book_member_id : 7
             * gas_book_member_name :
             * gas_book_type_id : 1
             * gas_book_type_name : null
             * gas_book_time : 1502505900
             * gas_book_turename :
             * gas_book_phone :
             * gas_book_area_id1 : 1
             * gas_book_area_id2 : 1
             * gas_book_area_id3 : 2
             * gas_book_area_name : null
             * gas_book_address :
             * gas_book_remark : 的方式的法师
             * type_name : 通气
             */

            private String gas_book_id;
            /**
             * All ids here are Strings, such as member id 7 or area ids 1, 1 and 2 in the first
             * sample entry. Compare them with equals, since == compares references.
             */
            private String gas_book_member_id;
            private String gas_book_member_name;
            private String gas_book_type_id;
            /**
             * Both gas_book_type_name and type_name exist. In the first sample entry the former is
             * null while type_name holds the text, so reading gas_book_type_name there gives null
             * while getType_name gives the name.
             */
            private String gas_book_type_name;
            /**
             * The sample value 1502505900 is held as text and nothing in this class parses or
             * converts it. Callers that need a number must parse it themselves and handle a
             * NumberFormatException on empty or non-digit text.
             */
            private String gas_book_time;
            private String gas_book_turename;
            private String gas_book_phone;
            private String gas_book_area_id1;
            private String gas_book_area_id2;
            private String gas_book_area_id3;
            /**
             * May be null, as in both sample entries, even while the three area ids are filled.
             */
            private String gas_book_area_name;
            private String gas_book_address;
            /**
             * Free text with no length or content limit enforced here.
             */
            private String gas_book_remark;
            private String type_name;

            @Override
            public String toString() {
                // Each value is wrapped in single quotes, so an empty remark prints as
                // gas_book_remark='' and a null one as gas_book_remark='null'.
                return "GasBookListBean{" +
                        "gas_book_id='" + gas_book_id + '\'' +
                        ", gas_book_member_id='" + gas_book_member_id + '\'' +
                        ", gas_book_member_name='" + gas_book_member_name + '\'' +
                        ", gas_book_type_id='" + gas_book_type_id + '\'' +
                        ", gas_book_type_name='" + gas_book_type_name + '\'' +
                        ", gas_book_time='" + gas_book_time + '\'' +
                        ", gas_book_turename='" + gas_book_turename + '\'' +
                        ", gas_book_phone='" + gas_book_phone + '\'' +
                        ", gas_book_area_id1='" + gas_book_area_id1 + '\'' +
                        ", gas_book_area_id2='" + gas_book_area_id2 + '\'' +
                        ", gas_book_area_id3='" + gas_book_area_id3 + '\'' +
                        ", gas_book_area_name='" + gas_book_area_name + '\'' +
                        ", gas_book_address='" + gas_book_address + '\'' +
                        ", gas_book_remark='" + gas_book_remark + '\'' +
                        ", type_name='" + type_name + '\'' +
                        '}';
            }

            public String getGas_book_id() {
                return gas_book_id;
            }

            /**
             * Setters store the argument as given, including null or empty strings; nothing trims
             * or checks it.
             */
            public void setGas_book_id(String gas_book_id) {
                this.gas_book_id = gas_book_id;
            }

            public String getGas_book_member_id() {
                return gas_book_member_id;
            }

            public void setGas_book_member_id(String gas_book_member_id) {
                this.gas_book_member_id = gas_book_member_id;
            }

            public String getGas_book_member_name() {
                return gas_book_member_name;
            }

            public void setGas_book_member_name(String gas_book_member_name) {
                this.gas_book_member_name = gas_book_member_name;
            }

            public String getGas_book_type_id() {
                return gas_book_type_id;
            }

            public void setGas_book_type_id(String gas_book_type_id) {
                this.gas_book_type_id = gas_book_type_id;
            }

            public String getGas_book_type_name() {
                return gas_book_type_name;
            }

            public void setGas_book_type_name(String gas_book_type_name) {
                this.gas_book_type_name = gas_book_type_name;
            }

            public String getGas_book_time() {
                return gas_book_time;
            }

            public void setGas_book_time(String gas_book_time) {
                this.gas_book_time = gas_book_time;
            }

            public String getGas_book_turename() {
                return gas_book_turename;
            }

            public void setGas_book_turename(String gas_book_turename) {
                this.gas_book_turename = gas_book_turename;
            }

            public String getGas_book_phone() {
                return gas_book_phone;
            }

            public void setGas_book_phone(String gas_book_phone) {
                this.gas_book_phone = gas_book_phone;
            }

            public String getGas_book_area_id1() {
                return gas_book_area_id1;
            }

            public void setGas_book_area_id1(String gas_book_area_id1) {
                this.gas_book_area_id1 = gas_book_area_id1;
            }

            public String getGas_book_area_id2() {
                return gas_book_area_id2;
            }

            public void setGas_book_area_id2(String gas_book_area_id2) {
                this.gas_book_area_id2 = gas_book_area_id2;
            }

            public String getGas_book_area_id3() {
                return gas_book_area_id3;
            }

            public void setGas_book_area_id3(String gas_book_area_id3) {
                this.gas_book_area_id3 = gas_book_area_id3;
            }

            public String getGas_book_area_name() {
                return gas_book_area_name;
            }

            public void setGas_book_area_name(String gas_book_area_name) {
                this.gas_book_area_name = gas_book_area_name;
            }

            public String getGas_book_address() {
                return gas_book_address;
            }

            public void setGas_book_address(String gas_book_address) {
                this.gas_book_address = gas_book_address;
            }

            public String getGas_book_remark() {
                return gas_book_remark;
            }

            public void setGas_book_remark(String gas_book_remark) {
                this.gas_book_remark = gas_book_remark;
            }

            public String getType_name() {
                return type_name;
            }

            public void setType_name(String type_name) {
                this.type_name = type_name;
            }
        }
    }
}
