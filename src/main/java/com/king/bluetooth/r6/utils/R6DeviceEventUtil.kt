/*
 * Maps each watch event type to a fixed LiveEventBus key. The post methods wrap their arguments in
 * the matching event object and publish it under that key, and screens subscribe through
 * observeEvent with the same key constant. Apart from record-upload messages, posts and observers
 * use Any as the bus type, so an observer receives Any and must cast it to the event class that
 * its key carries.
 */
package com.king.bluetooth.r6.utils

import androidx.lifecycle.LifecycleOwner
import com.jeremyliao.liveeventbus.LiveEventBus
import com.king.bluetooth.r6.bean.BpMeasureBean
import com.king.bluetooth.r6.bean.R6DeviceBean
import com.king.bluetooth.r6.event.BatteryInfoEvent
import com.king.bluetooth.r6.event.BpCalibrationDataEvent
import com.king.bluetooth.r6.event.ConnectStateEvent
import com.king.bluetooth.r6.event.Ecg6LeadMeasureDataEvent
import com.king.bluetooth.r6.event.Ecg6LeadMeasureStateEvent
import com.king.bluetooth.r6.event.FirmwareUpdateEvent
import com.king.bluetooth.r6.event.HardwareInfoEvent
import com.king.bluetooth.r6.event.HealthyRecordUploadMsgEvent
import com.king.bluetooth.r6.event.Parse02DataEvent
import com.king.bluetooth.r6.event.Parse08DataEvent
import com.king.bluetooth.r6.event.Parse09DataEvent
import com.king.bluetooth.r6.event.R6DataSyncCompleteEvent
import com.king.bluetooth.r6.event.R6HealthyRecordSynProgressEvent

/** The R6 watch's events: posted on LiveEventBus under their keys, observed by the R6 screens. */
object R6DeviceEventUtil {
    /**
     * The key strings are the only link between producers and observers; if a post and an observe
     * use different keys, the observer simply never fires.
     */
    const val KEY_CONNECT_STATE = "connect_r6_state"
    const val KEY_HARDWARE_INFO = "key_r6_hardware_info"
    const val KEY_BATTERY_INFO = "key_r6_battery_info"
    const val KEY_PARSE_02 = "KEY_R6_PARSE_02_DATA"
    const val KEY_PARSE_08 = "KEY_R6_PARSE_08_DATA"
    const val KEY_PARSE_09 = "KEY_R6_PARSE_09_DATA"
    const val KEY_BP_CALIBRATION = "key_r6_bp_calibration_data"
    const val KEY_ECG_STATE = "key_r6_ecg_6lead_measure_state"
    const val KEY_ECG_DATA = "key_r6_ecg_6lead_measure_data"
    const val KEY_SYN_PROGRESS = "key_r6_healthy_record_syn_progress"
    const val KEY_FIRMWARE_UPDATE = "key_r6_firmware_update"
    const val KEY_SYNC_COMPLETE = "key_r6_data_sync_complete"
    const val KEY_RECORD_UPLOAD = "r6_record_sync_complete"

    fun observeEvent(owner: LifecycleOwner, key: String, observer: (Any) -> Unit) {
        // Observation follows the owner's lifecycle and ends when the owner is destroyed.
        LiveEventBus.get(key, Any::class.java).observe(owner) { observer(it) }
    }

    private fun post(key: String, event: Any) {
        LiveEventBus.get(key, Any::class.java).post(event)
    }

    fun postConnectStateEvent(connected: Boolean, name: String? = null, mac: String? = null, sdkType: Int = 0) {
        // The flag becomes 1 or 0, and that same value goes into both the event and the device
        // bean, e.g. connected=true posts state 1 with R6DeviceBean(name, mac, 1, sdkType).
        val state = if (connected) 1 else 0
        post(KEY_CONNECT_STATE, ConnectStateEvent(state, R6DeviceBean(name, mac, state, sdkType)))
    }

    fun postBatteryInfoEvent(level: Int, charging: Boolean) = post(KEY_BATTERY_INFO, BatteryInfoEvent(level, charging))

    fun postHardwareInfoEvent(event: HardwareInfoEvent) = post(KEY_HARDWARE_INFO, event)

    fun postParse02DataEvent(data: String) = post(KEY_PARSE_02, Parse02DataEvent(data))

    fun postParse08DataEvent(data: String) = post(KEY_PARSE_08, Parse08DataEvent(data))

    fun postParse09DataEvent(data: String) = post(KEY_PARSE_09, Parse09DataEvent(data))

    fun postBpCalibrationDataEvent(bean: BpMeasureBean) = post(KEY_BP_CALIBRATION, BpCalibrationDataEvent(bean))

    /**
     * sbEcg defaults to null, so a post that carries only a state has no ECG text.
     */
    fun postEcg6LeadMeasureStartEvent(state: Int, sbEcg: String? = null) = post(KEY_ECG_STATE, Ecg6LeadMeasureStateEvent(state, sbEcg))

    fun postEcg6LeadMeasureDataEvent(totalEcgList: List<List<Int>>, heartRate: Int) =
        post(KEY_ECG_DATA, Ecg6LeadMeasureDataEvent(totalEcgList, heartRate))

    fun postFirmwareUpdateEvent(data: List<Int>) = post(KEY_FIRMWARE_UPDATE, FirmwareUpdateEvent(data))

    /**
     * progress, curDay and totalDay are passed through unchanged; nothing here checks their range.
     */
    fun postR6HealthyRecordSynProgressEvent(name: String, unit: String, progress: Int, curDay: Int, totalDay: Int) =
        post(KEY_SYN_PROGRESS, R6HealthyRecordSynProgressEvent(name, unit, progress, curDay, totalDay))

    fun postR6DataSyncCompleteEvent() = post(KEY_SYNC_COMPLETE, R6DataSyncCompleteEvent())

    fun postHealthyRecordUploadMsgEvent(name: String = "", upRecordCount: Int = 0, upFinishCount: Int = 0, msg: String = "", status: Int = 0) {
        // Unlike the other posts, this one uses HealthyRecordUploadMsgEvent as its bus type, and
        // every field has a default, so a bare call posts an empty message with status 0.
        LiveEventBus.get(KEY_RECORD_UPLOAD, HealthyRecordUploadMsgEvent::class.java)
            .post(HealthyRecordUploadMsgEvent(name, upRecordCount, upFinishCount, msg, status))
    }
}
