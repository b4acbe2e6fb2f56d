/*
 * Runs one BLE device connection on top of the shared BleManager, reporting progress through the
 * connection and command callbacks held by the base module. A connect call stores the device,
 * writes the service, notify and write UUIDs onto it, enables notifications and then asks for an
 * MTU of 512. Outgoing frames go into a bounded queue; only the head entry is written, and the
 * next one is sent only after the head is removed. Incoming notifications are passed to readData.
 * A disconnect, however it is detected, clears the queue, drops pending timeout messages and
 * resets the connection and running states.
 */
package com.landanex.device.module.conversiondata.protocolModule.core.ble

import android.bluetooth.BluetoothGatt
import com.king.bluetooth.fastble.BleManager
import com.king.bluetooth.fastble.callback.BleGattCallback
import com.king.bluetooth.fastble.callback.BleNotifyCallback
import com.king.bluetooth.fastble.callback.ScanAndConnectExCallback
import com.king.bluetooth.fastble.data.BleDevice
import com.king.bluetooth.fastble.exception.BleDisconnectException
import com.king.bluetooth.fastble.exception.BleException
import com.king.bluetooth.fastble.utils.HexUtil
import com.landanex.device.module.conversiondata.business.device.manager.DeviceBusinessManager
import com.landanex.device.module.conversiondata.dataConversion.enums.DeviceConnectStateCode
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.receive.base.BaseBleReceiveDataTransform
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.send.base.BaseBleSendDataTransform
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.send.bean.CommonDataParse
import com.landanex.device.module.conversiondata.protocolModule.core.base.BaseProtocolModule
import com.landanex.device.module.conversiondata.protocolModule.core.ble.bean.WriteDataBean
import com.landanex.device.module.conversiondata.protocolModule.core.enum_.ModuleRunningStatus
import com.landanex.device.module.conversiondata.protocolModule.core.inter.IBaseBleProtocolModule
import com.landanex.device.module.conversiondata.protocolModule.core.inter.ICommandCallBack
import com.landanex.device.module.conversiondata.protocolModule.core.inter.IConnStateCallBack
import com.landanex.device.module.conversiondata.protocolModule.core.inter.IDisConnStateCallBack
import com.landanex.device.module.conversiondata.protocolModule.core.inter.IReadModuleRssiCallBack
import com.landanex.device.module.conversiondata.protocolModule.enums.ModuleError
import com.landanex.device.module.conversiondata.protocolModule.utils.ProtocolModuleLog
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ArrayBlockingQueue

/**
 * Connection state, running status, device and module ids, timeout messages and the callbacks all
 * live in BaseProtocolModule; this class reads and updates them through its getters and setters.
 */
abstract class BaseBleProtocolModule : BaseProtocolModule(), IBaseBleProtocolModule {
    /**
     * Created on first use from the library singleton, with library logging turned off; subclasses
     * may override it.
     */
    open val mBleManager: BleManager by lazy {
        BleManager.getInstance().apply {
            enableLog(false)
        }
    }
    /**
     * Holds the MTU reported through changeMtuSuccess; stays null until then, so getBleMtu falls
     * back to defMtu.
     */
    private var mtu: Int? = null

    /**
     * Serialises writes: the head entry is the frame currently being written and stays queued
     * until removeDataFromQueue polls it. The capacity is 20, and offer does not block, so when
     * the queue is full a new frame is not added.
     */
    private val writeDataQueue = ArrayBlockingQueue<WriteDataBean>(20)
    /**
     * Set on each successful connect; the UUID setters, writes, notify, RSSI and MTU requests all
     * act on it and do nothing when it is null.
     */
    var mBleDevice: BleDevice? = null

    /**
     * The MTU that getBleMtu returns before any MTU change has been reported.
     */
    private var defMtu = 247
    /**
     * The library key of the last connected device. handleDisConnected uses it for destroyByKey;
     * it stays an empty string until a connection succeeds.
     */
    private var deviceKey: String = ""

    //是否使用OTA最大帧长适配MTU
    private var isOtaMaxFrameSizeAdapterMtu: Boolean = false

