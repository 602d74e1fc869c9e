/*
 * Stand-in for FlycoDialog's OnBtnClickL (not served here), under its real name, which one caller
 * uses beside the obfuscated com.flyco.dialog.b.a. It is that same listener: the dialog
 * calls a(), which runs onBtnClick().
 */
package com.flyco.dialog.listener;

public interface OnBtnClickL extends com.flyco.dialog.b.a {

	void onBtnClick();

	@Override
	default void a() {
		onBtnClick();
	}
}
