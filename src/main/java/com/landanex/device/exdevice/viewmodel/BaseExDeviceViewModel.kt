/*
 * Base view model for external Bluetooth devices. In onCreate it registers itself with the shared
 * BleExDeviceController for status and connection callbacks, and starts a HandlerThread whose
 * handler runs auto-connect. After onStart it tries to connect bound external devices that are not
 * yet connected. The controller's success, disconnect and fail callbacks update DeviceHelper's
 * device records and then post the device to LiveData on the UI thread. Subclasses supply connect
 * and startBusiness, and onDestroy unregisters the callbacks and stops the thread.
 */
package com.landanex.device.exdevice.viewmodel

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ThreadUtils
import com.king.bluetooth.fastble.data.BleDevice
import com.king.bluetooth.fastble.exception.BleException
import com.selvobex.skg.exdevice.BleExDeviceController
import com.landanex.business.utils.ExDeviceUtils
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.common.utils.CommonLogUtil
import com.landanex.device.exdevice.bloodPressure.AoJiActivity
import com.landanex.device.exdevice.bloodSugar.WeiCeActivity
import com.landanex.device.massager.bean.UserDeviceBean
import com.landanex.device.massager.devices.DeviceHelper
import com.landanex.device.module.conversiondata.business.device.constants.WearConstants
import com.landanex.exdevice.utils.DeviceLogger
import listener.BleConnectStatusListener
import listener.BleStatusChangeListener
import java.util.concurrent.TimeUnit

open class BaseExDeviceViewModel: BaseViewModel(), BleStatusChangeListener, BleConnectStatusListener {
    /**
     * Both stay null until onCreate, so any scheduling call made before then is skipped by the
     * safe calls.
     */
    var mThread: HandlerThread? = null
    var mHandler: Handler? = null
    /**
     * Read only to build log text in the three connection callbacks; when it is null the log is
     * skipped but the rest of each callback still runs.
     */
    var userDeviceBean: UserDeviceBean? = null

    override fun onBluetoothOpen() {
    }

    override fun onBluetoothClose() {
    }

    /**
     * Values are only set inside ThreadUtils.runOnUiThread, because the controller callbacks may
     * not arrive on the main thread.
     */
    val connectResultSuccess by lazy {
        MutableLiveData<BleDevice>()
    }
    val connectResultFail by lazy {
        // The exception half of the Pair may be null.
        MutableLiveData<Pair<BleDevice, BleException?>>()
    }
    val disconnectResult by lazy {
        MutableLiveData<BleDevice>()
    }

    fun isBlueEnable(): Boolean {
        return mBleExDeviceController.isBluetoothEnabled()
    }

    private fun initBluetooth() {
        mBleExDeviceController.registerBleStatusChangeListener(this)
        mBleExDeviceController.registerBleConnectStatusListener(this)
    }

    /**
     * Does nothing here. The auto-connect handler calls it on the background thread after setting
     * isRepeatBound to true.
     */
    open fun connect(userDevice: UserDeviceBean) {
    }

    protected var mBleExDeviceController: BleExDeviceController = BleExDeviceController.getInstance()
    /**
     * The message what-code shared by autoConnectDevice, the handler and stopBleAutoConnect.
     */
    val MSG_BLE_AUTO_CONNECT = 10001

    /**
     * 自动连接设备
     */
    fun autoConnectDevice(delay: Long) {
        // Nothing is scheduled when auto-connect is unsupported or no device is bound.
        if (DeviceHelper.isSupportAutoConnect() && DeviceHelper.getBoundDevices().size > 0) {
            mHandler?.sendEmptyMessageDelayed(MSG_BLE_AUTO_CONNECT, delay)
        }
    }

