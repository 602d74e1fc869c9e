/*
 * Stand-in for com.github.mikephil.charting.data.Entry (MPAndroidChart), which is not served here.
 * Written from this project's callers only: one chart point. i() and b() are the names the caller
 * uses for the x and the y value.
 */
package com.github.mikephil.charting.data;

public class Entry {

    private final float x;
    private final float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /** The x value. */
    public float i() {
        return x;
    }

    /** The y value. */
    public float b() {
        return y;
    }
}
