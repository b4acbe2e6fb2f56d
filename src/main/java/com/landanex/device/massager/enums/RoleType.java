/*
 * Pairs two massage roles with int types 0 and 1 and Chinese descriptions, both held in private
 * final fields.
 */
package com.landanex.device.massager.enums;

import org.jetbrains.annotations.NotNull;

/**
 * 按摩角色类型
 */
public enum RoleType {
       ROLE_TYPE_SELF(0,"自己")
     , ROLE_TYPE_OTHER(1,"他人")
    ;

    private final int type;

    private final @NotNull String desc;

    RoleType(int type, String desc) {
        this.type = type;
        this.desc = desc;
    }
}
