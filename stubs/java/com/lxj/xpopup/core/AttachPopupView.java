/*
 * Stand-in for XPopup's AttachPopupView (not served here): a popup whose content sits just below
 * the view given to XPopup.Builder's atView (above it when there is no room below), left edges
 * aligned and kept on screen.
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.View;

public abstract class AttachPopupView extends BasePopupView {

	public AttachPopupView(Context context) {
		super(context);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		View content = getPopupContentView();
		if (content == null || atView == null) {
			return;
		}
		int[] anchor = new int[2];
		atView.getLocationOnScreen(anchor);
		int[] self = new int[2];
		getLocationOnScreen(self);
		int w = content.getMeasuredWidth();
		int h = content.getMeasuredHeight();
		int x = Math.max(0, Math.min(anchor[0] - self[0], getWidth() - w));
		int y = anchor[1] - self[1] + atView.getHeight();
		if (y + h > getHeight()) {
			y = Math.max(0, anchor[1] - self[1] - h);
		}
		content.layout(x, y, x + w, y + h);
	}
}
