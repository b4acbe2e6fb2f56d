/*
 * Drives a bound Bluetooth massager from the controller screens: it reconnects the bound device on
 * a background thread, forwards recipe-upgrade callbacks to LiveData, and wraps the device, advert
 * and anti-fake network calls. Each Bluetooth callback is filtered by the MAC of the current
 * userDeviceBean, so events from other devices are dropped. A recipe upgrade runs
 * recipeDownloadVersionV2, then recipeTackle, then either downloadRecipeConfig and getRecipeConfig
 * or an inline file, and then startRecipeUpgrade. Progress and the result then come back through
 * the onRecipeUpgrade* overrides. onCreate must run before autoConnectDevice, because mHandler
 * stays null until then.
 */
package com.landanex.device.massager.base

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message

import androidx.lifecycle.MutableLiveData

import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.king.bluetooth.protocol.neck.util.CmdUtils
import com.liulishuo.filedownloader.BaseDownloadTask
import com.landanex.business.bean.AdInfoBean
import com.landanex.business.bean.AdPageType
import com.landanex.business.constants.BusinessConstants
import com.landanex.business.network.commonBusinessApiService
import com.landanex.common.callback.livedata.event.SingleLiveEvent
import com.landanex.common.ext.request
import com.landanex.common.ext.requestNoCheck
import com.landanex.common.state.ResultState
import com.landanex.common.utils.DateUtils
import com.landanex.common.utils.DownloadManager
import com.landanex.common.utils.ObjectUtils
import com.landanex.common.utils.ResourceUtils
import com.landanex.common.utils.StringUtils
import com.landanex.common.utils.UserInfoUtils
import com.landanex.device.gather.enums.BuriedErrorMsgType
import com.landanex.device.gather.network.request.ApiResponse
import com.landanex.device.gather.util.BuriedErrorMsgUtils
import com.landanex.device.massager.bean.ActiveCheckResultNet
import com.landanex.device.massager.bean.ActiveResult
import com.landanex.device.massager.bean.DeivceTypeBean
import com.landanex.device.massager.bean.DeviceModeFavorites
import com.landanex.device.massager.bean.DeviceRecipeFileInfo
import com.landanex.device.massager.bean.DeviceRunParamsInDTO
import com.landanex.device.massager.bean.FakeConfig
import com.landanex.device.massager.bean.RecipeFileDownLoadBean
import com.landanex.device.massager.bean.RecipeUpgradeProgressBean
import com.landanex.device.massager.bean.RecipeUpgradeStateBean
import com.landanex.device.massager.bean.ReportRecipeResultBean
import com.landanex.device.massager.devices.DeviceHelper
import com.landanex.device.massager.devices.useDuration.DeviceUseParamBean
import com.landanex.device.massager.util.WearAntiFakeUtil
import com.landanex.device.module.conversiondata.business.device.bean.DeviceControlMode
import com.landanex.device.module.conversiondata.business.device.bean.DeviceRecipeBean
import com.landanex.device.network.addDeviceModeCollect
import com.landanex.device.network.apiService
import com.landanex.device.network.changeDeviceName
import com.landanex.device.network.deviceActive
import com.landanex.device.network.deviceUseTimeReport
import com.landanex.device.network.getDeviceActiveCheck
import com.landanex.device.network.getDeviceFakeConfig
import com.landanex.device.network.getDeviceTypeList
import com.landanex.device.network.recipeDownloadVersionV2
import com.landanex.device.network.reportSpecialModeToNet

import kotlin.collections.ArrayList
import kotlin.collections.HashMap
import kotlin.collections.List
import kotlin.collections.MutableMap

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.lazy

open class BaseControllerViewModel : BaseBluetoothViewModel() {
    /**
     * Bound to mThread's looper in onCreate, so handleMessage runs off the main thread; it is null
     * before onCreate, and autoConnectDevice then sends nothing.
     */
    var mHandler: Handler? = null
    var mThread: HandlerThread? = null

