/*
 * Represents the list of booking types returned as code plus datas.gas_book_type_list, with each
 * entry a GasBookTypeListBean holding id, name, body, state and image strings. As in GasBookItem,
 * each of the three levels is Serializable and overrides toString, so printing the outer object
 * dumps the nested list. Getters return fields unchanged, so an absent list or image comes back as
 * null.
 */
package net.norrato.b2b2c.android.bean;

import java.io.Serializable;
import java.util.List;

public class GasBookType implements Serializable {


    /**
     * code : 200
     * datas : {"gas_book_type_list":[{"gas_book_type_id":1,"gas_book_type_name":"通气","gas_book_type_body":"fjdksajf;lkdsafj;ljsdfal;jf","gas_book_type_state":1},{"gas_book_type_id":2,"gas_book_type_name":"阀门维修","gas_book_type_body":"收到发生大幅下","gas_book_type_state":1}]}
     */

    private int code;
    /**
     * Null until set; toString then shows datas=null.
     */
    private DatasBean datas;

    @Override
    public String toString() {
        // Chains with DatasBean.toString and each entry's toString, giving text such as
        // GasBookType{code=200, datas=DatasBean{gas_book_type_list=[GasBookTypeListBean{...},
        // ...]}}.
        return "GasBookType{" +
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
     * Serializable like the outer object, as is GasBookTypeListBean.
     */
    public static class DatasBean implements Serializable {
        /**
         * gas_book_type_list : [{"gas_book_type_id":"1","gas_book_type_name":"通气","gas_book_type_body":"fjdksajf;lkdsafj;ljsdfal;jf","gas_book_type_state":"1"},{"gas_book_type_id":"2","gas_book_type_name":"阀门维修","gas_book_type_body":"收到发生大幅下","gas_book_type_state":"1"}]
         */

        private List<GasBookTypeListBean> gas_book_type_list;

        @Override
        public String toString() {
            return "DatasBean{" +
                    "gas_book_type_list=" + gas_book_type_list +
                    '}';
        }

        /**
         * There is no empty-list fallback, so a null list reaches the caller as null.
         */
        public List<GasBookTypeListBean> getGas_book_type_list() {
            return gas_book_type_list;
        }

        public void setGas_book_type_list(List<GasBookTypeListBean> gas_book_type_list) {
            this.gas_book_type_list = gas_book_type_list;
        }

        /**
         * Static nested, so an entry can be kept or serialized without the list wrapper around it.
         */
        public static class GasBookTypeListBean implements Serializable {
            /**
             * gas_book_type_id : 1
             * gas_book_type_name : 通气
             * gas_book_type_body : fjdksajf;lkdsafj;ljsdfal;jf
             * gas_book_type_state : 1
             * gas_book_type_img
             */
            private String gas_book_type_img;
            /**
             * Id and state are stored as text, so checking for a state of 1 means comparing with
             * the string "1" via equals, not with the int 1.
             */
            private String gas_book_type_id;
            private String gas_book_type_name;
            private String gas_book_type_body;
            private String gas_book_type_state;

            @Override
            public String toString() {
                // The text covers id, name, body and state; gas_book_type_img is not part of it,
                // so the image value has to be read through its getter.
                return "GasBookTypeListBean{" +
                        "gas_book_type_id='" + gas_book_type_id + '\'' +
                        ", gas_book_type_name='" + gas_book_type_name + '\'' +
                        ", gas_book_type_body='" + gas_book_type_body + '\'' +
                        ", gas_book_type_state='" + gas_book_type_state + '\'' +
                        '}';
            }

            /**
             * Returns null when no image was set; nothing supplies a default.
             */
            public String getGas_book_type_img() {
                return gas_book_type_img;
            }

            public void setGas_book_type_img(String gas_book_type_img) {
                this.gas_book_type_img = gas_book_type_img;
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

            public String getGas_book_type_body() {
                return gas_book_type_body;
            }

            public void setGas_book_type_body(String gas_book_type_body) {
                this.gas_book_type_body = gas_book_type_body;
            }

            public String getGas_book_type_state() {
                return gas_book_type_state;
            }

            /**
             * Accepts any string, including values other than the sample's 1; no set of allowed
             * states is enforced.
             */
            public void setGas_book_type_state(String gas_book_type_state) {
                this.gas_book_type_state = gas_book_type_state;
            }
        }
    }
}
