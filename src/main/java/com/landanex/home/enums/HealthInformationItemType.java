/*
 * Names the kinds of entries in the health information list, each pairing a string key with a
 * display label. Keys are camel-case and need not echo the constant name; for example,
 * KEY_HEALTH_TASK uses "taskPlan".
 */
package com.landanex.home.enums;

import org.jetbrains.annotations.NotNull;

/**
 * <p>
 * 健康档案-列表item类型
 */
public enum HealthInformationItemType {

    KEY_HEALTH_RECORD("healthRecord", "健康记录"),
    KEY_HEALTH_RECOMMEND("healthRecommend", "精选推荐"),
    KEY_HEALTH_ASSESSMENT("healthAssessment", "健康测评"),
    KEY_HEALTH_PLAN("healthPlan", "健康计划"),
    KEY_HEALTH_TASK("taskPlan", "今日任务"),
    KEY_HEALTH_PLAN_FINISHED("finishedPlan", "计划已完成"),
    KEY_HEALTH_PLAN_NO("noPlan", "未生成计划"),
    KEY_HEALTH_PLAN_PREPARE("preparePlan", "待生成计划");

    @NotNull
    private final String desc;
    @NotNull
    private final String key;

    /**
     * Parameters arrive as key then desc, even though the fields are declared and assigned in the
     * reverse order.
     */
    HealthInformationItemType(String key, String desc) {
        this.desc = desc;
        this.key = key;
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
