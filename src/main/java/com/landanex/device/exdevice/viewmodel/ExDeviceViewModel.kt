/*
 * Drives two kinds of external Bluetooth meters, told apart by Bluetooth name, from connecting
 * through start-up commands to queued uploads. connect attaches a protocol parser whose listener
 * collects incoming records into a list kept by this model and hands that list to an upload
 * scheduler. startBusiness, called later for a device, runs a chain of commands in which each step
 * is sent from the previous step's callback. The AoJi chain sets the time, then sends
 * deleteAllHistory, whose reply supplies the role that uploads are tagged with. The WeiCe chain
 * sets the time, then stores the serial number used for uploads, then requests records.
 */
package com.landanex.device.exdevice.viewmodel

import com.king.bluetooth.fastble.data.BleDevice
import com.landanex.common.utils.CommonLogUtil
import com.landanex.device.massager.bean.UserDeviceBean
import com.landanex.device.massager.devices.DeviceHelper
import com.landanex.device.module.conversiondata.business.device.constants.WearConstants
import com.landanex.exdevice.protocol.aoji.AojiCommander
import com.landanex.exdevice.protocol.aoji.AojiProtocol
import com.landanex.exdevice.protocol.aoji.MeasureListener
import com.landanex.exdevice.protocol.weice.WeiceCommands
import com.landanex.exdevice.protocol.weice.WeiceListener
import com.landanex.exdevice.protocol.weice.WeiceProtocolParser
import com.landanex.exdevice.utils.AoJiUtils
import com.landanex.exdevice.utils.DeviceLogger
import com.landanex.exdevice.utils.WeiCeUtils
import model.AoJiMeasureResult
import model.HistoryRecord
import model.RealTimeMeasure
import callback.ResultCallback

class ExDeviceViewModel: BaseExDeviceViewModel() {
    //当前角色值
    private var curRole: Byte = -1
    /**
     * AoJi results gathered across callbacks; a result is added only if no queued entry has the
     * same measureTime, and the whole list goes to the scheduler on each callback.
     */
    private val pendingUploadList = mutableListOf<AoJiMeasureResult>()
    /**
     * Filled only by the WeiCe listener; every non-null history record is appended with no
     * duplicate check.
     */
    private val aoJiPendingUploadList = mutableListOf<HistoryRecord>()
    /**
     * Empty until getSn answers in time, so WeiCe uploads scheduled before then get the initial
     * value.
     */
    private var deviceSn = ""
    /** The meters this model connected: every model hears each connection, only the connecting one starts its business. */
    private val connectedHere = mutableSetOf<String>()
    /**
     * 获取历史记录
     */
    private fun getHistoryRecords(role: Byte, bleMac: String) {
        // The callback only logs, so this is the last step of the AoJi start-up chain.
        AojiCommander.getInstance().setSwitchRepeated(role, { isTimeout, result ->
            DeviceLogger.logVerbose("getHistoryRecords: 获取历史记录" +
                " isTimeout = " + isTimeout + " result = " + result)
        }, true, bleMac)
    }

