/*
 * Base screen for controlling one massager. It looks the device up by the key_bluetooth_mac extra
 * and stores it in the view model's userDeviceBean, which the later setup steps, the command
 * methods and the data hooks read and write. createObserver subscribes to the view model's device
 * LiveData and, for most answers, calls the matching update…ForData hook before the update…ForView
 * hook, so view hooks see the already updated bean; subclasses override these open hooks. Commands
 * pass through canControl, a main-thread Handler runs a one-second local countdown from the
 * heartbeat's work time, and disconnect or charging tips show a dialog that closes the screen.
 */
package com.landanex.device.massager.devices.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.landanex.business.utils.FunctionJumpUtil
import com.landanex.common.base.activity.BaseActivity
import com.landanex.common.base.activity.setToolbar
import com.landanex.common.bean.CustomToolBarBean
import com.landanex.common.databinding.ToolbarLayoutBinding
import com.landanex.common.utils.DialogUtils
import com.landanex.common.utils.ImageLoadUtils
import com.landanex.common.utils.UserInfoUtils
import com.landanex.common.widget.dialog.IDialog
import com.landanex.common.widget.dialog.viewhoder.DefaultDialogTipViewHoder
import com.landanex.device.R
import com.landanex.device.gather.enums.DeviceTechniqueModeType
import com.landanex.device.massager.adapter.VarietyMoreModelAdapter
import com.landanex.device.massager.base.BaseControllerViewModel
import com.landanex.device.massager.bean.DeviceVolumeInfoBean
import com.landanex.device.massager.bean.RspHeartBeatInfo
import com.landanex.device.massager.bean.RspHeartBeatInfo2
import com.landanex.device.massager.bean.TemperatureResultBean
import com.landanex.device.massager.devices.DeviceHelper
import com.landanex.device.massager.enums.ActivityRequestCode
import com.landanex.device.module.conversiondata.business.device.bean.DeviceBatteryBean
import com.landanex.device.module.conversiondata.business.device.constants.WearConstants

/**
 * 按摩设备控制页基类：按 key_bluetooth_mac 取设备，订阅设备回调并分发到 update*ForData / update*ForView，
 * 提供模式列表、定时倒计时、电量、断开/充电提示与常用控制命令
 */
abstract class BaseControllerActivity<VM : BaseControllerViewModel, DB : ViewDataBinding> : BaseActivity<VM, DB>() {

    /** 顶部栏：右侧“更多”进入设备详情（设备详情页自身没有“更多”） */
    val customToolBarBean: CustomToolBarBean by lazy {
        // DeviceInfoActivity extends this class, so the type check is what hides the right-hand
        // entry there; the click listener for it is filled in by setToolbar.
        CustomToolBarBean(rightResource = if (this is DeviceInfoActivity) null else getString(R.string.ctl_more))
    }

    /** 顶部栏渐变距离 */
    val toolGradualHeight: Int by lazy { (resources.displayMetrics.density * 88).toInt() }

    /**
     * Looked up again on every access rather than cached.
     */
    val toolbar: View
        get() = findViewById(R.id.toolbar)

    /**
     * Read once on first use; a missing extra gives an empty string.
     */
    val bleMac: String by lazy { intent.getStringExtra("key_bluetooth_mac") ?: "" }

    /** 模式列表 */
    val mModeAdapter = VarietyMoreModelAdapter(datas = arrayListOf())
    /**
     * Stays null until initModeRecyclerView is called.
     */
    var rvMode: RecyclerView? = null

    var isCheckLowBatteryToast = false

    /** 本地倒计时进行中 */
    var isDownCount = false
    /**
     * Seconds still left on the local countdown; countDownTask lowers it and the view hook is told
     * each new value.
     */
    private var countDownSecond = 0
    /**
     * Bound to the main looper, so updateCountDownSecondForView always runs on the UI thread.
     */
    private val countDownHandler = Handler(Looper.getMainLooper())
    private val countDownTask = object : Runnable {
        override fun run() {
            // When the count is already at zero the task clears the flag and stops reposting
            // itself. Starting from 3 the view gets 2, 1 and 0 a second apart, and the fourth run
            // ends the countdown.
            if (countDownSecond <= 0) {
                isDownCount = false
                return
            }
            countDownSecond--
            updateCountDownSecondForView(countDownSecond)
            countDownHandler.postDelayed(this, 1000)
        }
    }