    /**
     * Each LiveData below is created on its first access through the matching `by` property. These
     * delegate fields must stay declared above those properties: Kotlin captures the delegate when
     * the property is initialised, so moving them below would capture null.
     */
    private val liveDataRecipeFileDownLoadResultDelegate = lazy { MutableLiveData<RecipeFileDownLoadBean>() }
    private val liveDataRecipeUpgradeStartedDelegate = lazy { MutableLiveData<RecipeUpgradeStateBean>() }
    private val liveDataRecipeUpgradeFailedDelegate = lazy { MutableLiveData<RecipeUpgradeStateBean>() }
    private val liveDataRecipeUpgradeProgressDelegate = lazy { MutableLiveData<RecipeUpgradeProgressBean>() }
    private val liveDataRecipeUpgradeFinishedDelegate = lazy { MutableLiveData<RecipeUpgradeStateBean>() }
    private val liveDataReportRecipeResultDelegate = lazy { SingleLiveEvent<ReportRecipeResultBean>() }
    private val liveDataNetChangeDeviceNameDelegate = lazy { MutableLiveData<Boolean>() }
    val deviceTypeListResult = MutableLiveData<ResultState<DeivceTypeBean>>()
    private val liveDataDeviceActiveCheckDelegate = lazy { MutableLiveData<ActiveCheckResultNet>() }
    private val liveDataDeviceFakeConfigDelegate = lazy { MutableLiveData<FakeConfig>() }
    private val deviceActiveResultDelegate = lazy { MutableLiveData<ActiveResult>() }

    var adListResultLiveData = MutableLiveData<List<AdInfoBean>>()

    /**
     * The `what` code that handleMessage in onCreate matches; no other message code is handled.
     */
    val MSG_BLE_AUTO_CONNECT = 1025

    open fun deviceHeartbeatToNet(dto: DeviceRunParamsInDTO?) {

    }

