/*
 * Runs the control screen for a belly-worn device. It reads the device's function list to decide
 * which timer, pulse, vibration and heat controls appear, and fills their gear lists and tab
 * strips from each function's gear strings. Taps on the timer, the intensity buttons and the tabs
 * call inherited setters. Each matching data callback then restarts the heartbeat through the view
 * model, and the heartbeat callbacks write device state back into the widgets. Raising pulse
 * intensity from zero first goes through a warning-status query, and the query result either shows
 * a tips dialog or replays the raise.
 */
package com.landanex.device.massager.devices.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.gyf.immersionbar.ImmersionBar
import com.landanex.common.ext.parseState
import com.landanex.common.ext.setOnclick
import com.landanex.common.utils.CacheUtil
import com.landanex.common.utils.CollectionUtils
import com.landanex.common.utils.DateUtils
import com.landanex.common.utils.ImageLoadUtils
import com.landanex.common.utils.ResourceUtils
import com.landanex.common.utils.StringUtils
import com.landanex.common.utils.UserInfoUtils
import com.landanex.common.widget.dialog.IDialog
import com.landanex.common.widget.flycoTabLayout.listener.OnTabSelectListener
import com.landanex.device.R
import com.landanex.device.gather.enums.BuriedErrorMsgType
import com.landanex.device.gather.util.BuriedErrorMsgUtils
import com.landanex.device.massager.bean.DeviceVolumeInfoBean
import com.landanex.device.massager.bean.RspHeartBeatInfo
import com.landanex.device.massager.bean.RspHeartBeatInfo2
import com.landanex.device.massager.bean.TemperatureResultBean
import com.landanex.device.massager.bean.UserDeviceBean
import com.landanex.device.massager.bean.UserWarningPopUpBean
import com.landanex.device.massager.devices.DeviceHelper
import com.landanex.device.massager.devices.viewmodel.WearControllerBellyK7FirstViewModel
import com.landanex.device.massager.enums.ActivityRequestCode
import com.landanex.device.massager.enums.FunctionType
import com.landanex.device.massager.util.CustomDialogUtils
import com.landanex.device.massager.viewHolder.MassageWorkingHoursViewHolder
import com.landanex.device.massager.viewHolder.TensUseTipsDialogViewHolder
import com.landanex.device.module.conversiondata.business.device.bean.DeviceControlMode
import com.landanex.device.module.conversiondata.business.device.bean.DeviceControlModePicRelateBean
import com.landanex.device.module.conversiondata.business.device.bean.DeviceFunctionBean
import com.landanex.device.module.conversiondata.business.device.constants.WearConstants
import kotlinx.android.synthetic.main.activity_wear_controller_belly_k7_first.*

/**
 * 腹部-K7
 */
