/*
 * Three weak-signal reconnection types, each holding an int type equal to its ordinal (0 to 2)
 * plus a Chinese description, exposed by getType and getDesc.
 */
package com.landanex.device.massager.enums;

import org.jetbrains.annotations.NotNull;

/**
 * 设备弱信号断连自动重连类型 0 ：无状态 1：10秒内重连设备  2：60秒重连设备
 */
public enum BleWeakSignalReconnectionType {
    RECONNECTION_TYPE_0(0,"无状态"),RECONNECTION_TYPE_1(1,"10秒内重连设备"),RECONNECTION_TYPE_2(2,"60秒重连设备")
    ;

    private final int type;

    public final @NotNull String getDesc() {
        return desc;
    }

    public final int getType() {
        return type;
    }

    private final @NotNull String desc;

    BleWeakSignalReconnectionType(int type, String desc) {
        this.type = type;
        this.desc = desc;
    }

}
