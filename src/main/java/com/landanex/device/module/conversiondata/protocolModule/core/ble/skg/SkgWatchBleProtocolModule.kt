/*
 * Drives a BLE watch on top of the base protocol module. A command arrives as a code and string
 * data, and its packets are built by reflective calls on the receive transform, then queued for
 * writing. Every command and every device notification is also handed to a FileTransferService.
 * The callback installed in init lets that service write its own packets through the same queue
 * and report progress, switching moduleRunningStatus between upgrade and default. Write results
 * flow back into the service and the command callback, and two write error codes also tear down a
 * live connection.
 */
package com.landanex.device.module.conversiondata.protocolModule.core.ble.skg

import android.bluetooth.BluetoothGatt
import com.king.bluetooth.fastble.callback.BleGattCallback
import com.king.bluetooth.fastble.callback.BleNotifyCallback
import com.king.bluetooth.fastble.data.BleDevice
import com.king.bluetooth.fastble.exception.BleException
import com.king.bluetooth.fastble.utils.HexUtil
import com.landanex.common.bean.FactoryProtocolBean
import com.landanex.common.utils.GsonUtils
import com.landanex.device.module.conversiondata.dataConversion.bean.UpgradeProgressInfoBean
import com.landanex.device.module.conversiondata.dataConversion.enums.DeviceConnectStateCode
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.watch.enums.UpgradeStateType
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.watch.fileTransfer.FileTransferService
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.watch.fileTransfer.IFileTransferCallBack
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.receive.skg.BaseBleWatchReceiveDataTransform
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.send.skg.BaseBleWatchSendDataTransform
import com.landanex.device.module.conversiondata.protocolModule.core.ble.BaseBleProtocolModule
import com.landanex.device.module.conversiondata.protocolModule.core.enum_.ModuleRunningStatus
import com.landanex.device.module.conversiondata.protocolModule.core.inter.IBaseWatchBleProtocolModule
import com.landanex.device.module.conversiondata.protocolModule.core.inter.ICommandCallBack
import com.landanex.device.module.conversiondata.protocolModule.core.inter.IConnStateCallBack
import com.landanex.device.module.conversiondata.protocolModule.enums.ModuleError
import com.landanex.device.module.conversiondata.protocolModule.utils.ProtocolModuleLog

class SkgWatchBleProtocolModule : BaseBleProtocolModule(), IBaseWatchBleProtocolModule {

    /**
     * Shared with the transfer callback set in init; changeMtuSuccess keeps its MTU equal to the
     * negotiated connection MTU.
     */
    var fileTransferService = FileTransferService()

    /**
     * Codes listed here take the multi-packet path in sendCommandAndData, where the transform
     * method also receives bleMtu and returns a list of packets.
     */
    private val needMultiMessageFunctionCodeList: Array<String> = arrayOf(
        "OperationCode_SetWatchDialOrder",
        "OperationCode_DeleteDial"
    )

    /**
     * 需要拆包数据类型的Cmd
     */
    private fun needMultiFunctionCode(cmdCode: String): Boolean {
        // Exact, case-sensitive match: "OperationCode_DeleteDial" is true,
        // "operationCode_DeleteDial" is false.
        return needMultiMessageFunctionCodeList.contains(cmdCode)
    }

