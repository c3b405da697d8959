/*
 * Plain holder for the card-version reply: a top-level code plus a datas object with status, card
 * version and message, filled through setters and read through getters.
 */
package net.norrato.b2b2c.android.bean;

/**
 * Reply with the version of a Bluetooth card.
 */
public class ADBean {
    /**
     * Reply code at the top level, separate from the status inside datas.
     */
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
        private String status;
        /**
         * The card's version as a string.
         */
        private String cardVersion;
        private String msg;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getCardVersion() {
            return cardVersion;
        }

        public void setCardVersion(String cardVersion) {
            this.cardVersion = cardVersion;
        }

        public String getMsg() {
            return msg;
        }
    }
}
