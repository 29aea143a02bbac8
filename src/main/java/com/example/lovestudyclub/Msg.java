package com.example.lovestudyclub;

/**
 * One product row of the shop list: the local path of its picture and the product's id, name
 * (spmc), price (spjg) and description (spsm) as the server sent them.
 */
public class Msg {
    private String img;
    private String id;
    private String spmc;
    private String spjg;
    private String spsm;

    public Msg(String img, String id, String spmc, String spjg, String spsm) {
        this.img = img;
        this.id = id;
        this.spmc = spmc;
        this.spjg = spjg;
        this.spsm = spsm;
    }

    public String getImg() {
        return img;
    }

    public String getId() {
        return id;
    }

    public String getSpmc() {
        return spmc;
    }

    public String getSpjg() {
        return spjg;
    }

    public String getSpsm() {
        return spsm;
    }
}
