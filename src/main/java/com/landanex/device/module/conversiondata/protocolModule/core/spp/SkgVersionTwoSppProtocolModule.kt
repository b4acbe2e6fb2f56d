/*
 * Carries the SKG pain protocol over an RFCOMM socket instead of GATT. connDevice opens the socket
 * on the single io thread, then a separate reader thread hands each received chunk to readData on
 * the main looper. There, replies clear pending command messages and reach mCommandCallBack.
 * sendCommandAndData turns a command into bytes through the receive transform, registers it and
 * queues the write on io. The one path back to the disconnected state is closed, whose state guard
 * keeps a repeated call from reporting again.
 */
package com.landanex.device.module.conversiondata.protocolModule.core.spp

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothSocket
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.Utils
import com.landanex.device.module.conversiondata.dataConversion.enums.DeviceConnectStateCode
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.FrameType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.receive.skg.BaseSkgVersionTwoBleReceiveDataTransform
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.send.skg.BaseSkgVersionTwoBleSendTransform
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.send.skg.utils.SkgVersionTwoBleProtocolUtils
import com.landanex.device.module.conversiondata.protocolModule.core.base.BaseProtocolModule
import com.landanex.device.module.conversiondata.protocolModule.core.ble.bean.WriteDataBean
import com.landanex.device.module.conversiondata.protocolModule.core.inter.IConnStateCallBack
import com.landanex.device.module.conversiondata.protocolModule.core.inter.IDisConnStateCallBack
import com.landanex.device.module.conversiondata.protocolModule.core.inter.IReadModuleRssiCallBack
import com.landanex.device.module.conversiondata.protocolModule.enums.ModuleError
import com.landanex.device.module.conversiondata.protocolModule.utils.ProtocolModuleLog
import java.io.IOException
import java.util.Locale
import java.util.UUID
import java.util.concurrent.Executors

/**
 * The SKG pain protocol v2 over classic Bluetooth (SPP, an RFCOMM socket) instead of BLE: the same
 * frames and transforms as SkgVersionTwoBleProtocolModule, written to and read from the socket.
 */
class SkgVersionTwoSppProtocolModule : BaseProtocolModule() {

    /**
     * Connect results, received chunks and the reader's close are posted here, so those state
     * changes and callbacks happen on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Connect and writes share this single worker, so bytes leave in the order write was called
     * and the caller never waits on the socket.
     */
    private val io = Executors.newSingleThreadExecutor()
    /**
     * Splits incoming bytes into protocol frames so readData can answer SEND_PACKAGE frames.
     */
    private val frameUtils = SkgVersionTwoBleProtocolUtils()
    /**
     * Set only after connect succeeds and cleared by closed; while it is null, write drops its
     * bytes.
     */
    private var socket: BluetoothSocket? = null
    /**
     * MAC from the last accepted connDevice; it is empty until then and is returned as the device
     * key.
     */
    private var deviceMac = ""

    /**
     * Null when the system has no Bluetooth service or adapter; connDevice asserts non-null, so
     * that case ends in its catch.
     */
    private fun adapter(): BluetoothAdapter? =
        (Utils.getApp().getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?)?.adapter

