/*
 * Extends the base device-control ViewModel with massage features. It turns device MessageEvents
 * into one LiveData per feature, runs recipe (technique) listing, download and install
 * preparation, and reports usage and mode data to the business server. Device pushes reach
 * handleAndDispatchEvent, which lets the parent handle the event first and then sends each known
 * event code to one LiveData by casting its payload. The recipe path runs primitiveRecipeDownload,
 * then recipeTackle, downloadRecipeFile and startTechniqueUpgrade, and ends by publishing a
 * TechniqueBean list. If any step fails, a false RecipeFileDownLoadBean is posted instead.
 * initDeviceFunction and reportSpecialModeToNet do nothing while userDeviceBean is null.
 */
package com.landanex.device.newStructure.viewmodel.pain

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.EncryptUtils
import com.liulishuo.filedownloader.BaseDownloadTask
import com.landanex.business.constants.BusinessConstants
import com.landanex.common.bean.DialogReminderBean
import com.landanex.common.bean.MessageEvent
import com.landanex.common.enums.MessageEventCode
import com.landanex.common.ext.request
import com.landanex.common.ext.requestNoCheck
import com.landanex.common.state.ListDataUiState
import com.landanex.common.state.ResultState
import com.landanex.common.utils.CollectionUtils
import com.landanex.common.utils.DateUtils
import com.landanex.common.utils.DownloadManager
import com.landanex.common.utils.ResourceUtils
import com.landanex.common.utils.UserInfoUtils
import com.landanex.device.R
import com.landanex.device.gather.enums.BuriedErrorMsgType
import com.landanex.device.gather.util.BuriedErrorMsgUtils
import com.landanex.device.massager.bean.DeviceRecipeFileInfo
import com.landanex.device.massager.bean.RecipeFileDownLoadBean
import com.landanex.device.massager.bean.ReportRecipeResultBean
import com.landanex.device.massager.bean.TechniqueCategoryInfoBean
import com.landanex.device.massager.bean.TechniqueInfoBean
import com.landanex.device.massager.devices.DeviceHelper
import com.landanex.device.massager.devices.useDuration.DeviceUseParamBean
import com.landanex.device.massager.enums.FunctionType
import com.landanex.device.module.conversiondata.business.device.bean.DeviceFunctionBean
import com.landanex.device.module.conversiondata.business.device.bean.DeviceRecipeBean
import com.landanex.device.module.conversiondata.business.device.business.inter.IBaseDeviceControl
import com.landanex.device.module.conversiondata.business.device.event.base.CommonDataEvent
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.BaseBusinessHeartBeat
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.ColdCompressLevelsBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.DeleteTechniqueBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.DeviceFunctionOnlineStatusBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.HotCompressLevelsBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.MaintainPulseLevelBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.SetLevelCommonBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.SetModeIdCommonBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.SetStateCommonBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.SetTimeCommonBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.TechniqueBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.TechniqueIdListBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.UpgradeTechniqueInfoBean
import com.landanex.device.network.apiService
import com.landanex.device.network.deviceUseTimeReport
import com.landanex.device.network.getPushConfig
import com.landanex.device.network.getTechniqueList
import com.landanex.device.network.primitiveRecipeDownload
import com.landanex.device.network.reportSpecialModeToNet
import com.landanex.device.network.requestTechniqueCategoryListInfo
import com.landanex.device.newStructure.viewmodel.base.BaseDeviceControlViewModel

/**
 * 描述　: 具备按摩功能的设备控制 ViewModel
 */
