/*
 * Lists the body parts a fatigue relief plan can target, each pairing an integer key with a
 * display label. Keys run from 2 to 5, so there is no constant for 0 or 1.
 */
package com.landanex.home.enum_;

import org.jetbrains.annotations.NotNull;

/**
 * 缓解疲劳计划中身体部位类型
 */
public enum HealthFatigueReliefPlanBodyPartType {

    BODY_PART_TYPE_NECK(2, "肩颈"),
    BODY_PART_TYPE_WAIST(3, "腰部"),
    BODY_PART_TYPE_DORSUM(4, "背部"),
    BODY_PART_TYPE_WHOLE_BODY(5, "全身");

    private final int key;
    @NotNull
    private final String desc;

    HealthFatigueReliefPlanBodyPartType(int key, String desc) {
        this.key = key;
        this.desc = desc;
    }

    @NotNull
    public final String getDesc() {
        return desc;
    }

    public final int getKey() {
        return key;
    }
}
