/*
 * Decodes a wearing-record payload into a list of WearingDataBean entries. build first reads a
 * one-byte record count. For each record it then reads a two-byte length, an eight-byte summary
 * parsed by WearingRecordSummary, and as many five-byte WearingRecordNode entries as that
 * summary's count gives. Decoding stops silently at the first record or node that would run past
 * the end of the array.
 */
package com.landanex.device.module.conversiondata.dataConversion.bean

import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.utils.HexUtils
import com.landanex.device.module.conversiondata.dataConversion.utils.DataConversionLog

data class WearingRecordDataBean constructor(
    var count: Int = 0,
    var dataList: ArrayList<WearingDataBean> = arrayListOf()
) {
    //count | datalist{length summary nodes}
    //解析
    fun build(data: ByteArray?) {
        data?.apply {
            DataConversionLog.i("WearingRecordDataBean data-->${HexUtils.formatHexString(this)}")
            if (size < 10) return
            var offset = 0
            //记录数
            count = this[offset++].toUByte().toInt()
            val countVar = count
            for (i in 0 until countVar) {
                val tmpBean = WearingDataBean()
                // Example: a count of 1 with a summary count of 2 needs 1 + 2 + 8 + 2 × 5 = 21
                // bytes.
                if (offset + UShort.SIZE_BYTES + WearingRecordSummary.dataBytesSize > size) return
                //数据长度
                val lengthData = ByteArray(UShort.SIZE_BYTES)
                System.arraycopy(this, offset, lengthData, 0, UShort.SIZE_BYTES)
                // The length is only stored; offsets advance by the summary size and the node
                // sizes instead.
                tmpBean.length = HexUtils.byteToShortLittle(lengthData).toUShort()
                offset += UShort.SIZE_BYTES
                //统计信息
                val summaryData = ByteArray(WearingRecordSummary.dataBytesSize)
                System.arraycopy(this, offset, summaryData, 0, WearingRecordSummary.dataBytesSize)
                tmpBean.summary.build(summaryData)
                offset += WearingRecordSummary.dataBytesSize
                //明细
                for (j in 0 until tmpBean.summary.count.toInt()) {
                    if (offset + WearingRecordNode.dataBytesSize > size) return
                    val tmpData = ByteArray(WearingRecordNode.dataBytesSize)
                    System.arraycopy(this, offset, tmpData, 0, WearingRecordNode.dataBytesSize)
                    val node = WearingRecordNode()
                    node.build(tmpData)
                    offset += WearingRecordNode.dataBytesSize
                    tmpBean.nodeList.add(node)
                }
                // A record is added only after all its nodes are read, so a record cut short is
                // dropped while earlier ones stay.
                dataList.add(tmpBean)
            }
        }
    }
}
