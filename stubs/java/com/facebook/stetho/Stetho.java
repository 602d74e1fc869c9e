/*
 * Stand-in for Stetho (not served here). Stetho is a bridge to a desktop debugger, which this
 * build does not have, so initialising it sets up nothing.
 */
package com.facebook.stetho;

import android.content.Context;

public class Stetho {

	public static void initializeWithDefaults(Context context) {
	}
}
