/*
 * Builds a device control screen from the connected device's bean and its function list, revealing
 * the timer, mode grid, pulse power, hot compress, voice packet and pain tolerance sections when
 * the matching function is present. setDeviceView, run from initView, fills the gear label lists
 * and function beans that later click handlers and view updates read, so it must run before any of
 * them. User actions go to view model commands such as changeTemperature, changePainTolerance,
 * switchVoiceVibrate and changeUI. Device state comes back through the base class's update
 * callbacks: the data callbacks restart the heartbeat, and the view callbacks redraw from
 * mViewModel.userDeviceBean. starModelList and comModelList are rebuilt together whenever the mode
 * list changes, and updateUI swaps the adapter between them.
 */
package com.landanex.device.massager.devices.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ToggleButton

import com.gyf.immersionbar.ImmersionBar
import com.king.bluetooth.protocol.neck.util.CmdUtils
import com.landanex.business.view.VolumeAdjustSupportSilentView
import com.landanex.common.ext.setOnclick
import com.landanex.common.ext.setOnclickNoRepeat
import com.landanex.common.utils.CollectionUtils
import com.landanex.common.utils.DateUtils
import com.landanex.common.utils.ImageLoadUtils
import com.landanex.common.utils.ResourceUtils
import com.landanex.common.utils.StringUtils
import com.landanex.common.widget.dialog.IDialog
import com.landanex.common.widget.flycoTabLayout.SegmentTabLayout
import com.landanex.common.widget.flycoTabLayout.listener.OnTabSelectListener
import com.landanex.common.widget.rangeSeekBar.RangeSeekBar
import com.landanex.device.R
import com.landanex.device.massager.bean.DeviceVolumeInfoBean
import com.landanex.device.massager.bean.RspHeartBeatInfo
import com.landanex.device.massager.bean.RspHeartBeatInfo2
import com.landanex.device.massager.bean.TemperatureResultBean
import com.landanex.device.massager.bean.UserDeviceBean
import com.landanex.device.massager.devices.DeviceHelper
import com.landanex.device.massager.devices.viewmodel.WearControllerCervicalVertebraK3SecondViewModel
import com.landanex.device.massager.enums.ActivityRequestCode
import com.landanex.device.massager.enums.FunctionType
import com.landanex.device.massager.util.CustomDialogUtils
import com.landanex.device.massager.view.NeckModelGridView
import com.landanex.device.massager.viewHolder.MassageWorkingHoursViewHolder
import com.landanex.device.module.conversiondata.business.device.bean.DeviceControlMode
import com.landanex.device.module.conversiondata.business.device.bean.DeviceFunctionBean
import com.landanex.device.module.conversiondata.business.device.constants.WearConstants

/**
 * Control screen bound to WearControllerCervicalVertebraK3SecondViewModel; most device state is
 * read from mViewModel.userDeviceBean rather than kept here.
 */
class WearControllerCervicalVertebraK3SecondActivity : BaseSpecialControllerActivity<WearControllerCervicalVertebraK3SecondViewModel>() {

    //语音包的下标
    private var voiceModeIndex = 0

    // 存放星标模式的bean数组
    private val starModelList = arrayListOf<DeviceControlMode>()
    /**
     * Plain counterpart of starModelList: it holds the same DeviceControlMode objects the caller
     * passed in, while starModelList holds new copies.
     */
    private val comModelList = arrayListOf<DeviceControlMode>()

    /**
     * Hot compress gear labels, shared by all three tab bars; the tab position, not the label, is
     * what gets sent as the temperature value.
     */
    private var hotCompressGear: List<String> = mutableListOf()
    /**
     * Voice packet labels, looked up by star mode index in updateVoicePacketUI.
     */
    private var voicePacketGear: List<String> = mutableListOf()

    /**
     * 工作时间的下标
     */
    private var timeIndex = 2

