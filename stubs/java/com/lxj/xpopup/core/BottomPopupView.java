/*
 * Stand-in for XPopup's BottomPopupView (not served here): a popup whose content sits at the
 * bottom of the screen, full width.
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

public abstract class BottomPopupView extends BasePopupView {

	public BottomPopupView(Context context) {
		super(context);
	}

	@Override
	protected void initPopupContent() {
		// This only pins the content to the bottom. The library's bottom popup can also be dragged
		// down to close, which this stub cannot do.
		super.initPopupContent();
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getPopupContentView().getLayoutParams();
		lp.width = FrameLayout.LayoutParams.MATCH_PARENT;
		lp.gravity = Gravity.BOTTOM;
		getPopupContentView().setLayoutParams(lp);
	}
}
