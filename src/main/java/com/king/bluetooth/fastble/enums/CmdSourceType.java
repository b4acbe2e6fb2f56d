package com.king.bluetooth.fastble.enums;

/** Who caused a state change that a device reports: the app's command or the device itself. */
public enum CmdSourceType {
    SOURCE_TYPE_APP,
    SOURCE_TYPE_DEVICE
}
