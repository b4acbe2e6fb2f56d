package com.king.bluetooth.r6.bean

/**
 * A history packet (80) of the watch. hisDataCase 3: the index of the stored ranges of one data
 * type (indexList); hisDataCase 4: one record (read as HisHealthBean / HisEPGOrPpgBean).
 */
data class R6RecordsBean(
    var hisDataCase: Int = 0,
    var hisDataType: Int = 0,
    var indexList: MutableList<Index>? = null,
) {
    /** One stored range: its seq numbers and when it began (seconds since 1970). */
    data class Index(var startSeq: Int = 0, var endSeq: Int = 0, var second: Long? = null)
}
