/*
 * Turns the app's per-command calls into watch frames. Most public methods go through frame(),
 * which takes the command and key from WatchCommandTable and wraps the JSON payload with need-ACK
 * set. The two dial-list methods go through frames(), which splits long payloads into indexed
 * pieces. Battery, device parameters, the trend switch and the app's response delegate to their
 * message classes. All table-driven frames are encoded by BasicMessage.encode, so they share its
 * header and checksum.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.receive.skg

import com.landanex.common.utils.GsonUtils
import com.landanex.device.module.conversiondata.dataConversion.bean.WearingSwitchBean
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.watch.base.BasicMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.watch.bean.GetBatteryInfoFromWatch
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.watch.bean.GetDeviceParamsInfoFromWatch
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.watch.bean.ResponseWatchMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.watch.bean.SetTrendWaringSwitchMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.watch.constant.WatchCommandTable
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.receive.base.BaseBleReceiveDataTransform

/**
 * The commands of the SKG watch. A command goes out under its command and key
 * (WatchCommandTable) with the app's JSON as UTF-8 payload (the health-data sync first names the
 * data type); battery, device parameters and the trend-warning switch use their binary messages.
 */
class BaseBleWatchReceiveDataTransform : BaseBleReceiveDataTransform() {

    /**
     * The payload is the JSON as UTF-8. For sync entries the HealthDataType code comes first,
     * which is the same first byte operationOf checks on received frames. For example, "{}" for
     * the sleep records becomes [sleep code, '{', '}'].
     */
    private fun payload(operationCode: String, data: String): ByteArray {
        val json = data.toByteArray(Charsets.UTF_8)
        // A code missing from the table, or an entry without healthType, gets the bare JSON here.
        // This step does not throw, unlike frame().
        val type = WatchCommandTable.commands[operationCode]?.healthType ?: return json
        return byteArrayOf(type.code.toByte()) + json
    }

    private fun frame(operationCode: String, data: String): ByteArray {
        // getValue throws NoSuchElementException for a code missing from WatchCommandTable. Every
        // literal passed by the methods below is present there.
        val command = WatchCommandTable.commands.getValue(operationCode)
        return BasicMessage.encode(command.cmd, command.key, true, payload(operationCode, data))
    }

    /** Long payloads go in pieces that fit the MTU: index and count first, the last piece asks for the ACK. */
    private fun frames(operationCode: String, data: String, mtu: Int): MutableList<ByteArray> {
        val command = WatchCommandTable.commands.getValue(operationCode)
        val body = payload(operationCode, data)
        // The final 2 leaves room for the index and count bytes. For example, MTU 247 gives
        // 235-byte pieces. The floor of 1 keeps chunked from getting a size of zero or less on a
        // tiny MTU.
        val size = maxOf(1, minOf(mtu, 512) - 3 - BasicMessage.FRAME_OVERHEAD - 2)
        // An empty body still gives one frame whose payload is just [0, 1]. For example, a
        // 500-byte body at MTU 247 splits into pieces of 235, 235 and 30 bytes, sent as [0,3,…],
        // [1,3,…] and [2,3,…].
        val pieces = if (body.isEmpty()) listOf(body) else body.toList().chunked(size).map { it.toByteArray() }
        return pieces.mapIndexed { i, piece ->
            BasicMessage.encode(command.cmd, command.key, i == pieces.size - 1, byteArrayOf(i.toByte(), pieces.size.toByte()) + piece)
        }.toMutableList()
    }

    /**
     * The base class finds these methods by name from the operation code, so renaming one breaks
     * that lookup. data is passed on unchanged as the payload.
     */
    fun getBindRequest(data: String): ByteArray = frame("OperationCode_GetBindRequest", data)

    fun setBind(data: String): ByteArray = frame("OperationCode_SetBind", data)

    fun setUnBind(data: String): ByteArray = frame("OperationCode_SetUnBind", data)

    fun setCancelBind(data: String): ByteArray = frame("OperationCode_SetCancelBind", data)