    var isOnlyReadRecipeSyncNet = false

    var snPicUrl: String = ""

    /**
     * State of the upgrade dialog and its views; dismissUpgradeDialog resets the dialog, the
     * reference and the shown flag together.
     */
    var isShowUpgradeDialogTip = false
    var isShowUpgradeSuccessDialogTip = false
    var upgradeDialog: IDialog? = null
    var upgradeContent: TextView? = null
    var upgradeTips: TextView? = null
    var upgradeProgressBar: ProgressBar? = null

    override fun initIntentData() {
        super.initIntentData()
        // A connected device is preferred over the bound record for the same mac; if neither
        // exists the bean stays null and most of this class then does nothing.
        mViewModel.userDeviceBean = DeviceHelper.getConnectDevice(bleMac) ?: DeviceHelper.getBoundDevice(bleMac)
    }

    override fun initView(savedInstanceState: Bundle?) {
        mViewModel.userDeviceBean?.let {
            // The adapter needs the device's jumpPage to know where its items lead.
            mModeAdapter.jumpPage = it.jumpPage
        }
    }

    override fun initListener() {
        // 添加模式（H7、W7、K3-2、K7-1 的布局）：设备支持添加模式时显示，点击进入模式库
        findViewById<View>(R.id.tvAddModes)?.let {
            // A missing device counts as not supporting added modes, so the entry is hidden.
            it.visibility = if (mViewModel.userDeviceBean?.supportAddMode == true) View.VISIBLE else View.GONE
            it.setOnClickListener { clickItemAddModes() }
        }
    }

    /**
     * 设置顶部栏（布局中 include 的 toolbar_layout），右侧点击进入设备详情
     */
    fun setToolbar(bean: CustomToolBarBean) {
        // A listener supplied by the caller is kept; only an empty one gets the default that opens
        // the device details.
        if (bean.rightClick == null) bean.rightClick = View.OnClickListener { clickRight() }
        // Layouts without the toolbar view are left untouched.
        findViewById<View>(R.id.toolbar)?.let {
            ToolbarLayoutBinding.bind(it).setToolbar(this, bean)
        }
    }

    override fun createObserver() {
        // 订阅设备事件（连接、心跳、各项修改的返回）
        mViewModel.onObserve(this)
        // The data hook runs first so the view hook reads the bean with the new heartbeat already
        // applied.
        mViewModel.liveDataBtNeckHeartBeat.observe(this) {
            updateHeartBeatForData(it)
            updateHeartBeatForView(it)
        }
        mViewModel.liveDataBtNeckHeartBeat2.observe(this) {
            updateHeartBeat2ForData(it)
            updateHeartBeat2ForView(it)
        }
        mViewModel.liveDataBtNeckChangePulseGare.observe(this) {
            updatePulseGearForData(it)
            updatePulseGearForView(it)
        }
        mViewModel.liveDataBtNeckChangePulseMode.observe(this) {
            updatePulseModeForData(it)
            updatePulseModeForView(it)
        }
        mViewModel.liveDataStartModeInfo.observe(this) {
            updateStarModeForData(it)
            updateStarModeForView(it)
        }
        mViewModel.liveDataBtNeckChangeTemperature.observe(this) {
            updateTemperatureForData(it)
            updateTemperatureForView(it)
        }
        mViewModel.liveDataChangeVibrationMode.observe(this) {
            updateVibrationModeForData(it)
            updateVibrationModeForView(it)
        }
        mViewModel.liveDataChangeVibrationGear.observe(this) {
            updateVibrationGearForData(it)
            updateVibrationGearForView(it)
        }
        mViewModel.liveDataDeviceVolumeInfo.observe(this) {
            updateVolumeForData(it)
            updateVolumeForView(it)
        }
        mViewModel.liveDataChangeWorkTimeGare.observe(this) {
            updateWorkTimeForData(it)
            updateWorkTimeForView(it)
        }
        mViewModel.liveDataInfraredInfo.observe(this) {
            updateInfraredForData(it)
            updateInfraredForView(it)
        }
        mViewModel.liveDataAuxiliaryHeatingGear.observe(this) {
            updateAuxiliaryHeatingGearForData(it)
            updateAuxiliaryHeatingGearForView(it)
        }
        // Only a data hook exists for this answer; no view hook is called.
        mViewModel.liveDataLocalRecipeInfo.observe(this) {
            updateLocalRecipeInfoForData(it)
        }
        mViewModel.liveDataBleDisconnectSuccess.observe(this) {
            // The countdown is stopped before the disconnect tip so no tick lands after the device
            // is gone.
            stopCountDown()
            updateBleDisconnectForView()
        }
        mViewModel.liveDataCharge.observe(this) {
            showChargingDialogTip()
        }
    }

