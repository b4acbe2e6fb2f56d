/*
 * Runs a six-lead ECG measurement screen, from the live waveform through saving the record to
 * opening its detail page. setEcg6LeadMeasureState with state 1 starts the chart and a
 * once-per-second countdown, which LooperHandler drives through chained messages and switchMsg.
 * setEcg6LeadMeasureData feeds heart rate and samples into the chart and into ecgBean. State 2
 * stops drawing and opens the feelings dialog, whose choice reaches saveEcg6LeadRecord on a
 * background thread. The view model's result comes back through createObserver, which posts a list
 * refresh and calls gotoEcgDetailPage; measureTime is fixed when first read, which happens during
 * saving rather than at measurement start.
 */
package com.landanex.device.watch.r6.fragment

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.widget.TextView

import com.jeremyliao.liveeventbus.LiveEventBus
import com.king.bluetooth.r6.log.R6Log
import com.landanex.business.view.SixEcgView
import com.landanex.common.ext.parseState
import com.landanex.common.utils.DateUtils
import com.landanex.common.utils.ResourceUtils
import com.landanex.common.utils.StringUtils
import com.landanex.common.utils.activitymessenger.putExtras
import com.landanex.common.widget.circleProgress.CircleProgress
import com.landanex.device.R
import com.landanex.device.databinding.FragmentEcg6leadMeasureStartBinding
import com.landanex.device.watch.r6.activity.EcgDetailActivity
import com.landanex.device.watch.r6.base.BaseControllerR6Fragment
import com.landanex.device.watch.r6.bean.Ecg6LeadMeasureDataBean
import com.landanex.device.watch.r6.bean.Ecg6LeadMeasureStartBean
import com.landanex.device.watch.r6.bean.EcgBean
import com.landanex.device.watch.r6.bean.R6EcgParamsBean
import com.landanex.device.watch.r6.util.R6CustomDialogUtils
import com.landanex.device.watch.r6.util.R6EcgUtil
import com.landanex.device.watch.r6.viewholder.RecordStatusDialogViewHolder
import com.landanex.device.watch.r6.viewmodel.Ecg6LeadMeasureStartViewModel

import java.lang.ref.WeakReference

/**
 *  六导心电测量
 */
class Ecg6LeadMeasureStartFragment:BaseControllerR6Fragment<Ecg6LeadMeasureStartViewModel, FragmentEcg6leadMeasureStartBinding>(){

    companion object {
        fun getInstance(): Ecg6LeadMeasureStartFragment {
            return Ecg6LeadMeasureStartFragment()
        }
    }

    /**
     * Created in initView, so the Handler binds to the looper of the thread running initView;
     * onDestroyView clears its queue.
     */
    private lateinit var mHandler: LooperHandler
    /**
     * Only messages with this what value are handled as countdown ticks.
     */
    private val COUNTDOWN_TIME_CODE = 99999//计时结束消息标识码
    private val DELAY_MILLIS = 1000//延迟执行的时间
    /**
     * With 61, the first tick shows 60 and progress 1, and the last shows 0 and progress 61,
     * giving 61 ticks about one second apart.
     */
    private var MAX_COUNT = 61//计时时间
    /**
     * Five hint texts, picked by switchMsg from the elapsed second.
     */
    private val msgArry:ArrayList<String> = arrayListOf(ResourceUtils.getString(R.string.ecg_28), ResourceUtils.getString(R.string.ecg_29),ResourceUtils.getString(R.string.ecg_30),ResourceUtils.getString(R.string.ecg_31),ResourceUtils.getString(R.string.ecg_32))
    private val measureTime : Long by lazy { DateUtils.parseLong(DateUtils.getDateNow()) }//测量时间
    /**
     * Accumulates heart rate during measurement and the record fields at save time, and
     * gotoEcgDetailPage reads it afterwards.
     */
    private var ecgBean: R6EcgParamsBean = R6EcgParamsBean()//ecg数据都保存在这里


    override fun createObserver() {
        // On success the list-refresh event is posted before navigating, and on failure only the
        // error message is shown.
        mViewModel.saveEcg6LeadRecordResult.observe(this){
            parseState(it, { v->
                //发送消息，刷新列表
                LiveEventBus.get<Boolean>("refreshEcgList").post(true)
                gotoEcgDetailPage()
            },{ s->
                showToast(s.errorMsg)
            })
        }
    }

