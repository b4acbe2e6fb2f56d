/*
 * Lookup table in both directions between operation-code strings and the watch's command and key
 * bytes. BaseBleWatchReceiveDataTransform reads commands to build outgoing frames, and operationOf
 * maps a received frame back to its operation code. It does this by checking the command, then the
 * key, then, for the health-data sync, the first payload byte. Push notices take a separate path
 * through notices and never reach the commands scan. Everything is built once when the object is
 * first used and is only read afterwards.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.watch.constant

import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.watch.enums.HealthDataType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.watch.constant.MsgConstant as M

/**
 * Which watch command and key carry each operation code (and for the health-data sync, which
 * HealthDataType, sent as the first payload byte). Replies come back under the same command and
 * key; the watch's own notices use MSG_PUSH_NOTIFY_CMD.
 */
object WatchCommandTable {

    /**
     * healthType is set only on the health-record sync entries. These share one command and key,
     * so the type code is the only thing that tells them apart, both as the first byte sent and
     * when operationOf matches a reply.
     */
    data class Command(val cmd: Byte, val key: Byte, val healthType: HealthDataType? = null)

    /**
     * Keys must equal the literals the transform passes, for example op("SetBind") gives
     * "OperationCode_SetBind". BaseBleWatchReceiveDataTransform calls getValue with these
     * literals, so renaming an entry here makes that command throw at call time.
     */
    private fun op(name: String) = "OperationCode_$name"

