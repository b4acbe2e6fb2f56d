package com.landanex.teaching.utils

import android.os.CountDownTimer

/**
 * 倒计时：静默休息时间等，带有进度回调的方法
 *
 *
 * @param millisInFuture    The number of millis in the future from the call
 *   to {@link #start()} until the countdown is done and {@link #onFinish()}
 *   is called.
 * @param countDownInterval The interval along the way to receive
 *   {@link #onTick(long)} callbacks.
 */
class CourseTrainRestDownTimer(millisInFuture: Long, countDownInterval: Long) :
    CountDownTimer(millisInFuture, countDownInterval) {
    /**
     * The listener is optional; ticks and finish arriving before it is set are dropped.
     */
    private var mListener: CourseTrainRestListener? = null

    /**
     * millisUntilFinished is the milliseconds remaining until finish, as passed by CountDownTimer.
     */
    override fun onTick(millisUntilFinished: Long) {
        mListener?.onTick(millisUntilFinished)
    }

    override fun onFinish() {
        mListener?.onFinish()
    }

    fun setCourseTrainRestListener(mListener: CourseTrainRestListener) {
        this.mListener = mListener
    }

    interface CourseTrainRestListener {
        fun onTick(millisUntilFinished: Long)
        fun onFinish()
    }
}
