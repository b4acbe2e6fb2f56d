/*
 * Passes device events to UI observers for one device-control object. init asks
 * DeviceBusinessManager for a controller of type T and keeps a copy of the protocol list. After
 * that, handleAndDispatchEvent sorts each incoming event by its code, casts its payload to the
 * expected type and posts it to the LiveData for that kind of event. A few events do more than
 * post: version info is also written into userDeviceBean, connection status is translated into
 * H5ConnectionStatus values, and a Bluetooth status of 0 pauses audio playback. The launch helpers
 * run suspend work in viewModelScope with a catch-all error callback.
 */
package com.landanex.device.newStructure.viewmodel.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.landanex.audio.AudioPlayerManager
import com.landanex.common.bean.FactoryProtocolBean
import com.landanex.common.bean.MessageEvent
import com.landanex.common.enums.MessageEventCode
import com.landanex.common.utils.CommonLogUtil
import com.landanex.common.utils.GsonUtils
import com.landanex.device.module.conversiondata.business.device.bean.InitProtocolMappingBean
import com.landanex.device.module.conversiondata.business.device.business.inter.IBaseDeviceControl
import com.landanex.device.module.conversiondata.business.device.enums.H5ConnectionStatus
import com.landanex.device.module.conversiondata.business.device.event.ConnectionStatusDataEvent
import com.landanex.device.module.conversiondata.business.device.event.base.CommonDataEvent
import com.landanex.device.module.conversiondata.business.device.event.base.CommonDeviceStaticInfoDataEvent
import com.landanex.device.module.conversiondata.business.device.manager.DeviceBusinessManager
import com.landanex.device.module.conversiondata.dataConversion.bean.AboutDeviceInfoBean
import com.landanex.device.module.conversiondata.dataConversion.bean.BatteryInfoBean
import com.landanex.device.module.conversiondata.dataConversion.bean.BtMacInfoBean
import com.landanex.device.module.conversiondata.dataConversion.bean.BtStatusInfoBean
import com.landanex.device.module.conversiondata.dataConversion.bean.CommBusinessDataParse
import com.landanex.device.module.conversiondata.dataConversion.bean.ConnectionStatusBean
import com.landanex.device.module.conversiondata.dataConversion.bean.DeviceRunLogInfoBean
import com.landanex.device.module.conversiondata.dataConversion.bean.UpgradeProgressInfoBean
import com.landanex.device.module.conversiondata.dataConversion.bean.VersionInfoBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.DeviceNameBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.SetStateCommonBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.ShutDownCommonBean
import com.landanex.device.module.conversiondata.dataConversion.enums.DeviceConnectStateCode
import com.landanex.device.newStructure.util.DevicePageLog
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The class is generic over the controller interface, so subclasses get mDeviceControl typed as
 * their concrete controller without casting it themselves.
 */
open class BaseDeviceControlViewModel<T : IBaseDeviceControl> : BaseDeviceBusinessViewModel() {
    /**
     * This is null until init has run. It is open so subclasses can override the property.
     */
    open var mDeviceControl: T? = null
    /**
     * Holds a mutable copy of the protocol list passed to init, or null when the bean carries
     * none.
     */
    private var mProtocolList: MutableList<FactoryProtocolBean?>? = null
    /**
     * Each LiveData below is built lazily on first access, so an event kind that nobody observes
     * or posts never allocates one.
     */
    val connStateLiveData: MutableLiveData<CommBusinessDataParse<ConnectionStatusBean>> by lazy {
        MutableLiveData<CommBusinessDataParse<ConnectionStatusBean>>()
    }
    val deviceShutDownLiveData: MutableLiveData<CommonDataEvent<ShutDownCommonBean>> by lazy {
        MutableLiveData<CommonDataEvent<ShutDownCommonBean>>()
    }

    val deviceChargingStateLiveData: MutableLiveData<CommonDataEvent<SetStateCommonBean>> by lazy {
        MutableLiveData<CommonDataEvent<SetStateCommonBean>>()
    }

    val deviceUnbindLiveData: MutableLiveData<CommonDataEvent<AboutDeviceInfoBean>> by lazy {
        MutableLiveData<CommonDataEvent<AboutDeviceInfoBean>>()
    }

    val deviceStaticInfoLiveData: MutableLiveData<CommonDeviceStaticInfoDataEvent<*>> by lazy {
        MutableLiveData<CommonDeviceStaticInfoDataEvent<*>>()
    }

