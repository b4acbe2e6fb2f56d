/*
 * Two offline data formats with codes 0 and 1, matching their ordinals, each with a non-null
 * description. Both are exposed through getCode and getDesc.
 */
package com.landanex.device.massager.enums;

import org.jetbrains.annotations.NotNull;

public enum OfflineDataFormatType {
      OFFLINE_DATA_FORMAT_TYPE_SYSTEM_LOG(0,"系统日志")
    , OFFLINE_DATA_FORMAT_TYPE_ANGLE_DATA(1,"角度数据")
    ;

    public final int getCode() {
        return code;
    }

    private final int code;

    public final @NotNull String getDesc() {
        return desc;
    }

    private final @NotNull String desc;

    OfflineDataFormatType(int code, @NotNull String desc) {
        this.code = code;
        this.desc = desc;
    }
}