    /**
     * Synchronized so that two callers cannot both see DISCONNECTED and start two connections.
     * Only the three states below are handled; any other state does nothing.
     */
    @Synchronized
    override fun connectBle(
        deviceMac: String, uuid_service: String,
        uuid_notify: String,
        uuid_write: String,
        back: IConnStateCallBack?
    ) {
        val state = getModuleConnState()
        // Only a disconnected module opens a new GATT connection; every event on it updates the
        // shared state and forwards to the current connection callback.
        if (state == DeviceConnectStateCode.DEVICE_CODE_DISCONNECTED.key) {
            mBleManager.connect(deviceMac, object : BleGattCallback() {
                override fun onStartConnect(message: String?) {
                    ProtocolModuleLog.d("onStartConnect-->deviceMac=$deviceMac")
                    // Moves the module to CONNECTING, so a second connectBle call made during the
                    // attempt takes the CONNECTING branch instead of connecting again.
                    setModuleConnState(DeviceConnectStateCode.DEVICE_CODE_CONNECTING.key)
                    setModuleRunningStatus(ModuleRunningStatus.DEFAULT_TYPE.type)
                    getCurrentConnStateCallBack()?.onStartConn(
                        getDeviceId(),
                        getModuleId()
                    )

                }

                override fun onConnectFail(
                    bleDevice: BleDevice?,
                    exception: BleException
                ) {
                    // The caller is told about the failure first, with RSSI 0 when the library
                    // gives no device.
                    ProtocolModuleLog.d("onConnectFail-->deviceMac=$deviceMac ,exception =${exception.description}")
                    getCurrentConnStateCallBack()?.onConnFail(
                        bleDevice?.rssi ?: 0,
                        exception.code,
                        exception.description,
                        getDeviceId(),
                        getModuleId()
                    )
                    // Full teardown runs only if the module had already reached CONNECTED; in
                    // every case the state then ends as DISCONNECTED, so a later connect is
                    // allowed.
                    if (getModuleConnState() == DeviceConnectStateCode.DEVICE_CODE_CONNECTED.key) {
                        handleDisConnected(false)
                    }
                    setModuleConnState(DeviceConnectStateCode.DEVICE_CODE_DISCONNECTED.key)
                    setModuleRunningStatus(ModuleRunningStatus.DEFAULT_TYPE.type)
                }

                override fun onConnectSuccess(
                    bleDevice: BleDevice,
                    gatt: BluetoothGatt?,
                    status: Int
                ) {
                    ProtocolModuleLog.d("onConnectSuccess-->deviceMac=$deviceMac")
                    // mBleDevice must be set before the UUID setters, because they write onto
                    // mBleDevice and do nothing while it is null.
                    mBleDevice = bleDevice
                    setBleUUIDService(uuid_service)
                    setBleUUIDNotify(uuid_notify)
                    setBleUUIDWrite(uuid_write)
                    // Setup continues by enabling notifications, whose success step requests the
                    // MTU.
                    setNotifyConfig(bleDevice, gatt, status, getCurrentConnStateCallBack())
                    deviceKey = bleDevice.key
                }

                override fun onDisConnected(
                    isActiveDisConnected: Boolean,
                    bleDevice: BleDevice,
                    gatt: BluetoothGatt?,
                    status: Int
                ) {
                    ProtocolModuleLog.d("onDisConnected-->deviceMac=$deviceMac" + ", BleMac=${bleDevice.name}" + ", isActiveDisConnected=$isActiveDisConnected" + ", status:$status")
                    // Both library-initiated and caller-initiated disconnects go through the same
                    // teardown; the flag tells the caller which one happened.
                    handleDisConnected(isActiveDisConnected)
                }

            })
        } else if (state == DeviceConnectStateCode.DEVICE_CODE_CONNECTED.key) {
            // Already connected: reports success at once with the RSSI cached on the device, or 0
            // if there is none, without reconnecting.
            getCurrentConnStateCallBack()?.onConnSuccess(
                mBleDevice?.rssi ?: 0,
                getDeviceId(),
                getModuleId()
            )
        } else if (state == DeviceConnectStateCode.DEVICE_CODE_CONNECTING.key) {
            // A connection attempt is already running, so only the start event is repeated to the
            // current callback.
            ProtocolModuleLog.d("onStartConnect-->deviceMac=$deviceMac")
            setModuleConnState(DeviceConnectStateCode.DEVICE_CODE_CONNECTING.key)
            getCurrentConnStateCallBack()?.onStartConn(
                getDeviceId(),
                getModuleId()
            )
        }
    }

    /**
     * Called with the negotiated MTU; from then on getBleMtu returns this value instead of the
     * default.
     */
    override fun changeMtuSuccess(mtu: Int) {
        this.mtu = mtu
    }