    val deviceVersionInfoLiveData: MutableLiveData<CommonDataEvent<VersionInfoBean>> by lazy {
        MutableLiveData<CommonDataEvent<VersionInfoBean>>()
    }

    val deviceBatteryInfoLiveData: MutableLiveData<CommonDataEvent<BatteryInfoBean>> by lazy {
        MutableLiveData<CommonDataEvent<BatteryInfoBean>>()
    }

    val otaUpgradeInfoLiveData: MutableLiveData<CommonDataEvent<UpgradeProgressInfoBean>> by lazy {
        MutableLiveData<CommonDataEvent<UpgradeProgressInfoBean>>()
    }

    val handleExceptionLiveData: MutableLiveData<CommonDataEvent<String>> by lazy {
        MutableLiveData<CommonDataEvent<String>>()
    }

    val deviceRunLogInfoLiveData: MutableLiveData<CommonDataEvent<DeviceRunLogInfoBean>> by lazy {
        MutableLiveData<CommonDataEvent<DeviceRunLogInfoBean>>()
    }

    val getBluetoothNameLiveData: MutableLiveData<CommonDataEvent<DeviceNameBean>> by lazy {
        MutableLiveData<CommonDataEvent<DeviceNameBean>>()
    }

    val getBluetoothNameV2LiveData: MutableLiveData<CommonDataEvent<DeviceNameBean>> by lazy {
        MutableLiveData<CommonDataEvent<DeviceNameBean>>()
    }

    val queryBtMacAddressLiveData: MutableLiveData<CommonDataEvent<BtMacInfoBean>> by lazy {
        MutableLiveData<CommonDataEvent<BtMacInfoBean>>()
    }

    val queryBtStatusLiveData: MutableLiveData<CommonDataEvent<BtStatusInfoBean>> by lazy {
        MutableLiveData<CommonDataEvent<BtStatusInfoBean>>()
    }

    val downloadFileInfoLiveData: MutableLiveData<CommonDataEvent<UpgradeProgressInfoBean>> by lazy {
        MutableLiveData<CommonDataEvent<UpgradeProgressInfoBean>>()
    }

    fun init(
        bean: InitProtocolMappingBean,
        className: String
    ) {
        // The manager's return value is cast to this view model's controller type T. init must run
        // before any code that reads mDeviceControl.
        mDeviceControl = DeviceBusinessManager.createAndAddDevice(
            bean,
            className
        ) as T?
        mProtocolList = bean.protocolList?.toMutableList()
    }

    /**
     * This shorthand passes an empty error handler, so any Throwable from block is caught and
     * dropped without a trace.
     */
    fun launch(block: suspend () -> Unit): Job {
        return launch(block, { })
    }

    fun launch(
        block: suspend () -> Unit,
        error: suspend (Throwable) -> Unit
    ): Job {
        // The job belongs to viewModelScope, so it is cancelled when the view model is cleared.
        // The try wraps only block, so an exception thrown by error itself still propagates out of
        // the coroutine.
        return this.viewModelScope.launch {
            try {
                block()
            } catch (e: Throwable) {
                error(e)
            }
        }
    }

