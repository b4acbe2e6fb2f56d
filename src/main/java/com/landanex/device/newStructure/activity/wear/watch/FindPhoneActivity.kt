/*
 * Shows a screen that makes the phone ring when a watch asks to find it, and ends the ringing.
 * Ringing starts once in initView through S7WatchDeviceUtil. Every exit goes through stopRingDown,
 * which stops the ringing and finishes the activity. That exit is reached from the stop button,
 * from the toolbar back action, or from a STOP_FIND_PHONE notification delivered over the event
 * bus.
 */
package com.landanex.device.newStructure.activity.wear.watch

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.landanex.common.bean.MessageEvent
import com.landanex.common.enums.MessageEventCode
import com.landanex.common.ext.setOnclickNoRepeat
import com.landanex.common.widget.button.ButtonView
import com.landanex.device.R
import com.landanex.device.databinding.ActivityFindPhoneBinding
import com.landanex.device.massager.util.S7WatchDeviceUtil
import com.landanex.device.module.conversiondata.business.device.event.base.CommonDataEvent
import com.landanex.device.module.conversiondata.dataConversion.bean.OtherOperationNotificationBean
import com.landanex.device.module.conversiondata.dataConversion.enums.OtherOperationType
import com.landanex.device.newStructure.activity.base.BaseDeviceControlActivity
import com.landanex.device.newStructure.viewmodel.wear.watch.S7WatchViewModel

@Route(path = "/wear/FindPhone")
class FindPhoneActivity : BaseDeviceControlActivity<S7WatchViewModel, ActivityFindPhoneBinding>() {
    override fun initIntentData() {
        super.initIntentData()
        // A missing extra counts as foreground, so the screen stays in front by default.
        val isAppOnForeground = intent.getBooleanExtra("isAppOnForeground", true)
        if (!isAppOnForeground) {
            // Passing isTaskRoot as nonRoot means the task is sent back only when this activity is
            // the root of its task; otherwise the call does nothing.
            moveTaskToBack(isTaskRoot)
        }
    }

    override fun createObserver() {

    }


    private fun startRingDown() {
        S7WatchDeviceUtil.startFindPhone()
    }

    /**
     * The flag is forwarded unchanged to stopFindPhone: true when the user stops ringing on the
     * phone, false when the stop comes from a device notification.
     */
    private fun stopRingDown(isCallBackDevice: Boolean = true) {
        S7WatchDeviceUtil.stopFindPhone(isCallBackDevice)
        this@FindPhoneActivity.finish()
    }

    override fun onBackClick() {
        stopRingDown(true)
    }

    override fun initListener() {
        setOnclickNoRepeat(arrayOf<View>(findViewById<ButtonView>(R.id.btnStop))) {
            when (it.id) {
                R.id.btnStop -> {
                    stopRingDown(true)
                }
            }
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_find_phone
    }

    override fun initView(savedInstanceState: Bundle?) {
        customToolBarBean.titleResource = getString(R.string.f_device_1)
        customToolBarBean.isNeedBackImg = true
        setToolbar(customToolBarBean)

        startRingDown()

    }

    /**
     * Registration is what lets receiveEvent get the device's stop notification while this screen
     * is open.
     */
    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun isInvisibleUnEventBus(): Boolean {
        return false
    }

    override fun receiveEvent(event: MessageEvent) {
        when (event.code) {
            MessageEventCode.EVENT_CODE_OTHER_OPERATION_NOTIFICATION.code -> {
                // This assumes that the notification event, its bean and the inner data are all
                // non-null; only STOP_FIND_PHONE acts, and every other type is ignored.
                val data = event.data as CommonDataEvent<OtherOperationNotificationBean>
                val notificationBean = data.data
                when (notificationBean!!.data!!.type) {
                    OtherOperationType.STOP_FIND_PHONE -> {
                        stopRingDown(false)
                    }
                    else -> {

                    }
                }
            }
            else -> {

            }
        }
    }
}
