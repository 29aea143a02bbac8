/*
 * Holds seven independent String slots, rw1 through rw7, in a mutable bean that the implicit
 * no-argument constructor builds empty and setters fill.
 */
package com.example.lovestudyclub.pojo;

public class Rwbsl {
    /**
     * Every slot starts null and is stored exactly as passed, with no check on length, content or
     * whether the slots relate to one another.
     */
    private String rw1;
    private String rw2;
    private String rw3;
    private String rw4;
    private String rw5;
    private String rw6;
    private String rw7;

    public String getRw1() {
        return rw1;
    }

    public void setRw1(String rw1) {
        this.rw1 = rw1;
    }

    public String getRw2() {
        return rw2;
    }

    public void setRw2(String rw2) {
        this.rw2 = rw2;
    }

    public String getRw3() {
        return rw3;
    }

    public void setRw3(String rw3) {
        this.rw3 = rw3;
    }

    public String getRw4() {
        return rw4;
    }

    public void setRw4(String rw4) {
        this.rw4 = rw4;
    }

    public String getRw5() {
        return rw5;
    }

    public void setRw5(String rw5) {
        this.rw5 = rw5;
    }

    public String getRw6() {
        return rw6;
    }

    public void setRw6(String rw6) {
        this.rw6 = rw6;
    }

    public String getRw7() {
        return rw7;
    }

    public void setRw7(String rw7) {
        this.rw7 = rw7;
    }
}
