/*
 * Holds ten String values, zhj through zhczhjhj, as a mutable bean that the implicit no-argument
 * constructor builds empty and setters fill. No value is parsed, computed or checked here.
 */
package com.example.lovestudyclub.pojo;

public class Zjfmx {
    /**
     * All ten fields start null, so reading one before it is set yields null. Any arithmetic on
     * them needs parsing first, which throws on text that is not a number.
     */
    private String zhj;
    private String yjart;
    private String ksart;
    private String usdt;
    private String gbt;
    private String gbtg;
    private String cma;
    private String jypz;
    private String xygq;
    /**
     * zhczhjhj is stored on its own, and nothing here derives it from the other nine fields.
     */
    private String zhczhjhj;

    public String getZhj() {
        return zhj;
    }

    public void setZhj(String zhj) {
        this.zhj = zhj;
    }

    public String getYjart() {
        return yjart;
    }

    public void setYjart(String yjart) {
        this.yjart = yjart;
    }

    public String getKsart() {
        return ksart;
    }

    public void setKsart(String ksart) {
        this.ksart = ksart;
    }

    public String getUsdt() {
        return usdt;
    }

    public void setUsdt(String usdt) {
        this.usdt = usdt;
    }

    public String getGbt() {
        return gbt;
    }

    public void setGbt(String gbt) {
        this.gbt = gbt;
    }

    public String getGbtg() {
        return gbtg;
    }

    public void setGbtg(String gbtg) {
        this.gbtg = gbtg;
    }

    public String getCma() {
        return cma;
    }

    public void setCma(String cma) {
        this.cma = cma;
    }

    public String getJypz() {
        return jypz;
    }

    public void setJypz(String jypz) {
        this.jypz = jypz;
    }

    public String getXygq() {
        return xygq;
    }

    public void setXygq(String xygq) {
        this.xygq = xygq;
    }

    public String getZhczhjhj() {
        return zhczhjhj;
    }

    public void setZhczhjhj(String zhczhjhj) {
        this.zhczhjhj = zhczhjhj;
    }
}
