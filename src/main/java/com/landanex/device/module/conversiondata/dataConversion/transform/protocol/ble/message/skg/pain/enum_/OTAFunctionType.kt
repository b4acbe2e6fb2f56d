/*
 * Lists OTA function codes in two ranges. 0x01 to 0x03 cover the upgrade request, transfer and
 * finish steps. 0x20 to 0x29 cover file download, checking, deletion and storage queries. getEnum
 * maps a byte to its constant by linear search.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_

/**
 * description ：ota 操作功能码
 *
 */

enum class OTAFunctionType constructor(val code: Byte, val des: String){
    UNKNOWN_CODE(-0x01,"未知指令"),
    UPGRADE_REQUEST(0x01, "OTA升级请求"),
    UPGRADE_TRANSFER(0x02, "文件传输指令"),
    UPGRADE_FINISH(0x03, "升级结束指令"),
    START_DOWNLOAD_FILE(0x20, "开始下载文件"),
    SEND_DOWNLOAD_FILE_DATA(0x21, "传输文件内容"),
    NOTICE_CHECK_FILE_DATA(0x22, "监听文件升级校验状态"),
    NOTICE_SEND_FILE_END(0x23, "监听传文件结束指令"),
    NOTICE_FILE_ERROR(0x24, "监听文件传输异常"),
    QUERY_FILE_CACHE_SIZE(0x25, "获取文件缓存大小"),
    DELETE_FILE(0x27, "删除文件"),
    DEVICE_ALL_FILE(0x28, "获取设备上的所有文件"),
    DEVICE_AVAILABLE_FILE_SIZE(0x29, "获取设备可用空间")
    ;

    companion object {
        fun getEnum(code:Byte): OTAFunctionType {
            for(itemEnum in values()){
                if (itemEnum.code == code){
                    return itemEnum
                }
            }
            // Unlisted bytes such as 0x26 fall back to UNKNOWN_CODE, code -0x01 (byte 0xFF).
            return UNKNOWN_CODE
        }
    }


}
