/*
 * Hosts a device's H5 control page in a web view and relays messages between that page and a
 * device control object held by the view model. initIntentData reads the device id, type, protocol
 * list and h5Url extras, initialises the view model with the protocol mapping and the generic
 * control class name, then looks up the Bluetooth name; getUrl needs that name and the id, so it
 * only builds a complete address after initIntentData. Calls from the page arrive in jsImp and are
 * routed by type: commands go to handleH5ToAppControl and queries to handleAppToH5Control. Many
 * device replies come back later as event-bus events in receiveEvent, and every answer to the page
 * goes through quickCallJs as JSON. The OTA fields are shared between the command handler and
 * receiveEvent: isOtaUpgrade blocks back navigation, and mLastOTAUpgradeProgress limits how often
 * progress is pushed.
 */
package com.landanex.device.newStructure.activity.base

import android.content.Intent
import android.text.TextUtils
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.AppUtils
import com.gyf.immersionbar.ImmersionBar
import com.landanex.business.activity.WebCommonBusinessActivity
import com.landanex.business.constants.BusinessConstants
import com.landanex.business.enums.TabMenuType
import com.landanex.business.enums.UpgradeStateType
import com.landanex.business.utils.HuaweiObsUtils
import com.landanex.common.aroute.RouteUtil
import com.landanex.common.bean.BluetoothStatusBean
import com.landanex.common.bean.ComWebViewBean
import com.landanex.common.bean.FactoryProtocolBean
import com.landanex.common.bean.H5DownloadBean
import com.landanex.common.bean.H5DownloadBeanCallback
import com.landanex.common.bean.MessageEvent
import com.landanex.common.enums.DeviceJumpPageType
import com.landanex.common.enums.MessageEventCode
import com.landanex.common.enums.MyBluetoothStatus
import com.landanex.common.utils.CommonLogUtil
import com.landanex.common.utils.DialogUtils
import com.landanex.common.utils.GsonUtils
import com.landanex.common.utils.StringUtils
import com.landanex.common.widget.dialog.IDialog
import com.landanex.common.widget.dialog.viewhoder.DefaultDialogTipViewHoder
import com.landanex.device.R
import com.landanex.device.gather.enums.BuriedErrorMsgType
import com.landanex.device.gather.util.BuriedErrorMsgUtils
import com.landanex.device.massager.bean.DeviceUnbindBean
import com.landanex.device.massager.devices.DeviceHelper
import com.landanex.device.module.conversiondata.business.device.bean.InitProtocolMappingBean
import com.landanex.device.module.conversiondata.business.device.bean.PairStartBean
import com.landanex.device.module.conversiondata.business.device.business.inter.IBaseDeviceControl
import com.landanex.device.module.conversiondata.business.device.enums.H5ConnectionStatus
import com.landanex.device.module.conversiondata.business.device.event.base.CommonDataEvent
import com.landanex.device.module.conversiondata.business.device.event.base.CommonDeviceStaticInfoDataEvent
import com.landanex.device.module.conversiondata.business.device.manager.DeviceBusinessManager
import com.landanex.device.module.conversiondata.business.device.util.DeviceOtaUtil
import com.landanex.device.module.conversiondata.dataConversion.bean.CommBusinessDataParse
import com.landanex.device.module.conversiondata.dataConversion.bean.ConnectionStatusBean
import com.landanex.device.module.conversiondata.dataConversion.bean.UpgradeProgressInfoBean
import com.landanex.device.module.conversiondata.dataConversion.enums.DeviceConnectStateCode
import com.landanex.device.newStructure.util.DevicePageLog
import com.landanex.device.newStructure.viewmodel.base.BaseDeviceControlViewModel
import com.landanex.device.newStructure.viewmodel.base.DeviceViewModelFactory
import java.lang.reflect.ParameterizedType

/**
 * 1、设备的 H5 容器页
 * 2、解耦：通过子类重写 deviceFormClass() 控制 H5 URL 中的设备形态路径
 * 3、子类需要根据不同的设备，有不同的 app与H5收发指令交互
 * 4、该容器仅提供基础的收发指令
 */