    override fun connect(userDevice: UserDeviceBean) {
        DeviceLogger.logVerbose("开始连接：" +
            "deviceName：${userDevice.bluetoothName}，deviceMac：${userDevice.deviceMac}")
        // Auto-connect is stopped before the MAC is recorded, and the MAC enters connectedHere for
        // every name, including names the when below does not handle, which attach no protocol.
        stopBleAutoConnect()
        connectedHere.add(userDevice.deviceMac)
        when (userDevice.bluetoothName) {
            //AoJi
            "SKG_AOJ-30B" -> {
                mBleExDeviceController.attachProtocol(
                    userDevice.deviceMac,
                    AojiProtocol(object : MeasureListener {
                        override fun onMeasureResult(result: AoJiMeasureResult?) {
                            DeviceLogger.logVerbose("测量结果：" + result)
                            if (result != null) {
                                // Both counters at 0xFF mark the end of history, as the log line
                                // says, so that result is not queued; the upload is still
                                // scheduled below.
                                if ((result.historyIndex() == 0xFF) && (result.historyTotal() == 0xFF)) {
                                    DeviceLogger.logVerbose("测量结果：已经没有历史记录")
                                } else if (
                                    pendingUploadList.filter {
                                        // For example, if a result with measureTime T is already
                                        // queued, a second result with time T is dropped even if
                                        // its other fields differ.
                                        result.measureTime() == it.measureTime()
                                    }.isEmpty()
                                ) {
                                    pendingUploadList.add(result)
                                } else {
                                    //数据已重复
                                    DeviceLogger.logVerbose("测量结果：数据已重复，做排重处理")
                                }
                            }
                            // Runs on every callback, including a null result or the end marker,
                            // with the list as it stands and the current curRole.
                            AoJiUtils.scheduleAoJiUpload(pendingUploadList, curRole, userDevice.deviceMac ?: "")
                        }
                    }))
            }

            "SKG_BK3805" -> {
                //WeiCe
                mBleExDeviceController.attachProtocol(
                    userDevice.deviceMac,
                    WeiceProtocolParser(object : WeiceListener {
                        override fun onBleClose() {
                            DeviceLogger.logVerbose("蓝牙即将断开")
                        }

                        override fun onRealTimeMeasure(
                            measure: RealTimeMeasure?
                        ) {
                            DeviceLogger.logVerbose("收到实时测量：" + measure)
                            if (measure != null) {
                                // Only a real-time measure whose type byte is 0x44 triggers a
                                // history request; its callback only logs, and records are queued
                                // only in onRecvHistoryRecord.
                                if (measure.type == 0x44.toByte()) {
                                    WeiceCommands.getInstance().getHistoryRecord(
                                        object : ResultCallback<HistoryRecord?> {
                                            override fun onResult(
                                                isTimeout: Boolean,
                                                historyRecord: HistoryRecord?
                                            ) {
                                                if (!isTimeout) {
                                                    DeviceLogger.logVerbose("获取记录成功：" + historyRecord)
                                                } else {
                                                    DeviceLogger.logVerbose("获取记录超时")
                                                }
                                            }
                                        },
                                        true,
                                        userDevice.deviceMac
                                    )
                                }
                            }
                        }

                        override fun onRecvHistoryRecord(historyRecord: HistoryRecord?) {
                            DeviceLogger.logVerbose("收到历史记录：" + historyRecord)
                            if (historyRecord != null) {
                                aoJiPendingUploadList.add(historyRecord)
                            }
                            // Scheduled on every call, even for a null record, with whatever
                            // deviceSn holds at that moment.
                            WeiCeUtils.scheduleUpload(aoJiPendingUploadList, deviceSn, userDevice.deviceMac)
                        }
                    })
                )
            }
        }
    }

    /**
     * 获取设备信息
     */
    fun getDeviceInfo(bleMac: String) {
        // The reply is read as device information: a non-null reply sets curRole and starts
        // getHistoryRecords with that role, while a null reply or a timeout ends the AoJi chain
        // here.
        AojiCommander.getInstance().deleteAllHistory( { isTimeout, deviceInfo ->
            if (!isTimeout) {
                if (deviceInfo == null) {
                    DeviceLogger.logVerbose("获取设备信息失败")
                } else {
                    DeviceLogger.logVerbose("获取设备信息成功：" + deviceInfo)
                    curRole = deviceInfo.role().toByte()
                    getHistoryRecords(deviceInfo.role().toByte(), bleMac)
                }
            } else {
                DeviceLogger.logVerbose("获取设备信息超时")
            }
        }, true, bleMac)
    }

