/*
 * Each upload…ErrorMsg method turns one failure into a map of named fields and passes it to
 * report. report appends the map to an in-memory list and writes it to the device business log,
 * but sends nothing. startReportUseErrorTask later sends every entry past the uploaded mark in one
 * request and moves the mark only when the request succeeds, so a failed batch is resent on the
 * next call. The list, the mark and the uploading flag are shared state guarded by the object's
 * lock. getDeviceInfo and printMethodPath only build text for those fields.
 */
package com.landanex.device.gather.util

import com.landanex.common.ext.NetWorkCallBack
import com.landanex.common.ext.requestAnywhere
import com.landanex.common.utils.GsonUtils
import com.landanex.device.gather.network.gatherApiService
import com.landanex.device.module.conversiondata.business.device.util.DeviceBusinessLog

/** Builds and records the device errors reported to the buried-point (analytics) backend. */
object BuriedErrorMsgUtils {

    /**
     * Every reported map, in arrival order. Entries stay in the list after upload; the indexes
     * below uploaded are the ones the backend already has.
     */
    private val reported = ArrayList<Map<String, Any?>>()

    /** The calling method's class and name, for the error text. */
    @JvmStatic
    fun printMethodPath(): String {
        // Takes frame 3 of the current thread's stack trace. If the stack has fewer than four
        // frames, getOrNull gives null and the method returns an empty string.
        val e = Thread.currentThread().stackTrace.getOrNull(3) ?: return ""
        // Joins the class and method names with a dot, so a frame for method run in class a.B
        // gives a.B.run.
        return "${e.className}.${e.methodName}"
    }

    /**
     * Packs nine device fields into a map and serializes it to one JSON string with GsonUtils;
     * this is the form the deviceInfo parameter of the upload methods takes. connectState stays a
     * number.
     */
    @JvmStatic
    fun getDeviceInfo(
        bluetoothName: String?, deviceMac: String?, connectState: Int, jumpPage: String?, deviceClass: String?,
        deviceSn: String?, deviceType: String?, brandCategoryName: String?, productGeneraVersionName: String?
    ): String = GsonUtils.toJson(
        mapOf(
            "bluetoothName" to bluetoothName, "deviceMac" to deviceMac, "connectState" to connectState,
            "jumpPage" to jumpPage, "deviceClass" to deviceClass, "deviceSn" to deviceSn, "deviceType" to deviceType,
            "brandCategoryName" to brandCategoryName, "productGeneraVersionName" to productGeneraVersionName
        )
    )

    /**
     * errorData, deviceInfo and rssiList arrive as strings, so the recorded map holds them as text
     * rather than as nested objects.
     */
    @JvmStatic
    fun uploadNewCmdTimeOutErrorMsg(type: Int, errorData: String, desc: String, bluetoothName: String?, deviceInfo: String, rssiList: String) {
        report(mapOf("type" to type, "errorData" to errorData, "desc" to desc, "bluetoothName" to bluetoothName, "deviceInfo" to deviceInfo, "rssiList" to rssiList))
    }

    /**
     * Records the same fields as the command-timeout report, without rssiList.
     */
    @JvmStatic
    fun uploadNewHealthyDataErrorMsg(type: Int, errorData: String, desc: String, bluetoothName: String?, deviceInfo: String) {
        report(mapOf("type" to type, "errorData" to errorData, "desc" to desc, "bluetoothName" to bluetoothName, "deviceInfo" to deviceInfo))
    }

    /** 课程训练记录（service/course/play/record）提交失败 */
    @JvmStatic
    fun uploadCourseTrainBuriedErrorMsg(errorCode: String, errorDesc: String, errorMsg: String) {
        // In this and the other three-field reports, the description is stored under the key desc,
        // whatever the parameter is called.
        report(mapOf("errorCode" to errorCode, "desc" to errorDesc, "errorMsg" to errorMsg))
    }