    override fun onResume() {
        super.onResume()
        // Each time the screen returns to the front the list selection is lined up again with the
        // bean's current pulseMode.
        setControlModelListCmdIndex()
    }

    override fun onDestroy() {
        // Removing the pending task first keeps the handler from calling into a destroyed screen.
        stopCountDown()
        super.onDestroy()
    }

    /**
     * 是否需要弱信号重连
     */
    open fun isNeedSignalWeakRetryConnDevices(): Boolean = true

    /**
     * 设备是否运行中
     */
    open fun isDeviceRunning(): Boolean {
        // Only USING counts as running; a missing device gives false.
        return mViewModel.userDeviceBean?.runState == WearConstants.RunState.USING
    }

    // ---------------- 模式列表 ----------------

    open fun initModeRecyclerView(rv: RecyclerView) {
        rvMode = rv
        mViewModel.userDeviceBean?.let {
            mModeAdapter.jumpPage = it.jumpPage
        }
        // Modes are shown as a horizontal strip.
        rv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rv.adapter = mModeAdapter
        mModeAdapter.setOnItemClickListener { _, _, position -> clickItemMode(position) }
    }

    /**
     * 点击模式：按模式的指令序号切换设备模式
     */
    open fun clickItemMode(position: Int) {
        // Positions outside the list are ignored.
        if (position < 0 || position >= mModeAdapter.data.size) return
        val userDeviceBean = mViewModel.userDeviceBean ?: return
        // Unlike canControl, charging is checked before the connection state here, so a device
        // that is both charging and disconnected shows the charging tip.
        if (userDeviceBean.isCharging) {
            showChargingDialogTip()
            return
        }
        if (userDeviceBean.connectState != WearConstants.ConnectState.CONNECTED) {
            updateBleDisconnectForView()
            return
        }
        // An item without a command index is ignored and the selection is left unchanged.
        val cmdIndex = mModeAdapter.data[position].cmdIndex ?: return
        // The selection moves at once, before the device answers; a later pulse-mode answer moves
        // it again through updatePulseModeForView.
        mModeAdapter.selectPosition = position
        // Devices whose technique type is the vibrate mode get a vibration-mode command; all other
        // types get a pulse-mode command.
        when (userDeviceBean.deviceTechniqueModeType) {
            DeviceTechniqueModeType.VIBRATE_MODE.key -> mViewModel.changeVibrationModel(cmdIndex)
            else -> mViewModel.changePulseModel(cmdIndex)
        }
    }

    /**
     * 点击添加模式（由带模式库的机型实现）
     */
    open fun clickItemAddModes() {
    }

    /**
     * 模式库返回：取设备最新的模式列表，并切换到模式库中选中的模式（key_mode_cmd_index）
     */
    open fun handleModeLibrary(data: Intent?) {
        mViewModel.userDeviceBean?.let {
            // The list is reloaded from the bean first, so the search below sees modes just added
            // in the library.
            mModeAdapter.setList(it.controlModeList)
        }
        // A missing result or extra gives -1. For example, a returned index of 5 matching the
        // third item selects it and sends the mode command through clickItemMode; no match only
        // re-selects the device's current mode.
        val cmdIndex = data?.getIntExtra("key_mode_cmd_index", -1) ?: -1
        val position = mModeAdapter.data.indexOfFirst { it.cmdIndex == cmdIndex }
        if (position >= 0) clickItemMode(position) else setControlModelListCmdIndex()
    }

    /**
     * 按设备当前模式选中模式列表中的一项
     */
    fun setControlModelListCmdIndex() {
        val userDeviceBean = mViewModel.userDeviceBean ?: return
        // indexOfFirst gives -1 when the device's mode is not in the list, and that -1 is stored
        // as the selection.
        val index = mModeAdapter.data.indexOfFirst { it.cmdIndex == userDeviceBean.pulseMode }
        // The selection is assigned only when it differs.
        if (index != mModeAdapter.selectPosition) mModeAdapter.selectPosition = index
    }

