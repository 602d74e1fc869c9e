/*
 * Stand-in for FlycoDialog's CornerUtils (not served here): rounded backgrounds for dialogs and
 * their buttons.
 */
package com.flyco.dialog.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public class CornerUtils {

	/** A fill of bgColor with all corners rounded by radius (px). */
	public static Drawable cornerDrawable(int bgColor, float radius) {
		GradientDrawable d = new GradientDrawable();
		d.setColor(bgColor);
		d.setCornerRadius(radius);
		return d;
	}

	/**
	 * normalColor, or pressColor while pressed, for a button in a dialog's bottom row.
	 * position 0 rounds the bottom-left corner (left button), 1 the bottom-right (right button),
	 * -1 both (single button); any other position keeps square corners.
	 */
	public static StateListDrawable btnSelector(float radius, int normalColor, int pressColor, int position) {
		StateListDrawable s = new StateListDrawable();
		s.addState(new int[]{android.R.attr.state_pressed}, bottomCorners(pressColor, radius, position));
		s.addState(new int[]{}, bottomCorners(normalColor, radius, position));
		return s;
	}

	private static Drawable bottomCorners(int color, float r, int position) {
		float left = position == 0 || position == -1 ? r : 0;
		float right = position == 1 || position == -1 ? r : 0;
		GradientDrawable d = new GradientDrawable();
		d.setColor(color);
		// top-left, top-right, bottom-right, bottom-left (x and y radius each)
		d.setCornerRadii(new float[]{0, 0, 0, 0, right, right, left, left});
		return d;
	}
}