    override fun layoutId(): Int {
        return R.layout.fragment_ecg_6lead_measure_start
    }

    override fun initView(savedInstanceState: Bundle?) {
        //初始化handler
        mHandler = LooperHandler(this)
    }

    override fun initListener() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping pending ticks stops the handler from calling requireView after the view is
        // gone.
        mHandler.removeCallbacksAndMessages(null)
    }

    /**
     * 测量中数据返回
     */
    fun setEcg6LeadMeasureData(bean: Ecg6LeadMeasureDataBean) {
        // Zero or negative readings leave both the label and the stored heart rate at their last
        // positive value.
        if (bean.heartRate > 0) {
            requireView().findViewById<TextView>(R.id.tvHeartRate).text = getString(R.string.ecg_26, bean.heartRate.toString())
            ecgBean.heartRate = bean.heartRate
        }
        //添加ecg数据
        requireView().findViewById<SixEcgView>(R.id.sixEcgView).addData(bean.totalEcgList)
    }

    /**
     * 六导测量状态变化
     * 1代表开始测量
     * 2代表结束测量
     */
    fun setEcg6LeadMeasureState(bean: Ecg6LeadMeasureStartBean) {
        // State values other than 1 and 2 are ignored.
        if (bean.state == 1) {
            startCountDown()
            //开启画图
            requireView().findViewById<SixEcgView>(R.id.sixEcgView).startAddData()
        } else if (bean.state == 2) {
            //停止画图
            requireView().findViewById<SixEcgView>(R.id.sixEcgView).stopAddData()
            //弹窗
            val ecgStr = bean.sbEcg!!.toString()
            // The ECG text is captured here and handed through the dialog callbacks to the save.
            showRecordStatusDialog(ecgStr)
        }
    }

    /**
     * 开始计时
     */
    private fun startCountDown() {
        // The first tick is sent without delay, with arg1 as the seconds left and arg2 as the
        // seconds elapsed.
        val message = Message.obtain()
        message.what = COUNTDOWN_TIME_CODE
        message.arg1 = MAX_COUNT//倒计时时间
        message.arg2 = 0//当前计时时间
        //发送消息
        mHandler.sendMessage(message)
    }

    /**
     * 倒计时内部类
     */
    private class LooperHandler(activity: Ecg6LeadMeasureStartFragment) : Handler() {
        /**
         * Held weakly so that queued delayed ticks do not keep the fragment reachable; if it is
         * collected, ticks do nothing.
         */
        private val activityWeakReference: WeakReference<Ecg6LeadMeasureStartFragment> = WeakReference(activity)
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            activityWeakReference.get()?.apply {
                if (msg.what == COUNTDOWN_TIME_CODE) {
                    //计算剩余时间
                    var countTime = msg.arg1 - 1//剩余时间
                    // The counters travel in each message, so the next message copies the updated
                    // arg2 and the chain needs no fields.
                    msg.arg2 = msg.arg2 + 1//当前时间
                    switchMsg(msg.arg2)
                    requireView().findViewById<TextView>(R.id.tv_task_progress).text =  countTime.toString()
                    requireView().findViewById<CircleProgress>(R.id.cp_task_progress).setProgress(msg.arg2)
                    // When countTime reaches 0 no further message is queued, which ends the
                    // countdown.
                    if (countTime > 0) {
                        val countdownMessage = Message.obtain()
                        countdownMessage.what = COUNTDOWN_TIME_CODE
                        countdownMessage.arg1 = countTime
                        countdownMessage.arg2 = msg.arg2
                        sendMessageDelayed(countdownMessage, DELAY_MILLIS.toLong())
                    }
                }
            }
        }

    }

    private fun  switchMsg(second: Int){
        // Seconds 1–20 map to index 0, 21–30 to 1, 31–40 to 2 and 41–50 to 3, while 51 and above,
        // or 0, fall to index 4; for example, second 35 shows msgArry[2].
        if (second >= 1 && second <21) {
            requireView().findViewById<TextView>(R.id.tvDesc).text =
                msgArry[0]
        } else if (second >= 21 && second < 31) {
            requireView().findViewById<TextView>(R.id.tvDesc).text =
                msgArry[1]
        } else if (second >= 31 && second < 41) {
            requireView().findViewById<TextView>(R.id.tvDesc).text =
                msgArry[2]
        } else if (second >= 41 && second < 51) {
            requireView().findViewById<TextView>(R.id.tvDesc).text =
                msgArry[3]
        } else {
            requireView().findViewById<TextView>(R.id.tvDesc).text =
                msgArry[4]
        }
    }

    private fun showRecordStatusDialog(ecgStr: String) {
        activity?.apply {
            // Commit saves with the selected tag as the feeling and the input as the remark, while
            // skip saves with both left empty.
            R6CustomDialogUtils.showRecordStatusDialogView(this, dialogListener = object : RecordStatusDialogViewHolder.IDialogListener {
                override fun onCommit(selectedTag: String, inputStr: String) {
                    saveEcg6LeadRecord(ecgStr,selectedTag,inputStr)
                }

                override fun onSkip() {
                    //不填写感受，点击了跳过，直接保存数据
                    saveEcg6LeadRecord(ecgStr)
                }
            })
        }
    }



    /**
     * 保存心电数据
     */
    private fun saveEcg6LeadRecord(ecgStr: String, feelStr:String ="",remark:String=""){
        // Without a userDeviceBean nothing is saved; deviceMac below comes from that bean.
        mViewModel.userDeviceBean?.apply {
            //子线程处理
            Thread {
                // 保存6导数据
                val deviceEcgPath = R6EcgUtil.saveAndUploadEcg6LeadFile(measureTime, ecgStr)
                // An empty or null path counts as failure and no record is sent to the view model.
                if (StringUtils.isNotEmpty(deviceEcgPath)) {
                    R6Log.d("6到测量完成-->$deviceEcgPath")
                    ecgBean.measureTime = measureTime
                    // Type 1 is written for every record saved here.
                    ecgBean.measureType = 1
                    ecgBean.deviceMac = deviceMac
                    ecgBean.bodyStatus = feelStr
                    ecgBean.ecgDataUrl =  deviceEcgPath!!
                    ecgBean.remark = remark
                    // The outcome arrives through saveEcg6LeadRecordResult, which createObserver
                    // handles.
                    mViewModel.saveEcg6LeadRecord(ecgBean)
                } else {
                    R6Log.d("6到测量失败")
                    showToast(getString(R.string.c_operating_9))
                }
            }.start()
        }
    }

    fun gotoEcgDetailPage() {
        //例如 今天 15:30，显示为 今日 15:30
        var curDateStr =  DateUtils.getDateNow("yyyy-MM-dd")
        val showTitle = DateUtils.formatTime(measureTime, "yyyy-MM-dd HH:mm:ss")
        var measureTimeStr = DateUtils.formatTime(measureTime, "yyyy-MM-dd")
        val timeStr = DateUtils.formatTime(measureTime, "HH:mm")
        // The title uses the short form "今日 HH:mm" only when the measurement date equals today's
        // date, and otherwise the full timestamp; a measurement made earlier today at 15:30 shows
        // "今日 15:30".
        val showStr =  if (curDateStr == measureTimeStr){
            "今日 $timeStr"
        }else{
            showTitle
        }
        // Built positionally from ecgBean, so the body status, file URL and heart rate shown on
        // the detail page are those saved just before.
        val dl = EcgBean(
            0,//用户id
            null,//测量时间
            null,//测量种类
            ecgBean.bodyStatus,//身体状态
            ecgBean.ecgDataUrl,//从上传成功的返回中获取ecg地址
            ecgBean.heartRate,//心率
            0,//ecg状态
            showTitle,
            null,//症状
            1,//评测指标
            null,//评测指标
            null,//评测指标
            "正在解读中"
        )
        activity?.let {
            it.startActivity(Intent(it, EcgDetailActivity::class.java).putExtras(
                "title" to showStr,
                "entity" to dl
            ))
        }
        // The hosting activity is finished after the detail page starts, so going back does not
        // return to this measurement screen.
        activity?.finish()
    }
}
