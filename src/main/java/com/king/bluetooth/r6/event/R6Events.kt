package com.king.bluetooth.r6.event

import com.king.bluetooth.r6.bean.BpMeasureBean
import com.king.bluetooth.r6.bean.R6DeviceBean

/** The watch link changed: deviceState 1 connected, 0 connect failed, 2 disconnected, 3 unbound. */
class ConnectStateEvent(val deviceState: Int, val deviceBean: R6DeviceBean? = null)

/** The watch's battery: level in %, charging or not. */
class BatteryInfoEvent(val level: Int, val charging: Boolean)

/** The watch's hardware and firmware. */
class HardwareInfoEvent(
    val firmwareVersion: String?,
    val firmwareAddress: String?,
    val resAddress: String?,
    val deviceModel: String?,
    val deviceSn: String?,
    val deviceFotaType: Int,
)

/** A notice of the watch of message type 02 (the wearer rejected a call). */
class Parse02DataEvent(val data: String)

/** A history packet (80) of the watch, as JSON. */
class Parse08DataEvent(val data: String)

/** The watch's health-data support (09), as JSON. */
class Parse09DataEvent(val data: String)

/** One sample of a blood-pressure calibration run. */
class BpCalibrationDataEvent(val db: BpMeasureBean)

/** The 6-lead ECG measurement state: 0 failed, 1 started, 2 finished, with the samples so far. */
class Ecg6LeadMeasureStateEvent(val state: Int, val sbEcg: String?)

/** Live 6-lead ECG samples and the heart rate. */
class Ecg6LeadMeasureDataEvent(val totalEcgList: List<List<Int>>, val heartRate: Int)

/** The watch's answer to the firmware-upgrade request. */
class FirmwareUpdateEvent(val data: List<Int>)

/** Progress of the history sync: which data, its unit, progress and day counts. */
class R6HealthyRecordSynProgressEvent(val name: String, val unit: String, val progress: Int, val curDay: Int, val totalDay: Int)

/** The history sync from the watch is done. */
class R6DataSyncCompleteEvent

/** Progress of uploading synced records: state 0 started, 1 one category done (finished of all categories). */
class HealthyRecordUploadMsgEvent(
    val name: String = "",
    val upRecordCount: Int = 0,
    val upFinishCount: Int = 0,
    val msg: String = "",
    val state: Int = 0,
)
