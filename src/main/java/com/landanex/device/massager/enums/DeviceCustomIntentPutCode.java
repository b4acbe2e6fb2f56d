/*
 * Pairs a string key, returned by getNameStr, with a Chinese description from getDesc. There are
 * two entries, keyed isVagueSearch and isUpdatePersonalInfo. The comma after the last entry is
 * legal before the semicolon.
 */
package com.landanex.device.massager.enums;

import org.jetbrains.annotations.NotNull;

public enum DeviceCustomIntentPutCode {

    IS_VAGUE_SEARCH_INTENT_PUT_CODE("isVagueSearch","是否模糊搜索"),
    IS_UPDATE_PERSONAL_INFO_INTENT_PUT_CODE("isUpdatePersonalInfo","是否修改个人信息"),

    ;

    private final @NotNull String nameStr;

    private final @NotNull String desc;

    DeviceCustomIntentPutCode(String nameStr, String desc) {
        this.nameStr = nameStr;
        this.desc = desc;
    }

    public final @NotNull String getDesc() {
        return desc;
    }

    public final @NotNull String getNameStr() {
        return nameStr;
    }
}
