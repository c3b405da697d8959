/*
 * Holds a charge-log result as a three-level tree: a top-level int code, a datas wrapper holding
 * one gas info record, and inside that a list of entry records plus ladder data. Every member is a
 * plain field with a getter and setter, so nothing is checked or computed, except that
 * getLadderNew creates its list on first read. Readers walk getDatas, then getGas_info, then
 * getData or the ladder getters. Each step can yield null when its field was never set, apart from
 * getLadderNew.
 */
package net.norrato.b2b2c.android.bean;

import java.util.ArrayList;
import java.util.List;

public class GasChargeLog {

    /**
     * Primitive int, so it reads 0 when never set, and that cannot be told apart from an explicit
     * zero.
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

    /**
     * Only wraps a single gas info record; getGas_info returns null until setGas_info is called.
     */
    public static class DatasBean {

        private GasInfoBean gas_info;

        public GasInfoBean getGas_info() {
            return gas_info;
        }

        public void setGas_info(GasInfoBean gas_info) {
            this.gas_info = gas_info;
        }

        public static class GasInfoBean {

            /**
             * Most values here, including the ladder and cycle figures, are kept as Strings. No
             * getter parses or checks them, so any conversion and its failure handling fall to the
             * caller.
             */
            private String is_ladder;
            private String currladderCash;
            private String currladderLast;
            private String Ladder;
            private String CycleTotal;
            /**
             * ret and gasSum are ints and default to 0, unlike the String fields, which default to
             * null.
             */
            private int ret;
            private String gas_username;
            private String gas_cycle;
            private String gas_company;
            private String gas_address;
            /**
             * Nested list in which each inner List<String> is one row. Nothing here fixes the row
             * length, so readers must check sizes before indexing.
             */
            private List<List<String>> ladder_arr;
            /**
             * getData returns this list as stored, with no copy and no null substitute, so callers
             * must check for null before iterating.
             */
            private List<DataBean> data;
            private int gasSum;
            private List<Integer> LadderNew;

            public String getGas_username() {
                return gas_username;
            }

            public void setGas_username(String gas_username) {
                this.gas_username = gas_username;
            }

            public String getGas_cycle() {
                return gas_cycle;
            }

            public void setGas_cycle(String gas_cycle) {
                this.gas_cycle = gas_cycle;
            }

            public String getIs_ladder() {
                return is_ladder;
            }

            public void setIs_ladder(String is_ladder) {
                this.is_ladder = is_ladder;
            }

            public String getGas_company() {
                return gas_company;
            }

            public void setGas_company(String gas_company) {
                this.gas_company = gas_company;
            }

            public String getGas_address() {
                return gas_address;
            }

            public void setGas_address(String gas_address) {
                this.gas_address = gas_address;
            }

            public String getCurrladderCash() {
                return currladderCash;
            }

            public void setCurrladderCash(String currladderCash) {
                this.currladderCash = currladderCash;
            }

            public String getCurrladderLast() {
                return currladderLast;
            }

            public void setCurrladderLast(String currladderLast) {
                this.currladderLast = currladderLast;
            }

            public int getGasSum() {
                return gasSum;
            }

            public void setGasSum(int gasSum) {
                this.gasSum = gasSum;
            }

            /**
             * Creates an empty ArrayList when the field is null and stores it, so this never
             * returns null, and items added to the returned list stay on the object. For example,
             * a fresh instance yields size 0; after add(5) on that list, a later call returns [5].
             */
            public List<Integer> getLadderNew() {
                if(LadderNew==null){
                    LadderNew =new ArrayList<>();
                }
                return LadderNew;
            }

            /**
             * Accepts null. After that, the next getLadderNew call replaces it with a new empty
             * list, so passing null acts as a reset without extra handling.
             */
            public void setLadderNew(List<Integer> ladderNew) {
                LadderNew = ladderNew;
            }

            public int getRet() {
                return ret;
            }

            public void setRet(int ret) {
                this.ret = ret;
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


            public List<DataBean> getData() {
                return data;
            }

            public void setData(List<DataBean> data) {
                this.data = data;
            }

            /**
             * Unlike getLadderNew, this getter has no null fallback and returns whatever was last
             * set.
             */
            public List<List<String>> getLadder_arr() {
                return ladder_arr;
            }

            public void setLadder_arr(List<List<String>> ladder_arr) {
                this.ladder_arr = ladder_arr;
            }


            /**
             * One entry in the data list. All six fields are Strings with no defaults, so any of
             * them can be null.
             */
            public static class DataBean {

                private String gas_volum;
                private String gas_amount;
                private String pay_type;
                private String date;
                private String PaidTime;
                private String time;

                public String getGas_volum() {
                    return gas_volum;
                }

                public void setGas_volum(String gas_volum) {
                    this.gas_volum = gas_volum;
                }

                public String getGas_amount() {
                    return gas_amount;
                }

                public void setGas_amount(String gas_amount) {
                    this.gas_amount = gas_amount;
                }

                public String getPay_type() {
                    return pay_type;
                }

                public void setPay_type(String pay_type) {
                    this.pay_type = pay_type;
                }

                public String getPaidTime() {
                    return PaidTime;
                }

                public void setPaidTime(String PaidTime) {
                    this.PaidTime = PaidTime;
                }

                public String getDate() {
                    return date;
                }

                public void setDate(String date) {
                    this.date = date;
                }

                public String getTime() {
                    return time;
                }

                public void setTime(String time) {
                    this.time = time;
                }
            }
        }
    }
}