    /**
     * Resets only the running status; subclasses may extend it.
     */
    open fun handleConnectSuccess() {
        setModuleRunningStatus(ModuleRunningStatus.DEFAULT_TYPE.type)
    }

    /**
     * Teardown order: pending frames are dropped first, so nothing queued is written after the
     * state changes, then the state is reset and the caller told, then every pending timeout
     * message is removed.
     */
    open fun handleDisConnected(isActiveDisConnected: Boolean) {
        writeDataQueue.clear()
        setModuleConnState(DeviceConnectStateCode.DEVICE_CODE_DISCONNECTED.key)
        setModuleRunningStatus(ModuleRunningStatus.DEFAULT_TYPE.type)
        getCurrentConnStateCallBack()?.onDisConnected(
            getDeviceId(),
            getModuleId(),
            isActiveDisConnected
        )
        // Removes one handler message per key of the timeout map, so no command timeout fires for
        // a link that is already gone.
        getMessageTimeOutMap().forEach {
            removeHandlerMessage(it.key)
        }
        // For this one device-type string the library object is also destroyed by its key. Any
        // other type, or a device not found, matches nothing.
        when (DeviceBusinessManager.getDeviceById(getDeviceId())?.getDeviceInfo()?.deviceType ?: "") {
            "2821320500" -> {
                mBleManager.destroyByKey(deviceKey)
            }
        }
    }

    /**
     * The GATT disconnect is issued only when CONNECTED; stopScanAndConnectEx is always called, so
     * a scan or connect still in progress is stopped as well.
     */
    override fun disConnDevice() {
        if (getModuleConnState() == DeviceConnectStateCode.DEVICE_CODE_CONNECTED.key)
            mBleManager.disconnect(mBleDevice)
        mBleManager.stopScanAndConnectEx(mBleDevice)
    }

    override fun disConnDevice(deviceMac: String, back: IDisConnStateCallBack?) {
        if (getModuleConnState() == DeviceConnectStateCode.DEVICE_CODE_CONNECTED.key)
            mBleManager.disconnect(mBleDevice)
        mBleManager.stopScanAndConnectEx(mBleDevice)
    }

    /**
     * Starts the head frame without removing it: the timeout message is registered before the
     * write is issued.
     */
    private fun executeQueueData() {
        writeDataQueue.peek()?.apply {
            addCmdMessageToHandler(this)
            writeDataToBleDevice(id, data, cmdCode, delayMillis)
        }
    }

    /**
     * Returns the negotiated MTU, or 247 until one has been reported.
     */
    @Synchronized
    override fun getBleMtu() = mtu ?: defMtu

    /**
     * Returns an empty string when there is no device or no UUID has been set yet; the service and
     * write getters below work the same way.
     */
    override fun getBleUUIDNotify() = mBleDevice?.uuidNotify.run {
        this ?: ""
    }

    override fun getBleUUIDService() = mBleDevice?.uuidService.run {
        this ?: ""
    }


    override fun getBleUUIDWrite() = mBleDevice?.uuidWrite.run {
        this ?: ""
    }


    override fun getPairStart(
        deviceMac: String
    ): Boolean {
        return mBleManager.getPairStart(deviceMac)
    }


    /**
     * Does nothing when no device is connected, so the callback is never called in that case.
     */
    @Synchronized
    override fun readRssi(readModuleRssiCallBack: IReadModuleRssiCallBack) {
        mBleDevice?.apply {
            mBleManager.readRssi(this, readRssiCallBack(readModuleRssiCallBack))
        }
    }

    /**
     * Handles a parsed response; null input is ignored.
     */
    fun handleReadDataCallBack(parse: CommonDataParse?) {
        parse?.let {
            ProtocolModuleLog.d("readData-->$it")
            // The timeout key is built from the function code with a null index. This matches
            // frames queued by writeDataToQueue without a messageIndex, so their timeout is
            // cancelled.
            removeHandlerMessage(
                buildHandlerMessageId(it.functionCode, null)
            )
            // A successful parse is passed on as the response. A failed one is reported as
            // FUNCTION_NOT_SUPPORT, with the raw data attached.
            if (it.isSuccess) {
                getMCommandCallBack()?.onResponse(
                    getDeviceId(),
                    getModuleId(),
                    it.functionCode,
                    it.data
                )
            } else {
                getMCommandCallBack()?.onProtocolModuleError(
                    getDeviceId(),
                    getModuleId(),
                    it.functionCode,
                    "",
                    ModuleError.MODULE_ERROR_CODE_FUNCTION_NOT_SUPPORT.code,
                    ModuleError.MODULE_ERROR_CODE_FUNCTION_NOT_SUPPORT.des,
                    it.data
                )
            }
        }
    }

