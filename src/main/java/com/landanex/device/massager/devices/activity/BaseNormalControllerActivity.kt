/*
 * Builds the control panel that the model pages share. initView fills the title, picture, mode
 * list, gear limit and gear text from the view model's userDeviceBean, and the minus and plus
 * buttons step the pulse gear inside 0..maxGear. Each heartbeat reply redraws the gear and the
 * mode, the battery when a device bean exists, and the remaining time unless isDownCount is set.
 * Gear and mode changes pushed to data are each followed by mViewModel.heartBeatStart().
 */
package com.landanex.device.massager.devices.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.landanex.common.ext.setOnclick
import com.landanex.common.utils.DateUtils
import com.landanex.common.utils.ImageLoadUtils
import com.landanex.common.utils.StringUtils
import com.landanex.device.R
import com.landanex.device.massager.base.BaseControllerViewModel
import com.landanex.device.massager.bean.RspHeartBeatInfo
import com.landanex.device.massager.devices.DeviceHelper
import com.landanex.device.massager.enums.FunctionType

/**
 * 普通面板控制页（各机型共用）：设备图与电量、模式列表、脉冲档位加减、定时倒计时。
 * 子类只给出本机型的布局（其中 include 了 include_wear_controller_panel）。
 */
abstract class BaseNormalControllerActivity<VM : BaseControllerViewModel> : BaseSpecialControllerActivity<VM>() {

    /** 本机型的内容布局 */
    abstract fun contentLayoutId(): Int

    /** 档位上限（功能配置中脉冲/力度档位数 - 1，无配置时不限） */
    private var maxGear = Int.MAX_VALUE

    /**
     * Fixed to false for every model page built on this class; subclasses only supply a layout and
     * do not override it.
     */
    override fun isNeedSignalWeakRetryConnDevices(): Boolean = false

    override fun addContent(): View? {
        // Inflated without a parent, so the layout_ attributes of the root element are not applied
        // by the inflater here; the view is returned to the base class as is.
        return LayoutInflater.from(this).inflate(contentLayoutId(), null)
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // The mode list is wired to rvData first, and the device block below then fills
        // mModeAdapter with the configured modes.
        initModeRecyclerView(findViewById<RecyclerView>(R.id.rvData))
        mViewModel.userDeviceBean?.let {
            // Title choice: a non-empty brandCategoryName wins; otherwise deviceName is used,
            // falling back to bluetoothName when deviceName is empty. Example: brandCategoryName
            // "" and deviceName "" gives the bluetooth name.
            customToolBarBean.titleResource = if (StringUtils.isNotEmpty(it.brandCategoryName)) it.brandCategoryName
            else if (StringUtils.isEmpty(it.deviceName)) it.bluetoothName else it.deviceName
            findViewById<TextView>(R.id.tvProductName).text = it.productGeneraVersionName
            ImageLoadUtils.loadImage(this, findViewById<ImageView>(R.id.ivDevice), it.mainPic, R.drawable.device_img)
            mModeAdapter.setList(it.controlModeList)
            // The pulse function's gear config is preferred, and the power function's config is
            // used only when no pulse gear bean is found; with neither, the label and maxGear stay
            // unchanged.
            val gearBean = DeviceHelper.getFunctionGear(FunctionType.FUNCTION_TYPE_PULSE.key, it.functionList)
                ?: DeviceHelper.getFunctionGear(FunctionType.FUNCTION_TYPE_POWER.key, it.functionList)
            gearBean?.let { bean ->
                findViewById<TextView>(R.id.tvFunctionPower).text = bean.name
                // A gear list of 10 entries gives maxGear 9, so plus stops at 9. An empty list
                // leaves maxGear at Int.MAX_VALUE and plus has no upper stop.
                if (bean.gear.isNotEmpty()) maxGear = bean.gear.size - 1
            }
            // Shows the stored gear straight away, before any heartbeat has arrived.
            updatePulseGearForView(it.pulseGears)
            // Called after setList, so it works on the mode list that was just loaded.
            setControlModelListCmdIndex()
        }
        // Runs even without a device bean, in which case the toolbar keeps whatever title
        // customToolBarBean already held.
        setToolbar(customToolBarBean)
    }

    override fun initListener() {
        super.initListener()
        setOnclick(findViewById(R.id.ivDecrease), findViewById(R.id.ivIncrease)) {
            // Steps from the stored pulseGears rather than the shown text, and does nothing until
            // a device bean exists.
            val gear = mViewModel.userDeviceBean?.pulseGears ?: return@setOnclick
            when (it.id) {
                // Lower bound 0: at gear 0 minus sends nothing.
                R.id.ivDecrease -> if (gear > 0) changePulseGears(gear - 1)
                // Upper bound maxGear: with maxGear 9, gear 8 goes to 9 and gear 9 sends nothing.
                R.id.ivIncrease -> if (gear < maxGear) changePulseGears(gear + 1)
            }
        }
    }

    override fun updateHeartBeatForView(rspInfo: RspHeartBeatInfo) {
        super.updateHeartBeatForView(rspInfo)
        mViewModel.userDeviceBean?.let {
            // Battery is drawn only when a device bean exists, because its batteryConfigList is
            // needed to map the level.
            updateElectricity(rspInfo.electricity, findViewById(R.id.ivElectricity), it.batteryConfigList)
        }
        updatePulseGearForView(rspInfo.pulseGears)
        updatePulseMode(rspInfo.mode, true)
        // While isDownCount is true the heartbeat does not overwrite the timer text.
        if (!isDownCount) {
            // Remaining seconds are the work time minus the elapsed run time. Example:
            // workTimeMinute 15 and runSecond 125 give 900 − 125 = 775.
            updateCountDownSecondForView(rspInfo.workTimeMinute * 60 - rspInfo.runSecond)
        }
    }

    override fun updatePulseGearForView(pulseGear: Int) {
        super.updatePulseGearForView(pulseGear)
        findViewById<TextView>(R.id.tvPowerLevel).text = pulseGear.toString()
    }

    override fun updatePulseGearForData(pulseGear: Int) {
        super.updatePulseGearForData(pulseGear)
        // A gear change pushed to data is followed by mViewModel.heartBeatStart(); the mode change
        // below does the same.
        mViewModel.heartBeatStart()
    }

    override fun updatePulseModeForData(pulseMode: Int) {
        super.updatePulseModeForData(pulseMode)
        mViewModel.heartBeatStart()
    }

    override fun updateCountDownSecondForView(countDownSecond: Int) {
        super.updateCountDownSecondForView(countDownSecond)
        // ivTimer is a TextView despite its prefix, and it receives the seconds formatted by
        // DateUtils.formatTime.
        findViewById<TextView>(R.id.ivTimer).text = DateUtils.formatTime(countDownSecond)
    }
}
