/*
 * Codes a plan's own status from 0 to 3 with a label. Unlike HealthManagePlanScheduleState,
 * expired is 2 and terminated is 3, so the two codings cannot be swapped.
 */
package com.landanex.home.enums;

import org.jetbrains.annotations.NotNull;

/**
 * 表示计划状态枚举类
 * 0-计划未完成，1-计划已完成，2-计划已失效，3-计划已终止
 */
public enum HealthManagePlanState {
    STATE_INCOMPLETE(0, "计划未完成"),
    STATE_COMPLETE(1, "计划已完成"),
    STATE_EXPIRE(2, "计划已失效"),
    STATE_TERMINATE(3, "计划已终止");

    private final int type;
    @NotNull
    private final String desc;

    HealthManagePlanState(int type, String desc) {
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