    override fun connDevice(deviceMac: String, back: IConnStateCallBack?) {
        setCurrentConnStateCallBack(back)
        // The callback is replaced before this check, so a call while connecting or connected
        // swaps the listener but opens nothing.
        if (moduleConnState != DeviceConnectStateCode.DEVICE_CODE_DISCONNECTED.key) return
        this.deviceMac = deviceMac
        moduleConnState = DeviceConnectStateCode.DEVICE_CODE_CONNECTING.key
        getCurrentConnStateCallBack().onStartConn(deviceId, moduleId)
        // connect blocks until the link is up or fails, so it runs on io rather than on the
        // caller's thread.
        io.execute {
            var created: BluetoothSocket? = null
            try {
                val s = adapter()!!.getRemoteDevice(deviceMac).createRfcommSocketToServiceRecord(SPP_UUID)
                created = s
                s.connect()
                // Published before the success post, so writes issued from onConnSuccess find the
                // socket.
                socket = s
                handler.post {
                    moduleConnState = DeviceConnectStateCode.DEVICE_CODE_CONNECTED.key
                    getCurrentConnStateCallBack().onConnSuccess(0, deviceId, moduleId)
                }
                // Reading gets its own thread because the blocking read loop would otherwise hold
                // io and stall every later write.
                Thread { readLoop(s) }.start()
            } catch (e: Exception) {
                try {
                    // created is non-null only once the socket object exists, so a failed lookup
                    // has nothing to close.
                    created?.close()
                } catch (ce: IOException) {
                    ProtocolModuleLog.e("spp close: ${ce.message}")
                }
                handler.post {
                    moduleConnState = DeviceConnectStateCode.DEVICE_CODE_DISCONNECTED.key
                    // Connection failures are reported with the write-error code and the
                    // exception's message.
                    getCurrentConnStateCallBack().onConnFail(0, ModuleError.MODULE_ERROR_CODE_WRITE_ERROR.code, e.message, deviceId, moduleId)
                }
            }
        }
    }

    /**
     * Loops until the stream ends or read throws, which disConnDevice causes by closing the
     * socket, then closes the socket and reports the close.
     */
    private fun readLoop(s: BluetoothSocket) {
        val buffer = ByteArray(1024)
        try {
            while (true) {
                val n = s.inputStream.read(buffer)
                if (n < 0) break
                // Copies just the n bytes read, because the next read reuses buffer before the
                // main thread handles this chunk.
                val data = buffer.copyOf(n)
                handler.post { readData(data) }
            }
        } catch (e: IOException) {
            ProtocolModuleLog.d("spp read ended: ${e.message}")
        }
        try {
            s.close()
        } catch (e: IOException) {
            ProtocolModuleLog.e("spp close: ${e.message}")
        }
        // Posted so the state change runs on the main thread like readData.
        handler.post { closed(false) }
    }

    /**
     * Two passes over the same bytes: the send transform parses a reply, and the frame splitter
     * echoes each SEND_PACKAGE frame back as a RECEIVE_PACKAGE frame.
     */
    private fun readData(data: ByteArray) {
        val parse = dataSendTransform?.read(data)
        frameUtils.buildFrameData(data)?.forEach { frame ->
            if (frame.frameType == FrameType.SEND_PACKAGE) {
                frame.frameType = FrameType.RECEIVE_PACKAGE
                write(frame.build(true))
            }
        }
        // Frames are answered even when no reply is parsed; only a parsed reply touches pending
        // messages and mCommandCallBack.
        parse ?: return
        // The id is built the same way as in sendCommandAndData, so a reply whose function code
        // equals the sent cmdCode removes that command's pending message.
        removeHandlerMessage(buildHandlerMessageId(parse.functionCode, null))
        if (parse.isSuccess) {
            mCommandCallBack?.onResponse(deviceId, moduleId, parse.functionCode, parse.data)
        } else {
            mCommandCallBack?.onProtocolModuleError(
                deviceId, moduleId, parse.functionCode, "", ModuleError.MODULE_ERROR_CODE_FUNCTION_NOT_SUPPORT.code,
                ModuleError.MODULE_ERROR_CODE_FUNCTION_NOT_SUPPORT.des, parse.data
            )
        }
    }

    private fun closed(isActive: Boolean) {
        // For example, disConnDevice runs closed(true) and the reader then posts closed(false);
        // the second call finds the state disconnected and returns, so onDisConnected is sent once
        // with isNormal true.
        if (moduleConnState == DeviceConnectStateCode.DEVICE_CODE_DISCONNECTED.key) return
        socket = null
        moduleConnState = DeviceConnectStateCode.DEVICE_CODE_DISCONNECTED.key
        // Each pending command message is removed so none of them fires after the link is gone.
        messageTimeOutMap.keys.forEach { removeHandlerMessage(it) }
        getCurrentConnStateCallBack().onDisConnected(deviceId, moduleId, isActive)
    }

