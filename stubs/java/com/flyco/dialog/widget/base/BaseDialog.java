/*
 * Stand-in for FlycoDialog's BaseDialog (not served here). A plain android.app.Dialog without a
 * title bar or window frame: a subclass builds its view in onCreateView(), which is shown on first
 * show; setUiBeforShow() runs before every show; the window is widthScale of the screen width wide.
 */
package com.flyco.dialog.widget.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {

	/** The context the dialog was made with. */
	protected Context mContext;

	private float widthScale = 1f;

	public BaseDialog(Context context) {
		this(context, false);
	}

	/**
	 * isPopupStyle only tunes the real library's window placement; this stand-in places every
	 * dialog the same way.
	 */
	public BaseDialog(Context context, boolean isPopupStyle) {
		super(context);
		mContext = context;
	}

	/** The dialog's whole view. */
	public abstract View onCreateView();

	/** Fills and wires the view; runs before every show. */
	public abstract void setUiBeforShow();

	/** Window width as a share of the screen width (0..1). */
	@SuppressWarnings("unchecked")
	public T widthScale(float widthScale) {
		this.widthScale = widthScale;
		return (T) this;
	}

	protected int dp2px(float dp) {
		return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				mContext.getResources().getDisplayMetrics()) + 0.5f);
	}

	/** Closes the dialog at once. */
	public void superDismiss() {
		super.dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(onCreateView());
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	@Override
	protected void onStart() {
		super.onStart();
		setUiBeforShow();
		int width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * widthScale);
		getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
	}
}
