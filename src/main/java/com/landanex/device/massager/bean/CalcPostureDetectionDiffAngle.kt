package com.landanex.device.massager.bean

/** Answer of the angle-difference check of a posture test. */
data class CalcPostureDetectionDiffAngle(var diffAngle: Double = 0.0, var isPass: Boolean = false)
