/*
 * Stand-in for com.github.mikephil.charting.data.CandleEntry (MPAndroidChart), which is not served
 * here. Written from this project's callers only: a candle point. a() is the name the caller uses
 * for the candle's high value.
 */
package com.github.mikephil.charting.data;

public class CandleEntry extends Entry {

    private final float high;

    public CandleEntry(float x, float y, float high) {
        super(x, y);
        this.high = high;
    }

    /** The high value. */
    public float a() {
        return high;
    }
}
