/*
 * Counts ticks on a Handler at a fixed interval, reporting each tick to TimerCallBack.onProgress
 * and calling onComplete once the count passes timeoutDuration. prepareTimerTask sets interval,
 * duration and callback before startTime or resumeTimer posts the first message. Each message
 * carries the previous count in arg1 and posts the next, so one message chain plus timeoutCurrent
 * is the running state.
 */
package com.landanex.audio.utils

import android.os.Handler
import android.os.Message
import com.landanex.audio.intface.IAudioPlayTimerTaskListener

 class AudioPlayTimerTask : IAudioPlayTimerTaskListener {
     private var isRunning = false //定时器是否正在运行
     private var timeoutDuration = 0 //timeout duration (in ticks)
     private var interval = 1000L //每次时间间隔
     private var timeoutCurrent = 0
     private var timerCallBack: TimerCallBack? = null
     /**
      * Handler() binds to the creating thread's Looper, so callbacks run there. With duration 3,
      * ticks report 1/3, 2/3 and 3/3, and the fourth tick completes.
      */
     private val mTimeoutHandler: Handler = object : Handler() {
         override fun handleMessage(msg: Message) {
             timeoutCurrent = msg.arg1 + 1

             if (timeoutCurrent > timeoutDuration) {
                 // Stopping before onComplete resets the count to 0 and clears isRunning, so the
                 // callback can start a new run.
                 stopTimer()
                 timerCallBack?.onComplete()
             } else {
                 timerCallBack?.onProgress(timeoutCurrent ,timeoutDuration)

                 val message = Message.obtain()
                 message.arg1 = timeoutCurrent
                 sendMessageDelayed(message, interval)
             }
             super.handleMessage(msg)
         }
     }
     override fun pauseTimer() {
         // Unlike stopTimer, this keeps timeoutCurrent, so resumeTimer continues from the same
         // count.
         isRunning = false
         mTimeoutHandler.removeCallbacksAndMessages(null)
     }

     override fun resumeTimer() {
         // The isRunning guard keeps a second call from starting a parallel message chain.
         if (!isRunning) {
             isRunning = true //开启定时器
             val message = Message.obtain()
             message.arg1 = timeoutCurrent
             mTimeoutHandler.sendMessageDelayed(message, interval)
         }
     }

     override fun destroyTimer() {
         stopTimer()
         timerCallBack = null
     }

     override fun prepareTimerTask(interval: Long, timeoutDuration: Int, timerCallBack: TimerCallBack?) {
         this.interval = interval
         this.timeoutDuration = timeoutDuration
         this.timerCallBack = timerCallBack
     }

     override fun startTime() {
         if (!isRunning) {
             isRunning = true //开启定时器
             val message = Message.obtain()
             message.arg1 = timeoutCurrent
             mTimeoutHandler.sendMessageDelayed(message, interval)
         }

     }

     override fun stopTimer() {
         isRunning = false //停止定时器
         timeoutCurrent = 0
         mTimeoutHandler.removeCallbacksAndMessages(null)
     }
     interface TimerCallBack {
         fun onProgress(timeCurrent:Int, timeDuration:Int)
         fun onComplete()
     }



}
