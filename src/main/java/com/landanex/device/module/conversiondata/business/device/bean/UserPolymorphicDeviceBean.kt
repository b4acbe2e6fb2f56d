package com.landanex.device.module.conversiondata.business.device.bean

import com.landanex.device.module.conversiondata.business.device.constants.WearConstants
import com.landanex.common.bean.FactoryProtocolBean
import com.landanex.device.module.conversiondata.dataConversion.bean.VersionInfoBean

/** The app's record of one bound device: identity, product data, and what is known of its state. */
class UserPolymorphicDeviceBean {
    var pkId: String? = null
    var deviceId: String = ""
    var deviceMac: String = ""
    var deviceName: String? = null
    var deviceModel: String? = null
    var deviceType: String? = null
    var deviceClass: String? = null
    var deviceSn: String? = null
    var bluetoothName: String? = null
    var brandCategoryName: String? = null
    var productCode: String? = null
    var productGeneraVersionName: String? = null
    var mainPic: String? = null
    var jumpPage: Int = 0
    var serviceFlag: Int? = null
    var supportAddMode: Boolean = false
    var imei: String? = null
    var iccid: String? = null
    var ICCID: String? = null
    var functionList: MutableList<DeviceFunctionBean> = ArrayList()
    var controlModeList: MutableList<DeviceControlMode> = ArrayList()
    var batteryConfigList: MutableList<DeviceBatteryBean> = ArrayList()
    var factoryProtocolManagerList: MutableList<FactoryProtocolBean> = ArrayList()
    var deviceTechniqueModeType: String = ""
    var rssi: Int = 0
    var rssiList: MutableList<Int> = ArrayList()
    var connectState: Int = 0
    var runState: WearConstants.RunState = WearConstants.RunState.IDLE_RUN_STATUS
    var isCharging: Boolean = false
    var isBatteryLow: Boolean = false
    var connectDeviceStartTime: Long = 0
    var connectDeviceEndTime: Long = 0
    var checkNetVersionInfo: Boolean = false
    var readLocalVersionInfo: Boolean = false
    var deviceVersionInfo: VersionInfoBean? = null
    var deviceRemoteVersionInfo: VersionInfoBean? = null
    var firmwareVersionInfo: String = ""
    var basebandVersionInfo: String = ""
    var deviceRunParams: PolymorphicDeviceRunParamsBean = PolymorphicDeviceRunParamsBean()

    var isReadLocalVersionInfo: Boolean
        get() = readLocalVersionInfo
        @JvmName("setIsReadLocalVersionInfo")
        set(value) {
            readLocalVersionInfo = value
        }
}