    /**
     * linkedMapOf keeps declaration order, and operationOf scans the entries in that order and
     * returns the first match. If two entries without healthType ever carry the same command and
     * key, the earlier one always wins on receive. Each lookup from a received frame is a linear
     * scan over all entries.
     */
    val commands: Map<String, Command> = linkedMapOf(
        op("GetBindRequest") to Command(M.MSG_BAND_COMMAND_CMD, M.MSG_BIND_REQUEST_COMMAND_KEY),
        op("SetBind") to Command(M.MSG_BAND_COMMAND_CMD, M.MSG_BAND_DEVICE_COMMAND_KEY),
        op("SetUnBind") to Command(M.MSG_BAND_COMMAND_CMD, M.MSG_UNBIND_DEVICE_COMMAND_KEY),
        op("SetCancelBind") to Command(M.MSG_BAND_COMMAND_CMD, M.MSG_CANCEL_BIND_DEVICE_COMMAND_KEY),
        op("GetBindState") to Command(M.MSG_BAND_COMMAND_CMD, M.MSG_GET_DEVICE_BIND_STATE_KEY),
        op("Shutdown") to Command(M.MSG_CONTROL_CMD, M.MSG_SHUT_DOWN_KEY),
        op("FactoryReset") to Command(M.MSG_CONTROL_CMD, M.MSG_RESTORE_FACTORY_KEY),
        op("FindWatch") to Command(M.MSG_CONTROL_CMD, M.MSG_FIND_WATCH_KEY),
        op("StopFindWatch") to Command(M.MSG_CONTROL_CMD, M.MSG_STOP_FIND_WATCH_KEY),
        op("StopFindPhone") to Command(M.MSG_CONTROL_CMD, M.MSG_STOP_FIND_PHONE_KEY),
        op("GetDeviceLog") to Command(M.MSG_CONTROL_CMD, M.MSG_UPLOAD_DEVICE_LOG_KEY),
        op("SetDial") to Command(M.MSG_CONTROL_CMD, M.MSG_SET_CURRENT_WATCH_DIAL_KEY),
        op("SetWatchDialOrder") to Command(M.MSG_CONTROL_CMD, M.MSG_SET_WATCH_DIAL_ORDER_KEY),
        op("DeleteDial") to Command(M.MSG_CONTROL_CMD, M.MSG_DELETE_WATCH_DIAL_KEY),
        op("GetDateInfo") to Command(M.MSG_GET_PARAM_CMD, M.MSG_GET_PARAM_DATE_TIME_KEY),
        op("SetDate") to Command(M.MSG_SET_PARAM_CMD, M.MSG_SET_PARAM_DATE_TIME_KEY),
        op("GetMovingTarget") to Command(M.MSG_GET_PARAM_CMD, M.MSG_GET_PARAM_SPORT_TARGET_KEY),
        op("SetMovingTarget") to Command(M.MSG_SET_PARAM_CMD, M.MSG_SET_PARAM_SPORT_TARGET_KEY),
        op("GetPersonInfo") to Command(M.MSG_GET_PARAM_CMD, M.MSG_GET_PARAM_PERSONAL_INFO_KEY),
        op("SetPersonInfo") to Command(M.MSG_SET_PARAM_CMD, M.MSG_SET_PARAM_PERSONAL_INFO_KEY),
        op("GetWearingMethod") to Command(M.MSG_GET_PARAM_CMD, M.MSG_GET_PARAM_WEARING_METHOD_KEY),
        op("SetWearingMethod") to Command(M.MSG_SET_PARAM_CMD, M.MSG_SET_PARAM_WEARING_METHOD_KEY),
        op("GetUnitInfo") to Command(M.MSG_GET_PARAM_CMD, M.MSG_GET_PARAM_UNIT_KEY),
        op("SetUnitInfo") to Command(M.MSG_SET_PARAM_CMD, M.MSG_SET_PARAM_UNIT_KEY),
        op("GetSedentaryReminder") to Command(M.MSG_GET_PARAM_CMD, M.MSG_GET_PARAM_ALARM_SEDENTARY_KEY),
        op("SetSedentaryReminder") to Command(M.MSG_SET_PARAM_CMD, M.MSG_SET_PARAM_ALARM_SEDENTARY_KEY),
        op("GetDrinkWaterReminder") to Command(M.MSG_GET_PARAM_CMD, M.MSG_GET_PARAM_ALARM_DRINK_WATER_KEY),
        op("SetDrinkWaterReminder") to Command(M.MSG_SET_PARAM_CMD, M.MSG_SET_PARAM_ALARM_DRINK_WATER_KEY),
        op("GetHeartRateMeasureReminder") to Command(M.MSG_GET_PARAM_CMD, M.MSG_GET_PARAM_HEART_RATE_DETECT_KEY),
        op("SetHeartRateMeasureReminder") to Command(M.MSG_SET_PARAM_CMD, M.MSG_SET_PARAM_HEART_RATE_DETECT_KEY),
        op("GetBloodOxygenMeasureReminder") to Command(M.MSG_GET_PARAM_CMD, M.MSG_GET_PARAM_BLOOD_OXYGEN_DETECT_KEY),
        op("SetBloodOxygenMeasureReminder") to Command(M.MSG_SET_PARAM_CMD, M.MSG_SET_PARAM_BLOOD_OXYGEN_DETECT_KEY),
        op("GetPressureMeasureReminder") to Command(M.MSG_GET_PARAM_CMD, M.MSG_GET_PARAM_PRESSURE_DETECT_KEY),
        op("SetPressureMeasureReminder") to Command(M.MSG_SET_PARAM_CMD, M.MSG_SET_PARAM_PRESSURE_DETECT_KEY),
        op("GetHeartRateEarlyWarning") to Command(M.MSG_GET_PARAM_CMD, M.MSG_GET_PARAM_HEART_RATE_ALARM_KEY),
        op("SetHeartRateEarlyWarning") to Command(M.MSG_SET_PARAM_CMD, M.MSG_SET_PARAM_HEART_RATE_ALARM_KEY),
        op("GetBloodOxygenEarlyWarning") to Command(M.MSG_GET_PARAM_CMD, M.MSG_GET_PARAM_BLOOD_OXYGEN_ALARM_KEY),
        op("SetBloodOxygenEarlyWarning") to Command(M.MSG_SET_PARAM_CMD, M.MSG_SET_PARAM_BLOOD_OXYGEN_ALARM_KEY),
        op("GetBloodPressureEarlyWarning") to Command(M.MSG_GET_PARAM_CMD, M.MSG_GET_PARAM_BLOOD_PRESSURE_ALARM_KEY),
        op("SetBloodPressureEarlyWarning") to Command(M.MSG_SET_PARAM_CMD, M.MSG_SET_PARAM_BLOOD_PRESSURE_ALARM_KEY),
        op("GetBloodPressureMeasureReminder") to Command(M.MSG_GET_PARAM_CMD, M.MSG_GET_PARAM_BLOOD_PRESSURE_DETECT_KEY),
        op("SetBloodPressureMeasureReminder") to Command(M.MSG_SET_PARAM_CMD, M.MSG_SET_PARAM_BLOOD_PRESSURE_DETECT_KEY),
        op("GetMedicationReminder") to Command(M.MSG_GET_PARAM_CMD, M.MSG_GET_MEDICATION_ALARM_KEY),
        op("SetMedicationReminder") to Command(M.MSG_SET_PARAM_CMD, M.MSG_SET_MEDICATION_ALARM_KEY),
        op("GetSleepTarget") to Command(M.MSG_GET_PARAM_CMD, M.MSG_GET_SLEEP_TARGET_KEY),
        op("SetSleepTarget") to Command(M.MSG_SET_PARAM_CMD, M.MSG_SET_PARAM_SLEEP_TARGET_KEY),
        op("GetEcgSingleLeadMeasureReminder") to Command(M.MSG_GET_PARAM_CMD, M.MSG_GET_PARAM_ECG_DETECT_KEY),
        op("SetEcgSingleLeadMeasureReminder") to Command(M.MSG_SET_PARAM_CMD, M.MSG_SET_ECG_DETECT_KEY),
        op("SetTrendWaringSwitch") to Command(M.MSG_SET_PARAM_CMD, M.MSG_SET_TREND_WARING_SWITCH_KEY),
        op("GetVersionInfo") to Command(M.MSG_GET_PARAM_CMD, M.MSG_GET_PARAM_VERSION_INFO_KEY),
        op("GetDeviceMac") to Command(M.MSG_GET_PARAM_CMD, M.MSG_GET_PARAM_DEVICE_MAC_KEY),
        op("GetBatteryInfo") to Command(M.MSG_GET_PARAM_CMD, M.MSG_GET_PARAM_BATTERY_INFO_KEY),
        op("GetDials") to Command(M.MSG_GET_PARAM_CMD, M.MSG_GET_PARAM_DIAL_INFO_KEY),
        op("GetDeviceParamsInfo") to Command(M.MSG_GET_PARAM_CMD, M.MSG_GET_PARAM_DEVICE_INFO_KEY),
        op("SetNotificationByCall") to Command(M.MSG_SET_NOTIFY_CMD, M.MSG_SET_NOTIFY_PHONE_INFO_KEY),
        op("SetNotificationByMessage") to Command(M.MSG_SET_NOTIFY_CMD, M.MSG_SET_NOTIFY_APP_MSG_KEY),
        op("SetWeather") to Command(M.MSG_SET_NOTIFY_CMD, M.MSG_SET_NOTIFY_WEATHER_INFO_KEY),
        op("SetNotificationByMusic") to Command(M.MSG_SET_NOTIFY_CMD, M.MSG_SET_NOTIFY_MUSIC_INFO_KEY),
        op("GetHeartRateHealthRecords") to Command(M.MSG_SYNC_HEALTH_DATA_CMD, M.MSG_SYNC_HEALTH_DATA_KEY, HealthDataType.HEART_RATE_DATA),
        op("GetBloodOxygenHealthRecords") to Command(M.MSG_SYNC_HEALTH_DATA_CMD, M.MSG_SYNC_HEALTH_DATA_KEY, HealthDataType.BLOOD_OXYGEN_DATA),
        op("GetPressureHealthRecords") to Command(M.MSG_SYNC_HEALTH_DATA_CMD, M.MSG_SYNC_HEALTH_DATA_KEY, HealthDataType.PRESSURE_DATA),
        op("GetActionHealthRecords") to Command(M.MSG_SYNC_HEALTH_DATA_CMD, M.MSG_SYNC_HEALTH_DATA_KEY, HealthDataType.ACTION_DATA),
        op("GetSleepHealthRecords") to Command(M.MSG_SYNC_HEALTH_DATA_CMD, M.MSG_SYNC_HEALTH_DATA_KEY, HealthDataType.SLEEP_DATA),
        op("GetMovingHealthRecords") to Command(M.MSG_SYNC_HEALTH_DATA_CMD, M.MSG_SYNC_HEALTH_DATA_KEY, HealthDataType.SPORT_DATA),
        op("GetDeviceWearStateList") to Command(M.MSG_SYNC_HEALTH_DATA_CMD, M.MSG_SYNC_HEALTH_DATA_KEY, HealthDataType.WEARING_DATA),
    )

