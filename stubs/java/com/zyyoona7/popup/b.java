/*
 * Stand-in for EasyPopup (not served here), under the obfuscated names the callers use: a
 * PopupWindow holding a layout, set up with a chain and b() (apply), shown by its anchor view.
 * While it shows, the screen behind may be dimmed with a colour at a given strength; a tap
 * outside or the back key closes it.
 */
package com.zyyoona7.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class b {

	/** OnViewListener: gets the content view once, when the popup is built. */
	public interface a {

		/** initViews */
		void a(View view, b popup);
	}

	private final Context context;
	private int layoutId;
	private a viewListener;
	private PopupWindow.OnDismissListener dismissListener;
	private View anchor;
	private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
	private boolean dimEnable;
	private int dimColor = Color.BLACK;
	private float dimValue = 0.7f;
	private PopupWindow window;
	private ColorDrawable dim;

	private b(Context context) {
		this.context = context;
	}

	/** create */
	public static b b(Context context) {
		return new b(context);
	}

	/** setContentView (layout resource) */
	public b a(int layoutId) {
		this.layoutId = layoutId;
		return this;
	}

	/** setOnViewListener */
	public b a(a listener) {
		this.viewListener = listener;
		return this;
	}

	/** setOnDismissListener */
	public b a(PopupWindow.OnDismissListener listener) {
		this.dismissListener = listener;
		return this;
	}

	/** setWidth (px) */
	public b b(int width) {
		this.width = width;
		return this;
	}

	/** setAnchorView */
	public b b(View anchor) {
		this.anchor = anchor;
		return this;
	}

	/** setBackgroundDimEnable */
	public b a(boolean enable) {
		this.dimEnable = enable;
		return this;
	}

	/** setDimColor */
	public b c(int color) {
		this.dimColor = color;
		return this;
	}

	/** setDimValue (0..1) */
	public b a(float value) {
		this.dimValue = value;
		return this;
	}

	/** apply: builds the popup and hands its content to the OnViewListener. */
	public b b() {
		View content = LayoutInflater.from(context).inflate(layoutId, null, false);
		window = new PopupWindow(content, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setOutsideTouchable(true);
		window.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (dim != null) {
					((Activity) context).getWindow().getDecorView().getOverlay().remove(dim);
					dim = null;
				}
				if (dismissListener != null) {
					dismissListener.onDismiss();
				}
			}
		});
		if (viewListener != null) {
			viewListener.a(content, this);
		}
		return this;
	}

	/** showAsDropDown: below the anchor view, left edges aligned. */
	public void f() {
		dimBehind();
		window.showAsDropDown(anchor);
	}

	/**
	 * showAtAnchorView. yGravity: 0 centre, 1 above, 2 below, 3 top edges aligned, 4 bottom edges
	 * aligned; xGravity: 0 centre, 1 left of, 2 right of, 3 left edges aligned, 4 right edges
	 * aligned; then moved by x and y (px).
	 */
	public void a(View anchor, int yGravity, int xGravity, int x, int y) {
		View content = window.getContentView();
		content.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		int w = width > 0 ? width : content.getMeasuredWidth();
		int h = content.getMeasuredHeight();
		int aw = anchor.getWidth();
		int ah = anchor.getHeight();
		int dy;
		switch (yGravity) {
			case 1: dy = -(ah + h); break;
			case 2: dy = 0; break;
			case 3: dy = -ah; break;
			case 4: dy = -h; break;
			default: dy = -(ah + h) / 2; break;
		}
		int dx;
		switch (xGravity) {
			case 1: dx = -w; break;
			case 2: dx = aw; break;
			case 3: dx = 0; break;
			case 4: dx = aw - w; break;
			default: dx = (aw - w) / 2; break;
		}
		dimBehind();
		window.showAsDropDown(anchor, dx + x, dy + y);
	}

	/** dismiss */
	public void i() {
		if (window != null) {
			window.dismiss();
		}
	}

	private void dimBehind() {
		if (!dimEnable || dim != null || !(context instanceof Activity)) {
			return;
		}
		View decor = ((Activity) context).getWindow().getDecorView();
		dim = new ColorDrawable(dimColor);
		dim.setBounds(0, 0, decor.getWidth(), decor.getHeight());
		dim.setAlpha((int) (255 * dimValue));
		decor.getOverlay().add(dim);
	}
}
