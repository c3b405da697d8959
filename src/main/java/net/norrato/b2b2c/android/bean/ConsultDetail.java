/*
 * Wraps one consultation in three levels: an int code, a DatasBean, and inside it a
 * ConsultInfoBean whose six Strings hold the type name, the text, the time, the state and the
 * reply. The time and both flags are text, so any date or yes/no test must be parsed by the
 * reader. Each getter hands back what its setter stored.
 */
package net.norrato.b2b2c.android.bean;

/**
 * One consultation with its reply.
 */
public class ConsultDetail {
    /**
     * 0 when never set, the int default.
     */
    private int code;
    /**
     * Null until set; check it before reading consult_info, which can itself be null.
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
        private ConsultInfoBean consult_info;

        public ConsultInfoBean getConsult_info() {
            return consult_info;
        }

        public void setConsult_info(ConsultInfoBean consult_info) {
            this.consult_info = consult_info;
        }

        public static class ConsultInfoBean {
            private String mct_name;
            private String mc_content;
            private String mc_addtime;
            /**
             * state and is_reply are held as Strings, not numbers or booleans, so tests on them
             * compare text.
             */
            private String state;
            private String is_reply;
            private String mc_reply;

            public String getMct_name() {
                return mct_name;
            }

            public void setMct_name(String mct_name) {
                this.mct_name = mct_name;
            }

            public String getMc_content() {
                return mc_content;
            }

            public void setMc_content(String mc_content) {
                this.mc_content = mc_content;
            }

            public String getMc_addtime() {
                return mc_addtime;
            }

            public void setMc_addtime(String mc_addtime) {
                this.mc_addtime = mc_addtime;
            }

            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }

            public String getIs_reply() {
                return is_reply;
            }

            public void setIs_reply(String is_reply) {
                this.is_reply = is_reply;
            }

            public String getMc_reply() {
                return mc_reply;
            }

            public void setMc_reply(String mc_reply) {
                this.mc_reply = mc_reply;
            }
        }
    }
}