    override fun init(deviceId: String, moduleId: String, bean: FactoryProtocolBean?) {
        // Base init runs first; the callback below reads deviceId and moduleId from the module
        // each time it fires, not once here.
        super.init(deviceId, moduleId, bean)
        fileTransferService.fileTransferInterface =
            object : IFileTransferCallBack {
                override fun onWriteCallBack(
                    cmdCode: String,
                    cmdData: String?,
                    writeResult: Boolean
                ) {
                    if (writeResult) {
                        // A successful write with null cmdData reports nothing and leaves
                        // moduleRunningStatus as it was.
                        if (cmdData != null) {
                            mCommandCallBack?.onResponse(
                                this@SkgWatchBleProtocolModule.deviceId,
                                this@SkgWatchBleProtocolModule.moduleId,
                                cmdCode,
                                cmdData
                            )
                            //升级中则标记为升级状态，否则恢复默认状态
                            if (
                                GsonUtils.fromJson(
                                    cmdData,
                                    UpgradeProgressInfoBean::class.java
                                ).result.stateCode == UpgradeStateType.STATE_TYPE_UPGRADING.code
                            ) {
                                // cmdData is parsed as an UpgradeProgressInfoBean; while its state
                                // code equals the upgrading code, sendCommandAndData rejects every
                                // command with a run-state error.
                                moduleRunningStatus = ModuleRunningStatus.UPGRADE_TYPE.type
                            } else {
                                moduleRunningStatus = ModuleRunningStatus.DEFAULT_TYPE.type
                            }
                        }
                    } else {
                        // Resetting to default on a failed transfer write keeps the module from
                        // staying in upgrade status, which would otherwise block all later
                        // commands.
                        moduleRunningStatus = ModuleRunningStatus.DEFAULT_TYPE.type
                        mCommandCallBack?.onProtocolModuleError(
                            this@SkgWatchBleProtocolModule.deviceId, this@SkgWatchBleProtocolModule.moduleId, cmdCode, ""
                            , ModuleError.MODULE_ERROR_CODE_RECEIVE_CMD_TRANSFORM.code, ModuleError.MODULE_ERROR_CODE_RECEIVE_CMD_TRANSFORM.des
                            , null
                        )
                    }
                }

                override fun writeToDevice(
                    byteArray: ByteArray?,
                    cmdCode: String,
                    cmdDelayTime: Long
                ) {
                    // Transfer packets are queued with no callback and the last-packet flag false,
                    // while sendCommandAndData sets that flag true on the final packet of a
                    // command.
                    writeDataToQueue(byteArray, cmdCode, null, false, cmdDelayTime)
                }
            }
    }

    /**
     * 读到的数据
     *   交给文件传输服务处理
     *   同时把读到的数据处理后得到参数回调出去
     */
    override fun readData(data: ByteArray, notifyUUID: String) {
        // The transfer service sees the raw bytes first; the send transform's read runs after, and
        // without a transform null is passed on.
        fileTransferService.receiveDataFromDevice(data)
        handleReadDataCallBack(dataSendTransform?.read(data))
    }

    /**
     * 解析传进来的参数
     * 区分：
     * 1.需要拆包的数据类型，将拆分的包存入发送数据包队列中
     * 2.普通的数据类型
     */
    override fun sendCommandAndData(cmdCode: String, data: String, cmdDelayTime: Long, timeOut: Long?) {
        try {
            // Returning inside try still runs the finally block, so the transfer service receives
            // the command even without a transform.
            if (dataReceiveTransform == null) {
                return
            }
            val className = dataReceiveTransform!!.javaClass
            //升级命令和固件传输不在这里执行
            if(moduleRunningStatus == ModuleRunningStatus.UPGRADE_TYPE.type){
                // The rejection is reported, but the finally block still forwards the command to
                // the transfer service.
                mCommandCallBack?.onProtocolModuleError(deviceId,moduleId,cmdCode,"",ModuleError.MODULE_ERROR_CODE_SEND_CMD_RUN_STATE_ERROR.code,ModuleError.MODULE_ERROR_CODE_SEND_CMD_RUN_STATE_ERROR.des,"")
                return
            }
            if (needMultiFunctionCode(cmdCode)) {
                // The method name comes from the code: "OperationCode_SetWatchDialOrder" becomes
                // "setWatchDialOrder". A code without the prefix is kept whole, so "Foo" becomes
                // "foo".
                var functionCodeStr = cmdCode.substringAfter("OperationCode_")
                if (functionCodeStr.isNotEmpty()) {
                    functionCodeStr = functionCodeStr[0].toString().lowercase() + functionCodeStr.substring(1)
                }
                // getMethod matches only a public method whose parameters are String and primitive
                // int (Int::class.java); otherwise NoSuchMethodException goes to the catch below.
                val method = className.getMethod(functionCodeStr, String::class.java, Int::class.java)
                ProtocolModuleLog.d("sendCommandAndData==> className=${className.simpleName} ,method=${method.name} ,cmdCode=${cmdCode} ,data=${data}")
                // bleMtu lets the transform size its packets. A result that is not a MutableList
                // ends the call quietly, with no error callback and nothing queued.
                val byteArrayList = method.invoke(dataReceiveTransform, data, bleMtu) as? MutableList<ByteArray> ?: return
                for ((index, byteArray) in byteArrayList.withIndex()) {
                    // Only the last packet carries true: for three packets the flags are false,
                    // false, true.
                    writeDataToQueue(byteArray, cmdCode, null, index == (byteArrayList.size - 1), cmdDelayTime)
                }
            } else {
                var functionCodeStr = cmdCode.substringAfter("OperationCode_")
                if (functionCodeStr.isNotEmpty()) {
                    functionCodeStr = functionCodeStr[0].toString().lowercase() + functionCodeStr.substring(1)
                }
                // Normal commands need a one-argument (String) method returning a single
                // ByteArray. A missing method or wrong return type throws, is reported as an
                // error, and nothing is queued.
                val method = className.getMethod(functionCodeStr, String::class.java)
                ProtocolModuleLog.d("sendCommandAndData==> className=${className.simpleName} ,method=${method.name} ,cmdCode=${cmdCode} ,data=${data}")
                // Unlike the multi-packet path, the single packet also carries timeOut.
                val byteArray = method.invoke(dataReceiveTransform, data) as ByteArray
                writeDataToQueue(byteArray, cmdCode, null, true, cmdDelayTime, timeOut)
            }
        } catch (e: Exception) {
            // Catches reflection failures, exceptions thrown inside the transform method, and a
            // failed ByteArray cast alike.
            e.printStackTrace()
            // Dial install and OTA have no transform method: the file transfer service below sends them.
            if (cmdCode != "OperationCode_InstallDial" && cmdCode != "OperationCode_OTA") {
                mCommandCallBack?.onProtocolModuleError(
                    deviceId, moduleId, cmdCode, "", ModuleError.MODULE_ERROR_CODE_RECEIVE_CMD_TRANSFORM.code, ModuleError.MODULE_ERROR_CODE_RECEIVE_CMD_TRANSFORM.des
                    , e.message
                )
            }
        } finally {
            // Runs on every call, whether it succeeded, returned early or threw, so the transfer
            // service decides for itself which codes it acts on.
            fileTransferService.sendCommandAndData(cmdCode, data, cmdDelayTime)
        }
    }

