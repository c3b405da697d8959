/*
 * Carries an int code and a DatasBean holding a list of TypeListBean entries, each an id paired
 * with a name as Strings.
 */
package net.norrato.b2b2c.android.bean;

import java.util.List;

/**
 * The types a consultation can have.
 */
public class ConsultType {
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
         * Null when never set; an empty list and a null one are both possible, so a reader should
         * check for both before iterating.
         */
        private List<TypeListBean> type_list;

        public List<TypeListBean> getType_list() {
            return type_list;
        }

        public void setType_list(List<TypeListBean> type_list) {
            this.type_list = type_list;
        }

        public static class TypeListBean {
            /**
             * Held as text, so compare ids with equals.
             */
            private String mct_id;
            private String mct_name;

            public String getMct_id() {
                return mct_id;
            }

            public void setMct_id(String mct_id) {
                this.mct_id = mct_id;
            }

            public String getMct_name() {
                return mct_name;
            }

            public void setMct_name(String mct_name) {
                this.mct_name = mct_name;
            }
        }
    }
}
