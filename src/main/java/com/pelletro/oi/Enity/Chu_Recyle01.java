/*
 * Immutable value for one list row: all four fields are set in the constructor and only read
 * afterwards through getters.
 */
package com.pelletro.oi.Enity;

/**
 * One list row. An image id of 0 means no image.
 */
public class Chu_Recyle01 {
    private int leftImage;
    private int rightImage;
    private String t1;
    private String t2;

    public Chu_Recyle01(int leftImage, int rightImage, String t1, String t2) {
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.t1 = t1;
        this.t2 = t2;
    }

    public int getLeftImage() {
        return leftImage;
    }

    public int getRightImage() {
        return rightImage;
    }

    public String getT1() {
        return t1;
    }

    public String getT2() {
        return t2;
    }
}
