/*
 * Maps notification switches to string type codes: the master switch "1", SMS "4", phone calls "5"
 * and other apps "17", each with a Chinese label.
 */
package com.landanex.business.enums;

import org.jetbrains.annotations.NotNull;

/**
 * 消息推送，通知开关
 */
public enum NotificationUniKeyType {

    MAIN_NOTIFICATION("1","总消息通知开关"),
    SMS_NOTIFICATION("4","短信"),
    TELE_PHONE_NOTIFICATION("5","电话"),
    OTHERS_NOTIFICATION("17","其他应用");

    /**
     * Codes are strings with gaps between them, so find a constant by comparing getType rather
     * than by index.
     */
    @NotNull
    private final String type;

    @NotNull
    private final String desc;

    NotificationUniKeyType(String type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    @NotNull
    public final String getDesc() {
        return desc;
    }

    @NotNull
    public final String getType() {
        return type;
    }
}
