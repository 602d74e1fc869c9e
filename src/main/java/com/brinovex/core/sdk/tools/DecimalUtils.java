/*
 * Formats a numeric string with exactly two decimal places.
 */
package com.brinovex.core.sdk.tools;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 数字格式化
 *
 */
public final class DecimalUtils {
    public static final RoundingMode ROUNDING_MODE = RoundingMode.HALF_EVEN;

    /**
     * 数字格式化  0.00
     *
     * @return 格式化后的数字字符串
     * 小数点后保留两位数字。
     */
    public static String format2(String price) {
        // Throws NumberFormatException for null or non-numeric text.
        BigDecimal bigDecimal = new BigDecimal(price);
        // DecimalFormat rounds half-even here, e.g. "1.005" gives "1.00" and "1.015" gives "1.02".
        return new DecimalFormat("0.00").format(bigDecimal);
    }

}
