/*
 * Runs the control screen for a wearable massager that switches between a normal mode list and a
 * star mode list. setDeviceView reads the view model's userDeviceBean once. It fills the gear
 * lists, function beans and both mode lists that later callbacks reuse. User taps go to base-class
 * commands such as changeVibrationGears, changeInfrared, setWorkTime and mViewModel.changeUI. Most
 * ...ForData overrides then restart the heartbeat, while ...ForView overrides and the two
 * heartbeat callbacks redraw widgets from device state. updateUI swaps the mode list and the seek
 * bar's tick labels only when uiMode differs from currUIMode, so the gear lists must be filled
 * before the first heartbeat arrives.
 */
package com.landanex.device.massager.devices.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.gyf.immersionbar.ImmersionBar
import com.landanex.common.ext.init
import com.landanex.common.ext.setOnclick
import com.landanex.common.utils.CollectionUtils
import com.landanex.common.utils.DateUtils
import com.landanex.common.utils.ImageLoadUtils
import com.landanex.common.utils.ResourceUtils
import com.landanex.common.utils.StringUtils
import com.landanex.common.widget.dialog.IDialog
import com.landanex.common.widget.divider.DividerItemDecoration
import com.landanex.common.widget.flycoTabLayout.listener.OnTabSelectListener
import com.landanex.device.R
import com.landanex.device.massager.bean.DeviceVolumeInfoBean
import com.landanex.device.massager.bean.RspHeartBeatInfo
import com.landanex.device.massager.bean.RspHeartBeatInfo2
import com.landanex.device.massager.bean.TemperatureResultBean
import com.landanex.device.massager.bean.UserDeviceBean
import com.landanex.device.massager.devices.DeviceHelper
import com.landanex.device.massager.devices.viewmodel.WearControllerNewNormalViewModel
import com.landanex.device.massager.enums.ActivityRequestCode
import com.landanex.device.massager.enums.FunctionType
import com.landanex.device.massager.util.CustomDialogUtils
import com.landanex.device.massager.view.LinearLayoutPagerManager
import com.landanex.device.massager.viewHolder.MassageWorkingHoursViewHolder
import com.landanex.device.module.conversiondata.business.device.bean.DeviceControlMode
import com.landanex.device.module.conversiondata.business.device.bean.DeviceFunctionBean
import com.landanex.device.module.conversiondata.business.device.constants.WearConstants
import kotlinx.android.synthetic.main.activity_wear_controller_h7.*

import kotlin.math.roundToInt

/**
 * Screen for the H7 controller; every widget reference comes from the synthetic import of
 * activity_wear_controller_h7, which addContent inflates.
 */
class WearControllerH7Activity : BaseSpecialControllerActivity<WearControllerNewNormalViewModel>() {


    //星际模式列表
    private var starModelList = java.util.ArrayList<DeviceControlMode>()
    //普通模式列表
    private var comModelList = java.util.ArrayList<DeviceControlMode>()

    /**
     * Each function bean below stays null when the device's functionList has no entry of that
     * type, and the handlers that read it then do nothing.
     */
    var mDeviceFunctionModelBean: DeviceFunctionBean? = null //添加模式功能实体类
    var mDeviceFunctionTimeBean: DeviceFunctionBean? = null //工作时长功能实体类
    var mDeviceFunctionVibrateBean: DeviceFunctionBean? = null //震动功能实体类
    var mDeviceFunctionHotBean: DeviceFunctionBean? = null //热敷功能实体类
    var mDeviceFunctionVoicePacketBean: DeviceFunctionBean? = null //语音包功能实体类
    var mDeviceFunctionRedRayBean: DeviceFunctionBean? = null //红光功能实体类

    /**
     * Each gear list holds the display labels of one function, and a label's position in the list
     * is the index sent to or read from the device.
     */
    private var hotCompressGear: List<String> = arrayListOf()//热敷梯度
    private var voicePacketGear: List<String> = arrayListOf()//语音包梯度
    private var redRayGear: List<String> = arrayListOf()//红光梯度

