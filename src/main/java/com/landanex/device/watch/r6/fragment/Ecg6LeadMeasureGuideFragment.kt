/*
 * Shows a three-page ECG guide in a ViewPager2 and drives it from a one-second Timer. The
 * TimerTask runs on the Timer's thread, counts ticks in curSecond and only posts messages;
 * LooperHandler does the page turns and view-model calls on the looper of the thread that built it
 * in initView. At tick 10 the six-lead measurement starts, and at tick 18 it is ended unless
 * setEcg6LeadMeasureState(true) was called meanwhile. initView must set mHandler before
 * lazyLoadData starts the timer, and onDestroyView cancels it.
 */
package com.landanex.device.watch.r6.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Message
import androidx.viewpager2.widget.ViewPager2
import com.king.bluetooth.r6.utils.R6DeviceEventUtil
import com.landanex.device.R
import com.landanex.device.databinding.FragmentEcg6leadMeasureGuideBinding
import com.landanex.device.watch.r6.adapter.Ecg6LeadMeasureGuideAdapter
import com.landanex.device.watch.r6.base.BaseControllerR6Fragment
import com.landanex.device.watch.r6.base.viewmodel.BaseR6ControlViewModel
import com.landanex.device.watch.r6.bean.GuideMeasurementBean
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask

class Ecg6LeadMeasureGuideFragment :
    BaseControllerR6Fragment<BaseR6ControlViewModel, FragmentEcg6leadMeasureGuideBinding>() {

    private var timer: Timer? = null
    private var timerTask: TimerTask? = null
    /**
     * Never reset, and the cases below match exact values, so each one fires at most once per
     * count.
     */
    private var curSecond = 0
    /**
     * Read at tick 18 to decide whether the measurement should be ended.
     */
    private var isStartMeasure = false
    private val images: ArrayList<GuideMeasurementBean> by lazy {
        arrayListOf(
            GuideMeasurementBean(R.drawable.ecg_guide_1),
            GuideMeasurementBean(R.drawable.ecg_guide_2),
            GuideMeasurementBean(R.drawable.ecg_guide_3)
        )
    }

    companion object {
        fun getInstance(): Ecg6LeadMeasureGuideFragment {
            return Ecg6LeadMeasureGuideFragment()
        }
    }

    private lateinit var mHandler: LooperHandler

    private class LooperHandler(activity: Ecg6LeadMeasureGuideFragment) : Handler() {
        /**
         * A weak reference lets the fragment be collected while messages are still queued; such
         * messages are then ignored.
         */
        private val activityWeakReference: WeakReference<Ecg6LeadMeasureGuideFragment> = WeakReference(activity)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val activity = activityWeakReference.get()
            if (activity != null) {
                when (msg.what) {
                    // arg1 is the page index to show.
                    0 -> activity.toggleRotatePages(msg.arg1)
                    1 -> {
                        // Starts the measurement, then moves to page arg1, which is 2, the last
                        // page.
                        activity.mViewModel.startSixLeadEcgMeasure()
                        activity.toggleRotatePages(msg.arg1)
                    }
                    2 -> {
                        if (!activity.isStartMeasure) {
                            R6DeviceEventUtil.postEcg6LeadMeasureStartEvent(0)
                            activity.mViewModel.endSixLeadEcgMeasure()
                        }
                    }
                }
            }
        }
    }

    private fun initViewPager() {
        requireView().findViewById<ViewPager2>(R.id.mViewPager).apply {
            adapter = Ecg6LeadMeasureGuideAdapter(images)
            // With three images, all three pages are kept built.
            offscreenPageLimit = images.size
        }
    }


    fun setEcg6LeadMeasureState(isStartMeasure: Boolean = false) {
        this.isStartMeasure = isStartMeasure
    }

    // Ticks once per second: turns the guide page at 5s and 10s, and ends the measurement at 18s if it never started
    private fun startRotatePages() {
        if (timer == null) {
            timer = Timer()
        }
        // An existing task is reused rather than replaced.
        if (timerTask == null) {
            timerTask = object : TimerTask() {
                override fun run() {
                    curSecond++
                    when (curSecond) {
                        5 -> {
                            val message = Message.obtain()
                            message.what = 0
                            message.arg1 = 1
                            mHandler.sendMessage(message)
                        }
                        10 -> {
                            val message = Message.obtain()
                            message.what = 1
                            message.arg1 = 2
                            mHandler.sendMessage(message)
                        }
                        18 -> {
                            val message = Message.obtain()
                            message.what = 2
                            mHandler.sendMessage(message)
                        }
                    }
                }
            }
        }
        // The first tick comes after 1000 ms and then one every 1000 ms, so tick 5 lands about 5 s
        // after the start.
        timer?.schedule(timerTask!!, 1000, 1000)
    }

    private fun stopRotatePages() {
        // Both are cancelled and nulled, so a later start creates fresh ones instead of reusing a
        // cancelled Timer.
        if (timerTask != null) {
            timerTask?.cancel()
            timerTask = null
        }
        if (timer != null) {
            timer?.cancel()
            timer = null
        }
    }

    private fun toggleRotatePages(curPosition: Int) {
        // With three images, positions 1 and 2 turn the page, while a position of 3 or more stops
        // the timer instead.
        if (curPosition < images.size) {
            requireView().findViewById<ViewPager2>(R.id.mViewPager).setCurrentItem(curPosition)
        } else {
            stopRotatePages()
        }
    }

    override fun layoutId(): Int {
        return R.layout.fragment_ecg_6lead_measure_guide
    }

    override fun initView(savedInstanceState: Bundle?) {
        mHandler = LooperHandler(this)
        initViewPager()
    }

    override fun lazyLoadData() {
        startRotatePages()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops further ticks from posting work for a view that no longer exists.
        stopRotatePages()
    }

    override fun initListener() {
    }
}
