/*
 * Hosts an H5 device-control page and relays messages between that page and a native Bluetooth
 * device control held by the view model. initIntentData reads the launch extras and initialises
 * the view model with a protocol mapping and the control class name taken from the first generic
 * argument; getUrl builds the page address from the Bluetooth name and the app version. Page calls
 * enter through jsImp, which routes "h5ToApp" JSON to handleH5ToAppControl and
 * "triggerEventWithFunctionCode" to handleAppToH5Control, and these act on
 * mViewModel.mDeviceControl. Device results come back as EventBus events in receiveEvent, are
 * filtered by device id and dispatched by the view model into LiveData, and the observers
 * registered in createObserver serialise each result and push it to the page as "appToH5".
 * isOtaUpgrade and mLastOTAUpgradeProgress track firmware upgrades: they block the back key, keep
 * the screen on and drop repeated progress values.
 */
package com.landanex.device.newStructure.activity.base

import android.os.Bundle
import android.text.TextUtils
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.AppUtils
import com.gyf.immersionbar.ImmersionBar
import com.landanex.business.activity.WebCommonBusinessActivity
import com.landanex.business.bean.H5FactoryProtocolBean
import com.landanex.business.enums.TabMenuType
import com.landanex.business.enums.UpgradeStateType
import com.landanex.common.aroute.RouteUtil
import com.landanex.common.bean.BluetoothStatusBean
import com.landanex.common.bean.ComWebViewBean
import com.landanex.common.bean.FactoryProtocolBean
import com.landanex.common.bean.MessageEvent
import com.landanex.common.enums.DeviceJumpPageType
import com.landanex.common.enums.MyBluetoothStatus
import com.landanex.common.utils.CollectionUtils
import com.landanex.common.utils.GsonUtils
import com.landanex.common.utils.RegexUtils
import com.landanex.common.utils.StringUtils
import com.landanex.device.R
import com.landanex.device.gather.enums.BleDisconnectDeviceReasonType
import com.landanex.device.gather.enums.BuriedErrorMsgType
import com.landanex.device.gather.enums.DeviceBurialPointActionId
import com.landanex.device.gather.util.BuriedErrorMsgUtils
import com.landanex.device.massager.devices.DeviceHelper
import com.landanex.device.module.conversiondata.business.device.bean.InitProtocolMappingBean
import com.landanex.device.module.conversiondata.business.device.bean.PairStartBean
import com.landanex.device.module.conversiondata.business.device.bean.UserPolymorphicDeviceBean
import com.landanex.device.module.conversiondata.business.device.business.inter.IBaseDeviceControl
import com.landanex.device.module.conversiondata.business.device.business.inter.IBasePainDeviceControl
import com.landanex.device.module.conversiondata.business.device.constants.WearConstants
import com.landanex.device.module.conversiondata.business.device.enums.H5ConnectionStatus
import com.landanex.device.module.conversiondata.business.device.event.ConnectionStatusDataEvent
import com.landanex.device.module.conversiondata.business.device.event.base.BaseDeviceBusinessEvent
import com.landanex.device.module.conversiondata.business.device.event.base.CommonDataEvent
import com.landanex.device.module.conversiondata.business.device.event.base.CommonDeviceStaticInfoDataEvent
import com.landanex.device.module.conversiondata.business.device.event.base.DeviceHandleExceptionDataEvent
import com.landanex.device.module.conversiondata.business.device.manager.DeviceBusinessManager
import com.landanex.device.module.conversiondata.business.device.util.DeviceOtaUtil
import com.landanex.device.module.conversiondata.dataConversion.bean.AboutDeviceInfoBean
import com.landanex.device.module.conversiondata.dataConversion.bean.BtMacInfoBean
import com.landanex.device.module.conversiondata.dataConversion.bean.BtStatusInfoBean
import com.landanex.device.module.conversiondata.dataConversion.bean.CommBusinessDataParse
import com.landanex.device.module.conversiondata.dataConversion.bean.ConnectionStatusBean
import com.landanex.device.module.conversiondata.dataConversion.bean.ResultInfo
import com.landanex.device.module.conversiondata.dataConversion.bean.UpgradeProgressInfoBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.DeviceNameBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.SetStateCommonBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.ShutDownCommonBean
import com.landanex.device.module.conversiondata.dataConversion.enums.DeviceConnectStateCode
import com.landanex.device.newStructure.util.DevicePageLog
import com.landanex.device.newStructure.viewmodel.base.BaseDeviceControlViewModel
import com.landanex.device.newStructure.viewmodel.base.DeviceViewModelFactory
import org.json.JSONException
import java.lang.reflect.ParameterizedType

/**
 * T is the device-control interface and VM is the view model that owns it. Concrete subclasses
 * supply T so that getControlClassName can read it, and they can override the open handlers to
 * change what reaches the page.
 */
abstract class BaseDeviceNativeControlWebActivity<T : IBaseDeviceControl, VM : BaseDeviceControlViewModel<T>> : WebCommonBusinessActivity<VM>() {
    //设备蓝牙名称
    private var bluetoothName: String? = null

