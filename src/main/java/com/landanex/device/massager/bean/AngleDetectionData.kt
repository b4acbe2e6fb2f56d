package com.landanex.device.massager.bean

/** The two posture angles of a detection, sent to the server together. */
data class AngleDetectionData(val firstAngle: AngleValue?, val secondAngle: AngleValue?)

/** The server's comparison of the two angles: passed or not, with its data. */
data class CalcPostureDetectionDiffResult(val isSuccess: Boolean, val data: CalcPostureDetectionDiffAngle? = null)
