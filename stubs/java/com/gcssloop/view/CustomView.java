/*
 * Stand-in for com.gcssloop.view.CustomView (GcsSloop's custom view base), which is not served
 * here. Written from this project's callers only: a View that hands its subclasses a ready paint and
 * text paint under the library's field names mDeafultPaint (its own spelling) and mDefaultTextPaint;
 * the subclass sets the paints up and draws with them.
 */
package com.gcssloop.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

public class CustomView extends View {

    /** The default paint. */
    protected Paint mDeafultPaint;
    /** The default text paint. */
    protected TextPaint mDefaultTextPaint;

    public CustomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDeafultPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDefaultTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    }
}