    /**
     * The function beans below are set in setDeviceView and stay null when the device has no
     * function list or lacks that function type; a null bean leaves its section hidden and its
     * click handler inert.
     */
    var mDeviceFunctionTimeBean: DeviceFunctionBean? = null
    var mDeviceFunctionModelBean: DeviceFunctionBean? = null
    var mDeviceFunctionPulseBean: DeviceFunctionBean? = null
    var mDeviceFunctionHotBean: DeviceFunctionBean? = null
    var mDeviceFunctionVoicePacketBean: DeviceFunctionBean? = null
    var mDeviceFunctionPainToleranceBean: DeviceFunctionBean? = null

    /**
     * -1 means no list has been chosen yet, so the first updateUI call with 0 or 1 always sets
     * one.
     */
    private var currUIMode = -1
    /**
     * Pulse power labels; a gear number is an index into this list, and setIntensity finds the
     * current gear by matching tvPowerLevel's text against it.
     */
    private var tensPowerGear: List<String> = mutableListOf()
    private var startModeVibrationCompressGear: List<String> = mutableListOf()

    private var selectRecipeId: Int? = 0

    override fun isNeedSignalWeakRetryConnDevices(): Boolean {
        return false
    }

    override fun addContent(): View? {
        return LayoutInflater.from(this)
            .inflate(R.layout.activity_wear_controller_cv_k3_second, null)
    }

    /**
     * Uses the toolbar as the title bar, draws full screen, gives the status bar dark icons and
     * makes the navigation bar white.
     */
    override fun initImmersionBar() {
        ImmersionBar.with(this).titleBar(R.id.toolbar).fullScreen(true).statusBarDarkFont(true).navigationBarColor(R.color.white).init()
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        mViewModel.userDeviceBean?.apply {
            // Title choice: brandCategoryName if present, else deviceName, falling back to
            // bluetoothName when deviceName is empty; for example, no brand name plus an empty
            // device name gives the Bluetooth name.
            customToolBarBean.titleResource = if (StringUtils.isNotEmpty(brandCategoryName)) brandCategoryName
            else {
                if (StringUtils.isEmpty(deviceName)) bluetoothName else deviceName
            }
            customToolBarBean.titleBackgroundColor = R.color.gray_F4F6F7
            // Runs before setToolbar; if userDeviceBean is null, no section is set up and the
            // toolbar keeps its default bean.
            setDeviceView(this)
        }
        setToolbar(customToolBarBean)
    }

