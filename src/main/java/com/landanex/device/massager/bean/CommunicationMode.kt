package com.landanex.device.massager.bean

/** One line of the BLE traffic log: who sent it, when, the data, and whether the app wrote it. */
data class CommunicationMode(val name: String, val time: String, val content: String, val isApp: Boolean)
