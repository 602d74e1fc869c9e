/*
 * Converts strings to int or Float, first checking them against a plain decimal pattern and
 * falling back to a default, or to zero, when the text is null, empty, off-pattern or fails to
 * parse.
 */
package com.brinovex.core.sdk.util;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 数字判断
 *
 */
public class NumberUtils {
    public static int toIntOrDefault(String str, int def) {
        // The null check must come first, since Pattern.matcher throws on null.
        if (str == null || TextUtils.isEmpty(str)) {
            return def;
        }
        if (NumberUtils.isNumeric(str)) {
            try {
                // Pattern-valid text can still fail here, e.g. "1.5" or "99999999999", which
                // returns def.
                return Integer.parseInt(str);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return def;
            }
        } else {
            return def;
        }
    }

    public static Float toFloatOrZero(String str) {
        if (str == null || TextUtils.isEmpty(str)) {
            return 0F;
        }
        // Forms such as "1e3" or "+2" fail the pattern and give 0, though Float.valueOf accepts
        // them.
        if (NumberUtils.isNumeric(str)) {
            try {
                return Float.valueOf(str);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return 0F;
            }
        } else {
            return 0F;
        }
    }

    /**
     * 功能描述：判断字符串是否是数字
     */
    public static boolean isNumeric(String str) {
        // Accepts an optional minus, digits and an optional dot with digits: "-12.5" matches, ".5"
        // and "5." do not.
        Pattern pattern = Pattern.compile("-?[0-9]+(\\.[0-9]+)?");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }


}