    /** The watch's own notices (command MSG_PUSH_NOTIFY_CMD), by key. */
    val notices: Map<Byte, String> = mapOf(
        M.MSG_PUSH_NOTIFY_PHONE_INFO_KEY to op("TelephoneOperationNotification"),
        M.MSG_PUSH_NOTIFY_SETTING_INFO_KEY to op("SettingChangeNotification"),
        M.MSG_PUSH_NOTIFY_SPORT_INFO_KEY to op("SportStateChangeNotification"),
        M.MSG_PUSH_NOTIFY_MUSIC_OPERATION_KEY to op("MusicOperationNotification"),
        M.MSG_PUSH_NOTIFY_CAMERA_INFO_KEY to op("CameraOperationNotification"),
        M.MSG_PUSH_NOTIFY_HEALTH_INFO_KEY to op("HealthDataChangeNotification"),
        M.MSG_PUSH_NOTIFY_OTHER_INFO_KEY to op("OtherOperationNotification"),
    )

    /** The operation code of a frame the watch sent (command, key, first payload byte). */
    fun operationOf(cmd: Byte, key: Byte, firstPayloadByte: Int?): String? {
        // Notices are looked up by key alone, and a key missing from notices gives null. Notice
        // keys are only consulted when the command is the push-notify one, so they may reuse key
        // values that other commands also use.
        if (cmd == M.MSG_PUSH_NOTIFY_CMD) return notices[key]
        // An entry matches when the command and key are equal and, for sync entries,
        // healthType.code equals firstPayloadByte as an Int. Entries without healthType match
        // whatever the payload is. A null first byte, from an empty payload, never matches a sync
        // entry. A byte converted with toInt() without masking is negative above 0x7F, so it would
        // not equal a code above 127. The result is the map key, which is the operation-code
        // string, not the key byte.
        return commands.entries.firstOrNull { (_, c) ->
            c.cmd == cmd && c.key == key && (c.healthType == null || c.healthType.code == firstPayloadByte)
        }?.key
    }
}
