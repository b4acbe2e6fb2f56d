/*
 * Separates reminders that come from the device (type 1) from practice reminders (type 2).
 */
package com.landanex.business.enums;

import org.jetbrains.annotations.NotNull;

/**
 * 提醒类型
 */
public enum  RemindType {
    DEVICE(1,"设备"),
    TRAIN(2,"练习");

    /**
     * Values start at 1 and are fixed per constant, independent of ordinal().
     */
    private final int type;

    @NotNull
    private final String desc;

    RemindType(int type, String desc) {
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
