/*
 * Stand-in for XPopup's OnSelectListener (not served here), under the obfuscated name the callers
 * use: a list popup reports the chosen row with a().
 */
package com.lxj.xpopup.b;

public interface f {

	/** onSelect */
	void a(int position, String text);
}
