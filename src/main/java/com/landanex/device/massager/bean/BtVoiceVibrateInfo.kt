package com.landanex.device.massager.bean

/** Voice and vibration of the last device answer, as the controller keeps it. */
data class BtVoiceVibrateInfo(var voiceModel: Int = 0, var isVoice: Boolean = false, var isVibrate: Boolean = false)
