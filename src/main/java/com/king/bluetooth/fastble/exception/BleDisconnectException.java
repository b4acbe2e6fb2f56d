package com.king.bluetooth.fastble.exception;

/** The device is not (or no longer) connected: code 106. */
public class BleDisconnectException extends BleException {

    public BleDisconnectException(String description) {
        super(ERROR_CODE_DISCONNECT, description);
    }
}
