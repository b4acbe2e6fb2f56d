/*
 * Enumerates foot-button operations. Each constant pairs an int key from getKey with a non-null
 * description from getValue. One constant, with key 0, is declared, and there is no lookup by key.
 */
package com.landanex.device.module.conversiondata.business.device.enums;

import org.jetbrains.annotations.NotNull;

public enum FootBtnOperateType {
    //--------------S7脚踏按键--------------//

    FOOT_OPERATE_CONNECTION_PAIRING(0,"S7连接配对->重新连接"),
    ;


    private final int type;

    @NotNull
    private final String desc;

    FootBtnOperateType(int type, String desc) {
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
