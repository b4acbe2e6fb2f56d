package com.king.bluetooth.r6.bean

/** A single-lead ECG after filtering, with the heart rate found in it. */
data class EcgAfterBean(var ecgList: ArrayList<Int> = arrayListOf(), var heartRate: Int = 0)