abstract class BaseDeviceControlWebActivity<T : IBaseDeviceControl> : WebCommonBusinessActivity<BaseDeviceControlViewModel<T>>() {

    /**
     * Read from the intent and dereferenced with !! in initIntentData, so a launch without a
     * "deviceId" extra throws there.
     */
    protected var deviceId: String? = null
    /**
     * Comes from the stored device info, not the intent; getUrl puts it into the URL path after
     * replacing spaces with underscores.
     */
    protected  var bluetoothName: String? = null
    protected var deviceType: String? = null
    /**
     * initIntentData sets this from the "h5Url" extra, and getUrl overwrites it later. Calling
     * toString on a null String? gives the text "null", so a missing extra is stored as that text.
     */
    protected var h5Url :String=""

    //获取子类中的泛型
    open fun getControlClassName(): String {
        // Reads the type argument given to this class by the direct subclass. A subclass that does
        // not pass a concrete type argument directly makes this cast throw ClassCastException.
        val type = javaClass.genericSuperclass as ParameterizedType
        val toString = type.actualTypeArguments[0].toString()
        // A Class prints as "class a.b.Control", which splits to "a.b.Control". An interface
        // prints as "interface a.b.Control", which does not match the prefix and is returned
        // unchanged.
        if (toString.startsWith("class")) {
            return toString.split(" ")[1]
        }
        return toString
    }

    /**
     * Passed once to the view model's protocol mapping; it stays null when the intent has no
     * "protocolList" extra.
     */
    private var protocolList: List<FactoryProtocolBean>? = null

    override fun getUrl(): String? {
        // For example, form "wear", Bluetooth name "Watch S7" and app version "2.3.1" give the
        // path "/h5/wear/Watch_S7/2_3/", because only the last version segment is dropped. A null
        // name or id is written into the address as the text "null".
        val prefix = deviceFormClass()
        val bluetoothName = bluetoothName?.replace(" ", "_")
        val appVersion = AppUtils.getAppVersionName()
            .substringBeforeLast(".")
            .replace(".", "_")

        h5Url= "https://app.devicehub.example/h5/$prefix/$bluetoothName/$appVersion/#/?deviceIdFromService=$deviceId&deviceType=$deviceType"
        return h5Url
    }

    /**
     * Default first path segment of the H5 address; subclasses return their own device form.
     */
    open fun deviceFormClass(): String{
        return "wear"
    }
    override fun initIntentData() {
        deviceId = intent.getStringExtra("deviceId")
        deviceType = intent.getStringExtra("deviceType")
        // The list extra is cast to a nullable List, so a missing extra leaves protocolList null
        // instead of failing.
        protocolList =
            intent.getParcelableArrayListExtra<FactoryProtocolBean>("protocolList") as List<FactoryProtocolBean>?
        h5Url=(intent.getStringExtra("h5Url") as String?).toString()
        //1、初始化数据协议
        mViewModel.init(InitProtocolMappingBean(deviceId!!,protocolList),getControlClassName())

        //2、获取蓝牙名称
        val device = DeviceBusinessManager.getDeviceById(deviceId!!)
        // An id that DeviceBusinessManager does not know gives a null device, and so a null name.
        bluetoothName = device?.getDeviceInfo()?.bluetoothName
        if (StringUtils.isEmpty(bluetoothName)) {
            // The page path depends on the Bluetooth name, so the page is closed when no name is
            // available.
            finish()
        }
    }

