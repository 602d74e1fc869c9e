/*
 * Stand-in for XPopup's KeyboardUtils (not served here).
 */
package com.lxj.xpopup.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

	/**
	 * Focuses the view and opens the soft keyboard for it. Done on the view's own
	 * thread, as a view may only be touched there.
	 */
	public static void showSoftInput(final View view) {
		view.post(new Runnable() {
			@Override
			public void run() {
				view.requestFocus();
				InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(view, 0);
			}
		});
	}
}
