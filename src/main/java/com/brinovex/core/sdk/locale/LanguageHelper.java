/*
 * Reads the primary locale of the system or of a given configuration, and reapplies the saved
 * language.
 */
package com.brinovex.core.sdk.locale;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

/**
 * 语言工具
 */
public final class LanguageHelper {

	private LanguageHelper() {
	}

	// 系统语言
	public static Locale getSystemLocale() {
		return getLocale(Resources.getSystem().getConfiguration());
	}

	// 配置中的语言
	public static Locale getLocale(Configuration config) {
		// API 24 and later keep a locale list whose first entry is the preferred one; earlier
		// versions keep a single field.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			return config.getLocales().get(0);
		}
		return config.locale;
	}

	// 应用已保存的语言
	public static void applyLanguage(Context context) {
		LanguageManager.reset(context);
	}
}
