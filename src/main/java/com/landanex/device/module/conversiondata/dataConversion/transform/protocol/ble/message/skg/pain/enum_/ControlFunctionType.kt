/*
 * Maps the one-byte control function codes of a BLE message protocol to named constants, and each
 * constant carries a Chinese description. The companion getEnum turns a received byte back into a
 * constant. It scans the entries in declaration order and compares their codes. A byte with no
 * matching entry resolves to FUNCTION_UNSUPPORTED, so callers always get a non-null constant.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_

/**
 * description ：控制类操作功能码
 *
 */

enum class  ControlFunctionType(var code: Byte, var des: String){
    /**
     * The literal -0x11 is the signed byte -17, bit pattern 0xEF. It is also what getEnum returns
     * when nothing matches, so callers cannot tell an explicit 0xEF byte from an unknown one.
     */
    FUNCTION_UNSUPPORTED(-0x11, "功能不支持"),
    FUNCTION_CHANGE_POWER_SWITCH(0x01,"切换开关机状态"),
    FUNCTION_HEART_BEAT(0x02,"心跳包"),
    FUNCTION_START_USE(0x03,"一键开始"),
    FUNCTION_CHANGE_PULSE_MODE(0x04,"切换脉冲按摩模式"),
    FUNCTION_CHANGE_PULSE_GEARS(0x05,"切换脉冲按摩力度档位"),
    FUNCTION_CHANGE_TEMPERATURE_GEARS(0x06,"切换热敷档位"),
    FUNCTION_CHANGE_VOICE(0x07,"切换语音状态"),
    FUNCTION_CHANGE_VIBRATION_FEEDBACK(0x08,"切换振动反馈"),
    FUNCTION_CHANGE_VIBRATION_MODE(0x09,"切换振动按摩模式"),
    FUNCTION_CHANGE_VIBRATION_GEARS(0x0a,"切换振动按摩力度档位"),
    FUNCTION_CHANGE_STEAM_MODE(0x0b,"切换蒸汽按摩模式"),
    FUNCTION_CHANGE_WORK_TIME(0x0c,"设置工作时长"),
    FUNCTION_CHANGE_AMBIENT_LIGHT_GEARS(0x0d,"设置氛围灯强度"),
    FUNCTION_CHANGE_MASSAGE_STATUS(0x0e,"设置按摩状态"),
    FUNCTION_CHANGE_TONE_COLOUR(0x0f,"设置音色"),
    FUNCTION_CHANGE_COLD_COMPRESS_GEARS(0x10,"切换冷敷档位"),
    FUNCTION_CHANGE_KEY_LOCK_STATUS(0x11,"设置按键锁"),
    FUNCTION_SENSOR_COLLECT_CONTROL(0x12,"角度测量控制"),
    FUNCTION_CHANGE_BOW_HEAD_REMIND_STATUS(0x14, "低头提醒控制"),
    FUNCTION_CHANGE_SMART_STATUS(0x19, "智能档位设置"),
    FUNCTION_CHANGE_FUNCTION_RUN_TIME(0x1a, "设置功能运行时间"),
    FUNCTION_CHANGE_AIR_BAG_MODE(0x1b, "切换气囊按摩模式"),
    FUNCTION_CHANGE_AIR_BAG_GEARS(0x1c, "切换气囊按摩档位"),
    FUNCTION_CHANGE_MUSIC_INDEX(0x1d,"音乐模式切换"),
    FUNCTION_CHANGE_CONTROL_MUSIC_STATE(0x1e,"音乐播放模式"),
    FUNCTION_SET_ALARM_CLOCK(0x1f,"闹钟设置指令"),
    FUNCTION_GET_ALARM_CLOCK_INFO(0x20,"读取闹钟信息指令"),
    FUNCTION_CHANGE_INFRARED_POLARIZED_LIGHT_GEARS(0x23,"设置氛围灯强度"),
    FUNCTION_CHANGE_SHUT_DOWN_VOICE(0x24,"设置关机语音"),
    FUNCTION_MUSIC_PLAY_LIMIT_STATE(0x26,"音乐播放限制"),
    FUNCTION_CHANGE_IMPEDANCE_DETECTION_VOICE_SWITCH(0x27,"设置阻抗检测语音提醒开关"),
    FUNCTION_GET_BLUETOOTH_NAME(0x28, "获取设备蓝牙名称"),
    FUNCTION_SET_MEDIA_VOLUME_LEVEL(0x29, "切换音频音量档位"),
    FUNCTION_SET_MEDIA_PLAY_STATE(0x2a, "切换音频状态"),
    FUNCTION_QUERY_REMOTE_CONTROL(0x2b, "获取遥控器信息"),
    FUNCTION_UNBIND_REMOTE_CONTROL(0x2c, "解除遥控器绑定"),
    FUNCTION_MAINTAIN_PULSE_LEVEL(0x2d, "脉冲挡位跟随设置");

    companion object {
        /**
         * Searches values() one entry at a time. The codes here are all distinct, so at most one
         * entry can match. For example, getEnum(0x0a) returns FUNCTION_CHANGE_VIBRATION_GEARS.
         * getEnum(0x13) falls in the gap between 0x12 and 0x14, finds nothing and falls through to
         * the default.
         */
        fun getEnum(value: Byte): ControlFunctionType {
            for(valEnum in ControlFunctionType.values()){
                if (value == valEnum.code){
                    return valEnum
                }
            }
            return FUNCTION_UNSUPPORTED
        }
    }
}
