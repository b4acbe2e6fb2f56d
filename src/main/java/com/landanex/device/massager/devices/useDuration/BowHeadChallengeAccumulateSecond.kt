/*
 * Tracks how long a neck device has run in a challenge and reports through
 * bowHeadChallengeCallBack when the run reaches challengeExtendWorkTime minutes. Two paths can
 * report. startTimer drives a one-second tick counter, and k52TimeRelatedEvents measures clock
 * minutes from a stored start date, re-running on each app foreground or background change. Both
 * paths share executeCallBackFunction, so whichever reaches the threshold first blocks the other
 * until the device stops running.
 */
package com.landanex.device.massager.devices.useDuration

import android.app.Activity
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.constant.TimeConstants
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.Utils
import com.landanex.common.enums.DeviceJumpPageType
import com.landanex.common.utils.Timer
import com.landanex.device.massager.bean.DeviceRunParamsInDTO
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * 脖子挑战累计时长逻辑
 * **/
data class BowHeadChallengeAccumulateSecond(
    var challengeExtendWorkTime: Int = 10, //当前设备挑战单次持续时长
    var jumpPage: Int,  //设备类型
    var deviceRunParamsInDTO: DeviceRunParamsInDTO //当前设备运行参数
) {
    private val DELAY_MILLIS: Long = 1000

    private val countDownTimer by lazy {
        Timer()
    }

    /**
     * Each tick either advances the use time and checks the threshold, or stops the interval and
     * rearms the one-shot report once the device no longer counts as running.
     */
    private val mTimeoutHandler: Timer.TimerCallBack = object : Timer.TimerCallBack() {
        override fun onTimerCallback() {
            if (isDeviceRunning()){
                // Time advances by a fixed 1000 ms per tick, not by the clock. So 600 ticks give
                // 600000 ms, which getUseTime turns into 10 minutes.
                num += 1000
                deviceEndUseTime = num
                if (getUseTime() >= challengeExtendWorkTime) {
                    if (!executeCallBackFunction) {
                        bowHeadChallengeCallBack?.apply {
                            this.onChallengeCallback(getUseTime(), System.currentTimeMillis())
                            executeCallBackFunction = true
                        }
                    }
                }
            }else{
                stopTimer()
                executeCallBackFunction = false
            }

        }
    }

    private var deviceStartUseTime = 0L
    private var deviceEndUseTime = 0L
    private var num = 0L

    /**
     * Whole minutes, truncated: a span of 119999 ms gives 1.
     */
    fun getUseTime(): Int{
        return TimeUnit.MILLISECONDS.toMinutes(deviceEndUseTime - deviceStartUseTime).toInt()
    }

    /**
     * App state changes only re-run the clock-based check and leave the tick counter alone.
     */
    private val appStatusChangedListener: Utils.OnAppStatusChangedListener =
        object : Utils.OnAppStatusChangedListener {
            override fun onBackground(activity: Activity) {

                k52TimeRelatedEvents()
            }

            override fun onForeground(activity: Activity) {
                k52TimeRelatedEvents()
            }
        }



    interface BowHeadChallengeCallBack {
        fun onChallengeCallback(useTime: Int, timeMills: Long)
    }

    var bowHeadChallengeCallBack: BowHeadChallengeCallBack? = null //挑战协议回调

    var executeCallBackFunction = false ///标识当时挑战流程，是否上传协议了

    private var startTime: Date? = null


    private fun getExchangeTime(mill1: Long, mill2: Long): Int {
        val span = mill1 - mill2
        var value = 0
        val oneMinute: Long = 60
        try {
            value = (span / oneMinute).toInt()
            value += if (span % oneMinute > 30) 1 else 0
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return value
    }

    /**
     * 设备是否正在运行中
     * **/
    private fun isDeviceRunning(): Boolean {
        deviceRunParamsInDTO ?: return false
        //------------------------正在运行的逻辑------------------------------
        val isTargetPageType = jumpPage == DeviceJumpPageType.JUMP_PAGE_TYPE_8.key || jumpPage == DeviceJumpPageType.JUMP_PAGE_TYPE_13.key
        // The run counts only when this sum is positive, so a zero gear together with a zero
        // temperature pattern means not running.
        val enabledOperate: Boolean = (deviceRunParamsInDTO.pulseGear + deviceRunParamsInDTO.temperaturePattern) > 0 //加热 温度有值 可执行

        return isTargetPageType && enabledOperate
    }

    private fun registerAppStatusChangedListener() {
        AppUtils.registerAppStatusChangedListener(appStatusChangedListener)
    }

    fun k52TimeRelatedEvents() {
        if (isDeviceRunning()) {
            // The first running call stamps the start and registers the listener, so later app
            // state changes repeat this check.
            if (startTime == null) {
                startTime = TimeUtils.getNowDate()
                registerAppStatusChangedListener()
            }
            // With a threshold of 10, a start 12 minutes ago reports 12, and only if no report has
            // been made yet.
            var timeSpan: Long =  TimeUtils.getTimeSpan(startTime,TimeUtils.getNowDate(),TimeConstants.MIN) //当前时间  到 开启时间跨度
            if (abs(timeSpan) >= challengeExtendWorkTime) {
                if (!executeCallBackFunction) {
                    bowHeadChallengeCallBack?.apply {
                        this.onChallengeCallback(abs(timeSpan).toInt(),System.currentTimeMillis())
                        executeCallBackFunction = true
                    }

                }
            }
        } else {
            // Clearing the start makes the next run measure from a fresh date, and clearing the
            // flag lets it report again.
            startTime = null
            executeCallBackFunction = false
            unregisterAppStatusChangedListener()
        }
    }

    private fun unregisterAppStatusChangedListener() {
        AppUtils.unregisterAppStatusChangedListener(appStatusChangedListener)
    }



    fun startTimer(delayMillis: Long = DELAY_MILLIS) {
        if (!countDownTimer.isRunning && isDeviceRunning()) {
            // num begins at the start time, so after the first tick the use time is 1000 ms.
            deviceStartUseTime = System.currentTimeMillis()
            num = deviceStartUseTime
            startTimer(delayMillis, mTimeoutHandler)
        }
    }

    private fun stopTimer() {
        countDownTimer.killTimer()
    }

    private fun startTimer(delayMillis: Long, timer: Timer.TimerCallBack) {
        countDownTimer.startInterval(delayMillis, timer)
    }
}
