/*
 * Runs the control screen for one wearable massager: it builds widgets from the device's function
 * list, turns taps and drags into device commands through base-class and view-model calls, and
 * redraws from device reports. initView reads the view model's userDeviceBean and passes it to
 * setDeviceView, which caches the matching DeviceFunctionBean for each feature in the fields
 * below. initListener wires the widgets to commands. The base class then calls the update*ForData
 * hooks, which restart the heartbeat, and the update*ForView hooks, which redraw from
 * userDeviceBean. initView must run setDeviceView before it decides whether the key-lock row is
 * shown.
 */
package com.landanex.device.massager.devices.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ToggleButton

import androidx.recyclerview.widget.RecyclerView

import com.gyf.immersionbar.ImmersionBar
import com.landanex.common.enums.DeviceJumpPageType
import com.landanex.common.ext.init
import com.landanex.common.ext.setOnclick
import com.landanex.common.utils.CollectionUtils
import com.landanex.common.utils.DateUtils
import com.landanex.common.utils.DialogUtils
import com.landanex.common.utils.ImageLoadUtils
import com.landanex.common.utils.StringUtils
import com.landanex.common.widget.dialog.IDialog
import com.landanex.common.widget.dialog.viewhoder.DefaultDialogTipViewHoder
import com.landanex.common.widget.dialog.viewhoder.OptionWheelViewHolder
import com.landanex.common.widget.divider.DividerItemDecoration
import com.landanex.common.widget.flycoTabLayout.SegmentTabLayout
import com.landanex.common.widget.flycoTabLayout.listener.OnTabSelectListener
import com.landanex.common.widget.indicatorSeekBar.IndicatorSeekBar
import com.landanex.device.R
import com.landanex.device.massager.bean.RspHeartBeatInfo
import com.landanex.device.massager.bean.RspHeartBeatInfo2
import com.landanex.device.massager.bean.TemperatureResultBean
import com.landanex.device.massager.bean.UserDeviceBean
import com.landanex.device.massager.devices.DeviceHelper
import com.landanex.device.massager.devices.viewmodel.WearControllerW7ViewModel
import com.landanex.device.massager.enums.ActivityRequestCode
import com.landanex.device.massager.enums.FunctionType
import com.landanex.device.massager.util.CustomDialogUtils
import com.landanex.device.massager.view.LinearLayoutPagerManager
import com.landanex.device.module.conversiondata.business.device.bean.DeviceControlMode
import com.landanex.device.module.conversiondata.business.device.bean.DeviceFunctionBean
import com.landanex.device.module.conversiondata.business.device.constants.WearConstants

import kotlin.math.roundToInt

/**
 * 穿戴设备控制器
 */
class WearControllerW7Activity : BaseSpecialControllerActivity<WearControllerW7ViewModel>() {

    /**
     * Tab labels for the hot-compress gears, copied from the function bean in setDeviceView; while
     * it is empty the tab layout has no data, so the later temperature redraws skip setting the
     * current tab.
     */
    private var hotCompressGear: List<String> = arrayListOf()


    //工作时长
    var mDeviceFunctionTimeBean: DeviceFunctionBean? = null

    //模式
    var mDeviceFunctionModelBean: DeviceFunctionBean? = null

    //按摩强度
    var mDeviceFunctionPowerBean: DeviceFunctionBean? = null

    //温热压爪
    var mDeviceFunctionHotBean: DeviceFunctionBean? = null


    //设备锁
    var mDeviceFunctionDeviceKeyLockBean: DeviceFunctionBean? = null


    /**
     * Passed only as the preselected row of the work-time wheel; nothing in this class reassigns
     * it, so the dialog opens at index 3.
     */
    private var timeIndex: Int = 3

    /**
     * 进入配方库编辑
     */
    private fun clickEditLibrary() {
        // Enum values travel as ordinals, so the library screen must read them back as ints; its
        // result returns through onActivityResult under OPEN_MODE_LIBRARY_REQUEST_CODE.
        val intent = Intent(this, ModeLibraryListActivity::class.java)
        intent.putExtra(
            "key_bluetooth_mac",
            bleMac
        )
        intent.putExtra(
            "key_recipe_mode_type",
            WearConstants.RecipeModeType.RECIPE_MODE_TYPE_SPECIAL.ordinal
        )
        intent.putExtra(
            "key_mode_library_theme_type",
            WearConstants.ModeLibraryThemeType.MODE_LIBRARY_THEME_TYPE_LIGHT.ordinal
        )
        startActivityForResult(
            intent, ActivityRequestCode.OPEN_MODE_LIBRARY_REQUEST_CODE.code
        )
    }