    /**
     * 选中指定模式（true 时刷新列表选中项）
     */
    fun updatePulseMode(mode: Int, isRefresh: Boolean) {
        // Pulse and vibration modes share the same lookup on cmdIndex; with isRefresh false
        // nothing changes.
        selectModeByCmdIndex(mode, isRefresh)
    }

    fun updateVibrationMode(mode: Int, isRefresh: Boolean) {
        selectModeByCmdIndex(mode, isRefresh)
    }

    private fun selectModeByCmdIndex(mode: Int, isRefresh: Boolean) {
        val index = mModeAdapter.data.indexOfFirst { it.cmdIndex == mode }
        if (isRefresh && index != mModeAdapter.selectPosition) mModeAdapter.selectPosition = index
    }

    // ---------------- 控制命令 ----------------

    /**
     * 发送命令前的检查：未连接时按断开处理，充电中提示不可用
     */
    private fun canControl(): Boolean {
        // The connection is checked before charging, and a missing device blocks every command
        // without any tip.
        val userDeviceBean = mViewModel.userDeviceBean ?: return false
        if (userDeviceBean.connectState != WearConstants.ConnectState.CONNECTED) {
            updateBleDisconnectForView()
            return false
        }
        if (userDeviceBean.isCharging) {
            showChargingDialogTip()
            return false
        }
        return true
    }

    fun changePulseGears(gear: Int) {
        if (canControl()) mViewModel.changePulseGears(gear)
    }

    fun changeVibrationGears(gear: Int) {
        if (canControl()) mViewModel.changeVibrationGears(gear)
    }

    open fun changeTemperatureGears(temperature: Int) {
        if (canControl()) mViewModel.changeTemperature(temperature)
    }

    fun changeInfrared(infrared: Int) {
        if (canControl()) mViewModel.changeInfrared(infrared)
    }

    fun changeAuxiliaryHeatingStatus(status: Int) {
        if (canControl()) mViewModel.changeAuxiliaryHeatingStatus(status)
    }

    fun changeVibrationModel(mode: Int) {
        if (canControl()) mViewModel.changeVibrationModel(mode)
    }

    fun setWorkTime(minute: Int) {
        if (canControl()) mViewModel.setWorkingTime(minute)
    }

    /**
     * 点击语音：在静音与开启之间切换
     */
    fun clickVoice() {
        if (!canControl()) return
        mViewModel.userDeviceBean?.mDeviceVolumeInfoBean?.let {
            // Closed becomes open and any other model becomes closed; isVoice then follows the new
            // model. The bean's own volume object is changed in place before being sent.
            it.voiceModel = if (it.voiceModel == WearConstants.VoiceModel.VOICE_MODEL_CLOSE)
                WearConstants.VoiceModel.VOICE_MODEL_OPEN else WearConstants.VoiceModel.VOICE_MODEL_CLOSE
            it.isVoice = it.voiceModel != WearConstants.VoiceModel.VOICE_MODEL_CLOSE
            mViewModel.switchVoiceVibrate(it)
        }
    }

    // ---------------- 倒计时与电量 ----------------

    private fun startCountDown(second: Int) {
        // Any earlier countdown is cancelled first, so only one task is ever queued.
        countDownHandler.removeCallbacks(countDownTask)
        countDownSecond = second
        // Zero or a negative count posts nothing and leaves the flag false.
        isDownCount = second > 0
        if (isDownCount) countDownHandler.postDelayed(countDownTask, 1000)
    }

    private fun stopCountDown() {
        countDownHandler.removeCallbacks(countDownTask)
        isDownCount = false
    }

    /**
     * 电量图标：有服务端电量配置时按配置的等级取图，否则用本地五档图标
     */
    fun updateElectricity(elect: Int, imageView: ImageView?, batteryLists: List<DeviceBatteryBean>?) {
        if (imageView == null) return
        // The server levels are sorted from highest down and the first one the charge reaches
        // wins. With levels 20, 50 and 80 and a charge of 65, the 50 entry's image is used; no
        // match or no image falls back to the local icons.
        val config = batteryLists?.sortedByDescending { it.level }?.firstOrNull { elect >= it.level }
        if (config?.img != null) {
            // ic_electric1 is the placeholder while the image loads.
            ImageLoadUtils.loadImage(this, imageView, config.img, R.drawable.ic_electric1)
        } else {
            imageView.setImageResource(
                when {
                    // Local icons in steps of 20: a charge of 65 gives ic_electric4 and anything
                    // under 20 gives ic_electric1.
                    elect >= 80 -> R.drawable.ic_electric5
                    elect >= 60 -> R.drawable.ic_electric4
                    elect >= 40 -> R.drawable.ic_electric3
                    elect >= 20 -> R.drawable.ic_electric2
                    else -> R.drawable.ic_electric1
                }
            )
        }
    }

