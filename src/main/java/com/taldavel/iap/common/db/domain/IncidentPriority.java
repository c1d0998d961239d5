/*
 * Pairs a severity with the impact and urgency it belongs to for one customer, plus a numeric id.
 * Both constructors take severity, impact, urgency and customer in that order, and only one of
 * them also takes the id.
 */
package com.taldavel.iap.common.db.domain;

public class IncidentPriority {

    private int id;
    private String severity;
    private String impact;
    private String urgency;
    private String customer;

    public IncidentPriority(int id, String severity, String impact, String urgency, String customer) {
        this.id = id;
        this.severity = severity;
        this.impact = impact;
        this.urgency = urgency;
        this.customer = customer;
    }

    @Override
    public String toString() {
        // Produces one line such as IncidentPriority{id=0, severity='S1', impact='High',
        // urgency='Low', customer='c1'}, with a null string shown as 'null'.
        return "IncidentPriority{" +
                "id=" + id +
                ", severity='" + severity + '\'' +
                ", impact='" + impact + '\'' +
                ", urgency='" + urgency + '\'' +
                ", customer='" + customer + '\'' +
                '}';
    }

    /**
     * id is not assigned here, so it stays at the int default 0 until setId is called.
     */
    public IncidentPriority(String severity, String impact, String urgency, String customer) {

        this.severity = severity;
        this.impact = impact;
        this.urgency = urgency;
        this.customer = customer;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSeverity() {
        return severity;
    }

    public void setSeverity(String severity) {
        this.severity = severity;
    }

    public String getImpact() {
        return impact;
    }

    public void setImpact(String impact) {
        this.impact = impact;
    }

    public String getUrgency() {
        return urgency;
    }

    public void setUrgency(String urgency) {
        this.urgency = urgency;
    }

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }
}
