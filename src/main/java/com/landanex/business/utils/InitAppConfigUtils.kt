/*
 * Loads startup configuration from the backend (common params, operation config, Bluetooth config
 * version info and the device/firmware config list) and keeps each result in this object and in
 * shared utility holders. initAppConfig starts the four loads in turn, and each result comes back
 * through a NetWorkCallBack that forwards it to the one registered listener. Params, operation
 * config and Bluetooth config are held in memory after a non-null success, so a repeat load
 * answers the listener from memory instead of the network. Any params result, success or failure,
 * triggers a one-time WeChat share setup. A Bluetooth result with a relative URL may start a
 * download of a gzip file into the cache directory.
 */
package com.landanex.business.utils

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.liulishuo.filedownloader.BaseDownloadTask
import com.landanex.business.constants.BusinessConstants
import com.landanex.business.network.commonBusinessApiService
import com.landanex.common.bean.AppDeviceConfigBean
import com.landanex.common.bean.BluetoothConfigManageBean
import com.landanex.common.bean.OperationConfig
import com.landanex.common.bean.ParamsBean
import com.landanex.common.ext.NetWorkCallBack
import com.landanex.common.ext.requestAnywhere
import com.landanex.common.utils.BluetoothConfigsInfoListUtil
import com.landanex.common.utils.CacheUtil
import com.landanex.common.utils.CollectionUtils
import com.landanex.common.utils.CommonLogUtil
import com.landanex.common.utils.DownloadManager
import com.landanex.common.utils.GzipUtil
import com.landanex.common.utils.ObjectUtils
import com.landanex.common.utils.OperationConfigInfo
import com.landanex.common.utils.ParamsUtils
import com.landanex.common.utils.StringUtils
import com.landanex.common.utils.UserInfoUtils
import com.landanex.device.gather.enums.BuriedErrorMsgType
import com.landanex.device.gather.util.BuriedErrorMsgUtils
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

object InitAppConfigUtils {

    /**
     * In-memory caches, set only on a non-null success and never cleared here, so a failed load
     * leaves null and the next call retries.
     */
    private var mParams: ParamsBean? = null
    private var mOperationConfig: OperationConfig? = null

    private var mBluetoothConfig: BluetoothConfigManageBean? = null

    /**
     * Only one listener is kept; while it is null, results are still cached but nobody is told.
     */
    private var mInitAppConfigListener: InitAppConfigListener? =null

    /**
     * Guards initThirdPartySdk so its body runs once per process, whichever params callback
     * reaches it first.
     */
    private var isInitThirdPartySdk: Boolean = false

    /**
     * Each success callback gets a non-null value; each failure callback gets the server code and
     * message.
     */
    interface InitAppConfigListener {
        fun loadParamsSuccess(bean: ParamsBean)

        fun loadParamsFail(code: Int, message: String?)

        fun loadOperationConfigSuccess(config: OperationConfig)

        fun loadOperationConfigFail(code: Int, message: String?)

        fun loadBluetoothConfigsListSuccess(bean: BluetoothConfigManageBean)

        fun loadBluetoothConfigsListFail(code: Int, message: String?)
    }

    /**
     * 自定义下载蓝牙配置文件
     */
    private fun downloadBleConfig(bean: BluetoothConfigManageBean) {
        // Holds the name of the last config file that was read and decompressed; it is compared
        // with bean.name to decide whether to download.
        val bluetoothConfigsVersionName = CacheUtil.bluetoothConfigsVersionName
        // bean.url must be non-null and contain a '.', since the suffix is cut from its last dot.
        val fileUrl = bean.url!!
        // 文件名
        val fileNameAndSuffix = FileUtils.getFileNameNoExtension(fileUrl)
        // 文件格式后缀
        val fileFormatSuffix = fileUrl.substring(fileUrl.lastIndexOf("."))
        // For example, a url ending in "ble_cfg.gz" gives name "ble_cfg" and suffix ".gz", so the
        // file is saved as BLE_CONFIG_CACHE_PATH + "ble_cfg.gz".
        val filePath = BusinessConstants.CachePathExtra.BLE_CONFIG_CACHE_PATH + fileNameAndSuffix + fileFormatSuffix
        // A download happens when no version is recorded, the name differs, or no decompressed
        // data is cached; otherwise the existing cache is kept.
        if (StringUtils.isEmpty(bluetoothConfigsVersionName) || bluetoothConfigsVersionName != bean.name || StringUtils.isEmpty(
                CacheUtil.bluetoothConfigsInfoList
            )
        ) {
            // Clears the whole cache directory first so that only the new file remains there.
            FileUtils.delete(BusinessConstants.CachePathExtra.BLE_CONFIG_CACHE_PATH)
            val downloadManager = DownloadManager.get()
            downloadManager.singleDownload(fileUrl, filePath, fileUrl, object : DownloadManager.FileDownLoaderCallBack {
                override fun downLoadCompleted(task: BaseDownloadTask?) {
                    // ISO-8859-1 maps each byte to one char, so the gzip bytes survive being read
                    // as a String for GzipUtil.
                    val readFile = FileIOUtils.readFile2String(filePath, "ISO-8859-1")
                    if (StringUtils.isNotEmpty(readFile)) {
                        val unCompressData = GzipUtil.unCompress(readFile)
                        // The version name is stored only after a non-empty read, so an empty or
                        // missing file makes the next call download again.
                        CacheUtil.bluetoothConfigsVersionName = bean.name!!
                        //缓存解压后的配置数据
                        CacheUtil.bluetoothConfigsInfoList = unCompressData
                    }
                }
                override fun downLoadProgress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {}
                // Errors are ignored here; because nothing is cached, the download condition still
                // holds on the next call.
                override fun downLoadError(task: BaseDownloadTask?, throwable: Throwable?) {}
            })
        }

    }

