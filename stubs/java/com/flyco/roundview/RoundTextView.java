/*
 * Stand-in for FlycoRoundView's RoundTextView (not served here): the one caller only binds it
 * from a layout (the constructor a layout calls) and sets a click listener, so it is a plain TextView; a layout gives it its
 * rounded look with an ordinary android:background.
 */
package com.flyco.roundview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class RoundTextView extends AppCompatTextView {

	/**
	 * The attributes are passed on to TextView only. The library's RoundTextView also reads its
	 * own rounded-look attributes (corner radius, stroke, background colours), which this stub
	 * ignores.
	 */
	public RoundTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