    /**
     * 设备页面显示
     */
    private fun setDeviceView(params: UserDeviceBean) {
        findViewById<TextView>(R.id.tvProductName).apply {
            text = params.productGeneraVersionName
            visibility = if (StringUtils.isNotEmpty(params.productGeneraVersionName)) View.VISIBLE else View.GONE
        }
        ImageLoadUtils.loadImage(
            this,
            findViewById<ImageView>(R.id.ivDevice),
            params.mainPic,
            R.drawable.device_img
        )

        val gridView = findViewById<NeckModelGridView>(R.id.mGridView)
        // The predicate passes each mode's isExist flag to the grid.
        gridView.setData(params.jumpPage, params.controlModeList) { it.isExist }

        // Both derived lists are built from the same control mode list before the adapter receives
        // the plain one.
        params.controlModeList?.let {
            setStarModelList(it)
            setModeList(it)
        }

        params.functionList?.let { functionList ->
            mDeviceFunctionTimeBean = DeviceHelper.getFunctionGear(FunctionType.FUNCTION_TYPE_WORKHOURS.key, functionList)
            mDeviceFunctionTimeBean?.let {
                // The title is set even when type is empty; only visibility depends on type.
                if (!it.type.isNullOrEmpty()) {
                    findViewById<RelativeLayout>(R.id.rl_timer).visibility = View.VISIBLE
                }
                findViewById<TextView>(R.id.tvTimerTitle).text = it.name
            }
            mDeviceFunctionModelBean = DeviceHelper.getFunctionGear(FunctionType.FUNCTION_TYPE_ADDMODE.key, functionList)
            mDeviceFunctionModelBean?.let {
                if (!it.type.isNullOrEmpty()) {
                    findViewById<NeckModelGridView>(R.id.mGridView).visibility = View.VISIBLE
                }
            }
            mDeviceFunctionPulseBean = DeviceHelper.getFunctionGear(FunctionType.FUNCTION_TYPE_PULSE.key, functionList)
            mDeviceFunctionPulseBean?.let {
                if (!it.type.isNullOrEmpty()) {
                    findViewById<View>(R.id.pulseGear).visibility = View.VISIBLE
                }
                findViewById<TextView>(R.id.tvPowerTitle).text = it.name
                // Replaces the empty default list; until this runs, setIntensity and
                // updateGearStyleView see no gears.
                tensPowerGear = it.gear
            }
            mDeviceFunctionHotBean = DeviceHelper.getFunctionGear(FunctionType.FUNCTION_TYPE_HOTCOMPRESS.key, functionList)
            mDeviceFunctionHotBean?.let {
                if (!it.type.isNullOrEmpty()) {
                    findViewById<LinearLayout>(R.id.llHot).visibility = View.VISIBLE
                }
                findViewById<TextView>(R.id.tvFunctionHot).text = it.name
                hotCompressGear = it.gear
                // All three tab bars get identical labels, so a given position means the same gear
                // for both sides and the combined control.
                if (CollectionUtils.isNotEmpty(hotCompressGear)) {
                    findViewById<SegmentTabLayout>(R.id.tabAllHotCompress).setTabData(hotCompressGear.toTypedArray())
                    findViewById<SegmentTabLayout>(R.id.tabLeftHotCompress).setTabData(hotCompressGear.toTypedArray())
                    findViewById<SegmentTabLayout>(R.id.tabRightHotCompress).setTabData(hotCompressGear.toTypedArray())
                }
            }
            mDeviceFunctionVoicePacketBean = DeviceHelper.getFunctionGear(FunctionType.FUNCTION_TYPE_VOICE_PACKET.key, functionList)
            mDeviceFunctionVoicePacketBean?.let {
                if (!it.type.isNullOrEmpty()) {
                    findViewById<RelativeLayout>(R.id.llVoicePacket).visibility = View.VISIBLE
                }
                findViewById<TextView>(R.id.tvVoicePacketTitle).text = it.name
                voicePacketGear = it.gear
            }
            mDeviceFunctionPainToleranceBean = DeviceHelper.getFunctionGear(FunctionType.FUNCTION_TYPE_PAIN_TOLERANCE.key, functionList)
            mDeviceFunctionPainToleranceBean?.let {
                if (!it.type.isNullOrEmpty()) {
                    findViewById<LinearLayout>(R.id.llPainTolerance).visibility = View.VISIBLE
                }
            }
        }
    }

