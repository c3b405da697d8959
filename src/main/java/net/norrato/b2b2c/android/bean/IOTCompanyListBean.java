/*
 * Carries an int code and a DatasBean whose list holds DataBean entries, each a company name
 * paired with a company code. Both are Strings, returned as stored.
 */
package net.norrato.b2b2c.android.bean;

import java.util.List;

/**
 * The gas companies whose IoT meters can be bound.
 */
public class IOTCompanyListBean {
    private int code;
    /**
     * Null until set; check before calling getData.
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
        /**
         * Null when never set and may be empty; check both before iterating.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {
            private String gas_company_name;
            /**
             * Text, distinct from the int code of the reply itself; compare it with equals.
             */
            private String gas_company_code;

            public String getGas_company_name() {
                return gas_company_name;
            }

            public void setGas_company_name(String gas_company_name) {
                this.gas_company_name = gas_company_name;
            }

            public String getGas_company_code() {
                return gas_company_code;
            }

            public void setGas_company_code(String gas_company_code) {
                this.gas_company_code = gas_company_code;
            }
        }
    }
}
