/*
 * Runs a guided blood pressure calibration. It averages the two readings passed in and sends them
 * to the device, then shows a 61-tick countdown while guide pictures and hints rotate. Two
 * timeouts on one Handler decide the outcome. The fixed timeout fires at 61 s and judges the last
 * received sample. The rolling timeout fails the calibration if no sample arrives within 10 s of
 * the start or 5 s of the previous sample. Whichever fires first sets isBpFinish, cancels the
 * other and opens the result page; when that page returns, this activity finishes.
 */
package com.landanex.device.watch.r6.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.widget.TextView

import androidx.viewpager2.widget.ViewPager2

import com.king.bluetooth.r6.bean.BpMeasureBean
import com.king.bluetooth.r6.log.R6Log
import com.landanex.common.bean.CustomToolBarBean
import com.landanex.common.utils.GsonUtils
import com.landanex.common.utils.ResourceUtils
import com.landanex.common.widget.circleProgress.CircleProgress
import com.landanex.device.R
import com.landanex.device.databinding.ActivityStartBloodPressureCalibrationBinding
import com.landanex.device.watch.r6.adapter.GuideMeasurementPagerAdapter
import com.landanex.device.watch.r6.base.BaseControllerR6Activity
import com.landanex.device.watch.r6.base.viewmodel.BaseR6ControlViewModel
import com.landanex.device.watch.r6.bean.GuideMeasurementBean
import com.landanex.device.watch.r6.bean.R6BpCalibrationParamsBean

import java.lang.ref.WeakReference

