/*
 * Constants for the device: device type strings, device names, a preference key, the GATT service
 * and characteristic UUIDs in BlueToothCharacter, and the frame byte codes in HexCode. Each holder
 * has a private constructor and one static INSTANCE, and its getters just return the static
 * constants, so both access styles give the same values. The message classes read HexCode values
 * as ints and cast them to byte when they build a frame.
 */
package com.king.bluetooth.protocol.neck.rongyao.constants;

import org.jetbrains.annotations.NotNull;

/**
 * 乐摇蓝牙的一些常量值
 */
public final class SofaConstant {
    /**
     * Device type identifiers kept as hex-digit strings; they are compared as text, not parsed
     * here.
     */
    @NotNull
    public static final String BLUETOOTH_BEIGE_GOLD_COLOUR_DEVICE_TYPE = "D829510A00";
    @NotNull
    public static final String BLUETOOTH_CARAMEL_COLOUR_DEVICE_TYPE = "D829510A40";
    @NotNull
    public static final String BLUETOOTH_DELUXE_DEVICE_TYPE = "D829510400";
    @NotNull
    public static final String BLUETOOTH_DEVICE_ALIAS = "S6336MA";
    @NotNull
    public static final String BLUETOOTH_DEVICE_ALIAS_TWO = "S4868AZ";
    @NotNull
    public static final String BLUETOOTH_DEVICE_NAME = "EC9841-LE";
    @NotNull
    public static final String NOT_PROMPTING_ANYMORE_MMKV = "setNotPromptingAnymore";
    /**
     * This is the only instance, because the constructor is private.
     */
    @NotNull
    public static final SofaConstant INSTANCE = new SofaConstant();

    private SofaConstant() {
    }

    /**
     * Each UUID is a 16-bit id (0xFF00 to 0xFF03) expanded onto the Bluetooth base UUID
     * 0000xxxx-0000-1000-8000-00805F9B34FB; the service is FF00, and read, write and notify are
     * FF01, FF02 and FF03.
     */
    public static final class BlueToothCharacter {
        @NotNull
        public static final SofaConstant.BlueToothCharacter INSTANCE = new SofaConstant.BlueToothCharacter();
        @NotNull
        public static final String UUID_SERVICE = "0000FF00-0000-1000-8000-00805F9B34FB";
        @NotNull
        public static final String UUID_NOTIFY = "0000FF03-0000-1000-8000-00805F9B34FB";
        @NotNull
        public static final String UUID_WRITE = "0000FF02-0000-1000-8000-00805F9B34FB";
        @NotNull
        public static final String UUID_READ = "0000FF01-0000-1000-8000-00805F9B34FB";

        private BlueToothCharacter() {
        }

        @NotNull
        public final String getUUID_NOTIFY() {
            return UUID_NOTIFY;
        }

        @NotNull
        public final String getUUID_READ() {
            return UUID_READ;
        }

        @NotNull
        public final String getUUID_SERVICE() {
            return UUID_SERVICE;
        }

        @NotNull
        public final String getUUID_WRITE() {
            return UUID_WRITE;
        }
    }

    /**
     * The codes are ints, so callers must cast them to byte; values above 127 wrap, e.g.
     * FRAME_COMMAND_CMD 160 (0xA0) becomes -96, FRAME_TAIL 183 (0xB7) becomes -73 and
     * FRAME_RESPONSE_FAILED 255 becomes -1, while FRAME_HEAD 123 (0x7B) stays 123.
     */
    public static final class HexCode {
        @NotNull
        public static final SofaConstant.HexCode INSTANCE = new SofaConstant.HexCode();
        public static final int FRAME_HEAD = 123;
        public static final int FRAME_COMMAND_CMD = 160;
        /**
         * The response codes run in sequence from 0xB0 to 0xB3: general response, heartbeat, then
         * the two name responses.
         */
        public static final int FRAME_RESPONSE_CMD = 176;
        public static final int FRAME_RESPONSE_HEART_BEAT_CMD = 177;
        public static final int FRAME_RESPONSE_BLUETOOTH_NAMGE_CMD = 178;
        public static final int FRAME_RESPONSE_SOFA_BLUETOOTH_NAMGE_CMD = 179;
        public static final int FRAME_TAIL = 183;
        public static final int FRAME_HEAD_V2 = 144;
        public static final int FRAME_RESPONSE_FAILED = 255;

        private HexCode() {
        }

        public final int getFRAME_COMMAND_CMD() {
            return FRAME_COMMAND_CMD;
        }

        public final int getFRAME_HEAD() {
            return FRAME_HEAD;
        }

        public final int getFRAME_HEAD_V2() {
            return FRAME_HEAD_V2;
        }

        public final int getFRAME_RESPONSE_BLUETOOTH_NAMGE_CMD() {
            return FRAME_RESPONSE_BLUETOOTH_NAMGE_CMD;
        }

        public final int getFRAME_RESPONSE_CMD() {
            return FRAME_RESPONSE_CMD;
        }

        public final int getFRAME_RESPONSE_FAILED() {
            return FRAME_RESPONSE_FAILED;
        }

        public final int getFRAME_RESPONSE_HEART_BEAT_CMD() {
            return FRAME_RESPONSE_HEART_BEAT_CMD;
        }

        public final int getFRAME_RESPONSE_SOFA_BLUETOOTH_NAMGE_CMD() {
            return FRAME_RESPONSE_SOFA_BLUETOOTH_NAMGE_CMD;
        }

        public final int getFRAME_TAIL() {
            return FRAME_TAIL;
        }
    }
}
