package com.king.bluetooth.fastble.exception;

/**
 * A failed BLE operation: a code and a description. Codes: 100 timeout, 101 GATT status,
 * 102 other, 106 not connected / disconnected, 109 GATT refused a characteristic write.
 */
public class BleException extends Exception {

    public static final int ERROR_CODE_TIMEOUT = 100;
    public static final int ERROR_CODE_GATT = 101;
    public static final int ERROR_CODE_OTHER = 102;
    public static final int ERROR_CODE_DISCONNECT = 106;
    public static final int ERROR_CODE_GATT_WRITE = 109;

    private final int code;
    private final String description;

    public BleException(int code, String description) {
        super(description);
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "BleException{code=" + code + ", description='" + description + "'}";
    }
}
