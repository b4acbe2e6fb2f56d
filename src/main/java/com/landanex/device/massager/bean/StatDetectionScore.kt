package com.landanex.device.massager.bean

/** The user's last posture-test score. */
data class StatDetectionScore(var score: Int = 0, var createTime: String? = null)
