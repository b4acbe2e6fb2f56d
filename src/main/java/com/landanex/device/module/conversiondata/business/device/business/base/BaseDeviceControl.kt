/*
 * Controls one device by driving a ProtocolModuleManager, sending it commands and sending the
 * replies on to a parser. init must run first: it builds the manager and the parser and data
 * transforms through overridable factory methods, then installs the default command and connection
 * callbacks. Until init runs, most methods here do nothing, because they forward through the
 * manager with safe calls. Outgoing requests go through sendCommandAndData as "OperationCode_..."
 * strings, and replies return to baseCallBack, which routes them through parseProtocol and then,
 * by reflection, to a parser method named after the operation code. Connection callbacks post
 * ConnectionStatusDataEvent objects. After connection, an RxJava loop periodically reads RSSI into
 * the shared device bean, whose reference is guarded by this object's monitor.
 */
package com.landanex.device.module.conversiondata.business.device.business.base

import com.liulishuo.okdownload.core.Util
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import com.liulishuo.okdownload.core.listener.DownloadListener1
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist
import com.liulishuo.okdownload.DownloadTask
import com.landanex.common.callback.gather.IDeviceInfoGatherCallback
import com.landanex.common.utils.CollectionUtils
import com.landanex.common.utils.GsonUtils
import com.landanex.common.utils.StringUtils
import com.landanex.device.gather.DeviceBurialPointCollectManage
import com.landanex.device.gather.enums.BuriedErrorMsgType
import com.landanex.device.gather.util.BuriedErrorMsgUtils
import com.landanex.device.module.conversiondata.business.device.bean.InitProtocolMappingBean
import com.landanex.device.module.conversiondata.business.device.bean.UserPolymorphicDeviceBean
import com.landanex.device.module.conversiondata.business.device.business.inter.IBaseDeviceControl
import com.landanex.device.module.conversiondata.business.device.constants.WearConstants
import com.landanex.device.module.conversiondata.business.device.event.ConnectionStatusDataEvent
import com.landanex.device.module.conversiondata.business.device.event.util.BusinessDeviceEventUtil
import com.landanex.device.module.conversiondata.business.device.manager.ProtocolModuleManager
import com.landanex.device.module.conversiondata.business.device.parser.base.BaseBasicDataParse
import com.landanex.device.module.conversiondata.business.device.util.DeviceBusinessLog
import com.landanex.device.module.conversiondata.business.device.util.DownloadCallback
import com.landanex.device.module.conversiondata.business.device.util.DownloadManager
import com.landanex.device.module.conversiondata.dataConversion.bean.CommBusinessDataParse
import com.landanex.device.module.conversiondata.dataConversion.bean.ConnectionStatusBean
import com.landanex.device.module.conversiondata.dataConversion.enums.DeviceConnectStateCode
import com.landanex.device.module.conversiondata.dataConversion.transform.business.receive.base.BaseBasicReceiveDataTransform
import com.landanex.device.module.conversiondata.dataConversion.transform.business.send.base.BaseBasicSendDataTransform
import com.landanex.device.module.conversiondata.protocolModule.core.inter.ICommandCallBack
import com.landanex.device.module.conversiondata.protocolModule.core.inter.IConnStateCallBack
import com.landanex.device.module.conversiondata.protocolModule.core.inter.IDisConnStateCallBack
import com.landanex.device.module.conversiondata.protocolModule.core.inter.IReadModuleRssiCallBack
import com.landanex.device.module.conversiondata.protocolModule.enums.ModuleError

import io.reactivex.disposables.Disposable
import io.reactivex.Observable

import java.lang.reflect.InvocationTargetException
import java.util.concurrent.TimeUnit

open class BaseDeviceControl : IBaseDeviceControl {

