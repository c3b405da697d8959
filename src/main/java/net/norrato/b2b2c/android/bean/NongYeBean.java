/*
 * Carries an int code and a DatasBean with nh_token, token and error as Strings; each is returned
 * exactly as set.
 */
package net.norrato.b2b2c.android.bean;

/**
 * Reply with a payment token of the bank client or the bank-card plugin.
 */
public class NongYeBean {
    private int code;
    /**
     * Null until set; check before reading the tokens.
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
        private String nh_token;
        private String token;
        /**
         * Nothing here ties error to the tokens: all three can be set or null at once, so a reader
         * must check each.
         */
        private String error;

        public String getNh_token() {
            return nh_token;
        }

        public void setNh_token(String nh_token) {
            this.nh_token = nh_token;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getError() {
            return error;
        }

        public void setError(String error) {
            this.error = error;
        }
    }
}
