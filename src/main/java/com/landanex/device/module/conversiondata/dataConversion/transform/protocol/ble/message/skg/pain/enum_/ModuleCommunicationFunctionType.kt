/*
 * Lists the command codes for the classic Bluetooth module link: remote controller query and
 * unbind, and address, status and name queries. getEnum resolves a received byte to its command.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_

/**
 * @des 经典蓝牙模块通信指令
 *
 */
enum class ModuleCommunicationFunctionType constructor(val code: Byte, val des: String) {
    UNKNOWN_CODE(-0x01, "未知指令"),
    QUERY_REMOTE_CONTROLLER_INFO(0x01, "查询遥控器信息"),
    UNBIND_REMOTE_CONTROLLER(0x02, "解绑遥控器"),
    QUERY_BT_MAC_ADDRESS(0x03, "查询经典蓝牙地址信息"),
    QUERY_BT_STATUS(0x04, "查询经典蓝牙状态"),
    QUERY_BT_NAME(0x07, "查询蓝牙名"),
    QUERY_NEW_BT_MAC_ADDRESS(0x28, "查询经典蓝牙地址信息");

    companion object {
        fun getEnum(code: Byte): ModuleCommunicationFunctionType {
            for (itemEnum in ModuleCommunicationFunctionType.values()) {
                if (itemEnum.code == code) {
                    return itemEnum
                }
            }
            // Bytes in gaps such as 0x05 and 0x06 end here as UNKNOWN_CODE, whose own code -0x01
            // is the byte 0xFF.
            return UNKNOWN_CODE
        }
    }
}
