/*
 * Converts between bytes and hex text without state. An empty input gives an empty result both
 * ways, and a null input throws when its length is read.
 */
package com.brinovex.core.sdk.util;

/**
 * Hex text codec: encode writes two lower-case hex digits per byte, decode reads them back.
 */
public class EncodingUtils {
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    public static String encode(byte[] data) {
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            // The shift keeps the sign bits of a negative byte and the mask drops them. For byte
            // −1 (0xff), (−1 >> 4) & 0x0f = 15, so both digits are 'f'.
            out[2 * i] = DIGITS[(data[i] >> 4) & 0x0f];
            out[2 * i + 1] = DIGITS[data[i] & 0x0f];
        }
        return new String(out);
    }

    /**
     * Throws IllegalArgumentException for an odd length or a character that is no hex digit.
     */
    public static byte[] decode(char[] data) {
        if ((data.length & 1) != 0) {
            throw new IllegalArgumentException("odd number of hex digits");
        }
        byte[] out = new byte[data.length / 2];
        for (int i = 0; i < out.length; i++) {
            // Character.digit returns −1 for a non-hex character and also accepts upper case, so
            // "7F" and "7f" both give 127.
            int high = Character.digit(data[2 * i], 16);
            int low = Character.digit(data[2 * i + 1], 16);
            if (high < 0 || low < 0) {
                throw new IllegalArgumentException("not a hex digit at " + (2 * i));
            }
            // The cast keeps the low 8 bits, so high 15 and low 15 give 255, which is stored as
            // byte −1.
            out[i] = (byte) ((high << 4) | low);
        }
        return out;
    }
}
