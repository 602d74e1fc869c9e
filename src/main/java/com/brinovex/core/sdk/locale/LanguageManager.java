/*
 * Applies the locale from a registered LocaleProvider in two ways: reset changes a context's
 * resources in place, and wrap returns a new context built on a copied configuration. Both read
 * the same static provider, so setLocaleProvider must run before init or wrap for either to have
 * an effect.
 */
package com.brinovex.core.sdk.locale;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * 国际化: 把 LocaleProvider 给出的语言应用到上下文的配置上.
 */
public final class LanguageManager {

	public interface LocaleProvider {
		Locale getLocale();
	}

	/**
	 * Stays null until setLocaleProvider is called. While it is null, or while the provider
	 * returns null, reset and wrap change nothing.
	 */
	private static LocaleProvider localeProvider;

	private LanguageManager() {
	}

	public static void setLocaleProvider(LocaleProvider provider) {
		localeProvider = provider;
	}

	// 应用启动时调用
	public static void init(Context context) {
		reset(context);
	}

	// 把当前语言应用到上下文的资源上
	public static void reset(Context context) {
		Locale locale = getLocale();
		if (locale == null) {
			return;
		}
		// Also sets the JVM default locale, so code that formats with Locale.getDefault follows
		// the chosen language.
		Locale.setDefault(locale);
		Resources resources = context.getResources();
		Configuration config = resources.getConfiguration();
		config.setLocale(locale);
		resources.updateConfiguration(config, resources.getDisplayMetrics());
	}

	// 包装 Activity 的基础上下文
	public static Context wrap(Context base) {
		Locale locale = getLocale();
		if (locale == null) {
			return base;
		}
		// The copy leaves the base context's own configuration untouched; only the returned
		// context uses the new locale.
		Configuration config = new Configuration(base.getResources().getConfiguration());
		config.setLocale(locale);
		return base.createConfigurationContext(config);
	}

	private static Locale getLocale() {
		return localeProvider == null ? null : localeProvider.getLocale();
	}
}