    /**
     * 事件处理
     */
    override fun handleAndDispatchEvent(event: MessageEvent) {
        // Every branch assigns LiveData.value, which LiveData only accepts on the main thread, so
        // events must arrive here on it. Codes with no branch are ignored. Branches that use as?
        // skip a payload of another class, while the hard as casts throw ClassCastException for
        // one. In neither case are generic arguments checked at runtime.
        when (event.code) {
            MessageEventCode.EVENT_CODE_SHUT_DOWN.code -> {
                val e = event.data as? CommonDataEvent<ShutDownCommonBean>
                e?.let { deviceShutDownLiveData.value = it }
            }

            // Charging state, error, run log, Bluetooth name and MAC address events are posted
            // exactly as received, with no null check on their data.
            MessageEventCode.EVENT_CODE_CHARGING_STATE.code -> {
                deviceChargingStateLiveData.value = event.data as CommonDataEvent<SetStateCommonBean>
            }

            MessageEventCode.EVENT_CODE_GET_DEVICE_STATIC_INFO.code -> {
                val e = event.data as CommonDeviceStaticInfoDataEvent<*>
                deviceStaticInfoLiveData.value = e
                // The static-info payload is serialized to JSON for the log only after it has been
                // posted.
                DevicePageLog.d("DEVICE_STATIC_INFO==>" + GsonUtils.toJson(e.data))
            }

            MessageEventCode.EVENT_CODE_GET_BATTERY_INFO.code -> {
                val e = event.data as CommonDataEvent<BatteryInfoBean>
                deviceBatteryInfoLiveData.value = e
            }

            MessageEventCode.EVENT_CODE_OTA_UPGRADE.code -> {
                val e = event.data as CommonDataEvent<UpgradeProgressInfoBean>
                // An OTA event without data returns before posting, so observers only see events
                // that carry progress.
                if (e.data == null)
                    return
                otaUpgradeInfoLiveData.value = e
            }

            MessageEventCode.EVENT_CODE_SET_UNBIND.code -> {
                val e = event.data as CommonDataEvent<AboutDeviceInfoBean>
                deviceUnbindLiveData.value = e
            }

            MessageEventCode.EVENT_CODE_GET_VERSION_INFO.code -> {
                val e = event.data as? CommonDataEvent<VersionInfoBean>
                e?.let {
                    deviceVersionInfoLiveData.value = it

                    // 设置设备版本信息
                    userDeviceBean?.deviceVersionInfo = it.data?.data
                    // 标记已读取本地版本信息
                    userDeviceBean?.isReadLocalVersionInfo = true
                }
            }

            MessageEventCode.EVENT_CODE_GET_CONNECT_STATUS.code -> {
                val e = event.data as ConnectionStatusDataEvent
                // Returning here leaves connStateLiveData unchanged for an event without data.
                if (e.data == null) {
                    return
                }

                var status = 0
                var message = ""
                // Maps the device's connect code to the H5 status. The connected code gives
                // STATUS_CONNECTED, the connecting code gives STATUS_CONNECTING, and any other
                // value, including codes not listed in the enum, falls to STATUS_DISCONNECT. The
                // initial 0 and empty message are therefore always overwritten.
                when (e.data!!.data.connectState) {
                    DeviceConnectStateCode.DEVICE_CODE_CONNECTED.key -> {
                        status = H5ConnectionStatus.STATUS_CONNECTED.key
                        message = H5ConnectionStatus.STATUS_CONNECTED.value
                    }

                    DeviceConnectStateCode.DEVICE_CODE_CONNECTING.key -> {
                        status = H5ConnectionStatus.STATUS_CONNECTING.key
                        message = H5ConnectionStatus.STATUS_CONNECTING.value
                    }

                    else -> {
                        status = H5ConnectionStatus.STATUS_DISCONNECT.key
                        message = H5ConnectionStatus.STATUS_DISCONNECT.value
                    }
                }
                CommonLogUtil.d("EVENT_CODE_GET_CONNECT_STATUS-->$status -->message=$message")

                // The result keeps the event's functionCode, device id and module id, but replaces
                // the raw state with the mapped key and message. The fourth constructor argument
                // is always 0 here.
                val result = CommBusinessDataParse<ConnectionStatusBean>(
                    e.data!!.functionCode,
                    ConnectionStatusBean(e.deviceId, e.moduleId, status, 0, message)
                )
                connStateLiveData.value = result
            }

            MessageEventCode.EVENT_CODE_PROTOCOL_MODULE_COMMON_ERROR.code -> {
                val e = event.data as CommonDataEvent<String>
                handleExceptionLiveData.value = e
            }

            MessageEventCode.EVENT_CODE_QUERY_DEVICE_RUN_LOG_INFO.code -> {
                deviceRunLogInfoLiveData.value =
                    event.data as CommonDataEvent<DeviceRunLogInfoBean>
            }

            MessageEventCode.EVENT_CODE_GET_BLUETOOTH_NAME.code -> {
                getBluetoothNameLiveData.value = event.data as CommonDataEvent<DeviceNameBean>
            }

            MessageEventCode.EVENT_CODE_GET_BLUETOOTH_NAME_V2.code -> {
                getBluetoothNameV2LiveData.value = event.data as CommonDataEvent<DeviceNameBean>
            }

            MessageEventCode.EVENT_CODE_QUERY_BT_ADDRESS_INFO.code -> {
                queryBtMacAddressLiveData.value = event.data as CommonDataEvent<BtMacInfoBean>
            }
            MessageEventCode.EVENT_CODE_QUERY_BT_STATUS_INFO.code -> {

                val e = event.data as CommonDataEvent<BtStatusInfoBean>
                // e.data!! throws NullPointerException for an event without data. Audio is paused
                // before the status is posted, so observers receive the event after playback has
                // already stopped.
                if (e.data!!.data.btConnectStatus == 0) {//正常蓝牙断开
                    AudioPlayerManager.pause()
                }
                queryBtStatusLiveData.value = e
            }
        }
    }
}
