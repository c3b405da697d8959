/*
 * Models the data for a payment confirmation step. payment_list wraps a PayInfoBean, which carries
 * the amount to pay, the amount already paid, pay_sn, member balances, a pay-password flag, a list
 * of payment codes and a list of PaymentListBean entries. Each PaymentListBean turns its string
 * flags into booleans through small helpers that count only an exact "1", or "app" for client, as
 * true. getActive_msg swaps null for an empty string so the value can be shown directly.
 */
package net.norrato.b2b2c.android.bean;

import android.text.TextUtils;

import java.util.List;

public class ConfirmPayBean {
    /**
     * Despite its name this is one PayInfoBean object; the actual list of payment options is
     * PayInfoBean.payment_list.
     */
    private PayInfoBean payment_list;

    public PayInfoBean getPayment_list() {
        return payment_list;
    }

    public void setPayment_list(PayInfoBean payment_list) {
        this.payment_list = payment_list;
    }

    public static class PayInfoBean {
        /**
         * payment_array : ["alipay","tenpay"]
         * member_available_pd : 100
         * member_available_rcb :
         * member_paypwd : true
         * pay_amount : 92.5
         * pay_sn : 1511858017310222
         * payed_amount : 0
         * payment_list : [{"payment_name":"微信支付","payment_code":"tenpay","client":"app,wap,mp","if_download":"0","app_download_url":"","if_active":"0","active_msg":"满400可用","active_content":"满400可用","if_recommend":"1"}]
         */

        private List<String> payment_array;
        /**
         * Balances are held as double; in the sample member_available_pd is 100.
         */
        private double member_available_pd;
        private double member_available_rcb;
        /**
         * A real boolean (true in the sample), unlike the "1"/"0" string flags in PaymentListBean.
         */
        private boolean member_paypwd;
        /**
         * In the sample pay_amount is 92.5 and payed_amount is 0.
         */
        private double pay_amount;
        /**
         * Kept as text, so the 16-digit sample value is carried unchanged and is compared as a
         * string.
         */
        private String pay_sn;
        private double payed_amount;
        /**
         * Same key name as the outer field, but here it is a list with one entry per payment
         * option.
         */
        private List<PaymentListBean> payment_list;

        public List<String> getPayment_array() {
            return payment_array;
        }

        public void setPayment_array(List<String> payment_array) {
            this.payment_array = payment_array;
        }

        public double getMember_available_pd() {
            return member_available_pd;
        }

        public void setMember_available_pd(double member_available_pd) {
            this.member_available_pd = member_available_pd;
        }

        public double getMember_available_rcb() {
            return member_available_rcb;
        }

        public void setMember_available_rcb(double member_available_rcb) {
            this.member_available_rcb = member_available_rcb;
        }

        public boolean isMember_paypwd() {
            return member_paypwd;
        }

        public void setMember_paypwd(boolean member_paypwd) {
            this.member_paypwd = member_paypwd;
        }

        public double getPay_amount() {
            return pay_amount;
        }

        public void setPay_amount(double pay_amount) {
            this.pay_amount = pay_amount;
        }

        public String getPay_sn() {
            return pay_sn;
        }

        public void setPay_sn(String pay_sn) {
            this.pay_sn = pay_sn;
        }

        public double getPayed_amount() {
            return payed_amount;
        }

        public void setPayed_amount(double payed_amount) {
            this.payed_amount = payed_amount;
        }

        public List<PaymentListBean> getPayment_list() {
            return payment_list;
        }

        public void setPayment_list(List<PaymentListBean> payment_list) {
            this.payment_list = payment_list;
        }

        /**
         * One payment option. Its flags arrive as strings and are meant to be read through the is…
         * helpers below.
         */
        public static class PaymentListBean {
            /**
             * payment_name : 微信支付
             * payment_code : tenpay
             * client : app,wap,mp
             * if_download : 0
             * app_download_url :
             * if_active : 0
             * active_msg : 满400可用
             * active_content : 满400可用
             * if_recommend : 1
             */

            private String payment_name;
            private String payment_code;
            private String client;
            private String if_download;
            private String app_download_url;
            private String if_active;
            private String active_msg;
            private String active_content;
            private String if_recommend;

            /**
             * Null or empty gives false, and only the exact text "1" gives true. "0" or " 1" both
             * give false.
             */
            public boolean isHaveActive(){
                if (TextUtils.isEmpty(if_active)){
                    return false;
                }
                if (if_active.equals("1")){
                    return true;
                }
                return false;
            }

            /**
             * Same rule as isHaveActive, applied to if_recommend; the sample's "1" makes it true.
             */
            public boolean isRecommend(){
                if (TextUtils.isEmpty(if_recommend)){
                    return false;
                }
                if (if_recommend.equals("1")){
                    return true;
                }
                return false;
            }

            /**
             * Same rule, applied to if_download; the sample's "0" gives false.
             */
            public boolean isNeedDownload(){
                if (TextUtils.isEmpty(if_download)){
                    return false;
                }
                if (if_download.equals("1")){
                    return true;
                }
                return false;
            }

            /**
             * True only when client is exactly "app". The sample "app,wap,mp" gives false because
             * the value is never split.
             */
            public boolean isOnlyAppActive(){
                if (TextUtils.isEmpty(client)){
                    return false;
                }
                if (client.equals("app")){
                    return true;
                }
                return false;
            }
            public String getPayment_code() {
                return payment_code;
            }

            public void setPayment_code(String payment_code) {
                this.payment_code = payment_code;
            }

            public String getPayment_name() {
                return payment_name;
            }

            public void setPayment_name(String payment_name) {
                this.payment_name = payment_name;
            }

            public String getClient() {
                return client;
            }

            public void setClient(String client) {
                this.client = client;
            }

            public String getIf_download() {
                return if_download;
            }

            public void setIf_download(String if_download) {
                this.if_download = if_download;
            }

            public String getApp_download_url() {
                return app_download_url;
            }

            public void setApp_download_url(String app_download_url) {
                this.app_download_url = app_download_url;
            }

            /**
             * Returns "" instead of null, so callers can show the message directly; the other
             * getters may still return null.
             */
            public String getActive_msg() {
                if (TextUtils.isEmpty(active_msg)){
                    return "";
                }
                return active_msg;
            }

            public void setActive_msg(String active_msg) {
                this.active_msg = active_msg;
            }

            public String getActive_content() {
                return active_content;
            }

            public void setActive_content(String active_content) {
                this.active_content = active_content;
            }

            public String getIf_recommend() {
                return if_recommend;
            }

            public void setIf_recommend(String if_recommend) {
                this.if_recommend = if_recommend;
            }

            public String getIf_active() {
                return if_active;
            }

            public void setIf_active(String if_active) {
                this.if_active = if_active;
            }
        }
    }
}