    /**
     * 设备及固件配置列表
     */
    private fun getAllAppDeviceConfigsList() {
        // Not cached in memory, so every initAppConfig call refetches; a failure is only logged
        // and the listener is not told.
        requestAnywhere(
            block = {
                suspendCoroutineUninterceptedOrReturn { commonBusinessApiService.getAllAppDeviceConfigsList(it) }
            },
            result = object : NetWorkCallBack<List<AppDeviceConfigBean>?> {
                override fun onSuccess(bean: List<AppDeviceConfigBean>?) {
                    CommonLogUtil.d("getAllAppDeviceConfigsList:$bean")
                    // A null response passes null through to the utility.
                    BluetoothConfigsInfoListUtil.setAppDeviceConfigBeanList(bean?.toMutableList())
                }

                override fun onFailure(code: Int, message: String?, e: Throwable?) {
                    CommonLogUtil.d("getAllAppDeviceConfigsList onFailure :$e")
                }

            }
        )
    }

    /**
     * 当前蓝牙配置文件的最新版本
     */
    private fun getBluetoothConfigsList() {
        // A cached value answers the listener at once, with no request.
        if (ObjectUtils.isNotEmpty(mBluetoothConfig)) {
            mInitAppConfigListener?.loadBluetoothConfigsListSuccess(
                mBluetoothConfig!!
            )
        } else {
            val params =HashMap<String, Any>()
            // The stored configVersion is reused only when config info is already cached and the
            // app version saved in user info matches the running app. For example, saved "1.2.0"
            // against running "1.3.0" resets the version to 0 before it is sent.
            if (CollectionUtils.isNotEmpty(BluetoothConfigsInfoListUtil.getBluetoothConfigsInfoList()) && UserInfoUtils.get().getAppVersionName() == AppUtils.getAppVersionName()) {
                params["configVersion"] = CacheUtil.bluetoothConfigsVersion
            } else {
                //非同一版本重新下载
                CacheUtil.bluetoothConfigsVersion = 0
                params["configVersion"] = CacheUtil.bluetoothConfigsVersion
            }
            requestAnywhere(
                block = {
                    suspendCoroutineUninterceptedOrReturn { commonBusinessApiService.getBluetoothConfigsList(params, it) }
                },
                result = object : NetWorkCallBack<BluetoothConfigManageBean?> {
                    override fun onSuccess(bean: BluetoothConfigManageBean?) {
                        if (bean != null) {
                            // The bean is cached before the listener is called, so a listener that
                            // calls initAppConfig again is answered from memory.
                            mBluetoothConfig = bean
                            mInitAppConfigListener?.loadBluetoothConfigsListSuccess(bean)
                            //新版本的文件需要去下载
                            if (StringUtils.isNotEmpty(bean.relativeUrl)) {
                                downloadBleConfig(bean)
                            } else {
                                BluetoothConfigsInfoListUtil.setBluetoothConfigsInfoList(bean)
                            }
                        }
                    }

                    // On failure mBluetoothConfig stays null, so a later call retries; the error
                    // is also reported as type 1006.
                    override fun onFailure(code: Int, message: String?, e: Throwable?) {
                        mInitAppConfigListener?.loadBluetoothConfigsListFail(code, message)
                        BuriedErrorMsgUtils.uploadConfigFileErrorMsg(
                            code.toString(),
                            BuriedErrorMsgType.TYPE_ERROR_1006.desc,
                            BuriedErrorMsgUtils.printMethodPath() + "："+ message
                        )
                    }

                }
            )
        }

    }


