/*
 * Stand-in for com.github.mikephil.charting.data.CandleEntry (MPAndroidChart), which is not served
 * here. Written from this project's callers only: a candle point with its high value.
 */
package com.github.mikephil.charting.data;

public class CandleEntry extends Entry {

    private final float high;

    /**
     * The library's CandleEntry takes high, low, open and close, and derives y from high and low.
     * This stub takes y directly and keeps only the high.
     */
    public CandleEntry(float x, float y, float high) {
        super(x, y);
        this.high = high;
    }

    public float getHigh() {
        return high;
    }
}
