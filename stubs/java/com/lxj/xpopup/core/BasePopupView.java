/*
 * Stand-in for XPopup's BasePopupView (not served here), under the obfuscated names the callers
 * use. The popup is this full-screen view, dimmed, held by a plain Dialog window; it holds the
 * subclass's layout (getImplLayoutId). On first show a() (initPopupContent) inflates that layout
 * and i() (onCreate) runs; p() (onShow) runs once the popup is on screen and o() (onDismiss) once
 * it is gone. A tap outside the content or the back key dismisses it.
 */
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {

	/** Set by XPopup.Builder: the view an attached popup sits by, and the content's largest height. */
	public View atView;
	public int maxHeight;

	private View contentView;
	private Dialog host;
	private boolean created;
	private boolean showing;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public BasePopupView(Context context) {
		super(context);
		setBackgroundColor(0x7F000000);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				l();
			}
		});
	}

	/** The layout shown in the popup. */
	protected abstract int getImplLayoutId();

	/** The inflated getImplLayoutId() layout, from a() on. */
	public View getPopupContentView() {
		return contentView;
	}

	/** initPopupContent: inflates the layout into the popup (first show only). */
	protected void a() {
		contentView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
		// taps on the content stay in the content instead of reaching the outside-tap dismiss
		contentView.setClickable(true);
		addView(contentView);
	}

	/** onCreate: runs once, after a(), on first show. */
	protected void i() {
	}

	/** onShow: runs each time the popup has come on screen. */
	protected void p() {
	}

	/** onDismiss: runs each time the popup has gone. */
	protected void o() {
	}

	/** show */
	public void e() {
		if (showing) {
			return;
		}
		if (host == null) {
			host = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
			host.setContentView(this);
			host.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					showing = false;
					o();
				}
			});
		}
		if (!created) {
			a();
		}
		showing = true;
		host.show();
		if (!created) {
			created = true;
			i();
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (showing) {
					p();
				}
			}
		});
	}

	/** dismiss */
	public void l() {
		if (showing) {
			showing = false;
			host.dismiss();
		}
	}

	/** isShow */
	public boolean n() {
		return showing;
	}

	/** isShow, under the name a caller uses. */
	public boolean isShowing() {
		return n();
	}

	/** dismiss, under the name a caller uses. */
	public void dismiss() {
		l();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (maxHeight > 0 && contentView != null && contentView.getMeasuredHeight() > maxHeight) {
			contentView.measure(MeasureSpec.makeMeasureSpec(contentView.getMeasuredWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY));
		}
	}
}
