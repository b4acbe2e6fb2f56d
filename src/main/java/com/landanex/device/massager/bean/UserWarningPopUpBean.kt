package com.landanex.device.massager.bean

/** Whether the TENS warning was already shown to the user (1 = shown). */
data class UserWarningPopUpBean(var popUpState: Int = 0)
