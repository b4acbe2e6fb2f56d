/*
 * Byte constants for the neck device's message protocol: two frame header bytes, operation source
 * codes, voice and vibration switch values, voice and temperature levels, and mode numbers, plus
 * an enum for the direction of a command.
 */
package com.king.bluetooth.protocol.neck.message;

/**
 * 协议常量
 */
public class Constant {
    /**
     * Direction
     * 定义命令的方向
     */
    public enum Direction {
        //主命令
        MasterSlave,
        //从命令
        SlaveMaster
    }

    /**
     * The (byte) cast is needed because 0xAB is 171, above the byte maximum of 127, so the stored
     * value is -85; 0xBC likewise becomes -68.
     */
    public static final byte MSG_HEADER0 = (byte) 0xAB;
    public static final byte MSG_HEADER1 = (byte) 0xBC;
    public static final byte OPERATION_SOURCE_MCU = (byte) 0x01;
    public static final byte OPERATION_SOURCE_WXMP = (byte) 0x02;
    public static final byte OPERATION_SOURCE_APP = (byte) 0x03;
    public static final byte ONLY_VOICE_ON = (byte) 0x01;
    public static final byte ONLY_VOICE_CLOSE = (byte) 0x00;

    /**
     * 0x11 is the bitwise OR of ONLY_VIBRATE_ON (0x10) and ONLY_VOICE_ON (0x01), so vibration sits
     * in the high nibble and voice in the low nibble.
     */
    public static final byte VOICE_VIBRATE_ON = (byte) 0x11;
    public static final byte VOICE_VIBRATE_OFF = (byte) 0x00;
    public static final byte ONLY_VIBRATE_ON = (byte) 0x10;

    /**
     * 只有声音时的强度
     */
    public static final byte ONLY_VOICE_LOW = (byte) 0x01;
    public static final byte ONLY_VOICE_MID = (byte) 0x02;
    public static final byte ONLY_VOICE_HIGH = (byte) 0x03;


    /**
     * 震动强度
     */
    public static final byte VIBRATION_OFF = (byte) 0x00;
    public static final byte VIBRATION_1 = (byte) 0x01;



    /**
     * 温度强度
     */
    public static final byte TEMPERATURE_CLOSE = (byte) 0x00;
    /**
     * These levels step through the high nibble (0x10, 0x20, 0x30), while the voice levels use the
     * low nibble (0x01 to 0x03).
     */
    public static final byte TEMPERATURE_LOW = (byte) 0x10;
    public static final byte TEMPERATURE_MEDIUM = (byte) 0x20;
    public static final byte TEMPERATURE_HIGH = (byte) 0x30;

    public static final byte MODEL_1 = (byte) 0x01;
    public static final byte MODEL_2 = (byte) 0x02;
    public static final byte MODEL_3 = (byte) 0x03;
    public static final byte MODEL_4 = (byte) 0x04;
    public static final byte ZERO = (byte) 0x0;
}
