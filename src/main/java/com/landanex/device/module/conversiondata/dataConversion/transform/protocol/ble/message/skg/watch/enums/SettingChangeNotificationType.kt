/*
 * Maps setting-change notification codes from the watch to enum values.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.watch.enums

enum class SettingChangeNotificationType(val code: Int, val des: String) {

    //闹钟设置变化
    ALARM_CLOCK_CHANGE_TYPE(0x00, "闹钟设置变化"),

    //屏幕亮度变化
    SCREEN_BRIGHTNESS_CHANGE_TYPE(0x01, "屏幕亮度变化"),

    //亮屏时间变化
    SCREEN_BRIGHT_TIME_CHANGE_TYPE(0x02, "亮屏时间变化"),

    //表盘变化
    DIAL_CHANGE_TYPE(0x03, "表盘变化"),

    //光电血压预警
    BLOOD_PRESSURE_WARNING_TYPE(0x10, "光电血压预警开关"),

    ;

    companion object {

        /**
         * Unknown codes fall back to ALARM_CLOCK_CHANGE_TYPE, so a code such as 0x04 cannot be
         * told apart from 0x00 by the result.
         */
        fun getEnum(code: Int): SettingChangeNotificationType {
            values().forEach {
                if (code == it.code) {
                    return it
                }
            }
            return ALARM_CLOCK_CHANGE_TYPE
        }


    }

}
