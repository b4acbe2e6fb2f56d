/*
 * Polls the signal strength of one BLE device once a second and stores each reading on the
 * matching connected device. The readings build up in that device's rssiList, which is trimmed
 * when it grows large. The latest ten readings are sent as JSON to the device's burial-point
 * collector. A read failure with code 106 ends the polling.
 */
package com.landanex.device.massager.devices.useDuration

import com.king.bluetooth.fastble.callback.BleRssiCallback
import com.king.bluetooth.fastble.data.BleDevice
import com.king.bluetooth.fastble.exception.BleException
import com.king.bluetooth.protocol.neck.BleNeckService
import com.landanex.common.utils.GsonUtils
import com.landanex.common.utils.Timer
import com.landanex.device.massager.devices.DeviceHelper
import java.util.concurrent.TimeUnit
import kotlin.math.max

data class GetBleDeviceRssiLoopTask(
    val bleDevice: BleDevice
) {

    private val DELAY_MILLIS: Long = TimeUnit.SECONDS.toMillis(1)

    private val mTimer by lazy {
        Timer()
    }

    private val mTimeoutHandler: Timer.TimerCallBack = object : Timer.TimerCallBack() {
        override fun onTimerCallback() {
            getRssi()
        }
    }

    private fun getRssi() {
        //设备状态与本地是断开的，则停止获取信号强度
        BleNeckService.get().bleManager.readRssi(
            bleDevice, object : BleRssiCallback() {
                override fun onRssiFailure(exception: BleException?) {
                    exception?.apply {
                        // Any other failure leaves the interval running, so the next tick tries
                        // again.
                        if (code == 106) {
                            stopTimer()
                        }
                    }

                }

                override fun onRssiSuccess(rssi: Int) {
                    // A reading is dropped if no connected device matches the MAC.
                    DeviceHelper.getConnectDevice(bleDevice.mac)?.apply {
                        this.rssi = rssi
                        rssiList.add(rssi)
                        // At 50 entries the oldest readings are removed from the front until 20
                        // remain. After each reading the list therefore holds at most 49.
                        if (rssiList.size >= 50) {
                            val iterator = rssiList.iterator()
                            while (iterator.hasNext() && rssiList.size != 20) {
                                iterator.next()
                                iterator.remove()
                            }
                        }
                        mDeviceBurialPointCollectManage?.apply {
                            // When fewer than ten readings exist, the whole list is sent.
                            this.syncDeviceSignal(GsonUtils.toJson(rssiList.subList(max(rssiList.size-10,0),rssiList.size)))
                        }
                    }
                }
            }
        )
    }

    fun startTimer(delayMillis: Long = DELAY_MILLIS) {
        // A start request is ignored while the timer is already running.
        if (!mTimer.isRunning) {
            startTimer(delayMillis, mTimeoutHandler)
        }
    }

    fun stopTimer() {
        mTimer.killTimer()
    }

    private fun startTimer(delayMillis: Long, timer: Timer.TimerCallBack) {
        mTimer.startInterval(delayMillis, timer)
    }
}
