/*
 * Types of health record, each pairing an integer key with a label. Keys run from 1 to 7 and then
 * jump to 13 for fatigue.
 */
package com.landanex.home.enums;

import org.jetbrains.annotations.NotNull;

/**
 * 健康记录类型
 */
public enum HealthRecordsType {

    HEALTH_RECORDS_TYPE_1(1, "疼痛程度评分"),
    HEALTH_RECORDS_TYPE_2(2, "颈椎障碍指数"),
    HEALTH_RECORDS_TYPE_3(3, "血糖"),
    HEALTH_RECORDS_TYPE_4(4, "血压"),
    HEALTH_RECORDS_TYPE_5(5, "心率"),
    HEALTH_RECORDS_TYPE_6(6, "血氧"),
    HEALTH_RECORDS_TYPE_7(7, "心电"),
    /**
     * HEALTH_RECORDS_TYPE_13 has ordinal 7, so a key must not be used as an ordinal or array
     * index.
     */
    HEALTH_RECORDS_TYPE_13(13, "疲劳");

    private final int key;
    @NotNull
    private final String desc;

    HealthRecordsType(int key, String desc) {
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