    /**
     * Set by init and by setDeviceID; getDeviceId turns null or empty into "".
     */
    private var deviceId: String? = null
    /**
     * Read and written only inside synchronized(this). Most connection, event and command helpers
     * do nothing while it is null.
     */
    private var mDeviceInfo: UserPolymorphicDeviceBean? = null
    /**
     * Receives parsed replies. Set by init through crateDataParse and cleared by destroy, after
     * which parseProtocol drops every reply early.
     */
    var dataParse: BaseBasicDataParse? = null
    var dataSendTransform: BaseBasicSendDataTransform? = null
    var dataReceiveTransform: BaseBasicReceiveDataTransform? = null
    /**
     * Handle of the running RSSI loop, or null when stopped; startLoopTask and stopLoopTask are
     * the only writers.
     */
    private var commonDisposable: Disposable? = null
    /**
     * Period in milliseconds, read only when startLoopTask subscribes, so a change through
     * setCommonLoopTaskInterval takes effect on the next start.
     */
    open var commonDisposableInterval: Long = 2000
    open var protocolModuleManager: ProtocolModuleManager? = null
    protected var mDeviceBurialPointCollectManage: DeviceBurialPointCollectManage? = null
    /**
     * Set by the Ex request variants, each call replacing the previous callback; here it is only
     * stored and handed out by getDeviceInfoGatherCallback.
     */
    private var mDeviceInfoGatherCallback: IDeviceInfoGatherCallback? = null
    open var deviceStates: List<DeviceConnectStateCode>? = null

    /**
     * Default reply handler, installed by init and used again whenever setCommandCallback receives
     * null.
     */
    open var baseCallBack: ICommandCallBack? = object : ICommandCallBack {
        override fun onBusinessError(
            deviceId: String,
            moduleId: String,
            cmdCode: String,
            errorCode: Int,
            errorMessage: String?,
            errorDetailMessage: String?
        ) {
            TODO("Not yet implemented")
        }

        override fun onResponse(
            deviceId: String,
            moduleId: String,
            cmdCode: String,
            data: String
        ) {
            // A successful reply always enters parseProtocol with success true, error code 0 and
            // an empty error message.
            parseProtocol(deviceId, moduleId, cmdCode, true, 0, data, "")
        }

        override fun onProtocolModuleError(
            deviceId: String,
            moduleId: String,
            cmdCode: String,
            originalData: String,
            errorCode: Int,
            errorMessage: String?,
            errorDetailMessage: String?
        ) {
            DeviceBusinessLog.e("onProtocolModuleError() errorCode-->$errorCode ,errorMessage-->$errorMessage,errorDetailMessage-->$errorDetailMessage, cmdCode-->$cmdCode,originalData-->$originalData")
            // A module error reaches the parser's handleException with empty data, and the two
            // messages are joined into one string.
            parseProtocol(
                deviceId,
                moduleId,
                cmdCode,
                false,
                errorCode,
                "",
                "errorMessage-->$errorMessage,errorDetailMessage-->$errorDetailMessage"
            )
            // Only the receive-timeout error is uploaded as an error record, and only while a
            // device bean is set.
            if (errorCode == ModuleError.MODULE_ERROR_CODE_RECEIVE_CMD_TIMEOUT.code) {
                getDeviceInfo()?.let {
                    val type = BuriedErrorMsgType.TYPE_ERROR_10034.type
                    val errorData = "$originalData ,${BuriedErrorMsgType.TYPE_ERROR_10034.desc} ,cmdCode=$cmdCode"
                    val desc = "${BuriedErrorMsgUtils.printMethodPath()}：${BuriedErrorMsgType.TYPE_ERROR_10034.desc}\""
                    val deviceInfo = BuriedErrorMsgUtils.getDeviceInfo(
                        it.bluetoothName,
                        it.deviceMac,
                        getConnectionStatus(),
                        it.jumpPage.toString(),
                        it.deviceClass,
                        it.deviceSn,
                        it.deviceType.toString(),
                        it.brandCategoryName,
                        it.productGeneraVersionName
                    )
                    // Sends at most the 10 newest RSSI samples: with 25 samples this is
                    // subList(15, 25); with 4, max(-6, 0) is 0, so all 4 are sent.
                    val rssiList = GsonUtils.toJson(
                        it.rssiList.subList(Math.max(it.rssiList.size - 10, 0), it.rssiList.size)
                    )
                    BuriedErrorMsgUtils.uploadNewCmdTimeOutErrorMsg(
                        type,
                        errorData,
                        desc,
                        it.bluetoothName,
                        deviceInfo,
                        rssiList
                    )
                }

            }
        }
    }