    override fun onCreate() {
        super.onCreate()
        // 蓝牙自动重连在独立线程中处理
        val thread = HandlerThread("bleAutoConnectThread")
        mThread = thread
        thread.start()
        // getLooper waits until the started thread has created its looper, so the Handler never
        // gets a null looper.
        val looper: Looper = thread.looper
        mHandler = object : Handler(looper) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                if (msg.what == MSG_BLE_AUTO_CONNECT) {
                    // The MAC comes from userDeviceBean when the message fires, not from the MAC
                    // passed to autoConnectDevice. Connection is tried only if the device is still
                    // bound and Bluetooth is on.
                    userDeviceBean?.let {
                        val boundDevice = DeviceHelper.getBoundDevice(it.deviceMac)
                        if (boundDevice != null && isBlueEnable()) {
                            connect(boundDevice)
                        }
                    }
                }
            }
        }
    }

    override fun onCleared() {
        // Pending reconnect messages are dropped first, so none can run against the looper that
        // quitSafely is shutting down.
        mHandler?.removeCallbacksAndMessages(null)
        mThread?.quitSafely()
        super.onCleared()
    }

    /**
     * 已绑定但未连接的设备延时自动重连
     */
    fun autoConnectDevice(mac: String?, delayMillis: Long) {
        // A message is queued only when the MAC is in the bound set and has no connection. Calling
        // this twice before the delay ends queues two messages, and each one calls connect.
        if (!mac.isNullOrBlank()) {
            if (DeviceHelper.getBoundDevices().keys.contains(mac) && DeviceHelper.getConnectDevice(mac) == null) {
                mHandler?.sendEmptyMessageDelayed(MSG_BLE_AUTO_CONNECT, delayMillis)
            }
        }
    }

    override fun onReadVersionSuccess(protocolVer: String, deviceModel: String, hardWareVer: String, softWareVer: String, mac: String) {
        super.onReadVersionSuccess(protocolVer, deviceModel, hardWareVer, softWareVer, mac)

        // The local copy lets the smart cast work on a property that could change between the null
        // check and its use. The same pattern is used in the upgrade callbacks below.
        val userDeviceBean = userDeviceBean
        if (userDeviceBean != null) {
            if (userDeviceBean.deviceMac == mac) {
                liveDataLocalFirmwareVersion.value = true
            }
        }
    }

    //处方升级失败
    override fun onRecipeUpgradeFail(code: CmdUtils.FailCode?, message: String, mac: String) {
        super.onRecipeUpgradeFail(code, message, mac)

        val userDeviceBean = userDeviceBean
        if (userDeviceBean != null) {
            if (userDeviceBean.deviceMac == mac) {
                // Each upgrade event carries updateRegisterTime and the MAC, so observers can tell
                // which run and which device the event belongs to.
                liveDataRecipeUpgradeFailed.value = RecipeUpgradeStateBean(false, message, updateRegisterTime, mac)
            }
        }
    }

    //处方升级完成
    override fun onRecipeUpgradeFinish(mac: String) {
        super.onRecipeUpgradeFinish(mac)

        val userDeviceBean = userDeviceBean
        if (userDeviceBean != null) {
            if (userDeviceBean.deviceMac == mac) {
                liveDataRecipeUpgradeFinished.value = RecipeUpgradeStateBean(true, null, updateRegisterTime, mac)
            }
        }
    }

    //处方升级开始
    override fun onRecipeUpgradeStated(isStarted: Boolean, mac: String) {
        super.onRecipeUpgradeStated(isStarted, mac)

        val userDeviceBean = userDeviceBean
        if (userDeviceBean != null) {
            if (userDeviceBean.deviceMac == mac) {
                liveDataRecipeUpgradeStarted.value = RecipeUpgradeStateBean(isStarted, null, updateRegisterTime, mac)
            }
        }
    }

    //处方升级进度
    override fun onRecipeUpgrading(current: Int, max: Int, mac: String) {
        super.onRecipeUpgrading(current, max, mac)

        val userDeviceBean = userDeviceBean
        if (userDeviceBean != null) {
            if (userDeviceBean.deviceMac == mac) {
                // The value is a whole percentage truncated toward zero; for example, current 37
                // and max 200 give 18.5, reported as 18.
                liveDataRecipeUpgradeProgress.value =
                    RecipeUpgradeProgressBean((100.0 * current / max).toInt(), updateRegisterTime, mac)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        val userDeviceBean = userDeviceBean
        if (userDeviceBean != null) {
            // The recipe info is read from the device only once per bean (while isReadLocalRecipe
            // is false), and only for models that support recipe upgrade.
            if (!userDeviceBean.isReadLocalRecipe()) {
                if (userDeviceBean.isSupportRecipeUpgrade()) {
                    readRecipeInfoToBt()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (userDeviceBean != null) {
            // The heartbeat starts on every resume while a device bean exists, so the caller does
            // not have to restart it by hand.
            heartBeatStart()
        }
    }

    val liveDataNetChangeDeviceName: MutableLiveData<Boolean> by liveDataNetChangeDeviceNameDelegate
    fun changeDeviceName(pkId: Long, deviceName: String) {
        val params = HashMap<String, Any>()
        params["pkId"] = pkId
        params["deviceName"] = deviceName

        requestNoCheck({
            apiService.changeDeviceName(params)
        }, {
            // On code 0 only the in-memory DeviceHelper.userDevice is renamed. Any other code
            // posts false and shows the server's desc. A transport error also posts false and
            // shows errorMsg.
            if (it.code == 0) {
                liveDataNetChangeDeviceName.value = true
                DeviceHelper.userDevice?.let { userDevice ->
                    userDevice.deviceName = deviceName
                }
            } else {
                liveDataNetChangeDeviceName.value = false
                ToastUtils.showShort(it.desc)
            }
        }, {
            liveDataNetChangeDeviceName.value = false
            ToastUtils.showShort(it.errorMsg)
        }, true, ResourceUtils.getString(com.landanex.device.R.string.d_bind_14))
    }

    fun addDeviceModeCollectToNet(data: DeviceModeFavorites) {
        // Fire-and-forget: both callbacks are empty, so success and failure are not reported.
        requestNoCheck({
            apiService.addDeviceModeCollect(data)
        }, {
        }, {
        }, true)
    }

    fun clearUpgradeInfo() {
        // Clearing curRecipeId on DeviceHelper resets the recipe id shared with other code that
        // reads it.
        DeviceHelper.curRecipeId = null
    }

    /**
     * 上报设备使用时长
     */
    fun deviceUseTimeReport(
        mac: String = "",
        deviceId: String = "",
        deviceType: String = "",
        bluetoothName: String = "",
        deviceModel: String = ""
    ) {
        // The time is in seconds and is sent as a string. The same string is used in the
        // signature, so both parts of the request stay consistent; for example, time "123" and
        // deviceId "42" sign the string "123042" followed by the phone number.
        val time = DateUtils.getSecondTimestampTwo(System.currentTimeMillis()).toString()
        // 签名：秒级时间戳 + "0" + 设备id + 手机号 的小写md5
        val sign = EncryptUtils.encryptMD5ToString(
            "${time}0$deviceId${UserInfoUtils.get().getPhonenNmber()}"
        ).toLowerCase()
        // The numeric 0 in the bean matches the literal "0" inside the signed string.
        val deviceUseParamBean = DeviceUseParamBean(mac, time, 0, deviceId, deviceType, null, sign, bluetoothName, deviceModel)
        request({ apiService.deviceUseTimeReport(deviceUseParamBean) }, {
        })
    }


    /** 下载处方文件 */
    private fun downloadRecipeConfig(url: String) {
        // The cache file name is the MD5 of the full URL plus the URL's suffix. For example, a URL
        // ending in "/recipe.json" is stored as RECIPE_CACHE_PATH + md5 + ".json". The URL must
        // contain a '.' because lastIndexOf returns -1 otherwise, and substring(-1) throws.
        val md5 = EncryptUtils.encryptMD5ToString(url)
        val suffix = url.substring(url.lastIndexOf("."))
        val path = BusinessConstants.CachePathExtra.RECIPE_CACHE_PATH + md5 + suffix

        // The same URL is served from the cache without downloading it again; a changed URL
        // produces a new file.
        if (FileUtils.isFileExists(path)) {
            getRecipeConfig(path)
        } else {
            DownloadManager.get().singleDownload(url, path, url,
                object : DownloadManager.FileDownLoaderCallBack {
                    override fun downLoadCompleted(task: BaseDownloadTask?) {
                        getRecipeConfig(path)
                    }

                    override fun downLoadError(task: BaseDownloadTask?, e: Throwable?) {
                        // When the download fails, the URL is handed to obsDownloadRecipeConfig,
                        // and the failure is logged with error type 10032. The hardware version
                        // uses `!!`, so logging needs deviceVersionInfo to be set.
                        obsDownloadRecipeConfig(url)
                        userDeviceBean?.let {
                            BuriedErrorMsgUtils.uploadRecipeInfoErrorMsg(it.bluetoothName, it.deviceVersionInfo!!.hardwareVersion,
                                    BuriedErrorMsgUtils.getDeviceInfo(it.bluetoothName, it.deviceMac, it.deviceStatus, it.jumpPage.toString(), it.deviceClass,
                                            it.deviceSn, it.deviceType.toString(), it.brandCategoryName, it.productGeneraVersionName),
                                    BuriedErrorMsgType.TYPE_ERROR_10032.type.toString(), "失败地址：$url，错误：${e?.message}",
                                    BuriedErrorMsgUtils.printMethodPath() + "：" + BuriedErrorMsgType.TYPE_ERROR_10032.desc)
                        }
                    }

                    override fun downLoadProgress(task: BaseDownloadTask?, soFar: Int, total: Int) {}
                })
        }
    }

    /** 通过下载配置 开始处方升级 */
    private fun getRecipeConfig(filePath: String) {
        // Parses the cached JSON into DeviceRecipeFileInfo. Only a non-empty result starts the
        // upgrade; missing or empty data posts a failure with a reason string instead.
        if (FileUtils.isFileExists(filePath)) {
            val deviceRecipeFileInfo = GsonUtils.fromJson(
                FileIOUtils.readFile2String(filePath),
                DeviceRecipeFileInfo::class.java
            )
            if (ObjectUtils.isNotEmpty(deviceRecipeFileInfo)) {
                // The upgrade is sent to the device before success is posted. Null sha256 or
                // fileBase64 values go to the device as empty strings.
                startRecipeUpgrade(
                    deviceRecipeFileInfo!!.sha256.orEmpty(), deviceRecipeFileInfo.fileBase64.orEmpty()
                )
                liveDataRecipeFileDownLoadResult.value = RecipeFileDownLoadBean(
                    true,
                    updateRegisterTime, ""
                )
            } else {
                liveDataRecipeFileDownLoadResult.value = RecipeFileDownLoadBean(
                    false,
                    updateRegisterTime, "数据为空"
                )
            }
        } else {
            liveDataRecipeFileDownLoadResult.value = RecipeFileDownLoadBean(
                false, updateRegisterTime, "未获取到处方文件"
            )
        }
    }

    /** 获取obs上的处方升级文件 */
    private fun obsDownloadRecipeConfig(remoteUrl: String) {
        // doInBackground returns remoteUrl unchanged, and onSuccess passes that string to
        // getRecipeConfig. getRecipeConfig treats it as a local path and posts 未获取到处方文件 when no
        // file exists there.
        ThreadUtils.executeByIo(object : ThreadUtils.SimpleTask<String>() {
            override fun doInBackground(): String = remoteUrl

            override fun onSuccess(result: String) {
                getRecipeConfig(result)
            }
        })
    }

    /**
     * 处方升级通用处理
     */
    private fun recipeTackle(deviceRecipeFileInfo: DeviceRecipeFileInfo?) {
        val info = deviceRecipeFileInfo
        // A null reply counts as a download failure with the same "数据为空" reason used by
        // getRecipeConfig.
        if (info == null) {
            liveDataRecipeFileDownLoadResult.value =
                RecipeFileDownLoadBean(false, updateRegisterTime, "数据为空")
        } else {
            // A URL in the reply takes the download path. Without a URL, the reply itself must
            // carry sha256 and fileBase64, and the upgrade starts at once.
            if (StringUtils.isNotEmpty(info.url)) {
                downloadRecipeConfig(info.url!!)
            } else {
                startRecipeUpgrade(info.sha256.orEmpty(), info.fileBase64.orEmpty())
                liveDataRecipeFileDownLoadResult.value =
                    RecipeFileDownLoadBean(true, updateRegisterTime, "")
            }
        }
    }

    /**
     * 合并控制模式的设备处方版本号并排序
     */
    private fun unionUpgradeDeviceRecipeVersion(deviceControlModes: List<DeviceControlMode>): ArrayList<DeviceRecipeBean> {
        val deviceRecipeBeans = ArrayList<DeviceRecipeBean>()
        for (deviceControlMode in deviceControlModes) {
            // Each entry is cloned, so later sorting or edits do not touch the DeviceControlMode's
            // own recipe bean.
            deviceRecipeBeans.add(deviceControlMode.deviceRecipeVersion.clone())
        }
        if (deviceRecipeBeans.size > 1) {
            // The sort key is a string, so order is lexical. For example, "10_1" sorts before
            // "2_1", because '1' comes before '2'.
            deviceRecipeBeans.sortBy { it.deviceModeId.toString() + "_" + it.deviceTypeId }
        }
        return deviceRecipeBeans
    }

    /**
     * 上报使用中按钮组合模式
     *
     * @param modeIds 模式id列表
     */
    fun reportSpecialModeToNet(modeIds: List<Int>) {
        // With no current device nothing is sent and no result is posted.
        val currentUserDevice = userDeviceBean
        if (currentUserDevice != null) {
            val params = HashMap<String, Any>()
            params["pkId"] = currentUserDevice.pkId
            params["modeId"] = modeIds
            params["deviceModelId"] = currentUserDevice.deviceModel
            requestNoCheck({
                apiService.reportSpecialModeToNet(params)
            }, { response ->
                when (response.code) {
                    // The event fires once per observer because it is a SingleLiveEvent. Codes
                    // without a branch post nothing, so observers get no result for them.
                    0 -> {
                        liveDataReportRecipeResult.value =
                            ReportRecipeResultBean(response.data, true, updateRegisterTime, "success")
                    }
                    500 -> {
                        liveDataReportRecipeResult.value = ReportRecipeResultBean(null, false, updateRegisterTime, response.desc)
                    }
                    21002 -> {
                        liveDataReportRecipeResult.value =
                            ReportRecipeResultBean(null, false, updateRegisterTime, "当前设备已解绑，请退出登录并重试")
                    }
                    21042 -> {
                        liveDataReportRecipeResult.value = ReportRecipeResultBean(null, false, updateRegisterTime, ResourceUtils.getString(com.landanex.device.R.string.d_controller_41))
                    }
                    else -> {

                    }
                }
            }, {
                liveDataReportRecipeResult.value = ReportRecipeResultBean(null, false, updateRegisterTime, it.errorMsg)
            })
        }
    }

    val liveDataReportRecipeResult: SingleLiveEvent<ReportRecipeResultBean>
            by liveDataReportRecipeResultDelegate
    //处方文件下载结果
    val liveDataRecipeFileDownLoadResult: MutableLiveData<RecipeFileDownLoadBean>
            by liveDataRecipeFileDownLoadResultDelegate

    //处方升级状态
    val liveDataRecipeUpgradeStarted: MutableLiveData<RecipeUpgradeStateBean>
            by liveDataRecipeUpgradeStartedDelegate
    val liveDataRecipeUpgradeFailed: MutableLiveData<RecipeUpgradeStateBean>
            by liveDataRecipeUpgradeFailedDelegate
    val liveDataRecipeUpgradeProgress: MutableLiveData<RecipeUpgradeProgressBean>
            by liveDataRecipeUpgradeProgressDelegate
    val liveDataRecipeUpgradeFinished: MutableLiveData<RecipeUpgradeStateBean>
            by liveDataRecipeUpgradeFinishedDelegate

    /**
     * 获取处方下载地址
     */
    fun recipeDownloadVersionV2(model: String?, deviceRecipeVersionList: List<DeviceRecipeBean>) {
        // The map allows null values, so a null model is sent as null rather than as an empty
        // string.
        val params = HashMap<String, Any?>()
        params["model"] = model
        params["recipeVersionInfoList"] = deviceRecipeVersionList
        // A successful reply goes to recipeTackle. A failure posts a failed download result and
        // shows the same errorMsg as a toast.
        request({ apiService.recipeDownloadVersionV2(params) }, {
            recipeTackle(it)
        }, {
            liveDataRecipeFileDownLoadResult.value = RecipeFileDownLoadBean(
                false, updateRegisterTime, it.errorMsg
            )
            ToastUtils.showShort(it.errorMsg)
        })
    }

    /**
     * 查看设备是否激活过
     * @param mac 设备蓝牙mac地址
     * @param sn 设备sn码
     * @param bluetoothName 设备型号（具体型号）
     * @param deviceType 设备型号（大类）
     * @param isDeviceActive 是否已激活(0:未激活 1:已激活 2：伪品 )
     */
    fun deviceActiveCheck(mac: String?, sn: String?, bluetoothName: String?, deviceType: String?, isDeviceActive: Int) {
        // Null arguments are sent as empty strings so that every key is always present.
        val params = HashMap<String, Any>()
        params["mac"] = mac ?: ""
        params["sn"] = sn ?: ""
        params["bluetoothName"] = bluetoothName ?: ""
        params["deviceType"] = deviceType ?: ""
        params["isDeviceActive"] = isDeviceActive
        requestNoCheck({
            apiService.getDeviceActiveCheck(params)
        }, { it1 ->
            if (it1.isSucces()) {
                it1.data?.let {
                    liveDataDeviceActiveCheck.value = it1.data
                }
            }
        }, {
        })
    }

    /**
     * 设备激活上报接口
     * deviceId 设备id
     * bluetoothName 蓝牙名称
     * deviceType    设备类型
     */
    fun deviceActive(deviceId: Long?, bluetoothName: String?, deviceType: String?) {
        val params = HashMap<String, Any>()
        // A null deviceId is sent as an empty string, so the value of this key is either a Long or
        // a String.
        params["deviceId"] = deviceId ?: ""
        params["bluetoothName"] = bluetoothName ?: ""
        params["deviceType"] = deviceType ?: ""
        requestNoCheck({
            apiService.deviceActive(params)
        }, { it1 ->
            if (it1.isSucces()) {
                it1.data?.let {
                    // As in deviceActiveCheck, only a successful reply with data reaches
                    // deviceActiveResult.
                    deviceActiveResult.value = it1.data
                }
            }

        }, {
        })
    }

    /**
     * 获取广告列表
     */
    fun getAdList(param: AdPageType) {
        val params: MutableMap<String, Any> = mutableMapOf()
        params["pageType"] = param.type
        // The coroutine's continuation is passed directly to the callback-taking getAdList, so the
        // call suspends until that API resumes it or returns a value at once.
        request({ suspendCoroutineUninterceptedOrReturn<ApiResponse<List<AdInfoBean>>> { commonBusinessApiService.getAdList(params, it) } }, {
            // Each child ad gets its parent slot's positionCode, positionName and adPositionId.
            // After this, a single ad item identifies its slot without its parent.
            it?.forEach { adInfoBean ->
                adInfoBean.adInfoList?.forEach { adInfo ->
                    adInfo.positionCode = adInfoBean.positionCode
                    adInfo.positionName = adInfoBean.positionName
                    adInfo.adPositionId = adInfoBean.adPositionId
                }
            }
            adListResultLiveData.value = it
        }, {
            // A failure posts null, so observers must handle a null list as well as an empty one.
            adListResultLiveData.value = null
        })
    }

    /**
     * 广告展示接口
     * item 广告列表的item 里的adInfoId
     * region 广告位id
     */
    fun uploadAdHasViewed(item: String?, region: String?) {
        val params: MutableMap<String, Any> = mutableMapOf()
        params["adInfoId"] = item ?: ""
        params["adPositionId"] = region ?: ""
        // The view report is fire-and-forget; both outcomes are ignored.
        request({ suspendCoroutineUninterceptedOrReturn<ApiResponse<Any>> { commonBusinessApiService.uploadAdHasViewed(params, it) } }, {
            //上传成功
        }, {
            //上传失败
        })
    }

    //获取设备类型列表
    fun getDeviceTypeList() {
        // This request overload writes the ResultState straight into deviceTypeListResult instead
        // of using callbacks.
        request(
            { apiService.getDeviceTypeList() },
            deviceTypeListResult
        )
    }
    val deviceActiveResult: MutableLiveData<ActiveResult> by deviceActiveResultDelegate

    // 设备是否伪品检查 0 未激活 1 已激活 2 伪品
    val liveDataDeviceActiveCheck: MutableLiveData<ActiveCheckResultNet> by liveDataDeviceActiveCheckDelegate
    // 设备防伪配置
    val liveDataDeviceFakeConfig: MutableLiveData<FakeConfig> by liveDataDeviceFakeConfigDelegate

    /**
     * 获取设备防伪配置
     */
    fun getDeviceFakeConfig(mac: String?, sn: String?, bluetoothName: String?, deviceType: String?, isDeviceActive: Int) {
        val params = HashMap<String, Any>()
        params["mac"] = mac ?: ""
        params["deviceType"] = deviceType ?: ""
        params["bluetoothName"] = bluetoothName ?: ""
        params["sn"] = sn ?: ""
        params["isDeviceActive"] = isDeviceActive
        // The JSON of the same parameters is given to initAntiFakeSecret before the check flag is
        // read, so that flag reflects this request's body.
        val body = GsonUtils.toJson(params)

        WearAntiFakeUtil.initAntiFakeSecret(body)
        // The config is fetched only when getIsCheckAntiFake is false. As elsewhere, only a
        // successful reply with data is posted.
        if (!WearAntiFakeUtil.getIsCheckAntiFake()) {
            requestNoCheck({
                apiService.getDeviceFakeConfig(params)
            }, {
                if (it.isSucces()) {
                    it.data?.let {
                        liveDataDeviceFakeConfig.value = it
                    }
                }
            }, {
            })
        }else{
            // When the anti-fake check is set, no request is made, and the current device's
            // deviceStatus is set to 2.
            userDeviceBean?.deviceStatus = 2
        }

    }
}
