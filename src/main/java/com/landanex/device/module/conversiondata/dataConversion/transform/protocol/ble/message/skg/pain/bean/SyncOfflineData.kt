/*
 * Fetches one package of offline records and splits the reply by the data type it names. Sleep
 * data goes into sleep records and on/off data into on/off records. The request is three bytes.
 * The reply is read header first, then fixed-size records until too few bytes remain for another.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean

import com.landanex.device.module.conversiondata.dataConversion.bean.DeviceOnOffUTCBean
import com.landanex.device.module.conversiondata.dataConversion.bean.OfflineSleepDataItemBean
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.base.BasicMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.*
import java.nio.ByteBuffer

/**
 * Fetches one package of offline records: data type, package index (2). Reply: data type,
 * package index (2), then records: sleep data 8 bytes each (UTC seconds 4, heart rate,
 * breathing rate, sleep state, movement), on/off data 5 bytes each (UTC seconds 4, state).
 */
class SyncOfflineData(var dataType: OfflineDataType = OfflineDataType.SLEEP_DATA, var packageIndex: Int = 0) :
    BasicMessage<SyncOfflineData>() {

    /**
     * Parsing appends to both lists without clearing them, so parsing twice on one instance keeps
     * the earlier records.
     */
    var sleepDataList: ArrayList<OfflineSleepDataItemBean> = arrayListOf()
    var deviceOnOffUTCList: ArrayList<DeviceOnOffUTCBean> = arrayListOf()

    override fun buildCallMode() {
        callMode = CallModeType.SYNCHRONOUS_CALL_MODE
    }

    override fun buildCmdCode() {
        cmdCode = CmdCodeType.DEVICE_OFFLINE_DATA
    }

    override fun buildFunctionData() {
        functionData = OfflineDataFunctionType.SYNC_OFFLINE_DATA.code
    }

    override fun buildParamData() {
        // The type code's low byte, then the package index's low 16 bits, big-endian.
        paramsData = ByteBuffer.allocate(3).put(dataType.code.toByte()).putShort(packageIndex.toShort()).array()
    }

    override fun parseParamsData(buffer: ByteBuffer?): SyncOfflineData {
        buffer ?: return this
        // The type in the reply, not the one requested, picks the record format below.
        dataType = OfflineDataType.getEnum(buffer.get())
        // Masked to read unsigned, 0 to 65535.
        packageIndex = buffer.getShort().toInt() and 0xFFFF
        // Any other data type leaves both lists unchanged and the record bytes unread.
        when (dataType) {
            // Records are eight bytes each, and leftover bytes are ignored. For example, 19 bytes
            // after the header give two records and leave three unread.
            OfflineDataType.SLEEP_DATA -> while (buffer.remaining() >= 8) {
                // Arguments follow the record layout. UTC seconds are unsigned 32 bits, heart and
                // breathing rates are unsigned bytes, and sleep state and movement are signed
                // bytes.
                sleepDataList.add(
                    OfflineSleepDataItemBean(
                        buffer.getInt().toLong() and 0xFFFFFFFFL,
                        buffer.get().toInt() and 0xFF, buffer.get().toInt() and 0xFF,
                        buffer.get().toInt(), buffer.get().toInt()
                    )
                )
            }
            // Records are five bytes each: UTC seconds unsigned, then the state as a signed byte.
            // Fewer than five leftover bytes are ignored.
            OfflineDataType.DEVICE_ON_OFF_UTC_DATA -> while (buffer.remaining() >= 5) {
                deviceOnOffUTCList.add(DeviceOnOffUTCBean(buffer.getInt().toLong() and 0xFFFFFFFFL, buffer.get().toInt()))
            }
            else -> {}
        }
        return this
    }

    /**
     * Prints both record lists in full and ends with a newline.
     */
    override fun toString(): String =
        "SyncOfflineData(dataType=$dataType, packageIndex=$packageIndex, sleepDataList=$sleepDataList, deviceOnOffUTCList=$deviceOnOffUTCList)\n"
}
