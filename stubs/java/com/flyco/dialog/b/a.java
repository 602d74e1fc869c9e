/*
 * Stand-in for FlycoDialog's OnBtnClickL (not served here), under the obfuscated name the callers
 * use: the listener of one NormalDialog button.
 */
package com.flyco.dialog.b;

public interface a {

	/** The button was pressed (onBtnClick). */
	void a();
}