    /**
     * Fills the static parts of the screen from the device bean and caches the function beans that
     * the click handlers and dialogs read later.
     */
    private fun setDeviceView(bean: UserDeviceBean) {
        val rv: RecyclerView = findViewById(R.id.rvData)
        // The adapter is attached to the list before setModeList fills it.
        initModeRecyclerView(rv)

        //编辑按钮
        findViewById<TextView>(R.id.tvEdit).visibility = if (bean.supportAddMode) View.VISIBLE else View.GONE

        //设备名
        findViewById<TextView>(R.id.tvProductName).text = bean.productGeneraVersionName
        // The product-name row is hidden when the bean has no name, so no empty line is left.
        findViewById<TextView>(R.id.tvProductName).visibility =
            if (StringUtils.isNotEmpty(bean.productGeneraVersionName)) View.VISIBLE else View.GONE
        //设备图片
        val ivDevice: ImageView = findViewById(R.id.ivDevice)
        ImageLoadUtils.loadImage(this, ivDevice, bean.mainPic, R.drawable.device_img)


        //模式
        bean.controlModeList?.let { setModeList(it) }

        //控制器功能
        val functionList = bean.functionList

        // Inside this block "this" is the function list given to each lookup, while name and gear
        // in the nested blocks belong to the found function bean; a lookup that returns null
        // leaves its widget with the layout's defaults.
        functionList?.apply{
            mDeviceFunctionTimeBean =
                DeviceHelper.getFunctionGear(FunctionType.FUNCTION_TYPE_WORKHOURS.key, this)
            mDeviceFunctionTimeBean?.apply {
                findViewById<TextView>(R.id.tvTimerTitle).text = name
            }

            mDeviceFunctionModelBean =
                DeviceHelper.getFunctionGear(FunctionType.FUNCTION_TYPE_ADDMODE.key, this)
            mDeviceFunctionModelBean?.apply {
                findViewById<TextView>(R.id.tvModel).text = name
            }

            //跳转页类型9取功率档位，其余取脉冲档位
            if (bean.jumpPage == DeviceJumpPageType.JUMP_PAGE_TYPE_9.key) {
                mDeviceFunctionPowerBean =
                    DeviceHelper.getFunctionGear(FunctionType.FUNCTION_TYPE_POWER.key, this)
            } else {
                mDeviceFunctionPowerBean =
                    DeviceHelper.getFunctionGear(FunctionType.FUNCTION_TYPE_PULSE.key, this)
            }

            mDeviceFunctionPowerBean?.apply {
                findViewById<TextView>(R.id.tvFunctionPower).text = name
                // One tick per gear label, so with five gears the ticks run 0 to 4, which is the
                // range setIntensity checks.
                if (gear.isNotEmpty()) {
                    findViewById<IndicatorSeekBar>(R.id.isbIntensity).tickCount = gear.size
                    findViewById<IndicatorSeekBar>(R.id.isbIntensity).customTickTexts(gear.toTypedArray())
                }
            }

            mDeviceFunctionHotBean =
                DeviceHelper.getFunctionGear(FunctionType.FUNCTION_TYPE_HOTCOMPRESS.key, this)
            mDeviceFunctionHotBean?.apply {
                findViewById<TextView>(R.id.tvFunctionHot).text = name
                // Kept for the redraw hooks, which use it to decide whether the tabs can be
                // selected.
                hotCompressGear = gear
                if (CollectionUtils.isNotEmpty(hotCompressGear)) {
                    findViewById<SegmentTabLayout>(R.id.tabHotCompress).setTabData(hotCompressGear.toTypedArray())
                }
            }

            // 设备锁功能
            mDeviceFunctionDeviceKeyLockBean =
                DeviceHelper.getFunctionGear(FunctionType.FUNCTION_TYPE_DEVICE_KEY_LOCK.key, this)
            // Only the label is set here; initView shows or hides the whole row depending on
            // whether this bean was found.
            mDeviceFunctionDeviceKeyLockBean?.apply {
                findViewById<TextView>(R.id.tvDeviceKeyLock).text = name
            }
        }
    }

