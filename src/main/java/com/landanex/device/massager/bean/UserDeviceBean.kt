package com.landanex.device.massager.bean

import com.landanex.common.bean.FactoryProtocolBean
import com.landanex.device.gather.DeviceBurialPointCollectManage
import com.landanex.device.gather.enums.DeviceTechniqueModeType
import com.landanex.device.massager.devices.useDuration.AccumulateSecond
import com.landanex.device.massager.devices.useDuration.BowHeadChallengeAccumulateSecond
import com.landanex.device.massager.devices.useDuration.BuriedPointAccumulateSecond
import com.landanex.device.massager.devices.useDuration.GetBleDeviceRssiLoopTask
import com.landanex.device.module.conversiondata.business.device.bean.DeviceBatteryBean
import com.landanex.device.module.conversiondata.business.device.bean.DeviceControlMode
import com.landanex.device.module.conversiondata.business.device.bean.DeviceFunctionBean

/**
 * The timers and the analytics collector are @Transient: they are runtime helpers, and Gson
 * (device list logs, caches) cannot reflect into their Android internals on a JVM.
 * Every constructor argument has a default, so the bean can be built with no arguments; the timing
 * and collector helpers stay null until assigned.
 */
open class UserDeviceBean(

    var userId: Long = 0,

    /**
     * 支持App控制模式列表
     */
    var controlModeList: MutableList<DeviceControlMode> = ArrayList(),
    var supportStarMode: String = "",
    var mainPic: String = "",
    var jumpPage: Int = 0,
    var supportSuspend: Boolean = false,
    var isRepeatBound: Boolean = false,
    var functionList: MutableList<DeviceFunctionBean> = ArrayList(),
    var starFunctionList: MutableList<DeviceFunctionBean> = ArrayList(),
    var supportAddMode: Boolean = false,
    var batteryConfigList: MutableList<DeviceBatteryBean> = ArrayList(),
    val activity: ActivitiesBean? = null,

    /**
     * 设备时和计算实体
     */
    @Transient var accumulateSecond: AccumulateSecond? = null,

    /**
     * 内部启动打点计时
     */
    @Transient var buriedPointAccumulateSecond: BuriedPointAccumulateSecond? = null,

    /**
     * 弯头挑战时长计算
     */
    @Transient var bowHeadChallengeAccumulateSecond: BowHeadChallengeAccumulateSecond? = null,
    @Transient var mGetBleDeviceRssiLoopTask: GetBleDeviceRssiLoopTask? = null,

    val brandCategoryName: String = "",

    /**
     * 产品大版本名称 例如 1.0,2.0, 3.0...
     */
    val productGeneraVersionName: String = "",

    /**
     * 具体版本
     * 例如 V1.0.0.021
     */
    val versionName: String = "",

    /**
     * 厂商信息
     */
    val factoryProtocolManagerList: MutableList<FactoryProtocolBean> = ArrayList(),

    val iccid: String = "",



    /****************************
     **** 数据采集的使用
     ******************************/
    //数据采集对象
    @Transient var mDeviceBurialPointCollectManage: DeviceBurialPointCollectManage? = null,
    var deviceTechniqueModeType: String = DeviceTechniqueModeType.UNKNOWN_TYPE.key,
    var isReadBasicsDeviceInfo: Boolean = false,
) : BaseDeviceBean() {

    /**
     * Returns the control mode whose cmdIndex equals pulseMode, or null when the list is empty or
     * nothing matches.
     */
    fun getCurrDeviceControlMode(): DeviceControlMode? {
        var currDeviceControlMode: DeviceControlMode? = null
        // The loop does not stop at the first match, so when several modes share an index the last
        // one in the list wins.
        for (deviceControlMode in controlModeList) {
            val cmdIndex: Int? = deviceControlMode.cmdIndex
            val pulseMode = pulseMode
            // A mode with a null cmdIndex never matches.
            if (cmdIndex != null && cmdIndex == pulseMode) {
                currDeviceControlMode = deviceControlMode
            }
        }
        return currDeviceControlMode
    }
}
