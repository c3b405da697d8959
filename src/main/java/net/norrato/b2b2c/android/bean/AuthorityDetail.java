/*
 * Mirrors a JSON response about one service point. It has a numeric code beside datas, which wraps
 * authority_service_info, a flat record of the point's name, type, area, address, coordinates,
 * service types, phone, hours and bound store. The three nested classes only carry values through
 * getters and setters. No field is parsed or checked, so callers read raw strings and must handle
 * null for any value that was never set.
 */
package net.norrato.b2b2c.android.bean;

public class AuthorityDetail {

    /**
     * code : 200
     * datas : {"authority_service_info":{"point_id":"1","point_name":"测试服务门店名称","point_type_id":"","point_type_name":"","area_id1":"1","area_id2":"1","area_id3":"3","area_id3_name":"鼎城区","area_name":"陕西省 西安市 莲湖区","point_address":"那年四中年级会议上","baidu_lng":"118.65","baidu_lat":"113.54","service_type":"0,1,2,3","point_phone":"","working_hours":"9:00-18:00","bind_store_id":"0","bind_store_name":"","service_type_string":""}}
     */

    private int code;
    /**
     * Stays null unless set, so check it before calling getAuthority_service_info.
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
     * Holds only authority_service_info, matching one level of nesting in the response.
     */
    public static class DatasBean {
        /**
         * authority_service_info : {"point_id":"1","point_name":"测试服务门店名称","point_type_id":"","point_type_name":"","area_id1":"1","area_id2":"1","area_id3":"3","area_id3_name":"鼎城区","area_name":"陕西省 西安市 莲湖区","point_address":"那年四中年级会议上","baidu_lng":"118.65","baidu_lat":"113.54","service_type":"0,1,2,3","point_phone":"","working_hours":"9:00-18:00","bind_store_id":"0","bind_store_name":""}
         */

        private AuthorityServiceInfoBean authority_service_info;

        public AuthorityServiceInfoBean getAuthority_service_info() {
            return authority_service_info;
        }

        public void setAuthority_service_info(AuthorityServiceInfoBean authority_service_info) {
            this.authority_service_info = authority_service_info;
        }


        /**
         * Every value is a String, numeric ones included. Ids such as "1" and coordinates such as
         * "118.65" must be parsed by the caller, and the sample shows empty strings for unset
         * values such as point_phone.
         */
        public static class AuthorityServiceInfoBean {
            /**
             * point_id : 1
             * point_name : 测试服务门店名称
             * point_type_id :
             * point_type_name :
             * area_id1 : 1
             * area_id2 : 1
             * area_id3 : 3
             * area_id3_name : 鼎城区
             * area_name : 陕西省 西安市 莲湖区
             * point_address : 那年四中年级会议上
             * baidu_lng : 118.65
             * baidu_lat : 113.54
             * service_type : 0,1,2,3
             * point_phone :
             * working_hours : 9:00-18:00
             * bind_store_id : 0
             * bind_store_name :
             * service_type_string :
             */

            private String point_id;
            private String point_name;
            private String point_type_id;
            private String point_type_name;
            /**
             * area_id1 to area_id3 are separate ids. Only area_id3 has its own name field, while
             * area_name holds the whole area as one space-separated string in the sample.
             */
            private String area_id1;
            private String area_id2;
            private String area_id3;
            private String area_id3_name;
            private String area_name;
            private String point_address;
            /**
             * Coordinates are kept as text. Double.parseDouble turns "118.65" into 118.65 but
             * throws NumberFormatException on an empty string.
             */
            private String baidu_lng;
            private String baidu_lat;
            /**
             * Comma-separated codes in one string. Splitting "0,1,2,3" on ',' gives four codes.
             * service_type_string is a separate field and is not derived from this one here.
             */
            private String service_type;
            private String point_phone;
            /**
             * Free-form text such as "9:00-18:00"; it is not parsed into times.
             */
            private String working_hours;
            /**
             * In the sample, "0" sits beside an empty bind_store_name; the value is compared as
             * text, not as a number.
             */
            private String bind_store_id;
            private String bind_store_name;
            private String service_type_string;
            /**
             * Absent from the sample JSON, so it stays null unless it is set.
             */
            private String opentime;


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

            public String getPoint_type_id() {
                return point_type_id;
            }

            public void setPoint_type_id(String point_type_id) {
                this.point_type_id = point_type_id;
            }

            public String getPoint_type_name() {
                return point_type_name;
            }

            public void setPoint_type_name(String point_type_name) {
                this.point_type_name = point_type_name;
            }

            public String getArea_id1() {
                return area_id1;
            }

            public void setArea_id1(String area_id1) {
                this.area_id1 = area_id1;
            }

            public String getArea_id2() {
                return area_id2;
            }

            public void setArea_id2(String area_id2) {
                this.area_id2 = area_id2;
            }

            public String getArea_id3() {
                return area_id3;
            }

            public void setArea_id3(String area_id3) {
                this.area_id3 = area_id3;
            }

            public String getArea_name() {
                return area_name;
            }

            public void setArea_name(String area_name) {
                this.area_name = area_name;
            }

            public String getPoint_address() {
                return point_address;
            }

            public void setPoint_address(String point_address) {
                this.point_address = point_address;
            }

            public String getBaidu_lng() {
                return baidu_lng;
            }

            public void setBaidu_lng(String baidu_lng) {
                this.baidu_lng = baidu_lng;
            }

            public String getBaidu_lat() {
                return baidu_lat;
            }

            public void setBaidu_lat(String baidu_lat) {
                this.baidu_lat = baidu_lat;
            }

            public String getService_type() {
                return service_type;
            }

            public void setService_type(String service_type) {
                this.service_type = service_type;
            }

            public String getPoint_phone() {
                return point_phone;
            }

            public void setPoint_phone(String point_phone) {
                this.point_phone = point_phone;
            }

            public String getWorking_hours() {
                return working_hours;
            }

            public void setWorking_hours(String working_hours) {
                this.working_hours = working_hours;
            }

            public String getBind_store_id() {
                return bind_store_id;
            }

            public void setBind_store_id(String bind_store_id) {
                this.bind_store_id = bind_store_id;
            }

            public String getBind_store_name() {
                return bind_store_name;
            }

            public void setBind_store_name(String bind_store_name) {
                this.bind_store_name = bind_store_name;
            }

            public String getArea_id3_name() {
                return area_id3_name;
            }

            public void setArea_id3_name(String area_id3_name) {
                this.area_id3_name = area_id3_name;
            }

            public String getOpentime() {
                return opentime;
            }

            public void setOpentime(String opentime) {
                this.opentime = opentime;
            }

            public String getService_type_string() {
                return service_type_string;
            }

            public void setService_type_string(String service_type_string) {
                this.service_type_string = service_type_string;
            }
        }
    }
}