    /**
     * Called when a write fails, including when no device is connected.
     */
    open fun handleWriteFailure(
        exception: BleException,
        messageId: String,
        cmdCode: String?,
        data: ByteArray?,
    ) {
        ProtocolModuleLog.e("onWriteFailure->description:${exception.description}, code:{${exception.code}" + ", cmdCode:$cmdCode" + ", data:${HexUtil.formatHexString(data)}}")
        // The failed head frame is removed first, so the queue moves on to the next frame even
        // when no error callback follows.
        removeDataFromQueue()
        if (cmdCode != null) {
            // Errors are reported only for frames that carry a command code.
            writeFailCallBack(messageId, data, cmdCode, exception, getMCommandCallBack())
        }
    }

    override fun openA2dpProfileProxy() {
        mBleManager.openA2dpProfileProxy(mBleDevice)
    }

    /**
     * Synchronized with writeDataToQueue, so polling the head and starting the next frame cannot
     * interleave with a new offer.
     */
    @Synchronized
    open fun removeDataFromQueue() {
        writeDataQueue.poll()
        ProtocolModuleLog.w("removeDataFromQueue-->queueCount:${writeDataQueue.size}, ThreadID:${Thread.currentThread().id}")
        writeDataQueue.peek()?.apply {
            // The next frame is written only while CONNECTED; otherwise every remaining frame is
            // dropped instead of being sent to a dead link.
            if (getModuleConnState() == DeviceConnectStateCode.DEVICE_CODE_CONNECTED.key) {
                addCmdMessageToHandler(this)
                writeDataToBleDevice(
                    messageId = id,
                    data = data,
                    cmdCode = cmdCode,
                    delayMillis = delayMillis
                )
            } else {
                writeDataQueue.clear()
            }
        }
    }

    /**
     * Stores the callback first, because connectBle reports through getCurrentConnStateCallBack,
     * not through its back argument. The fixed UUIDs are passed as service, notify and write, in
     * that order.
     */
    override fun connDevice(deviceMac: String, back: IConnStateCallBack?) {
        ProtocolModuleLog.d("connDevice-->deviceMac=${deviceMac}")
        setCurrentConnStateCallBack(back)
        connectBle(
            deviceMac,
            "0000ffe0-3c17-d293-8e48-14fe2e4da212",
            "0000ffe2-3c17-d293-8e48-14fe2e4da212",
            "0000ffe1-3c17-d293-8e48-14fe2e4da212",
            back
        )
    }


    /**
     * Same as connDevice, but the library scans for the address before connecting.
     */
    override fun scanAndConnectDeviceEx(deviceMac: String, back: IConnStateCallBack?) {
        ProtocolModuleLog.d("scanAndConnectDeviceEx-->deviceMac=${deviceMac}")
        setCurrentConnStateCallBack(back)
        scanAndConnectBleEx(
            deviceMac,
            "0000ffe0-3c17-d293-8e48-14fe2e4da212",
            "0000ffe2-3c17-d293-8e48-14fe2e4da212",
            "0000ffe1-3c17-d293-8e48-14fe2e4da212",
            back
        )
    }

