/*
 * Holds one record of twenty-seven values as a mutable, serializable bean: thirteen Strings, seven
 * doubles and seven ints counting _id. It has only the implicit no-argument constructor, so
 * instances start with nulls and zeros and are filled through setters that store values unchecked.
 * Every field is a primitive or a String, so standard Java serialization can write the whole
 * object without extra handling.
 */
package com.example.lovestudyclub.pojo;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class's shape. Changing its
 * fields or methods changes that value, and streams written before the change then fail with an
 * InvalidClassException when read back.
 */
public class Yfxx implements Serializable {
    /**
     * As in Jfmx and Rwjz, the id is exposed through get_id and set_id, so tools that follow
     * JavaBeans naming see the property as _id.
     */
    private int _id;
    private String dlzh;
    private String xm;
    private String sfzh;
    private String zfb;
    private String yfnc;
    private String smrz;
    private String jb;
    private String dlmm;
    private String jymm;
    private String fid;
    /**
     * The doubles are binary floating point, so sums or differences of values like 0.1 may not
     * come out exact, and any rounding is left to callers.
     */
    private double grhyd;
    private double sqhyd;
    private String zcrq;
    private String dj;
    private double zf;
    private double jrjl;
    /**
     * zcrq and zhycdtrq are plain Strings, so comparing them orders by characters, not by any
     * parsed value.
     */
    private String zhycdtrq;
    private int dtxh;
    /**
     * The int fields accept any value, negatives included, and nothing here guards against
     * overflow when callers add to them.
     */
    private int yftx;
    private int gxz;
    private int ztrs;
    private int tdzrs;
    private double xqhyd;
    private int yxztrs;
    private double sczjf;
    private double jchyd;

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

    public String getXm() {
        return xm;
    }

    public void setXm(String xm) {
        this.xm = xm;
    }

    public String getSfzh() {
        return sfzh;
    }

    public void setSfzh(String sfzh) {
        this.sfzh = sfzh;
    }

    public String getZfb() {
        return zfb;
    }

    public void setZfb(String zfb) {
        this.zfb = zfb;
    }

    public String getYfnc() {
        return yfnc;
    }

    public void setYfnc(String yfnc) {
        this.yfnc = yfnc;
    }

    public String getSmrz() {
        return smrz;
    }

    public void setSmrz(String smrz) {
        this.smrz = smrz;
    }

    public String getJb() {
        return jb;
    }

    public void setJb(String jb) {
        this.jb = jb;
    }

    public String getDlmm() {
        return dlmm;
    }

    public void setDlmm(String dlmm) {
        this.dlmm = dlmm;
    }

    public String getJymm() {
        return jymm;
    }

    public void setJymm(String jymm) {
        this.jymm = jymm;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public double getGrhyd() {
        return grhyd;
    }

    public void setGrhyd(double grhyd) {
        this.grhyd = grhyd;
    }

    public double getSqhyd() {
        return sqhyd;
    }

    public void setSqhyd(double sqhyd) {
        this.sqhyd = sqhyd;
    }

    public String getZcrq() {
        return zcrq;
    }

    public void setZcrq(String zcrq) {
        this.zcrq = zcrq;
    }

    public String getDj() {
        return dj;
    }

    public void setDj(String dj) {
        this.dj = dj;
    }

    public double getZf() {
        return zf;
    }

    public void setZf(double zf) {
        this.zf = zf;
    }

    public double getJrjl() {
        return jrjl;
    }

    public void setJrjl(double jrjl) {
        this.jrjl = jrjl;
    }

    public String getZhycdtrq() {
        return zhycdtrq;
    }

    public void setZhycdtrq(String zhycdtrq) {
        this.zhycdtrq = zhycdtrq;
    }

    public int getDtxh() {
        return dtxh;
    }

    public void setDtxh(int dtxh) {
        this.dtxh = dtxh;
    }

    public int getYftx() {
        return yftx;
    }

    public void setYftx(int yftx) {
        this.yftx = yftx;
    }

    public int getGxz() {
        return gxz;
    }

    public void setGxz(int gxz) {
        this.gxz = gxz;
    }

    public int getZtrs() {
        return ztrs;
    }

    public void setZtrs(int ztrs) {
        this.ztrs = ztrs;
    }

    public int getTdzrs() {
        return tdzrs;
    }

    public void setTdzrs(int tdzrs) {
        this.tdzrs = tdzrs;
    }

    public double getXqhyd() {
        return xqhyd;
    }

    public void setXqhyd(double xqhyd) {
        this.xqhyd = xqhyd;
    }

    public int getYxztrs() {
        return yxztrs;
    }

    public void setYxztrs(int yxztrs) {
        this.yxztrs = yxztrs;
    }

    public double getSczjf() {
        return sczjf;
    }

    public void setSczjf(double sczjf) {
        this.sczjf = sczjf;
    }

    public double getJchyd() {
        return jchyd;
    }

    public void setJchyd(double jchyd) {
        this.jchyd = jchyd;
    }
}
