/*
 * Holds the device's run state as plain fields. Every field is mutable with a default, so a
 * transform can build an instance and set only what its device reports. Nullable fields stay null
 * for parts a device lacks, while the non-null ones start at fixed defaults such as pauseStatus 1
 * and keyLockStatus 2. The getters at the end read existing fields and add no logic, apart from
 * turning null lists into empty ones.
 */
package com.landanex.device.module.conversiondata.dataConversion.bean.pain

/**
 * A device heartbeat in the app's terms (sent to the control pages as JSON). The pain and the
 * sleep transforms fill the device-specific parts under their own names; the read-only
 * properties at the end give the run-parameter names the pages use.
 */
data class BaseBusinessHeartBeat(
    var deviceRunStatus: Byte = 0,
    var runTimeSecond: Short = 0,
    var countdownWorkTimeMin: Byte = 0,
    var bootTimeMin: Int = 0,
    var electricity: Byte = 0,
    var pauseStatus: Int = 1,
    var keyLockStatus: Int = 2,
    var uiMode: Int = 0,
    var shutdownVoiceMode: Int = 0,
    var voiceMode: Int = 0,
    var volumeLevel: Byte = 0,
    var pulseComfortValue: Int? = null,
    var pulseComfortSwitch: Int? = null,
    var wearingMethod: Int? = null,
    var homeButtonStatus: Int? = null,
    var pulseMethod: Int? = null,
    var pulseLevel: Int? = null,
    var vibrateComfortValue: Int? = null,
    var vibrateMethod: Int? = null,
    var airbagMode: Int? = null,
    var airbagLevel: Int? = null,
    var temperatureCompressGear_List: List<HotCompressLevelsItemBean>? = null,
    var coldCompressGear_List: List<ColdCompressLevelsItemBean>? = null,
    var lightEffect: Int? = null,
    // pain devices
    var heartRate: Int? = null,
    var breatheRate: Int? = null,
    var sleepState: Int? = null,
    var moveEventState: Int? = null,
    var sleepPosture: Int? = null,
    var localMusicIndex: Int? = null,
    var musicPlayMode: Int? = null,
    var musicPlayLastMin: Int? = null,
    var btConnectStatus: Int? = null,
    var streamMediaStatus: Int? = null,
    var localMediaStatus: Int? = null,
    var mediaVolume: Int? = null,
    var mediaVolumeLevel: Int? = null,
    var muscleTestStatus: Int? = null,
    var musicLimitStatus: Boolean? = null,
    var strengthStatus: Int? = null,
    var maintainPulseLevel: Int? = null,
    // sleep devices
    var heartBeat: Int? = null,
    var respiratoryRate: Int? = null,
    var motionStatus: Int? = null,
    var recoveryState: Int? = null,
    var musicListIndex: Int? = null,
    var playModel: Int? = null,
    var musicTimeRemaining: Int? = null,
    var bluetoothStatus: Int? = null,
    var bluetoothPlayStatus: Int? = null,
    var localPlayStatus: Int? = null,
    var musicPlayLimitStatus: Boolean? = null,
    var musicPlayVolume: Int? = null,
    var effectModeSwitch: Int? = null,
) {
    // pulseMode has no field of its own. It always mirrors pulseMethod, so pulseMethod is the only
    // way to change it.
    val pulseMode: Int? get() = pulseMethod
    val vibrateMode: Int? get() = vibrateMethod
    // vibrateLevel is read from vibrateComfortValue, not from a level field; vibrateComfortValue 3
    // gives vibrateLevel 3.
    val vibrateLevel: Int? get() = vibrateComfortValue
    // wearState mirrors wearingMethod and stays null until a transform sets it.
    val wearState: Int? get() = wearingMethod
    // lampLevel mirrors lightEffect, so it is null whenever lightEffect is unset.
    val lampLevel: Int? get() = lightEffect
    // This is never null. A null temperatureCompressGear_List yields an empty list; otherwise the
    // same list instance is returned.
    val hotCompressLevels: List<HotCompressLevelsItemBean> get() = temperatureCompressGear_List ?: emptyList()
    // The same rule holds for coldCompressGear_List: null gives an empty list, otherwise the
    // stored list itself.
    val coldCompressLevels: List<ColdCompressLevelsItemBean> get() = coldCompressGear_List ?: emptyList()
}
