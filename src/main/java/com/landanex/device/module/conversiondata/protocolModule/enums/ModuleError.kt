/*
 * Numbered error codes, each with a Chinese description, that protocol modules pass to their error
 * callbacks; the SPP module draws its transform, unsupported-function and write errors from here.
 */
package com.landanex.device.module.conversiondata.protocolModule.enums

/** Errors a protocol module reports through ICommandCallBack.onProtocolModuleError. */
enum class ModuleError(val code: Int, val des: String) {
    MODULE_ERROR_CODE_FUNCTION_NOT_SUPPORT(1001, "设备不支持该功能"),
    MODULE_ERROR_CODE_RECEIVE_CMD_TIMEOUT(1002, "接收设备应答超时"),
    MODULE_ERROR_CODE_RECEIVE_CMD_TRANSFORM(1003, "指令数据转换失败"),
    MODULE_ERROR_CODE_SEND_CMD_RUN_STATE_ERROR(1004, "当前运行状态不能发送指令"),
    MODULE_ERROR_CODE_WRITE_ERROR(1005, "数据写入失败"),
    MODULE_ERROR_CODE_WRITE_ERROR_GATT(1006, "GATT写入失败");
}
