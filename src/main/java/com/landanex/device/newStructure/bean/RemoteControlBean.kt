/*
 * Holds a remote control's Bluetooth MAC and its pairing state, both as strings.
 */
package com.landanex.device.newStructure.bean

data class RemoteControlBean(
    var remoteControlMac: String? = "", //遥控器蓝牙mac
    var remoteControlPairState: String = "0", //遥控器配对状态
)
