/*
 * Carries an int code and a DatasBean with a single message String; both stay at their defaults, 0
 * and null, until set, so a missing datas must be checked before calling getMsg.
 */
package net.norrato.b2b2c.android.bean;

/**
 * Reply of the first activation of an XA card.
 */
public class FirstActivationBean {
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
        private String msg;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
