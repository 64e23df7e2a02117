/*
 * Plain holder for height, width and radio as doubles, each with a getter and setter. All start at
 * 0.0 and nothing is validated or derived, so radio is not computed from width and height.
 */
package com.welvedex.zytracker.data.bean;


public final class ScreenInfo {
    private double height;

    private double radio;

    private double width;

    public final double getHeight() {
        return this.height;
    }

    public final double getRadio() {
        return this.radio;
    }

    public final double getWidth() {
        return this.width;
    }

    public final void setHeight(double height) {
        this.height = height;
    }

    public final void setRadio(double radio) {
        this.radio = radio;
    }

    public final void setWidth(double width) {
        this.width = width;
    }
}
