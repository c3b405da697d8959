/*
 * Carries an int code and a DatasBean with one String holding the booking type's body text, both
 * kept exactly as set.
 */
package net.norrato.b2b2c.android.bean;

/**
 * The description of a booking type.
 */
public class GasBookDesc {
    private int code;
    /**
     * Null until set; check it before calling getGas_book_type_body.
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
        private String gas_book_type_body;

        public String getGas_book_type_body() {
            return gas_book_type_body;
        }

        public void setGas_book_type_body(String gas_book_type_body) {
            this.gas_book_type_body = gas_book_type_body;
        }
    }
}
