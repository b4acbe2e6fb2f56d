package com.landanex.device.massager.bean

import com.landanex.device.module.conversiondata.business.device.constants.WearConstants

/** Heartbeat 1 of a massager as the screens read it. */
data class RspHeartBeatInfo(
    val runStatus: WearConstants.RunState,
    val runSecond: Int,
    val workTimeMinute: Int,
    val mode: Int,
    val pulseGears: Int,
    val currTemperature: Int,
    val temperaturePartition01: Int,
    val temperaturePartition02: Int,
    val volumeInfo: DeviceVolumeInfoBean,
    val electricity: Int,
    val wearStatus: Int,
    val productModel: Int,
    val rawVoiceVibrateDataHex: String,
)

/** Heartbeat 2 of a massager as the screens read it. */
data class RspHeartBeatInfo2(
    val vibrationMode: Int,
    val vibrationGears: Int,
    val infrared: Int,
    val isPause: Boolean,
    val uiMode: Int,
    val auxiliaryHeating: Int,
    val bowHeadRemindSwitch: Boolean,
    val bowHeadRemindState: Int,
    val smartMassageSwitch: Boolean,
    val keyLockSwitch: Boolean,
    val coldCompressLevel: Int,
    val bootTime: Int,
    val painToleranceState: Boolean,
    val painToleranceCurrValue: Int,
    val painToleranceMax: Int,
    val painToleranceMin: Int,
)
