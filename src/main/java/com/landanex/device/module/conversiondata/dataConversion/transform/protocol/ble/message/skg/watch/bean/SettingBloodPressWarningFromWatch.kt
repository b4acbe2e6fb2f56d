/*
 * Reads the blood pressure warning switch state from a watch setting-change payload into status.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.watch.bean

import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.utils.HexUtils
import com.landanex.device.module.conversiondata.dataConversion.utils.DataConversionLog
import kotlin.experimental.and

data class SettingBloodPressWarningFromWatch(var status: Boolean = false) {

    fun parse(data: ByteArray?) {
        DataConversionLog.i("data-->${HexUtils.formatHexString(data)}")
        // A payload needs at least 4 bytes. A shorter one leaves status unchanged.
        if (data?.size!! >= dataBytesSize) {
            val state = data[2]
            // Only bit 0 of the third byte counts, so 0x03 gives true and 0x02 gives false.
            status = (state and 0x01).toInt() == 1
            DataConversionLog.i("status-->${status}")
        }
    }

    companion object {

        const val dataBytesSize = 4
    }

    override fun toString(): String {
        return "SettingBloodPressWarningFromWatch(status=$status)"
    }

}
