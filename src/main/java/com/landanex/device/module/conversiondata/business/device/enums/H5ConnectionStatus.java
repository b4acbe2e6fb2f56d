/*
 * Enumerates three connection states: disconnected, connecting and connected. Their keys 0, 1 and
 * 2 happen to equal the ordinals, but nothing ties them together if constants are reordered. There
 * is no lookup from key to constant.
 */
package com.landanex.device.module.conversiondata.business.device.enums;

import org.jetbrains.annotations.NotNull;

public enum H5ConnectionStatus {
    STATUS_DISCONNECT(0,"已断开"),
    STATUS_CONNECTING(1,"正在连接中"),
    STATUS_CONNECTED(2,"已连接"),
    ;


    private final int type;

    @NotNull
    private final String desc;

    H5ConnectionStatus(int type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    public final int getKey() {
        return this.type;
    }

    @NotNull
    public final String getValue() {
        return this.desc;
    }
}
