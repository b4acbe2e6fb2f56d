/*
 * A mutable holder with no logic: every field starts at zero or false until a caller sets it, so
 * an unset field cannot be told apart from a reported zero or off.
 */
package com.king.bluetooth.protocol.neck.message.bean

/** Second heartbeat of a neck massager: vibration, light, pause, UI, switches, pain tolerance. */
class HeartbeatRespInfo2 {
    var vibrationMode: Int = 0
    var vibrationGears: Int = 0
    var ledBrightness: Int = 0
    var suspendedState: Boolean = false
    var uiInterface: Int = 0
    var auxiliaryHeating: Int = 0
    var bowHeadRemindSwitch: Boolean = false
    var bowHeadRemindState: Int = 0
    var smartMassageSwitch: Boolean = false
    var keyLockSwitch: Boolean = false
    var coldCompressLevel: Int = 0
    var bootTime: Int = 0
    var painToleranceState: Boolean = false
    var painToleranceCurrValue: Int = 0
    var painToleranceMax: Int = 0
    var painToleranceMin: Int = 0
}