    /** 版本检测（center/app/check）失败 */
    @JvmStatic
    fun uploadAppCheckErrorMsg(errorCode: String, errorDesc: String, errorMsg: String) {
        report(mapOf("errorCode" to errorCode, "desc" to errorDesc, "errorMsg" to errorMsg))
    }

    /** 开屏广告（center/ad/list）获取失败 */
    @JvmStatic
    fun uploadAdvertisementErrorMsg(errorCode: String, errorDesc: String, errorMsg: String) {
        report(mapOf("errorCode" to errorCode, "desc" to errorDesc, "errorMsg" to errorMsg))
    }

    /** 蓝牙配置文件获取或下载失败 */
    @JvmStatic
    fun uploadConfigFileErrorMsg(errorCode: String, errorDesc: String, errorMsg: String) {
        report(mapOf("errorCode" to errorCode, "desc" to errorDesc, "errorMsg" to errorMsg))
    }

    /** 运营配置（center/config）获取失败 */
    @JvmStatic
    fun uploadOperationConfigErrorMsg(errorCode: String, errorDesc: String, errorMsg: String) {
        report(mapOf("errorCode" to errorCode, "desc" to errorDesc, "errorMsg" to errorMsg))
    }

    /** 应用参数（center/params）获取失败 */
    @JvmStatic
    fun uploadParamsErrorMsg(errorCode: String, errorDesc: String, errorMsg: String) {
        report(mapOf("errorCode" to errorCode, "desc" to errorDesc, "errorMsg" to errorMsg))
    }

    /** 微信参数缺失 */
    @JvmStatic
    fun uploadWxErrorMsg(errorMsg: String) {
        // Records a single errorMsg field, with no code or description.
        report(mapOf("errorMsg" to errorMsg))
    }

    /** 一键登录失败 */
    @JvmStatic
    fun uploadOneKeyLoginErrorMsg(errorCode: String, errorDesc: String, errorMsg: String) {
        report(mapOf("errorCode" to errorCode, "desc" to errorDesc, "errorMsg" to errorMsg))
    }

    /** 微信登录授权失败 */
    @JvmStatic
    fun uploadWeChatLoginErrorMsg(errorCode: Int, errorDesc: String, errorMsg: String) {
        // errorCode is an Int here, as it also is in the OBS and ECG reports, so it is recorded as
        // a number and not as text like most other codes.
        report(mapOf("errorCode" to errorCode, "desc" to errorDesc, "errorMsg" to errorMsg))
    }

    /** 验证码登录失败 */
    @JvmStatic
    fun uploadLoginErrorMsg(errorCode: String, errorDesc: String, errorMsg: String) {
        report(mapOf("errorCode" to errorCode, "desc" to errorDesc, "errorMsg" to errorMsg))
    }

    /** 获取验证码失败 */
    @JvmStatic
    fun uploadVerificationCodeErrorMsg(errorCode: String, errorDesc: String, errorMsg: String) {
        report(mapOf("errorCode" to errorCode, "desc" to errorDesc, "errorMsg" to errorMsg))
    }

    /** 注销账号失败 */
    @JvmStatic
    fun uploadUserLogOutErrorMsg(errorCode: String, errorDesc: String, errorMsg: String) {
        report(mapOf("errorCode" to errorCode, "desc" to errorDesc, "errorMsg" to errorMsg))
    }

    /** 修改个人资料失败 */
    @JvmStatic
    fun uploadUpdateUserInfoErrorMsg(errorCode: String, errorDesc: String, errorMsg: String) {
        report(mapOf("errorCode" to errorCode, "desc" to errorDesc, "errorMsg" to errorMsg))
    }

    /** 查询指定设备失败 */
    @JvmStatic
    fun uploadAppointDeviceSearchErrorMsg(errorCode: String, errorDesc: String, errorMsg: String) {
        report(mapOf("errorCode" to errorCode, "desc" to errorDesc, "errorMsg" to errorMsg))
    }