    /**
     * 运营配置
     */
    private fun getOperationConfig() {
        // Same cache-first pattern as the Bluetooth config.
        if (ObjectUtils.isNotEmpty(mOperationConfig)) {
            mInitAppConfigListener?.loadOperationConfigSuccess(mOperationConfig!!)
        } else {
            requestAnywhere(
                block = {
                    suspendCoroutineUninterceptedOrReturn { commonBusinessApiService.getOperationConfig(it) }
                },
                result = object : NetWorkCallBack<OperationConfig> {
                    override fun onSuccess(config: OperationConfig?) {
                        if (config != null) {
                            mOperationConfig = config
                            mInitAppConfigListener?.loadOperationConfigSuccess(config)
                            // The shared OperationConfigInfo holder is updated after the listener
                            // has already been notified.
                            OperationConfigInfo.get().setConfigInfo(config)
                        }
                    }

                    override fun onFailure(code: Int, message: String?, e: Throwable?) {
                        mInitAppConfigListener?.loadOperationConfigFail(code, message)
                        // Reports the failure as type 1007, after the listener has been told.
                        BuriedErrorMsgUtils.uploadOperationConfigErrorMsg(
                            code.toString(),
                            BuriedErrorMsgType.TYPE_ERROR_1007.desc,
                            BuriedErrorMsgUtils.printMethodPath() + "："+ message
                        )

                    }
                }
            )
        }

    }


    /**
     * 一些公共配置类
     */
    private fun getParams() {
        if (ObjectUtils.isNotEmpty(mParams)) {
            mInitAppConfigListener?.loadParamsSuccess(mParams!!)
        } else {
            requestAnywhere(
                block = {
                    suspendCoroutineUninterceptedOrReturn { commonBusinessApiService.getParams(it) }
                },
                result = object : NetWorkCallBack<ParamsBean?> {
                    override fun onSuccess(bean: ParamsBean?) {
                        if (bean != null) {
                            mParams = bean
                            mInitAppConfigListener?.loadParamsSuccess(bean)
                            ParamsUtils.get().setParams(bean)
                            // Runs after setParams so that the WeChat keys read by
                            // initThirdPartySdk come from the fresh params.
                            initThirdPartySdk()
                        }
                    }

                    override fun onFailure(code: Int, message: String?, e: Throwable?) {
                        mInitAppConfigListener?.loadParamsFail(code, message)
                        // On failure the SDK setup still runs, using whatever ParamsUtils already
                        // holds, which may be empty.
                        initThirdPartySdk()
                        BuriedErrorMsgUtils.uploadParamsErrorMsg(
                            code.toString(),
                            BuriedErrorMsgType.TYPE_ERROR_1004.desc,
                            BuriedErrorMsgUtils.printMethodPath() + "："+ message
                        )
                    }
                }
            )
        }
    }

    /**
     * 初始化三方Sdk
     */
    private fun initThirdPartySdk() {
        // Once the flag is set, later params results cannot rerun the setup.
        if (isInitThirdPartySdk) {
            return
        }
        // Both the WeChat app id and the secret must be non-empty to register with
        // UmengShareUtils. Otherwise the app id is reported as is, and the secret is reported only
        // as blank or masked.
        if (!StringUtils.isEmpty(ParamsUtils.get().appWechatAppId) &&
            !StringUtils.isEmpty(ParamsUtils.get().appWechatSecretKey)
        ) {
            UmengShareUtils.setWeixin(
                ParamsUtils.get().appWechatAppId,
                ParamsUtils.get().appWechatSecretKey
            )
        } else {
            // 密钥只上报是否为空
            BuriedErrorMsgUtils.uploadWxErrorMsg(
                BuriedErrorMsgUtils.printMethodPath() + "：AiAppId："+ ParamsUtils.get().appWechatAppId + "，" +
                        "AppKey：" + (if (StringUtils.isEmpty(ParamsUtils.get().appWechatSecretKey)) "" else "******")
            )
        }

        // The flag is set on both branches, so missing keys are not retried even if valid params
        // arrive later.
        isInitThirdPartySdk = true
    }


    /**
     * Each loader either answers from memory or starts a request through requestAnywhere; it does
     * not wait for the previous one, so callbacks may arrive in any order.
     */
    fun initAppConfig(){
        getParams()
        getOperationConfig()
        getBluetoothConfigsList()
        getAllAppDeviceConfigsList()
    }

    /**
     * Returns this object so calls can be chained, as in setListener(l).initAppConfig(); set the
     * listener first, or callbacks from cached values are lost.
     */
    fun setListener(mInitAppConfigListener: InitAppConfigListener):InitAppConfigUtils{
        this.mInitAppConfigListener = mInitAppConfigListener
        return this
    }

}
