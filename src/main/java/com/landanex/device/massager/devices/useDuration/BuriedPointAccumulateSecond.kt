package com.landanex.device.massager.devices.useDuration

import com.landanex.common.utils.Timer
import com.landanex.device.massager.bean.DeviceRunParamsInDTO
import com.landanex.device.massager.bean.DeviceVolumeInfoBean

/**
 * Counts, for the analytics events, how long each function of a working massager ran (pulse,
 * vibration, heat, infrared) in seconds, with the voice settings it ran with.
 */
class BuriedPointAccumulateSecond(
    val jumpPage: Int,
    val mac: String,
    val bluetoothName: String?,
    val volumeInfo: DeviceVolumeInfoBean?,
    private val deviceRunParamsInDTO: DeviceRunParamsInDTO,
) {
    private val countTimer by lazy { Timer() }
    /** Function → seconds it ran. */
    val functionSeconds = LinkedHashMap<String, Long>()

    private val tick = object : Timer.TimerCallBack() {
        override fun onTimerCallback() {
            val p = deviceRunParamsInDTO
            if (p.isPause) return
            if (p.pulseGear > 0) add("pulse")
            if (p.vibrationGear > 0) add("vibrate")
            if (p.temperaturePattern > 0) add("hotCompress")
            if (p.infraredGear > 0) add("infrared")
            if (p.pulseGear + p.vibrationGear + p.temperaturePattern + p.infraredGear == 0) countTimer.killTimer()
        }
    }

    private fun add(function: String) {
        functionSeconds[function] = (functionSeconds[function] ?: 0) + 1
    }

    fun startTimer() {
        if (!countTimer.isRunning) countTimer.startInterval(1000, tick)
    }

    fun stopTimer() = countTimer.killTimer()
}