    // ---------------- 设备回调：数据 ----------------

    open fun updateHeartBeatForData(rspInfo: RspHeartBeatInfo) {
        mViewModel.userDeviceBean?.let {
            it.pulseGears = rspInfo.pulseGears
            it.pulseMode = rspInfo.mode
            it.temperature = rspInfo.currTemperature
            it.temperaturePartition01 = rspInfo.temperaturePartition01
            it.temperaturePartition02 = rspInfo.temperaturePartition02
            it.wearStatus = rspInfo.wearStatus
            // The heartbeat's volume object replaces the bean's one as a whole.
            it.mDeviceVolumeInfoBean = rspInfo.volumeInfo
        }
        if (rspInfo.runStatus == WearConstants.RunState.USING) {
            // The remaining time is the work time in seconds minus the seconds already run: 30
            // minutes with 600 seconds run gives 1200. Any other run state stops the local
            // countdown.
            startCountDown(rspInfo.workTimeMinute * 60 - rspInfo.runSecond)
        } else {
            stopCountDown()
        }
    }

    open fun updateHeartBeat2ForData(rspInfo: RspHeartBeatInfo2) {
        // Only the UI mode of heartbeat 2 reaches the bean here.
        mViewModel.userDeviceBean?.starUiModel = rspInfo.uiMode
    }

    open fun updatePulseGearForData(pulseGear: Int) {
        mViewModel.userDeviceBean?.pulseGears = pulseGear
    }

    open fun updatePulseModeForData(pulseMode: Int) {
        mViewModel.userDeviceBean?.pulseMode = pulseMode
    }

    open fun updateStarModeForData(uiMode: Int) {
        mViewModel.userDeviceBean?.starUiModel = uiMode
    }

    open fun updateTemperatureForData(temperatureResultBean: TemperatureResultBean) {
        mViewModel.userDeviceBean?.let {
            // the heat answer carries the two sides as currentSwitch and openDuration (BaseBluetoothViewModel.onChangeTemperatureSuccess)
            it.temperature = temperatureResultBean.currentGears
            it.temperaturePartition01 = temperatureResultBean.currentSwitch
            it.temperaturePartition02 = temperatureResultBean.openDuration
        }
    }

    open fun updateVibrationModeForData(vibrationMode: Int) {}

    open fun updateVibrationGearForData(vibrationGears: Int) {}

    open fun updateVolumeForData(deviceVolumeInfoBean: DeviceVolumeInfoBean) {
        mViewModel.userDeviceBean?.mDeviceVolumeInfoBean = deviceVolumeInfoBean
    }

    open fun updateWorkTimeForData(workTime: Int) {
        // A new work time restarts the countdown from its full length, e.g. 15 minutes gives 900
        // seconds.
        startCountDown(workTime * 60)
    }

    open fun updateInfraredForData(infrared: Int) {}

    open fun updateAuxiliaryHeatingGearForData(auxiliaryHeating: Int) {}

    open fun updateLocalRecipeInfoForData(isLocal: Boolean) {}

    // ---------------- 设备回调：界面 ----------------

    open fun updateHeartBeatForView(rspInfo: RspHeartBeatInfo) {}

    open fun updateHeartBeat2ForView(rspInfo: RspHeartBeatInfo2) {}

    open fun updateCountDownSecondForView(countDownSecond: Int) {}

    open fun updatePulseGearForView(pulseGear: Int) {}

    open fun updatePulseModeForView(pulseMode: Int) {
        // By default a pulse-mode answer moves the list selection to that mode.
        updatePulseMode(pulseMode, true)
    }

    open fun updateStarModeForView(uiMode: Int) {}

    open fun updateTemperatureForView(temperatureResultBean: TemperatureResultBean) {}

