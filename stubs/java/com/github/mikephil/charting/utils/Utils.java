/*
 * Stand-in for com.github.mikephil.charting.utils.Utils (MPAndroidChart), which is not served here.
 * Written from this project's callers only.
 */
package com.github.mikephil.charting.utils;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Locale;

public final class Utils {

    private Utils() {
    }

    /**
     * The number rounded to digitCount decimals, with the locale's grouping separator when
     * separateThousands is set: 1234567.8f, 0, true gives "1,234,568" in English.
     */
    public static String formatNumber(float number, int digitCount, boolean separateThousands) {
        NumberFormat format = NumberFormat.getNumberInstance(Locale.getDefault());
        format.setGroupingUsed(separateThousands);
        format.setMinimumFractionDigits(digitCount);
        format.setMaximumFractionDigits(digitCount);
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(number);
    }
}
