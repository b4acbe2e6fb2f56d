/*
 * Records how the watch pairing screen was reached: by tapping a device found in an automatic
 * search (type 0) or by scanning the watch's QR code (type 1).
 */
package com.landanex.business.enums;

import org.jetbrains.annotations.NotNull;

/**
 * 进入手表配对界面的类型
 */
public enum EnterWatchPairingType {
    //自动搜索设备点击进入
    ENTER_TYPE_AUTOMATIC_SEARCH(0,"自动搜索设备点击进入"),
    //扫描手表二维码进入配对
    ENTER_TYPE_QR_CODE(1,"扫描手表二维码进入配对");

    /**
     * Fixed per constant, so reordering the constants keeps these values.
     */
    private final int type;

    @NotNull
    private final String desc;

    EnterWatchPairingType(int type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    @NotNull
    public final String getDesc() {
        return desc;
    }

    public final int getType() {
        return type;
    }
}