    /**
     * 功能强度切换
     * @param downShift 是否降档
     */
    private fun setIntensity(downShift: Boolean) {
        // Moves one tick from the bar's current position and sends that gear index; the bar itself
        // is redrawn only by the pulse-gear view hooks.
        val isbIntensity = findViewById<IndicatorSeekBar>(R.id.isbIntensity)
        val segment = isbIntensity.seekBarSegment
        // Progress divided by the segment width gives the tick index; with a segment of 25 and
        // progress 50, up gives 75/25 = 3 and down gives 25/25 = 1.
        val position = ((if (downShift) (isbIntensity.progressFloat - segment) else (isbIntensity.progressFloat + segment)) / segment).roundToInt()
        // Steps past either end are ignored, so no command is sent below gear 0 or above the last
        // tick.
        if (position in 0..(isbIntensity.tickCount - 1)) {
            changePulseGears(position)
        }
    }

    /**
     * 功能模式列表
     */
    private fun setModeList(list: List<DeviceControlMode>) {
        // Replaces the adapter's whole list with the device's control modes.
        mModeAdapter.setList(list)
    }

    /**
     * 设置工作时长
     */
    private fun showWorkTimeDialog() {
        // Does nothing when the device has no work-hours function.
        mDeviceFunctionTimeBean?.apply {
            val title: String = getString(R.string.d_controller_62)
            val tvData = gear

            CustomDialogUtils.showOptionWheelDialogView(
                this@WearControllerW7Activity,
                title,
                dialogClickListener = object : OptionWheelViewHolder.IDialogClickListener {
                    override fun onClick(index: Int, content: String, dialog: IDialog) {
                        // The chosen option text is parsed as minutes, so every work-hours gear
                        // label must be a plain integer or toInt throws.
                        setWorkTime(content.toInt())
                    }
                },
                defaultIndex = timeIndex,
                optionDatas = tvData
            )
        }
    }

    /**
     * Sends the toggle's state after the click has flipped it; the next second heartbeat sets the
     * toggle back to what the device reports.
     */
    private fun switchKeyLockView() {
        mViewModel.changeKeyLockSwitchState(findViewById<ToggleButton>(R.id.switchDeviceKeyLock).isChecked)
    }


    /**
     * Inflated with no parent, so the base class decides where this content is attached.
     */
    override fun addContent(): View? {
        val view = LayoutInflater.from(this)
            .inflate(
                R.layout.activity_wear_controller_w7,
                null
            )
        return view
    }

    /**
     * 添加模式，进入配方库
     */
    override fun clickItemAddModes() {
        // Builds the same intent as clickEditLibrary, so any change to the extras must be made in
        // both places.
        val intent = Intent(this, ModeLibraryListActivity::class.java)
        intent.putExtra(
            "key_bluetooth_mac",
            bleMac
        )
        intent.putExtra(
            "key_recipe_mode_type",
            WearConstants.RecipeModeType.RECIPE_MODE_TYPE_SPECIAL.ordinal
        )
        intent.putExtra(
            "key_mode_library_theme_type",
            WearConstants.ModeLibraryThemeType.MODE_LIBRARY_THEME_TYPE_LIGHT.ordinal
        )
        startActivityForResult(
            intent, ActivityRequestCode.OPEN_MODE_LIBRARY_REQUEST_CODE.code
        )
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .titleBar(R.id.toolbar)
            .statusBarDarkFont(true)
            .navigationBarColor(R.color.grey_8A9199)
            .init()
    }

    override fun initListener() {
        super.initListener()
        // Routes the clicks of all five views through one handler by view id.
        setOnclick(
            findViewById<ImageView>(R.id.ivDownshift),
            findViewById<ImageView>(R.id.ivUpshift),
            findViewById<TextView>(R.id.ivTimer),
            findViewById<ToggleButton>(R.id.switchDeviceKeyLock),
            findViewById<TextView>(R.id.tvEdit)
        ) {
            when (it.id) {
                R.id.ivTimer -> showWorkTimeDialog()
                R.id.ivDownshift -> setIntensity(true)
                R.id.ivUpshift -> setIntensity(false)
                R.id.switchDeviceKeyLock -> switchKeyLockView()
                R.id.tvEdit -> clickEditLibrary()
            }
        }

        // The selected tab index is sent as the temperature gear; selecting the current tab again
        // sends nothing.
        findViewById<SegmentTabLayout>(R.id.tabHotCompress).setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                changeTemperatureGears(position)
            }

