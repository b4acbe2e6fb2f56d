/*
 * Maps the numeric health data type codes from the watch to enum values and a description.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.watch.enums

/**
 * 健康数据类型
 */
enum class HealthDataType(val code: Int, val des: String) {

    HEART_RATE_DATA(0x0, "心率数据"),

    BLOOD_OXYGEN_DATA(0x1, "血氧数据"),

    PRESSURE_DATA(0x02, "压力数据"),

    ACTION_DATA(0x03, "活动数据"),

    SLEEP_DATA(0x04, "睡眠数据"),

    BREATH_TRAIN_DATA(0x05, "呼吸训练数据"),

    SPORT_DATA(0x06, "运动数据"),

    ECG_DATA(0x08, "心电数据"),

    WEARING_DATA(0x0A, "佩戴状态数据"),

    ;

    companion object {

        /**
         * This is a linear scan that returns null for codes with no entry, including the gaps 0x07
         * and 0x09.
         */
        fun getEnum(code: Int): HealthDataType? {
            values().forEach {
                if (code == it.code) {
                    return it
                }
            }
            return null
        }

    }
}
