package com.landanex.exdevice.utils;

/**
 * Checksum of the WeiCe blood-glucose frames: the 16-bit sum of the bytes (unsigned).
 */
public final class CheckSum {

    private CheckSum() {
    }

    public static int calculate(byte[] bytes) {
        int sum = 0;
        if (bytes != null) {
            for (byte b : bytes) {
                sum += b & 0xFF;
            }
        }
        return sum & 0xFFFF;
    }
}
