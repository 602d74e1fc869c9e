/*
 * Returns the MD5 digest of a string, with an optional salt appended, as lowercase hex text, or an
 * empty string for empty input.
 */
package com.brinovex.core.sdk.encrypt.oneway;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5加密算
 *
 */
public class MD5Util {
    public static String md5(@NonNull String src) {

        // The unsalted form is the salted one with an empty salt.
        return TextUtils.isEmpty(src) ? "" : md5(src, "");
    }

    public static String md5(@NonNull String src, String salt) {

        if (TextUtils.isEmpty(src))
            return "";
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // The salt goes after the source text, and getBytes uses the platform default charset.
            byte[] b = md5.digest((src + salt).getBytes());
            String ret = "";
            for (byte value : b) {
                // Masking maps a negative byte such as -1 to 255 before hex conversion.
                int temp = value & 0xff;
                // 小于16的值只有一位十六进制数，需补0
                String pre = "";
                // Pads single digits, e.g. 10 gives "0a", so each byte yields two characters and
                // the digest 32.
                if (Integer.toHexString(temp).length() == 1) {
                    pre = "0";
                }
                ret += pre + Integer.toHexString(temp);
            }

            return ret;
        } catch (NoSuchAlgorithmException e) {

            e.printStackTrace();
        }

        return "";
    }
}
