/*
 * Names the entries of the my-health section by string key: record, recommendations, assessment
 * and plan, plus four plan states, namely today's task, finished, not generated and waiting to be
 * generated.
 */
package com.landanex.business.enums;

import org.jetbrains.annotations.NotNull;

/**
 * 我的健康条目类型
 */
public enum HealthInformationItemType {
    KEY_HEALTH_RECORD("healthRecord","健康记录"),

    KEY_HEALTH_RECOMMEND("healthRecommend","精选推荐"),

    KEY_HEALTH_ASSESSMENT("healthAssessment","健康测评"),

    KEY_HEALTH_PLAN("healthPlan","健康计划"),

    //今日任务
    KEY_HEALTH_TASK("taskPlan","今日任务"),
    //计划已完成
    KEY_HEALTH_PLAN_FINISHED("finishedPlan","计划已完成"),

    //未生成计划
    KEY_HEALTH_PLAN_NO("noPlan","未生成计划"),

    //待生成计划
    KEY_HEALTH_PLAN_PREPARE("preparePlan","待生成计划");

    /**
     * Each key is a distinct camelCase string, but it does not always follow the constant name;
     * KEY_HEALTH_TASK uses taskPlan, so match on getKey rather than on the name.
     */
    @NotNull
    private final String key;

    @NotNull
    private final String desc;

    HealthInformationItemType(String key, String desc) {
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
