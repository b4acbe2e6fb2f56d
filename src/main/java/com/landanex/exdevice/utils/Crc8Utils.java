package com.landanex.exdevice.utils;

/**
 * CRC-8 of the AoJi blood-pressure frames: reflected form of polynomial 0x31 (0x8C), initial
 * value 0, no final xor (CRC-8/MAXIM).
 */
public final class Crc8Utils {

    private Crc8Utils() {
    }

    public static int computeCrc8Reflected8c(byte[] bytes, int offset, int length) {
        int crc = 0;
        for (int i = offset; i < offset + length; i++) {
            crc ^= bytes[i] & 0xFF;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x01) != 0 ? (crc >>> 1) ^ 0x8C : crc >>> 1;
            }
        }
        return crc & 0xFF;
    }
}
