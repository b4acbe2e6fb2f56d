package com.king.bluetooth.r6.bean

/** One blood-pressure calibration sample of the watch: progress %, status (2 done), heart rate and pressures. */
data class BpMeasureBean(var progress: Int = 0, var bpStatus: Int = 0, var heart: Int = 0, var sbp: Int = 0, var dbp: Int = 0)
