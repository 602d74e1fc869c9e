/*
 * Stand-in for FlycoDialog's BaseDialog (not served here), under the obfuscated names the callers
 * use. A plain android.app.Dialog without a title bar or window frame: a subclass builds its view
 * in a() (onCreateView), which is shown on first show; b() (setUiBeforShow) runs before every
 * show; the window is a() (widthScale) of the screen width wide.
 */
package com.flyco.dialog.d.a;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public abstract class a<T extends a<T>> extends Dialog {

	/** The context the dialog was made with (mContext). */
	protected Context b_3;

	private float widthScale = 1f;

	public a(Context context) {
		this(context, false);
	}

	/**
	 * isPopupStyle only tunes the real library's window placement; this stand-in places every
	 * dialog the same way.
	 */
	public a(Context context, boolean isPopupStyle) {
		super(context);
		b_3 = context;
	}

	/** onCreateView: the dialog's whole view. */
	public abstract View a();

	/** setUiBeforShow: fills and wires the view; runs before every show. */
	public abstract void b();

	/** widthScale: window width as a share of the screen width (0..1). */
	@SuppressWarnings("unchecked")
	public T a(float widthScale) {
		this.widthScale = widthScale;
		return (T) this;
	}

	/** dp2px */
	public int b(float dp) {
		return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				b_3.getResources().getDisplayMetrics()) + 0.5f);
	}

	/** superDismiss: closes the dialog at once. */
	public void c() {
		super.dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(a());
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	@Override
	protected void onStart() {
		super.onStart();
		b();
		int width = (int) (b_3.getResources().getDisplayMetrics().widthPixels * widthScale);
		getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
	}
}
