/*
 * Combines a plan's progress and its report status in one code from 0 to 4, returned by getType
 * alongside a label. The constants are listed in ascending code order, so each constant's type
 * equals its ordinal.
 */
package com.landanex.home.enums;

import org.jetbrains.annotations.NotNull;

/**
 * 表示计划+计划的报告状态枚举类
 * 0-未完成，1-已完成未生成报告，2-已完成且生成报告，3-已失效报告，4-已终止报告
 */
public enum HealthManagePlanScheduleState {
    SCHEDULE_STATE_INCOMPLETE(0, "未完成"),
    SCHEDULE_STATE_COMPLETE(1, "已完成未生成报告"),
    SCHEDULE_STATE_COMPLETED(2, "已完成且生成报告"),
    SCHEDULE_STATE_EXPIRE(3, "已失效报告"),
    SCHEDULE_STATE_TERMINATE(4, "已终止报告");

    private final int type;
    @NotNull
    private final String desc;

    HealthManagePlanScheduleState(int type, String desc) {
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