    /**
     * Sends failures to handleException and successes to the reflective dispatch. Any exception,
     * such as NoSuchMethodException when the parser has no matching method, is caught and printed,
     * so it does not reach the protocol module's callback.
     */
    private fun parseProtocol(deviceId:String,
                              moduleId: String,
                              cmdCode: String,
                              success: Boolean,
                              errorCode: Int,
                              originData: String,
                              errorMsg: String
                             ){
        try {
            val baseBasicDataParse = dataParse ?: return
            if (!success) {
                baseBasicDataParse.handleException(
                    deviceId,
                    moduleId,
                    false,
                    errorCode,
                    cmdCode,
                    originData,
                    errorMsg
                )
                return
            }
            handleParseProtocolSuccess(
                deviceId,
                moduleId,
                cmdCode,
                success,
                errorCode,
                originData,
                errorMsg
            )
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * Finds a public parser method, including an inherited one, by name and takes parameters
     * (String, String, boolean, int, String, String, String). Because Boolean::class.java and
     * Int::class.java are the primitive types, the parser method must declare non-null Boolean and
     * Int. Arguments are passed as deviceId, moduleId, success, errorCode, operation code, data
     * and message, so the code moves to fifth place compared with parseProtocol's order.
     */
    @Throws(IllegalAccessException::class, NoSuchMethodException::class, InvocationTargetException::class)
    open fun handleParseProtocolSuccess(
        deviceId: String,
        moduleId: String,
        function: String,
        success: Boolean,
        errorCode: Int,
        responseData: String,
        errorMessage: String
    ) {
        val baseBasicDataParse = dataParse!!
        val clazz: Class<*> = baseBasicDataParse::class.java
        // Method name on the parser is the operation code without its prefix, first letter lowercased
        var functionName = function.substringAfter("OperationCode_")
        // An empty name, from the code "OperationCode_", skips lowercasing; getMethod then throws,
        // and parseProtocol catches the exception.
        if (functionName.isNotEmpty()) {
            val first = functionName[0]
            val firstLower = first.toString().lowercase()
            functionName = firstLower + functionName.substring(startIndex = 1)
        }
        val paramTypes = arrayOf<Class<*>>(
            String::class.java,
            String::class.java,
            Boolean::class.java,
            Int::class.java,
            String::class.java,
            String::class.java,
            String::class.java
        )
        val method = clazz.getMethod(functionName, *paramTypes)
        DeviceBusinessLog.d(
            "parseByteData==> className=${clazz.simpleName} ,deviceId=$deviceId ," +
                    "moduleId=$moduleId,functionCode=$function ,errorCode=$errorCode , responseData=$responseData," +
                    "  errorMessage=$errorMessage"
        )
        method.invoke(
            dataParse,
            deviceId,
            moduleId,
            success,
            errorCode,
            function,
            responseData,
            errorMessage
        )
    }

    /**
     * Passing null restores baseCallBack on the manager. Both calls do nothing before init has
     * created the manager.
     */
    override fun setCommandCallback(back: ICommandCallBack?) {
        if (back != null) {
            protocolModuleManager?.setCommandCallBack(back)
        } else {
            protocolModuleManager?.setCommandCallBack(baseCallBack)
        }
    }

    /**
     * Factory hook that init calls once. Subclasses override it to supply a parser whose public
     * methods match the operation codes they send.
     */
    open fun crateDataParse(): BaseBasicDataParse? {
        return BaseBasicDataParse()
    }

    open fun crateDeviceBurialPointCollectManage(): DeviceBurialPointCollectManage? {
        return null
    }

    override fun getDeviceBurialPointCollectManage(): DeviceBurialPointCollectManage? {
        return this.mDeviceBurialPointCollectManage
    }

    /**
     * Factory hooks for the two transforms, called by init just after the parser is created.
     */
    open fun createSendDataTransform(): BaseBasicSendDataTransform? {
        return BaseBasicSendDataTransform()
    }

    open fun createReceiveDataTransform(): BaseBasicReceiveDataTransform? {
        return BaseBasicReceiveDataTransform()
    }

    /**
     * Resets the bean's runtime connection state; onAfterDisConnected calls it after the RSSI loop
     * is stopped.
     */
    open fun clearTrendsUseDevice() {
        getDeviceInfo()?.let {
            it.connectState = WearConstants.ConnectState.DISCONNECT
            it.runState = WearConstants.RunState.IDLE_RUN_STATUS
            it.checkNetVersionInfo = false
            it.readLocalVersionInfo = false
        }
    }

    /**
     * The order matters: the manager must exist and be initialised before the callback setters
     * run, since they forward to it and do nothing while it is null. Passing null to
     * setCurrentConnStateCallBack clears any per-connection callback left from earlier.
     */
    override fun init(bean: InitProtocolMappingBean) {
        deviceId = bean.deviceId
        protocolModuleManager = ProtocolModuleManager()
        protocolModuleManager?.init(bean)
        dataParse = crateDataParse()
        dataReceiveTransform = createReceiveDataTransform()
        dataSendTransform = createSendDataTransform()
        setCommandCallback(baseCallBack)
        setCommonConnStateCallBack(baseConnCallBack)
        setCurrentConnStateCallBack(null)
    }

    /**
     * Stops the loop before destroying the manager, so no further RSSI read is issued on it.
     * Setting dataParse to null makes later replies stop in parseProtocol.
     */
    override fun destroy() {
        stopLoopTask()
        protocolModuleManager?.destroy()
        dataParse = null
    }

    override fun getModuleIds(): MutableList<String> {
        return protocolModuleManager?.getModuleIds() ?: arrayListOf()
    }

    /**
     * Unchecked cast: the caller chooses T, and a mismatched type fails only where the value is
     * first used as T.
     */
    override fun <T> getSendDataTransform(): T? {
        return dataSendTransform as T?
    }

    override fun <T> getReceiveDataTransform(): T? {
        return dataReceiveTransform as T?
    }

    /****************************************************连接设备模块***************************************************************/

    override fun setCommonConnStateCallBack(back: IConnStateCallBack?) {
        // Null falls back to baseConnCallBack, so a common connection listener is always installed
        // once the manager exists.
        protocolModuleManager?.setCommonConnStateCallBack(back ?: baseConnCallBack)
    }

    override fun setCurrentConnStateCallBack(back: IConnStateCallBack?) {
        protocolModuleManager?.setCurrentConnStateCallBack(back)
    }

    /**
     * Each connection event is sent on to an open method of this class, so subclasses change the
     * behaviour by overriding connectSuccess, connectFailed or onDisconnected rather than this
     * object.
     */
    open var baseConnCallBack: IConnStateCallBack = object : IConnStateCallBack {
        override fun onConnSuccess(connType: Int, deviceId: String, moduleId: String) {
            connectSuccess(connType, deviceId, moduleId)
        }

        override fun onConnFail(
            connType: Int,
            errorCode: Int,
            errorMessage: String?,
            deviceId: String,
            moduleId: String
        ) {
            connectFailed(connType, errorCode, errorMessage, deviceId, moduleId)
        }

        override fun onDisConnected(deviceId: String, moduleId: String, isNormal: Boolean) {
            onDisconnected(deviceId, moduleId, isNormal)
        }

        // Posts a connecting event with code 0 and an empty message; nothing is posted when no
        // device bean is set.
        override fun onStartConn(deviceId: String, moduleId: String) {
            val deviceInfo = getDeviceInfo()
            if (deviceInfo != null) {
                val connectionStatusBeanCommBusinessDataParse = CommBusinessDataParse(
                    "OperationCode_GetConnectionStatus", ConnectionStatusBean(
                        getDeviceId(),
                        moduleId,
                        DeviceConnectStateCode.DEVICE_CODE_CONNECTING.key,
                        0,
                        ""
                    )
                )
                val connectionStatusDataEvent = ConnectionStatusDataEvent(
                    connectionStatusBeanCommBusinessDataParse,
                    false,
                    DeviceConnectStateCode.DEVICE_CODE_CONNECTING.value,
                    DeviceConnectStateCode.DEVICE_CODE_CONNECTING.key,
                    getDeviceId(),
                    moduleId,
                    "OperationCode_GetConnectionStatus",
                    deviceMac = deviceInfo.deviceMac
                )
                DeviceBusinessLog.d("baseConnCallBack-->onStartConn")
                BusinessDeviceEventUtil.postConnectionStatusDataEvent(connectionStatusDataEvent)
            }
        }
    }

    open fun onDisconnected(deviceId: String, moduleId: String, isNormal: Boolean) {
        val deviceInfo = getDeviceInfo()
        if (deviceInfo != null) {
            // The bean code is 0 for a normal disconnect and 1 otherwise, with the disconnected
            // value as the message.
            val connectionStatusBeanCommBusinessDataParse = CommBusinessDataParse(
                "OperationCode_GetConnectionStatus", ConnectionStatusBean(
                    getDeviceId(),
                    moduleId,
                    DeviceConnectStateCode.DEVICE_CODE_DISCONNECTED.key,
                    if (isNormal) {
                        0
                    } else {
                        1
                    },
                    DeviceConnectStateCode.DEVICE_CODE_DISCONNECTED.value
                )
            )
            val connectionStatusDataEvent = ConnectionStatusDataEvent(
                connectionStatusBeanCommBusinessDataParse,
                false,
                DeviceConnectStateCode.DEVICE_CODE_DISCONNECTED.value,
                DeviceConnectStateCode.DEVICE_CODE_DISCONNECTED.key,
                getDeviceId(),
                moduleId,
                "OperationCode_GetConnectionStatus",
                deviceMac = deviceInfo.deviceMac
            )
            DeviceBusinessLog.d("baseConnCallBack-->onDisConnected")
            BusinessDeviceEventUtil.postConnectionStatusDataEvent(connectionStatusDataEvent)
        }
    }

    open fun connectSuccess(connType: Int, deviceId: String, moduleId: String) {
        val deviceInfo = getDeviceInfo()
        if (deviceInfo != null) {
            val connectionStatusBeanCommBusinessDataParse = CommBusinessDataParse(
                "OperationCode_GetConnectionStatus", ConnectionStatusBean(
                    deviceId,
                    moduleId,
                    DeviceConnectStateCode.DEVICE_CODE_CONNECTED.key,
                    0,
                    DeviceConnectStateCode.DEVICE_CODE_CONNECTED.value
                )
            )
            // The success event is the only one built with true and a null state key; the other
            // events pass false and the state's key.
            val connectionStatusDataEvent = ConnectionStatusDataEvent(
                connectionStatusBeanCommBusinessDataParse,
                true,
                DeviceConnectStateCode.DEVICE_CODE_CONNECTED.value,
                null,
                deviceId,
                moduleId,
                "OperationCode_GetConnectionStatus",
                deviceMac = deviceInfo.deviceMac
            )
            DeviceBusinessLog.d("baseConnCallBack-->onConnSuccess")
            BusinessDeviceEventUtil.postConnectionStatusDataEvent(connectionStatusDataEvent)
        }
    }

    open fun connectFailed(
        connType: Int,
        errorCode: Int,
        errorMessage: String?,
        deviceId: String,
        moduleId: String
    ) {
        val deviceInfo = getDeviceInfo()
        if (deviceInfo != null) {
            // Passes the module's error code and message through unchanged in the state-error
            // bean.
            val connectionStatusBeanCommBusinessDataParse = CommBusinessDataParse(
                "OperationCode_GetConnectionStatus", ConnectionStatusBean(
                    deviceId,
                    moduleId,
                    DeviceConnectStateCode.DEVICE_CODE_CONNECT_STATE_ERROR.key,
                    errorCode,
                    errorMessage
                )
            )
            val connectionStatusDataEvent = ConnectionStatusDataEvent(
                connectionStatusBeanCommBusinessDataParse,
                false,
                DeviceConnectStateCode.DEVICE_CODE_CONNECT_STATE_ERROR.value,
                DeviceConnectStateCode.DEVICE_CODE_CONNECT_STATE_ERROR.key,
                deviceId,
                moduleId,
                "OperationCode_GetConnectionStatus",
                deviceMac = deviceInfo.deviceMac
            )
            DeviceBusinessLog.d("baseConnCallBack-->onConnFail")
            BusinessDeviceEventUtil.postConnectionStatusDataEvent(connectionStatusDataEvent)
        }
    }

    /**
     * Uses the MAC from the device bean, so nothing is attempted until setDeviceInfo has run.
     */
    override fun connDevice(back: IConnStateCallBack?) {
        getDeviceInfo()?.apply {
            protocolModuleManager?.connDevice(deviceMac, back)
        }
    }

    override fun scanAndConnectDeviceEx(back: IConnStateCallBack?) {
        getDeviceInfo()?.apply {
            protocolModuleManager?.scanAndConnectDeviceEx(deviceMac, back)
        }
    }

    open var baseDisConnCallBack: IDisConnStateCallBack = BaseDisConnCallBack()

    /**
     * A null callback falls back to baseDisConnCallBack.
     */
    override fun disConnDevice(back: IDisConnStateCallBack?) {
        getDeviceInfo()?.apply {
            if (back == null) {
                protocolModuleManager?.disConnDevice(deviceMac, baseDisConnCallBack)
            } else {
                protocolModuleManager?.disConnDevice(deviceMac, back)
            }
        }
    }

    override fun getConnectionStatus(): Int {
        // Without a manager, the disconnected key is reported.
        return protocolModuleManager?.getModuleState() ?: DeviceConnectStateCode.DEVICE_CODE_DISCONNECTED.key
    }

    override fun setReConnectCount(count: Int) {
        protocolModuleManager?.setReConnectCount(count)
    }

    override fun setDeviceID(deviceId: String) {
        this.deviceId = deviceId
        protocolModuleManager?.setDeviceId(deviceId)
    }

    override fun getDeviceId(): String {
        return if (StringUtils.isEmpty(this.deviceId)) {
            ""
        } else {
            this.deviceId ?: ""
        }
    }

    override fun setDeviceInfo(deviceBean: UserPolymorphicDeviceBean) {
        // The same monitor as getDeviceInfo, so the loop thread reads a complete reference swap.
        // Fields of the bean itself are changed elsewhere without this lock.
        synchronized(this) {
            DeviceBusinessLog.d("setDeviceInfo =====>," +
                "deviceName =${deviceBean.deviceName} ,deviceMac =${deviceBean.deviceMac}")
            this.mDeviceInfo = deviceBean
        }
    }

    override fun getDeviceInfo(): UserPolymorphicDeviceBean? {
        synchronized(this) {
            return this.mDeviceInfo
        }
    }

    override fun getDeviceStaticInfo() {
        getVersionInfo()
        getDeviceInfo()
    }

    override fun getDeviceParamsInfo() {
        this.sendCommandAndData(cmdCode = "OperationCode_GetDeviceParamsInfo",
            data = "")
    }

    override fun getBatteryInfo(mTimeout: Long?) {
        this.sendCommandAndData(cmdCode = "OperationCode_GetBatteryInfo",
            data = "",
            timeout = mTimeout)
    }

    override fun setUnBind() {
        this.sendCommandAndData(cmdCode = "OperationCode_SetUnBind",
            data = "")
        // Right after sending, the reply path is triggered locally with module "0" and empty data.
        // Through parseProtocol, the parser's setUnBind method then runs without waiting for a
        // device reply.
        baseCallBack?.onResponse(getDeviceId(), "0",
            "OperationCode_SetUnBind", "")
    }

    override fun shutdown() {
        // The shutdown payload is the JSON of a CommBusinessDataParse that holds the operation
        // code and true.
        val data = GsonUtils.toJson(
            CommBusinessDataParse(
                "OperationCode_Shutdown",
                true
            )
        )
        this.sendCommandAndData(cmdCode = "OperationCode_Shutdown",
            data = data)
    }

    override fun getVersionInfo() {
        this.sendCommandAndData(cmdCode = "OperationCode_GetVersionInfo",
            data = "")

    }

    /**
     * Stores the gather callback before sending, so it is in place when the reply arrives; the
     * reply itself goes through the same operation code as getVersionInfo.
     */
    override fun getVersionInfoEx(callback: IDeviceInfoGatherCallback) {
        this.mDeviceInfoGatherCallback = callback
        this.sendCommandAndData(cmdCode = "OperationCode_GetVersionInfo",
            data = "")
    }

    override fun otaUpgrade(data: String) {
        this.sendCommandAndData(cmdCode = "OperationCode_OTA",
            data = data)
    }


    override fun downLoadFile(
        url: String,
        savePath: String?,
        fileName: String,
        downloadCallback: DownloadCallback
    ) {
        Util.enableConsoleLog()
        // Only starts a download when savePath is non-null; otherwise downloadTask becomes null
        // and downloadCallback is never called.
        downloadTask = savePath?.let {
            DownloadManager.download(url, fileName, it, object : DownloadListener1() {
                override fun taskStart(task: DownloadTask, model: Listener1Assist.Listener1Model) {}
                override fun connected(task: DownloadTask, blockCount: Int, currentOffset: Long, totalLength: Long) {
                    // Percentage from bytes, e.g. 512 of 2048 bytes gives 25.
                    val progress = (currentOffset * 100.0f / totalLength.toFloat()).toInt()
                    downloadCallback.onProgress(progress)
                }

                override fun progress(task: DownloadTask, currentOffset: Long, totalLength: Long) {
                    val progress = (currentOffset * 100.0f / totalLength.toFloat()).toInt()
                    downloadCallback.onProgress(progress)
                }

                override fun retry(task: DownloadTask, cause: ResumeFailedCause) {}
                override fun taskEnd(
                    task: DownloadTask,
                    cause: EndCause,
                    realCause: Exception?,
                    model: Listener1Assist.Listener1Model
                ) {
                    // Any end cause other than COMPLETED, including cancel and error, is reported
                    // as a download error.
                    if (cause == EndCause.COMPLETED) {
                        downloadCallback.onDownloadSuccess(task.file!!)
                    } else {
                        downloadCallback.onDownloadError()
                    }
                }
            })
        }
    }

    override fun getDeviceSn() {
        this.sendCommandAndData(cmdCode = "OperationCode_GetDeviceSn",
            data = "")
    }

    override fun getDeviceSnEx(callback: IDeviceInfoGatherCallback) {
        this.mDeviceInfoGatherCallback = callback
        this.sendCommandAndData(cmdCode = "OperationCode_GetDeviceSn",
            data = "")
    }

    override fun getDeviceMac() {
        this.sendCommandAndData(cmdCode = "OperationCode_GetDeviceMac",
            data = "")
    }

    override fun getDeviceMacEx(callback: IDeviceInfoGatherCallback) {
        this.mDeviceInfoGatherCallback = callback
        this.sendCommandAndData(cmdCode = "OperationCode_GetDeviceMac",
            data = "")
    }

    override fun getBluetoothName(data: String) {
        this.sendCommandAndData(cmdCode = "OperationCode_GetBluetoothName",
            data = data)
    }

    override fun getBluetoothNameV2(data: String) {
        this.sendCommandAndData(cmdCode = "OperationCode_GetBluetoothNameV2",
            data = data)
    }

    override fun getBtMacAddress() {
        this.sendCommandAndData(cmdCode = "OperationCode_GetBtMacAddress",
            data = "")
    }

    override fun getBtStatus() {
        this.sendCommandAndData(cmdCode = "OperationCode_GetBtStatus",
            data = "")
    }

    override fun setBind(data: String) {
        this.sendCommandAndData(cmdCode = "OperationCode_SetBind",
            data = data)
    }

    override fun setCancelBind() {
        this.sendCommandAndData(cmdCode = "OperationCode_SetCancelBind",
            data = "")
    }

    /**
     * The task from the latest downLoadFile call, or null when no save path was given.
     */
    var downloadTask: DownloadTask? = null

    override fun pair(deviceMac: String) {
        protocolModuleManager?.pair(deviceMac)
    }

    override fun unpair(deviceMac: String) {
        protocolModuleManager?.unpair(deviceMac)
    }

    override fun getPairStart(deviceMac: String): Boolean {
        return protocolModuleManager?.getPairStart(deviceMac)!!
    }

    override fun readRssi(readModuleRssiCallBack: IReadModuleRssiCallBack) {
        protocolModuleManager?.readRssi(readModuleRssiCallBack = readModuleRssiCallBack)
    }

    override fun openA2dpProfileProxy() {
        protocolModuleManager?.openA2dpProfileProxy()
    }

    override fun connectA2dp(deviceMac: String) {
        protocolModuleManager?.connectA2dp(deviceMac)
    }

    override fun disconnectA2dp(deviceMac: String) {
        protocolModuleManager?.disconnectA2dp(deviceMac)
    }

    override fun closeA2dpProfileProxy() {
        protocolModuleManager?.closeA2dpProfileProxy()
    }

    override fun setDeviceMtu(mtu: Int, back: IConnStateCallBack?) {
        protocolModuleManager?.setDeviceMtu(mtu, back)
    }

    override fun setModuleConnState(connState: Int) {
        // Applies the state to every module in the manager's list, and does nothing when the
        // manager or its list is null.
        protocolModuleManager?.getModuleList()?.forEach {
            it.setModuleConnState(connState)
        }
    }

    override fun restoreFactory() {
        this.sendCommandAndData(cmdCode = "OperationCode_FactoryReset",
            data = "")
    }

    /**
     * 设备相关功能校验
     */
    open fun checkDeviceState(function: String): Boolean {
        return false
    }

    /**
     * Connection starts the RSSI loop, and disconnection stops it and then resets the bean's
     * runtime state.
     */
    override fun onAfterConnected() {
        startLoopTask()
    }

    override fun onAfterDisConnected() {
        stopLoopTask()
        clearTrendsUseDevice()
    }

    override fun setCommonLoopTaskInterval(interval: Long) {
        commonDisposableInterval = interval
    }

    override fun startLoopTask() {
        // Stopping first means repeated calls never stack two timers. The initial delay of 0 makes
        // the first RSSI read run immediately, and later reads follow every
        // commonDisposableInterval milliseconds on the io scheduler.
        stopLoopTask()
        commonDisposable =
            Observable.interval(0L, commonDisposableInterval, TimeUnit.MILLISECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.schedulers.Schedulers.io()).subscribe {
                    doCommLoopTask()
                }
    }

    override fun stopLoopTask() {
        commonDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        // Cleared even when it was already disposed, so the null check in later calls stays
        // meaningful.
        commonDisposable = null
    }

    open fun doCommLoopTask() {
        // Each tick issues one RSSI read; a failure is only logged, and a success updates the
        // device bean if one is set.
        readRssi(object : IReadModuleRssiCallBack {
            override fun getRssiError(errorCode: Int?, errorMessage: String?) {
                DeviceBusinessLog.e("readRssi--deviceId:${getDeviceId()},errorCode:${errorCode},errorMessage:${errorMessage}")
            }

            override fun getRssiSuccess(rssi: Int) {
                getDeviceInfo()?.apply {
                    this.rssi = rssi
                    this.rssiList?.add(rssi)
                    // Once 50 samples are collected, trim the oldest down to 20
                    if (CollectionUtils.isNotEmpty(this.rssiList) && this.rssiList.size>=50) {
                        // Removing from the iterator's front drops the oldest entries first: at 50
                        // samples, 30 are removed and the newest 20 stay in order.
                        val rssiIterator = this.rssiList.iterator()
                        while (rssiIterator.hasNext()){
                            if (this.rssiList.size==20) {
                                break
                            }
                            rssiIterator.next()
                            rssiIterator.remove()
                        }
                    }
                    // Reports the newest ten samples only when a collect manager is set, using the
                    // same windowing as the timeout upload.
                    mDeviceBurialPointCollectManage?.let {
                        val rssiList = GsonUtils.toJson(
                            this.rssiList.subList(
                                Math.max(this.rssiList.size - 10, 0), this.rssiList.size
                            )
                        )
                        it.syncDeviceSignal(rssiList)
                    }
                }
            }
        })
    }

    override fun sendCommandAndData(
        moduleIds: Array<String>?,
        cmdCode: String,
        data: String,
        timeout: Long?
    ) {
        DeviceBusinessLog.d("sendCommandAndData==> deviceId=${getDeviceId()} ,moduleId=$moduleIds ,functionCode=$cmdCode ," +
                "data=$data")
        // The timeout is passed as responseOutTime, and a null value is forwarded as it is.
        this.protocolModuleManager?.sendCommandAndData(moduleIds, cmdCode, data, responseOutTime = timeout)
    }

    override fun getDeviceInfoGatherCallback(): IDeviceInfoGatherCallback? {
        return mDeviceInfoGatherCallback
    }
}
