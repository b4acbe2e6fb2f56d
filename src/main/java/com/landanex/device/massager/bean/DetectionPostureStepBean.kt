package com.landanex.device.massager.bean

/** The step a user has reached in the posture test. */
data class DetectionPostureStepBean(var step: Int = 0, var role: String? = null)
