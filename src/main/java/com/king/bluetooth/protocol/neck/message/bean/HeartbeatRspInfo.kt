package com.king.bluetooth.protocol.neck.message.bean

import com.king.bluetooth.protocol.neck.bean.VoiceVibrateInfo

/** First heartbeat of a neck massager: run state, timer, mode, gears, heat, voice, battery, wear. */
class HeartbeatRspInfo {
    /** In the order of the massager layer's WearConstants.RunState. */
    enum class RunStatus {
        IDLE, IDLE_RUN_STATUS, NOUSE, BREAK, STOP, USING, STANDBY_TIME, MASSAGE_TIME, SLEEP_TIME,
        CHARGING_RUN_STATUS, CHARGE_COMPLETE_RUN_STATUS, CHARGING_IDLE, RUNNING_RUN_STATUS,
        UPGRADING_RUN_STATUS, SHUTDOWN_RUN_STATUS
    }

    var runStatus: RunStatus = RunStatus.IDLE
    var runSecond: Int = 0
    var workTimeMinute: Int = 0
    var mode: Int = 0
    var pulseGears: Int = 0
    var temperature: Int = 0
    var temperaturePartition01: Int = 0
    var temperaturePartition02: Int = 0
    var voiceVibrateInfo: VoiceVibrateInfo = VoiceVibrateInfo()
    var electricity: Int = 0
    var deviceWearStatus: Int = 0
    var productModel: Int = 0
    var rawVoiceVibrateDataHex: String = ""
}
