/*
 * Draws a diagram that links four icons placed at the top-left, bottom-left, center and right
 * edge, with a direction arrow and a value on each link. onSizeChanged places the icons from the
 * view size. setData stores the values and unit and requests a redraw. onDraw builds the upper
 * connector path and mirrors it vertically to get the lower one. The sign of each value picks the
 * arrow image, and only its magnitude is printed.
 */
package com.zenvanix.app.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.gcssloop.view.CustomView;
import com.zenvanix.app.R;

public class RealTimeView extends CustomView {

    /**
     * Decoded once per view in field initializers, which run after super(...) returns, so
     * getResources() is available.
     */
    private final Bitmap energyIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_energy);
    private final Bitmap batteryIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_battery);
    private final Bitmap houseIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_house);
    private final Bitmap powerIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_power);
    private final Bitmap arrowRight = BitmapFactory.decodeResource(getResources(), R.drawable.ic_direction_right);
    private final Bitmap arrowLeft = BitmapFactory.decodeResource(getResources(), R.drawable.ic_direction_left);

    /**
     * Top-left corners of the four icons in view pixels, set in onSizeChanged before the first
     * draw.
     */
    private int energyX, energyY;
    private int batteryX, batteryY;
    private int houseX, houseY;
    private int powerX, powerY;

    /**
     * Signed values. gridValue labels the center-to-right link, and houseValue only labels the
     * center icon.
     */
    private float energyValue, batteryValue, houseValue, gridValue;
    private int batteryPercent;
    private String unit;

    private Path path;
    private TextPaint textPaint;

    public RealTimeView(Context context) {
        this(context, null);
    }

    public RealTimeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RealTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // mDeafultPaint comes from CustomView. Here it becomes a 2 px anti-aliased stroke in
        // colorButtonPrimary, used for the lines and the icon bitmaps.
        mDeafultPaint.setColor(ContextCompat.getColor(context, R.color.colorButtonPrimary));
        mDeafultPaint.setStrokeWidth(2);
        mDeafultPaint.setStyle(Paint.Style.STROKE);
        mDeafultPaint.setAntiAlias(true);

        path = new Path();

        textPaint = new TextPaint();
        // 8 sp text, converted to pixels for the TextPaint.
        textPaint.setTextSize(SizeUtils.sp2px(8));
        textPaint.setFakeBoldText(false);
        textPaint.setColor(ContextCompat.getColor(context, R.color.white));
        textPaint.setAntiAlias(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //左上角
        energyX = 0;
        energyY = 0;
        //左下角
        batteryX = 0;
        // Bottom-aligned: a height of 300 with a 60 px icon gives batteryY 240.
        batteryY = getHeight() - batteryIcon.getHeight();
        //中间
        houseX = (getWidth() - houseIcon.getWidth()) / 2;
        houseY = (getHeight() - houseIcon.getHeight()) / 2;
        //右边
        powerX = getWidth() - powerIcon.getWidth();
        powerY = (getHeight() - powerIcon.getHeight()) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.save();

        // The path is reused across draws and reset first, so segments from earlier frames do not
        // pile up.
        path.reset();
        // Upper connector: from the top-left icon's right edge at its mid-height across to
        // houseX/2, then down a vertical at houseX/2 + 40 with 40 px-radius arc corners, then
        // right to the center icon's left edge at its mid-height.
        path.moveTo(energyIcon.getWidth(), energyIcon.getHeight() / 2);
        path.lineTo(houseX / 2, energyIcon.getHeight() / 2);

        RectF top = new RectF(houseX / 2 - 40, energyIcon.getHeight() / 2, houseX / 2 + 40, energyIcon.getHeight() / 2 + 80);
        // forceMoveTo true starts each arc as a new contour, so no straight segment joins it to
        // the previous point.
        path.arcTo(top, 0, -90, true);

        path.moveTo(houseX / 2 + 40, energyIcon.getHeight() / 2 + 40);
        path.lineTo(houseX / 2 + 40, houseY + houseIcon.getHeight() / 2 - 40);

        RectF bottom = new RectF(houseX / 2 + 40, houseY + houseIcon.getHeight() / 2 - 80, houseX / 2 + 120, houseY + houseIcon.getHeight() / 2);
        path.arcTo(bottom, 180, -90, true);
        path.moveTo(houseX / 2 + 80, houseY + houseIcon.getHeight() / 2);
        path.lineTo(houseX, houseY + houseIcon.getHeight() / 2);

        canvas.drawPath(path, mDeafultPaint);

        // This link is not part of path, so the mirrored copy below does not repeat it.
        canvas.drawLine(houseX + houseIcon.getWidth(),
                houseY + houseIcon.getHeight() / 2,
                powerX,
                houseY + houseIcon.getHeight() / 2,
                mDeafultPaint
        );

        canvas.restore();

        canvas.save();
        // Flipping about the view's horizontal center turns the upper connector into one that runs
        // from the bottom-left icon to the center icon. It lines up when the top-left and
        // bottom-left icons have equal heights.
        canvas.scale(1, -1, getWidth() / 2, getHeight() / 2);
        canvas.drawPath(path, mDeafultPaint);
        canvas.restore();

        canvas.save();
        //画箭头
        if (energyValue < 0) {
            // Both branches use arrowRight's size for the position, so either image lands at
            // houseX/4 plus half an arrow width, about halfway along the horizontal part of the
            // link.
            canvas.drawBitmap(arrowLeft, houseX / 4 + arrowRight.getWidth() / 2, (energyIcon.getHeight() - arrowRight.getHeight()) / 2, mDefaultTextPaint);
        } else {
            canvas.drawBitmap(arrowRight, houseX / 4 + arrowRight.getWidth() / 2, (energyIcon.getHeight() - arrowRight.getHeight()) / 2, mDefaultTextPaint);
        }
        //画文字
        String text = Math.abs(energyValue) + unit;
        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        canvas.drawText(text, houseX / 4 + arrowRight.getWidth() / 2, energyIcon.getHeight() + arrowRight.getHeight() / 2 - bounds.height(), textPaint);

        if (batteryValue < 0) {
            canvas.drawBitmap(arrowLeft, houseX / 4 + arrowRight.getWidth() / 2, batteryY + (batteryIcon.getHeight() - arrowRight.getHeight()) / 2, mDefaultTextPaint);
        } else {
            canvas.drawBitmap(arrowRight, houseX / 4 + arrowRight.getWidth() / 2, batteryY + (batteryIcon.getHeight() - arrowRight.getHeight()) / 2, mDefaultTextPaint);
        }
        text = Math.abs(batteryValue) + unit;
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        canvas.drawText(text, houseX / 4 + arrowRight.getWidth() / 2, batteryY + (batteryIcon.getHeight() - arrowRight.getHeight()) / 2 - bounds.height(), textPaint);

        if (gridValue < 0) {
            canvas.drawBitmap(arrowLeft, (powerX - houseX) / 2 + houseX + arrowRight.getWidth() / 2, houseY + (houseIcon.getHeight() - arrowRight.getHeight()) / 2, mDefaultTextPaint);
        } else {
            canvas.drawBitmap(arrowRight, (powerX - houseX) / 2 + houseX + arrowRight.getWidth() / 2, houseY + (houseIcon.getHeight() - arrowRight.getHeight()) / 2, mDefaultTextPaint);
        }
        text = Math.abs(gridValue) + unit;
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        canvas.drawText(text, (powerX - houseX) / 2 + houseX + arrowRight.getWidth() / 2, houseY + (houseIcon.getHeight() - arrowRight.getHeight()) / 2 - bounds.height(), textPaint);
        canvas.restore();

        // Math.abs on the int, so a batteryPercent of -30 prints as 30%.
        text = Math.abs(batteryPercent) + "%";
        Rect iconLabelBounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), iconLabelBounds);
        // Centered over the battery icon by halving the difference between the icon width and the
        // text width.
        canvas.drawText(text, (batteryIcon.getWidth() - iconLabelBounds.width()) / 2, batteryY - iconLabelBounds.height(), textPaint);
        text = Math.abs(houseValue) + unit;
        textPaint.getTextBounds(text, 0, text.length(), iconLabelBounds);
        canvas.drawText(text, houseX + (houseIcon.getWidth() - iconLabelBounds.width()) / 2, houseY - iconLabelBounds.height(), textPaint);

        // Icons are drawn after the lines and labels, so they paint over any overlap.
        canvas.drawBitmap(energyIcon, energyX, energyY, mDeafultPaint);
        canvas.drawBitmap(batteryIcon, batteryX, batteryY, mDeafultPaint);
        canvas.drawBitmap(houseIcon, houseX, houseY, mDeafultPaint);
        canvas.drawBitmap(powerIcon, powerX, powerY, mDeafultPaint);
    }

    /**
     * Grid comes before house in the parameters, unlike the field order. invalidate() schedules
     * onDraw with the new values.
     */
    public void setData(float energyValue, float batteryValue, float gridValue, float houseValue, int batteryPercent, String unit) {
        this.energyValue = energyValue;
        this.batteryValue = batteryValue;
        this.gridValue = gridValue;
        this.houseValue = houseValue;
        this.batteryPercent = batteryPercent;
        this.unit = unit;
        invalidate();
    }
}
