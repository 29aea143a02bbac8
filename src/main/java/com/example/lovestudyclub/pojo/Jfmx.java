/*
 * Holds one record of six values (an int _id, four Strings and a double ccsl) as a mutable bean.
 * Callers fill it all at once through the six-argument constructor or one field at a time through
 * setters, and nothing is validated.
 */
package com.example.lovestudyclub.pojo;

public class Jfmx {
    private int _id;
    private String dlzh;
    private String dlmm;
    private String ccsj;
    private String cclb;
    private double ccsl;

    /**
     * Leaves every field at its default (_id 0, ccsl 0.0 and the four Strings null) until setters
     * fill them.
     */
    public Jfmx() {

    }

    public Jfmx(int _id, String dlzh, String dlmm, String ccsj, String cclb, double ccsl) {
        this._id = _id;
        this.dlzh = dlzh;
        this.dlmm = dlmm;
        this.ccsj = ccsj;
        this.cclb = cclb;
        this.ccsl = ccsl;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getDlzh() {
        return dlzh;
    }

    public void setDlzh(String dlzh) {
        this.dlzh = dlzh;
    }

    public String getDlmm() {
        return dlmm;
    }

    public void setDlmm(String dlmm) {
        this.dlmm = dlmm;
    }

    public String getCcsj() {
        return ccsj;
    }

    public void setCcsj(String ccsj) {
        this.ccsj = ccsj;
    }

    public String getCclb() {
        return cclb;
    }

    public void setCclb(String cclb) {
        this.cclb = cclb;
    }

    public double getCcsl() {
        return ccsl;
    }

    public void setCcsl(double ccsl) {
        this.ccsl = ccsl;
    }
}
