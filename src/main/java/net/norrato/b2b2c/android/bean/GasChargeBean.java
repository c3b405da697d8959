/*
 * Models a charge response of code plus datas.data, where data holds charge details for a cycle.
 * These include three volume and price pairs, a cycle total, a total amount, a company name, an
 * int ret and gas_amount. Every amount and price is a decimal String such as 3.00, so arithmetic
 * needs parsing first, for example new BigDecimal("3.00"). The beans are plain holders with no
 * toString override. Unlike the booking and binding beans in this package, they do not implement
 * Serializable, so they cannot be passed where a Serializable is required.
 */
package net.norrato.b2b2c.android.bean;

public class GasChargeBean {


    /**
     * code : 200
     * datas : {"data":{"UserName":"","ShenFenZH":"","Address":"温州","Cycle":"01","CycleTotalGas":"111.00","Volum1":"100.00","Price1":"3.00","Volum2":"10.00","Price2":"4.00","Volum3":"1.00","Price3":"5.00","TotalMoney":"750.00","CompanyName":"","ret":200,"gas_amount":""}}
     */

    private int code;
    /**
     * Null until setDatas is called, so check it before calling getData.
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
         * data : {"UserName":"","ShenFenZH":"","Address":"温州","Cycle":"01","CycleTotalGas":"111.00","Volum1":"100.00","Price1":"3.00","Volum2":"10.00","Price2":"4.00","Volum3":"1.00","Price3":"5.00","TotalMoney":"750.00","CompanyName":"","ret":200,"gas_amount":""}
         */

        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean {
            /**
             * UserName :
             * ShenFenZH :
             * Address : 温州
             * Cycle : 01
             * CycleTotalGas : 111.00
             * Volum1 : 100.00
             * Price1 : 3.00
             * Volum2 : 10.00
             * Price2 : 4.00
             * Volum3 : 1.00
             * Price3 : 5.00
             * TotalMoney : 750.00
             * CompanyName :
             * ret : 200
             * gas_amount :
             */

            private String UserName;
            private String ShenFenZH;
            private String Address;
            private String Cycle;
            /**
             * In the sample, the three volumes 100.00, 10.00 and 1.00 add up to the 111.00 in
             * CycleTotalGas. Nothing in this class computes or checks that sum, so the values stay
             * exactly as received.
             */
            private String CycleTotalGas;
            /**
             * Volum1 to Volum3 line up with Price1 to Price3 by their digit. Tracing the sample,
             * 100.00 at 3.00 gives 300.00, 10.00 at 4.00 gives 40.00, and 1.00 at 5.00 gives 5.00;
             * no method here multiplies them.
             */
            private String Volum1;
            private String Price1;
            private String Volum2;
            private String Price2;
            private String Volum3;
            private String Price3;
            private String TotalMoney;
            private String CompanyName;
            /**
             * Primitive int, so it reads as 0 when never set. The sample shows 200, the same value
             * as the outer code, but the two are separate fields.
             */
            private int ret;
            /**
             * Empty in the sample and null when never set. An empty string is a separate case that
             * callers must handle before parsing.
             */
            private String gas_amount;

            public String getGas_amount() {
                return gas_amount;
            }

            public void setGas_amount(String gas_amount) {
                this.gas_amount = gas_amount;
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


            /**
             * Getter and setter names copy the field's capitalisation after get and set, as in
             * getUserName for UserName.
             */
            public String getCompanyName() {
                return CompanyName;
            }

            public void setCompanyName(String CompanyName) {
                this.CompanyName = CompanyName;
            }
        }
    }
}
