/*
 * Holds one record of ten values (an int _id, four Strings and five doubles) as a mutable bean. It
 * can be filled in one call through the ten-argument constructor or left empty and set field by
 * field. It shares the _id, dlzh and dlmm field names with Jfmx and Yfxx, but nothing here
 * converts between them.
 */
package com.example.lovestudyclub.pojo;

public class Rwjz {
    private int _id;
    private String dlzh;
    private String dlmm;
    private String sbsj;
    /**
     * Set by the constructor's fifth argument, which is named rwlx rather than rwblx, and
     * afterwards read or written through getRwblx and setRwblx.
     */
    private String rwblx;
    private double rwbhyd;
    private double rwbrcl;
    private double rwbzcl;
    private double rwbycsl;
    private double rwbwcsl;

    /**
     * Arguments map to fields in declaration order, and the five trailing doubles share one type,
     * so the compiler cannot catch two of them being swapped.
     */
    public Rwjz(int _id, String dlzh, String dlmm, String sbsj, String rwlx, double rwbhyd, double rwbrcl, double rwbzcl, double rwbycsl, double rwbwcsl) {
        this._id = _id;
        this.dlzh = dlzh;
        this.dlmm = dlmm;
        this.sbsj = sbsj;
        this.rwblx = rwlx;
        this.rwbhyd = rwbhyd;
        this.rwbrcl = rwbrcl;
        this.rwbzcl = rwbzcl;
        this.rwbycsl = rwbycsl;
        this.rwbwcsl = rwbwcsl;
    }

    public Rwjz() {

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

    public String getSbsj() {
        return sbsj;
    }

    public void setSbsj(String sbsj) {
        this.sbsj = sbsj;
    }

    public String getRwblx() {
        return rwblx;
    }

    public void setRwblx(String rwblx) {
        this.rwblx = rwblx;
    }

    public double getRwbhyd() {
        return rwbhyd;
    }

    public void setRwbhyd(double rwbhyd) {
        this.rwbhyd = rwbhyd;
    }

    public double getRwbrcl() {
        return rwbrcl;
    }

    public void setRwbrcl(double rwbrcl) {
        this.rwbrcl = rwbrcl;
    }

    public double getRwbzcl() {
        return rwbzcl;
    }

    public void setRwbzcl(double rwbzcl) {
        this.rwbzcl = rwbzcl;
    }

    public double getRwbycsl() {
        return rwbycsl;
    }

    public void setRwbycsl(double rwbycsl) {
        this.rwbycsl = rwbycsl;
    }

    public double getRwbwcsl() {
        return rwbwcsl;
    }

    public void setRwbwcsl(double rwbwcsl) {
        this.rwbwcsl = rwbwcsl;
    }
}
