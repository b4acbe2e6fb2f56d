/*
 * Holds one decoded wearing record: its length field, its summary and its list of nodes.
 */
package com.landanex.device.module.conversiondata.dataConversion.bean

class WearingDataBean constructor(
    var length: UShort = 0u,
    var summary: WearingRecordSummary = WearingRecordSummary(),
    var nodeList: MutableList<WearingRecordNode> = ArrayList()
)