    /**
     * Position preselected in the working-hours dialog; clickTimer overwrites it with the user's
     * pick, so the dialog reopens on the last choice.
     */
    private var timeIndex = 2 //定时默认选中项

    /**
     * Position preselected in the voice packet dialog, updated in the same way as timeIndex.
     */
    private var voiceModeIndex = 1 //语音包默认选中项
    /**
     * Starts at -1 so that the first updateUI call with a real mode always applies a mode list and
     * tick labels.
     */
    private var currUIMode = -1 //当前UI模式

    //普通模式震动梯度
    private var vibrationCompressGear: List<String> = arrayListOf()

    //星际模式震动梯度
    private var startModeVibrationCompressGear: List<String> = arrayListOf()

    /**
     * Answers false to the base class's check, so this screen opts out of the weak-signal
     * reconnect retries.
     */
    override fun isNeedSignalWeakRetryConnDevices(): Boolean {
        return false
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        rvData.setHasFixedSize(true)

        mViewModel.userDeviceBean?.let {
            // Title priority: brandCategoryName when it is non-empty, otherwise bluetoothName when
            // deviceName is empty, otherwise deviceName.
            customToolBarBean.titleResource = if (StringUtils.isNotEmpty(it.brandCategoryName))
                it.brandCategoryName else if (StringUtils.isEmpty(it.deviceName))
                it.bluetoothName else it.deviceName

            customToolBarBean.titleBackgroundColor = R.color.gray_F4F6F7

            setDeviceView(it)

            // The edit entry is shown only for devices that allow adding modes; clickEditLibrary
            // is its handler.
            tvEdit.visibility = if (it.supportAddMode) View.VISIBLE else View.GONE
        }

        // Applied after the bean block so that the title and background set above take effect;
        // with no device bean the toolbar keeps its defaults.
        setToolbar(customToolBarBean)
    }

    override fun addContent(): View? {
        // Inflated with a null parent; the base class places the returned view.
        return LayoutInflater.from(this).inflate(R.layout.activity_wear_controller_h7, null)
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .titleBar(R.id.toolbar)
            .statusBarDarkFont(true)
            .navigationBarColor(R.color.grey_8A9199)
            .init()
    }

