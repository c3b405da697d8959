/*
 * Carries an int code and a DatasBean with the stored image address and an error, both Strings
 * returned as set.
 */
package net.norrato.b2b2c.android.bean;

/**
 * Reply to an uploaded ID card photo.
 */
public class UploadImgBean {
    private int code;
    /**
     * Null until set; check before reading the address or error.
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
        private String identity_img_url;
        /**
         * No rule ties it to the address, so both can be null or both set; check each.
         */
        private String error;

        public String getIdentity_img_url() {
            return identity_img_url;
        }

        public void setIdentity_img_url(String identity_img_url) {
            this.identity_img_url = identity_img_url;
        }

        public String getError() {
            return error;
        }

        public void setError(String error) {
            this.error = error;
        }
    }
}
