/*
 * read feeds each notification to a WatchFrameParser and walks the frames it yields. It looks each
 * frame up in WatchCommandTable by command, key and first payload byte. Frames with no operation
 * code are skipped, the first frame that maps ends the call, and null comes back when none maps.
 * The parser is one instance per transform, shared by every read.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.send.skg

import com.landanex.common.utils.GsonUtils
import com.landanex.device.module.conversiondata.dataConversion.bean.BatteryInfoBean
import com.landanex.device.module.conversiondata.dataConversion.bean.DeviceParamsBean
import com.landanex.device.module.conversiondata.dataConversion.bean.WearingSwitchBean
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.watch.base.WatchFrameParser
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.watch.bean.GetDeviceParamsInfoFromWatch
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.watch.bean.SettingBloodPressWarningFromWatch
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.watch.constant.WatchCommandTable
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.watch.enums.SettingChangeNotificationType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.send.base.BaseBleSendDataTransform
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.send.bean.CommonDataParse

/**
 * Reads what the watch sends: a reply comes back under its command's command and key with a
 * JSON payload (health data first names its type); battery and device parameters are binary; a
 * setting-change notice about the blood-pressure warning becomes the trend-warning switch change.
 * File-transfer frames are left to the FileTransferService.
 */
open class BaseBleWatchSendDataTransform : BaseBleSendDataTransform() {

    private val parser = WatchFrameParser()

    override fun read(data: ByteArray): CommonDataParse? {
        for (frame in parser.parse(data)) {
            // The first payload byte as 0..255 (a signed -16 becomes 240), or null for an empty
            // payload; it serves both the lookup and the notification check below.
            val first = frame.payload.firstOrNull()?.toInt()?.and(0xFF)
            val operationCode = WatchCommandTable.operationOf(frame.cmd, frame.key, first) ?: continue
            val command = WatchCommandTable.commands[operationCode]
            // Returning inside the loop means later frames of the same notification are not
            // reported by this call.
            return when {
                operationCode == "OperationCode_GetBatteryInfo" ->
                    CommonDataParse(operationCode, GsonUtils.toJson(BatteryInfoBean().build(frame.payload)))
                operationCode == "OperationCode_GetDeviceParamsInfo" -> {
                    val info = GetDeviceParamsInfoFromWatch().apply { parse(frame.payload) }
                    CommonDataParse(operationCode, GsonUtils.toJson(DeviceParamsBean(info.deviceType, info.sn, info.bleMac, info.imei, info.iccid)))
                }
                // A setting-change notification of any other type falls through to the generic
                // branches below.
                operationCode == "OperationCode_SettingChangeNotification" &&
                        first == SettingChangeNotificationType.BLOOD_PRESSURE_WARNING_TYPE.code -> {
                    val setting = SettingBloodPressWarningFromWatch().apply { parse(frame.payload) }
                    CommonDataParse("OperationCode_TrendWaringSwitchChanged", GsonUtils.toJson(WearingSwitchBean(setting.status)))
                }
                // For health data the first byte is the type, so the text starts at offset 1 and
                // spans size minus 1 bytes: a 5-byte payload yields 4 bytes of UTF-8.
                command?.healthType != null ->
                    CommonDataParse(operationCode, String(frame.payload, 1, frame.payload.size - 1, Charsets.UTF_8))
                else -> CommonDataParse(operationCode, String(frame.payload, Charsets.UTF_8))
            }
        }
        return null
    }
}
