/*
 * Dispatches each decoded watch reply by its command number. Small JSON payloads (hardware info,
 * battery, the firmware update list, real-time sensor readings) are unpacked here into event
 * arguments, while call-notice, data-info and history payloads are forwarded unchanged as JSON
 * strings. Every result leaves through R6DeviceEventUtil, which posts it on the event bus for the
 * R6 screens. A reply that fails to parse is logged and dropped, so no event is posted for it.
 */
package com.king.bluetooth.r6.parse

import com.king.bluetooth.r6.bean.BpMeasureBean
import com.king.bluetooth.r6.event.HardwareInfoEvent
import com.king.bluetooth.r6.log.R6Log
import com.king.bluetooth.r6.utils.R6DeviceEventUtil
import com.landanex.common.utils.GsonUtils
import org.json.JSONArray
import org.json.JSONObject

/**
 * Turns the watch's decoded protobuf replies (requestCmd + JSON, as the SDK hands them over) into
 * the R6 events the screens observe.
 */
object ProtoBufDataParsePersenter {
    const val CMD_HARDWARE_INFO = 0x01
    const val CMD_CALL_NOTICE = 0x02
    const val CMD_BATTERY = 0x03
    const val CMD_DATA_INFO = 0x09
    const val CMD_RT_SENSOR = 0x0A
    const val CMD_FIRMWARE_UPDATE = 0x0D
    const val CMD_HISTORY = 0x80

    /** Real-time sensor types: blood-pressure calibration, 6-lead ECG. */
    private const val SENSOR_BP = 64
    private const val SENSOR_ECG = 256

    @JvmStatic
    fun parseProtocolData(requestCmd: Int, data: String?) {
        // A null payload is dropped before it is even logged; unknown command numbers fall through
        // the when below and are ignored.
        if (data == null) return
        R6Log.d("R6 data cmd=$requestCmd $data")
        try {
            when (requestCmd) {
                CMD_HARDWARE_INFO -> {
                    val o = JSONObject(data)
                    // optString and optInt fill absent fields with an empty string or 0, so a
                    // partial reply still posts an event.
                    R6DeviceEventUtil.postHardwareInfoEvent(
                        HardwareInfoEvent(
                            o.optString("firmwareVersion"),
                            o.optString("firmwareAddress"),
                            o.optString("resAddress"),
                            o.optString("deviceModel"),
                            o.optString("deviceSn"),
                            o.optInt("deviceFotaType"),
                        )
                    )
                }
                CMD_BATTERY -> {
                    val o = JSONObject(data)
                    R6DeviceEventUtil.postBatteryInfoEvent(o.optInt("level"), o.optBoolean("charging"))
                }
                CMD_CALL_NOTICE -> R6DeviceEventUtil.postParse02DataEvent(data)
                CMD_DATA_INFO -> R6DeviceEventUtil.postParse09DataEvent(data)
                CMD_HISTORY -> R6DeviceEventUtil.postParse08DataEvent(data)
                CMD_RT_SENSOR -> parseSensorData(JSONObject(data))
                CMD_FIRMWARE_UPDATE -> {
                    // A missing "data" array yields an empty list, and non-numeric entries become
                    // 0 through optInt, e.g. [3, "x"] gives [3, 0].
                    val array = JSONObject(data).optJSONArray("data") ?: JSONArray()
                    R6DeviceEventUtil.postFirmwareUpdateEvent(List(array.length()) { array.optInt(it) })
                }
            }
        } catch (e: Exception) {
            // Any JSON or Gson failure ends here: the reply is logged with its command and nothing
            // is posted.
            R6Log.e("R6 data cmd=$requestCmd not parsed: ${e.message}")
        }
    }

    private fun parseSensorData(o: JSONObject) {
        // Sensor types other than the two known ones are ignored.
        when (o.optInt("type")) {
            SENSOR_BP -> R6DeviceEventUtil.postBpCalibrationDataEvent(GsonUtils.fromJson(o.toString(), BpMeasureBean::class.java))
            SENSOR_ECG -> {
                val leads = o.optJSONArray("leads")
                if (leads == null) {
                    // Without a "leads" array the reply is a state change; a missing "ecg" string
                    // is passed on as null rather than as empty text.
                    R6DeviceEventUtil.postEcg6LeadMeasureStartEvent(o.optInt("state"), o.optString("ecg", null))
                } else {
                    val list = List(leads.length()) { i ->
                        val lead = leads.getJSONArray(i)
                        List(lead.length()) { lead.optInt(it) }
                    }
                    R6DeviceEventUtil.postEcg6LeadMeasureDataEvent(list, o.optInt("heartRate"))
                }
            }
        }
    }
}