    /**
     * Read from the "deviceId" extra. initIntentData dereferences it with !!, so launching without
     * that extra throws.
     */
    private var deviceId: String? = null
    private var deviceType: String? = null
    /**
     * Defaults to 0 when the "jumpPage" extra is absent. The value is passed into the
     * InitProtocolMappingBean given to the view model.
     */
    private var jumpPage = 0
    /**
     * Taken from a parcelable list extra and may be null. It is handed to the view model
     * unchanged.
     */
    private var protocolList: List<FactoryProtocolBean>? = null
    /**
     * Overwritten on every getUrl call, so it holds the most recently built page address.
     */
    private var h5Url: String = ""

    //是否首次绑定
    private var isFirstBinding = false
    /**
     * Reset to 0 when an OTA download starts and updated only when a progress event is forwarded
     * to the page. It is set to -1 in onDestroy.
     */
    private var mLastOTAUpgradeProgress: Int = 0 //当前OTA进度

    //是否正在升级中
    private var isOtaUpgrade: Boolean = false

    /**
     * super runs first. The first-binding hook runs afterwards and only when the "isFirstBinding"
     * extra was true.
     */
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        if (isFirstBinding) {
            getFirstBindData()
        }
    }

    override fun createObserver() {
        // it.data is cast to ConnectionStatusBean and routed by connectState. Unknown and
        // disconnected codes share one handler, and any other code is dropped without a reply.
        mViewModel.connStateLiveData.observe(this) {
            val connectionStatusBean = it.data as ConnectionStatusBean
            val status = connectionStatusBean.connectState
            if (status == DeviceConnectStateCode.DEVICE_CODE_UNKNOWN_TYPE.key || status == DeviceConnectStateCode.DEVICE_CODE_DISCONNECTED.key) {
                //未知返回形状或者断连
                handleConnStateDisConnedLiveData(it)
            } else if (status == DeviceConnectStateCode.DEVICE_CODE_CONNECTING.key) {
                //设备连接中
                handleConnStateConningLiveData(it)
            } else if (status == DeviceConnectStateCode.DEVICE_CODE_CONNECTED.key) {
                //设备已连接
                handleConnStateConnedLiveData(it)
            }
        }
        //设备关机
        mViewModel.deviceShutDownLiveData.observe(this) { handleShutDownLiveData(it) }
        //设备充电状态
        mViewModel.deviceChargingStateLiveData.observe(this) { handleChargingStateLiveData(it) }
        //设备解绑
        mViewModel.liveDataUnbindDeviceResult.observe(this) {
            // On failure only a toast is shown. On success, jump page type 29 only calls setUnBind
            // and the activity stays open. Every other type cleans up the connection, answers the
            // page and finishes.
            if (it.isSuccess) {
                if (it.jumpPage == DeviceJumpPageType.JUMP_PAGE_TYPE_29.key) {//S7Watch 设备解绑
                    mViewModel.mDeviceControl?.setUnBind()
                } else {
                    val mDeviceControl: IBaseDeviceControl? = mViewModel.mDeviceControl
                    mDeviceControl?.apply {
                        // Pain-device controls first record a burial point marking Bluetooth
                        // turned off by the app because the user unbound it. updateRightNow sends
                        // it before the disconnect.
                        if (this is IBasePainDeviceControl) {
                            val hashMap: MutableMap<String, Any> = HashMap()
                            hashMap["actionId"] = DeviceBurialPointActionId.ACTION_BLUETOOTH_OFF.key
                            hashMap["changeType"] = "app"
                            hashMap["reason"] = BleDisconnectDeviceReasonType.USER_UNBIND_DEVICE.key
                            getDeviceBurialPointCollectManage()?.updateRightNow(hashMap)
                        }
                        // Runs for every control, pain or not, after the optional burial point.
                        disConnDevice(null)
                    }
                    // Clears the cached "new connected" MAC only when it belongs to the unbound
                    // device, so later lookups do not point at it.
                    var newBtMac = DeviceHelper.getCacheNewConnectedBluetoothMac()
                    if (newBtMac == it.deviceMac) {
                        DeviceHelper.setCacheNewConnectedBluetoothMac("")
                    }
                    // Prefers the MAC stored under the device id and falls back to the MAC in the
                    // unbind result when none is stored.
                    var deviceBtMac = DeviceHelper.getDeviceBtMac(it.deviceID ?: "")
                    if (TextUtils.isEmpty(deviceBtMac)) {
                        deviceBtMac = it.deviceMac
                    }
                    //蓝牙取消配对
                    if (!TextUtils.isEmpty(it.deviceID)) {
                        // Unpairing is skipped entirely when the result carries no device id, or
                        // when the manager knows no device for it.
                        val device = DeviceBusinessManager.getDeviceById(it.deviceID!!)
                        device?.unpair(deviceBtMac ?: "")
                    }
                    // 解绑成功，回调H5
                    val parent = CommBusinessDataParse("OperationCode_SetUnBind", hashMapOf("code" to 0))
                    // The page is told the unbind succeeded with code 0 before the activity
                    // finishes.
                    getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(parent))
                    finish()
                }
            } else {
                // Any unsuccessful unbind result only produces this toast, and the page gets no
                // callback from this observer.
                showToast(getString(R.string.exdevice_normal_2))
            }
        }
        //OTA升级进度
        mViewModel.otaUpgradeInfoLiveData.observe(this) { handleOtaUpgradeProgressLiveData(it) }
        //解绑设备
        mViewModel.deviceUnbindLiveData.observe(this) { handleUnbindLiveData(it) }
        // 异常操作
        mViewModel.handleExceptionLiveData.observe(this) { handleExceptionLiveData(it) }
        //查询设备蓝牙mac地址
        mViewModel.queryBtMacAddressLiveData.observe(this) { handleBtMacAddressLiveData(it) }
        //查询设备蓝牙状态
        mViewModel.queryBtStatusLiveData.observe(this) { handleBtStatusLiveData(it) }
        //查询蓝牙名称
        mViewModel.getBluetoothNameLiveData.observe(this) { handleBluetoothNameLiveData(it) }
        // The V2 name result is forwarded the same way as the first name query, through its own
        // overridable handler.
        mViewModel.getBluetoothNameV2LiveData.observe(this) { handleBluetoothNameV2LiveData(it) }
    }

    /**
     * 获取V层泛型T参数
     * 获取实现类类名
     */
    open fun getControlClassName(): String {
        // Assumes the runtime class extends this class directly with type arguments; otherwise
        // genericSuperclass is not a ParameterizedType and the cast fails. For example, "class
        // com.x.FooControl" is split on the space into "com.x.FooControl". An interface argument
        // prints as "interface ..." and is returned unchanged.
        val type = this.javaClass.genericSuperclass as ParameterizedType
        val typeStr = type.actualTypeArguments[0].toString()
        if (typeStr.startsWith("class")) { // 返回“class xxxx”形式时只截取实际类名
            return typeStr.split(" ")[1]
        }
        return typeStr
    }

    override fun isInvisibleUnEventBus(): Boolean {
        return false
    }

    /**
     * 是否注册EventBus
     */
    override fun isRegisterEventBus(): Boolean {
        // Registration is what makes receiveEvent receive the device events that drive every
        // LiveData observer.
        return true
    }

    /**
     * 设置是否禁用返回键
     */
    override fun isDisableGoBack(): Boolean {
        //OTA升级中禁止退出
        return isOtaUpgrade
    }

    /**
     * Must run before any page call, because mViewModel.init builds mDeviceControl from this
     * mapping and class name.
     */
    override fun initIntentData() {
        deviceId = intent.getStringExtra("deviceId")
        jumpPage = intent.getIntExtra("jumpPage", 0)
        deviceType = intent.getStringExtra("deviceType")
        bluetoothName = intent.getStringExtra("bluetoothName")
        protocolList = intent.getParcelableArrayListExtra("protocolList")
        h5Url = (intent.getStringExtra("h5Url") as String?).toString()
        isFirstBinding = intent.getBooleanExtra("isFirstBinding", false)
        // deviceId!! throws when the "deviceId" extra is missing.
        mViewModel.init(
            InitProtocolMappingBean(
                deviceId!!, protocolList, deviceType, jumpPage
            ), getControlClassName()
        )
        // Stays null when the manager does not know the device. In that case "getDeviceModuleIDs"
        // and "getUserDeviceInfo" send no reply.
        mViewModel.userDeviceBean = DeviceBusinessManager.getDeviceById(deviceId!!)?.getDeviceInfo()
    }

    // 初始化沉浸式
    override fun initImmersionBar() {
        // Uses the toolbar as the title bar, a white navigation bar and dark status-bar text and
        // navigation icons.
        ImmersionBar.with(this).titleBar(R.id.toolbar).fitsSystemWindows(false)
            .navigationBarColor(R.color.white)
            .statusBarDarkFont(true, 0.2f).navigationBarDarkIcon(true).init()
    }

    /**
     * Example: Bluetooth name "Pain Relief X" becomes "Pain_Relief_X", and app version "3.2.1" is
     * cut at the last dot to "3.2" and then becomes "3_2". The path is base +
     * "pain/Pain_Relief_X/3_2/#/?deviceIdFromService=<id>&deviceType=<type>". A version with no
     * dot is used whole.
     */
    override fun getUrl(): String? {
        val catagroyUrl = "https://app.vendor.example/h5/"
        val sourceName = bluetoothName?.replace(" ", "_")
        val versionName = AppUtils.getAppVersionName().substringBeforeLast(".").replace(".", "_")
        // The deviceFormClass segment chooses the page family, so subclasses override it rather
        // than this method.
        var url = catagroyUrl + deviceFormClass() + "/" + sourceName + "/" + versionName
        url += "/#/?"
        url += "deviceIdFromService=$deviceId"
        url += "&deviceType=$deviceType"
        // The built address is also stored so subclasses can read it through getH5Url.
        h5Url = url
        return h5Url
    }

    //用于区分H5地址使用哪一个
    open fun deviceFormClass(): String = "pain"


    /**
     * 首次绑定时调用，供子类重写
     */
    open fun getFirstBindData() {

    }

    /**
     * Every message type is handled here and then passed to super.jsImp. The early returns inside
     * the when (empty h5ToApp data, empty module ids, gotoDeviceList) leave jsImp and skip super.
     */
    override fun jsImp(content: Any) {
        if (content is ComWebViewBean) {
            val computebean = content as ComWebViewBean
            when (computebean.type) {
                "h5ToApp" -> {
                    if (StringUtils.isEmpty(computebean.data)) {
                        return
                    }
                    try {
                        // The data must be a JSON object with "functionCode" and an optional
                        // "data", and a missing data field becomes "". Any exception while parsing
                        // or handling is caught and printed, so the page gets no error reply.
                        val jsonObject = JSON.parseObject(computebean.data)
                        val functionCode = jsonObject.getString("functionCode")
                        val data = jsonObject.getString("data") ?: ""
                        handleH5ToAppControl(functionCode, data)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                "getDeviceModuleIDs" -> {
                    // Builds one H5FactoryProtocolBean per factory protocol entry, pairing entry i
                    // with module id i. Nothing is replied when the control, the device bean or
                    // the module-id list is missing.
                    val mDeviceControl = mViewModel.mDeviceControl
                    mDeviceControl?.let {
                        val deviceBean = mViewModel.userDeviceBean
                        if (null != deviceBean) {
                            if (CollectionUtils.isEmpty(it.getModuleIds())) {
                                return
                            }
                            // 按协议列表组装对应的moduleIds
                            val list = ArrayList<H5FactoryProtocolBean>()
                            // n only mirrors the loop index and is used to pick the module id for
                            // the same position.
                            var n = 0
                            deviceBean.factoryProtocolManagerList.forEachIndexed { index, factoryProtocolBean ->
                                n = index
                                val factoryProtocolBea = factoryProtocolBean as FactoryProtocolBean
                                val moduleIds = it.getModuleIds()[n] as String
                                val protocolVersion = factoryProtocolBea.protocolVersion
                                val protocolType = factoryProtocolBea.protocolType
                                val factoryName = factoryProtocolBea.factoryName
                                list.add(H5FactoryProtocolBean(moduleIds, protocolVersion, protocolType, factoryName))
                            }
                            val data: MutableMap<String, Any> = HashMap()
                            data["IDs"] = list
                            // The reply has the shape {"IDs": [...]} and goes to a dedicated
                            // callback function, not "appToH5".
                            getParentView()?.quickCallJs("getDeviceModuleIDsCallback", GsonUtils.toJson(data))
                        }
                    }
                }

                "gotoDeviceList" -> {
                    // Opens the main screen on the device tab. The return skips super.jsImp for
                    // this message.
                    RouteUtil.toMain(TabMenuType.TAB_MENU_TYPE_DEVICE.key)
                    return
                }

                "getUserDeviceInfo" -> {
                    // The whole device bean is serialised as the reply, and nothing is sent when
                    // it is null.
                    val deviceBean: UserPolymorphicDeviceBean? = mViewModel.userDeviceBean
                    if (null != deviceBean) getParentView()?.quickCallJs(
                        "getUserDeviceInfoCallback",
                        GsonUtils.toJson(deviceBean)
                    )
                }

                // 根据不同H5子页面广播码调用Native 方法
                "triggerEventWithFunctionCode" -> {
                    // For this type, data is a bare function code, not JSON, and a null becomes
                    // "".
                    handleAppToH5Control(computebean.data ?: "")
                }
            }
        }
        super.jsImp(content)
    }

    //处理App到H5 控制部分
    open fun handleAppToH5Control(functionCode: String) {
        // Answers page queries by function code; unknown codes are ignored. The connection-state
        // and pair cases reply immediately, while GetBtStatus sends no reply here.
        when (functionCode) {
            //连接状态
            "OperationCode_GetConnectionStatus" -> {
                val deviceStatus = mViewModel.mDeviceControl?.getConnectionStatus()
                val connectedKey = DeviceConnectStateCode.DEVICE_CODE_CONNECTED.key
                val connectingKey = DeviceConnectStateCode.DEVICE_CODE_CONNECTING.key
                // Example: the connected key maps to STATUS_CONNECTED and the connecting key to
                // STATUS_CONNECTING. Anything else, including a null from a missing control, maps
                // to STATUS_DISCONNECT.
                val deviceConnectStatus = when (deviceStatus) {
                    connectedKey -> H5ConnectionStatus.STATUS_CONNECTED
                    connectingKey -> H5ConnectionStatus.STATUS_CONNECTING
                    else -> H5ConnectionStatus.STATUS_DISCONNECT
                }
                // Without a device control the reply carries an empty device id.
                val bean = ConnectionStatusBean(
                    mViewModel.mDeviceControl?.getDeviceId() ?: "",
                    "0",
                    deviceConnectStatus.key,
                    0,
                    deviceConnectStatus.value
                )
                // The reply is wrapped with the same function code so the page can match it to its
                // request.
                val parent = CommBusinessDataParse(functionCode, bean)
                DevicePageLog.d("handleAppToH5Control-->" + GsonUtils.toJson(parent))
                getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(parent))
            }
            // 查询配对状态
            "OperationCode_GetPair" -> {
                val bean = mViewModel.mDeviceControl?.getDeviceInfo()
                // Requires both a control and device info; otherwise the !! throws. getPairStart
                // true is sent as 1 and false as 0.
                val scanning = mViewModel.mDeviceControl!!.getPairStart(bean!!.deviceMac)
                val parent = CommBusinessDataParse(functionCode, PairStartBean(if (scanning) 1 else 0))
                getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(parent))
            }
            // 获取蓝牙连接状态
            "OperationCode_GetBtStatus" -> {
                // Sends no reply itself. The page is answered only if a result reaches
                // queryBtStatusLiveData and its observer.
                mViewModel.mDeviceControl?.getBtStatus()
            }
        }
    }

    //处理H5 到App 控制部分
    @Throws(JSONException::class)
    open fun handleH5ToAppControl(functionCode: String, dataJson: String) {
        // Maps page commands to control calls, and unknown codes do nothing. Except for SetPair
        // and OTA, these cases send no direct reply; any answer arrives through the LiveData
        // observers.
        when (functionCode) { // 根据不同H5子页面广播码调用Native 方法
            "OperationCode_GetBluetoothName" -> {
                // The raw data JSON is passed through to the control unchanged.
                mViewModel.mDeviceControl?.getBluetoothName(dataJson)
            }
            // 获取设备蓝牙名字
            "OperationCode_GetBluetoothNameV2" -> {
                mViewModel.mDeviceControl?.getBluetoothNameV2(dataJson)
            }
            // OTA升级
            "OperationCode_OTA" -> {
                // The page's JSON becomes the bean that is reported back at every OTA stage.
                val upgradeInfoBean = GsonUtils.fromJson(dataJson, UpgradeProgressInfoBean::class.java)
                handleOtaUpgradeFileDownload(functionCode, upgradeInfoBean)
            }
            // 关闭设备
            "OperationCode_Shutdown" -> {
                mViewModel.mDeviceControl?.shutdown()
            }
            // 断开设备连接
            "OperationCode_disConnDevice" -> mViewModel.mDeviceControl?.disConnDevice(null)
            // 设备解绑
            "OperationCode_SetUnBind" -> {
                // Requires device info and a bound device for its MAC, since both are dereferenced
                // with !!. The outcome arrives through the unbind LiveData observers.
                val deviceInfo = mViewModel.mDeviceControl?.getDeviceInfo()
                val userDeviceBean = DeviceHelper.getBoundDevice(deviceInfo!!.deviceMac)
                mViewModel.unBindDevice(userDeviceBean!!, true)
            }
            // 开起蓝牙音频
            "OperationCode_BtConnect" -> {
                // If getPairStart reports true for the given MAC, the A2DP audio connection is
                // made directly; otherwise the device is paired first. A missing control makes
                // scanning null and the !! throws.
                val bean = GsonUtils.fromJson(dataJson, BtMacInfoBean::class.java)
                val mac = bean.macAddress.toString()
                val scanning = mViewModel.mDeviceControl?.getPairStart(mac)
                if (scanning!!) {
                    mViewModel.mDeviceControl?.connectA2dp(mac)
                } else {
                    mViewModel.mDeviceControl?.pair(mac)
                }
            }
            // 关闭蓝牙音频
            "OperationCode_BtDisconnect" -> {
                val bean = GsonUtils.fromJson(dataJson, BtMacInfoBean::class.java)
                val mac = bean.macAddress.toString()
                mViewModel.mDeviceControl?.unpair(mac)
            }
            // 重连
            "OperationCode_Reconnect" -> {
                // Reconnect and connDevice run the same call.
                mViewModel.mDeviceControl?.connDevice(null)
            }
            // 连接设备
            "OperationCode_connDevice" -> {
                mViewModel.mDeviceControl?.connDevice(null)
            }
            // 设备配对
            "OperationCode_SetPair" -> {
                // isPair 1 pairs the device's own MAC and any other value unpairs it. Code 0 is
                // replied at once without waiting for the pairing outcome.
                val bean = GsonUtils.fromJson(dataJson, PairStartBean::class.java)
                val deviceInfo = mViewModel.mDeviceControl?.getDeviceInfo()
                val mac = deviceInfo!!.deviceMac
                if (bean.isPair == 1) {
                    mViewModel.mDeviceControl?.pair(mac)
                } else {
                    mViewModel.mDeviceControl?.unpair(mac)
                }
                // 回调H5结果
                val result: MutableMap<String, Any> = HashMap()
                result["code"] = 0
                val parent = CommBusinessDataParse(functionCode, result)
                getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(parent))
            }
            // 查询蓝牙连接状态
            "OperationCode_GetBtStatus" -> {
                mViewModel.mDeviceControl?.getBtStatus()
            }
            // 查询设备蓝牙mac地址
            "OperationCode_GetBtMacAddress" -> {
                // The result reaches handleBtMacAddressLiveData, which stores a valid MAC and
                // forwards it.
                mViewModel.mDeviceControl?.getBtMacAddress()
            }
        }
    }


    /**
     * 处理设备固件Ota处理
     */
    open fun handleOtaUpgradeFileDownload(
        functionCode: String, bean: UpgradeProgressInfoBean
    ) {
        // Returns with no reply when the control has no device info. Otherwise it resets the
        // progress, tells the page the download state, downloads the firmware and then either
        // starts the upgrade or reports failure.
        val userPolymorphicDeviceBean = mViewModel.mDeviceControl?.getDeviceInfo()
        if (userPolymorphicDeviceBean == null) {
            return
        }

        mLastOTAUpgradeProgress = 0
        //开始OTA升级
        bean.result.stateCode = UpgradeStateType.STATE_TYPE_DOWNLOAD.code
        bean.result.stateMsg = UpgradeStateType.STATE_TYPE_DOWNLOAD.desc
        val parent = CommBusinessDataParse(functionCode, bean)
        getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(parent))
        // Jump page type 29 uses a fixed cache path. Other devices format the pain cache path with
        // the product generation name with its spaces removed, for example "Gen 2" becomes "Gen2".
        val s7DownloadOtaPath: String
        var isS7WatchJumpPage = false
        if (userPolymorphicDeviceBean.jumpPage == DeviceJumpPageType.JUMP_PAGE_TYPE_29.key) {//S7watch
            isS7WatchJumpPage = true
            s7DownloadOtaPath = DeviceOtaUtil.s7WatchCacheOtaPath
        } else {//其他设备
            s7DownloadOtaPath = String.format(DeviceOtaUtil.painCacheOtaPath, userPolymorphicDeviceBean.productGeneraVersionName?.replace(" ", ""))
        }
        DeviceOtaUtil.apply {
            // The callback receives the local file path, and a non-empty path counts as a
            // successful download.
            downloadOtaFile(s7DownloadOtaPath, bean.url, isS7WatchJumpPage) {
                //下载成功，等待设备升级中
                if (StringUtils.isNotEmpty(it)) {
                    // Set before the upgrade starts, so the back key is blocked and the screen
                    // stays on while the device is flashed.
                    isOtaUpgrade = true
                    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                    //设置状态，下载完成，开始升级
                    bean.filePath = it

                    //开始OTA升级
                    val devlControl = mViewModel.mDeviceControl
                    // The whole bean, now including filePath, is serialised and given to the
                    // control. Progress then returns through otaUpgradeInfoLiveData.
                    if (devlControl != null) {
                        devlControl.otaUpgrade(GsonUtils.toJson(bean))
                    }
                } else {
                    // On a failed download the flags are cleared, the page gets the upgrading-fail
                    // state, and an error report is uploaded, but only when userDeviceBean exists.
                    isOtaUpgrade = false
                    //下载失败
                    window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                    bean.result.stateCode = UpgradeStateType.STATE_TYPE_UPGRADING_FAIL.code
                    bean.result.stateMsg = UpgradeStateType.STATE_TYPE_UPGRADING_FAIL.desc
                    val parent = CommBusinessDataParse(functionCode, bean)
                    getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(parent))


                    val userDeviceBean = mViewModel.userDeviceBean
                    userDeviceBean?.let {
                        val productName = userDeviceBean.bluetoothName
                        val productVersion = userDeviceBean.deviceVersionInfo?.firmwareVersionInfo.toString()
                        val deviceInfo = BuriedErrorMsgUtils.getDeviceInfo(
                            userDeviceBean.bluetoothName,
                            userDeviceBean.deviceMac,
                            2,
                            userDeviceBean.jumpPage.toString(),
                            userDeviceBean.deviceClass,
                            userDeviceBean.deviceSn,
                            userDeviceBean.deviceType.toString(),
                            userDeviceBean.brandCategoryName,
                            userDeviceBean.productGeneraVersionName
                        )


                        // These two texts go into the uploaded firmware-update error report
                        // together with the error-type code.
                        val noteMsg = "固件文件下载失败"
                        val note = BuriedErrorMsgUtils.printMethodPath() + "：" + BuriedErrorMsgType.TYPE_ERROR_10031.desc

                        BuriedErrorMsgUtils.uploadFirmwareUpdateErrorMsg(
                            productName, productVersion, deviceInfo, BuriedErrorMsgType.TYPE_ERROR_10031.type.toString(), noteMsg, note
                        )
                    }
                }
            }
        }
    }

    //处理App到H5 设备连接状态
    open fun handleConnStateDisConnedLiveData(it: CommBusinessDataParse<ConnectionStatusBean>?) {
        // Forwards the connection bean unchanged. Subclasses override this to react to a
        // disconnect.
        getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(it))
    }

    //处理App到H5 设备连接状态
    open fun handleConnStateConningLiveData(it: CommBusinessDataParse<ConnectionStatusBean>?) {
        // Forwards the connecting state unchanged, as an override point for subclasses.
        getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(it))
    }

    //处理App到H5 设备连接状态
    open fun handleConnStateConnedLiveData(it: CommBusinessDataParse<ConnectionStatusBean>?) {
        // Forwards the connected state unchanged, as an override point for subclasses.
        getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(it))
    }

    //解绑设备
    open fun handleUnbindLiveData(it: CommonDataEvent<AboutDeviceInfoBean>?) {
        // The page gets code 0 or -1 before the toast. A null event throws on it!!. Only on
        // success is the device disconnected and the activity finished.
        val parent = CommBusinessDataParse("OperationCode_SetUnBind", hashMapOf("code" to if (it!!.isSuccess) 0 else -1))
        getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(parent))
        if (it.isSuccess) {
            showToast(getString(R.string.exdevice_normal_1))
            mViewModel.mDeviceControl?.disConnDevice(null)
            finish()
        } else {
            showToast(getString(R.string.exdevice_normal_2))
        }
    }

    //OTA升级进度
    open fun handleOtaUpgradeProgressLiveData(it: CommonDataEvent<UpgradeProgressInfoBean>?) {
        // Events without data are ignored. A fail state uploads an error report that includes the
        // last forwarded progress. Success and fail both end the upgrade state. Progress that
        // repeats the last forwarded value is dropped unless the state is terminal.
        if (it!!.data == null) {
            return
        }

        if (it!!.data!!.data.result.stateCode == UpgradeStateType.STATE_TYPE_UPGRADING_FAIL.code) {
            val userDeviceBean = mViewModel.userDeviceBean
            userDeviceBean?.let {
                // mLastOTAUpgradeProgress here is still the value forwarded before this event,
                // because it is only updated further down.
                val errorPlusErrorCode = "OTA Upgrade error${BuriedErrorMsgType.TYPE_ERROR_10047.desc}" + " :Progress= $mLastOTAUpgradeProgress"

                BuriedErrorMsgUtils.uploadS7OTADataErrorMsg(
                    BuriedErrorMsgType.TYPE_ERROR_10047.type,
                    errorPlusErrorCode,
                    BuriedErrorMsgUtils.printMethodPath() + "：" + BuriedErrorMsgType.TYPE_ERROR_10047.desc,
                    userDeviceBean.bluetoothName,
                    BuriedErrorMsgUtils.getDeviceInfo(
                        userDeviceBean.bluetoothName,
                        userDeviceBean.deviceMac,
                        0,
                        userDeviceBean.jumpPage.toString(),
                        userDeviceBean.deviceClass,
                        userDeviceBean.deviceSn,
                        userDeviceBean.deviceType.toString(),
                        userDeviceBean.brandCategoryName,
                        userDeviceBean.productGeneraVersionName
                    )
                )
            }
        }

        //成功和失败都清楚flag 和改变状态
        if (it!!.data!!.data.result.stateCode == UpgradeStateType.STATE_TYPE_UPGRADING_SUCCESS.code) {
            //成功
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            // Clearing the flag re-enables the back key after a successful upgrade.
            isOtaUpgrade = false
        } else if (it!!.data!!.data.result.stateCode == UpgradeStateType.STATE_TYPE_UPGRADING_FAIL.code) {
            //失败
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            isOtaUpgrade = false
        }

        val lastProgress = mLastOTAUpgradeProgress
        val currentProgress = it.data!!.data.progress.progressInt
        // Example: last 40, event 40 while upgrading is dropped; 40 with fail is forwarded; 41 is
        // forwarded and becomes the new last value.
        if (lastProgress == currentProgress && it!!.data!!.data.result.stateCode != UpgradeStateType.STATE_TYPE_UPGRADING_SUCCESS.code && it!!.data!!.data.result.stateCode != UpgradeStateType.STATE_TYPE_UPGRADING_FAIL.code) {
            return
        }
        DevicePageLog.d("EVENT_CODE_OTA_UPGRADE===>mLastOTAUpgradeProgress=${lastProgress}")
        mLastOTAUpgradeProgress = currentProgress
        // Forwards the whole wrapper in it.data, not just the inner progress bean.
        getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(it.data))
    }

    //关机
    open fun handleShutDownLiveData(it: CommonDataEvent<ShutDownCommonBean>?) {
        // The shutdown payload is forwarded as-is, and a null event throws on it!!.
        getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(it!!.data))
    }

    //设备充电状态
    open fun handleChargingStateLiveData(it: CommonDataEvent<SetStateCommonBean>?) {
        // The charging-state payload is forwarded unchanged.
        getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(it!!.data))
    }

    //设备蓝牙状态
    open fun handleBtStatusLiveData(it: CommonDataEvent<BtStatusInfoBean>?) {
        // Answers the Bluetooth status query that handleAppToH5Control and handleH5ToAppControl
        // start.
        getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(it!!.data))
    }

    //设备蓝牙Mac地址
    open fun handleBtMacAddressLiveData(it: CommonDataEvent<BtMacInfoBean>?) {
        // A non-empty, validly formatted MAC is stored upper-cased under the event's device id,
        // for example "aa:bb:cc:dd:ee:ff" becomes "AA:BB:CC:DD:EE:FF". The page gets the data
        // whether or not it was stored.
        val secondDeviceMacAddress = it!!.data!!.data.macAddress
        if (StringUtils.isNotEmpty(secondDeviceMacAddress) && RegexUtils.isValidMacAddress(secondDeviceMacAddress!!)) {
            DeviceHelper.setDeviceBtMac(
                it.deviceId, secondDeviceMacAddress.uppercase()
            )
        }
        getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(it.data))
    }

    //异常处理
    open fun handleExceptionLiveData(it: CommonDataEvent<String>?) {
        // Only OTA exceptions are handled: the upgrade state and screen flag are cleared and a
        // synthetic OTA result is sent to the page. Exceptions for other function codes are
        // ignored.
        if (it?.functionCode == "OperationCode_OTA") {
            isOtaUpgrade = false
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            val upgradeProgressInfoBean = UpgradeProgressInfoBean()
            val resultInfo = ResultInfo()
            // A missing error code is reported as -1.
            resultInfo.errorCode = it!!.errorCode ?: -1
            resultInfo.stateCode = 4
            upgradeProgressInfoBean.result = resultInfo
            val upgradeInfoBean = CommBusinessDataParse("OperationCode_OTA", upgradeProgressInfoBean)
            DevicePageLog.d("handleExceptionLiveData===>OTA_UPDATE:" + GsonUtils.toJson(upgradeInfoBean))
            getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(upgradeInfoBean))
        }
    }

    //查询蓝牙名称
    open fun handleBluetoothNameLiveData(it: CommonDataEvent<DeviceNameBean>?) {
        // The first name-query result is forwarded unchanged.
        getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(it!!.data))
    }

    open fun handleBluetoothNameV2LiveData(it: CommonDataEvent<DeviceNameBean>?) {
        getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(it!!.data))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Set after super.onDestroy, so it no longer matches any real progress value.
        mLastOTAUpgradeProgress = -1
    }

    /**
     * Only the listed event types are considered, and only while a device control exists.
     */
    override fun receiveEvent(event: MessageEvent) {
        if (event.data != null) {
            if (event.data is CommonDataEvent<*> || event.data is BluetoothStatusBean || event.data is CommonDeviceStaticInfoDataEvent<*> || event.data is BaseDeviceBusinessEvent || event.data is DeviceHandleExceptionDataEvent || event.data is ConnectionStatusDataEvent) {
                val mDeviceControl = mViewModel.mDeviceControl
                mDeviceControl?.let { devModel ->
                    var deviceId = ""
                    // A BOND_NONE Bluetooth status immediately tells the page the device is not
                    // paired. No device-id check is made, and deviceId stays "", so this event is
                    // never dispatched to the view model.
                    if (event.data is BluetoothStatusBean) {
                        val btStatusBean: BluetoothStatusBean = event.data
                        when (btStatusBean.bleStatus) {
                            MyBluetoothStatus.BOND_NONE -> {
                                val parent = CommBusinessDataParse("OperationCode_GetPair", PairStartBean(0))
                                getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(parent))
                            }

                            else -> {

                            }
                        }
                    } else if (event.data is CommonDataEvent<*>) {
                        deviceId = event.data.deviceId
                    } else if (event.data is ConnectionStatusDataEvent) {
                        deviceId = event.data.deviceId
                    } else if (event.data is BaseDeviceBusinessEvent) {
                        deviceId = event.data.deviceId
                    } else if (event.data is CommonDeviceStaticInfoDataEvent<*>) {
                        deviceId = event.data.deviceId
                    }
                    // Events with an empty device id are dropped. Only events for this activity's
                    // own device reach the view model, which turns them into the LiveData handled
                    // above.
                    if (!StringUtils.isEmpty(deviceId)) {
                        //同一个设备id才进行事件处理
                        if (deviceId == mDeviceControl.getDeviceId()) {
                            mViewModel.handleAndDispatchEvent(event)
                        }
                    }
                }
            }
        }
    }

    ///region 获取和设置参数函数处理
    protected fun getDeviceId_2(): String? {
        // These protected accessors let subclasses read and replace the launch values stored by
        // initIntentData.
        return deviceId
    }

    protected fun setDeviceId_2(deviceId: String?) {
        this.deviceId = deviceId
    }

    protected fun getDeviceType(): String? {
        return deviceType
    }

    protected fun setDeviceType(deviceType: String?) {
        this.deviceType = deviceType
    }

    protected fun getJumpPage(): Int {
        return jumpPage
    }

    protected fun setJumpPage(jumpPage: Int) {
        this.jumpPage = jumpPage
    }

    protected fun getProtocolList(): List<FactoryProtocolBean>? {
        return protocolList
    }

    protected fun setProtocolList(protocolList: List<FactoryProtocolBean>?) {
        this.protocolList = protocolList
    }

    protected fun getH5Url(): String {
        return h5Url
    }

    protected fun setH5Url(h5Url: String) {
        this.h5Url = h5Url
    }

    /**
     * 处理设备关机和断开连接，更新新增关机运行状态
     */
    protected fun handleShutDownStatus(deviceId: String?) {
        // When the device is cached as connected, its run gears are zeroed and it is marked shut
        // down and disconnected. isRefToNet is set even when no device was found.
        val deviceBean = DeviceHelper.getConnectDevice(deviceId)
        deviceBean?.apply {
            val runParams = this.deviceRunParamsInDTO
            // 清空运行参数
            runParams?.pulseGear = 0
            runParams?.vibrationGear = 0
            runParams?.infraredGear = 0
            runParams?.temperaturePattern = 0
            runParams?.auxiliaryHeatingGear = 0
            this.runState = WearConstants.RunState.SHUTDOWN_RUN_STATUS
            this.connectState = WearConstants.ConnectState.DISCONNECT
        }
        DeviceHelper.isRefToNet = true
    }

    /**
     * The view model is requested under the base view-model class and cast to VM. The concrete
     * instance comes from DeviceViewModelFactory for T.
     */
    override fun createViewModel(): VM {
        return ViewModelProvider(
            this, DeviceViewModelFactory<T>()
        )[BaseDeviceControlViewModel::class.java] as VM
    }
}