            override fun onTabReselect(position: Int) {

            }
        })


        // Runs only when the drag ends, so one command is sent per gesture rather than one per
        // step.
        findViewById<IndicatorSeekBar>(R.id.isbIntensity).setOnSeekChangeStopListener { seekBar ->
            mViewModel.userDeviceBean?.apply {
                // Same progress-to-index rounding as setIntensity.
                val progress: Int = (seekBar.progressFloat / seekBar.seekBarSegment).roundToInt()

                // 一次升高两档及以上时，弹框确认
                if (progress - pulseGears >= 2) {
                    DialogUtils.showDialogTip(
                        context = this@WearControllerW7Activity,
                        content = getString( R.string.d_controller_36,progress.toString()),
                        isCancelable = false, isCancelableOutSide = false,
                        rightListener = object : DefaultDialogTipViewHoder.IDialogClickListener{
                            override fun onClick(content: String, dialog: IDialog) {
                                changePulseGears(progress)
                            }

                        }, leftListener = object : DefaultDialogTipViewHoder.IDialogClickListener{
                            override fun onClick(content: String, dialog: IDialog) {
                                // On cancel the bar snaps back to the gear the bean still holds,
                                // multiplied by the segment width.
                                seekBar.progress = pulseGears * seekBar.seekBarSegment                            }
                        }
                    )
                } else {
                    changePulseGears(progress)
                }
            }
        }

    }

    /**
     * Stores the list in rvMode, copies the bean's jumpPage into the adapter before it is
     * attached, and lays the modes out horizontally in pages; a tap on an item goes to
     * clickItemMode with its position.
     */
    override fun initModeRecyclerView(rv: RecyclerView) {
        rvMode = rv
        rv.addItemDecoration(
            DividerItemDecoration(
                this,
                0,
                R.drawable.line_space_divider_xh
            )
        )
        mViewModel.userDeviceBean?.apply {
            mModeAdapter.jumpPage = jumpPage
        }
        rv.init(
            LinearLayoutPagerManager(
                this,
                orientation = RecyclerView.HORIZONTAL
            ), mModeAdapter
        )
        mModeAdapter.setOnItemClickListener { _, _, position -> clickItemMode(position) }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        val rvData = findViewById<RecyclerView>(R.id.rvData)
        rvData.setHasFixedSize(true)
        mViewModel.userDeviceBean?.apply {
            // The title falls back from brand category name, to device name, to Bluetooth name,
            // taking the first one that is not empty.
            customToolBarBean.titleResource = if (StringUtils.isNotEmpty(brandCategoryName)) brandCategoryName else if (StringUtils.isEmpty(deviceName)) bluetoothName else deviceName
            customToolBarBean.titleBackgroundColor = R.color.gray_F4F6F7

            //显示
            setDeviceView(this)
        }

        //设备锁功能
        if (mDeviceFunctionDeviceKeyLockBean != null) {
            // The key-lock field is set only by setDeviceView, so with no userDeviceBean the row
            // stays hidden.
            findViewById<RelativeLayout>(R.id.rl_deviceKeyLock).visibility = View.VISIBLE
        } else {
            findViewById<RelativeLayout>(R.id.rl_deviceKeyLock).visibility = View.GONE
        }

        // Applied last so the title and background set above are included.
        setToolbar(customToolBarBean)
    }

    override fun updateCountDownSecondForView(countDownSecond: Int) {
        // Shows the locally counted remaining seconds as the timer text.
        super.updateCountDownSecondForView(countDownSecond)

        //剩余工作时长
        findViewById<TextView>(R.id.ivTimer).text = DateUtils.formatTime(countDownSecond)
    }

    override fun updateHeartBeat2ForView(rspInfo: RspHeartBeatInfo2) {
        super.updateHeartBeat2ForView(rspInfo)
        // The toggle always follows the key-lock state reported by the device.
        findViewById<ToggleButton>(R.id.switchDeviceKeyLock).isChecked = rspInfo.keyLockSwitch
    }


    override fun updateHeartBeatForView(rspInfo: RspHeartBeatInfo) {
        super.updateHeartBeatForView(rspInfo)
        mViewModel.userDeviceBean?.apply {
            //电量低且未充电，提示
            if (!isCheckLowBatteryToast && isBatteryLow && !isCharging) {
                // Setting the bean's flag first means the low-battery toast is shown only once
                // while the flag stays set.
                isCheckLowBatteryToast = true
                showToast(getString(R.string.d_controller_96))
            }

            //电量
            updateElectricity(rspInfo.electricity, findViewById(R.id.ivElectricity), batteryConfigList)

            //脉冲模式
            updatePulseMode(pulseMode, true)

            //热压爪
            findViewById<SegmentTabLayout>(R.id.tabHotCompress).currentTab = temperature

            //脉冲强度/按摩强度
            findViewById<IndicatorSeekBar>(R.id.isbIntensity).setProgressFromSegment(pulseGears)

            // Without a local countdown, the remaining time comes from the heartbeat; 30 minutes
            // with 125 seconds run shows 1800 - 125 = 1675 seconds.
            if(!isDownCount){
                //剩余工作时长
                findViewById<TextView>(R.id.ivTimer).text = DateUtils.formatTime(rspInfo.workTimeMinute * 60 - rspInfo.runSecond)
            }

            // Reselects the hot-compress tab only when tabs exist.
            if (CollectionUtils.isNotEmpty(hotCompressGear)) {
                findViewById<SegmentTabLayout>(R.id.tabHotCompress).currentTab = temperature
            }
        }
    }

    override fun updateLocalRecipeInfoForData(isChangeDeviceUI: Boolean) {
        super.updateLocalRecipeInfoForData(isChangeDeviceUI)
        // After the recipe data is refreshed, the mode list's command indexes are set again.
        setControlModelListCmdIndex()
    }

    override fun updatePulseGearForData(pulseGear: Int) {
        super.updatePulseGearForData(pulseGear)
        // Each ForData hook restarts the heartbeat, so the device's next report confirms the
        // change that was just sent.
        mViewModel.heartBeatStart()
    }

    override fun updatePulseGearForView(pulseGear: Int) {
        super.updatePulseGearForView(pulseGear)
        // Redraws from the bean's pulseGears, not from the parameter.
        mViewModel.userDeviceBean?.apply {
            //脉冲强度/按摩强度
            findViewById<IndicatorSeekBar>(R.id.isbIntensity).setProgressFromSegment(pulseGears)
        }
    }

    override fun updatePulseModeForData(pulseMode: Int) {
        super.updatePulseModeForData(pulseMode)
        mViewModel.heartBeatStart()
    }

    override fun updatePulseModeForView(pulseMode: Int) {
        super.updatePulseModeForView(pulseMode)
        mViewModel.userDeviceBean?.apply {
            // this.pulseMode is the bean's field, not the method's parameter of the same name.
            updatePulseMode(this.pulseMode, true)
        }
    }

    override fun updateTemperatureForData(temperatureResultBean: TemperatureResultBean) {
        super.updateTemperatureForData(temperatureResultBean)
        mViewModel.heartBeatStart()
    }

    override fun updateTemperatureForView(temperatureResultBean: TemperatureResultBean) {
        super.updateTemperatureForView(temperatureResultBean)
        mViewModel.userDeviceBean?.apply {
            //热压爪
            if(CollectionUtils.isNotEmpty(hotCompressGear)){
                // Skips the selection when there are no tab labels.
                findViewById<SegmentTabLayout>(R.id.tabHotCompress).currentTab = temperature
            }
        }
    }

    override fun updateWorkTimeForData(workTime: Int) {
        super.updateWorkTimeForData(workTime)
        mViewModel.heartBeatStart()
    }

    override fun updateWorkTimeForView(workTime: Int) {
        super.updateWorkTimeForView(workTime)
    }

    /**
     * Returns false to the base class's weak-signal reconnect check for this controller.
     */
    override fun isNeedSignalWeakRetryConnDevices(): Boolean = false

}
