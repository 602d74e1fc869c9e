/*
 * Stand-in for EasyPopup (not served here): a PopupWindow holding a layout, set up with a chain
 * and apply(), shown by its anchor view.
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

public class EasyPopup {

	/** Gets the content view once, when the popup is built. */
	public interface OnViewListener {

		void initViews(View view, EasyPopup popup);
	}

	private final Context context;
	private int layoutId;
	private OnViewListener viewListener;
	private PopupWindow.OnDismissListener dismissListener;
	private View anchor;
	private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
	private boolean dimEnable;
	private int dimColor = Color.BLACK;
	private float dimValue = 0.7f;
	private PopupWindow window;
	private ColorDrawable dim;

	private EasyPopup(Context context) {
		this.context = context;
	}

	public static EasyPopup create(Context context) {
		return new EasyPopup(context);
	}

	/** A layout resource. */
	public EasyPopup setContentView(int layoutId) {
		this.layoutId = layoutId;
		return this;
	}

	public EasyPopup setOnViewListener(OnViewListener listener) {
		this.viewListener = listener;
		return this;
	}

	public EasyPopup setOnDismissListener(PopupWindow.OnDismissListener listener) {
		this.dismissListener = listener;
		return this;
	}

	/** In px. */
	public EasyPopup setWidth(int width) {
		this.width = width;
		return this;
	}

	public EasyPopup setAnchorView(View anchor) {
		this.anchor = anchor;
		return this;
	}

	public EasyPopup setBackgroundDimEnable(boolean enable) {
		this.dimEnable = enable;
		return this;
	}

	public EasyPopup setDimColor(int color) {
		this.dimColor = color;
		return this;
	}

	/** 0..1. */
	public EasyPopup setDimValue(float value) {
		this.dimValue = value;
		return this;
	}

	/** Builds the popup and hands its content to the OnViewListener. */
	public EasyPopup apply() {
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
			viewListener.initViews(content, this);
		}
		return this;
	}

	/** Below the anchor view, left edges aligned. */
	public void showAsDropDown() {
		dimBehind();
		window.showAsDropDown(anchor);
	}

	/**
	 * yGravity: 0 centre, 1 above, 2 below, 3 top edges aligned, 4 bottom edges
	 * aligned; xGravity: 0 centre, 1 left of, 2 right of, 3 left edges aligned, 4 right edges
	 * aligned; then moved by x and y (px).
	 */
	public void showAtAnchorView(View anchor, int yGravity, int xGravity, int x, int y) {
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

	public void dismiss() {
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
