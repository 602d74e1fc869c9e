/*
 * Stand-in for com.github.mikephil.charting.components.MarkerView (MPAndroidChart), which is not
 * served here. Written from this project's callers only: a marker shown over a chosen chart entry,
 * built from the given layout; refreshContent sizes it for its new content and getOffset says where
 * it sits relative to the entry's point.
 */
package com.github.mikephil.charting.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public class MarkerView extends RelativeLayout {

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this, true);
    }

    /** Called with the entry to show; subclasses fill their views first, then call this. */
    public void refreshContent(Entry e, Highlight highlight) {
        measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    /** Shift of the marker's top left corner from the entry's point; none by default. */
    public MPPointF getOffset() {
        // This stub always returns a new zero point. The library returns its stored offset, which
        // setOffset can change.
        return new MPPointF(0f, 0f);
    }
}