    open fun updateVibrationModeForView(vibrationMode: Int) {}

    open fun updateVibrationGearForView(vibrationGears: Int) {}

    open fun updateVolumeForView(deviceVolumeInfoBean: DeviceVolumeInfoBean) {}

    open fun updateWorkTimeForView(workTime: Int) {}

    open fun updateInfraredForView(infrared: Int) {}

    open fun updateAuxiliaryHeatingGearForView(auxiliaryHeating: Int) {}

    /**
     * 设备断开
     */
    open fun updateBleDisconnectForView() {
        // By default a disconnect shows the tip that closes this screen.
        showBleDisconnectDialogTip()
    }

    // ---------------- 提示与跳转 ----------------

    private var tipDialogShowing = false

    private fun showFinishDialogTip(content: String) {
        // Only one tip is shown at a time; further tips are dropped until it is confirmed, and a
        // finishing screen shows none.
        if (isFinishing || tipDialogShowing) return
        tipDialogShowing = true
        // The dialog cannot be cancelled, so confirming it, which also closes the screen, is the
        // only way out.
        DialogUtils.showDialogTip(this, content = content, isCancelable = false,
            listener = object : DefaultDialogTipViewHoder.IDialogClickListener {
                override fun onClick(content: String, dialog: IDialog) {
                    // The flag is cleared only here, on confirmation.
                    tipDialogShowing = false
                    dialog.dismiss()
                    finish()
                }
            })
    }

    open fun showBleDisconnectDialogTip() {
        showFinishDialogTip(getString(R.string.ctl_ble_disconnected))
    }

    open fun showBleConnectExceptionDialogTip() {
        showFinishDialogTip(getString(R.string.ctl_ble_connect_exception))
    }

    open fun showChargingDialogTip() {
        showFinishDialogTip(getString(R.string.ctl_device_charging))
    }

    open fun showMsg(type: Int, flag: Boolean) {}

    open fun clickRight() {
        skipDeviceInfoActivity()
    }

    fun skipDeviceInfoActivity() {
        // 设备详情页（DeviceInfoActivity 继承本类）按类名打开
        val intent = Intent().setClassName(this, "com.landanex.device.massager.devices.activity.DeviceInfoActivity")
        intent.putExtra("key_bluetooth_mac", bleMac)
        // The detail screen's result comes back through myActivityResult.
        startActivityForResult(intent, ActivityRequestCode.OPEN_DEVICE_INFO_REQUEST_CODE.code)
    }

    /**
     * 耐痛度设置：进入设置状态（设备端调节）
     */
    fun skipPainToleranceSetting() {
        if (canControl()) {
            // Sends the start code of the pain-tolerance control; the adjusting itself happens on
            // the device.
            mViewModel.changePainTolerance(com.king.bluetooth.protocol.neck.util.CmdUtils.PainToleranceControl.CONTROL_STATUS_START.code)
        }
    }

    open fun goToContactServicePage() {
        // Opens the customer-service page with the current user's avatar.
        FunctionJumpUtil.startQiYuServiceDefaultActivity(this, UserInfoUtils.get().userInfo.avatarUrl)
    }

    /**
     * 用户校验SN：读取设备SN（snPicUrl 为SN位置示意图）
     */
    fun userCheckSn(url: String) {
        // The SN picture address is stored before the SN read is sent.
        snPicUrl = url
        mViewModel.readDeviceSNToBt()
    }

    fun dismissUpgradeDialog() {
        // Clearing the reference and the shown flag lets a later upgrade dialog be created again.
        upgradeDialog?.dismiss()
        upgradeDialog = null
        isShowUpgradeDialogTip = false
    }

    fun unregisterRecipeUpgradeObserver() {
        // Removes every observer this screen has on the recipe report LiveData.
        mViewModel.liveDataReportRecipeResult.removeObservers(this)
    }

    open fun myActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // An OK result from the mode library reloads the modes; any other result carrying
        // key_is_close_window set to true closes this screen as well.
        if (requestCode == ActivityRequestCode.OPEN_MODE_LIBRARY_REQUEST_CODE.code && resultCode == Activity.RESULT_OK) {
            handleModeLibrary(data)
        } else if (data != null && data.getBooleanExtra("key_is_close_window", false)) {
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The superclass handling runs first, then this class's routing.
        myActivityResult(requestCode, resultCode, data)
    }
}
