package com.pelletro.oi.Enity;

/**
 * One grid cell: a label and its icon. The number is not used.
 */
public class Recyle01 {
    private String name;
    private int image;

    public Recyle01(String name, int image, Long data) {
        this.name = name;
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public int getImage() {
        return image;
    }
}
