/*
 * Stand-in for FlycoDialog's OnBtnClickL (not served here): the listener of one NormalDialog
 * button.
 */
package com.flyco.dialog.listener;

public interface OnBtnClickL {

	/** The button was pressed. */
	void onBtnClick();
}
