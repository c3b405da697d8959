/*
 * Pairs a company's id with its name as two Strings; both stay null until set and are returned
 * unchanged.
 */
package net.norrato.b2b2c.android.bean;

/**
 * A company a distributor can belong to.
 */
public class CompanyBean {
    /**
     * Kept as text, so ids compare with equals.
     */
    private String company_id;
    private String company_name;

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }
}
