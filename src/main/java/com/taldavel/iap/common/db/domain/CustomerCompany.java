/*
 * Carries one customer company row: its name, the customer it belongs to, an active flag, and who
 * created and last modified it and when. The constructor takes all eight values. It hands the id
 * to the EntityWithLongId constructor and also keeps it in a field of its own. The other members
 * are accessors plus a multi-line toString.
 */
package com.taldavel.iap.common.db.domain;

import com.taldavel.iap.common.commonutils.EntityWithLongId;

import java.sql.Timestamp;

public class CustomerCompany extends EntityWithLongId {
    private static final long serialVersionUID = 1L;
    /**
     * Declared again here, so getId, setId and toString in this class read and write this field
     * rather than any id held by EntityWithLongId.
     */
    private Long id;
    private String company_name;
    private Long customer_id;
    private boolean is_active;
    private String created_by;
    private String last_modified_by;
    private Timestamp created_on;
    /**
     * Exposed through two accessor pairs, getLast_modified/setLast_modified and
     * getLast_modified_on/setLast_modified_on, and both pairs act on this one field.
     */
    private Timestamp last_modified;

    public Timestamp getLast_modified() {
        return last_modified;
    }

    public void setLast_modified(Timestamp last_modified) {
        this.last_modified = last_modified;
    }

    public CustomerCompany(Long id, String company_name, Long customer_id, boolean is_active, String created_by, String last_modified_by, Timestamp created_on, Timestamp last_modified) {
        super(id);
        this.id = id;
        this.company_name = company_name;
        this.customer_id = customer_id;
        this.created_by = created_by;
        this.created_on = created_on;
        this.last_modified_by = last_modified_by;
        this.last_modified = last_modified;
        this.is_active = is_active;
    }

    @Override
    public Long getId() {
        return id;
    }

    /**
     * Changes only the field declared in this class; this call does not update the value passed to
     * super(id) at construction.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public Long getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(Long customer_id) {
        this.customer_id = customer_id;
    }

    public boolean isIs_active() {
        return is_active;
    }

    public void setIs_active(boolean is_active) {
        this.is_active = is_active;
    }

    public String getCreated_by() {
        return created_by;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    public String getLast_modified_by() {
        return last_modified_by;
    }

    public void setLast_modified_by(String last_modified_by) {
        this.last_modified_by = last_modified_by;
    }

    public Timestamp getCreated_on() {
        return created_on;
    }

    public void setCreated_on(Timestamp created_on) {
        this.created_on = created_on;
    }

    public Timestamp getLast_modified_on() {
        return last_modified;
    }

    public void setLast_modified_on(Timestamp last_modified_on) {
        this.last_modified = last_modified_on;
    }

    @Override
    public String toString() {
        // Each field goes on its own "name : value" line after a leading newline; null fields
        // print as "null", and last_modified is labelled last_modified_on.
        StringBuilder sb = new StringBuilder();

        sb.append("\nid : " + this.id + "\n");
        sb.append("company_name : " + this.company_name + "\n");
        sb.append("customer_id : " + this.customer_id + "\n");
        sb.append("is_active : " + this.is_active + "\n");
        sb.append("created_by : " + this.created_by + "\n");
        sb.append("created_on : " + this.created_on + "\n");
        sb.append("last_modified_by : " + this.last_modified_by + "\n");
        sb.append("last_modified_on : " + this.last_modified + "\n");

        return sb.toString();
    }
}
