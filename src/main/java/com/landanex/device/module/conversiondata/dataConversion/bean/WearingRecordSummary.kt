/*
 * Decodes the eight-byte summary that heads each wearing record: a four-byte UTC value, then a
 * two-byte node count.
 */
package com.landanex.device.module.conversiondata.dataConversion.bean

import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.utils.HexUtils
import com.landanex.device.module.conversiondata.dataConversion.utils.DataConversionLog

class WearingRecordSummary constructor(
    var count: UShort = 0u,
    var utc: ULong? = null
) {

    //解析
    fun build(data: ByteArray?) {
        DataConversionLog.i("WearingRecordSummary data-->${HexUtils.formatHexString(data)}")
        data?.apply {
            // Any length other than 8 leaves utc and count unchanged.
            if (size != dataBytesSize) return
            //UTC时间
            var offset = 0
            val times = ByteArray(UInt.SIZE_BYTES)
            System.arraycopy(this, offset, times, 0, UInt.SIZE_BYTES)
            // The mask removes sign extension from Int to Long, so bytes that decode to -1 give
            // 4294967295.
            this@WearingRecordSummary.utc = (HexUtils.bytes2IntLittle(times).toLong() and 0xFFFFFFFFL).toULong()
            offset += UInt.SIZE_BYTES
            val countData = ByteArray(UShort.SIZE_BYTES)
            System.arraycopy(this, offset, countData, 0, UShort.SIZE_BYTES)
            // Bytes 6 and 7 are not read; count sets how many nodes WearingRecordDataBean reads
            // after this summary.
            this@WearingRecordSummary.count = HexUtils.byteToShortLittle(countData).toUShort()
        }
    }

    companion object {
        const val dataBytesSize = 8
    }
}
