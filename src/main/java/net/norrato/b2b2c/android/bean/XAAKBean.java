/*
 * Carries an int code and a DatasBean with an int status, a message and a data String, each
 * returned as set.
 */
package net.norrato.b2b2c.android.bean;

/**
 * Reply of the XA key exchange: the status, a message and the data for the card.
 */
public class XAAKBean {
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
         * An int, so it is 0 when absent and a reader cannot tell 0 from missing.
         */
        private int status;
        private String msg;
        /**
         * Held as one opaque String; nothing here parses or checks it.
         */
        private String data;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }
}
