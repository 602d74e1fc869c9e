/*
 * Stand-in for XPopup's XPopup class (not served here) under the obfuscated name one caller uses
 * beside the real one; its Builder a is XPopup.Builder.
 */
package com.lxj.xpopup;

import android.content.Context;

public class a_2 {

	public static class a extends XPopup.Builder {

		public a(Context context) {
			super(context);
		}
	}
}
