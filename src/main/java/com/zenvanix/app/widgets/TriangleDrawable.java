/*
 * Draws a filled triangle in a given color across the drawable's bounds, with the apex placed
 * according to direction. draw builds a new anti-aliased Paint and asks createTrianglePath for a
 * new Path on every call, so the shape follows the current bounds.
 */
package com.zenvanix.app.widgets;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TriangleDrawable extends Drawable {
    // 箭头方向
    @ARROWDIRECTION
    private int direction;
    // 前景颜色
    private int color = Color.WHITE;
    @Retention(RetentionPolicy.SOURCE)
    public @interface ARROWDIRECTION{
    }

    /**
     * direction selects the path branch in createTrianglePath; any value other than 12, 13 or 14
     * takes the last branch.
     */
    public TriangleDrawable(int direction, int color) {
        super();
        this.direction = direction;
        this.color = color;
    }

    // 画三角
    @Override
    public void draw(@NonNull Canvas canvas) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(createTrianglePath(),paint);
    }

    // 画路径
    private Path createTrianglePath(){
        // Points use bounds.right and bounds.bottom measured from 0, and the halves use integer
        // division. With right 21 and bottom 10, direction 12 puts the apex at (10, 0) and the
        // base from (0, 10) to (21, 10).
        Rect bounds = getBounds();
        Path path = new Path();
        if(direction == 12){
            path.moveTo(bounds.right/2,0);
            path.lineTo(0,bounds.bottom);
            path.lineTo(bounds.right,bounds.bottom);
            path.close();
            return path;
        } else if(direction == 13){
            path.moveTo(bounds.right/2,bounds.bottom);
            path.lineTo(0,0);
            path.lineTo(bounds.right,0);
            path.close();
            return path;
        } else if(direction == 14){
            path.moveTo(0,bounds.bottom/2);
            path.lineTo(bounds.right,0);
            path.lineTo(bounds.right, bounds.bottom);
            path.close();
            return path;
        } else {
            path.moveTo(bounds.right, bounds.bottom / 2);
            path.lineTo(0,0);
            path.lineTo(0,bounds.bottom);
            path.close();
            return path;
        }
    }


    @Override
    public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }

}
