/*
 * Names the type byte of heartbeat data, such as general, voice, wearing, pulse, temperature,
 * media and volume states, and pairs each type with a Chinese description. getEnum resolves a byte
 * to its constant by scanning the entries in order.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_

/**
 * description ：心跳数据类型
 *
 */


enum class HeartBeatType(val type: Byte, val des: String){
    /**
     * 0x00 is both a declared code and the fallback of getEnum. A zero byte and any unmatched
     * byte, such as 0x14, both come back as UNKNOWN_CODE.
     */
    UNKNOWN_CODE(0x00, "未知数据"),
    NORMAL_CODE(0x01,"通用心跳数据"),
    VOICE_CODE(0x02,"语音心跳数据"),
    WEARING_STATUS_CODE(0x03,"佩戴状态心跳数据"),
    PULSE_STATUS_CODE(0x04,"脉冲状态心跳数据"),
    VIBRATION_STATUS_CODE(0x05,"振动状态心跳数据"),
    AIRBAG_STATUS_CODE(0x06,"气囊状态心跳数据"),
    TEMPERATURE_STATUS_CODE(0x07,"温度状态心跳数据"),
    CLOD_COMPRESS_STATUS_CODE(0x08,"冷敷状态心跳数据"),
    ATMOSPHERE_STATUS_CODE(0x09,"氛围灯状态心跳数据"),
    INFRARED_STATUS_CODE(0x0a,"红外偏正光状态心跳数据"),
    SMART_MASSAGE_SETTING_CODE(0x0b,"智能按摩设置心跳数据"),
    SMART_MASSAGE_STATUS_CODE(0x0c,"智能按摩状态状态心跳数据"),
    HEALTH_STATUS_CODE(0x0d,"健康状态心跳数据"),
    MOVEMENT_STATUS_CODE(0x0e,"体动状态心跳数据"),
    MUSIC_STATUS_CODE(0x0f,"音乐状态心跳数据"),
    MEDIA_STATUS_CODE(0x10,"媒体状态心跳数据"),
    IMPEDANCE_DETECTION_VOICE_SWITCH_CODE(0x11,"阻抗检测语音提醒开关数据"),
    LOCAL_MEDIA_POSITION_CODE(0x12,"阻抗检测语音提醒开关数据"),
    MEDIA_VOLUME_LEVEL_CODE(0x13,"媒体音量档位");

    companion object {
        fun getEnum(value: Byte): HeartBeatType {
            for(valEnum in values()){
                if (value == valEnum.type){
                    return valEnum
                }
            }
            return UNKNOWN_CODE
        }
    }
}
