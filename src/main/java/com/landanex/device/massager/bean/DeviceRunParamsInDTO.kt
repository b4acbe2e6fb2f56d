package com.landanex.device.massager.bean

/** The running parameters of a connected massager, kept up to date from its heartbeats and answers. */
class DeviceRunParamsInDTO(
    var mac: String = "",
    var pulseGear: Int = 0,
    var pulseMode: Int = 0,
    var pulseModeName: String = "",
    var pulseModeRecipeId: Int = 0,
    var vibrationGear: Int = 0,
    var vibrationMode: Int = 0,
    var vibrationModeName: String = "",
    var vibrationModeRecipeId: Int = 0,
    var temperaturePattern: Int = 0,
    var temperaturePartition01: Int = 0,
    var temperaturePartition02: Int = 0,
    var infraredGear: Int = 0,
    var auxiliaryHeatingGear: Int = 0,
    var coldCompressLevel: Int = 0,
    var keyLockSwitch: Boolean = false,
    var smartMassageSwitch: Boolean = false,
    var bowHeadRemindSwitch: Boolean = false,
    var bowHeadRemindState: Int = 0,
    var isPause: Boolean = false,
    var starUiModel: Int = 0,
    var runSecond: Int = 0,
    var timeLevel: Int = 0,
    var bootTime: Int = 0,
    var painToleranceState: Boolean = false,
    var painToleranceCurrValue: Int = 0,
    var painToleranceMax: Int = 0,
    var painToleranceMin: Int = 0,
) {
    /** Takes the values of heartbeat 1 of the device at mac. */
    fun updateParams(info: RspHeartBeatInfo, mac: String, name: String?) {
        this.mac = mac
        pulseGear = info.pulseGears
        pulseMode = info.mode
        temperaturePattern = info.currTemperature
        temperaturePartition01 = info.temperaturePartition01
        temperaturePartition02 = info.temperaturePartition02
        runSecond = info.runSecond
        timeLevel = info.workTimeMinute
    }
}