    /** R6 watch history sync failed or took too long (10026, 10028-10030). */
    @JvmStatic
    fun uploadR6SynDataErrorMsg(bluetoothName: String?, type: Int, desc: String, content: String) {
        // This overload and the three-string one below share a name. A call picks between them by
        // its arguments: four with an Int second, or three strings.
        report(mapOf("type" to type, "desc" to desc, "content" to content, "bluetoothName" to bluetoothName))
    }

    /** 华为云 OBS 客户端创建失败 */
    @JvmStatic
    fun uploadObsErrorMsg(errorCode: Int, errorDesc: String, errorMsg: String) {
        report(mapOf("errorCode" to errorCode, "desc" to errorDesc, "errorMsg" to errorMsg))
    }

    /** R6 同步数据（OBS 上传、下载）失败 */
    @JvmStatic
    fun uploadR6SynDataErrorMsg(errorCode: String, errorDesc: String, errorMsg: String) {
        report(mapOf("errorCode" to errorCode, "desc" to errorDesc, "errorMsg" to errorMsg))
    }

    /** 本地日志压缩失败 */
    @JvmStatic
    fun uploadLocalLogErrorMsg(errorCode: String, errorDesc: String, errorMsg: String) {
        report(mapOf("errorCode" to errorCode, "desc" to errorDesc, "errorMsg" to errorMsg))
    }

    /** 心电数据（H5 downloadData）获取失败 */
    @JvmStatic
    fun uploadNewEcgDataErrorMsg(errorCode: Int, errorDesc: String, errorMsg: String) {
        report(mapOf("errorCode" to errorCode, "desc" to errorDesc, "errorMsg" to errorMsg))
    }

    /** Setting up the device's BLE notification failed, or succeeded after retries (Scene2Type 2027). */
    @JvmStatic
    fun uploadNotifyDeviceErrorMsg(deviceInfo: String, errorType: String, errorDesc: String, errorMsg: String) {
        report(mapOf("deviceInfo" to deviceInfo, "errorType" to errorType, "desc" to errorDesc, "errorMsg" to errorMsg))
    }

    /** Unbinding a device failed (Scene2Type 2026). */
    @JvmStatic
    fun uploadDelDeviceErrorMsg(deviceInfo: String, errorCode: String, desc: String, errorMsg: String) {
        // The notify report records errorType, but this one records errorCode.
        report(mapOf("deviceInfo" to deviceInfo, "errorCode" to errorCode, "desc" to desc, "errorMsg" to errorMsg))
    }

    /** A device firmware (OTA) file could not be had (10031). */
    @JvmStatic
    fun uploadFirmwareUpdateErrorMsg(productName: String?, productVersion: String?, deviceInfo: String, errorCode: String, desc: String, errorMsg: String) {
        // productName and productVersion may be null and are put into the map as given.
        report(mapOf("productName" to productName, "productVersion" to productVersion, "deviceInfo" to deviceInfo, "errorCode" to errorCode, "desc" to desc, "errorMsg" to errorMsg))
    }

    /** An S7 watch upgrade or dial install failed (10047). */
    @JvmStatic
    fun uploadS7OTADataErrorMsg(type: Int, desc: String, content: String, bluetoothName: String?, deviceInfo: String) {
        report(mapOf("type" to type, "desc" to desc, "content" to content, "bluetoothName" to bluetoothName, "deviceInfo" to deviceInfo))
    }

    /** Pairing an S7 watch failed (10037-10041). */
    @JvmStatic
    fun uploadS7PairingErrorMsg(type: Int, desc: String, content: String, bluetoothName: String?, deviceInfo: String) {
        report(mapOf("type" to type, "desc" to desc, "content" to content, "bluetoothName" to bluetoothName, "deviceInfo" to deviceInfo))
    }

    /** The TENS (belly massager) use tips could not be had. */
    @JvmStatic
    fun uploadDeviceTensErrorMsg(bluetoothName: String?, firmwareVersion: String?, deviceInfo: String, errorCode: String, desc: String, errorMsg: String) {
        report(mapOf("bluetoothName" to bluetoothName, "firmwareVersion" to firmwareVersion, "deviceInfo" to deviceInfo, "errorCode" to errorCode, "desc" to desc, "errorMsg" to errorMsg))
    }

