/*
 * Lists the three watch models from which the personal information editor can be opened, each with
 * an int code and a Chinese label.
 */
package com.landanex.business.enums;

import org.jetbrains.annotations.NotNull;

/**
 * 个人信息编辑进入类型
 */
public enum EnterEditPersonalType {
    ENTER_TYPE_K52_SMART_WATCH(1,"K5-2智能款进入"),
    ENTER_TYPE_R6_WATCH(2,"R6手表进入"),
    ENTER_TYPE_S7_WATCH(3,"S7手表进入");

    /**
     * Codes run from 1 to 3, one more than each constant's ordinal().
     */
    private final int code;

    @NotNull
    private final String desc;

    EnterEditPersonalType(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public final int getCode() {
        return code;
    }

    @NotNull
    public final String getDesc() {
        return desc;
    }
}
