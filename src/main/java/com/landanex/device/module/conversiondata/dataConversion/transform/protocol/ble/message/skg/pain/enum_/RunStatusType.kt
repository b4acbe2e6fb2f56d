/*
 * Decodes the device run status byte into idle, running and charging states, with getEnum scanning
 * the entries in order.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_

/**
 * description ：运行状态
 *
 */

enum class RunStatusType(val type: Byte, val des: String){
    RUN_STATUS_IDLE(0x00, "待机"),
    RUN_STATUS_RUNNING(0x01,"运行中"),
    RUN_STATUS_CHARGING(0x02,"充电中"),
    RUN_STATUS_CHARGE_COMPLETE(0x03,"充满电"),
    RUN_STATUS_OTHER(0x04,"充满电"),

    /**
     * In the 0x10 to 0x13 group, bit 0 separates idle (0) from running (1), and bit 1 separates
     * charging (0) from fully charged (1). For example, 0x13 is charged and running.
     */
    RUN_STATUS_CHARGING_IDLE(0x10,"充电中待机"),
    RUN_STATUS_CHARGING_RUNNING(0x11,"充电中运行"),
    RUN_STATUS_CHARGED_IDLE(0x12,"充满电待机"),
    RUN_STATUS_CHARGED_RUNNING(0x13,"充满电运行");

    companion object {
        fun getEnum(type:Byte): RunStatusType {
            for(valEnum in values()){
                if (type == valEnum.type){
                    return valEnum
                }
            }
            // Unmatched bytes such as 0x05 resolve to RUN_STATUS_IDLE, the same result as a real
            // 0x00.
            return RUN_STATUS_IDLE
        }
    }
}