open class BasePainDeviceControlViewModel<T : IBaseDeviceControl> :
    BaseDeviceControlViewModel<T>() {

    //计时器功能
    var mDeviceFunctionCountDownControlBean: DeviceFunctionBean? = null

    //工作时长功能
    var mDeviceFunctionTimeBean: DeviceFunctionBean? = null

    //振动模式功能
    var mDeviceFunctionVibrateModelBean: DeviceFunctionBean? = null

    //脉冲模式功能
    var mDeviceFunctionPulseModelBean: DeviceFunctionBean? = null

    //脉冲功能
    var mDeviceFunctionPulseBean: DeviceFunctionBean? = null

    //振动功能
    var mDeviceFunctionVibrateBean: DeviceFunctionBean? = null

    //热敷功能
    var mDeviceFunctionHotBean: DeviceFunctionBean? = null

    //热敷功能1
    var mDeviceFunctionHotCompress1Bean: DeviceFunctionBean? = null

    //脉冲模式选择
    var mDeviceFunctionPulseModesBean: DeviceFunctionBean? = null

    //振动模式选择
    var mDeviceFunctionVibrateModesBean: DeviceFunctionBean? = null

    //环境灯开关
    var mDeviceFunctionAmbientLightBean: DeviceFunctionBean? = null

    //关机提示音模式
    var mDeviceFunctionShutDownVoiceBean: DeviceFunctionBean? = null

    //音乐控制的音量大小
    var mDeviceFunctionVolumeControlBean: DeviceFunctionBean? = null

    // 静音播放提示
    var mDeviceFunctionMuteTipBean: DeviceFunctionBean? = null

    // 阻抗检测播放提示音
    var mDeviceFunctionImpedanceDetectionVoiceSwitchBean: DeviceFunctionBean? = null

    // 音乐播放时长限制
    var mDeviceFunctionMusicPlayLimitBean: DeviceFunctionBean? = null

    /**
     * Each LiveData below is created on first access through lazy. Each is fed by
     * handleAndDispatchEvent with the CommonDataEvent carried in a MessageEvent. Only this
     * heartbeat one is written with postValue, so it may be fed from a background thread and
     * delivers later. The others use setValue, which must run on the main thread.
     */
    val heartBeatLiveData: MutableLiveData<CommonDataEvent<BaseBusinessHeartBeat>> by lazy {
        MutableLiveData<CommonDataEvent<BaseBusinessHeartBeat>>()
    }

    /**
     * Filled when EVENT_CODE_SET_PULSE_LEVEL arrives.
     */
    val setPulseLevelLiveData: MutableLiveData<CommonDataEvent<SetLevelCommonBean>> by lazy {
        MutableLiveData<CommonDataEvent<SetLevelCommonBean>>()
    }

    val setPulseModeLiveData: MutableLiveData<CommonDataEvent<SetModeIdCommonBean>> by lazy {
        MutableLiveData<CommonDataEvent<SetModeIdCommonBean>>()
    }

    /**
     * Filled by EVENT_CODE_SET_HOT_COMPRESS_LEVELS, which carries a HotCompressLevelsBean rather
     * than a single level.
     */
    val setHotCompressLevelsLiveData: MutableLiveData<CommonDataEvent<HotCompressLevelsBean>> by lazy {
        MutableLiveData<CommonDataEvent<HotCompressLevelsBean>>()
    }

    /**
     * The EVENT_CODE_SET_COLD_COMPRESS_LEVEL event lands here. It does not go to
     * setColdCompressLevelLiveData further down, whose name lacks the trailing "s".
     */
    val setColdCompressLevelsLiveData: MutableLiveData<CommonDataEvent<ColdCompressLevelsBean>> by lazy {
        MutableLiveData<CommonDataEvent<ColdCompressLevelsBean>>()
    }

    val setVoiceStateLiveData: MutableLiveData<CommonDataEvent<SetStateCommonBean>> by lazy {
        MutableLiveData<CommonDataEvent<SetStateCommonBean>>()
    }

    val setVibrateStateLiveData: MutableLiveData<CommonDataEvent<SetStateCommonBean>> by lazy {
        MutableLiveData<CommonDataEvent<SetStateCommonBean>>()
    }

    val setVibrateModeLiveData: MutableLiveData<CommonDataEvent<SetModeIdCommonBean>> by lazy {
        MutableLiveData<CommonDataEvent<SetModeIdCommonBean>>()
    }

    val setVibrateLevelLiveData: MutableLiveData<CommonDataEvent<SetLevelCommonBean>> by lazy {
        MutableLiveData<CommonDataEvent<SetLevelCommonBean>>()
    }

    /**
     * Filled by EVENT_CODE_SET_CHIROPRACTIC_TIME.
     */
    val setChiropracticTimeLiveData: MutableLiveData<CommonDataEvent<SetTimeCommonBean>> by lazy {
        MutableLiveData<CommonDataEvent<SetTimeCommonBean>>()
    }

    /**
     * Filled by EVENT_CODE_SET_LAMP_LEVEL.
     */
    val setAmbientLightLevelLiveData: MutableLiveData<CommonDataEvent<SetLevelCommonBean>> by lazy {
        MutableLiveData<CommonDataEvent<SetLevelCommonBean>>()
    }

    val setVibrateRunStateLiveData: MutableLiveData<CommonDataEvent<SetStateCommonBean>> by lazy {
        MutableLiveData<CommonDataEvent<SetStateCommonBean>>()
    }

    val setShutdownVoiceModeLiveData: MutableLiveData<CommonDataEvent<SetModeIdCommonBean>> by lazy {
        MutableLiveData<CommonDataEvent<SetModeIdCommonBean>>()
    }

    /**
     * Filled by EVENT_CODE_SET_UI_STYLE_MODE with a SetLevelCommonBean. The dispatcher uses a safe
     * cast, so a payload of another type stores null here.
     */
    val setUIStyleModeLiveData: MutableLiveData<CommonDataEvent<SetLevelCommonBean>> by lazy {
        MutableLiveData<CommonDataEvent<SetLevelCommonBean>>()
    }

    /**
     * handleAndDispatchEvent in this class does not write this one. The cold-compress event goes
     * to setColdCompressLevelsLiveData.
     */
    val setColdCompressLevelLiveData: MutableLiveData<CommonDataEvent<SetModeIdCommonBean>> by lazy {
        MutableLiveData<CommonDataEvent<SetModeIdCommonBean>>()
    }

    val setFunctionTimeLiveData: MutableLiveData<CommonDataEvent<SetTimeCommonBean>> by lazy {
        MutableLiveData<CommonDataEvent<SetTimeCommonBean>>()
    }

    val setAirbagModeLiveData: MutableLiveData<CommonDataEvent<SetModeIdCommonBean>> by lazy {
        MutableLiveData<CommonDataEvent<SetModeIdCommonBean>>()
    }

    /**
     * Carries a SetModeIdCommonBean and differs only in letter case from setAirBagLevelLiveData
     * below. The dispatcher here writes EVENT_CODE_SET_AIRBAG_LEVEL to setAirBagLevelLiveData, not
     * to this one.
     */
    val setAirbagLevelLiveData: MutableLiveData<CommonDataEvent<SetModeIdCommonBean>> by lazy {
        MutableLiveData<CommonDataEvent<SetModeIdCommonBean>>()
    }

    /**
     * Receives the list of technique ids reported by the device, through
     * EVENT_CODE_GET_TECHNIQUE_INFO.
     */
    val getTechniqueInfoLiveData: MutableLiveData<CommonDataEvent<TechniqueIdListBean>> by lazy {
        MutableLiveData<CommonDataEvent<TechniqueIdListBean>>()
    }

    /**
     * Receives the device's answer to a technique deletion, through EVENT_CODE_DELETE_TECHNIQUE.
     */
    val deleteTechniqueInfoLiveData: MutableLiveData<CommonDataEvent<DeleteTechniqueBean>> by lazy {
        MutableLiveData<CommonDataEvent<DeleteTechniqueBean>>()
    }

    /**
     * 当前页码，刷新时重置，请求成功后自增
     */
    private var pageNo = 1

    /**
     * Default page size for getTechniqueList when the caller passes none.
     */
    private var listPageSize: Int = 12

    /** 获取配方的大分类信息 */
    val liveDataTechniqueCategoryInfo: MutableLiveData<ResultState<List<TechniqueCategoryInfoBean>>> by lazy { MutableLiveData() }

    /** 获取配方的小分类数据 */
    val liveDataTechniqueInfo: MutableLiveData<ListDataUiState<TechniqueInfoBean>> by lazy { MutableLiveData() }

    /** 根据获取的配方id，获取下载地址，并下载 */
    val liveDataRecipeFileDownLoadResult: MutableLiveData<RecipeFileDownLoadBean> by lazy { MutableLiveData() }

    /** 设备安装配方结果 */
    val installTechniqueLiveData: MutableLiveData<CommonDataEvent<UpgradeTechniqueInfoBean>> by lazy {
        // Holds the device's reply to installing techniques (EVENT_CODE_INSTALL_TECHNIQUE). This
        // comes after startInstallTechniqueLiveData has handed out the downloaded files.
        MutableLiveData<CommonDataEvent<UpgradeTechniqueInfoBean>>()
    }

    /** 配方下载完成，开始更新配方 */
    val startInstallTechniqueLiveData: MutableLiveData<java.util.ArrayList<TechniqueBean>> by lazy { MutableLiveData() }

    /** 上报根据id获取到的配方列表给业务服 */
    val liveDataReportRecipeResult: MutableLiveData<ReportRecipeResultBean> by lazy { MutableLiveData() }

    /** 业务按摩超时提醒处理 */
    val massageTimeOutReminderLiveData: MutableLiveData<CommonDataEvent<SetStateCommonBean>> by lazy {
        // Filled by EVENT_CODE_MASSAGE_TIMEOUT_REMINDER.
        MutableLiveData<CommonDataEvent<SetStateCommonBean>>()
    }
    /** 阻抗检测开关 */
    val impedanceDetectionVoiceSwitchLiveData: MutableLiveData<CommonDataEvent<SetLevelCommonBean>> by lazy {
        // Filled by EVENT_CODE_CHANGE_IMPEDANCE_DETECTION_VOID_SWITCH.
        MutableLiveData<CommonDataEvent<SetLevelCommonBean>>()
    }
    /** 充气强度设置结果 */
    val setAirBagLevelLiveData: MutableLiveData<CommonDataEvent<SetLevelCommonBean>> by lazy {
        // The LiveData the dispatcher actually writes for EVENT_CODE_SET_AIRBAG_LEVEL. Note the
        // capital B, which sets it apart from setAirbagLevelLiveData.
        MutableLiveData<CommonDataEvent<SetLevelCommonBean>>()
    }
    /** 设备功能在线状态*/
    val deviceFunctionOnlineStatusLiveData: MutableLiveData<CommonDataEvent<DeviceFunctionOnlineStatusBean>> by lazy {
        // Filled by EVENT_CODE_DEVICE_FUNCTION_ONLINE_STATUS.
        MutableLiveData<CommonDataEvent<DeviceFunctionOnlineStatusBean>>()
    }
    /** 媒体音量大小设置*/
    val setMediaVolumeLevelLiveData: MutableLiveData<CommonDataEvent<SetLevelCommonBean>> by lazy {
        // Filled through a safe cast, so it can hold null when the payload has another type.
        MutableLiveData<CommonDataEvent<SetLevelCommonBean>>()
    }
    /** 设备媒体播放状态*/
    val setMediaPlayStateLiveData: MutableLiveData<CommonDataEvent<SetStateCommonBean>> by lazy {
        // Also filled through a safe cast, so a payload of the wrong type stores null.
        MutableLiveData<CommonDataEvent<SetStateCommonBean>>()
    }
    /** 设备保持脉冲强度结果*/
    val maintainPulseLevelLiveData: MutableLiveData<CommonDataEvent<MaintainPulseLevelBean>> by lazy {
        // Filled by EVENT_CODE_SET_MAINTAIN_PULSE_LEVEL, with null if the payload has another
        // type.
        MutableLiveData<CommonDataEvent<MaintainPulseLevelBean>>()
    }
    /**获取设备的提醒配置数据**/
    val getPushConfigLiveData: MutableLiveData<ResultState<DialogReminderBean>> by lazy {
        // Written by getCelebrityReminderData through the request overload that takes a LiveData.
        // The value arrives wrapped in ResultState, as the declared type shows.
        MutableLiveData<ResultState<DialogReminderBean>>()
    }

    /**
     * 下载配方文件
     */
    private fun downloadRecipeFile(massageDownFileList: List<DeviceRecipeFileInfo>) {
        // This counter is captured by the callback below and rises once per completed download.
        // Errors do not increase it. So if any file fails, it never reaches the list size, and the
        // upgrade never starts for that batch.
        var successCount = 0
        // These three lists are filled in the same order, so index i in each refers to the same
        // recipe file.
        val downLoadFileUrls = ArrayList<String>()
        val downLoadFilePaths = ArrayList<String>()
        // These objects are passed along with the tasks. The error handler reads task.tag back as
        // a DeviceRecipeFileInfo, so each entry here must be that type.
        val downInfoObjList = ArrayList<Any>()
        massageDownFileList.forEach {
            // The file name is the MD5 of the whole URL. Two URLs that give the same result
            // share one local file.
            val localFileName = EncryptUtils.encryptMD5ToString(it.rawFilePath)
            // The suffix includes the dot. For example, a rawFilePath ending in "/pulse.bin" gives
            // ".bin". The path must contain a dot, otherwise lastIndexOf returns -1 and substring
            // throws.
            val fileSuffix = it.rawFilePath.substring(it.rawFilePath.lastIndexOf("."))
            //下载路径并保存起来用于升级更新
            val localPath = BusinessConstants.CachePathExtra.RECIPE_CACHE_PATH + localFileName + fileSuffix
            // This changes the caller's object in place. startTechniqueUpgrade later reads
            // localPath from the same list to build each TechniqueBean.
            it.localPath = localPath
            //下载
            downLoadFileUrls.add(it.rawFilePath)
            downLoadFilePaths.add(localPath)
            downInfoObjList.add(it)
        }
        // One batch call for all files. Its three lists must be the same length and in the same
        // order.
        DownloadManager.get().moreDownload(
            downLoadFileUrls,
            downLoadFilePaths,
            downInfoObjList,
            object : DownloadManager.FileDownLoaderCallBack {

                // Progress is not shown. Only completion and error matter for this flow.
                override fun downLoadProgress(
                    task: BaseDownloadTask?,
                    soFarBytes: Int,
                    totalBytes: Int
                ) {
                }

                // Called once per finished file. The upgrade starts only after the last of
                // massageDownFileList has completed, regardless of the order in which they finish.
                override fun downLoadCompleted(task: BaseDownloadTask?) {
                    successCount++
                    if (massageDownFileList.size == successCount) {
                        startTechniqueUpgrade(massageDownFileList)
                    }
                }

                // Each failed file posts its own failure result. Observers may therefore see
                // several false results for one batch.
                override fun downLoadError(task: BaseDownloadTask?, e: Throwable?) {
                    // The message below logs the item's url field, while the download itself used
                    // rawFilePath.
                    val deviceRecipeFileInfo = task?.tag as DeviceRecipeFileInfo
                    // The error is reported to the tracking upload only when userDeviceBean is
                    // present. The LiveData failure below is posted either way.
                    userDeviceBean?.run {
                        BuriedErrorMsgUtils.apply {
                            uploadRecipeInfoErrorMsg(
                                bluetoothName,
                                deviceVersionInfo?.firmwareVersionInfo.toString(),
                                getDeviceInfo(
                                    bluetoothName,
                                    deviceMac,
                                    2,
                                    jumpPage.toString(),
                                    deviceClass,
                                    deviceSn,
                                    deviceType.toString(),
                                    brandCategoryName,
                                    productGeneraVersionName
                                ),
                                BuriedErrorMsgType.TYPE_ERROR_10032.type.toString(),
                                "失败地址：${deviceRecipeFileInfo.url}，错误：${e?.message}",
                                printMethodPath() + "：" + BuriedErrorMsgType.TYPE_ERROR_10032.desc
                            )
                        }
                    }
                    // Failure uses the generic c_data_3 string. The exception message only goes to
                    // the tracking upload.
                    liveDataRecipeFileDownLoadResult.value =
                        RecipeFileDownLoadBean(false, msg = ResourceUtils.getString(R.string.c_data_3))
                }
            }
        )
    }

    /**
     * 配方下载链接
     */
    fun primitiveRecipeDownload(
        deviceModelId: String?,
        deviceRecipeList: ArrayList<DeviceRecipeBean>
    ) {
        // The body sends the device model and the recipe versions known for it. The server replies
        // with the DeviceRecipeFileInfo list that recipeTackle downloads.
        val body = HashMap<String, Any?>()
        body["model"] = deviceModelId
        body["recipeVersionInfoList"] = deviceRecipeList
        // On success the returned file list goes on to recipeTackle. On request failure the
        // server's error message is posted directly as a failed download result.
        request({ apiService.primitiveRecipeDownload(body) }, { recipeTackle(it) }, {
            liveDataRecipeFileDownLoadResult.value =
                RecipeFileDownLoadBean(false, msg = it.errorMsg)
        })
    }

    /**
     * 配方文件处理
     */
    private fun recipeTackle(massageDownFileList: List<DeviceRecipeFileInfo>?) {
        // A null or empty reply counts as failure, because there is nothing to download.
        // CollectionUtils is a plain function call, so the compiler cannot smart-cast, which is
        // why the !! is needed on the next line.
        if (CollectionUtils.isNotEmpty(massageDownFileList)) {
            downloadRecipeFile(massageDownFileList!!)
        } else {
            liveDataRecipeFileDownLoadResult.value =
                RecipeFileDownLoadBean(false, msg = ResourceUtils.getString(R.string.c_data_3))
        }
    }

    /**
     * 开始配方升级
     */
    private fun startTechniqueUpgrade(massageDownFileList: List<DeviceRecipeFileInfo>) {
        // Builds one TechniqueBean per downloaded file, in the order the server returned them.
        val list = ArrayList<TechniqueBean>()
        massageDownFileList.forEach {
            // recipeId is read as hexadecimal text and passed on as decimal. For example, "1A"
            // becomes "26" and "0100" becomes "256". Text that is not hexadecimal makes toInt
            // throw NumberFormatException.
            val techniqueId = it.recipeId.toInt(16).toString()
            val downloadUrl = it.rawFilePath
            // Set earlier by downloadRecipeFile. This method therefore relies on being called with
            // the same objects that were downloaded.
            val localFilePath = it.localPath
            list.add(
                TechniqueBean(techniqueId, downloadUrl, localFilePath)
            )
        }
        // The list has one entry per input file, so it is empty only when massageDownFileList was
        // empty.
        if (list.isNotEmpty()) {
            // Publishing the list is the hand-off for installing on the device. The device's
            // answer comes back later through installTechniqueLiveData.
            startInstallTechniqueLiveData.value = list
        } else {
            liveDataRecipeFileDownLoadResult.value =
                RecipeFileDownLoadBean(false, msg = ResourceUtils.getString(R.string.c_data_3))
        }
    }

    /**
     * 上报设备使用时间
     * startTime	开始使用时间(秒级时间戳)
     * verifyCode	(startTime + "0" + deviceId + 手机号) 的小写md5
     */
    fun deviceUseTimeReport(
        mac: String = "",
        deviceId: String = "",
        deviceType: String = "",
        bluetoothName: String = "",
        deviceModel: String = ""
    ) {
        // The start time is in seconds, as the KDoc above states. The same value is used both as
        // the reported start time and inside the signature.
        val nowTime = DateUtils.getSecondTimestampTwo(System.currentTimeMillis())
        // The sign is the lowercase MD5 of time + "0" + deviceId + phone number. For example, time
        // 1000 and deviceId "42" give the string "1000042" followed by the phone number.
        // lowercase() is applied because EncryptUtils returns uppercase hex.
        val params = DeviceUseParamBean(
            mac,
            nowTime.toString(),
            deviceId = deviceId,
            deviceType = deviceType,
            sign = EncryptUtils.encryptMD5ToString(
                "${nowTime}0$deviceId${UserInfoUtils.get().getPhonenNmber()}"
            ).lowercase(),
            bluetoothName = bluetoothName,
            deviceModel = deviceModel
        )

        // The success result is discarded. The caller gets no LiveData update from this report.
        request(
            { apiService.deviceUseTimeReport(params) },
            {}
        )
    }

    /**
     * Loads the reminder configuration for the given device type into getPushConfigLiveData.
     * deviceType may be null and is passed through as is.
     */
    fun getCelebrityReminderData(deviceType: String?) {
        request(
            { apiService.getPushConfig(deviceType) },
            getPushConfigLiveData
        )
    }

    /**
     * 分页获取配方列表
     */
    fun getTechniqueList(
        id: Int,
        modelId: String,
        isOnlyIsShowDisable: Boolean = false,
        pageSize: Int = listPageSize,
        isRefresh: Boolean
    ) {
        // A refresh starts again from page 1. Otherwise the stored pageNo continues from the last
        // successful load.
        if (isRefresh) {
            pageNo = 1
        }
        // pageNo is read when the request is built. For example, a refresh asks for page 1; if it
        // succeeds, pageNo becomes 2, and the next non-refresh call asks for page 2.
        request(
            { apiService.getTechniqueList(id, modelId, isOnlyIsShowDisable, pageNo, pageSize) },
            {
                // A null success result leaves both pageNo and the LiveData unchanged.
                if (it != null) {
                    // Incremented only on success, so a failed load-more retries the same page
                    // next time.
                    pageNo++
                    val listData = ListDataUiState(
                        isSuccess = true,
                        isRefresh = isRefresh,
                        isEmpty = it.isEmpty(),
                        hasMore = it.hasMore(),
                        isFirstEmpty = isRefresh && it.isEmpty(),
                        listData = if (CollectionUtils.isNotEmpty(it.list)) ArrayList(it.list) else ArrayList<TechniqueInfoBean>()
                    )
                    // isFirstEmpty is true only when a refresh comes back empty. This lets the UI
                    // tell "no data at all" apart from "no more pages".
                    liveDataTechniqueInfo.value = listData
                }
            },
            {
                // On failure the list is empty and pageNo is not touched. isRefresh is passed
                // through so the UI knows which kind of load failed.
                val listData = ListDataUiState(
                    isSuccess = false,
                    errMessage = it.errorMsg,
                    isRefresh = isRefresh,
                    listData = ArrayList<TechniqueInfoBean>()
                )
                liveDataTechniqueInfo.value = listData
            }
        )
    }

    /**
     * 分发指令
     */
    override fun handleAndDispatchEvent(event: MessageEvent) {
        // The parent handles the event first. Then this class maps the massage-specific codes.
        // Codes that match no branch are ignored here.
        super.handleAndDispatchEvent(event)
        when (event.code) {
            MessageEventCode.EVENT_CODE_SET_PULSE_LEVEL.code -> {
                // The casts are unchecked for the generic type. A plain "as" throws if the payload
                // is not a CommonDataEvent, while the later "as?" branches store null instead.
                val setPulseLevelEvent = event.data as CommonDataEvent<SetLevelCommonBean>
                setPulseLevelLiveData.value = setPulseLevelEvent
            }
            MessageEventCode.EVENT_CODE_SET_PULSE_MODE.code -> {
                setPulseModeLiveData.value =
                    event.data as CommonDataEvent<SetModeIdCommonBean>
            }
            MessageEventCode.EVENT_CODE_SET_VIBRATE_MODE.code -> {
                setVibrateModeLiveData.value =
                    event.data as CommonDataEvent<SetModeIdCommonBean>
            }
            MessageEventCode.EVENT_CODE_SET_VIBRATE_LEVEL.code -> {
                setVibrateLevelLiveData.value =
                    event.data as CommonDataEvent<SetLevelCommonBean>
            }
            MessageEventCode.EVENT_CODE_SET_HOT_COMPRESS_LEVELS.code -> {
                setHotCompressLevelsLiveData.value =
                    event.data as CommonDataEvent<HotCompressLevelsBean>
            }
            MessageEventCode.EVENT_CODE_SET_COLD_COMPRESS_LEVEL.code -> {
                setColdCompressLevelsLiveData.value =
                    event.data as CommonDataEvent<ColdCompressLevelsBean>
            }
            MessageEventCode.EVENT_CODE_SET_CHIROPRACTIC_TIME.code -> {
                setChiropracticTimeLiveData.value =
                    event.data as CommonDataEvent<SetTimeCommonBean>
            }
            MessageEventCode.EVENT_CODE_HEART_BEAT.code -> {
                // postValue is used only for the heartbeat. It is queued to the main thread rather
                // than set at once, so rapid heartbeats can be merged and only the latest
                // delivered.
                heartBeatLiveData.postValue(event.data as CommonDataEvent<BaseBusinessHeartBeat>)
            }
            MessageEventCode.EVENT_CODE_SET_LAMP_LEVEL.code -> {
                setAmbientLightLevelLiveData.value =
                    event.data as CommonDataEvent<SetLevelCommonBean>
            }
            MessageEventCode.EVENT_CODE_SET_SHUTDOWN_VOICE_MODE.code -> {
                setShutdownVoiceModeLiveData.value =
                    event.data as CommonDataEvent<SetModeIdCommonBean>
            }
            MessageEventCode.EVENT_CODE_SET_VOICE_STATE.code -> {
                setVoiceStateLiveData.value =
                    event.data as CommonDataEvent<SetStateCommonBean>
            }
            MessageEventCode.EVENT_CODE_GET_TECHNIQUE_INFO.code -> {
                // The device's installed technique ids arrive here. reportSpecialModeToNet is the
                // call that sends id lists to the server.
                getTechniqueInfoLiveData.value = event.data as CommonDataEvent<TechniqueIdListBean>
            }
            MessageEventCode.EVENT_CODE_DELETE_TECHNIQUE.code -> {
                deleteTechniqueInfoLiveData.value = event.data as CommonDataEvent<DeleteTechniqueBean>
            }
            MessageEventCode.EVENT_CODE_INSTALL_TECHNIQUE.code -> {
                installTechniqueLiveData.value = event.data as CommonDataEvent<UpgradeTechniqueInfoBean>
            }
            MessageEventCode.EVENT_CODE_MASSAGE_TIMEOUT_REMINDER.code -> {
                massageTimeOutReminderLiveData.value = event.data as CommonDataEvent<SetStateCommonBean>
            }
            MessageEventCode.EVENT_CODE_CHANGE_IMPEDANCE_DETECTION_VOID_SWITCH.code -> {
                val setImpedanceDetectionVoiceSwitchEven = event.data as CommonDataEvent<SetLevelCommonBean>
                impedanceDetectionVoiceSwitchLiveData.value = setImpedanceDetectionVoiceSwitchEven
            }
            MessageEventCode.EVENT_CODE_SET_AIRBAG_LEVEL.code -> {
                val setAirBagLevelEven = event.data as CommonDataEvent<SetLevelCommonBean>
                setAirBagLevelLiveData.value = setAirBagLevelEven
            }
            MessageEventCode.EVENT_CODE_DEVICE_FUNCTION_ONLINE_STATUS.code -> {
                val deviceFunctionOnlineEven = event.data as CommonDataEvent<DeviceFunctionOnlineStatusBean>
                deviceFunctionOnlineStatusLiveData.value = deviceFunctionOnlineEven
            }
            MessageEventCode.EVENT_CODE_SET_MEDIA_VOLUME_LEVEL.code -> {
                // The local name shadows the event parameter. Its initializer still reads the
                // parameter, because a new val is not in scope within its own initializer.
                val event = event.data as? CommonDataEvent<SetLevelCommonBean>
                setMediaVolumeLevelLiveData.value = event
            }
            MessageEventCode.EVENT_CODE_SET_MEDIA_PLAY_STATE.code -> {
                val event = event.data as? CommonDataEvent<SetStateCommonBean>
                setMediaPlayStateLiveData.value = event
            }
            MessageEventCode.EVENT_CODE_SET_MAINTAIN_PULSE_LEVEL.code -> {
                val pulseLevelEvent = event.data as? CommonDataEvent<MaintainPulseLevelBean>
                maintainPulseLevelLiveData.value = pulseLevelEvent
            }
            MessageEventCode.EVENT_CODE_SET_UI_STYLE_MODE.code -> {
                val pulseLevelEvent = event.data as? CommonDataEvent<SetLevelCommonBean>
                setUIStyleModeLiveData.value = pulseLevelEvent
            }

        }
    }

    /**
     * 上报配方id给业务服
     */
    fun reportSpecialModeToNet(modeIds: List<Int>) {
        // Nothing is sent, and no result is posted, while userDeviceBean is null.
        userDeviceBean?.run {
            val body = HashMap<String, Any?>()
            body["pkId"] = pkId
            body["modeId"] = modeIds
            body["deviceModelId"] = deviceModel
            // requestNoCheck hands over the raw response, including its code, so the business
            // codes can be mapped here instead of being treated as plain errors.
            requestNoCheck(
                { apiService.reportSpecialModeToNet(body) },
                {
                    when (it.code) {
                        // Code 0 is the only success. It carries the server's data and the
                        // c_operating_8 message.
                        0 -> {
                            liveDataReportRecipeResult.value = ReportRecipeResultBean(
                                it.data,
                                true,
                                msg = ResourceUtils.getString(R.string.c_operating_8)
                            )
                        }
                        // Codes 21002 and 21042 each get a fixed local message. Any other non-zero
                        // code shows the server's own desc text.
                        21002 -> {
                            liveDataReportRecipeResult.value = ReportRecipeResultBean(
                                isSuccess = false,
                                msg = ResourceUtils.getString(R.string.d_details_37)
                            )
                        }
                        21042 -> {
                            liveDataReportRecipeResult.value = ReportRecipeResultBean(
                                isSuccess = false,
                                msg = ResourceUtils.getString(R.string.d_controller_41)
                            )
                        }
                        else -> {
                            liveDataReportRecipeResult.value = ReportRecipeResultBean(
                                isSuccess = false,
                                msg = it.desc
                            )
                        }
                    }
                },
                {
                    // A network or parsing failure also produces a false ReportRecipeResultBean,
                    // so observers get exactly one result per call.
                    liveDataReportRecipeResult.value =
                        ReportRecipeResultBean(isSuccess = false, msg = it.errorMsg)
                }
            )
        }
    }

    /**
     * 获取配方大分类
     */
    fun requestTechniqueCategoryListInfo(
        modelId: String
    ) {
        // Fills liveDataTechniqueCategoryInfo with the top-level categories for the model.
        // getTechniqueList then pages through one category by its id.
        request(
            { apiService.requestTechniqueCategoryListInfo(modelId) },
            liveDataTechniqueCategoryInfo
        )
    }

    /**
     * 获取设备功能列表数据
     */
    fun initDeviceFunction() {
        // Reads functionList from userDeviceBean. If the bean is null, every field keeps its
        // previous value, so call this after the device bean is set.
        userDeviceBean?.run {
            // FUNCTION_TYPE_ADDMODE fills both mDeviceFunctionPulseModesBean and
            // mDeviceFunctionPulseModelBean below. The two fields therefore come from the same
            // lookup.
            mDeviceFunctionPulseModesBean = DeviceHelper.getFunctionGear(
                FunctionType.FUNCTION_TYPE_ADDMODE.key,
                functionList
            )
            // FUNCTION_TYPE_VIBRATE_MODES fills both mDeviceFunctionVibrateModesBean and
            // mDeviceFunctionVibrateModelBean.
            mDeviceFunctionVibrateModesBean = DeviceHelper.getFunctionGear(
                FunctionType.FUNCTION_TYPE_VIBRATE_MODES.key,
                functionList
            )
            mDeviceFunctionCountDownControlBean = DeviceHelper.getFunctionGear(
                FunctionType.FUNCTION_TYPE_COUNTDOWN_CONTROL.key,
                functionList
            )
            mDeviceFunctionTimeBean = DeviceHelper.getFunctionGear(
                FunctionType.FUNCTION_TYPE_WORKHOURS.key,
                functionList
            )
            mDeviceFunctionVibrateModelBean = DeviceHelper.getFunctionGear(
                FunctionType.FUNCTION_TYPE_VIBRATE_MODES.key,
                functionList
            )
            mDeviceFunctionPulseModelBean = DeviceHelper.getFunctionGear(
                FunctionType.FUNCTION_TYPE_ADDMODE.key,
                functionList
            )
            mDeviceFunctionPulseBean = DeviceHelper.getFunctionGear(
                FunctionType.FUNCTION_TYPE_PULSE.key,
                functionList
            )
            mDeviceFunctionVibrateBean = DeviceHelper.getFunctionGear(
                FunctionType.FUNCTION_TYPE_VIBRATION.key,
                functionList
            )
            // The general hot-compress function and FUNCTION_TYPE_HOT_COMPRESS_1 are looked up
            // separately and kept in two fields.
            mDeviceFunctionHotBean = DeviceHelper.getFunctionGear(
                FunctionType.FUNCTION_TYPE_HOTCOMPRESS.key,
                functionList
            )
            mDeviceFunctionHotCompress1Bean = DeviceHelper.getFunctionGear(
                FunctionType.FUNCTION_TYPE_HOT_COMPRESS_1.key,
                functionList
            )
            mDeviceFunctionAmbientLightBean = DeviceHelper.getFunctionGear(
                FunctionType.FUNCTION_TYPE_AMBIENT_LIGHT_SWITCH.key,
                functionList
            )
            // The impedance-detection voice function is looked up here. Its result through the
            // device arrives in impedanceDetectionVoiceSwitchLiveData.
            mDeviceFunctionImpedanceDetectionVoiceSwitchBean = DeviceHelper.getFunctionGear(
                FunctionType.FUNCTION_TYPE_IMPEDANCE_DETECTION_VOICE_SWITCH.key,
                functionList
            )
            mDeviceFunctionShutDownVoiceBean = DeviceHelper.getFunctionGear(
                FunctionType.FUNCTION_TYPE_SHUT_DOWN_VOICE.key,
                functionList
            )
            mDeviceFunctionVolumeControlBean = DeviceHelper.getFunctionGear(
                FunctionType.FUNCTION_TYPE_VOICE_CONTROL.key,
                functionList
            )
            // This is the last lookup in this method. Each field is assigned whatever
            // getFunctionGear returns for its key from this device's function list.
            mDeviceFunctionMuteTipBean = DeviceHelper.getFunctionGear(
                FunctionType.FUNCTION_TYPE_MUTE_TIP.key,
                functionList
            )
        }
    }
}
