/*
 * Groups a start and end sequence, current day and type; only totalSeq can change later.
 */
package com.landanex.device.watch.r6.bean

class HistoricalDataTotalProgressBean(
    var totalSeq: Int = 0,
    val startSeq: Int = 0, val endSeq: Int = 0,
    val currentDay: Int = 0, val type: Int = 0
)
