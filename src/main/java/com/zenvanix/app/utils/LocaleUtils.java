/*
 * Stores the user's language choice in preferences and resolves it to a Locale. When no recognised
 * choice is stored, it falls back to a locale taken from the system or from a configuration
 * change.
 */
package com.zenvanix.app.utils;

import android.content.Context;
import android.content.res.Configuration;

import com.brinovex.core.sdk.locale.LanguageHelper;

import java.util.Locale;

public final class LocaleUtils {

    /**
     * Stays null until initLocale or updateLocale runs, so getLocale can return null before then
     * if no language is saved.
     */
    private static Locale currentLocale = null;

    public static String getSavedLanguage() {
        return com.blankj.utilcode.util.SPUtils.getInstance("ZenvanixPrefs").getString("lang_key", "");
    }

    public static Locale getLocale() {
        // Only "en-US" and "zh-CN" are recognised, ignoring case. The empty default and any other
        // value fall through to currentLocale.
        String language = getSavedLanguage();
        if ("en-US".equalsIgnoreCase(language))
            return Locale.US;
        else if ("zh-CN".equalsIgnoreCase(language))
            return Locale.SIMPLIFIED_CHINESE;
        return currentLocale;
    }

    public static void initLocale() {
        currentLocale = LanguageHelper.getSystemLocale();
    }

    public static void updateLocale(Configuration newConfig) {
        currentLocale = LanguageHelper.getLocale(newConfig);
    }

    public static void setLanguage(Context ctx, String language) {
        // The language is written under the same key that getLocale reads, and applyLanguage is
        // called after the write.
        com.blankj.utilcode.util.SPUtils.getInstance("ZenvanixPrefs").put("lang_key", language);
        LanguageHelper.applyLanguage(ctx);
    }

}
