/*
 * Finds a watch that is advertising a firmware update service and hands a zip file to the Nordic
 * DFU library to flash it. startUpdate resets the duplicate guard and starts a 10-second BLE scan.
 * Each scan result with a DFU service goes through judgeRepeat, which compares its address with
 * the device MAC after adding one to the last byte. The first match cancels the scan and starts
 * DfuService. The shared singleton keeps the initiator, the controller and the result listener,
 * and abortDevice, pauseDevice and dispose act on these later.
 */
package com.landanex.device.watch.r6.firmwareUpdate

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Build

import com.king.bluetooth.fastble.BleManager
import com.king.bluetooth.fastble.data.BleDevice
import com.king.bluetooth.fastble.scan.BleScanRuleConfig
import com.king.bluetooth.protocol.neck.callback.BleNeckScanCallback
import com.king.bluetooth.protocol.neck.util.CmdUtils
import com.king.bluetooth.r6.constants.R6Constants
import com.king.bluetooth.r6.parse.ScannerServiceParser
import com.orhanobut.logger.Logger
import com.landanex.common.utils.StringUtils

import java.util.Locale
import java.util.concurrent.TimeUnit

import no.nordicsemi.android.dfu.DfuProgressListener
import no.nordicsemi.android.dfu.DfuServiceController
import no.nordicsemi.android.dfu.DfuServiceInitiator
import no.nordicsemi.android.dfu.DfuServiceListenerHelper

class DfuUtils {
    companion object {
        /**
         * Created lazily on first access, so every caller of get() shares the scan timing,
         * controller and listener state.
         */
        private var instance: DfuUtils? = null
        private val self: DfuUtils?
            get() {
                if (instance == null) {
                    instance = DfuUtils()
                }
                return instance
            }

        fun get(): DfuUtils {
            val self = self
            return self!!
        }

    }

    private val TAG: String = DfuUtils::class.java.simpleName
    /**
     * Time in milliseconds of the last accepted DFU candidate. A value of 0 means the next
     * candidate is not held back by the 60-second window.
     */
    private var mLastTime: Long = 0
    private var serviceController: DfuServiceController? = null

    //用于升级文件传输
    private var starter: DfuServiceInitiator? = null
    private var onDfuResultListener: OnScanDfuResultListener? = null

    // 末字节加1（num == 1）或减1（num == 2）得到DFU模式下的mac，部分型号不变
    private fun getNewMac(mac: String, num: Int, deivceType: String): String {
        var mac = mac
        if (deivceType.contains("I6HR") || deivceType.contains("I6NH") || deivceType.contains("I6PB") || deivceType.contains(
                "I6H9"
            )
        ) {
            return mac
        }
        // The prefix keeps its trailing colon, so only the hex digits after the last colon are
        // parsed.
        val macPrefix = mac.substring(0, mac.lastIndexOf(":") + 1)
        val lastByteHex = mac.substring(mac.lastIndexOf(":") + 1, mac.length)
        var lastByte = Integer.parseInt(lastByteHex, 16)
        if (num != 1) {
            if (num == 2) {
                lastByte = if (lastByte == 0) 0xff else lastByte - 1
            }
        } else {
            lastByte = if (lastByte == 255) 0 else lastByte + 1
        }
        // toHexString drops the leading zero, so a byte of 0x0A is padded back to "0A" to keep the
        // MAC format.
        val hexString = Integer.toHexString(lastByte)
        mac =
            (macPrefix + if (hexString.length == 1) "0$hexString" else hexString.toString()).uppercase(
                Locale.getDefault()
            )
        return mac
    }