    /**
     * 写入失败
     */
    override fun writeFailCallBack(messageId: String, byteArray: ByteArray?, cmdCode: String, exception: BleException, back: ICommandCallBack?) {
        // The handler message for this messageId is removed before the error is reported.
        removeHandlerMessage(messageId)
        mCommandCallBack?.onProtocolModuleError(
            deviceId, moduleId,
            cmdCode, "", ModuleError.MODULE_ERROR_CODE_WRITE_ERROR.code, ModuleError.MODULE_ERROR_CODE_WRITE_ERROR.des
            , exception.description
        )
        //写入失败码为106或109且处于已连接状态时触发断连
        if ((exception.code == BleException.ERROR_CODE_DISCONNECT || exception.code == BleException.ERROR_CODE_GATT_WRITE) && moduleConnState == DeviceConnectStateCode.DEVICE_CODE_CONNECTED.key) {
            ProtocolModuleLog.e("\u8bc6\u522b\u5230\u5199\u5165\u6570\u636e\u5931\u8d25  \u89e6\u53d1\u65ad\u8fde")
            //手动断开连接
            if (exception.code == BleException.ERROR_CODE_GATT_WRITE) {
                // Only while connected: a GATT write error starts an active disconnect through
                // disConnDevice, and a disconnect error goes straight to
                // handleDisConnected(false).
                disConnDevice()
            } else {
                handleDisConnected(false)
            }
        }
    }

    /**
     * 写入成功
     */
    override fun writeSuccessCallBack(messageId: String, byteArray: ByteArray?, cmdCode: String, back: ICommandCallBack?) {
        /**传输文件回调结果*/
        fileTransferService.writeDataSuccess(byteArray, cmdCode)
        // The transfer service is told about the write before the base class handles the success.
        super.writeSuccessCallBack(messageId, byteArray, cmdCode, back)
    }


    override fun createReceiveDataTransform(): BaseBleWatchReceiveDataTransform? {
        // Each call returns a new transform instance.
        return BaseBleWatchReceiveDataTransform()
    }

    override fun createSendDataTransform(): BaseBleWatchSendDataTransform? {
        return BaseBleWatchSendDataTransform();
    }


    override fun connDevice(deviceMac: String, back: IConnStateCallBack?) {
        super.connDevice(deviceMac, back)
    }

    override fun changeMtuSuccess(mtu: Int) {
        super.changeMtuSuccess(mtu)
        // Set after the base handles the change, so the transfer service holds the same MTU as the
        // connection.
        fileTransferService.fileTransferMtu = mtu
    }

