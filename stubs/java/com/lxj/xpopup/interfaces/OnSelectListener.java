/*
 * Stand-in for XPopup's OnSelectListener (not served here), under its real name, which one caller
 * uses beside the obfuscated com.lxj.xpopup.b.f. It is that same listener: the popup calls
 * a(), which runs onSelect().
 */
package com.lxj.xpopup.interfaces;

public interface OnSelectListener extends com.lxj.xpopup.b.f {

	void onSelect(int position, String text);

	@Override
	default void a(int position, String text) {
		onSelect(position, text);
	}
}
