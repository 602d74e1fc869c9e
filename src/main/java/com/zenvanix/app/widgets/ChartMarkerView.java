/*
 * Draws the floating marker over an MPAndroidChart point: the chart calls refreshContent with the
 * touched entry to fill the value and label text, then getOffset to place the marker.
 */
package com.zenvanix.app.widgets;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.zenvanix.app.R;

import java.util.List;

/**
 * 图表上方的Marker，显示选中点的数值和标签
 */
public class ChartMarkerView extends MarkerView
{
    /**
     * Value text
     */
    private TextView valueText;

    /**
     * Label text
     */
    private TextView labelText;

    /**
     * label content
     */
    private List<String> labels;

    /**
     * The layout (such as view_chart_marker) holds chart_marker_value and chart_marker_label;
     * labels are indexed by each entry's x value.
     */
    public ChartMarkerView(Context context, int layoutResource, List<String> labels) {
        super(context, layoutResource);
        valueText = findViewById(R.id.chart_marker_value);
        labelText = findViewById(R.id.chart_marker_label);
        this.labels = labels;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        if(e instanceof CandleEntry) {
            CandleEntry ce = (CandleEntry) e;
            // Candle entries show their high with no decimal places and with thousands separators;
            // the label text is left as it was.
            valueText.setText(Utils.formatNumber(ce.getHigh(), 0, true));
        }else {
            valueText.setText(Utils.formatNumber(e.getY(), 0, true));
            // The x value is cast to int to index labels, so x 3.0 and x 3.7 both read
            // labels.get(3).
            String label = labels.get((int) e.getX());
            labelText.setText(label);
        }
        // Called last so the base class measures and lays out the marker with the new text.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Centers the marker over the point and lifts it by its full height; a 121 by 60 marker
        // gets offset (-60, -60) because the halving is integer division.
        return new MPPointF((-(getWidth() / 2)), (-getHeight()));
    }

}
