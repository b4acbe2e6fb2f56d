/*
 * Provides a native test screen for the W5 eye sleep device on the debug_w5_activity layout. Each
 * button builds a fixed parameter bean, turns it into JSON and passes it to one method of
 * mViewModel.mDeviceControl. Replies come back through receiveEvent and the OTA progress hook, and
 * each one changes a TextView or the loading dialog. An offline-records query sets totalIndex. The
 * record fetch sends packageIndex, which nothing in this class changes, so it stays 0 unless it is
 * set from outside.
 */
package com.landanex.device.newStructure.activity.sleep

import android.widget.TextView
import com.landanex.common.bean.MessageEvent
import com.landanex.common.enums.MessageEventCode
import com.landanex.common.utils.GsonUtils
import com.landanex.device.R
import com.landanex.device.databinding.ActivityBasePainDeviceControlBinding
import com.landanex.device.module.conversiondata.business.device.business.sleep.eye.W5EyeSleepDeviceControl
import com.landanex.device.module.conversiondata.business.device.event.base.CommonDataEvent
import com.landanex.device.module.conversiondata.dataConversion.bean.OfflineDataSummary
import com.landanex.device.module.conversiondata.dataConversion.bean.QueryOfflineDataParameter
import com.landanex.device.module.conversiondata.dataConversion.bean.SyncOfflineDataParameter
import com.landanex.device.module.conversiondata.dataConversion.bean.UpgradeProgressInfoBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.SetStateCommonBean
import com.landanex.device.module.conversiondata.dataConversion.bean.sleep.SleepAlarmClockInfo
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.VoiceType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.sleep.enums.UpgradeStateType
import com.landanex.device.newStructure.activity.base.BaseDeviceNativeControlActivity
import com.landanex.device.newStructure.viewmodel.base.BaseDeviceControlViewModel

class W5EyesSleepDeviceControlActivity: BaseDeviceNativeControlActivity<W5EyeSleepDeviceControl,BaseDeviceControlViewModel<W5EyeSleepDeviceControl>,ActivityBasePainDeviceControlBinding>() {

    /**
     * Sent as the second argument of SyncOfflineDataParameter when offline records are fetched.
     */
    var packageIndex=0
    /**
     * Total frame count from the last offline-records query, used only for display.
     */
    var totalIndex=0

    override fun layoutId(): Int {
        return R.layout.debug_w5_activity
    }


    /**
     * Handles the offline query reply here and passes every other code except the get-records code
     * to super.
     */
    override fun receiveEvent(event: MessageEvent) {
        when(event.code){
            MessageEventCode.EVENT_CODE_QUERY_OFF_LINE_RECORDS.code->{
                val eventData = event.data as CommonDataEvent<OfflineDataSummary>
                // The cast is unchecked, and the !! throws if the event, its data or totalLength
                // is null.
                totalIndex =eventData.data?.data?.totalLength!!
                findViewById<TextView>(R.id.queryDeviceOfflineDataResult).text="总帧数-->:${totalIndex}"
                // Clears the response view before appending, so only the latest summary and a
                // newline are shown.
                findViewById<TextView>(R.id.tvResp).text=""
                findViewById<TextView>(R.id.tvResp).append(GsonUtils.toJson(eventData.data?.data))
                findViewById<TextView>(R.id.tvResp).append("\n")

            }
            // This event is consumed without calling super, so the base class never handles it.
            MessageEventCode.EVENT_CODE_GET_OFF_LINE_RECORDS.code->{
            }
            else->{
                super.receiveEvent(event)
            }
        }
    }


    /**
     * Maps the three upgrade states to loading, success and failure UI, and any other state code
     * does nothing.
     */
    override fun handleOtaUpgradeInfoLiveData(commonDataEvent: CommonDataEvent<UpgradeProgressInfoBean>?) {
        //升级进度
        commonDataEvent?.run {
            data?.data?.result?.run {
               when(stateCode){
                   UpgradeStateType.STATE_TYPE_UPGRADING.code->{
                       // Each progress event replaces the loading text with the new percentage,
                       // and a null progress shows "null%".
                       showLoading("升级中 进度 ---》 ${commonDataEvent.data?.data?.progress?.progressInt}%")
                   }
                   UpgradeStateType.STATE_TYPE_UPGRADING_SUCCESS.code->{
                       dismissLoading()
                       showToast("升级成功！！！")
                   }
                   UpgradeStateType.STATE_TYPE_UPGRADING_FAIL.code->{
                       dismissLoading()
                       showToast("升级失败！！！")
                   }
               }
            }

        }
    }

    override fun initListener() {
        super.initListener()
        // Sends a fixed id and file path as JSON, then opens a loading dialog that cannot be
        // dismissed by an outside touch. It closes only when a success or failure state reaches
        // handleOtaUpgradeInfoLiveData.
        findViewById<TextView>(R.id.tvOTA).setOnClickListener { v->
            val data= UpgradeProgressInfoBean().apply {
                id="001"
                filePath="/storage/emulated/0/Android/data/com.king.skg.test/files/best1306_ibrt.bin.converted.bin"
            }
            mViewModel.mDeviceControl?.otaUpgrade(GsonUtils.toJson(data))
            showLoading("OTA升级中 请稍后 ...", canOutsideBeClose = false)
        }

        findViewById<TextView>(R.id.tvStartHeartLoop).setOnClickListener {
            mViewModel.mDeviceControl?.startLoopHeartBeat("")
        }
        findViewById<TextView>(R.id.tvStopHeartLoop).setOnClickListener {
            mViewModel.mDeviceControl?.stopLoopHeartBeat()
        }
        findViewById<TextView>(R.id.tvSwitchVoice).setOnClickListener {
            // Sends VoiceType.SILENT_MODE with the value 1.
            mViewModel.mDeviceControl?.setVoiceState(GsonUtils.toJson(SetStateCommonBean(VoiceType.SILENT_MODE.code,1)))
        }
        findViewById<TextView>(R.id.queryDeviceOfflineData).setOnClickListener {
            // Queries with the fixed parameters 0 and 100, and the reply sets totalIndex in
            // receiveEvent.
            val dataBean= QueryOfflineDataParameter(0,100)
            mViewModel.mDeviceControl?.queryOffLineRecords(GsonUtils.toJson(dataBean))
        }
        findViewById<TextView>(R.id.getDeviceOfflineData).setOnClickListener {
            val queryParameter= SyncOfflineDataParameter(0,packageIndex)
            mViewModel.mDeviceControl?.getOffLineRecords(GsonUtils.toJson(queryParameter))
        }
        // Despite its id, this button calls setAuditionMusicPlayState and does not request offline
        // data.
        findViewById<TextView>(R.id.offlineDataResult).setOnClickListener {
            mViewModel.mDeviceControl?.setAuditionMusicPlayState("")
        }
        findViewById<TextView>(R.id.setDeviceAlarmClock).setOnClickListener {
            // Fixed alarm: slot index 0, state 1, 7:55, repeat 1.
            val dataBean= SleepAlarmClockInfo(
                index = 0,
                state = 1,
                hour = 7,
                minute = 55,
                repeat = 1,
            )
            mViewModel.mDeviceControl?.setDeviceAlarmClock(GsonUtils.toJson(dataBean))
        }
        findViewById<TextView>(R.id.getDeviceAlarmClockData).setOnClickListener {
            mViewModel.mDeviceControl?.getDeviceAlarmClockData("")
        }
        
    }
}
