/*
 * Holds an integer code, a text is_distri value and a nested DatasBean with two text fields, all
 * set and read through plain accessors.
 */
package net.norrato.b2b2c.android.bean;

public class ToBeFenxiaoBean {

    private int code;
    private DatasBean datas;
    /**
     * Kept as a String rather than a boolean, so callers test it by text comparison; it is null
     * until set.
     */
    private String is_distri;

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

    public String getIs_distri() {
        return is_distri;
    }

    public void setIs_distri(String is_distri) {
        this.is_distri = is_distri;
    }

    /**
     * error and join_result are independent; nothing here sets one when the other is filled.
     */
    public static class DatasBean {

        private String error;
        private String join_result;

        public String getJoin_result() {
            return join_result;
        }

        public void setJoin_result(String join_result) {
            this.join_result = join_result;
        }

        public String getError() {
            return error;
        }

        public void setError(String error) {
            this.error = error;
        }
    }
}