    /**
     * 开启AoJi业务
     */
    fun startAoJiBusiness(bleMac: String) {
        AojiCommander.getInstance().setDeviceTime( object : ResultCallback<ByteArray>{
            override fun onResult(isTimeout: Boolean, result: ByteArray?) {
                if (!isTimeout) {
                    val ok = AojiCommander.isResponseOk(result)
                    if (ok) {
                        DeviceLogger.logVerbose("设置时间成功：" + result)
                    } else {
                        DeviceLogger.logVerbose("设置时间失败：" + AojiCommander.describeResult(result))
                    }
                } else {
                    DeviceLogger.logVerbose("设置时间超时")
                }
                // Called outside the timeout branch, so the chain moves on to getDeviceInfo
                // whether setting the time succeeded, failed or timed out.
                getDeviceInfo(bleMac)
            }
        }, true, bleMac)
    }

    override fun startBusiness(bleDevice: BleDevice) {
        // Devices that are not bound, or that another model connected, are ignored entirely. Bound
        // devices with any other Bluetooth name are marked connected but start no business.
        val userDeviceBean = DeviceHelper.getBoundDevice(bleDevice.mac)
        if (userDeviceBean != null && connectedHere.contains(bleDevice.mac)) {
            // The state is set on the bean before it is registered, so the stored entry is already
            // CONNECTED.
            userDeviceBean.connectState = WearConstants.ConnectState.CONNECTED
            DeviceHelper.addConnectedDevice(
                userDeviceBean.deviceMac,
                userDeviceBean,
                "startBusiness"
            )
            CommonLogUtil.d("连接设备-startBusiness-MAC:${userDeviceBean.deviceMac}")
            when (userDeviceBean.bluetoothName) {
                "SKG_AOJ-30B" -> {
                    startAoJiBusiness(bleDevice.mac)
                }
                "SKG_BK3805" -> {
                    startWeiCeBusiness(bleDevice.mac)
                }
            }
        }
    }

    fun startWeiCeBusiness(bleMac: String) {
        DeviceLogger.logVerbose("startWeiCeBusiness: 开始设置时间")
        WeiceCommands.getInstance().setDeviceTime( object : ResultCallback<Boolean?> {
            override fun onResult(isTimeout: Boolean, success: Boolean?) {
                if (!isTimeout) {
                    if (success == true) {
                        DeviceLogger.logVerbose("设置时间成功")
                    } else {
                        DeviceLogger.logVerbose("设置时间失败")
                    }
                } else {
                    DeviceLogger.logVerbose("设置时间超时")
                }
                // getSn follows any outcome of setting the time; only an SN timeout stops the
                // chain before the history request.
                DeviceLogger.logVerbose("startWeiCeBusiness: 开始获取SN")
                WeiceCommands.getInstance().getSn( object : ResultCallback<String?> {
                    override fun onResult(
                        isTimeout: Boolean,
                        sn: String?
                    ) {
                        DeviceLogger.logVerbose("onResult: sn = " + sn)
                        if (!isTimeout) {
                            DeviceLogger.logVerbose("获取Sn = " + sn)
                            // Set before the history request, so records that arrive from then on
                            // are scheduled with this serial number.
                            deviceSn = sn!!
                            DeviceLogger.logVerbose("startWeiCeBusiness: 开始获取所有历史记录")
                            WeiceCommands.getInstance().getHistoryRecord( object : ResultCallback<HistoryRecord?> {
                                override fun onResult(
                                    isTimeout: Boolean,
                                    historyRecord: HistoryRecord?
                                ) {
                                    if (!isTimeout) {
                                        DeviceLogger.logVerbose("onResult: 获取记录成功 " + historyRecord)
                                    } else {
                                        DeviceLogger.logVerbose("onResult: 获取记录超时")
                                    }
                                }
                            }, true, bleMac)
                        } else {
                            DeviceLogger.logVerbose("获取Sn超时")
                        }
                    }
                }, true, bleMac)
            }
        }, false, bleMac)
    }

}
