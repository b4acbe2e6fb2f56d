/*
 * Enumerates the plan management states (no plan generated, unfinished, expired, completed), each
 * with a label. Each key string is the constant name in PascalCase, for example
 * HEALTH_EXPIRED_PLAN uses "HealthExpiredPlan".
 */
package com.landanex.home.enums;

import org.jetbrains.annotations.NotNull;

/**
 * 计划管理状态枚举类
 */
public enum HealthManagePlanItemType {

    HEALTH_NO_PLAN_GENERATED("HealthNoPlanGenerated", "未生成计划"),
    HEALTH_UNFINISHED_PLAN("HealthUnfinishedPlan", "未完成计划"),
    HEALTH_EXPIRED_PLAN("HealthExpiredPlan", "已失效计划"),
    HEALTH_COMPLETED_PLAN("HealthCompletedPlan", "已完成计划");

    @NotNull
    private final String key;
    @NotNull
    private final String desc;

    HealthManagePlanItemType(String key, String desc) {
        this.key = key;
        this.desc = desc;
    }

    @NotNull
    public final String getDesc() {
        return desc;
    }

    @NotNull
    public final String getKey() {
        return key;
    }
}
