/*
 * Distinguishes a task list of all of today's courses (type 1) from one limited to the current
 * plan (type 2).
 */
package com.landanex.business.enums;

import org.jetbrains.annotations.NotNull;

/**
 * 健康任务类型，今日或者本次任务
 */
public enum HealthTaskType {
    //今日所有课程
    TYPE_TODAY_ALL(1,"今日所有课程"),
    //本次计划
    TYPE_CUR_PLAN(2,"本次计划");

    /**
     * Types start at 1, so 0 matches no constant.
     */
    private final int type;

    @NotNull
    private final String desc;

    HealthTaskType(int type, String desc) {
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
