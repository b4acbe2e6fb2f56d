/*
 * Runs a sleep-device control screen that is driven by heartbeats from the device. The screen
 * looks up the stored device info for the given device id and sets up the toolbar. It then asks
 * the device for one heartbeat. Each heartbeat that arrives through the view model copies runtime
 * values into the device's run parameters, may show the charging dialog, and then passes the data
 * to handleHeartBeatLiveData. The open handle… methods, clickRight and skipWearDebugActivity do
 * little or nothing here and are meant to be overridden. Child screens that ask this one to close
 * get the close flag passed back up to this screen's caller.
 */
package com.landanex.device.newStructure.activity.sleep

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.gyf.immersionbar.ImmersionBar
import com.landanex.common.utils.DialogUtils
import com.landanex.common.widget.NoDoubleClickListener
import com.landanex.common.widget.dialog.IDialog
import com.landanex.common.widget.dialog.viewhoder.DefaultDialogTipViewHoder
import com.landanex.device.R
import com.landanex.device.massager.enums.ActivityRequestCode
import com.landanex.device.module.conversiondata.business.device.business.inter.IBaseSleepDeviceControl
import com.landanex.device.module.conversiondata.business.device.event.base.CommonDataEvent
import com.landanex.device.module.conversiondata.business.device.manager.DeviceBusinessManager
import com.landanex.device.module.conversiondata.dataConversion.bean.CommBusinessDataParse
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.BaseBusinessHeartBeat
import com.landanex.device.module.conversiondata.dataConversion.bean.sleep.DeleteFileBean
import com.landanex.device.module.conversiondata.dataConversion.bean.sleep.DeviceAvailableFileSizeBean
import com.landanex.device.module.conversiondata.dataConversion.bean.sleep.DeviceFileListBean
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.RunStatusType
import com.landanex.device.newStructure.activity.base.BaseDeviceNativeControlActivity
import com.landanex.device.newStructure.viewmodel.base.DeviceViewModelFactory
import com.landanex.device.newStructure.viewmodel.sleep.BaseSleepDeviceControlViewModel

