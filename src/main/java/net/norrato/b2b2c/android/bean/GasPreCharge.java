/*
 * Holds a pre-charge result: a top-level code, a datas wrapper with one DataBean of account,
 * cycle, price and volume values, and a list of payment methods. Most members are plain fields
 * with getters and setters. The exception is PaymentListBean, which turns its String flags into
 * booleans through small helpers that treat null and empty as false, and returns an empty string
 * for a missing active_msg. The helpers run TextUtils.isEmpty before equals, so they can be called
 * on beans whose fields were never set.
 */
package net.norrato.b2b2c.android.bean;

import android.text.TextUtils;

import java.util.List;

public class GasPreCharge {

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

    /**
     * Holds one DataBean rather than a list; getData returns null until setData is called.
     */
    public static class DatasBean {

        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        /**
         * All values except ret are Strings, so the three price and three volume pairs are stored
         * as given and never parsed or summed here.
         */
        public static class DataBean {

            private String TotalMoney;
            private String Cycle;
            private String CycleTotalGas;
            private String MoneyLeft;
            private String Price1;
            private String Price2;
            private String Price3;
            private String Address;
            /**
             * int field, so it reads 0 when never set.
             */
            private int ret;
            private String UserName;
            private String ShenFenZH;
            private String Volum1;
            private String Volum2;
            private String Volum3;
            private String CompanyName;
            private String pay_sn;
            /**
             * getPayment_list returns this as stored, with no copy and no empty-list fallback, so
             * callers check for null.
             */
            private List<PaymentListBean> payment_list;

            public String getMoneyLeft() {
                return MoneyLeft;
            }

            public void setMoneyLeft(String moneyLeft) {
                this.MoneyLeft = moneyLeft;
            }

            public int getRet() {
                return ret;
            }

            public void setRet(int ret) {
                this.ret = ret;
            }

            public String getUserName() {
                return UserName;
            }

            public void setUserName(String UserName) {
                this.UserName = UserName;
            }

            public String getShenFenZH() {
                return ShenFenZH;
            }

            public void setShenFenZH(String ShenFenZH) {
                this.ShenFenZH = ShenFenZH;
            }

            public String getAddress() {
                return Address;
            }

            public void setAddress(String Address) {
                this.Address = Address;
            }

            public String getTotalMoney() {
                return TotalMoney;
            }

            public void setTotalMoney(String TotalMoney) {
                this.TotalMoney = TotalMoney;
            }

            public String getCycle() {
                return Cycle;
            }

            public void setCycle(String Cycle) {
                this.Cycle = Cycle;
            }

            public String getCycleTotalGas() {
                return CycleTotalGas;
            }

            public void setCycleTotalGas(String CycleTotalGas) {
                this.CycleTotalGas = CycleTotalGas;
            }

            public String getVolum1() {
                return Volum1;
            }

            public void setVolum1(String Volum1) {
                this.Volum1 = Volum1;
            }

            public String getPrice1() {
                return Price1;
            }

            public void setPrice1(String Price1) {
                this.Price1 = Price1;
            }

            public String getVolum2() {
                return Volum2;
            }

            public void setVolum2(String Volum2) {
                this.Volum2 = Volum2;
            }

            public String getPrice2() {
                return Price2;
            }

            public void setPrice2(String Price2) {
                this.Price2 = Price2;
            }

            public String getVolum3() {
                return Volum3;
            }

            public void setVolum3(String Volum3) {
                this.Volum3 = Volum3;
            }

            public String getPrice3() {
                return Price3;
            }

            public void setPrice3(String Price3) {
                this.Price3 = Price3;
            }

            public String getCompanyName() {
                return CompanyName;
            }

            public void setCompanyName(String CompanyName) {
                this.CompanyName = CompanyName;
            }

            public String getPay_sn() {
                return pay_sn;
            }

            public void setPay_sn(String pay_sn) {
                this.pay_sn = pay_sn;
            }

            public List<PaymentListBean> getPayment_list() {
                return payment_list;
            }

            public void setPayment_list(List<PaymentListBean> payment_list) {
                this.payment_list = payment_list;
            }

            /**
             * One payment method. The is-methods below read the flag text fields directly and have
             * no boolean fields behind them, so changing a flag string changes the helper's result
             * at once.
             */
            public static class PaymentListBean {

                private String payment_code;
                private String payment_name;
                private String client;
                private String if_download;
                private String app_download_url;
                private String active_msg;
                private String active_content;
                private String if_recommend;
                private String if_active;

                /**
                 * Returns true only for the exact text "1". Null and "" return false through
                 * TextUtils.isEmpty. Values such as "true", "01" or " 1" also return false,
                 * because equals compares the whole string.
                 */
                public boolean isHaveActive() {
                    // The emptiness check must come first; without it, a null if_active would
                    // throw a NullPointerException at the equals call.
                    if(TextUtils.isEmpty(if_active)){
                        return false;
                    }
                    if(if_active.equals("1")){
                        return true;
                    }
                    return false;
                }

                /**
                 * Applies the same rule as isHaveActive to if_recommend: only "1" gives true.
                 */
                public boolean isRecommend() {
                    if(TextUtils.isEmpty(if_recommend)){
                        return false;
                    }
                    if(if_recommend.equals("1")){
                        return true;
                    }
                    return false;
                }

                /**
                 * Applies the same rule to if_download. The download address is kept separately in
                 * app_download_url and is not checked here.
                 */
                public boolean isNeedDownload(){
                    if(TextUtils.isEmpty(if_download)){
                        return false;
                    }
                    if(if_download.equals("1")){
                        return true;
                    }
                    return false;
                }

                /**
                 * Compares client with the exact, case-sensitive text "app". So "APP" or "app "
                 * return false, as do null and empty values.
                 */
                public boolean isOnlyAppActive(){
                    if(TextUtils.isEmpty(client)){
                        return false;
                    }
                    if(client.equals("app")){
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

                /**
                 * Returned as stored, with no empty-string fallback and no check that
                 * isNeedDownload is true.
                 */
                public String getApp_download_url() {
                    return app_download_url;
                }

                public void setApp_download_url(String app_download_url) {
                    this.app_download_url = app_download_url;
                }

                /**
                 * Turns null into "" so the result can be shown or concatenated without a null
                 * check. An empty stored value also returns "", so both cases look the same to
                 * callers.
                 */
                public String getActive_msg() {
                    if (TextUtils.isEmpty(active_msg))
                        return "";
                    return active_msg;
                }

                public void setActive_msg(String active_msg) {
                    this.active_msg = active_msg;
                }

                /**
                 * Unlike getActive_msg, this can return null.
                 */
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
}