    override fun initListener() {
        super.initListener()

        // ivMultiLevelVoice is in this click group but has no branch, so a click on it falls into
        // the empty else; its changes are handled by the gear change listener below.
        setOnclick(
            findViewById<ImageButton>(R.id.ivIncrease),
            findViewById<ImageButton>(R.id.ivDecrease),
            findViewById<VolumeAdjustSupportSilentView>(R.id.ivMultiLevelVoice),
            findViewById<RelativeLayout>(R.id.rl_timer),
            findViewById<ToggleButton>(R.id.tBtnHotSwitch),
            findViewById<RelativeLayout>(R.id.llVoicePacket)
        ) { it ->
            when (it.id) {
                //减弱强度
                R.id.ivDecrease -> {
                    // true selects the decrease path in setIntensity.
                    setIntensity(true)
                }
                //加强强度
                R.id.ivIncrease -> {
                    setIntensity(false)
                }
                //工作时间
                R.id.rl_timer -> {
                    clickTimer()
                }

                // 语音包
                R.id.llVoicePacket -> {
                    switchVoicePacket()
                }
                //热敷-开关
                R.id.tBtnHotSwitch -> {
                    clickHotSwitch()
                }
                else -> {

                }
            }
        }
        // Pain tolerance uses the no-repeat variant instead of setOnclick.
        setOnclickNoRepeat(
            findViewById<LinearLayout>(R.id.llPainTolerance)
        ) {
            when (it.id) {
                R.id.llPainTolerance -> {
                    clickPainToleranceView()
                }
            }
        }

        // Each of the three tab listeners fills exactly one argument of changeTemperatureGears and
        // leaves the other two null; reselecting a tab sends nothing.
        findViewById<SegmentTabLayout>(R.id.tabAllHotCompress)
            .setOnTabSelectListener(object :
                OnTabSelectListener {
                override fun onTabSelect(position: Int) {
                    changeTemperatureGears(cpTemperature = position)
                }

                override fun onTabReselect(position: Int) {
                }
            })
        findViewById<SegmentTabLayout>(R.id.tabLeftHotCompress)
            .setOnTabSelectListener(object :
                OnTabSelectListener {
                override fun onTabSelect(position: Int) {
                    changeTemperatureGears(temperatureFirst = position)
                }

                override fun onTabReselect(position: Int) {
                }
            })
        findViewById<SegmentTabLayout>(R.id.tabRightHotCompress)
            .setOnTabSelectListener(object :
                OnTabSelectListener {
                override fun onTabSelect(position: Int) {
                    changeTemperatureGears(temperatureSecond = position)
                }

                override fun onTabReselect(position: Int) {
                }
            })
        // 语音音量档位监听
        findViewById<VolumeAdjustSupportSilentView>(R.id.ivMultiLevelVoice).setGearChangeListener(object :VolumeAdjustSupportSilentView.VolumeAdjustChangeListener{
            override fun onSilentClick() {
            }

            override fun onStartTrackingTouch(bar: RangeSeekBar?) {
            }

            // Acts only when the user releases the bar. While charging, only the charging dialog
            // is shown. Otherwise, with volume info present, voiceModel takes the left thumb's
            // progress truncated by toInt (2.7 becomes 2) when voice is supported and multi-gear,
            // and switchVoiceVibrate is called with the bean either way.
            override fun onStopTrackingTouch(bar: RangeSeekBar?) {
                val userDeviceBean = mViewModel.userDeviceBean
                userDeviceBean?.apply {
                    if (isCharging) {
                        showChargingDialogTip()
                    } else {
                        var deviceVolumeInfoBean = userDeviceBean.mDeviceVolumeInfoBean
                        deviceVolumeInfoBean?.apply {
                            if(userDeviceBean.isSupportVoice && isVoiceMultiGear) {
                                userDeviceBean.mDeviceVolumeInfoBean?.apply {
                                    this.voiceModel = bar!!.leftSeekBar.progress.toInt()

                                }
                            }
                            mViewModel.switchVoiceVibrate(this)
                        }
                    }
                }
            }

            override fun onProgressChanged(bar: RangeSeekBar?, isFromUser: Boolean) {
            }

        })
    }