class WearControllerBellyK7FirstActivity :
    BaseSpecialControllerActivity<WearControllerBellyK7FirstViewModel>() {

    // Display strings of the pulse gears, where a string's index is the gear number. setIntensity
    // finds the current gear by matching the shown level text against this list.
    private var pulseCompressGear: List<String> = mutableListOf()
    var vibrateCompressGear: List<String> = mutableListOf()
    private var hotCompressGear: List<String> = mutableListOf()

    // Index of the working-hours option that the timer dialog preselects. It starts at 2 and is
    // replaced by whatever the user picks.
    private var timeIndex = 2

    // The function beans below are filled in setDeviceView and stay null when the device's
    // function list has no entry of that type. Every use guards them with a null-safe call.
    var mDeviceFunctionTimeBean: DeviceFunctionBean? = null
    var mDeviceFunctionPulseGearsBean: DeviceFunctionBean? = null
    var mDeviceFunctionVibrateModelBean: DeviceFunctionBean? = null
    var mDeviceFunctionHotBean: DeviceFunctionBean? = null
    var mDeviceFunctionModelBean: DeviceFunctionBean? = null

    /**
     * 是否是点击了切换脉冲档位
     */
    private var isChangeTensGears = false

    // Maps a control mode's cmdIndex to the mode. Heartbeat 2 looks up the reported vibration mode
    // here to choose the animation.
    private val modelMap: MutableMap<Int, DeviceControlMode> = mutableMapOf()

    // 提醒弹窗状态，2：已设置不再提醒
    private var curWarningStarts = 0

    /**
     * 跳转添加模式Activity
     */
    override fun clickItemAddModes() {
        // Opens the mode library with the Bluetooth MAC, the special recipe type and the light
        // theme, passing both enums by ordinal. The result comes back under the mode-library
        // request code.
        val intent = Intent(this, ModeLibraryListActivity::class.java)
        intent.putExtra("key_bluetooth_mac", bleMac)
        intent.putExtra(
            "key_recipe_mode_type",
            WearConstants.RecipeModeType.RECIPE_MODE_TYPE_SPECIAL.ordinal
        )
        intent.putExtra(
            "key_mode_library_theme_type",
            WearConstants.ModeLibraryThemeType.MODE_LIBRARY_THEME_TYPE_LIGHT.ordinal
        )
        startActivityForResult(
            intent,
            ActivityRequestCode.OPEN_MODE_LIBRARY_REQUEST_CODE.code
        )
    }


    override fun createObserver() {
        super.createObserver()
        // On success with a non-null bean, the pop-up state is stored before the dialog logic
        // runs, because setIntensity's guard reads it. On failure the tips dialog is still shown
        // with a default bean, and an error report with the device details is uploaded.
        mViewModel.queryWarningStatusResult.observe(this) {
            parseState(it, {
                if (it != null) {
                    curWarningStarts = it.popUpState
                    showTensUseTipsDialog(it)
                }
            }, {
                showTensUseTipsDialog(
                    UserWarningPopUpBean()
                )
                // The hardware version is sent as an empty string when the device has no version
                // info.
                mViewModel.userDeviceBean?.apply {
                    BuriedErrorMsgUtils.uploadDeviceTensErrorMsg(
                        bluetoothName,
                        if (deviceVersionInfo != null) deviceVersionInfo!!.hardwareVersion else "",
                        BuriedErrorMsgUtils.getDeviceInfo(
                            bluetoothName, deviceMac, deviceStatus,
                            jumpPage.toString(), deviceClass, deviceSn,
                            deviceType.toString(), brandCategoryName,
                            productGeneraVersionName
                        ),
                        BuriedErrorMsgType.TYPE_ERROR_10032.type.toString(),
                        "孕期提醒",
                        BuriedErrorMsgUtils.printMethodPath().toString()
                    )
                }
            })
        }
    }

    // Inflated without a parent view, so no layout params from a parent are applied here.
    override fun addContent(): View {
        return LayoutInflater.from(this)
            .inflate(
                R.layout.activity_wear_controller_belly_k7_first,
                null
            )
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .titleBar(R.id.toolbar)
            .fullScreen(true)
            .statusBarDarkFont(true)
            .navigationBarColor(R.color.white)
            .init()
    }

    override fun initListener() {
        super.initListener()
        setOnclick(
            rl_timer,
            ivIncrease,
            ivDecrease,
        ) {
            when (it.id) {
                R.id.rl_timer -> {
                    clickTimer()
                }

                // The decrease button passes true and the increase button passes false; both go
                // through setIntensity's bounds and warning checks.
                R.id.ivDecrease -> {
                    setIntensity(true)
                }

                R.id.ivIncrease -> {
                    setIntensity(false)
                }
            }
        }
        // The tab position is passed unchanged as the temperature gear. The heartbeat sets
        // currentTab from the device temperature, using the same zero-based numbering.
        tabAllHotCompress.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                changeTemperatureGears(position)
            }

            override fun onTabReselect(position: Int) {

            }
        })
        // Tabs are zero-based but vibration modes start at 1, so tab 0 sends mode 1.
        // updateVibrationModeForView reverses this shift.
        tabVibrateModeCompress.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                changeVibrationModel(position + 1)
            }

            override fun onTabReselect(position: Int) {

            }
        })
    }

    // Does nothing when the device has no working-hours function. The chosen gear string goes
    // through toInt, so each gear string must be numeric, or the call throws
    // NumberFormatException.
    private fun clickTimer() {
        mDeviceFunctionTimeBean?.apply {
            CustomDialogUtils.showMassageWorkingHoursDialogView(
                ResourceUtils.getString(R.string.d_controller_34), this@WearControllerBellyK7FirstActivity,
                timeIndex,
                gear,
                listener = object : MassageWorkingHoursViewHolder.IDialogClickListener {
                    override fun onClick(index: Int, bean: String, iDialog: IDialog) {
                        timeIndex = index;

                        setWorkTime(bean.toInt())
                    }

                })
        }
    }

    // Builds the screen from the device bean: the tips query, the product name and image, the mode
    // list and every function section.
    private fun setDeviceView(bean: UserDeviceBean) {
        // The tips query runs at start only when the cached flag still asks for it and the pulse
        // is already running above gear 0.
        if (CacheUtil.getTensUseTipsNeedShow(UserInfoUtils.get().userId) && bean.pulseGears > 0) {
            tensUseTipsNeedShow();
        }
        tvProductName.text = bean.productGeneraVersionName
        tvProductName.visibility = if (StringUtils.isNotEmpty(bean.productGeneraVersionName)) View.VISIBLE else View.GONE
        ImageLoadUtils.loadImage(this, ivDevice, bean.mainPic, R.drawable.device_img)
        //设置模式列表
        bean.apply {

            // Modes without a cmdIndex are still listed but cannot be found from the heartbeat.
            // When two modes share a cmdIndex, the later one wins.
            controlModeList?.apply {
                forEach {
                    it.cmdIndex?.let { index -> modelMap[index] = it }
                }
                setModeList(this)
            }
            functionList?.let { deviceFunctions ->
                //计时列表
                mDeviceFunctionTimeBean = DeviceHelper.getFunctionGear(
                    FunctionType.FUNCTION_TYPE_WORKHOURS.key, deviceFunctions
                )
                mDeviceFunctionTimeBean?.apply {
                    // A row becomes visible only when its function type is non-empty, while its
                    // title is set either way. The same rule holds for the sections below.
                    if (!this.type.isNullOrEmpty()) {
                        rl_timer.visibility = View.VISIBLE
                    }
                    tvTimerTitle.text = this.name
                }
                // 加热加震
                mDeviceFunctionModelBean = DeviceHelper.getFunctionGear(
                    FunctionType.FUNCTION_TYPE_ADDMODE.key, deviceFunctions
                )
                mDeviceFunctionModelBean?.apply {
                    tvFunctionPulseMode.text = this.name
                }
                //电击档位列表
                mDeviceFunctionPulseGearsBean = DeviceHelper.getFunctionGear(
                    FunctionType.FUNCTION_TYPE_PULSE.key, deviceFunctions
                )
                mDeviceFunctionPulseGearsBean?.apply {
                    if (!this.type.isNullOrEmpty()) {
                        llPulseGears.visibility = View.VISIBLE
                    }
                    tvPowerTitle.text = this.name
                    pulseCompressGear = this.gear
                }
                //震动档位列表
                mDeviceFunctionVibrateModelBean = DeviceHelper.getFunctionGear(
                    FunctionType.FUNCTION_TYPE_VIBRATE_MODES.key, deviceFunctions
                )
                mDeviceFunctionVibrateModelBean?.apply {
                    if (!this.type.isNullOrEmpty()) {
                        llVibrateMode.visibility = View.VISIBLE
                    }
                    tvFunctionVibrateMode.text = this.name
                    vibrateCompressGear = this.gear
                    // Tab data is replaced only when the gear list has entries, so an empty list
                    // leaves the layout's tabs untouched.
                    if (vibrateCompressGear.isNotEmpty()) {
                        tabVibrateModeCompress.setTabData(vibrateCompressGear.toTypedArray())
                    }
                }
                //全身加热
                mDeviceFunctionHotBean = DeviceHelper.getFunctionGear(
                    FunctionType.FUNCTION_TYPE_HOTCOMPRESS.key, deviceFunctions
                )
                mDeviceFunctionHotBean?.apply {
                    if (!this.type.isNullOrEmpty()) {
                        llHot.visibility = View.VISIBLE
                    }
                    tvFunctionHot.text = this.name
                    hotCompressGear = this.gear
                    if (hotCompressGear.isNotEmpty()) {
                        tabAllHotCompress.setTabData(hotCompressGear.toTypedArray())
                    }
                }
            }

        }

    }

    // When the user raises intensity from gear 0, the tips flag is set and the user has not chosen
    // "don't remind", the raise is remembered and the status is queried instead.
    // showTensUseTipsDialog replays the raise once the state comes back as 2.
    private fun setIntensity(isDecrease: Boolean) {
        mViewModel.userDeviceBean?.apply {
            if (!isDecrease
                && CacheUtil.getTensUseTipsNeedShow(UserInfoUtils.get().userId)
                && pulseGears == 0
                && curWarningStarts != 2
            ) {
                isChangeTensGears = true;
                tensUseTipsNeedShow();
                return
            }
        }
        // If no gear string matches the shown text, the index stays 0. If several match, the last
        // one wins.
        var currentIndex = 0;
        pulseCompressGear.forEachIndexed { index, s ->
            if (s == findViewById<TextView>(R.id.tvPowerLevel).text) {
                currentIndex = index;
            }
        }
        if (isDecrease) {
            currentIndex--
        } else {
            currentIndex++
        }
        // With gears ["0","1","2","3"] and "2" shown, an increase gives 3, which is at least
        // size-1, so nextIndex is 3 and increase is disabled. A decrease from "1" gives 0, which
        // fails the >0 test, so nextIndex stays 0 and decrease is disabled.
        var nextIndex = 0;
        if (currentIndex > 0) {
            if (currentIndex >= pulseCompressGear.size - 1) {
                nextIndex = pulseCompressGear.size - 1;
                ivIncrease.isEnabled = false;

            } else {
                nextIndex = currentIndex;
                ivIncrease.isEnabled = true;

            }
            ivDecrease.isEnabled = true;

        } else {
            ivDecrease.isEnabled = false;
        }
        changePulseGears(nextIndex)
    }

    // Out-of-range gears are ignored, and that includes any gear when the list is empty. At gear 0
    // decrease is disabled, and at the last gear increase is disabled.
    private fun updateGearStyleView(currGear: Int) {
        if (currGear < 0 || currGear > pulseCompressGear.size - 1) {
            return
        }
        tvPowerLevel.text = pulseCompressGear[currGear]
        if (currGear > 0) {
            ivDecrease.isEnabled = true;
            ivIncrease.isEnabled =
                if (currGear == pulseCompressGear.size - 1) false else true;
        } else {
            ivDecrease.isEnabled = false;
            ivIncrease.isEnabled = true;

        }
    }

    /**
     * 设置模式
     */
    private fun setModeList(modeItemList: List<DeviceControlMode>) {
        mModeAdapter.setList(modeItemList)
    }

    /**
     * 展示动画svg

     * @param deviceClass mViewModel.userDeviceBean?.deviceClass
     */
    private fun showSvg(
        deviceClass: String, controller: DeviceControlMode
    ) {
        // The background is replaced only when the mode has a base picture. Otherwise the previous
        // background stays.
        if (StringUtils.isNotEmpty(controller.basePic)) {
            dcaPhoto.setBackgroundPic(controller.basePic!!)
        }
        val picList = ArrayList(controller.deviceControlModePicRelateList)
        if (StringUtils.isNotEmpty(controller.deviceScanPic)) {
            // The scan picture goes first in the picture list. The list is a copy, so the
            // controller object held in modelMap keeps its own list.
            picList.add(
                0,
                DeviceControlModePicRelateBean(
                    null,
                    controller.deviceScanPic,
                    null,
                    null,
                    "deviceScanPic"
                )
            )
        }
        // An empty picture list clears the animation instead of leaving the previous mode's
        // pictures showing.
        if (CollectionUtils.isNotEmpty(picList)) {
            dcaPhoto.setSvgData(picList, deviceClass)
        } else {
            dcaPhoto.cleanSvgData()
        }
    }

    // State 2 means the user chose not to be reminded. The flag is cleared before the replay, and
    // the observer has already stored state 2, so the replayed setIntensity passes its guard and
    // cannot loop back here.
    private fun showTensUseTipsDialog(userWarningPopUpBean: UserWarningPopUpBean) {
        if (userWarningPopUpBean.popUpState == 2) {
            if (isChangeTensGears) {
                isChangeTensGears = false
                setIntensity(false)
            }
        } else {
            CustomDialogUtils.showTensUseTipsDialogView(
                this,
                object : TensUseTipsDialogViewHolder.IDialogClickListener {
                    // Both buttons clear the local tips flag. "No remind" reports state 2 to the
                    // server and the other button reports 0, and neither report is sent when
                    // deviceType is null.
                    override fun onNoRemind(contentMsg: String) {
                        CacheUtil.setTensUseTipsNeedShow(UserInfoUtils.get().userId, false)
                        mViewModel.userDeviceBean?.apply {
                            deviceType?.let {
                                mViewModel.setUserWarningStatus(
                                    bluetoothName,
                                    it,
                                    deviceModel,
                                    2,
                                    contentMsg
                                )
                            }
                        }
                    }

                    override fun onClick(contentMsg: String) {
                        CacheUtil.setTensUseTipsNeedShow(UserInfoUtils.get().userId, false)
                        mViewModel.userDeviceBean?.apply {
                            deviceType?.let {
                                mViewModel.setUserWarningStatus(
                                    bluetoothName,
                                    it,
                                    deviceModel,
                                    0,
                                    contentMsg
                                )
                            }
                        }
                    }

                })
        }
    }

    // 是否需要展示脉冲使用提示
    private fun tensUseTipsNeedShow() {
        // Without a deviceType no query is made, so no dialog appears and a pending raise is never
        // replayed.
        mViewModel.userDeviceBean?.apply {
            deviceType?.let {
                mViewModel.getUserWarningStatus(bluetoothName, it, deviceModel)
            }
        }
    }

    // Returns false, telling the base class not to retry the connection when the signal is weak.
    override fun isNeedSignalWeakRetryConnDevices(): Boolean = false

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        mViewModel.userDeviceBean?.apply {
            // Title priority: the brand category name, then the device name, then the Bluetooth
            // name when both are empty.
            customToolBarBean.titleResource =
                if (StringUtils.isNotEmpty(brandCategoryName)) brandCategoryName else if (StringUtils.isEmpty(
                        deviceName
                    )
                ) bluetoothName else deviceName
            customToolBarBean.titleBackgroundColor = R.color.transparent

            setDeviceView(this)

        }
        setToolbar(customToolBarBean)
    }

    // The device counts as running only when its stored temperature is above 0. Pulse and
    // vibration are not checked.
    override fun isDeviceRunning(): Boolean {
        if (mViewModel.userDeviceBean == null) {
            return false
        }
        return mViewModel.userDeviceBean!!.temperature > 0
    }

    override fun onDestroy() {
        super.onDestroy()
        // The synthetic view reference is checked before the animation data is cleared.
        if (dcaPhoto != null) {
            dcaPhoto.cleanSvgData()
        }
    }

    override fun updateCountDownSecondForView(countDownSecond: Int) {
        super.updateCountDownSecondForView(countDownSecond)
        ivTimer.text = DateUtils.formatTime(countDownSecond)
    }

    // The reported vibration mode selects the tab and, when it is mapped, the animation. The
    // vibrate effect is shown only for modes above 1.
    override fun updateHeartBeat2ForView(rspInfo: RspHeartBeatInfo2) {
        super.updateHeartBeat2ForView(rspInfo)

        updateVibrationModeForView(rspInfo.vibrationMode)
        mViewModel.userDeviceBean?.apply {
            if (modelMap.containsKey(rspInfo.vibrationMode))
                showSvg(deviceClass, modelMap[rspInfo.vibrationMode]!!)
        }
        dcaPhoto.showFunctionEffect(
            FunctionType.FUNCTION_TYPE_VIBRATE_MODES.key, rspInfo.vibrationMode > 1
        )
    }

    override fun updateHeartBeatForView(rspInfo: RspHeartBeatInfo) {
        super.updateHeartBeatForView(rspInfo)
        mViewModel.userDeviceBean?.apply {
            // isCheckLowBatteryToast limits the low-battery toast to one showing while the battery
            // is low and not charging.
            if (!isCheckLowBatteryToast && isBatteryLow && !isCharging) {
                isCheckLowBatteryToast = true;
                showToast(getString(R.string.d_controller_96));
            }
            updateElectricity(rspInfo.electricity, ivElectricity, batteryConfigList)
            // When no local countdown is running, the remaining time comes from the device. For
            // example, 30 minutes with 125 seconds run gives 1800 - 125 = 1675 seconds.
            if (!isDownCount) {
                ivTimer.text = DateUtils.formatTime(
                    rspInfo.workTimeMinute * 60 - rspInfo.runSecond
                )
            }
            mDeviceVolumeInfoBean?.let { volumeConfigItem ->
                ivMultiLevelVoice.setGear(volumeConfigItem.voiceModel)
            }
            // The tab and gear widgets read the stored device bean, while the animation effects
            // below read the values in this heartbeat.
            tabAllHotCompress.currentTab = temperature
            updateGearStyleView(pulseGears)
            dcaPhoto.showFunctionEffect(
                FunctionType.FUNCTION_TYPE_PULSE.key, rspInfo.pulseGears > 0
            )
            dcaPhoto.showFunctionEffect(
                FunctionType.FUNCTION_TYPE_HOTCOMPRESS.key, rspInfo.currTemperature > 0
            )
        }

    }

    // Each data-update callback restarts the heartbeat, so the widgets are refreshed from the
    // device's reported state.
    override fun updatePulseGearForData(pulseGears: Int) {
        super.updatePulseGearForData(pulseGears)
        mViewModel.heartBeatStart()
    }

    override fun updatePulseGearForView(pulseGears: Int) {
        super.updatePulseGearForView(pulseGears)
        // Uses the gear stored on the device bean rather than the parameter.
        mViewModel.userDeviceBean?.let { updateGearStyleView(it.pulseGears) }
    }

    override fun updateStarModeForData(pulseMode: Int) {
        super.updateStarModeForData(pulseMode)
        mViewModel.heartBeatStart()
    }

    override fun updateTemperatureForData(bean: TemperatureResultBean) {
        super.updateTemperatureForData(bean)
        mViewModel.heartBeatStart()
    }

    override fun updateTemperatureForView(bean: TemperatureResultBean) {
        super.updateTemperatureForView(bean)
        tabAllHotCompress.currentTab = bean.currentGears
    }

    override fun updateVibrationModeForData(vibrationMode: Int) {
        super.updateVibrationModeForData(vibrationMode)
        mViewModel.heartBeatStart()
    }

    override fun updateVibrationModeForView(vibrationMode: Int) {
        super.updateVibrationModeForView(vibrationMode)
        mViewModel.userDeviceBean?.apply {
            // Mode 0 or below shows the first tab. Otherwise mode n selects tab n-1.
            if (vibrationMode - 1 >= 0) {
                tabVibrateModeCompress.currentTab = vibrationMode - 1;
            } else {
                tabVibrateModeCompress.currentTab = 0;
            }
        }
    }


    override fun updateVolumeForData(bean: DeviceVolumeInfoBean) {
        super.updateVolumeForData(bean)
        mViewModel.heartBeatStart()
    }

    override fun updateWorkTimeForData(workTimeMinute: Int) {
        super.updateWorkTimeForData(workTimeMinute)
        mViewModel.heartBeatStart()
    }
}
