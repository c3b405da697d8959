/*
 * Holds the reply in three nested levels: a top-level int code, a DatasBean with the card's status
 * strings and a message, and under it a DataBean with the gas account's details. Every value below
 * the code is a String, so any volume or status arrives as text and must be parsed by the reader.
 * Nothing is computed or checked here; each getter returns exactly what its setter stored.
 */
package net.norrato.b2b2c.android.bean;

/**
 * Reply of the unwritten-recharge check of an account: the card type, and a paid recharge not yet written to it.
 */
public class BleNowriteBean {
    /**
     * Stays 0, the int default, when never set, so 0 cannot be told apart from an absent code.
     */
    private int code;
    /**
     * Null until set; a reader must check it before calling getData or any getter under it.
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

    /**
     * Card-level part of the reply; its four strings are held as given, with no parsing or checks.
     */
    public static class DatasBean {
        private String cardType;
        private String activateStatus;
        private String bleValue;
        private String msg;
        /**
         * Null when the reply carries no such details or it was never set.
         */
        private DataBean data;

        public String getCardType() {
            return cardType;
        }

        public void setCardType(String cardType) {
            this.cardType = cardType;
        }

        public String getActivateStatus() {
            return activateStatus;
        }

        public void setActivateStatus(String activateStatus) {
            this.activateStatus = activateStatus;
        }

        public String getBleValue() {
            return bleValue;
        }

        public void setBleValue(String bleValue) {
            this.bleValue = bleValue;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean {
            private String gas_id;
            private String gas_username;
            private String gas_code_id;
            private String gas_address;
            /**
             * Kept as text; a caller that needs a number must parse it and handle an empty or
             * non-numeric value.
             */
            private String gas_volum;

            public String getGas_id() {
                return gas_id;
            }

            public void setGas_id(String gas_id) {
                this.gas_id = gas_id;
            }

            public String getGas_username() {
                return gas_username;
            }

            public void setGas_username(String gas_username) {
                this.gas_username = gas_username;
            }

            public String getGas_code_id() {
                return gas_code_id;
            }

            public void setGas_code_id(String gas_code_id) {
                this.gas_code_id = gas_code_id;
            }

            public String getGas_address() {
                return gas_address;
            }

            public void setGas_address(String gas_address) {
                this.gas_address = gas_address;
            }

            public String getGas_volum() {
                return gas_volum;
            }

            public void setGas_volum(String gas_volum) {
                this.gas_volum = gas_volum;
            }
        }
    }
}