    fun getBindState(data: String): ByteArray = frame("OperationCode_GetBindState", data)

    fun shutdown(data: String): ByteArray = frame("OperationCode_Shutdown", data)

    fun factoryReset(data: String): ByteArray = frame("OperationCode_FactoryReset", data)

    fun findWatch(data: String): ByteArray = frame("OperationCode_FindWatch", data)

    fun stopFindWatch(data: String): ByteArray = frame("OperationCode_StopFindWatch", data)

    fun stopFindPhone(data: String): ByteArray = frame("OperationCode_StopFindPhone", data)

    fun getDeviceLog(data: String): ByteArray = frame("OperationCode_GetDeviceLog", data)

    fun setDial(data: String): ByteArray = frame("OperationCode_SetDial", data)

    fun getDateInfo(data: String): ByteArray = frame("OperationCode_GetDateInfo", data)

    fun setDate(data: String): ByteArray = frame("OperationCode_SetDate", data)

    fun getMovingTarget(data: String): ByteArray = frame("OperationCode_GetMovingTarget", data)

    fun setMovingTarget(data: String): ByteArray = frame("OperationCode_SetMovingTarget", data)

    fun getPersonInfo(data: String): ByteArray = frame("OperationCode_GetPersonInfo", data)

    fun setPersonInfo(data: String): ByteArray = frame("OperationCode_SetPersonInfo", data)

    fun getWearingMethod(data: String): ByteArray = frame("OperationCode_GetWearingMethod", data)

    fun setWearingMethod(data: String): ByteArray = frame("OperationCode_SetWearingMethod", data)

    fun getUnitInfo(data: String): ByteArray = frame("OperationCode_GetUnitInfo", data)

    fun setUnitInfo(data: String): ByteArray = frame("OperationCode_SetUnitInfo", data)

    fun getSedentaryReminder(data: String): ByteArray = frame("OperationCode_GetSedentaryReminder", data)

    fun setSedentaryReminder(data: String): ByteArray = frame("OperationCode_SetSedentaryReminder", data)

    fun getDrinkWaterReminder(data: String): ByteArray = frame("OperationCode_GetDrinkWaterReminder", data)

    fun setDrinkWaterReminder(data: String): ByteArray = frame("OperationCode_SetDrinkWaterReminder", data)

    fun getHeartRateMeasureReminder(data: String): ByteArray = frame("OperationCode_GetHeartRateMeasureReminder", data)

    fun setHeartRateMeasureReminder(data: String): ByteArray = frame("OperationCode_SetHeartRateMeasureReminder", data)

    fun getBloodOxygenMeasureReminder(data: String): ByteArray = frame("OperationCode_GetBloodOxygenMeasureReminder", data)

    fun setBloodOxygenMeasureReminder(data: String): ByteArray = frame("OperationCode_SetBloodOxygenMeasureReminder", data)

    fun getPressureMeasureReminder(data: String): ByteArray = frame("OperationCode_GetPressureMeasureReminder", data)

    fun setPressureMeasureReminder(data: String): ByteArray = frame("OperationCode_SetPressureMeasureReminder", data)

    fun getHeartRateEarlyWarning(data: String): ByteArray = frame("OperationCode_GetHeartRateEarlyWarning", data)

    fun setHeartRateEarlyWarning(data: String): ByteArray = frame("OperationCode_SetHeartRateEarlyWarning", data)

    fun getBloodOxygenEarlyWarning(data: String): ByteArray = frame("OperationCode_GetBloodOxygenEarlyWarning", data)

    fun setBloodOxygenEarlyWarning(data: String): ByteArray = frame("OperationCode_SetBloodOxygenEarlyWarning", data)

    fun getBloodPressureEarlyWarning(data: String): ByteArray = frame("OperationCode_GetBloodPressureEarlyWarning", data)

    fun setBloodPressureEarlyWarning(data: String): ByteArray = frame("OperationCode_SetBloodPressureEarlyWarning", data)

