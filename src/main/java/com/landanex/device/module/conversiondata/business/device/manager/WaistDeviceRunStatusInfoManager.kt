/*
 * Turns the waist device's heartbeat reports and the app's level changes into run segments in
 * runStatusInfo.runTimeRecord, and estimates calories from them. At most one segment is open at a
 * time (openRecord). A new segment starts when the pulse, vibration or heat level changes while
 * the device runs; starting one first closes the previous one, and a stop closes it. calories
 * counts closed segments by their runTime and the open one up to now.
 */
package com.landanex.device.module.conversiondata.business.device.manager

import com.landanex.device.module.conversiondata.business.device.bean.DeviceRunTimeStatusInfo
import com.landanex.device.module.conversiondata.business.device.bean.RunTimeRecordItemBean
import com.landanex.device.module.conversiondata.dataConversion.bean.CommBusinessDataParse
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.BaseBusinessHeartBeat

/**
 * Records how a waist massager runs (segments of constant pulse, vibration and heat levels) and
 * estimates the calories spent from them.
 */
class WaistDeviceRunStatusInfoManager {

    val runStatusInfo = DeviceRunTimeStatusInfo()
    /**
     * The segment opened last, still without an end time; null when none is running.
     */
    private var openRecord: RunTimeRecordItemBean? = null

    fun clearRunStatusInfo() {
        // The open segment is dropped without an end time being set.
        openRecord = null
        runStatusInfo.clear()
    }

    /** Takes the state a heartbeat reports; a change of level starts a new segment while running. */
    fun refreshDeviceRunTimeStatusInfo(deviceMac: String?, deviceId: String?, bean: CommBusinessDataParse<*>?) {
        val heartBeat = bean?.data as? BaseBusinessHeartBeat ?: return
        runStatusInfo.deviceMac = deviceMac
        runStatusInfo.deviceId = deviceId
        runStatusInfo.deviceRunStatus = heartBeat.deviceRunStatus.toInt()
        runStatusInfo.runTimeSecond = heartBeat.runTimeSecond.toInt()
        runStatusInfo.countdownWorkTimeMin = heartBeat.countdownWorkTimeMin.toInt()
        runStatusInfo.wearingStatusInfo = heartBeat.wearingMethod
        val running = heartBeat.deviceRunStatus.toInt() == 1
        // Computed before the new levels are stored below. The heat level compared is that of the
        // first heat entry, or null when the list is empty.
        val changed = runStatusInfo.pulseLevel != heartBeat.pulseLevel || runStatusInfo.vibrateLevel != heartBeat.vibrateComfortValue ||
                runStatusInfo.hotCompressLevel != heartBeat.hotCompressLevels.firstOrNull()?.level
        runStatusInfo.pulseMode = heartBeat.pulseMethod
        runStatusInfo.pulseLevel = heartBeat.pulseLevel
        runStatusInfo.vibrateMode = heartBeat.vibrateMethod
        runStatusInfo.vibrateLevel = heartBeat.vibrateComfortValue
        runStatusInfo.hotCompressLevel = heartBeat.hotCompressLevels.firstOrNull()?.level
        // A status other than 1 closes the open segment. While running with unchanged levels, the
        // open segment keeps growing. After a stop, the next running heartbeat opens a new segment
        // even if the levels are unchanged.
        if (!running) closeRecord() else if (changed || openRecord == null) startRecord()
    }

    /** A level set from the app: type 1 pulse, 2 vibration, 3 heat; (-1, -1) ends the running segment. */
    fun refreshDeviceRunTimeStatusInfoByLevelChange(level: Int, type: Int) {
        // Any type other than 1, 2 or 3 only closes the open segment. Types 1 to 3 open a new
        // segment whether or not the device is running.
        when (type) {
            1 -> runStatusInfo.pulseLevel = level
            2 -> runStatusInfo.vibrateLevel = level
            3 -> runStatusInfo.hotCompressLevel = level
            else -> {
                closeRecord()
                return
            }
        }
        startRecord()
    }

    /** kcal = weight (kg) × hours × MET; MET 1.0 plus 0.15 per pulse level and 0.05 per heat level. */
    fun calculateCaloriesByRunTimeRecord(weight: Float): Float = calories(weight, 0.15f, 0.05f, 0f)

    /** The second model also counts the vibration level (0.1 per level). */
    fun calculateCaloriesByRunTimeRecordVersionTwo(weight: Float): Float = calories(weight, 0.15f, 0.05f, 0.1f)

    private fun calories(weight: Float, pulse: Float, heat: Float, vibrate: Float): Float {
        val now = System.currentTimeMillis()
        return runStatusInfo.runTimeRecord.sumOf { record ->
            val millis = record.runTime?.takeIf { it > 0 } ?: ((record.endTime ?: now) - (record.startTime ?: now))
            val met = 1.0f + pulse * (record.pulseLevel ?: 0) + heat * (record.hotCompressLevel ?: 0) + vibrate * (record.vibrateLevel ?: 0)
            (weight * met * millis / 3_600_000f).toDouble()
        }.toFloat()
    }

    private fun startRecord() {
        closeRecord()
        val record = RunTimeRecordItemBean(
            0L, System.currentTimeMillis(), null, runStatusInfo.pulseMode, runStatusInfo.pulseLevel,
            runStatusInfo.vibrateLevel, runStatusInfo.vibrateMode, runStatusInfo.hotCompressLevel,
            runStatusInfo.hotCompressWayId, runStatusInfo.wearingStatusInfo ?: 0
        )
        runStatusInfo.runTimeRecord.add(record)
        openRecord = record
    }

    private fun closeRecord() {
        openRecord?.let {
            it.endTime = System.currentTimeMillis()
            // A missing start time gives a runTime of 0.
            it.runTime = it.endTime!! - (it.startTime ?: it.endTime!!)
        }
        openRecord = null
    }
}