    override fun connectBle(deviceMac: String, uuid_service: String, uuid_notify: String, uuid_write: String, back: IConnStateCallBack?) {
        // Only a disconnected module starts a connection. A connected module reports success again
        // with the cached RSSI, or 0 with no device, and a connecting module reports start again.
        // Any other state value does nothing.
        when (moduleConnState) {
            /**----------------未连接状态----------------*/
            DeviceConnectStateCode.DEVICE_CODE_DISCONNECTED.key -> {
                mBleManager.connect(deviceMac, object : BleGattCallback() {
                    override fun onStartConnect() {
                        ProtocolModuleLog.d("onStartConnect-->deviceMac=${deviceMac}")
                        // Set as the connect starts, so a second connectBle call lands in the
                        // connecting branch instead of connecting twice.
                        moduleConnState = DeviceConnectStateCode.DEVICE_CODE_CONNECTING.key
                        currentConnStateCallBack?.onStartConn(deviceId, moduleId)
                    }

                    override fun onConnectFail(bleDevice: BleDevice?, exception: BleException?) {
                        ProtocolModuleLog.e("onConnectFail-->deviceMac=${deviceMac}")
                        handleDisConnected(false)
                    }

                    override fun onConnectSuccess(bleDevice: BleDevice?, gatt: BluetoothGatt?, status: Int) {
                        ProtocolModuleLog.d("onConnectSuccess-->deviceMac=${deviceMac}")
                        mBleDevice = bleDevice
                        // The watch's writes look their service and characteristic up on the
                        // device, so they are kept as the base connect keeps them.
                        setBleUUIDService(uuid_service)
                        setBleUUIDNotify(uuid_notify)
                        setBleUUIDWrite(uuid_write)
                        // The state is marked connected before notify is enabled, but callers hear
                        // onConnSuccess only once notify succeeds.
                        moduleConnState = DeviceConnectStateCode.DEVICE_CODE_CONNECTED.key
                        //打开通知后回调连接成功
                        mBleManager.notify(bleDevice, uuid_service, uuid_notify, object : BleNotifyCallback() {
                            override fun onNotifySuccess() {
                                currentConnStateCallBack?.onConnSuccess(bleDevice?.rssi ?: 0, deviceId, moduleId)
                            }

                            override fun onNotifyFailure(exception: BleException?) {
                                ProtocolModuleLog.e("onNotifyFailure-->deviceMac=${deviceMac}")
                                // Failing to enable notify is treated as a disconnection, since no
                                // replies could be read.
                                handleDisConnected(false)
                            }

                            override fun onCharacteristicChanged(data: ByteArray?) {
                                if (data != null) {
                                    // Each notification is routed through readData, feeding both
                                    // the transfer service and the send transform.
                                    readData(data, uuid_notify)
                                }
                            }
                        })
                    }

                    override fun onDisConnected(isActiveDisConnected: Boolean, device: BleDevice?, gatt: BluetoothGatt?, status: Int) {
                        ProtocolModuleLog.d("onDisConnected-->deviceMac=${deviceMac}")
                        // Whether the disconnect was active is passed through unchanged to
                        // handleDisConnected.
                        handleDisConnected(isActiveDisConnected)
                    }
                })
            }
            /**----------------已连接状态----------------*/
            DeviceConnectStateCode.DEVICE_CODE_CONNECTED.key -> {
                currentConnStateCallBack?.onConnSuccess(mBleDevice?.rssi ?: 0, deviceId, moduleId)
            }
            /**----------------连接中状态----------------*/
            DeviceConnectStateCode.DEVICE_CODE_CONNECTING.key -> {
                ProtocolModuleLog.d("onStartConnect-->deviceMac=${deviceMac}")
                moduleConnState = DeviceConnectStateCode.DEVICE_CODE_CONNECTING.key
                currentConnStateCallBack?.onStartConn(deviceId, moduleId)
            }
        }
    }

    /**
     * 写入数据失败
     * @param exception BleException
     * @param messageId 消息id
     * @param functionCode 功能码
     */
    override fun handleWriteFailure(
        exception: BleException,
        messageId: String,
        functionCode: String?,
        data: ByteArray?
    ) {
        ProtocolModuleLog.e("onWriteFailure->description:${exception.description}, code:{${exception.code}, cmdCode:$functionCode, data:${HexUtil.formatHexString(data)}}")
        // With a null functionCode no error callback runs, but the failed packet is still dropped
        // below.
        functionCode?.run {
            writeFailCallBack(messageId, data, functionCode, exception, mCommandCallBack)
        }
        //丢弃失败数据继续发送
        removeDataFromQueue()
    }
}