    /**
     * 设置设备的View
     */
    private fun setDeviceView(bean: UserDeviceBean) {
        // 通用模式列表
        initModeRecyclerView(rvData)

        // Hidden when the version name is empty, so no blank label takes space.
        tvProductName.text = bean.productGeneraVersionName
        tvProductName.visibility =
            if (StringUtils.isNotEmpty(bean.productGeneraVersionName)) View.VISIBLE else View.GONE

        // device_img is used as the placeholder image for mainPic.
        ImageLoadUtils.loadImage(this@WearControllerH7Activity, ivDevice, bean.mainPic, R.drawable.device_img)

        // Both lists are built from the same controlModeList: setStarModelList makes star copies,
        // then the adapter starts with the normal list.
        bean.controlModeList?.let {
            setStarModelList(it) // 星际模式列表
            setModeList(it) // 通用模式列表
        }

        bean.functionList?.let { list ->

            //工作时长功能(定时)
            mDeviceFunctionTimeBean = DeviceHelper.getFunctionGear(FunctionType.FUNCTION_TYPE_WORKHOURS.key, list)
            mDeviceFunctionTimeBean?.let { timeBean ->
                tvTimerTitle.text = timeBean.name
            }

            //通用添加模式功能
            mDeviceFunctionModelBean = DeviceHelper.getFunctionGear(FunctionType.FUNCTION_TYPE_ADDMODE.key, list)
            mDeviceFunctionModelBean?.let { modeBean ->
                tvModel.text = modeBean.name
            }

            //通用震动功能
            mDeviceFunctionVibrateBean = DeviceHelper.getFunctionGear(FunctionType.FUNCTION_TYPE_VIBRATION.key, list)
            mDeviceFunctionVibrateBean?.let { vibrateBean ->
                tvFunctionPower.text = vibrateBean.name

                // The seek bar gets one tick per vibration gear label; with an empty list the bar
                // keeps its layout ticks.
                vibrationCompressGear = vibrateBean.gear
                if (vibrationCompressGear.isNotEmpty()) {
                    isbIntensity.tickCount = vibrationCompressGear.size
                    isbIntensity.customTickTexts(vibrationCompressGear.toTypedArray())
                }
            }

            //热敷功能
            mDeviceFunctionHotBean = DeviceHelper.getFunctionGear(FunctionType.FUNCTION_TYPE_HOTCOMPRESS.key, list)
            mDeviceFunctionHotBean?.let { hotBean ->
                tvFunctionHot.text = hotBean.name

                hotCompressGear = hotBean.gear
                if (CollectionUtils.isNotEmpty(hotCompressGear)) {
                    // Tab positions match hot-compress gear indices; updateTemperatureForView and
                    // the heartbeat select the tab by the device's temperature value.
                    tabHotCompress.setTabData(hotCompressGear.toTypedArray())
                }
            }

            //语音包功能
            mDeviceFunctionVoicePacketBean = DeviceHelper.getFunctionGear(FunctionType.FUNCTION_TYPE_VOICE_PACKET.key, list)
            mDeviceFunctionVoicePacketBean?.let { voicePacketBean ->
                tvVoicePacketTitle.text = voicePacketBean.name

                // Only stored here; updateVoicePacketUI picks a label from it by uiMode.
                voicePacketGear = voicePacketBean.gear
            }

            //红光
            mDeviceFunctionRedRayBean = DeviceHelper.getFunctionGear(FunctionType.FUNCTION_TYPE_REDRAY.key, list)
            mDeviceFunctionRedRayBean?.let { redBean ->
                tvRedSwitch.text = redBean.name

                // Stored but not read elsewhere in this class; the red-ray switch state comes from
                // infrared values.
                redRayGear = redBean.gear
            }

            //星际模式震动功能
            val starVibrateBean = DeviceHelper.getFunctionGear(FunctionType.FUNCTION_TYPE_STAR_MODE_VIBRATE.key, list)

            starVibrateBean?.let { vibrateBean ->
                if (bean.starUiModel == 2) tvFunctionPower.text = vibrateBean.name

                startModeVibrationCompressGear = vibrateBean.gear
                if (startModeVibrationCompressGear.isNotEmpty() && bean.starUiModel == 2) {
                    isbIntensity.tickCount = startModeVibrationCompressGear.size

                    isbIntensity.customTickTexts(startModeVibrationCompressGear.toTypedArray())
                }
            }
        }
    }

    override fun initListener() {
        super.initListener()
        // Every listed view goes to one handler that branches on the view id.
        setOnclick(
            ivDownshift, ivUpshift, ivMultiLevelVoice, tvEdit, ivTimer, llRedSwitch, llVoicePacket
        ) {
            when (it.id) {
                // The down arrow steps one segment left and the up arrow one segment right; bounds
                // are checked in setIntensity.
                R.id.ivDownshift -> setIntensity(true)
                R.id.ivUpshift -> setIntensity(false)
                R.id.tvEdit -> clickEditLibrary()
                R.id.ivMultiLevelVoice -> clickVoice()
                R.id.ivTimer -> clickTimer()
                R.id.llRedSwitch -> switchRedRayStatus()
                R.id.llVoicePacket -> switchVoicePacket()
            }
        }

        isbIntensity.setOnSeekChangeStopListener { seekBar ->
            mViewModel.userDeviceBean?.let {
                // Converts the released position to a gear index, e.g. progressFloat 50 with
                // seekBarSegment 25 gives index 2; roundToInt snaps positions between ticks to the
                // nearest one.
                val index: Int = (seekBar.progressFloat / seekBar.seekBarSegment).roundToInt()
                changeVibrationGears(index)
            }
        }

        tabHotCompress.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // The tab position is sent as the temperature gear; reselecting the current tab
                // sends nothing.
                changeTemperatureGears(position)
            }

