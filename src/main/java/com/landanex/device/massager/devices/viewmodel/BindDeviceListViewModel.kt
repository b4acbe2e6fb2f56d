/*
 * Runs a bound-device list screen. It loads the user's devices and banners into LiveData,
 * auto-connects the cached Bluetooth device on a background handler thread, starts heartbeats and
 * uploads queued device-use durations. onCreate builds mHandler, so scheduling or cancelling
 * auto-connect before it does nothing. onStart schedules auto-connect one second later, and a
 * manual connect cancels any pending one. Duration reports go out one at a time: a success deletes
 * the entry and sends the next, and a failure drops or requeues it without retrying.
 */
package com.landanex.device.massager.devices.viewmodel

import android.bluetooth.BluetoothGatt
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.NetworkUtils
import com.king.bluetooth.fastble.data.BleDevice
import com.landanex.common.ext.request
import com.landanex.common.state.ResultState
import com.landanex.common.utils.NewArchitectureUtil
import com.landanex.device.massager.base.BaseControllerViewModel
import com.landanex.device.massager.bean.DerviceListBannerBean
import com.landanex.device.massager.bean.UserDeviceBean
import com.landanex.device.massager.devices.DeviceHelper
import com.landanex.device.massager.devices.cooperation.util.DeviceEventUtil
import com.landanex.device.massager.devices.useDuration.DeviceUseParamBean
import com.landanex.device.massager.devices.useDuration.UseDurationReportBasket
import com.landanex.device.network.apiService
import com.landanex.device.network.deviceUseTimeReport
import com.landanex.device.network.request.ApiResponse
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import java.util.concurrent.TimeUnit

class BindDeviceListViewModel : BaseControllerViewModel() {
    /**
     * Written by autoConnectDevice and read by the handler when the delayed message fires, so the
     * value at fire time decides which device connects.
     */
    var autoMac: String? = null
    val liveDataNetUserDeviceList = MutableLiveData<ResultState<List<UserDeviceBean>>>()
    val liveDataBannerListResult = MutableLiveData<ResultState<List<DerviceListBannerBean>>>()
    /**
     * Guard that keeps deviceUseTimeReport from starting a second upload while one is in flight.
     */
    private var isReport = false
    override fun onObserve(owner: LifecycleOwner) {
        super.onObserve(owner)
        DeviceEventUtil.observeEvent(
            owner,
            "accumulate_device_run_time"
        ) {
            // The event payload is turned into a string and used as the mac whose queued durations
            // are uploaded.
            this.deviceUseTimeReport(it.toString())
        }
    }

    fun stopBleAutoConnect() {
        val handler = mHandler
        // With no handler yet (before onCreate), this counts as no pending message.
        val hasAutoConnectMessage = handler?.hasMessages(MSG_BLE_AUTO_CONNECT) ?: false
        if (hasAutoConnectMessage) {
            handler?.removeMessages(MSG_BLE_AUTO_CONNECT)
        }
    }

    override fun heartBeatStart() {
        // Starts one heartbeat per key of the bound-device map.
        for (model in DeviceHelper.getBoundDevices().keys) {
            heartBeatStart(model)
        }
    }

