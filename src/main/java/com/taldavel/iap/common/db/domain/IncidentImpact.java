/*
 * A mutable holder for one customer's incident impact entry, with an id and a nullable custom
 * flag, built empty or all at once.
 */
package com.taldavel.iap.common.db.domain;

public class IncidentImpact {

    private Integer id;
    private String customer;
    private String  impact;
    private Boolean custom;

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public String getImpact() {
        return impact;
    }

    public void setImpact(String impact) {
        this.impact = impact;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Boolean getCustom() {
        return custom;
    }

    public void setCustom(Boolean custom) {
        this.custom = custom;
    }

    /**
     * The parameter order is id, impact, customer, custom, which differs from the field order, so
     * new IncidentImpact(1, "High", "cust1", false) sets impact to "High" and customer to "cust1".
     */
    public IncidentImpact(Integer id, String impact, String customer, Boolean custom) {
        this.id = id;
        this.customer = customer;
        this.impact = impact;
        this.custom = custom;
    }
    public IncidentImpact(){

    }
}
