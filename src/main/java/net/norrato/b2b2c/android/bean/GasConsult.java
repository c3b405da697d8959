/*
 * Holds a paged list of consult entries: a top-level code, a hasmore flag and page_total, and a
 * datas wrapper that carries the list of ConsultListBean records. Each level overrides toString.
 * String concatenation calls toString on nested objects, and List.toString calls it on each
 * element, so printing the outer object renders the whole tree as one string. Fields are plain
 * values with getters and setters and no checks.
 */
package net.norrato.b2b2c.android.bean;

import java.util.List;

public class GasConsult {

    private int code;
    /**
     * Primitives: hasmore defaults to false and page_total to 0, so an object that was never
     * filled reports no more pages and a page_total of 0.
     */
    private boolean hasmore;
    private int page_total;
    private DatasBean datas;

    @Override
    public String toString() {
        // datas is concatenated directly, so a null wrapper prints as datas=null instead of
        // throwing. For example, code 1 and no datas gives GasConsult{code=1, hasmore=false,
        // page_total=0, datas=null}.
        return "GasConsult{" +
                "code=" + code +
                ", hasmore=" + hasmore +
                ", page_total=" + page_total +
                ", datas=" + datas +
                '}';
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isHasmore() {
        return hasmore;
    }

    public void setHasmore(boolean hasmore) {
        this.hasmore = hasmore;
    }

    public int getPage_total() {
        return page_total;
    }

    public void setPage_total(int page_total) {
        this.page_total = page_total;
    }

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    public static class DatasBean {
        /**
         * Declared before the consult_list field it prints, which Java allows because fields are
         * visible anywhere in the class body. A null list prints as consult_list=null.
         */
        @Override
        public String toString() {
            return "DatasBean{" +
                    "consult_list=" + consult_list +
                    '}';
        }

        private List<ConsultListBean> consult_list;

        /**
         * Returns the stored list itself, which may be null or empty, so callers check both before
         * use.
         */
        public List<ConsultListBean> getConsult_list() {
            return consult_list;
        }

        public void setConsult_list(List<ConsultListBean> consult_list) {
            this.consult_list = consult_list;
        }

        public static class ConsultListBean {
            /**
             * Wraps each String value in single quotes. An empty value then shows as '' and a null
             * one as 'null', so missing and empty values can be told apart in logs.
             */
            @Override
            public String toString() {
                return "ConsultListBean{" +
                        "mc_id='" + mc_id + '\'' +
                        ", mct_id='" + mct_id + '\'' +
                        ", member_id='" + member_id + '\'' +
                        ", member_name='" + member_name + '\'' +
                        ", mc_content='" + mc_content + '\'' +
                        ", mc_addtime='" + mc_addtime + '\'' +
                        ", is_reply='" + is_reply + '\'' +
                        ", mc_reply='" + mc_reply + '\'' +
                        ", mc_reply_time='" + mc_reply_time + '\'' +
                        ", admin_id='" + admin_id + '\'' +
                        ", admin_name='" + admin_name + '\'' +
                        ", state='" + state + '\'' +
                        '}';
            }

            /**
             * All twelve values are Strings, including ids, times and is_reply, and none is parsed
             * here; callers convert and compare them as text.
             */
            private String mc_id;
            private String mct_id;
            private String member_id;
            private String member_name;
            private String mc_content;
            private String mc_addtime;
            /**
             * is_reply is a String with no boolean helper, unlike the flag helpers in
             * GasPreCharge, so any test of it must compare text and handle null.
             */
            private String is_reply;
            private String mc_reply;
            private String mc_reply_time;
            private String admin_id;
            private String admin_name;
            private String state;

            public String getMc_id() {
                return mc_id;
            }

            public void setMc_id(String mc_id) {
                this.mc_id = mc_id;
            }

            public String getMct_id() {
                return mct_id;
            }

            public void setMct_id(String mct_id) {
                this.mct_id = mct_id;
            }

            public String getMember_id() {
                return member_id;
            }

            public void setMember_id(String member_id) {
                this.member_id = member_id;
            }

            public String getMember_name() {
                return member_name;
            }

            public void setMember_name(String member_name) {
                this.member_name = member_name;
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

            public String getMc_reply_time() {
                return mc_reply_time;
            }

            public void setMc_reply_time(String mc_reply_time) {
                this.mc_reply_time = mc_reply_time;
            }

            public String getAdmin_id() {
                return admin_id;
            }

            public void setAdmin_id(String admin_id) {
                this.admin_id = admin_id;
            }

            public String getAdmin_name() {
                return admin_name;
            }

            public void setAdmin_name(String admin_name) {
                this.admin_name = admin_name;
            }

            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }
        }
    }
}
