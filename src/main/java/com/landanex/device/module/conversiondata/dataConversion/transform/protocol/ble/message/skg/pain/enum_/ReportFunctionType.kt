/*
 * Names the codes of device report messages, such as charge, heartbeat, wearing, body movement and
 * sleeping posture reports. getEnum resolves a byte to its constant.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_

/**
 * description ：上报类操作功能码
 *
 */

enum class ReportFunctionType constructor(val code: Byte, val des: String){
    UNKNOWN_CODE(-0x01,"未知指令"),
    /**
     * getEnum matches -0x11 (byte 0xEF) explicitly. Unlisted bytes come back as UNKNOWN_CODE, not
     * as this entry.
     */
    FUNCTION_UNSUPPORTED(-0x11,"功能不支持"),
    CHARGE_REPORT(0x01, "充电状态上报"),
    HEART_BEAT_REPORT(0x02, "心跳包上报"),
    WEAR_STATUS_REPORT(0x03, "佩戴状态上报"),
    BODY_MOVEMENT_EVENT_REPORT(0x04, "体动事件上报"),
    SLEEPING_POSTURE_REPORT(0x05, "睡姿状态上报"),
    MASSAGE_TIMEOUT_REMINDER_REPORT(0x06, "按时超时提醒状态上报"),
    DEVICE_FUNCTION_ONLINE_STATUS(0x07, "按时超时提醒状态上报")
    ;

    companion object {
        fun getEnum(value:Byte): ReportFunctionType {
            for(valEnum in values()){
                if (value == valEnum.code){
                    return valEnum
                }
            }
            return UNKNOWN_CODE
        }
    }
}