    /**
     * Checked means one combined tab bar replaces the left and right bars; unchecking only swaps
     * visibility and sends no command.
     */
    private fun clickHotSwitch() {
        mViewModel.userDeviceBean?.let {
            if (findViewById<ToggleButton>(R.id.tBtnHotSwitch).isChecked) {
                findViewById<SegmentTabLayout>(R.id.tabAllHotCompress).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.llaLoneHotCompress).visibility = View.GONE
                // 全局控制和左右两边控制的数据同步
                if (it.temperaturePartition01 != it.temperaturePartition02) {
                    val temperature = if (it.temperaturePartition01 > it.temperaturePartition02) {
                        it.temperaturePartition02
                    } else {
                        it.temperaturePartition01
                    }
                    changeTemperatureGears(cpTemperature = temperature)
                } else {
                    findViewById<SegmentTabLayout>(R.id.tabAllHotCompress).currentTab = it.temperature
                }
            } else {
                findViewById<SegmentTabLayout>(R.id.tabAllHotCompress).visibility = View.GONE
                findViewById<LinearLayout>(R.id.llaLoneHotCompress).visibility = View.VISIBLE
            }
        }
    }

    // 切换热敷档位，未连接设备时提示连接异常
    open fun changeTemperatureGears(
        temperatureFirst: Int? = null,
        temperatureSecond: Int? = null,
        cpTemperature: Int? = null
    ) {
        mViewModel.userDeviceBean?.let {
            if (it.isCharging) {
                showChargingDialogTip()
            } else {
                mViewModel.changeTemperature(temperatureFirst, temperatureSecond, cpTemperature)
            }
        } ?: showBleConnectExceptionDialogTip()
    }

    /**
     * Opens the list dialog on timeIndex; the picked label is parsed with toInt, so work hours
     * gear labels must be plain integers or a NumberFormatException is thrown.
     */
    private fun clickTimer() {
        mDeviceFunctionTimeBean?.apply {
            CustomDialogUtils.showMassageWorkingHoursDialogView(
                ResourceUtils.getString(R.string.d_controller_62),
                this@WearControllerCervicalVertebraK3SecondActivity,
                timeIndex, this.gear,
                listener = object : MassageWorkingHoursViewHolder.IDialogClickListener {
                    override fun onClick(position: Int, item: String, dlg: IDialog) {
                        timeIndex = position
                        setWorkTime(item.toInt())
                    }
                })
        }
    }

    /**
     * Opens the mode library for this device's MAC address, requesting the special recipe type and
     * light theme as enum ordinals, under OPEN_MODE_LIBRARY_REQUEST_CODE.
     */
    override fun clickItemAddModes() {
        val intent = Intent(this, ModeLibraryListActivity::class.java).apply {
            putExtra(
                "key_bluetooth_mac",
                bleMac
            )
            putExtra(
                "key_recipe_mode_type",
                WearConstants.RecipeModeType.RECIPE_MODE_TYPE_SPECIAL.ordinal
            )
            putExtra(
                "key_mode_library_theme_type",
                WearConstants.ModeLibraryThemeType.MODE_LIBRARY_THEME_TYPE_LIGHT.ordinal
            )
        }
        startActivityForResult(intent, ActivityRequestCode.OPEN_MODE_LIBRARY_REQUEST_CODE.code)
    }

    private fun clickPainToleranceView() {
        // Always sends the START control code; no stop path exists on this screen.
        mViewModel.changePainTolerance(CmdUtils.PainToleranceControl.CONTROL_STATUS_START.code)
    }

    // 加强/减弱当前强度
    private fun setIntensity(isDecrease: Boolean) {
        // 可支持的档位数
        val length = tensPowerGear.size
        // 找当前档
        val size = tensPowerGear.size
        var currentPosition = 0
        // If no label matches, the position stays 0; with duplicate labels the last match wins.
        for (i in 0 until size) {
            if (tensPowerGear[i] == findViewById<TextView>(R.id.tvPowerLevel).text) {
                currentPosition = i
            }
        }
        if (isDecrease) {
            currentPosition -=1
        } else {
            currentPosition +=1
        }

        // Worked case with gears 1, 2, 3 showing "2" (index 1): increase gives 2, which is at or
        // past length - 1, so 2 is sent and increase is disabled. Decreasing from "1" gives -1, so
        // 0 is sent and decrease is disabled, while increase keeps its previous state.
        var targetGear = 0
        if(currentPosition >0) {
            if(currentPosition>=length-1) {
                targetGear = length - 1
                findViewById<ImageButton>(R.id.ivIncrease).isEnabled =
                    false
            } else {
                targetGear = currentPosition
                findViewById<ImageButton>(R.id.ivIncrease).isEnabled =
                    true
            }
            findViewById<ImageButton>(R.id.ivDecrease).isEnabled =
                true
        } else {
            findViewById<ImageButton>(R.id.ivDecrease).isEnabled =
                false
        }

        changePulseGears(targetGear)
    }

    /**
     * After the base handles the library result, the star and plain lists are rebuilt from the
     * adapter's current data and the adapter is reset to it.
     */
    override fun handleModeLibrary(data: Intent?) {
        super.handleModeLibrary(data)
        mModeAdapter.data.apply {
            setStarModelList(this)
            setModeList(this)
            mModeAdapter.setList(this)
        }
    }

    //region 数据处理 [1]
    //更新工作时间倒计时
    override fun updateCountDownSecondForView(countDownSecond: Int) {
        super.updateCountDownSecondForView(countDownSecond)
        // The countdown shown on the timer label is refreshed whenever the base reports a new
        // countdown second.
        findViewById<TextView>(R.id.ivTimer).text = DateUtils.formatTime(countDownSecond)
    }

    //region 更新工作时间
    //更新工作时间
    override fun updateWorkTimeForData(workTimeMinute: Int) {
        super.updateWorkTimeForData(workTimeMinute)
        // Each data callback calls the base first and then asks the view model to start its
        // heartbeat; the same pattern repeats for modes, star modes, temperature, volume and pulse
        // gear.
        mViewModel.heartBeatStart()
    }
    //endregion

    //region 更新脉冲模式
    //更新脉冲模式
    override fun updatePulseModeForData(pulseModeIndex: Int) {
        super.updatePulseModeForData(pulseModeIndex)
        mViewModel.heartBeatStart()
    }

    //更新脉冲模式
    override fun updatePulseModeForView(pulseModeIndex: Int) {
        super.updatePulseModeForView(pulseModeIndex)
        mViewModel.userDeviceBean?.apply {

        }

    }
    //endregion

    //region 更新星标模式
    //更新星标模式

    override fun updateStarModeForData(starModeIndex: Int) {
        super.updateStarModeForData(starModeIndex)
        mViewModel.heartBeatStart()
    }

    //更新星标模式
    override fun updateStarModeForView(starModeIndex: Int) {
        super.updateStarModeForView(starModeIndex)
        // The star mode index also selects the voice packet label, so the two lists must be in the
        // same order.
        updateVoicePacketUI(starModeIndex)
    }
    //endregion

    override fun updateTemperatureForData(temperatureResultBean: TemperatureResultBean) {
        super.updateTemperatureForData(temperatureResultBean)
        mViewModel.heartBeatStart()
    }

    override fun updateVolumeForData(deviceVolumeInfoBean: DeviceVolumeInfoBean) {
        super.updateVolumeForData(deviceVolumeInfoBean)
        mViewModel.heartBeatStart()
    }

    //endregion

    //region 更新脉冲档位
    //更新脉冲档位
    override fun updatePulseGearForData(pulseGear: Int) {
        super.updatePulseGearForData(pulseGear)
        mViewModel.heartBeatStart()
    }

    //更新脉冲档位
    override fun updatePulseGearForView(pulseGear: Int) {
        super.updatePulseGearForView(pulseGear)
        mViewModel.userDeviceBean?.apply {
            // Redraws from the bean's pulseGears rather than the pulseGear argument.
            updateGearStyleView(this.pulseGears)
        }
    }
    //endregion

    override fun updateHeartBeatForView(rspHeartBeatInfo: RspHeartBeatInfo) {
        super.updateHeartBeatForView(rspHeartBeatInfo)
        mViewModel.userDeviceBean?.apply {
            // isCheckLowBatteryToast limits the low battery toast to once per device bean and
            // skips it while charging.
            if (!isCheckLowBatteryToast && isBatteryLow && !isCharging) {
                //电量过低提示
                //电量过低
                isCheckLowBatteryToast = true
                showToast(getString(R.string.d_controller_96))
            }
            updateElectricity(
                rspHeartBeatInfo.electricity,
                findViewById<ImageView>(R.id.ivElectricity), batteryConfigList
            )
            if (!isDownCount) {
                //更新倒计时
                val currTimeSecond = rspHeartBeatInfo.workTimeMinute * 60 - rspHeartBeatInfo.runSecond
                findViewById<TextView>(R.id.ivTimer).text = DateUtils.formatTime(currTimeSecond)
            }
            updateGearStyleView(pulseGears)
            mDeviceVolumeInfoBean?.let {
                findViewById<VolumeAdjustSupportSilentView>(R.id.ivMultiLevelVoice).setGear(it.voiceModel)
            }
            updateTemperatureCompressUI()
        }
    }

    // 更新热敷UI
    private fun updateTemperatureCompressUI() {
        val userDeviceBean = mViewModel.userDeviceBean
        if (userDeviceBean != null) {
            if(userDeviceBean.temperaturePartition01 != userDeviceBean.temperaturePartition02) {
                findViewById<ToggleButton>(R.id.tBtnHotSwitch).isChecked = false
            }

            if (findViewById<ToggleButton>(R.id.tBtnHotSwitch).isChecked) {
                findViewById<SegmentTabLayout>(R.id.tabAllHotCompress).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.llaLoneHotCompress).visibility = View.GONE
            } else {
                findViewById<SegmentTabLayout>(R.id.tabAllHotCompress).visibility = View.GONE
                findViewById<LinearLayout>(R.id.llaLoneHotCompress).visibility = View.VISIBLE
            }
            // 同步热敷档位的选中位置
            findViewById<SegmentTabLayout>(R.id.tabLeftHotCompress).currentTab = userDeviceBean.temperaturePartition01
            findViewById<SegmentTabLayout>(R.id.tabRightHotCompress).currentTab = userDeviceBean.temperaturePartition02
            findViewById<SegmentTabLayout>(R.id.tabAllHotCompress).currentTab = userDeviceBean.temperature

        }
    }

    override fun updateHeartBeat2ForView(rspHeartBeatInfo3: RspHeartBeatInfo2) {
        super.updateHeartBeat2ForView(rspHeartBeatInfo3)
        mViewModel.userDeviceBean?.apply {
            // An active pain tolerance state on the device skips the pain tolerance setting step.
            if (deviceRunParamsInDTO?.painToleranceState == true) {
                skipPainToleranceSetting()
            }
            updateVoicePacketUI(this.starUiModel)
        }
    }

    override fun updateVolumeForView(deviceVolumeInfoBean: DeviceVolumeInfoBean) {
        super.updateVolumeForView(deviceVolumeInfoBean)
        findViewById<VolumeAdjustSupportSilentView>(R.id.ivMultiLevelVoice).setGear(deviceVolumeInfoBean.voiceModel)
    }

    override fun updateTemperatureForView(temperatureResultBean: TemperatureResultBean) {
        super.updateTemperatureForView(temperatureResultBean)
        updateTemperatureCompressUI()
    }

    // 更新档位显示UI
    private fun updateGearStyleView(currentGear: Int) {
        val size = tensPowerGear.size
        if (currentGear in 0..size - 1) {
            findViewById<TextView>(R.id.tvPowerLevel).text = tensPowerGear[currentGear]
            if(currentGear>0) {
                findViewById<ImageButton>(R.id.ivDecrease).isEnabled =
                    true
                findViewById<ImageButton>(R.id.ivIncrease).isEnabled =
                    if(currentGear != tensPowerGear.size-1) true else false
            } else {
                findViewById<ImageButton>(R.id.ivDecrease).isEnabled =
                    false
            }
        }
    }

    /**
     * Success refreshes the mode grid. Either outcome clears isOnlyReadRecipeSyncNet and dismisses
     * the upgrade dialog when it was set, but only success shows the upgrade toast. A failure
     * toast appears only while the device is not DISCONNECT. setControlModelListCmdIndex runs in
     * every case.
     */
    override fun updateLocalRecipeInfoForData(sucessFlag: Boolean) {
        super.updateLocalRecipeInfoForData(sucessFlag)

        mViewModel.userDeviceBean?.apply {
            if (sucessFlag) {
                findViewById<NeckModelGridView>(R.id.mGridView).updateData(controlModeList)
                if (isOnlyReadRecipeSyncNet) {
                    isOnlyReadRecipeSyncNet = false
                    dismissUpgradeDialog()
                    showToast(getString(R.string.d_upgrade_19))
                }
            } else {
                if (isOnlyReadRecipeSyncNet) {
                    isOnlyReadRecipeSyncNet = false
                    dismissUpgradeDialog()
                }
                if (connectState != WearConstants.ConnectState.DISCONNECT) {
                    showToast(ResourceUtils.getString(R.string.d_controller_147))
                }
            }
        }
        // 处理模式库数据
        setControlModelListCmdIndex()
    }

    //设置模式列表
    private fun setModeList(controlModeList: List<DeviceControlMode>?) {
        mModeAdapter.setList(controlModeList)
    }

    //设置星标模式列表
    private fun setStarModelList(controlModeList: List<DeviceControlMode>) {
        mViewModel.userDeviceBean?.apply {
            //region 重新组装一个新的bean,用于切换界面的时候,更换数据源
            starModelList.clear()
            comModelList.clear()

            //拷贝普通模式列表
            comModelList.addAll(controlModeList)
            //按索引将星标功能的信息匹配到星标模式
            comModelList.forEachIndexed { index, bean ->
                val deviceControlModeBean = DeviceControlMode()
                //设置无需变化的内容
                deviceControlModeBean.apply {
                    cmdIndex = bean.cmdIndex
                    specialFlag = bean.specialFlag
                    modelId = bean.modelId
                    pkId = bean.pkId
                    recipeId = bean.recipeId
                    isSelected = bean.isSelected
                }
                // Star functions are matched by position: with five modes and three star
                // functions, the last two star beans keep whatever name and pictures a fresh
                // DeviceControlMode holds.
                if (index < starFunctionList.size) {
                    val starFunctionBean = starFunctionList[index]
                    deviceControlModeBean.apply {
                        name = starFunctionBean.name
                        normalPic = starFunctionBean.normalPic
                        startPic = starFunctionBean.selectedPic
                    }
                }
                starModelList.add(deviceControlModeBean)
            }
            //endregion
        }

    }

    /**
     * Flag 1 selects the star list; any other value selects the plain list. A repeat of the
     * current flag, or a null device bean, changes nothing.
     */
    private fun updateUI(modeFlag: Int) {
        mViewModel.userDeviceBean?.apply {
            // 模式与当前界面模式不同时切换数据源
            if (currUIMode != modeFlag) {
                if (modeFlag == 1) {
                    setModeList(starModelList)
                } else {
                    setModeList(comModelList)
                }
                currUIMode = modeFlag
            }
        }
    }

    // 切换语音包
    private fun switchVoicePacket() {
        mDeviceFunctionVoicePacketBean?.let {
            CustomDialogUtils.showMassageWorkingHoursDialogView(
                ResourceUtils.getString(R.string.d_controller_135),
                this@WearControllerCervicalVertebraK3SecondActivity,
                voiceModeIndex, it.gear,
                listener = object : MassageWorkingHoursViewHolder.IDialogClickListener {
                    override fun onClick(position: Int, item: String, dlg: IDialog) {
                        voiceModeIndex = position
                        mViewModel.changeUI(position)
                    }
                })
        }
    }

    // 按星标模式下标显示语音包
    private fun updateVoicePacketUI(index:Int) {
        if(CollectionUtils.isNotEmpty(voicePacketGear)) {
            findViewById<TextView>(R.id.tvVoicePacketValue).text =
                voicePacketGear[index]
        }
    }


    /**
     * A pain tolerance result carrying key_is_close_window = true is passed on to this screen's
     * caller as RESULT_OK with the same flag, and this screen finishes; other request codes are
     * left to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            ActivityRequestCode.OPEN_PAIN_TOLERANCE_SETTING_REQUEST_CODE.code -> {
                data?.apply {
                    val isCloseWindow = getBooleanExtra("key_is_close_window", false)
                    if (isCloseWindow) {
                        setResult(Activity.RESULT_OK, Intent().putExtra("key_is_close_window", isCloseWindow))
                        finish()
                    }
                }
            }
        }
    }


}