    /**
     * Only a failed parse of "h5ToApp" sets isJsImp, and that is the only case that skips
     * super.jsImp. "gotoDeviceList", "downloadData" and empty "h5ToApp" data return early.
     * Successful "h5ToApp", "triggerEventWithFunctionCode" and unknown types still reach
     * super.jsImp.
     */
    override fun jsImp(content: Any) {
        var isJsImp = false
        if (content is ComWebViewBean) {
            when (content.type) {
                //返回设备列表页
                "gotoDeviceList" -> {
                    CommonLogUtil.d("H5跳转回设备页面")
                    // Returns to the main screen with the device tab selected.
                    RouteUtil.toMainByTag(TabMenuType.TAB_MENU_TYPE_DEVICE.key, "H5跳转回设备页面")
                    return
                }
                //接收来自H5的设备操作指令
                "h5ToApp" -> {
                    // An empty command is dropped and is not passed on to super.jsImp.
                    if (TextUtils.isEmpty(content.data)) {
                        return
                    }

                    try {
                        // The expected payload is {"functionCode": ..., "data": ...}. Both fields
                        // are read as strings, so a nested data object reaches the handler as JSON
                        // text.
                        var fObj = JSON.parseObject(content.data)
                        var functionCode = fObj.getString("functionCode")
                        var data = fObj.getString("data")

                        // Both arguments are non-null Kotlin parameters. A missing key therefore
                        // fails the null check inside this try and ends up in the catch below.
                        handleH5ToAppControl(functionCode,data)
                    } catch (e: Exception) {
                        // Marks the parse failure so that super.jsImp is skipped below.
                        isJsImp = true
                        e.printStackTrace();
                    }
                }

                //H5请求app回传设备数据，参数为functionCode
                "triggerEventWithFunctionCode" -> {
                    // Here the data itself is the function code, for example
                    // "OperationCode_GetBatteryInfo".
                    handleAppToH5Control(content.data ?: "")
                }

                // h5请求下载文件内容
                "downloadData" -> {
                    // Runs the download on an IO thread; the result comes back through the
                    // "downloadDataCallback" JS function.
                    getJsDataByUrl(content.data)
                    return
                }
            }

        }
        if(!isJsImp) {
            super.jsImp(content)
        }


    }


