package com.landanex.device.massager.devices.useDuration

import com.blankj.utilcode.util.EncryptUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.landanex.common.utils.DateUtils
import com.landanex.common.utils.Timer
import com.landanex.device.massager.bean.DeviceRunParamsInDTO

/**
 * Counts the seconds a connected massager works (a pulse gear or heat is on and it is not paused).
 * When it stops working, the run is stored as a usage-time report (sign = MD5(seconds + "0" +
 * deviceId + phone)) and "accumulate_device_run_time" asks the screens to upload it.
 */
class AccumulateSecond(
    private val deviceId: String,
    private val deviceType: String?,
    private val deviceModel: String?,
    private val bluetoothName: String?,
    private val phone: String?,
    private val jumpPage: Int,
    private val mac: String,
    private val deviceRunParamsInDTO: DeviceRunParamsInDTO,
) {
    private val timer by lazy { Timer() }
    var runSecond = 0L
        private set

    private val tick = object : Timer.TimerCallBack() {
        override fun onTimerCallback() {
            if (isDeviceRunning()) runSecond++ else stop()
        }
    }

    private fun isDeviceRunning() = !deviceRunParamsInDTO.isPause &&
        deviceRunParamsInDTO.pulseGear + deviceRunParamsInDTO.temperaturePattern > 0

    fun startTimer() {
        if (!timer.isRunning && isDeviceRunning()) timer.startInterval(1000, tick)
    }

    /** Ends the current run (also on disconnect, charge or shutdown) and stores its report. */
    fun stop() {
        timer.killTimer()
        if (runSecond <= 0) return
        val seconds = DateUtils.getSecondTimestampTwo(System.currentTimeMillis()).toString()
        val sign = EncryptUtils.encryptMD5ToString(seconds + "0" + deviceId + (phone ?: "")).lowercase()
        UseDurationReportBasket.putReportsData(
            DeviceUseParamBean(mac, seconds, runSecond, deviceId, deviceType, null, sign, bluetoothName, deviceModel), false
        )
        runSecond = 0
        LiveEventBus.get("accumulate_device_run_time", String::class.java).post(mac)
    }
}
