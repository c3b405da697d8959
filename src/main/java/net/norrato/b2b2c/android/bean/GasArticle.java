/*
 * Holds one page of notices: an int code, a hasmore flag, and a DatasBean with the list of
 * ArticleListBean entries. Each entry keeps its id, title, image, time and content as Strings,
 * returned unchanged. hasmore is a plain flag that is stored and returned as set.
 */
package net.norrato.b2b2c.android.bean;

import java.util.List;

/**
 * A page of the gas company's notices.
 */
public class GasArticle {
    private int code;
    /**
     * false, the boolean default, when never set, so an absent flag reads the same as an explicit
     * false.
     */
    private boolean hasmore;
    /**
     * Null until set; check before calling getArticle_list.
     */
    private DatasBean datas;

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

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    public static class DatasBean {
        /**
         * Null when never set, and may be empty; check both before iterating.
         */
        private List<ArticleListBean> article_list;

        public List<ArticleListBean> getArticle_list() {
            return article_list;
        }

        public void setArticle_list(List<ArticleListBean> article_list) {
            this.article_list = article_list;
        }

        public static class ArticleListBean {
            private String article_id;
            private String article_title;
            private String gas_title_img;
            /**
             * The time is kept as text; any date arithmetic needs the caller to parse it.
             */
            private String article_time;
            /**
             * The body is held as a plain String with no processing here.
             */
            private String article_content;

            public String getArticle_id() {
                return article_id;
            }

            public void setArticle_id(String article_id) {
                this.article_id = article_id;
            }

            public String getArticle_title() {
                return article_title;
            }

            public void setArticle_title(String article_title) {
                this.article_title = article_title;
            }

            public String getGas_title_img() {
                return gas_title_img;
            }

            public void setGas_title_img(String gas_title_img) {
                this.gas_title_img = gas_title_img;
            }

            public String getArticle_time() {
                return article_time;
            }

            public void setArticle_time(String article_time) {
                this.article_time = article_time;
            }

            public String getArticle_content() {
                return article_content;
            }

            public void setArticle_content(String article_content) {
                this.article_content = article_content;
            }
        }
    }
}
