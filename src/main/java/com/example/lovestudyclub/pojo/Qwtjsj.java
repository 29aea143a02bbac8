/*
 * Carries ten values (a String tjrq, six doubles and three ints) as a mutable bean with only the
 * implicit no-argument constructor. Callers build it empty and fill it through setters, and
 * nothing is checked or derived here.
 */
package com.example.lovestudyclub.pojo;

public class Qwtjsj {
    /**
     * Stays null until setTjrq is called, and the class never parses it, so its format is whatever
     * the caller stores.
     */
    private String tjrq;
    private double jrdtjlzh;
    private double jrfhzh;
    /**
     * Yfxx also has a double field named sczjf, but no code here links or copies between the two.
     */
    private double sczjf;
    private double ljyccjf;
    private double kcyf;
    private double kczf;
    private int jrsmzrs;
    private int qwsmzrs;
    private int qwzczrs;

    public String getTjrq() {
        return tjrq;
    }

    public void setTjrq(String tjrq) {
        this.tjrq = tjrq;
    }

    public double getJrdtjlzh() {
        return jrdtjlzh;
    }

    public void setJrdtjlzh(double jrdtjlzh) {
        this.jrdtjlzh = jrdtjlzh;
    }

    public double getJrfhzh() {
        return jrfhzh;
    }

    public void setJrfhzh(double jrfhzh) {
        this.jrfhzh = jrfhzh;
    }

    public double getSczjf() {
        return sczjf;
    }

    public void setSczjf(double sczjf) {
        this.sczjf = sczjf;
    }

    public double getLjyccjf() {
        return ljyccjf;
    }

    public void setLjyccjf(double ljyccjf) {
        this.ljyccjf = ljyccjf;
    }

    public double getKcyf() {
        return kcyf;
    }

    public void setKcyf(double kcyf) {
        this.kcyf = kcyf;
    }

    public double getKczf() {
        return kczf;
    }

    public void setKczf(double kczf) {
        this.kczf = kczf;
    }

    public int getJrsmzrs() {
        return jrsmzrs;
    }

    public void setJrsmzrs(int jrsmzrs) {
        this.jrsmzrs = jrsmzrs;
    }

    public int getQwsmzrs() {
        return qwsmzrs;
    }

    public void setQwsmzrs(int qwsmzrs) {
        this.qwsmzrs = qwsmzrs;
    }

    public int getQwzczrs() {
        return qwzczrs;
    }

    public void setQwzczrs(int qwzczrs) {
        this.qwzczrs = qwzczrs;
    }
}