            override fun onTabReselect(position: Int) {

            }
        })
    }

    /**
     * 初始化模式列表
     * @param rv RecyclerView
     */
    override fun initModeRecyclerView(rv: RecyclerView) {
        // Stores the list in the base class's rvMode before any adapter work.
        rvMode = rv
        rv.addItemDecoration(DividerItemDecoration(this, 0, R.drawable.line_space_divider_xh))
        mViewModel.userDeviceBean?.let {
            // The adapter's jumpPage is copied from the device bean before binding.
            mModeAdapter.jumpPage = it.jumpPage
        }
        // Binds the shared mModeAdapter; setModeList and updateUI later replace only its data, not
        // the adapter.
        rv.init(LinearLayoutPagerManager(this, 0, false, 4), mModeAdapter)
        mModeAdapter.setOnItemClickListener { _, _, position ->
            clickItemMode(position)
        }
    }

    /**
     * 设置调整
     * 强度档位
     */
    private fun setIntensity(isClickLeft: Boolean) {
        // The new gear is the current progress plus or minus one segment, turned into an index.
        val segment = isbIntensity.seekBarSegment
        val progress = if (isClickLeft) {
            isbIntensity.progressFloat - segment
        } else {
            isbIntensity.progressFloat + segment
        }
        val index = (progress / segment).roundToInt()
        // Out-of-range steps are dropped. E.g. with segment 25 and progress 0, a left tap gives
        // index -1. With tickCount 4 and progress 75, a right tap gives index 4. Neither sends a
        // command.
        if (index >= 0 && index <= isbIntensity.tickCount - 1) {
            changeVibrationGears(index)
        }
    }

    /**
     * 处理编辑模式库的回调值
     * @param data Intent?
     */
    override fun handleModeLibrary(data: Intent?) {
        // Reads mModeAdapter.data after super has processed the result, then rebuilds the star and
        // normal lists from it.
        super.handleModeLibrary(data)

        mModeAdapter.data?.let {
            setStarModelList(it)
            setModeList(it)
            // 重新赋值通用模式
            mModeAdapter.setList(it)
        }
    }

    /**
     * 设置模式列表
     * @param controlModeList MutableList<DeviceControlMode>
     */
    private fun setModeList(controlModeList: MutableList<DeviceControlMode>) {
        mModeAdapter.setList(controlModeList)
    }

    /**
     * 设置星空模式列表
     * @param controlModeList MutableList<DeviceControlMode>
     */
    private fun setStarModelList(controlModeList: MutableList<DeviceControlMode>) {
        // Does nothing without a device bean; otherwise both lists are cleared and rebuilt, so
        // repeated calls never duplicate entries.
        mViewModel.userDeviceBean?.let { device ->
            starModelList.clear()
            comModelList.clear()

            // comModelList keeps the original mode objects, while starModelList gets fresh
            // DeviceControlMode copies. Changing a star entry's name or pictures therefore never
            // touches a normal one.
            comModelList.addAll(controlModeList)

            comModelList.forEachIndexed { index, mode ->
                val temp = DeviceControlMode()
                temp.cmdIndex = mode.cmdIndex
                temp.specialFlag = mode.specialFlag
                temp.modelId = mode.modelId
                temp.pkId = mode.pkId
                temp.recipeId = mode.recipeId
                temp.isSelected = mode.isSelected

                // Names and pictures come from starFunctionList by position. With 5 modes and 3
                // star functions, entries 3 and 4 keep DeviceControlMode's default name and
                // pictures.
                if (index < device.starFunctionList.size) {
                    val bean = device.starFunctionList[index]
                    temp.name = bean.name
                    temp.normalPic = bean.normalPic
                    temp.startPic=bean.selectedPic
                }

                starModelList.add(temp)
            }
        }
    }

    /**
     * 点击定时
     */
    private fun clickTimer() {
        // Needs the working-hours function bean; each entry of its gear list must be a decimal
        // integer string, because the pick is passed through toInt.
        mDeviceFunctionTimeBean?.let {
            val title = ResourceUtils.getString(R.string.d_controller_62)
            CustomDialogUtils.showMassageWorkingHoursDialogView(
                title,
                this,
                timeIndex,
                it.gear,
                listener = object : MassageWorkingHoursViewHolder.IDialogClickListener {
                    override fun onClick(pos: Int, gear: String, dialog: IDialog) {
                        timeIndex = pos
                        // Sends the chosen gear value, not its position; timeIndex remembers the
                        // position for the next opening.
                        setWorkTime(gear.toInt())
                    }
                })
        }
    }

    /**
     * 点击编辑模式库
     */
    private fun clickEditLibrary() {
        // Opens the mode library for this device's MAC, asking for the special recipe type and the
        // light theme by enum ordinal. The result comes back under OPEN_MODE_LIBRARY_REQUEST_CODE.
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
        startActivityForResult(intent, ActivityRequestCode.OPEN_MODE_LIBRARY_REQUEST_CODE.code)
    }

    /**
     * 修改工作时长成功
     */
    override fun updateWorkTimeForData(mTime: Int) {
        super.updateWorkTimeForData(mTime)
        // Restarts the heartbeat after the device accepts the new working time; the other
        // ...ForData overrides below do the same.
        mViewModel.heartBeatStart()
    }

    /**
     * 更新红光View
     */
    override fun updateInfraredForView(infrared: Int) {
        super.updateInfraredForView(infrared)
        // Any infrared value above 0 shows the switch as on.
        tBtnRedSwitch.isChecked = infrared > 0
    }

    /**
     * 更新星际模式ui
     */
    override fun updateStarModeForView(uiMode: Int) {
        super.updateStarModeForView(uiMode)

        // The voice label is set before updateUI; both use the same uiMode.
        updateVoicePacketUI(uiMode)

        updateUI(uiMode)
    }

    /**
     * 更新震动View
     */
    override fun updateVibrationModeForView(mVibrationMode: Int) {
        super.updateVibrationModeForView(mVibrationMode)
        // The true flag is passed to the base class's updateVibrationMode, as in
        // updateHeartBeat2ForView.
        updateVibrationMode(mVibrationMode, true)
    }

    /**
     * 更新震动View
     */
    override fun updateVibrationGearForView(vibrationGears: Int) {
        super.updateVibrationGearForView(vibrationGears)
        // The gear index is used directly as the seek bar segment, matching how gear indices are
        // computed from the bar.
        isbIntensity.setProgressFromSegment(vibrationGears)
    }

    /**
     * 更新星际震动模式Data
     */
    override fun updateVibrationModeForData(mVibrationMode: Int) {
        super.updateVibrationModeForData(mVibrationMode)
        mViewModel.heartBeatStart()
    }

    /**
     * 更新震动Data
     */
    override fun updateVibrationGearForData(vibrationGears: Int) {
        super.updateVibrationGearForData(vibrationGears)
        mViewModel.heartBeatStart()
    }

    /**
     * 切换情景模式Data
     */
    override fun updateStarModeForData(uiMode: Int) {
        super.updateStarModeForData(uiMode)
        mViewModel.heartBeatStart()
    }

    /**
     * 更新语音数据
     */

    override fun updateVolumeForView(deviceVolumeInfoBean: DeviceVolumeInfoBean) {
        super.updateVolumeForView(deviceVolumeInfoBean)
        // With multi-gear voice off, the mute icon is shown whatever voiceModel holds; otherwise
        // each of the four voice models has its own icon, and any other value leaves the icon
        // unchanged.
        if (!deviceVolumeInfoBean.isVoiceMultiGear) ivMultiLevelVoice?.setImageResource(R.drawable.ic_mute_dis)
        else when(deviceVolumeInfoBean.voiceModel){
            WearConstants.VoiceModel.VOICE_MODEL_CLOSE->ivMultiLevelVoice?.setImageResource(R.drawable.ic_volume0_selected)
            WearConstants.VoiceModel.VOICE_MODEL_OPEN->ivMultiLevelVoice?.setImageResource(R.drawable.ic_volume1_selected)
            WearConstants.VoiceModel.VOICE_MODEL_MIDDLE->ivMultiLevelVoice?.setImageResource(R.drawable.ic_volume2_selected)
            WearConstants.VoiceModel.VOICE_MODEL_HIGH->ivMultiLevelVoice?.setImageResource(R.drawable.ic_volume3_selected)
        }
    }

    /**
     * 更新开关语音数据
     */
    override fun updateVolumeForData(deviceVolumeInfoBean: DeviceVolumeInfoBean) {
        super.updateVolumeForData(deviceVolumeInfoBean)
        mViewModel.heartBeatStart()
    }

    /**
     * 更新温度View
     */
    override fun updateTemperatureForView(temperatureResultBean: TemperatureResultBean) {
        super.updateTemperatureForView(temperatureResultBean)

        mViewModel.userDeviceBean?.let {
            if (CollectionUtils.isNotEmpty(hotCompressGear)) {
                // The device temperature is the tab index; with no hot-compress gears there are no
                // tabs to select.
                tabHotCompress.currentTab = it.temperature
            }
        }
    }

    /**
     * 更新温度Data
     */
    override fun updateTemperatureForData(temperatureResultBean: TemperatureResultBean) {
        super.updateTemperatureForData(temperatureResultBean)
        mViewModel.heartBeatStart()
    }

    /**
     * 更新Data
     */
    override fun updateLocalRecipeInfoForData(isLocalModel: Boolean) {
        // Unlike the other ...ForData overrides, this one does not restart the heartbeat.
        super.updateLocalRecipeInfoForData(isLocalModel)

        // 需要更新模式指令序号
        setControlModelListCmdIndex()
    }

    /**
     * 更新倒计时
     */
    override fun updateCountDownSecondForView(second: Int) {
        super.updateCountDownSecondForView(second)
        // Shows the countdown in seconds as formatted by DateUtils.formatTime.
        ivTimer.text = DateUtils.formatTime(second)
    }

    override fun updateHeartBeatForView(rspInfo: RspHeartBeatInfo) {
        super.updateHeartBeatForView(rspInfo)

        mViewModel.userDeviceBean?.let {
            // The low battery toast shows at most once while isCheckLowBatteryToast stays true,
            // and only when the battery is low and not charging.
            if (!isCheckLowBatteryToast) {
                if (it.isBatteryLow && !it.isCharging) {
                    isCheckLowBatteryToast = true
                    showToast(getString(R.string.d_controller_96))
                }
            }

            // The battery icon is picked from electricity using the device's batteryConfigList.
            updateElectricity(rspInfo.electricity, ivElectricity, it.batteryConfigList)

            if (!isDownCount) {
                // With no countdown running, the remaining time is shown, e.g. workTimeMinute 15
                // and runSecond 300 give 900 - 300 = 600 seconds.
                ivTimer.text = DateUtils.formatTime(rspInfo.workTimeMinute * 60 - rspInfo.runSecond)
            }

            // The inner it is the volume bean; the outer device bean is shadowed inside this
            // block.
            it.mDeviceVolumeInfoBean?.let {
                updateVolumeForView(it)
            }

            // Same temperature-to-tab sync as updateTemperatureForView, run on every heartbeat.
            if (CollectionUtils.isNotEmpty(hotCompressGear)) {
                tabHotCompress.currentTab = it.temperature
            }
        }
    }

    /**
     * Redraws vibration mode, gear, voice label, red-ray switch and mode list from one heartbeat,
     * so the screen follows changes made on the device itself.
     */
    override fun updateHeartBeat2ForView(rspInfo: RspHeartBeatInfo2) {
        super.updateHeartBeat2ForView(rspInfo)

        // 震动模式
        updateVibrationMode(rspInfo.vibrationMode, true)

        // 震动模式对应的档位
        isbIntensity.setProgressFromSegment(rspInfo.vibrationGears)

        // 当前语音档位
        updateVoicePacketUI(rspInfo.uiMode)

        // 红光
        tBtnRedSwitch.isChecked = rspInfo.infrared > 0

        // UI模式 1：星空模式，其他：普通模式
        updateUI(rspInfo.uiMode)
    }

    /**
     * 点击添加模式
     */
    override fun clickItemAddModes() {
        // Builds the same mode library request as clickEditLibrary, so both entry points return
        // through one result path.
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
        startActivityForResult(intent, ActivityRequestCode.OPEN_MODE_LIBRARY_REQUEST_CODE.code)
    }

    /**
     * 切换红光开关
     */
    private fun switchRedRayStatus() {

        mViewModel.userDeviceBean?.let {
            // Red ray can only be toggled while a temperature gear above 0 is set; otherwise a
            // toast explains it and nothing is sent.
            if (it.temperature <= 0) {
                showToast(getString(R.string.d_controller_136))
            } else {
                // Sends the opposite of the switch's shown state: checked sends 0 (off), unchecked
                // sends 1 (on). The switch itself changes only when updateInfraredForView or a
                // heartbeat reports back.
                if (tBtnRedSwitch.isChecked) {
                    changeInfrared(0)
                } else {
                    changeInfrared(1)
                }
            }
        }
    }

    /**
     * 切换语音包
     */
    private fun switchVoicePacket() {
        // Needs the voice packet function bean; its gear labels are the dialog's options.
        mDeviceFunctionVoicePacketBean?.let {
            val title = ResourceUtils.getString(R.string.d_controller_135)
            CustomDialogUtils.showMassageWorkingHoursDialogView(
                title,
                this,
                voiceModeIndex,
                it.gear,
                listener = object : MassageWorkingHoursViewHolder.IDialogClickListener {
                    override fun onClick(pos: Int, gear: String, dialog: IDialog) {
                        voiceModeIndex = pos
                        //点击静音
                        when (pos) {
                            // Position 0 mutes: multi-gear voice is turned off on the shared
                            // volume bean, and the bean is sent to the device.
                            0 -> {
                                mViewModel.userDeviceBean?.let {
                                    it.mDeviceVolumeInfoBean?.let {
                                        it.isVoiceMultiGear = false
                                        (mViewModel as WearControllerNewNormalViewModel).switchVoiceVibrate(it)
                                    }
                                }
                            }
                            1,2 -> {
                                // Positions 1 and 2 map to UI modes 0 (normal) and 1 (star); other
                                // positions send nothing.
                                mViewModel.changeUI(pos - 1)
                            }
                        }
                    }
                }
            )
        }
    }

    /**
     * UI切换
     */
    private fun updateUI(uiMode: Int) {
        // Needs a device bean and skips when the mode is unchanged; this keeps heartbeats from
        // resetting the adapter's list.
        if (mViewModel.userDeviceBean != null && uiMode != currUIMode) {

            // Only uiMode 1 selects the star list; every other value shows the normal list.
            if (uiMode == 1) {
                //星空
                setModeList(starModelList)

                // With no star vibration gears the tick count becomes 0.
                isbIntensity.tickCount = startModeVibrationCompressGear.size
                isbIntensity.customTickTexts(startModeVibrationCompressGear.toTypedArray())
            } else {
                //普通模式
                setModeList(comModelList)

                isbIntensity.tickCount = vibrationCompressGear.size
                isbIntensity.customTickTexts(vibrationCompressGear.toTypedArray())
            }

            // Recorded only after the swap, so a call made without a device bean is retried on the
            // next update.
            currUIMode = uiMode
        }
    }

    private fun updateVoicePacketUI(uiMode: Int) {
        // Does nothing when the device has no voice packet gears.
        if (CollectionUtils.isNotEmpty(voicePacketGear)) {

            if (mViewModel.userDeviceBean?.mDeviceVolumeInfoBean?.isVoiceMultiGear == false) {
                // Muted devices show the first label, matching dialog position 0.
                tvVoicePacketValue.text = voicePacketGear[0]
            } else {
                // Otherwise the label is at uiMode + 1, e.g. uiMode 0 shows entry 1 and uiMode 1
                // shows entry 2, the reverse of switchVoicePacket's pos - 1; the list needs at
                // least uiMode + 2 entries.
                tvVoicePacketValue.text = voicePacketGear[uiMode + 1]
            }

        }
    }
}