    /** Installing a technique on a massager failed (10032). */
    @JvmStatic
    fun uploadRecipeInfoErrorMsg(bluetoothName: String?, firmwareVersion: String?, deviceInfo: String, errorCode: String, desc: String?, errorMsg: String) {
        report(mapOf("bluetoothName" to bluetoothName, "firmwareVersion" to firmwareVersion, "deviceInfo" to deviceInfo, "errorCode" to errorCode, "desc" to desc, "errorMsg" to errorMsg))
    }

    /** The R6 watch failed to connect (10022) or gave empty hardware info (10023). */
    @JvmStatic
    fun uploadDeviceDisconnectErrorMsg(bluetoothName: String?, firmwareVersion: String?, deviceInfo: String?, errorType: Int, errorReason: String, errorMsg: String) {
        // Records errorType under the key type and errorReason under desc; deviceInfo may be null
        // here.
        report(mapOf("bluetoothName" to bluetoothName, "firmwareVersion" to firmwareVersion, "deviceInfo" to deviceInfo, "type" to errorType, "desc" to errorReason, "errorMsg" to errorMsg))
    }

    /**
     * Records the same keys as the Int-typed disconnect report above, but deviceInfo must be
     * non-null.
     */
    @JvmStatic
    fun uploadDeviceHardwareInfoErrorMsg(bluetoothName: String?, firmwareVersion: String?, deviceInfo: String, errorType: Int, errorReason: String, errorMsg: String) {
        report(mapOf("bluetoothName" to bluetoothName, "firmwareVersion" to firmwareVersion, "deviceInfo" to deviceInfo, "type" to errorType, "desc" to errorReason, "errorMsg" to errorMsg))
    }

    /** 设备连接断开（信号弱等），带最近的信号强度 */
    @JvmStatic
    fun uploadDeviceDisconnectErrorMsg(
        bluetoothName: String?, hardwareVersion: String?, deviceInfo: String?, errorType: String, errorDesc: String,
        errorMsg: String, rssiList: String = "",
    ) {
        // hardwareVersion is stored under the short key hwv. This overload takes errorType as a
        // String, so a call with an Int type goes to the six-parameter overload above. Kotlin
        // callers may leave out rssiList, but Java callers must pass it, because the function has
        // no @JvmOverloads.
        report(mapOf("bluetoothName" to bluetoothName, "hwv" to hardwareVersion, "deviceInfo" to deviceInfo, "type" to errorType,
            "desc" to errorDesc, "errorMsg" to errorMsg, "rssiList" to rssiList))
    }

    /** 设备绑定（center/user/device/bind/v2）失败 */
    @JvmStatic
    fun uploadDeviceBindErrorMsg(errorCode: String, errorDesc: String, errorMsg: String) {
        report(mapOf("errorCode" to errorCode, "desc" to errorDesc, "errorMsg" to errorMsg))
    }

    /** 连接设备前的检查未通过（蓝牙、定位、权限） */
    @JvmStatic
    fun uploadDeviceConnectErrorMsg(errorCode: String, errorDesc: String, errorMsg: String) {
        report(mapOf("errorCode" to errorCode, "desc" to errorDesc, "errorMsg" to errorMsg))
    }

    /** 搜索设备前的检查未通过（type 1：权限问题） */
    @JvmStatic
    fun uploadDeviceScanErrorMsg(type: Int = 0, errorCode: String, desc: String, errorMsg: String) {
        // type is the first parameter yet has a default, so Kotlin callers must name the later
        // arguments to leave it at 0. Java callers always pass all four.
        report(mapOf("type" to type, "errorCode" to errorCode, "desc" to desc, "errorMsg" to errorMsg))
    }

    /** 搜索结束没有搜到设备 */
    @JvmStatic
    fun uploadDeviceNoSearchErrorMsg(errorCode: String, errorDesc: String, errorMsg: String) {
        report(mapOf("errorCode" to errorCode, "desc" to errorDesc, "errorMsg" to errorMsg))
    }