    override fun onCreate() {
        super.onCreate()
        initBluetooth()

        val thread = HandlerThread("autoConnectThread")
        mThread = thread
        thread.start()
        mHandler = object : Handler(thread.looper) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                if (msg.what == MSG_BLE_AUTO_CONNECT) {
                    //判断是否有权限
                    if (mBleExDeviceController.hasBleConnectPermission()) {
                        // Only entries with a non-null value, an external-device bluetoothName and
                        // a MAC not already connected are passed to connect. For example, with two
                        // bound external devices and one already connected, connect runs once.
                        val devices = DeviceHelper.getBoundDevices()
                        if (devices != null) {
                            for (entry in devices.entries) {
                                val userDevice = entry.value
                                if (userDevice != null && ExDeviceUtils.isExDevice(userDevice.bluetoothName) && !mBleExDeviceController.isConnected(userDevice.deviceMac)) {
                                    /** 是否重复绑定*/
                                    userDevice.isRepeatBound = true
                                    connect(userDevice)
                                }
                            }
                        }
                    } else {
                        // The message being handled is already consumed, so no retry happens until
                        // autoConnectDevice is called again, for example on the next onStart.
                        stopBleAutoConnect()
                    }
                }
            }
        }
    }

    /**
     * 停止重连
     */
    fun stopBleAutoConnect() {
        mHandler?.apply {
            // Removes any pending auto-connect message.
            if (hasMessages(MSG_BLE_AUTO_CONNECT))
                removeMessages(MSG_BLE_AUTO_CONNECT)
        }
    }

    override fun onStart() {
        super.onStart()
        // Each onStart schedules one attempt 1000 ms later.
        autoConnectDevice(TimeUnit.SECONDS.toMillis(1))
    }

    override fun onConnectSuccess(bleDevice: BleDevice) {
        userDeviceBean?.let {
            DeviceLogger.apply {
                setDeviceInfo(it.deviceMac,it.bluetoothName)
                logVerbose("连接成功："+"deviceName：" + it.bluetoothName +"，deviceMac：" + it.deviceMac )
            }
        }
        // Runs on the callback's thread before the LiveData update, so subclass work starts before
        // observers are notified.
        startBusiness(bleDevice)
        ThreadUtils.runOnUiThread {
            connectResultSuccess.value = bleDevice
        }
    }

    open fun startBusiness(bleDevice: BleDevice) {

    }

    override fun onDisconnect(bleDevice: BleDevice, isActive: Boolean) {
        userDeviceBean?.let {
            DeviceLogger.logVerbose("连接断开：deviceName：" + it.bluetoothName +"，deviceMac：" + it.deviceMac)
        }
        // Looks the device up among connected devices by MAC. If none is found, only the LiveData
        // is posted.
        val connectDevice = DeviceHelper.getConnectDevice(bleDevice.mac)
        if (connectDevice != null) {
            connectDevice.apply {
                this.connectState = WearConstants.ConnectState.DISCONNECT
            }
            DeviceHelper.removeConnectedDevice(connectDevice.deviceMac)
            CommonLogUtil.d("断开连接-onDisconnect-移除MAC：" + connectDevice.deviceMac)
        }
        ThreadUtils.runOnUiThread { disconnectResult.value = bleDevice }

    }

    override fun onConnectFail(bleDevice: BleDevice, exception: BleException?) {
        userDeviceBean?.let {
            DeviceLogger.logVerbose("连接失败：deviceName：" + it.bluetoothName +"，deviceMac：" + it.deviceMac)
        }
        // Unlike onDisconnect, this looks in the bound devices, so a device that never reached the
        // connected list still gets its state set to DISCONNECT.
        val boundDevice = DeviceHelper.getBoundDevice(bleDevice.mac)
        if (boundDevice != null) {
            boundDevice.apply {
                this.connectState = WearConstants.ConnectState.DISCONNECT
            }
            DeviceHelper.removeConnectedDevice(boundDevice.deviceMac)
            CommonLogUtil.d("断开连接-onConnectFail-移除MAC：" + boundDevice.deviceMac)
        }
        ThreadUtils.runOnUiThread { connectResultFail.value = Pair(bleDevice, exception) }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering first stops new callbacks from reaching this object. Pending messages are
        // then cleared and the looper is quit.
        mBleExDeviceController.unregisterBleStatusChangeListener(this)
        mBleExDeviceController.unregisterBleConnectStatusListener(this)
        mHandler?.removeCallbacksAndMessages(null)
        mThread?.quit()
    }


    /**
     * 获取页面跳转Intent
     */
    fun getJumpIntent(context: Context, bluetoothName: String?): Intent? {
        // Matching is on the exact name. Any other name, or null, gives null, which the caller
        // must handle.
        return when (bluetoothName) {
            "SKG_BK3805" -> Intent(context, WeiCeActivity::class.java)
            "SKG_AOJ-30B" -> Intent(context, AoJiActivity::class.java)
            else -> {
                null
            }
        }
    }

    // 将已绑定的血压计和血糖仪标记为已断开
    fun updateDisconnect() {
        DeviceHelper.getBoundDevices().values.forEach {
            // Only bound devices with these two names are changed; every other bound device keeps
            // its state.
            if (it.bluetoothName == "SKG_AOJ-30B" || it.bluetoothName == "SKG_BK3805") {
                it.connectState = WearConstants.ConnectState.DISCONNECT
            }
        }
    }

    fun disconnect(userDevice: UserDeviceBean){
        mBleExDeviceController.disconnect(userDevice.deviceMac)
    }

    /**
     * Makes the same controller disconnect-by-MAC call as disconnect.
     */
    fun unBind(userDevice: UserDeviceBean){
        mBleExDeviceController.disconnect(userDevice.deviceMac)
    }
}
