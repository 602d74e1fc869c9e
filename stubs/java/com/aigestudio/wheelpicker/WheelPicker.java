/*
 * Stand-in for com.aigestudio.wheelpicker.WheelPicker (AigeStudio WheelPicker), which is not served
 * here. Written from this project's callers only: a vertical wheel that lists its items, scrolls by
 * drag, fling or tap, settles on one item and reports that item to its OnItemSelectedListener.
 * Selecting an item from code (setSelectedItemPosition) does not call the listener.
 */
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends View implements Runnable {

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private static final int VISIBLE_ITEM_COUNT = 7;
    private static final int SETTLE_DURATION = 250;

    private static final int IDLE = 0;
    private static final int FLING = 1;
    private static final int SETTLE = 2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint curtainPaint = new Paint();
    private final Scroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private final int itemHeight;

    private VelocityTracker velocityTracker;
    private OnItemSelectedListener listener;
    private List<?> data = new ArrayList<>();
    private String maximumWidthText;
    private int itemTextColor = Color.GRAY;
    private int selectedItemTextColor = Color.BLACK;
    private boolean curtain;
    private boolean curved;

    /** Pixels scrolled from item 0; item p sits in the middle when scrollY == p * itemHeight. */
    private int scrollY;
    private int currentItemPosition;
    private int phase = IDLE;
    private boolean dragging;
    private float downY;
    private float lastY;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics()));
        curtainPaint.setColor(0x1A000000);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        int itemSpace = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        itemHeight = (int) Math.ceil(fm.descent - fm.ascent) + itemSpace;
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setData(List<?> data) {
        // A null list becomes an empty one in this stub, unlike the library's WheelPicker, which
        // throws a NullPointerException for null data.
        this.data = data == null ? new ArrayList<>() : data;
        stopScrolling();
        setSelectedItemPosition(currentItemPosition);
        requestLayout();
    }

    public void setSelectedItemPosition(int position) {
        stopScrolling();
        currentItemPosition = clamp(position);
        scrollY = currentItemPosition * itemHeight;
        invalidate();
    }

    public int getCurrentItemPosition() {
        return currentItemPosition;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /** Sizes the wheel's width for this text instead of for its widest item. */
    public void setMaximumWidthText(String text) {
        maximumWidthText = text;
        requestLayout();
    }

    public void setSelectedItemTextColor(int color) {
        selectedItemTextColor = color;
        invalidate();
    }

    /** A curtain shades the row of the selected item. */
    public void setCurtain(boolean curtain) {
        this.curtain = curtain;
        invalidate();
    }

    /** A curved wheel draws its items on a cylinder turned towards the viewer. */
    public void setCurved(boolean curved) {
        this.curved = curved;
        requestLayout();
        invalidate();
    }

    private int clamp(int position) {
        return Math.max(0, Math.min(position, data.size() - 1));
    }

    private int maxScrollY() {
        return Math.max(0, data.size() - 1) * itemHeight;
    }

    private float radius() {
        // Half the cylinder's circumference holds all visible items.
        return itemHeight * VISIBLE_ITEM_COUNT / (float) Math.PI;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        if (maximumWidthText != null) {
            textWidth = textPaint.measureText(maximumWidthText);
        } else {
            for (Object item : data) {
                textWidth = Math.max(textWidth, textPaint.measureText(String.valueOf(item)));
            }
        }
        int width = (int) Math.ceil(textWidth) + itemHeight + getPaddingLeft() + getPaddingRight();
        int contentHeight = curved ? (int) Math.ceil(2 * radius()) : itemHeight * VISIBLE_ITEM_COUNT;
        int height = contentHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        if (curtain) {
            canvas.drawRect(getPaddingLeft(), centerY - itemHeight / 2f,
                    getWidth() - getPaddingRight(), centerY + itemHeight / 2f, curtainPaint);
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baselineShift = -(fm.ascent + fm.descent) / 2f;
        int middle = Math.round(scrollY / (float) itemHeight);
        int half = VISIBLE_ITEM_COUNT / 2 + 1;
        for (int position = middle - half; position <= middle + half; position++) {
            if (position < 0 || position >= data.size()) {
                continue;
            }
            float offset = position * itemHeight - scrollY;
            float y = centerY + offset;
            float scale = 1f;
            int alpha = 255;
            if (curved) {
                double angle = offset / radius();
                if (Math.abs(angle) >= Math.PI / 2) {
                    continue;
                }
                y = centerY + (float) (radius() * Math.sin(angle));
                scale = (float) Math.cos(angle);
                alpha = (int) (255 * scale);
            }
            textPaint.setColor(Math.abs(offset) < itemHeight / 2f ? selectedItemTextColor : itemTextColor);
            textPaint.setAlpha(Math.min(alpha, Color.alpha(textPaint.getColor())));
            canvas.save();
            canvas.scale(1f, scale, centerX, y);
            canvas.drawText(String.valueOf(data.get(position)), centerX, y + baselineShift, textPaint);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || data.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                stopScrolling();
                dragging = false;
                downY = event.getY();
                lastY = downY;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // Counted from the touch-down point, so the wheel follows the finger exactly.
                    scrollY = Math.max(0, Math.min(maxScrollY(), scrollY + (int) (lastY - event.getY())));
                    lastY = event.getY();
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocity = (int) velocityTracker.getYVelocity();
                    if (Math.abs(velocity) > minFlingVelocity) {
                        scroller.fling(0, scrollY, 0, -velocity, 0, 0, 0, maxScrollY());
                        phase = FLING;
                        handler.post(this);
                    } else {
                        settle(Math.round(scrollY / (float) itemHeight));
                    }
                } else {
                    // A tap on a row scrolls that row into the middle.
                    float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
                    settle(currentItemPosition + Math.round((event.getY() - centerY) / itemHeight));
                }
                releaseTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                settle(Math.round(scrollY / (float) itemHeight));
                releaseTracker();
                break;
            default:
                break;
        }
        return true;
    }

    private void releaseTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        dragging = false;
    }

    private void settle(int position) {
        currentItemPosition = clamp(position);
        scroller.startScroll(0, scrollY, 0, currentItemPosition * itemHeight - scrollY, SETTLE_DURATION);
        phase = SETTLE;
        handler.removeCallbacks(this);
        handler.post(this);
    }

    private void stopScrolling() {
        handler.removeCallbacks(this);
        scroller.forceFinished(true);
        phase = IDLE;
    }

    @Override
    public void run() {
        if (phase == IDLE) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            scrollY = scroller.getCurrY();
            invalidate();
            handler.postDelayed(this, 16);
            return;
        }
        scrollY = scroller.getFinalY();
        if (phase == FLING) {
            settle(Math.round(scrollY / (float) itemHeight));
            return;
        }
        phase = IDLE;
        invalidate();
        if (listener != null && currentItemPosition < data.size()) {
            listener.onItemSelected(this, data.get(currentItemPosition), currentItemPosition);
        }
    }
}