    /**
     * Follows the same state branches and setup order as connectBle. The only difference is that
     * failure gives the RSSI directly, and success gives an index that is not read here.
     */
    override fun scanAndConnectBleEx(
        deviceMac: String, uuid_service: String,
        uuid_notify: String,
        uuid_write: String, back: IConnStateCallBack?,
    ) {
        val state = getModuleConnState()
        if (state == DeviceConnectStateCode.DEVICE_CODE_DISCONNECTED.key) {
            mBleManager.scanAndConnectEx(deviceMac, object : ScanAndConnectExCallback() {
                override fun onStartConnect(message: String?) {
                    ProtocolModuleLog.d("onStartConnect-->deviceMac=$deviceMac")
                    setModuleConnState(DeviceConnectStateCode.DEVICE_CODE_CONNECTING.key)
                    setModuleRunningStatus(ModuleRunningStatus.DEFAULT_TYPE.type)
                    getCurrentConnStateCallBack()?.onStartConn(
                        getDeviceId(),
                        getModuleId()
                    )
                }

                override fun onConnectFail(
                    rssi: Int,
                    bleDevice: BleDevice,
                    exception: BleException
                ) {
                    ProtocolModuleLog.d("onConnectFail-->deviceMac=$deviceMac ,exception =${exception.description}")
                    getCurrentConnStateCallBack()?.onConnFail(
                        rssi,
                        exception.code,
                        exception.description,
                        getDeviceId(),
                        getModuleId()
                    )
                    if (getModuleConnState() == DeviceConnectStateCode.DEVICE_CODE_CONNECTED.key) {
                        handleDisConnected(false)
                    }
                    setModuleConnState(DeviceConnectStateCode.DEVICE_CODE_DISCONNECTED.key)
                    setModuleRunningStatus(ModuleRunningStatus.DEFAULT_TYPE.type)
                }

                override fun onConnectSuccess(
                    index: Int,
                    bleDevice: BleDevice,
                    gatt: BluetoothGatt?,
                    status: Int
                ) {
                    ProtocolModuleLog.d("onConnectSuccess-->deviceMac=$deviceMac")
                    mBleDevice = bleDevice
                    setBleUUIDService(uuid_service)
                    setBleUUIDNotify(uuid_notify)
                    setBleUUIDWrite(uuid_write)
                    setNotifyConfig(bleDevice, gatt, status, getCurrentConnStateCallBack())
                    deviceKey = bleDevice.key
                }

                override fun onDisConnected(
                    isActiveDisConnected: Boolean,
                    bleDevice: BleDevice,
                    gatt: BluetoothGatt?,
                    status: Int
                ) {
                    ProtocolModuleLog.d("onDisConnected-->deviceMac=$deviceMac" + ", BleMac=${bleDevice.name}" + ", isActiveDisConnected=$isActiveDisConnected" + ", status:$status")
                    handleDisConnected(isActiveDisConnected)
                }
            })
        } else if (state == DeviceConnectStateCode.DEVICE_CODE_CONNECTED.key) {
            getCurrentConnStateCallBack()?.onConnSuccess(
                mBleDevice?.rssi ?: 0,
                getDeviceId(),
                getModuleId()
            )
        } else if (state == DeviceConnectStateCode.DEVICE_CODE_CONNECTING.key) {
            ProtocolModuleLog.d("onStartConnect-->deviceMac=$deviceMac")
            setModuleConnState(DeviceConnectStateCode.DEVICE_CODE_CONNECTING.key)
            getCurrentConnStateCallBack()?.onStartConn(
                getDeviceId(),
                getModuleId()
            )
        }
    }


