package com.king.bluetooth.protocol.neck.bean

/** One posture sample of the device's angle sensor (degrees) and when it was taken. */
data class AngleData(var x: Int = 0, var y: Int = 0, var z: Int = 0, var time: Long = 0)