class BpGuideMeasureActivity :
    BaseControllerR6Activity<BaseR6ControlViewModel,ActivityStartBloodPressureCalibrationBinding>(){
    /**
     * Set by whichever timeout fires first; once true, the observer stops re-arming the 5 s
     * timeout, though samples are still appended.
     */
    private var isBpFinish: Boolean = false
    /**
     * Created in initView before startMeasure posts to it; it carries the countdown messages and
     * both timeout runnables, so onDestroy can clear them all in one place.
     */
    private lateinit var mHandler: LooperHandler
    private var mR6BpCalibrationParamsBean: R6BpCalibrationParamsBean? = null

    private val COUNTDOWN_TIME_CODE = 99999
    private val DELAY_MILLIS = 1000
    /**
     * Starting arg1 of the countdown: the first tick shows 60 and the last shows 0, so there are
     * 61 ticks one second apart.
     */
    private var MAX_COUNT = 61
    /**
     * Hint texts picked by index in switchMsg; index 4 is shown outside the numbered ranges, such
     * as the final ticks.
     */
    private val msgArry = arrayListOf<String>(
        ResourceUtils.getString(R.string.hm_r6_20),ResourceUtils.getString(R.string.hm_r6_21),
        ResourceUtils.getString(R.string.hm_r6_22),ResourceUtils.getString(R.string.hm_r6_23),ResourceUtils.getString(R.string.hm_r6_24)
    )
    /**
     * Holds every sample received since the start; only the last one is judged by the 61 s
     * timeout, and both timeouts clear the list.
     */
    private val bpList=ArrayList<BpMeasureBean>()

    override fun initIntentData() {
        super.initIntentData()
        mR6BpCalibrationParamsBean = intent.getParcelableExtra("entity")
    }
    /**
     * Result 1 sends only the flag; any other value also forwards the calibration parameters.
     * Request code 102 is matched in onActivityResult to close this page.
     */
    private fun goToBpCalibrationResultPage(mCalibrationResult:Int=0){
        val intent = Intent(this, BpCalibrationResultActivity::class.java)
        if(mCalibrationResult==1){
            intent.putExtra("calibrationResult",1)
        }else{
            intent.putExtra("entity", mR6BpCalibrationParamsBean)
            intent.putExtra("calibrationResult",0)
        }
        startActivityForResult(intent,102)
    }

    /*60S血压校准超时*/
    private val bp60CalibrationSecondTimeout = Runnable {
        isBpFinish=true
        removeBp5CalibrationCallbacks()
        // Success needs the most recent sample to show progress of at least 100, bpStatus 2 and a
        // positive heart value; earlier samples are ignored.
        val bpMeasureBean = bpList[bpList.size-1]
        if((bpMeasureBean.progress>=100)&&(bpMeasureBean.bpStatus==2)&&(bpMeasureBean.heart>0)){
            //成功
            goToBpCalibrationResultPage(1)
        }else{
            //失败
            goToBpCalibrationResultPage(0)
        }
        bpList.clear()
    }
    /*5S血压校准数据返回超时*/
    private val bp5CalibrationSecondTimeout = Runnable {
        // Reached when the device stays silent too long, so the 61 s check is cancelled and the
        // attempt counts as failed.
        isBpFinish=true
        bpList.clear()
        removeBp60CalibrationCallbacks()
        //失败
        goToBpCalibrationResultPage(0)
    }
    override fun createObserver() {
        mViewModel.bpCalibrationDataResult.observe(this){bp->
            R6Log.d("血压校准数据-->${GsonUtils.toJson(bp)}")
            bpList.add(bp)
            //成功则不再执行
            if(!isBpFinish){
                // Re-arming on each sample makes this a rolling deadline: samples at 3 s and 7 s
                // push the failure to 12 s if nothing follows.
                removeBp5CalibrationCallbacks()
                mHandler.postDelayed(bp5CalibrationSecondTimeout,5000)
            }
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_bp_guide_measure
    }
    override fun initView(savedInstanceState: Bundle?) {
        mHandler = LooperHandler(this)
        setToolbar(
            CustomToolBarBean(
                isNeedBackImg = true,
                titleResource = getString(R.string.hm_r6_2)
            )
        )
        initViewPager()
        startMeasure()
    }

    private fun initViewPager() {
        val data = arrayListOf<GuideMeasurementBean>()
        data.add(GuideMeasurementBean(R.drawable.illustration_blood_pressure_correct_480))
        data.add(GuideMeasurementBean(R.drawable.illustration_blood_pressure_correct_2_480))
        data.add(GuideMeasurementBean(R.drawable.illustration_blood_pressure_correct_3_480))
        data.add(GuideMeasurementBean(R.drawable.illustration_blood_pressure_correct_4_480))
        findViewById<ViewPager2>(R.id.mViewPager).adapter = GuideMeasurementPagerAdapter(data)
        findViewById<ViewPager2>(R.id.mViewPager).offscreenPageLimit = data.size
        findViewById<ViewPager2>(R.id.mViewPager).isUserInputEnabled = false
    }
    /*移除5S血压校准打点*/
    private fun removeBp5CalibrationCallbacks() {
        mHandler.removeCallbacks(bp5CalibrationSecondTimeout)
    }
    /*移除60S血压校准打点*/
    private fun removeBp60CalibrationCallbacks() {
        mHandler.removeCallbacks(bp60CalibrationSecondTimeout)
    }
    private fun startCountDown(){
        val message = Message.obtain()
        message.what = COUNTDOWN_TIME_CODE
        message.arg1 = MAX_COUNT
        message.arg2 = 0
        mHandler.sendMessage(message)
    }
    private fun startMeasure() {
        mR6BpCalibrationParamsBean?.let {
            // Integer averages of the two entered readings, so 121 and 124 give 122; the same pair
            // is sent twice to the view model. Nothing starts if no parameters were passed.
            val sbp = (it.sbp1+it.sbp2)/2
            val dbp = (it.dbp1+it.dbp2)/2
            R6Log.d("开始血压校准")
            mViewModel.setBpCalibration(sbp, dbp, sbp, dbp)
            mViewModel.setStartBpCalibration()
            startCountDown()
            /*移除60S血压校准打点*/
            removeBp60CalibrationCallbacks()
            // Set one second past the 60 s countdown, so it fires after the tick that shows 0.
            mHandler.postDelayed(bp60CalibrationSecondTimeout,61000)
            /*移除5S血压校准打点*/
            removeBp5CalibrationCallbacks()
            // The first sample gets a longer 10 s window; later samples shorten it to 5 s in
            // createObserver.
            mHandler.postDelayed(bp5CalibrationSecondTimeout,10000)
        }
    }

    private fun switchMsg(time:Int){
        // Tick numbers 1 to 61 map to four pages that cycle twice. Tick 33 falls in 32 until 39
        // and shows page 1 with hint 1. From tick 51 on, page 3 stays with hint 4.
        if((time in 1 until 7)||(time in 26 until 32)){
            findViewById<ViewPager2>(R.id.mViewPager).currentItem = 0
            findViewById<TextView>(R.id.tvMsg).text = msgArry[0]
        }else if((time in 7 until 14)||(time in 32 until 39)){
            findViewById<ViewPager2>(R.id.mViewPager).currentItem = 1
            findViewById<TextView>(R.id.tvMsg).text = msgArry[1]
        }else if((time in 14 until 20)||(time in 39 until 45)){
            findViewById<ViewPager2>(R.id.mViewPager).currentItem = 2
            findViewById<TextView>(R.id.tvMsg).text = msgArry[2]
        }else if((time in 20 until 26)||(time in 45 until 51)){
            findViewById<ViewPager2>(R.id.mViewPager).currentItem = 3
            findViewById<TextView>(R.id.tvMsg).text = msgArry[3]
        }else{
            findViewById<ViewPager2>(R.id.mViewPager).currentItem = 3
            findViewById<TextView>(R.id.tvMsg).text = msgArry[4]
        }
    }
    /**
     * Holds the activity only weakly, so a pending delayed message does not keep a destroyed
     * activity alive; a message that arrives after the activity is collected is dropped.
     */
    private class LooperHandler(activity: BpGuideMeasureActivity) : Handler() {
        private val activityWeakReference: WeakReference<BpGuideMeasureActivity>

        init {
            activityWeakReference = WeakReference<BpGuideMeasureActivity>(activity)
        }
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val activity = activityWeakReference.get()
            if (activity != null) {
                when (msg.what) {
                    activity.COUNTDOWN_TIME_CODE -> {
                        val time = msg.arg1
                        // arg1 carries the remaining seconds and arg2 the ticks done. The first
                        // message (61, 0) shows 60 with tick 1. The chain stops after the tick
                        // that shows 0, which is tick 61.
                        val switchTime = msg.arg2+1
                        val countdownTime = time - 1 // 倒计时
                        activity.switchMsg(switchTime)
                        activity.findViewById<TextView>(R.id.tvProgress).text = countdownTime.toString() // 更新进度条显示
                        activity.findViewById<CircleProgress>(R.id.cpGuideProgress).setProgress(switchTime)
                        if (countdownTime > 0) { // 继续计时
                            val message = Message.obtain()
                            message.what = activity.COUNTDOWN_TIME_CODE
                            message.arg1 = countdownTime
                            message.arg2 = switchTime
                            sendMessageDelayed(message, activity.DELAY_MILLIS.toLong()) // 每秒计时一次
                        }
                    }
                }
            }
        }
    }

    override fun initListener() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any return from the result page closes this screen, whatever its result code.
        if (requestCode == 102) {
            finish()
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        /*移除60S血压校准打点*/
        removeBp60CalibrationCallbacks()
        /*移除5S血压校准打点*/
        removeBp5CalibrationCallbacks()
        // Passing null removes every pending callback and message, including countdown ticks still
        // queued.
        mHandler.removeCallbacksAndMessages(null)
    }
}