    /**
     * 上报设备使用时长
     */
    fun deviceUseTimeReport(mac: String = "") {
        val result = NetworkUtils.isConnected()
        // Only one report runs at a time: while isReport is set, further calls are dropped, and
        // nothing is sent when the network is not connected.
        if (!isReport && result) {
            isReport = true
            // Picks the next queued entry for this mac.
            var paramBeans = UseDurationReportBasket.getReportsParame(mac)
            paramBeans?.let { paramBean ->
                request({ requestUseTime(paramBean) }, {
                    onUseTimeReportSuccess(paramBean, this@BindDeviceListViewModel, mac)
                }, {
                    onUseTimeReportError(paramBean, this@BindDeviceListViewModel, mac)
                })
            } ?: run {
                // With nothing queued, the guard is released so later calls can report again.
                isReport = false
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Auto-connect messages are handled on this dedicated thread's looper, not the main
        // thread.
        mThread = HandlerThread("autoConnectThread")
        mThread?.start()
        mHandler = mThread?.let { handlerThread ->
            object : Handler(handlerThread.looper) {
                override fun handleMessage(msg: Message) {
                    super.handleMessage(msg)
                    if (msg.what == MSG_BLE_AUTO_CONNECT) {
                        // A mac that is no longer bound yields null, and the message is then
                        // ignored.
                        DeviceHelper.getBoundDevice(autoMac)?.let { connect(it) }
                    }
                }
            }
        }
    }

    fun autoConnectDevice(delayed: Long) {
        autoMac = DeviceHelper.getCacheNewConnectedBluetoothMac()
        autoMac?.let {
            // Schedules only for a non-blank mac that is bound and not already connected; onStart
            // passes 1000 ms.
            if (it.isNotBlank()
                && DeviceHelper.getBoundDevices().keys.contains(it)
                && DeviceHelper.getConnectDevice(it) == null) {
                mHandler?.sendEmptyMessageDelayed(MSG_BLE_AUTO_CONNECT, delayed)
            }
        }
    }

    override fun onBtConnectSuccess(bleDevice: BleDevice, gatt: BluetoothGatt?, status: Int) {
        super.onBtConnectSuccess(bleDevice, gatt, status)
    }

    override fun onBleNotifySuccess(mac: String, protocolType: Int) {
        // Unbound devices and devices on the new architecture get no heartbeat here.
        if (!DeviceHelper.getBoundDevices().keys.contains(mac)) return
        DeviceHelper.getBoundDevices()[mac]?.let {
            if (NewArchitectureUtil.isGoToNewArchitecture(it.factoryProtocolManagerList)) return
        }
        // Other devices get a heartbeat every 5 seconds.
        bleNeckService.startHeartBeat(5, TimeUnit.SECONDS, mac)
    }

    /**
     * 获取设备列表数据
     */
    fun getDeviceList() {
        request({ fetchDeviceList() }, liveDataNetUserDeviceList)
    }

    /**
     * 获取banner数据
     */
    fun getBanner() {
        request({ fetchBanner() }, liveDataBannerListResult)
    }

    override fun connect(userDevice: UserDeviceBean) {
        // Cancels a pending auto-connect so the handler does not connect the device a second time.
        stopBleAutoConnect()
        super.connect(userDevice)
    }

    override fun onStart() {
        super.onStart()
        autoConnectDevice(TimeUnit.SECONDS.toMillis(1))
    }

    private suspend fun fetchDeviceList(): ApiResponse<List<UserDeviceBean>> =
        suspendCoroutineUninterceptedOrReturn { apiService.getDeviceList(it) }

    private suspend fun fetchBanner(): ApiResponse<List<DerviceListBannerBean>> =
        suspendCoroutineUninterceptedOrReturn { apiService.getBanners(it) }

    private suspend fun requestUseTime(paramBean: DeviceUseParamBean) = apiService.deviceUseTimeReport(paramBean)

    /**
     * 上报成功：删除已上报的数据，继续上报下一条
     */
    private fun onUseTimeReportSuccess(paramBean: DeviceUseParamBean, viewModel: BindDeviceListViewModel, mac: String) {
        UseDurationReportBasket.deleteReportsData(paramBean)
        viewModel.isReport = false
        // Chains uploads: each success triggers the next until the basket returns no entry for
        // this mac.
        viewModel.deviceUseTimeReport(mac)
    }

    /**
     * 上报失败：超过三次的数据废弃，否则累加上报次数后留待下次上报
     */
    private fun onUseTimeReportError(paramBean: DeviceUseParamBean, viewModel: BindDeviceListViewModel, mac: String) {
        // An entry whose reportsCount is 3 or more is discarded; one at 2 goes back into the
        // basket.
        if (paramBean.reportsCount >= 3) {
            UseDurationReportBasket.deleteReportsData(paramBean)
        } else {
            UseDurationReportBasket.putReportsData(paramBean, true)
        }
        // Unlike success, failure starts no new upload; the requeued entry waits for the next
        // event or call.
        viewModel.isReport = false
    }
}
