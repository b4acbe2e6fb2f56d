/*
 * Three weak-signal reconnection outcomes, each with an int type equal to its ordinal (0 to 2) and
 * a Chinese description, read through getType and getDesc.
 */
package com.landanex.device.massager.enums;

import org.jetbrains.annotations.NotNull;

/**
 * 设备弱信号断连自动重连状态 0 ：连接失败 1：连接成功  2:设备连接中
 */
public enum BleWeakSignalReconnectionStatus {
    RECONNECTION_STATUS_0(0,"连接失败"),RECONNECTION_STATUS_1(1,"连接成功"),RECONNECTION_STATUS_2(2,"连接中")
    ;

    private final int type;

    public final @NotNull String getDesc() {
        return desc;
    }

    public final int getType() {
        return type;
    }

    private final @NotNull String desc;

    BleWeakSignalReconnectionStatus(int type, String desc) {
        this.type = type;
        this.desc = desc;
    }

}
