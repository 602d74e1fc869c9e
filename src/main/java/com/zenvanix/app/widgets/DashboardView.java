/*
 * Draws the gauge on every frame from two floats, max and currentValue; each setter stores its
 * value and calls invalidate so the next frame shows it. onDraw fits a circle into the padded
 * area, draws the full track, then the accent arc over the share given by fraction(), then the two
 * texts, whose sizes follow the radius. The paints and the arc rectangle are made once and reused
 * on every frame.
 */
package com.zenvanix.app.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.zenvanix.app.R;

import java.text.DecimalFormat;

/**
 * Gauge: a 270-degree track, open at the bottom, filled clockwise by the share of the maximum that
 * the current value reaches, with the value written in the middle and the maximum under it. A value
 * above the maximum fills the whole track; a maximum of 0 or less fills nothing.
 */
public class DashboardView extends View {
    /**
     * Canvas angles run clockwise from 3 o'clock, so the arc starts at lower left (135) and ends
     * at 135 + 270 = 405, lower right, leaving the bottom 90 degrees open.
     */
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint maxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private final DecimalFormat format = new DecimalFormat("0.##");
    /**
     * 8 dp in pixels, the width of both strokes; onDraw subtracts it from the diameter so the
     * stroke stays inside the view.
     */
    private final float strokeWidth;

    private float max;
    private float currentValue;

    public DashboardView(Context context) {
        this(context, null);
    }

    public DashboardView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DashboardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());

        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setColor(ContextCompat.getColor(context, R.color.colorGray));
        // Set after setColor, because setColor also replaces the alpha with that of the colour.
        trackPaint.setAlpha(80);

        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setColor(ContextCompat.getColor(context, R.color.colorAccent));

        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setFakeBoldText(true);
        valuePaint.setColor(ContextCompat.getColor(context, R.color.colorAccent));

        maxPaint.setTextAlign(Paint.Align.CENTER);
        maxPaint.setColor(ContextCompat.getColor(context, R.color.colorGray));
    }

    public void setMax(float max) {
        this.max = max;
        invalidate();
    }

    public void setCurrentValue(float currentValue) {
        this.currentValue = currentValue;
        invalidate();
    }

    /**
     * Share of the track to fill, 0 to 1.
     */
    private float fraction() {
        // Without this guard a max of 0 would give Infinity or NaN from the division below.
        if (max <= 0f) {
            return 0f;
        }
        // Example: 40 of 100 gives 0.4, a 108-degree sweep; 150 of 100 gives 1.5, drawn as 1; -5
        // of 100 gives 0.
        return Math.max(0f, Math.min(1f, currentValue / max));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 120 dp is used as is when the size is unspecified, capped by an AT_MOST limit and
        // replaced by an EXACTLY size.
        int defaultSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, getResources().getDisplayMetrics());
        int width = resolveSize(defaultSize, widthMeasureSpec);
        int height = resolveSize(defaultSize, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Example: a 120 x 100 content area with an 8 px stroke gives a radius of (100 - 8) / 2 =
        // 46, and the outer edge of the stroke then touches the shorter side.
        float radius = (Math.min(contentWidth, contentHeight) - strokeWidth) / 2f;
        // Padding as large as the view leaves no room, so the whole frame is skipped.
        if (radius <= 0f) {
            return;
        }
        float centerX = getPaddingLeft() + contentWidth / 2f;
        float centerY = getPaddingTop() + contentHeight / 2f;
        arcBounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);

        canvas.drawArc(arcBounds, START_ANGLE, SWEEP_ANGLE, false, trackPaint);
        float sweep = SWEEP_ANGLE * fraction();
        if (sweep > 0f) {
            canvas.drawArc(arcBounds, START_ANGLE, sweep, false, progressPaint);
        }

        valuePaint.setTextSize(radius * 0.45f);
        maxPaint.setTextSize(radius * 0.22f);
        // The baseline sits a third of the text size below the centre to roughly centre the
        // digits; the 0.## pattern prints 12.0 as 12 and 3.14159 as 3.14.
        canvas.drawText(format.format(currentValue), centerX, centerY + valuePaint.getTextSize() / 3f, valuePaint);
        // Smaller text 0.6 of the radius below the centre, under the value and toward the open
        // bottom of the track.
        canvas.drawText("/ " + format.format(max), centerX, centerY + radius * 0.6f, maxPaint);
    }
}
