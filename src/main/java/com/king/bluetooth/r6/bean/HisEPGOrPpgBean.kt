package com.king.bluetooth.r6.bean

/** One ECG/PPG history packet of the watch: its raw samples and when it was measured. */
data class HisEPGOrPpgBean(
    var seq: Int = 0,
    var year: Int = 0,
    var month: Int = 0,
    var day: Int = 0,
    var hour: Int = 0,
    var minute: Int = 0,
    var second: Int = 0,
    var ecg_data: MutableList<Int> = arrayListOf(),
)