    /**
     * Turns a command code into a method name on the receive transform. For example,
     * "OperationCode_ReadBattery" becomes "readBattery"; a code without the prefix is kept whole,
     * so "Foo" becomes "foo".
     */
    override fun sendCommandAndData(cmdCode: String, data: String,delayMillis : Long,timeoutMillis: Long?) {
        try {
            getDataReceiveTransform()?.let {
                val className = it.javaClass
                // "OperationCode_Xxx" maps to the transform method "xxx"
                val functionName =
                    cmdCode.substringAfter("OperationCode_")
                        .replaceFirstChar { it.lowercase(Locale.ROOT) }
                // The method must take exactly one String. If no such method exists, or it does
                // not return a ByteArray, the exception is caught and printed, and nothing is
                // queued.
                val method = className.getMethod(functionName, String::class.java)
                ProtocolModuleLog.d("sendCommandAndData==> className=${className.getSimpleName()} ,method=${method.name} ,cmdCode=${cmdCode} ,data=${data}")
                val frameData = method.invoke(getDataReceiveTransform(), data)
                // The frame is queued without a messageIndex, so its timeout key matches the one
                // handleReadDataCallBack removes.
                writeDataToQueue(frameData as ByteArray, cmdCode, delayMillis = delayMillis,timeoutMillis = timeoutMillis)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Without a device nothing is requested and back is never called; the result is handled by
     * setBleMtuCallBack.
     */
    @Synchronized
    override fun setBleMtu(
        mtu: Int,
        back: IConnStateCallBack?
    ) {
        mBleDevice?.apply {
            mBleManager.setMtu(this, mtu, setBleMtuCallBack(back, this, this@BaseBleProtocolModule))
        }
    }

    /**
     * The value is written onto the current device, so it is lost when a new mBleDevice is set;
     * the other two UUID setters work the same way.
     */
    override fun setBleUUIDNotify(uuid_notify: String) {
        mBleDevice?.apply {
            uuidNotify = uuid_notify
        }
    }

    override fun setBleUUIDService(uuid_service: String) {
        mBleDevice?.apply {
            uuidService = uuid_service
        }
    }

    override fun setBleUUIDWrite(uuid_write: String) {
        mBleDevice?.apply {
            uuidWrite = uuid_write
        }
    }

    /**
     * Passes straight through to setBleMtu.
     */
    override fun setDeviceMtu(
        mtu: Int,
        back: IConnStateCallBack?
    ) {
        setBleMtu(
            mtu,
            back
        )
    }

    override fun setIsOtaMaxFrameSizeAdapterMtu(isOtaMaxFrameSizeAdapterMtu: Boolean) {
        this.isOtaMaxFrameSizeAdapterMtu = isOtaMaxFrameSizeAdapterMtu
    }

    override fun getIsOtaMaxFrameSizeAdapterMtu() = isOtaMaxFrameSizeAdapterMtu

    /**
     * A null payload does nothing and produces no callback. With no device the write is failed
     * through handleWriteFailure using a disconnect exception.
     */
    override fun writeDataToBleDevice(
        messageId: String,
        data: ByteArray?,
        cmdCode: String?,
        delayMillis: Long,
    ) {
        ProtocolModuleLog.e("writeDataToBle->moduleState:${getModuleConnState()}" + ", ThreadID:${Thread.currentThread().id}" + ",mBleDevice:$mBleDevice" + ",moduleInstance:$this}")
        data?.let {
            mBleDevice?.apply {
                // The service and write UUID strings are parsed and printed again before use; a
                // string that is not a valid UUID makes fromString throw here.
                mBleManager.write(
                    this,
                    UUID.fromString(getBleUUIDService()).toString(),
                    UUID.fromString(getBleUUIDWrite()).toString(),
                    data,
                    false,
                    writeDataCallBack(cmdCode, this@BaseBleProtocolModule, messageId, data)
                )
            } ?: let {
                // Runs only when mBleDevice is null, so the queue still moves forward and the
                // caller gets an error.
                handleWriteFailure(
                    BleDisconnectException("This device not connect!"),
                    messageId,
                    cmdCode,
                    data
                )
            }
        }
    }

    /**
     * Queues a frame and starts it only if the queue was empty before this call. For example, with
     * A being written, B arrives (size 2) and waits. When removeDataFromQueue polls A, it writes
     * B.
     */
    @Synchronized
    fun writeDataToQueue(
        data: ByteArray?,
        cmdCode: String,
        messageIndex: Int? = null,
        needCallBack: Boolean = true,
        delayMillis: Long,
        timeoutMillis: Long? = null
    ) {
        // The message id comes from the command code and the optional index; the same id is later
        // used to cancel the frame's timeout.
        writeDataQueue.offer(
            WriteDataBean(
                data,
                cmdCode,
                delayMillis,
                needCallBack,
                buildHandlerMessageId(cmdCode, messageIndex),
                timeoutMillis
            )
        )
        ProtocolModuleLog.w("writeDataToQueue-->queueCount:${writeDataQueue.size}, ThreadID:${Thread.currentThread().id}")
        // A size of 1 means this frame is the head and nothing is in flight. If offer dropped the
        // frame because the queue was full, the size is 20 and nothing starts.
        if (writeDataQueue.size == 1) {
            executeQueueData()
        }
    }

    /**
     * Cancels the frame's timeout, then reports the failure. A GATT write error is mapped to
     * WRITE_ERROR_GATT and any other code to WRITE_ERROR; the exception text is passed as the
     * detail.
     */
    override fun writeFailCallBack(
        messageId: String,
        data: ByteArray?,
        cmdCode: String,
        exception: BleException,
        back: ICommandCallBack?,
    ) {
        removeHandlerMessage(messageId)
        getMCommandCallBack()?.onProtocolModuleError(
            getDeviceId(),
            getModuleId(),
            cmdCode,
            "",
            (if (exception.code == BleException.ERROR_CODE_GATT_WRITE) ModuleError.MODULE_ERROR_CODE_WRITE_ERROR_GATT else ModuleError.MODULE_ERROR_CODE_WRITE_ERROR).code,
            (if (exception.code == BleException.ERROR_CODE_GATT_WRITE) ModuleError.MODULE_ERROR_CODE_WRITE_ERROR_GATT else ModuleError.MODULE_ERROR_CODE_WRITE_ERROR).des,
            exception.description
        )
        // A disconnect error while the module still thinks it is CONNECTED triggers the full
        // teardown, which also clears the queue.
        if (exception.code == BleException.ERROR_CODE_DISCONNECT && getModuleConnState() == DeviceConnectStateCode.DEVICE_CODE_CONNECTED.key)
            handleDisConnected(false)
    }

    /**
     * Receives every notified frame from setNotifyConfig; in this class it does nothing.
     */
    override fun readData(data: ByteArray, notifyUUID: String) {

    }

    override fun writeSuccessCallBack(
        messageId: String,
        data: ByteArray?,
        cmdCode: String,
        back: ICommandCallBack?,
    ) {

    }

    /**
     * Both factories return the plain base transforms.
     */
    override fun createReceiveDataTransform(): BaseBleReceiveDataTransform? {
        return BaseBleReceiveDataTransform()
    }

    override fun createSendDataTransform(): BaseBleSendDataTransform? {
        return BaseBleSendDataTransform()
    }


    /**
     * Enables notifications on the current device using its stored service and notify UUIDs.
     * Success continues setup with an MTU request of 512, and failure is reported through the
     * given callback.
     */
    override fun setNotifyConfig(
        bleDevice: BleDevice,
        gatt: BluetoothGatt?,
        status: Int,
        callBack: IConnStateCallBack?,
    ) {
        mBleDevice?.apply {
            mBleManager.notify(
                this,
                UUID.fromString(getBleUUIDService()).toString(),
                UUID.fromString(getBleUUIDNotify()).toString(),
                object : BleNotifyCallback() {
                    override fun onNotifySuccess() {
                        ProtocolModuleLog.w("onNotifySuccess")
                        setBleMtu(512, callBack)
                    }

                    override fun onNotifyFailure(exception: BleException) {
                        ProtocolModuleLog.e("onNotifyFailure-->code:${exception.code}, des:${exception.description}")
                        // The RSSI comes from the device that apply refers to. Teardown follows
                        // only if the module had reached CONNECTED.
                        callBack?.onConnFail(
                            rssi,
                            exception.code,
                            exception.description,
                            getDeviceId(),
                            getModuleId()
                        )
                        if (getModuleConnState() == DeviceConnectStateCode.DEVICE_CODE_CONNECTED.key)
                            handleDisConnected(false)
                    }

                    // Exceptions from readData are caught and logged, so one bad frame does not
                    // stop later notifications from being handled.
                    override fun onCharacteristicChanged(data: ByteArray) {
                        ProtocolModuleLog.w("onCharacteristicChanged-->${HexUtil.encodeHexStr(data)}")
                        try {
                            this@BaseBleProtocolModule.readData(data, getBleUUIDNotify())
                        } catch (e: Exception) {
                            e.printStackTrace()
                            ProtocolModuleLog.e("onCharacteristicChanged-->${HexUtil.encodeHexStr(data)}, exception-->${e.message}")
                        }
                    }
                })
        }


    }


    /**
     * Sets the reconnect count on the shared BleManager, so it applies to every module that uses
     * it.
     */
    override fun setReConnectCount(count: Int) {
        mBleManager.setReConnectCount(count)
    }

    override fun unpair(deviceMac: String) {
        mBleManager.unpair(deviceMac)
    }

    override fun openModule() {
    }

    override fun closeModule() {
    }

    override fun closeA2dpProfileProxy() {
        mBleManager.closeA2dpProfileProxy(mBleDevice)
    }

    /**
     * Passes the current device, which may be null before a connection, together with the target
     * address to the library.
     */
    override fun connectA2dp(
        deviceMac: String
    ) {
        mBleManager.connectA2dp(mBleDevice, deviceMac)
    }

    override fun disconnectA2dp(deviceMac: String) {
        mBleManager.disconnectA2dp(mBleDevice, deviceMac)
    }

    override fun pair(deviceMac: String) {
        mBleManager.pair(deviceMac)
    }

    /**
     * Returns an empty string before the first successful connection.
     */
    override fun getCurrentDeviceKey(): String {
        return deviceKey
    }


}