    /** 新架构设备连接失败（10042）或断开（10043） */
    @JvmStatic
    fun uploadNewConnErrorMsg(type: Int, errorData: String, desc: String, bluetoothName: String?, deviceInfo: String) {
        report(mapOf("type" to type, "errorData" to errorData, "desc" to desc, "bluetoothName" to bluetoothName, "deviceInfo" to deviceInfo))
    }

    /** H5 页面抛出的错误（h5ThrowError） */
    @JvmStatic
    fun uploadH5ErrorMsg(subTag: String?, errorCode: String?, errorMsg: String?, errorDetail: String) {
        // Every field except errorDetail may be null, and this record has no desc key.
        report(mapOf("subTag" to subTag, "errorCode" to errorCode, "errorMsg" to errorMsg, "errorDetail" to errorDetail))
    }

    /** 获取用户资料失败 */
    @JvmStatic
    fun uploadUserInfoErrorMsg(errorCode: String, errorDesc: String, errorMsg: String) {
        report(mapOf("errorCode" to errorCode, "desc" to errorDesc, "errorMsg" to errorMsg))
    }

    /** How many of the recorded errors the backend has; whether an upload is on its way. */
    private var uploaded = 0
    /**
     * Stops a second request from starting while one is in flight, so the same entries are never
     * sent twice at once.
     */
    private var uploading = false

    /** 主页启动：启动过程中（主页之前）记下的错误随即上报 */
    @JvmStatic
    fun init() = startReportUseErrorTask()

    /** 上报使用错误日志：尚未上报的错误一次传给埋点后台；失败的留待下次（网络恢复时再调用） */
    @JvmStatic
    @Synchronized
    fun startReportUseErrorTask() {
        // Returns at once if a request is running, or if uploaded has reached the list size, which
        // means nothing new was reported since the last success.
        if (uploading || uploaded >= reported.size) return
        // The pending tail is copied under the object lock that report also holds. This matters
        // because subList is only a view of reported and would change as report appends during the
        // request. For example, with five entries and uploaded at 2, the copy holds entries 2, 3
        // and 4.
        val list = synchronized(this@BuriedErrorMsgUtils) { ArrayList(reported.subList(uploaded, reported.size)) }
        // Set before the request starts, so any call made while it runs returns at the first
        // check.
        uploading = true
        // requestAnywhere runs the suspend upload and reports the outcome to the callback; the
        // whole batch goes in one request body.
        requestAnywhere({ gatherApiService.uploadBurialPoint(list) }, object : NetWorkCallBack<Any?> {
            override fun onSuccess(data: Any?) {
                synchronized(this@BuriedErrorMsgUtils) {
                    // Advances by the batch size, not to reported.size, so entries added while the
                    // request ran stay pending. In the example above, uploaded moves from 2 to 5.
                    uploaded += list.size
                    uploading = false
                }
            }

            override fun onFailure(code: Int, message: String?, throwable: Throwable?) {
                // uploaded is left unchanged, so the next call of this method resends the same
                // entries; nothing here schedules that call.
                synchronized(this@BuriedErrorMsgUtils) { uploading = false }
            }
        })
    }

    // A @JvmStatic @Synchronized function locks the class, while report() locks the object.
    @JvmStatic
    fun getReported(): List<Map<String, Any?>> = synchronized(this@BuriedErrorMsgUtils) { ArrayList(reported) }

    /**
     * Holds the object lock, the same one startReportUseErrorTask and getReported take with
     * synchronized blocks, so an append never overlaps a copy of the list.
     */
    @Synchronized
    private fun report(map: Map<String, Any?>) {
        // Only records the map; it is sent on a later startReportUseErrorTask call.
        reported.add(map)
        // Also logs the map as JSON at error level, so each report can be seen locally whether or
        // not it is ever uploaded.
        DeviceBusinessLog.e("buried error: ${GsonUtils.toJson(map)}")
    }
}