    /**
     * Checks the running services for this library's DfuService class by name, so abort and pause
     * only act while a transfer service is actually alive.
     */
    private fun isDfuServiceRunning(context: Context): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (serviceInfo in manager.getRunningServices(Int.MAX_VALUE)) {
            if (DfuService::class.java.name == serviceInfo.service.className) {
                return true
            }
        }
        return false
    }

    /**
     * Returns true when the candidate should be skipped. Within 60 s of the last accepted device,
     * every candidate is skipped. A candidate whose address is not the device MAC plus one resets
     * the timestamp to 0, so it does not block the right device. Only the plus-one form is checked
     * here, never the minus-one form. Example: with device MAC ...:10, a candidate at ...:11
     * passes, and one at ...:20 is skipped.
     */
    @Synchronized
    private fun judgeRepeat(addr: String, deviceMac: String, deviceModel: String): Boolean {
        val currentTime = System.currentTimeMillis()
        if (currentTime - mLastTime < 60000) {
            return true
        } else {
            mLastTime = currentTime
        }
        if (StringUtils.isNotEmpty(addr)) {
            Logger.t(TAG)
                .d(
                    addr + "------" + getNewMac(
                        deviceMac, 1, deviceModel
                    ) + "-----" + (addr == getNewMac(deviceMac, 1, deviceModel))
                )
            if (addr != getNewMac(deviceMac, 1, deviceModel)) {
                mLastTime = 0
                return true
            }
        }
        return false
    }

    private fun scanDfu(mContext: Context, mac: String, deviceModel: String, fileName: String) {
        // Scanning stops after 10 s, and a finish or a failure without a started update reports an error.
        val scanRuleConfig = BleScanRuleConfig.Builder()
            .setScanTimeOut(TimeUnit.SECONDS.toMillis(10)) // 扫描超时时间10秒
            .build()
        // The rule has to be set before scan() so that the 10-second timeout applies to this scan.
        BleManager.getInstance().initScanRule(scanRuleConfig)
        BleManager.getInstance().scan(object : BleNeckScanCallback() {
            // Makes sure the error callback fires at most once, and never after an update has
            // started.
            private var resultHandled = false

            override fun onScanStarted(success: Boolean) {
            }

            override fun onScanning(result: BleDevice) {
                val devMac = result.mac
                val devName = result.name
                val scanRecord = result.scanRecord
                // Nameless results are ignored before the advertisement is parsed.
                if (StringUtils.isEmpty(devName)) return
                Logger.t(TAG).d("----------$devMac---------$devName")
                // The advertisement has to include one of the two update service UUIDs. Otherwise
                // the device is not a candidate.
                if (ScannerServiceParser.decodeDeviceAdvData(
                        scanRecord,
                        R6Constants.NODIC_UPDATE_SERVICE
                    ) || ScannerServiceParser.decodeDeviceAdvData(
                        scanRecord,
                        R6Constants.UPDATE_SERVICE_MAIN_DFU
                    )
                ) {
                    if (judgeRepeat(devMac, mac, deviceModel)) {
                        return
                    }
                    Logger.t(TAG).i("开始dfu升级，mac：$devMac" + "----name：$devName")
                    // Set before cancelScan so that a finish callback that follows the
                    // cancellation does not report dfuError.
                    resultHandled = true
                    BleManager.getInstance().cancelScan()
                    starter = DfuServiceInitiator(devMac)
                        .setDeviceName(devName)
                        .setKeepBond(false)
                        .setDisableNotification(true)
                        .setPacketsReceiptNotificationsEnabled(false)
                        .setPacketsReceiptNotificationsValue(10)
                        .setUnsafeExperimentalButtonlessServiceInSecureDfuEnabled(true)
                        .setZip(fileName)
                    // The DFU library shows a foreground notification, and on Android O and later
                    // that needs a channel.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        DfuServiceInitiator.createDfuNotificationChannel(mContext);
                    }
                    // The returned controller is what abortDevice, pauseDevice and dispose use to
                    // steer the running transfer.
                    serviceController = starter!!.start(mContext, DfuService::class.java)
                }

            }

            override fun onScanFinished(scanResultList: List<BleDevice>) {
                if (!resultHandled) {
                    resultHandled = true
                    onDfuResultListener?.dfuError()
                }
            }

            override fun onScanFailure(failCode: CmdUtils.FailCode?, failMsg: String) {
                if (!resultHandled) {
                    resultHandled = true
                    onDfuResultListener?.dfuError()
                }
            }
        })
    }

    /**
     * Does nothing if the service has already stopped or no update was ever started.
     */
    fun abortDevice(mContext: Context) {
        if (isDfuServiceRunning(mContext)) {
            if (serviceController != null) {
                serviceController!!.abort()
            }
        }
    }

    /**
     * Undoes setDfuProgressListener, aborts and stops any running transfer, and clears the shared
     * state so the singleton can start fresh. The listener must be the same instance that was
     * registered.
     */
    fun dispose(mContext: Context, dfuProgressListener: DfuProgressListener) {
        DfuServiceListenerHelper.unregisterProgressListener(mContext, dfuProgressListener)
        if (isDfuServiceRunning(mContext)) {
            if (serviceController != null) {
                serviceController!!.abort()
                mContext.stopService(Intent(mContext, DfuService::class.java))
            }
        }
        if (starter != null) {
            starter = null
        }
        if (serviceController != null) {
            serviceController = null
        }
        onDfuResultListener = null
    }

    fun pauseDevice(mContext: Context) {
        if (isDfuServiceRunning(mContext)) {
            if (serviceController != null) {
                serviceController!!.pause()
            }
        }
    }

    /**
     * Progress and completion events come from the DFU service through this listener, not through
     * OnScanDfuResultListener.
     */
    fun setDfuProgressListener(mContext: Context, dfuProgressListener: DfuProgressListener) {
        DfuServiceListenerHelper.registerProgressListener(mContext, dfuProgressListener)
    }

    fun setOnDfuResultListener(listener: OnScanDfuResultListener) {
        this.onDfuResultListener = listener
    }

    /**
     * Resets the guard so that an earlier attempt within 60 s does not block this one. An empty
     * zip path starts no scan and reports no error.
     */
    fun startUpdate(mContext: Context, deviceMac: String, deviceModel: String, deviceZipFilePath: String) {
        mLastTime = 0
        if (StringUtils.isNotEmpty(deviceZipFilePath)) {
            scanDfu(mContext, deviceMac, deviceModel, deviceZipFilePath)
        }
    }

    /**
     * Called only when the scan finishes or fails before a matching device has started an update.
     * Errors during the transfer itself arrive through the DfuProgressListener.
     */
    interface OnScanDfuResultListener {
        fun dfuError()
    }
}