    fun getBloodPressureMeasureReminder(data: String): ByteArray = frame("OperationCode_GetBloodPressureMeasureReminder", data)

    fun setBloodPressureMeasureReminder(data: String): ByteArray = frame("OperationCode_SetBloodPressureMeasureReminder", data)

    fun getMedicationReminder(data: String): ByteArray = frame("OperationCode_GetMedicationReminder", data)

    fun setMedicationReminder(data: String): ByteArray = frame("OperationCode_SetMedicationReminder", data)

    fun getSleepTarget(data: String): ByteArray = frame("OperationCode_GetSleepTarget", data)

    fun setSleepTarget(data: String): ByteArray = frame("OperationCode_SetSleepTarget", data)

    fun getEcgSingleLeadMeasureReminder(data: String): ByteArray = frame("OperationCode_GetEcgSingleLeadMeasureReminder", data)

    fun setEcgSingleLeadMeasureReminder(data: String): ByteArray = frame("OperationCode_SetEcgSingleLeadMeasureReminder", data)

    fun getVersionInfo(data: String): ByteArray = frame("OperationCode_GetVersionInfo", data)

    fun getDeviceMac(data: String): ByteArray = frame("OperationCode_GetDeviceMac", data)

    fun getDials(data: String): ByteArray = frame("OperationCode_GetDials", data)

    fun setNotificationByCall(data: String): ByteArray = frame("OperationCode_SetNotificationByCall", data)

    fun setNotificationByMessage(data: String): ByteArray = frame("OperationCode_SetNotificationByMessage", data)

    fun setWeather(data: String): ByteArray = frame("OperationCode_SetWeather", data)

    fun setNotificationByMusic(data: String): ByteArray = frame("OperationCode_SetNotificationByMusic", data)

    /**
     * The health-record methods differ only in the type byte that payload() puts in front of the
     * JSON.
     */
    fun getHeartRateHealthRecords(data: String): ByteArray = frame("OperationCode_GetHeartRateHealthRecords", data)

    fun getBloodOxygenHealthRecords(data: String): ByteArray = frame("OperationCode_GetBloodOxygenHealthRecords", data)

    fun getPressureHealthRecords(data: String): ByteArray = frame("OperationCode_GetPressureHealthRecords", data)

    fun getActionHealthRecords(data: String): ByteArray = frame("OperationCode_GetActionHealthRecords", data)

    fun getSleepHealthRecords(data: String): ByteArray = frame("OperationCode_GetSleepHealthRecords", data)

    fun getMovingHealthRecords(data: String): ByteArray = frame("OperationCode_GetMovingHealthRecords", data)

    fun getDeviceWearStateList(data: String): ByteArray = frame("OperationCode_GetDeviceWearStateList", data)

    /**
     * The list is in piece order, and only its last frame asks for an ACK.
     */
    fun deleteDial(data: String, mtu: Int): MutableList<ByteArray> = frames("OperationCode_DeleteDial", data, mtu)

    fun setWatchDialOrder(data: String, mtu: Int): MutableList<ByteArray> = frames("OperationCode_SetWatchDialOrder", data, mtu)

    /**
     * data is not used; the frame comes entirely from the message class.
     */
    fun getBatteryInfo(data: String): ByteArray? = GetBatteryInfoFromWatch().build()

    fun getDeviceParamsInfo(data: String): ByteArray? = GetDeviceParamsInfoFromWatch().build()

    /**
     * The switch byte is 1 only when the parsed switch is true. A false switch, or a null result
     * from fromJson, sends 0.
     */
    fun setTrendWaringSwitch(data: String): ByteArray? =
        SetTrendWaringSwitchMessage(if (GsonUtils.fromJson(data, WearingSwitchBean::class.java)?.switch == true) 1 else 0).build()

    /** The app's answer to a notice of the watch (a ResponseWatchMessage as JSON). */
    fun appResponseWatch(data: String): ByteArray? = GsonUtils.fromJson(data, ResponseWatchMessage::class.java)?.build()
}