    /**
     * Returns silently without a socket, and IO errors are only logged, so a failed write is not
     * reported from here.
     */
    private fun write(bytes: ByteArray) {
        val s = socket ?: return
        io.execute {
            try {
                s.outputStream.write(bytes)
                s.outputStream.flush()
            } catch (e: IOException) {
                ProtocolModuleLog.e("spp write: ${e.message}")
            }
        }
    }

    override fun sendCommandAndData(cmdCode: String, data: String, delayMillis: Long, timeoutMillis: Long?) {
        try {
            // With no transform, the command is dropped without any callback.
            val transform = dataReceiveTransform ?: return
            // Maps the command to a transform method: "OperationCode_SetMode" becomes "setMode",
            // and a name without that prefix is used whole.
            val name = cmdCode.substringAfter("OperationCode_").replaceFirstChar { it.lowercase(Locale.ROOT) }
            // A missing method, a non-ByteArray result or an exception in the transform lands in
            // the catch and is reported as a transform error.
            val bytes = transform.javaClass.getMethod(name, String::class.java).invoke(transform, data) as ByteArray
            // Registered before the bytes go out, so a reply finds the message id it removes.
            addCmdMessageToHandler(WriteDataBean(bytes, cmdCode, delayMillis, true, buildHandlerMessageId(cmdCode, null), timeoutMillis))
            write(bytes)
        } catch (e: Exception) {
            e.printStackTrace()
            mCommandCallBack?.onProtocolModuleError(
                deviceId, moduleId, cmdCode, "", ModuleError.MODULE_ERROR_CODE_RECEIVE_CMD_TRANSFORM.code,
                ModuleError.MODULE_ERROR_CODE_RECEIVE_CMD_TRANSFORM.des, e.message
            )
        }
    }

    override fun scanAndConnectDeviceEx(deviceMac: String, back: IConnStateCallBack?) = connDevice(deviceMac, back)

    override fun disConnDevice() {
        try {
            socket?.close()
        } catch (e: IOException) {
            ProtocolModuleLog.e("spp close: ${e.message}")
        }
        closed(true)
    }

    override fun disConnDevice(deviceMac: String, back: IDisConnStateCallBack?) = disConnDevice()

    override fun readRssi(readModuleRssiCallBack: IReadModuleRssiCallBack) {
        // This link gives no RSSI, so every call fails with a null error code.
        readModuleRssiCallBack.getRssiError(null, "no rssi on a classic-Bluetooth link")
    }

    /**
     * Reconnect count, MTU, unpairing, A2DP and module open or close have no effect on this link.
     */
    override fun setReConnectCount(count: Int) {}

    override fun setDeviceMtu(mtu: Int, back: IConnStateCallBack?) {}

    /**
     * True only for a bonded device; with no adapter the comparison is against null and gives
     * false.
     */
    override fun getPairStart(deviceMac: String): Boolean =
        adapter()?.getRemoteDevice(deviceMac)?.bondState == android.bluetooth.BluetoothDevice.BOND_BONDED

    override fun pair(deviceMac: String) {
        // Starts bonding without waiting for it, and the outcome is not reported back.
        adapter()?.getRemoteDevice(deviceMac)?.createBond()
    }

    override fun unpair(deviceMac: String) {}

    override fun openA2dpProfileProxy() {}

    override fun closeA2dpProfileProxy() {}

    override fun connectA2dp(deviceMac: String) {}

    override fun disconnectA2dp(deviceMac: String) {}

    override fun openModule() {}

    override fun closeModule() {}

    /**
     * sendCommandAndData reflects on this receive transform, while readData parses replies with
     * the send transform.
     */
    override fun createReceiveDataTransform() = BaseSkgVersionTwoBleReceiveDataTransform()

    override fun createSendDataTransform() = BaseSkgVersionTwoBleSendTransform()

    override fun getCurrentDeviceKey(): String = deviceMac

    private companion object {
        val SPP_UUID: UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")
    }
}
