package com.landanex.device.massager.bean

/** Score of a posture test and the page that explains it. */
data class CalcPostureDetectionResultBean(var score: Int = 0, var level: String? = null, var url: String? = null)