    /**
     * h5发送过来的设备控制指令
     * 参数：functionCode  +  json参数
     */
    open fun handleH5ToAppControl(functionCode: String, dataJson: String) {
        // Function codes that have no branch here are ignored. Subclasses can override this method
        // to add their own codes.
        when (functionCode) {
            "OperationCode_OTA" -> {
                // OTA needs both the control and its device info; without either the request is
                // dropped silently.
                val iBaseDeviceControl = mViewModel.mDeviceControl?: return
                val mWatchInfo = iBaseDeviceControl.getDeviceInfo()?: return

                val upgradeInfoBean = GsonUtils.fromJson(dataJson, UpgradeProgressInfoBean::class.java)
                // Resetting to -1 ensures the first progress event of this run is always forwarded
                // by receiveEvent.
                mLastOTAUpgradeProgress=-1

                // The page is told the DOWNLOAD state first, before the firmware file is fetched.
                upgradeInfoBean.result.stateCode=UpgradeStateType.STATE_TYPE_DOWNLOAD.code
                upgradeInfoBean.result.stateMsg= UpgradeStateType.STATE_TYPE_DOWNLOAD.desc

                val commBusinessDataParse = CommBusinessDataParse(functionCode, upgradeInfoBean)

                getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(commBusinessDataParse));
                var isS7Ota = false
                // Devices with jump page type 29 use the fixed S7 cache path and the S7 download
                // mode. Other devices get a folder per product with spaces removed, for example
                // "Pain Pro" becomes PAIN_OTA_FILE_PATH + "PainPro/".
                val filePath = if (mWatchInfo.jumpPage==DeviceJumpPageType.JUMP_PAGE_TYPE_29.key) {
                    isS7Ota = true
                    BusinessConstants.CachePathExtra.S7_WATCH_FILE_PATH
                }else{
                    BusinessConstants.CachePathExtra.PAIN_OTA_FILE_PATH + mWatchInfo.productGeneraVersionName?.replace(" ","")+"/"
                }
                // The callback receives the local file path; an empty path means the download
                // failed.
                DeviceOtaUtil.downloadOtaFile(
                    filePath,
                    upgradeInfoBean.url,
                    isS7Ota
                ) { filePath->
                    if (StringUtils.isNotEmpty(filePath)) {
                        // While isOtaUpgrade is true, isDisableGoBack blocks leaving the page, and
                        // the screen stays on. Both stay in effect until receiveEvent sees a
                        // success or fail state.
                        this.isOtaUpgrade = true
                        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                        upgradeInfoBean.result.stateCode= UpgradeStateType.STATE_TYPE_UPGRADING.code
                        upgradeInfoBean.result.stateMsg= UpgradeStateType.STATE_TYPE_UPGRADING.desc

                        val parse = CommBusinessDataParse(functionCode, upgradeInfoBean)

                        getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(parse));
                        // The local path is added to the same bean that the page sent, and the
                        // bean is handed to the control as JSON.
                        upgradeInfoBean.filePath = filePath
                        mViewModel.mDeviceControl?.otaUpgrade(
                            GsonUtils.toJson(upgradeInfoBean)
                        )

                    }else{
                        // A failed download is reported to the page as UPGRADING_FAIL directly;
                        // the device is never asked to upgrade.
                        isOtaUpgrade = false
                        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

                        upgradeInfoBean.result.stateCode= UpgradeStateType.STATE_TYPE_UPGRADING_FAIL.code
                        upgradeInfoBean.result.stateMsg= UpgradeStateType.STATE_TYPE_UPGRADING_FAIL.desc

                        val parse = CommBusinessDataParse(functionCode, upgradeInfoBean)

                        getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(parse));

                    }

                }

            }

            "OperationCode_Shutdown" -> {
                mViewModel.mDeviceControl?: return
                // Shuts down the device; the page gets no reply from this branch.
                mViewModel.mDeviceControl?.shutdown()
            }
            "OperationCode_connDevice" -> {
                val iBaseDeviceControl = mViewModel.mDeviceControl?: return
                // Reconnect below goes the same way, calling connDevice with a null argument.
                iBaseDeviceControl.connDevice(null)
            }
            "OperationCode_disConnDevice" -> {
                val iBaseDeviceControl = mViewModel.mDeviceControl?: return
                iBaseDeviceControl.disConnDevice(null)
            }
            "OperationCode_Reconnect"-> {
                mViewModel.mDeviceControl?: return
                // Same call as "OperationCode_connDevice".
                mViewModel.mDeviceControl?.connDevice(null)
            }

            "OperationCode_SetPair" -> {
                // isPair equal to 1 pairs the device; any other value unpairs it.
                val pairStartBean =
                    GsonUtils.fromJson<PairStartBean>(dataJson, PairStartBean::class.java)
                // The !! throws when there is no control or no device info; here the exception is
                // not caught as it is in the OTA branch.
                val deviceMac = mViewModel.mDeviceControl?.getDeviceInfo()!!.deviceMac
                if (pairStartBean.isPair == 1) {
                    mViewModel.mDeviceControl?.pair(deviceMac)
                } else {
                    mViewModel.mDeviceControl?.unpair(deviceMac)
                }
                // Code 0 is sent back right away, whatever the pairing result. The actual bond
                // state reaches the page later as "OperationCode_GetPair" through
                // EVENT_CODE_BLUETOOTH_STATUS.
                val parse = HashMap<String, Number>()
                parse["code"] = 0
                val commBusinessDataParse = CommBusinessDataParse(functionCode, parse)

                getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(commBusinessDataParse))

            }


            "OperationCode_SetUnBind" -> {
                // Unbinding takes three steps: the view model unbinds the record here,
                // createObserver then calls setUnBind on the control, and the
                // EVENT_CODE_SET_UNBIND event replies to the page and closes the activity.
                val deviceMac = mViewModel.mDeviceControl?.getDeviceInfo()!!.deviceMac
                val bduid = DeviceHelper.getBoundDevice(deviceMac)
                // The !! throws if DeviceHelper finds no bound record for this MAC address.
                mViewModel.unBindDevice(bduid!!,true)
            }

        }

    }

    /**
     * Last progress percentage pushed to the page; -1 means nothing has been pushed yet in this
     * run.
     */
    private var mLastOTAUpgradeProgress = -1L
    private var isOtaUpgrade = false

    override fun isInvisibleUnEventBus(): Boolean {
        return false
    }
    //收到app设备模块发送的主动指令
    override fun receiveEvent(event: MessageEvent) {
        // The base handling runs first, then the device replies below are turned into appToH5
        // calls.
        super.receiveEvent(event)
        if (event.code == MessageEventCode.EVENT_CODE_GET_DEVICE_STATIC_INFO.code) {
            // Each branch casts event.data to the type its event code carries; a different type
            // throws ClassCastException.
            val returnBean = event.data as CommonDeviceStaticInfoDataEvent<*>
            getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(returnBean.data))

            DevicePageLog.d("DEVICE_STATIC_INFO==>${GsonUtils.toJson(returnBean.data)}")

        } else if (event.code == MessageEventCode.EVENT_CODE_GET_BATTERY_INFO.code) {
            val returnBean = event.data as CommonDataEvent<*>
            getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(returnBean.data))

        } else if (event.code == MessageEventCode.EVENT_CODE_GET_VERSION_INFO.code) {
            val returnBean = event.data as CommonDataEvent<*>
            getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(returnBean.data))

        }else if (event.code == MessageEventCode.EVENT_CODE_OTA_UPGRADE.code){
            val returnBean = event.data as CommonDataEvent<*>
            // An OTA event without data is ignored, so the keep-screen-on and back-block state
            // stays unchanged.
            val dataParse = returnBean.data?: return
            val data = dataParse.data as UpgradeProgressInfoBean
            if (data.result.stateCode==UpgradeStateType.STATE_TYPE_UPGRADING_FAIL.code) {
                val userDeviceBean = mViewModel.userDeviceBean
                if (userDeviceBean != null) {
                    // A failed upgrade is reported together with the last percentage pushed, which
                    // shows where the upgrade stopped.
                    BuriedErrorMsgUtils.uploadS7OTADataErrorMsg(
                        BuriedErrorMsgType.TYPE_ERROR_10047.type,
                        "OTA Upgrade error" + BuriedErrorMsgType.TYPE_ERROR_10047.desc + " :Progress= $mLastOTAUpgradeProgress",
                        "${BuriedErrorMsgUtils.printMethodPath()}：${BuriedErrorMsgType.TYPE_ERROR_10047.desc}",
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

            // Only the success and fail states end the OTA mode; other states leave the screen on
            // and back navigation blocked.
            if (data.result.stateCode==UpgradeStateType.STATE_TYPE_UPGRADING_SUCCESS.code) {
                //升级成功
                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                this.isOtaUpgrade=false
            }else if (data.result.stateCode==UpgradeStateType.STATE_TYPE_UPGRADING_FAIL.code) {
                //升级失败
                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                this.isOtaUpgrade=false
            }
            val lastProgress = mLastOTAUpgradeProgress

            // Worked example: index 37 of count 200 gives 18.5, truncated to 18. A count of 0
            // gives Infinity or NaN, which become Long.MAX_VALUE or 0. A missing progress makes
            // the !! throw.
            val progress = (data.progress!!.index * 1.0f / (data.progress!!.count * 1.0f) * 100).toLong()
            // Events are pushed only when the whole percentage changes, or on success or failure.
            // For example, 36/200 and 37/200 both give 18, so the second is skipped, while 38/200
            // gives 19 and is pushed.
            if (lastProgress!=progress
                || data.result.stateCode==UpgradeStateType.STATE_TYPE_UPGRADING_SUCCESS.code
                || data.result.stateCode==UpgradeStateType.STATE_TYPE_UPGRADING_FAIL.code) {
                CommonLogUtil.d("EVENT_CODE_OTA_UPGRADE===>mLastOTAUpgradeProgress=$lastProgress")

                mLastOTAUpgradeProgress = progress
                // The whole event payload is forwarded, not only the percentage.
                getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(returnBean.data))

            }

        }else if (event.code == MessageEventCode.EVENT_CODE_SET_UNBIND.code) {
            val returnBean = event.data as CommonDataEvent<*>
            val parse = HashMap<String, Number>()
            // The result is sent to the page as code 0 for success and -1 for failure.
            if (returnBean.isSuccess) {
                parse["code"] = 0
            } else {
                parse["code"] = -1
            }

            val commBusinessDataParse =
                CommBusinessDataParse("OperationCode_SetUnBind", parse)

            getParentView()?.quickCallJs(
                "appToH5", GsonUtils.toJson(commBusinessDataParse)
            )
            // The toast and finish happen whatever the result, so the page closes after every
            // unbind reply.
            showToast(getString(R.string.exdevice_normal_1))
            finish()
        }else if (event.code == MessageEventCode.EVENT_CODE_BLUETOOTH_STATUS.code) {
            val dynamicBean = event.data as BluetoothStatusBean
            // Only BOND_NONE and BOND_BONDED are pushed to the page; any other Bluetooth status is
            // ignored.
            when (dynamicBean.bleStatus) {
                MyBluetoothStatus.BOND_NONE -> {
                    // The push uses the "OperationCode_GetPair" code, so the page handles it the
                    // same way as its own pairing query.
                    val pairStartBean = PairStartBean(0)
                    val commBusinessDataParse = CommBusinessDataParse(
                        "OperationCode_GetPair",
                        pairStartBean
                    )
                    getParentView()?.quickCallJs(
                        "appToH5", GsonUtils.toJson(commBusinessDataParse)
                    )
                }

                MyBluetoothStatus.BOND_BONDED -> {
                    val pairStartBean = PairStartBean(1)
                    val commBusinessDataParse = CommBusinessDataParse(
                        "OperationCode_GetPair",
                        pairStartBean
                    )
                    getParentView()?.quickCallJs(
                        "appToH5", GsonUtils.toJson(commBusinessDataParse)
                    )
                }
            }
        }

    }
    override fun createObserver() {
        // On success the device itself is told to unbind, and its reply arrives as
        // EVENT_CODE_SET_UNBIND. On failure only a toast is shown and the page gets no reply.
        mViewModel.liveDataUnbindDeviceResult.observe(this) { booleanEvent: DeviceUnbindBean ->
            if (booleanEvent.isSuccess) {
                mViewModel.mDeviceControl?.setUnBind()
            }else{
                showToast(getString(R.string.exdevice_normal_2))

            }

        }

    }


    /**
     * 初始化沉浸式
     * Init immersion bar.
     */
    override fun initImmersionBar() {
        // The toolbar is padded for the status bar, which uses dark icons on a white navigation
        // bar.
        ImmersionBar.with(this)
            .titleBar(R.id.toolbar)
            .fitsSystemWindows(false)
            .navigationBarColor(R.color.white)
            .statusBarDarkFont(true, 0.2f)
            .navigationBarDarkIcon(true)
            .init();

    }

    /**
     * 处理H5触发的、由app向H5回传数据的指令
     */
    open fun handleAppToH5Control(functionCode: String) {
        // Connection status and pairing are answered here directly. Version, device info and
        // battery only send a request, and their answers come back through receiveEvent.
        when (functionCode) {
            "OperationCode_GetConnectionStatus" -> {
                val iBaseDeviceControl = mViewModel.mDeviceControl?: return
                val status: Int? = iBaseDeviceControl.getConnectionStatus()
                CommonLogUtil.d("baseDeviceWebActivity  handleAppToH5Control -->EVENT_CODE_GET_CONNECT_STATUS-->$status")
                // Only the CONNECTED and CONNECTING keys are mapped to their own status; null or
                // any other code is reported as disconnected.
                val confirmStatus =
                    if (status != null && status == DeviceConnectStateCode.DEVICE_CODE_CONNECTED.key) {
                        H5ConnectionStatus.STATUS_CONNECTED
                    } else if (status != null && status == DeviceConnectStateCode.DEVICE_CODE_CONNECTING.key) {
                        H5ConnectionStatus.STATUS_CONNECTING
                    } else {
                        H5ConnectionStatus.STATUS_DISCONNECT
                    }
                // The "0" and 0 arguments are fixed values; only the device id and the status key
                // and value change.
                val connectionStatusBean = ConnectionStatusBean(
                    mViewModel.mDeviceControl!!.getDeviceId(),
                    "0",
                    confirmStatus.key, 0, confirmStatus.value
                )
                val parse = CommBusinessDataParse(functionCode, connectionStatusBean)
                getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(parse))

            }

            "OperationCode_GetVersionInfo" ->  {
                val iBaseDeviceControl = mViewModel.mDeviceControl?: return
                // The version reply arrives as EVENT_CODE_GET_VERSION_INFO.
                iBaseDeviceControl.getVersionInfo()
            }
            "OperationCode_GetAboutWatch" ->  {
                val iBaseDeviceControl = mViewModel.mDeviceControl?: return
                // The reply arrives as EVENT_CODE_GET_DEVICE_STATIC_INFO.
                iBaseDeviceControl.getDeviceStaticInfo()
            }

            "OperationCode_GetBatteryInfo" ->  {
                val iBaseDeviceControl = mViewModel.mDeviceControl?: return
                // The reply arrives as EVENT_CODE_GET_BATTERY_INFO.
                iBaseDeviceControl.getBatteryInfo()
            }
            "OperationCode_GetPair" -> {
                // The pairing state is read directly from the control. A missing control or device
                // info makes the !! below throw.
                val control = mViewModel.mDeviceControl
                val info = control?.getDeviceInfo()
                val deviceMac = info!!.deviceMac
                val isPair = mViewModel.mDeviceControl!!.getPairStart(deviceMac)
                val pairStartBean = PairStartBean(if (isPair) 1 else 0)
                val commBusinessDataParse = CommBusinessDataParse(
                    functionCode,
                    pairStartBean
                )
                getParentView()?.quickCallJs(
                    "appToH5", GsonUtils.toJson(
                        commBusinessDataParse
                    )
                )
            }

        }
    }

    /**
     * Fetches a stored file for the page and always answers through "downloadDataCallback".
     * errCode is 0 on success, -2 for empty content or a failure, and -1 for a cancel.
     */
    private fun getJsDataByUrl(bean: String?) {
        // Nothing is done, and the page gets no callback, unless parsing gives a bean.
        val downloadBean = GsonUtils.fromJson(bean, H5DownloadBean::class.java)
        if (downloadBean != null) {
            val url = downloadBean.url
            // The download runs on an IO thread, and the ThreadUtils callbacks deliver the result
            // back on the main thread.
            ThreadUtils.executeByIo(object : ThreadUtils.Task<String>() {
                override fun doInBackground(): String? {
                    // 只取文件在存储桶中的相对路径
                    val downUrl: String = if (url.contains("ecg")) {
                        url.substring(url.indexOf("ecg"))
                    } else if (url.contains("sleep")) {
                        url.substring(url.indexOf("sleep"))
                    } else {
                        url
                    }
                    return HuaweiObsUtils.downloadEcgFileString(downUrl)
                }

                override fun onSuccess(returnContent: String?) {
                    // Empty content is treated as a failure: an error report is sent and the page
                    // gets errCode -2 with empty content.
                    if (TextUtils.isEmpty(returnContent)) {
                        BuriedErrorMsgUtils.uploadNewEcgDataErrorMsg(
                            BuriedErrorMsgType.TYPE_ERROR_10046.type,
                            BuriedErrorMsgType.TYPE_ERROR_10046.desc + "",
                            BuriedErrorMsgUtils.printMethodPath() + "：" + BuriedErrorMsgType.TYPE_ERROR_10046.desc
                        )
                        // Each reply echoes the URL the page asked for, so the page can match it
                        // to its request.
                        val failBean = H5DownloadBeanCallback()
                        failBean.errCode = (-2)
                        failBean.url = (url)
                        failBean.content = ("")
                        getParentView()?.quickCallJs("downloadDataCallback", GsonUtils.toJson(failBean))
                        return
                    }
                    val javaScriptBean = H5DownloadBeanCallback()
                    javaScriptBean.errCode = 0
                    javaScriptBean.url = (url)
                    javaScriptBean.content = (returnContent)
                    getParentView()?.quickCallJs("downloadDataCallback", GsonUtils.toJson(javaScriptBean))
                }

                // A thrown error gives errCode -2 with the content "down fail", and the error text
                // is sent in the report.
                override fun onFail(t: Throwable?) {
                    val javaScriptBean = H5DownloadBeanCallback()
                    javaScriptBean.errCode = (-2)
                    javaScriptBean.url = (url)
                    javaScriptBean.content = ("down fail")
                    getParentView()?.quickCallJs("downloadDataCallback", GsonUtils.toJson(javaScriptBean))
                    BuriedErrorMsgUtils.uploadNewEcgDataErrorMsg(
                        BuriedErrorMsgType.TYPE_ERROR_10045.type,
                        BuriedErrorMsgType.TYPE_ERROR_10045.desc + "(errorString=${t})",
                        "${BuriedErrorMsgUtils.printMethodPath()}：${BuriedErrorMsgType.TYPE_ERROR_10045.desc}"
                    )
                }

                // A cancelled task gives errCode -1 with empty content.
                override fun onCancel() {
                    val javaScriptBean = H5DownloadBeanCallback()
                    javaScriptBean.errCode = (-1)
                    javaScriptBean.url = (url)
                    javaScriptBean.content = ("")
                    getParentView()?.quickCallJs("downloadDataCallback", GsonUtils.toJson(javaScriptBean))
                }
            })

        }
    }

    /**
     * 展示断开连接提示框
     */
    fun showBleDisconnectDialogTip() {
        // Without a control or device info no dialog is shown.
        mViewModel.mDeviceControl?:return
        val deviceBean = mViewModel.mDeviceControl!!.getDeviceInfo()?:return
        // An empty name is treated like null, so the tip starts directly with the resource text.
        val deviceName = if (deviceBean.deviceName.isNullOrEmpty()) {
            null
        } else {
            deviceBean.deviceName
        }
        val tips = (deviceName ?: "") + getString(R.string.d_controller_33)

        DialogUtils.showDialogTip(
            this,
            content = tips,
            isCancelable = false,
            listener = object : DefaultDialogTipViewHoder.IDialogClickListener {
                override fun onClick(content: String, dialog: IDialog) {
                    // The only button closes the page and returns RESULT_OK (-1) with
                    // "key_is_close_window" set, for the calling screen to read.
                    val intent = Intent()
                    intent.putExtra("key_is_close_window",true)
                    setResult(-1,intent);
                    finish()
                }
            }
        )
    }

    /**
     * 关机提示框，确认后关闭页面
     */

    fun showShutDownDialog() {
        // The dialog cannot be cancelled, so the button, which closes the page, is the only way
        // out.
        var  tips = getString(R.string.d_controller_17)

        DialogUtils.showDialogTip(
            this,
            content = tips,
            isCancelable = false,
            listener = object : DefaultDialogTipViewHoder.IDialogClickListener {
                override fun onClick(content: String, dialog: IDialog) {
                    // Returns RESULT_OK (-1) without extras, unlike the disconnect dialog.
                    setResult(-1);
                    finish()
                }
            }
        )
    }

    override fun createViewModel(): BaseDeviceControlViewModel<T> {
        // The provider creates the raw BaseDeviceControlViewModel type, and the result is cast to
        // T without a runtime check.
        return ViewModelProvider(this, DeviceViewModelFactory<T>()).get(BaseDeviceControlViewModel::class.java) as BaseDeviceControlViewModel<T>
    }

    override fun isRegisterEventBus() = true
    /**
     * Back navigation stays disabled from a successful OTA download until a success or fail event
     * arrives.
     */
    override fun isDisableGoBack() = isOtaUpgrade

}
