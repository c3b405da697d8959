/*
 * Holds one bound gas account record as plain string fields, with a getter and setter pair for
 * each field and a toString that prints every field. Every value is kept as a String, including
 * ones that look numeric, such as a member type of 3 or an area id of 53, so callers compare with
 * equals rather than numeric operators. Instances are Serializable and can be passed along whole.
 * The class does no validation, so any field may be null or empty.
 */
package net.norrato.b2b2c.android.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure. Adding, removing
 * or retyping a field makes copies serialized before the change fail to read back.
 */
public class GasBindItem implements Serializable {

    /**
     * gas_id : 4
     * gas_member_id : 7
     * gas_member_name :
     * gas_member_type : 3
     * gas_member_truename :
     * gas_member_code : 0
     * gas_member_phone :
     * gas_area_id1 : 1
     * gas_area_id2 : 53
     * gas_area_id3 : 115
     * gas_area_name : null
     * gas_address :
     * gas_company :
     * gas_code_id : 1
     * gas_city_name : 深圳市
     */

    private String gas_id;
    private String gas_member_id;
    private String gas_member_name;
    private String gas_member_type;
    private String gas_member_truename;
    private String gas_member_code;
    private String gas_member_phone;
    /**
     * The three area ids are separate strings: in the sample, 1, 53 and 115 fill id1 to id3.
     * Nothing here ties them to gas_area_name, which may be null.
     */
    private String gas_area_id1;
    private String gas_area_id2;
    private String gas_area_id3;
    private String gas_area_name;
    private String gas_address;
    private String gas_company;
    private String gas_code_id;
    private String gas_city_name;

    @Override
    public String toString() {
        // Concatenation turns a null field into the text null inside quotes, so gas_area_name
        // prints as gas_area_name='null'. That looks the same as a field holding the literal
        // string null, while an empty string prints as ''.
        return "GasBindItem{" +
                "gas_id='" + gas_id + '\'' +
                ", gas_member_id='" + gas_member_id + '\'' +
                ", gas_member_name='" + gas_member_name + '\'' +
                ", gas_member_type='" + gas_member_type + '\'' +
                ", gas_member_truename='" + gas_member_truename + '\'' +
                ", gas_member_code='" + gas_member_code + '\'' +
                ", gas_member_phone='" + gas_member_phone + '\'' +
                ", gas_area_id1='" + gas_area_id1 + '\'' +
                ", gas_area_id2='" + gas_area_id2 + '\'' +
                ", gas_area_id3='" + gas_area_id3 + '\'' +
                ", gas_area_name='" + gas_area_name + '\'' +
                ", gas_address='" + gas_address + '\'' +
                ", gas_company='" + gas_company + '\'' +
                ", gas_code_id='" + gas_code_id + '\'' +
                ", gas_city_name='" + gas_city_name + '\'' +
                '}';
    }

    /**
     * Getters return the stored reference unchanged and setters accept null, so no field ever gets
     * a default value.
     */
    public String getGas_id() {
        return gas_id;
    }

    public void setGas_id(String gas_id) {
        this.gas_id = gas_id;
    }

    public String getGas_member_id() {
        return gas_member_id;
    }

    public void setGas_member_id(String gas_member_id) {
        this.gas_member_id = gas_member_id;
    }

    public String getGas_member_name() {
        return gas_member_name;
    }

    public void setGas_member_name(String gas_member_name) {
        this.gas_member_name = gas_member_name;
    }

    public String getGas_member_type() {
        return gas_member_type;
    }

    public void setGas_member_type(String gas_member_type) {
        this.gas_member_type = gas_member_type;
    }

    public String getGas_member_truename() {
        return gas_member_truename;
    }

    public void setGas_member_truename(String gas_member_truename) {
        this.gas_member_truename = gas_member_truename;
    }

    public String getGas_member_code() {
        return gas_member_code;
    }

    public void setGas_member_code(String gas_member_code) {
        this.gas_member_code = gas_member_code;
    }

    public String getGas_member_phone() {
        return gas_member_phone;
    }

    public void setGas_member_phone(String gas_member_phone) {
        this.gas_member_phone = gas_member_phone;
    }

    public String getGas_area_id1() {
        return gas_area_id1;
    }

    public void setGas_area_id1(String gas_area_id1) {
        this.gas_area_id1 = gas_area_id1;
    }

    public String getGas_area_id2() {
        return gas_area_id2;
    }

    public void setGas_area_id2(String gas_area_id2) {
        this.gas_area_id2 = gas_area_id2;
    }

    public String getGas_area_id3() {
        return gas_area_id3;
    }

    public void setGas_area_id3(String gas_area_id3) {
        this.gas_area_id3 = gas_area_id3;
    }

    public String getGas_area_name() {
        return gas_area_name;
    }

    public void setGas_area_name(String gas_area_name) {
        this.gas_area_name = gas_area_name;
    }

    public String getGas_address() {
        return gas_address;
    }

    public void setGas_address(String gas_address) {
        this.gas_address = gas_address;
    }

    public String getGas_company() {
        return gas_company;
    }

    public void setGas_company(String gas_company) {
        this.gas_company = gas_company;
    }

    public String getGas_code_id() {
        return gas_code_id;
    }

    public void setGas_code_id(String gas_code_id) {
        this.gas_code_id = gas_code_id;
    }

    public String getGas_city_name() {
        return gas_city_name;
    }

    public void setGas_city_name(String gas_city_name) {
        this.gas_city_name = gas_city_name;
    }

    /**
     * Leaves all fifteen fields null, so toString on a fresh instance prints null for each one.
     */
    public GasBindItem() {
    }

    /**
     * Sets only gas_id and leaves the other fourteen fields null, so an item built this way
     * carries just an identifier until setters fill the rest.
     */
    public GasBindItem(String gas_id) {
        this.gas_id = gas_id;
    }
}
