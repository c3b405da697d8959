/*
 * Models a response of code plus datas.gas_info. gas_info carries user and company names, a cycle,
 * a ladder flag and ladder text, a cycle total, an int ret and a list of paid entries. Each paid
 * entry, a DataBean, holds volume, money, time and type as Strings. Reading goes getDatas, then
 * getGas_info, then getData; each returns the stored value, so any level can be null. None of
 * these beans implements Serializable or overrides toString.
 */
package net.norrato.b2b2c.android.bean;

import java.util.List;

public class GasChargeLadder {


    /**
     * code : 200
     * datas : {"gas_info":{"UserName":"1","Cycle":"11","IsLadder":"0","CompanyName":"1","Ladder":"","CycleTotal":"1","data":[{"PaidVolum":"1","PaidMoney":"1","PaidTime":"1","PaidType":"1"},{"PaidVolum":"2","PaidMoney":"2","PaidTime":"2","PaidType":"2"}],"ret":200}}
     */

    private int code;
    /**
     * Null until setDatas is called; each lower level likewise needs its own null check.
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
        /**
         * gas_info : {"UserName":"1","Cycle":"11","IsLadder":"0","CompanyName":"1","Ladder":"","CycleTotal":"1","data":[{"PaidVolum":"1","PaidMoney":"1","PaidTime":"1","PaidType":"1"},{"PaidVolum":"2","PaidMoney":"2","PaidTime":"2","PaidType":"2"}],"ret":200}
         */

        private GasInfoBean gas_info;

        public GasInfoBean getGas_info() {
            return gas_info;
        }

        public void setGas_info(GasInfoBean gas_info) {
            this.gas_info = gas_info;
        }

        public static class GasInfoBean {
            /**
             * UserName : 1
             * Cycle : 11
             * IsLadder : 0
             * CompanyName : 1
             * Ladder :
             * CycleTotal : 1
             * data : [{"PaidVolum":"1","PaidMoney":"1","PaidTime":"1","PaidType":"1"},{"PaidVolum":"2","PaidMoney":"2","PaidTime":"2","PaidType":"2"}]
             * ret : 200
             */

            private String UserName;
            private String Cycle;
            /**
             * IsLadder is a String, so the sample's 0 must be compared as the text "0" with
             * equals. Boolean.parseBoolean would return false for both "0" and "1".
             */
            private String IsLadder;
            private String CompanyName;
            /**
             * Ladder is separate text that is empty in the sample; nothing here links it to
             * IsLadder.
             */
            private String Ladder;
            private String CycleTotal;
            /**
             * Primitive int defaulting to 0. The sample shows 200, held apart from the outer code
             * field.
             */
            private int ret;
            private List<DataBean> data;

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

            public String getCycle() {
                return Cycle;
            }

            public void setCycle(String Cycle) {
                this.Cycle = Cycle;
            }

            public String getIsLadder() {
                return IsLadder;
            }

            public void setIsLadder(String IsLadder) {
                this.IsLadder = IsLadder;
            }

            public String getCompanyName() {
                return CompanyName;
            }

            public void setCompanyName(String CompanyName) {
                this.CompanyName = CompanyName;
            }

            public String getLadder() {
                return Ladder;
            }

            public void setLadder(String Ladder) {
                this.Ladder = Ladder;
            }

            public String getCycleTotal() {
                return CycleTotal;
            }

            public void setCycleTotal(String CycleTotal) {
                this.CycleTotal = CycleTotal;
            }


            /**
             * Returns the stored list or null with no empty-list fallback, so iterate only after a
             * null check.
             */
            public List<DataBean> getData() {
                return data;
            }

            public void setData(List<DataBean> data) {
                this.data = data;
            }

            /**
             * This DataBean sits three levels down and is a different class from the DataBean
             * classes in GasChargeBean and GasBindStepOne. Imports must name the enclosing classes
             * to pick the right one.
             */
            public static class DataBean {
                /**
                 * PaidVolum : 1
                 * PaidMoney : 1
                 * PaidTime : 1
                 * PaidType : 1
                 */

                private String PaidVolum;
                private String PaidMoney;
                /**
                 * Kept as received text like the other paid fields. In the sample every field of
                 * an entry holds the same digit, and nothing here defines a unit or format.
                 */
                private String PaidTime;
                /**
                 * PaidType is a String, so a type of 2 is the text "2" and must be matched with
                 * equals.
                 */
                private String PaidType;

                public String getPaidVolum() {
                    return PaidVolum;
                }

                public void setPaidVolum(String PaidVolum) {
                    this.PaidVolum = PaidVolum;
                }

                public String getPaidMoney() {
                    return PaidMoney;
                }

                public void setPaidMoney(String PaidMoney) {
                    this.PaidMoney = PaidMoney;
                }

                public String getPaidTime() {
                    return PaidTime;
                }

                public void setPaidTime(String PaidTime) {
                    this.PaidTime = PaidTime;
                }

                public String getPaidType() {
                    return PaidType;
                }

                public void setPaidType(String PaidType) {
                    this.PaidType = PaidType;
                }
            }
        }
    }
}
