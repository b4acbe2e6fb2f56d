/*
 * Converts between bytes and lowercase hex text. encodeHexStr and toHex give packed digit pairs,
 * formatHexString gives space-separated pairs, and hexToAsciiConverter reads two-digit pairs back
 * as character codes.
 */
package com.king.bluetooth.fastble.utils;

/** Hex text of bytes, and hex-encoded ASCII back to text. */
public class HexUtil {

    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    public static String encodeHexStr(byte[] data) {
        if (data == null) return "";
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            // Masking after the shift drops the sign extension: byte 0xF3 (-13) shifted right by 4
            // gives -1, masked gives 15, so the pair is "f3".
            out[2 * i] = DIGITS[(data[i] >> 4) & 0x0F];
            out[2 * i + 1] = DIGITS[data[i] & 0x0F];
        }
        return new String(out);
    }

    public static String toHex(byte[] data) {
        return encodeHexStr(data);
    }

    /** "0a 1b 2c " form, as the library logs frames. */
    public static String formatHexString(byte[] data) {
        // Null or empty input gives null here, unlike encodeHexStr, which gives an empty string.
        if (data == null || data.length < 1) return null;
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(DIGITS[(b >> 4) & 0x0F]).append(DIGITS[b & 0x0F]).append(' ');
        }
        // trim removes the space after the last pair, so bytes 0a 1b 2c come out as "0a 1b 2c".
        return sb.toString().trim();
    }

    /** "414243" → "ABC"; NUL characters are dropped. */
    public static String hexToAsciiConverter(String hex) {
        if (hex == null) return "";
        StringBuilder sb = new StringBuilder();
        // Pairs are read from the start, and a trailing odd digit is ignored; a pair that is not
        // hex makes parseInt throw NumberFormatException.
        for (int i = 0; i + 1 < hex.length(); i += 2) {
            int c = Integer.parseInt(hex.substring(i, i + 2), 16);
            if (c != 0) sb.append((char) c);
        }
        return sb.toString();
    }
}
