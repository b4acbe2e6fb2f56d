/*
 * Gives the two notification switch states, each with an int code and a display text.
 */
package com.landanex.device.newStructure.enums;

import org.jetbrains.annotations.NotNull;

public enum NotificationStopOrStartType {
    /**
     * Code 1 and text 打开 (open) turn notifications on; code 0 and text 关闭 (close) turn them off.
     */
    OPEN_NOTIFICATION(1,"打开"),
    STOP_NOTIFICATION(0,"关闭");

    private final int type;
    @NotNull
    private final String desc;

    NotificationStopOrStartType(int type, String desc) {
        this.type = type;
        this.desc = desc;
    }



    @NotNull
    public final String getDesc() {
        return this.desc;
    }

    public final int getType() {
        return this.type;
    }
}