open class BaseSleepDeviceControlActivity<T : IBaseSleepDeviceControl, VDB : ViewDataBinding> :
    BaseDeviceNativeControlActivity<T, BaseSleepDeviceControlViewModel<T>, VDB>() {


    //============================================================== 生命周期  ==================================================================================
    override fun layoutId(): Int {
        return 0
    }

    override fun initImmersionBar() {
        // 设置沉浸式状态栏，并配置状态栏的深色字体和导航栏颜色
        ImmersionBar.with(this)
            .titleBar(R.id.toolbar)
            .statusBarDarkFont(true) // 设置状态栏的深色字体
            .navigationBarColor(R.color.white) // 设置导航栏的颜色
            .init() // 应用设置
    }

    override fun initIntentData() {
        super.initIntentData()
        // Runs after super.initIntentData(), and deviceId must be non-null by then or the !!
        // throws. If the manager does not know the id, userDeviceBean becomes null, and
        // setDeviceRunParams and the low-battery toast then do nothing.
        mViewModel.userDeviceBean = DeviceBusinessManager.getDeviceById(deviceId!!)?.getDeviceInfo()
        mViewModel.initDeviceFunction()
    }

    override fun createViewModel(): BaseSleepDeviceControlViewModel<T> {
        // ViewModelProvider caches per activity, so this returns the same instance across calls;
        // the cast is unchecked because the class literal loses T.
        return ViewModelProvider(this, DeviceViewModelFactory<T>()).get(BaseSleepDeviceControlViewModel::class.java) as BaseSleepDeviceControlViewModel<T>
    }

    override fun initView(savedInstanceState: Bundle?) {
        // All toolbar fields are filled before setToolbar(customToolBarBean) applies them; the
        // right button uses NoDoubleClickListener so fast repeated taps do not call clickRight
        // twice.
        customToolBarBean.isNeedBackImg = true
        customToolBarBean.rightResource = getString(R.string.ns_more)
        customToolBarBean.rightClick = object : NoDoubleClickListener() {
            override fun onNoDoubleClick(view: View?) {
                clickRight()
            }
        }
        customToolBarBean.titleClick = {
            skipWearDebugActivity()
        }
        setToolbar(customToolBarBean)
        // Asks for one heartbeat as soon as the view is built; the safe call means nothing is sent
        // while mDeviceControl is null.
        sendSingleHeartBeat()
    }

    override fun myActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.myActivityResult(requestCode, resultCode, data)
        // A child screen returns key_is_close_window=true to ask for closing. From the mall screen
        // the flag is passed on with RESULT_OK, so the caller of this screen can close too. From
        // the device-info screen this screen only finishes, without setting a result.
        if (requestCode == ActivityRequestCode.OPEN_MASSAGE_TECHNIQUE_MALL_REQUEST_CODE.code) {
            if (data != null && data.getBooleanExtra("key_is_close_window", false)) {
                setResult(RESULT_OK, Intent().putExtra("key_is_close_window", true))
                finish()
            }
        } else if (requestCode == ActivityRequestCode.OPEN_DEVICE_INFO_REQUEST_CODE.code) {
            if (data != null && data.getBooleanExtra("key_is_close_window", false)) {
                finish()
            }
        }
    }

    // ====================== 发送单次心跳 ======================
    open fun sendSingleHeartBeat() {
        mViewModel.mDeviceControl?.sendSingleHeartBeat()
    }




    //============================================================== 激活观察者  ==================================================================================
    override fun createObserver() {
        super.createObserver()

        // 监听心跳数据回调
        mViewModel.heartBeatLiveData.observe(this) {
            // Throws if a heartbeat arrives with null data. A run status of charging or
            // charge-complete first gets the device MAC, which may be null because run has no safe
            // call, and passes it to handleChargingStatus. It then shows the charging tip.
            if (it.data!!.data.run {
                    deviceRunStatus == RunStatusType.RUN_STATUS_CHARGING.type || deviceRunStatus == RunStatusType.RUN_STATUS_CHARGE_COMPLETE.type
                }) {
                DeviceBusinessManager.getDeviceById(it.deviceId)?.getDeviceInfo()?.deviceMac.run {
                    handleChargingStatus(this)
                }
                showChargingDialogTip()
            }
            // 更新设备运行参数
            setDeviceRunParams(it.data!!.data)
            handleHeartBeatLiveData(it.data)
        }

        // 监听异常回调
        mViewModel.handleExceptionLiveData.observe(this) {
            handleExceptionLiveData(it)
        }

        // 监听设备空闲空间数据回调
        mViewModel.deviceAvailableFileSizeLiveData.observe(this) {
            handleDeviceAvailableFileSizeLiveData(it)
        }

        // 监听设备文件列表数据回调
        mViewModel.deviceFileListLiveData.observe(this) {
            handleDeviceFileListLiveData(it.data)
        }

        // 监听删除设备文件回调
        mViewModel.deleteDeviceFileLiveData.observe(this) {
            handleDeleteDeviceFileLiveData(it)
        }
    }
    // 监听心跳数据回调
    open fun handleHeartBeatLiveData(value: CommBusinessDataParse<BaseBusinessHeartBeat>?) {
        // The low-battery toast appears at most once while isCheckLowBatteryToast stays true. It
        // is also held back while the charging dialog tip is showing.
        if (mViewModel.userDeviceBean?.isBatteryLow == true) {
            if (!isCheckLowBatteryToast && !isShowChargingDialogTip) {
                isCheckLowBatteryToast = true
                showToast(getString(R.string.d_controller_96))
            }
        }
    }
    // 监听异常回调
    open fun handleExceptionLiveData(event: CommonDataEvent<String>?) {

    }

    // 监听设备空闲空间数据回调
    open fun handleDeviceAvailableFileSizeLiveData(event: CommonDataEvent<DeviceAvailableFileSizeBean>?) {

    }
    // 监听设备文件列表数据回调
    open fun handleDeviceFileListLiveData(value: CommBusinessDataParse<DeviceFileListBean>?) {

    }
    // 监听删除设备文件回调
    open fun handleDeleteDeviceFileLiveData(event: CommonDataEvent<DeleteFileBean>?) {

    }



    //============================================================== 其他  ==================================================================================
    /**
     * 标题栏右侧按钮点击回调
     */
    open fun clickRight() {
    }

    /**
     * 标题点击，跳转佩戴调试界面
     */
    open fun skipWearDebugActivity() {
    }

    // 设置运行参数
    protected fun setDeviceRunParams(mHeartBeat: BaseBusinessHeartBeat) {
        // 解析处理返回的数据
        mViewModel.userDeviceBean?.run userDevice@{
            // Does nothing when userDeviceBean is null. Identity fields come from the stored
            // device, and the this@userDevice label is needed because deviceRunParams has fields
            // with the same names. All runtime fields come from the heartbeat, with level fields
            // stored as gear fields, for example pulseLevel goes to pulseGear.
            deviceRunParams.run {
                this.deviceType = this@userDevice.deviceType
                this.deviceId = this@userDevice.deviceId
                this.deviceModel = this@userDevice.deviceModel
                this.deviceMac = this@userDevice.deviceMac
                this.deviceSn = this@userDevice.deviceSn

                this.electricity = mHeartBeat.electricity

                this.pulseMode = mHeartBeat.pulseMode
                this.pulseGear = mHeartBeat.pulseLevel

                this.vibrationMode = mHeartBeat.vibrateMode
                this.vibrationGear = mHeartBeat.vibrateLevel

                this.voiceMode = mHeartBeat.voiceMode
                this.volumeLevel = mHeartBeat.volumeLevel

                this.wearState = mHeartBeat.wearState

                this.hotCompressLevels = mHeartBeat.hotCompressLevels
                this.coldCompressLevels = mHeartBeat.coldCompressLevels

                this.ambientLightGear = mHeartBeat.lampLevel

                this.runTimeSecond = mHeartBeat.runTimeSecond
                this.countdownWorkTimeMin = mHeartBeat.countdownWorkTimeMin
                this.uiMode = mHeartBeat.uiMode

                this.airbagMode = mHeartBeat.airbagMode
                this.airbagGear = mHeartBeat.airbagLevel

                this.deviceRunStatus = mHeartBeat.deviceRunStatus
            }
        }
    }

    /**
     * 显示蓝牙连接异常 弹窗
     */
    protected fun showBleConnectExceptionDialogTip() {
        // The dialog cannot be cancelled, so its right button is the only way out. That button
        // closes this screen with key_is_close_window=true, the same flag myActivityResult reacts
        // to.
        DialogUtils.showDialogTip(this, content = getString(R.string.d_bind_16), isCancelable = false, rightText = getString(R.string.d_search_1), rightListener = object : DefaultDialogTipViewHoder.IDialogClickListener {
            override fun onClick(content: String, dialog: IDialog) {
                setResult(RESULT_OK, Intent().putExtra("key_is_close_window", true))
                finish()
            }
        })
    }
}
