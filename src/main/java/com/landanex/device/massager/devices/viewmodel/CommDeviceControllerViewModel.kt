/*
 * Runs the controller's Bluetooth auto-connect, paged device-list loading, and usage and challenge
 * reporting. onCreate starts a background HandlerThread; autoConnectDevice posts a delayed message
 * that its handler acts on, and connect and connectNewWay both cancel any pending message before
 * connecting. Usage-time entries are sent one per request from UseDurationReportBasket, and each
 * callback calls the report again, so the next stored entry follows. A shared BusinessConstants
 * flag blocks overlapping reports. Extend-challenge results are removed from or added to
 * ExtendBowHeadChallengeDurationQueue depending on the request outcome, and onObserve starts usage
 * reporting on the accumulate event.
 */
package com.landanex.device.massager.devices.viewmodel

import android.bluetooth.BluetoothGatt
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.NetworkUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.king.bluetooth.fastble.data.BleDevice
import com.landanex.business.constants.BusinessConstants
import com.landanex.common.ext.request
import com.landanex.common.ext.requestNoCheck
import com.landanex.common.state.ListDataUiState
import com.landanex.common.utils.CommonLogUtil
import com.landanex.common.utils.NewArchitectureUtil
import com.landanex.device.massager.base.BaseControllerViewModel
import com.landanex.device.massager.bean.DeviceUseTimeBean
import com.landanex.device.massager.bean.UserDeviceBean
import com.landanex.device.massager.devices.DeviceHelper
import com.landanex.device.massager.devices.cooperation.util.DeviceEventUtil
import com.landanex.device.massager.devices.useDuration.UseDurationReportBasket
import com.landanex.device.module.conversiondata.business.device.manager.DeviceBusinessManager
import com.landanex.device.massager.devices.useDuration.DeviceUseParamBean
import com.landanex.device.massager.devices.useDuration.ExtendBowHeadChallengeDurationQueue
import com.landanex.device.network.apiService
import com.landanex.device.network.deviceUseTimeReport
import com.landanex.device.network.getDeviceList
import com.landanex.device.network.reportBowHeadExtendChallengeDuration
import java.util.HashMap
import java.util.concurrent.TimeUnit

open class CommDeviceControllerViewModel : BaseControllerViewModel() {


    override fun onCreate() {
        // The handler runs on its own looper, so the message handling below runs off the main
        // thread. autoConnectDevice posts through mHandler with a safe call, so nothing is
        // scheduled while it is null.
        mThread = HandlerThread("autoConnectThread").apply {
            start()
            mHandler = object : Handler(looper) {
                override fun handleMessage(msg: Message) {
                    super.handleMessage(msg)
                    if (msg.what == MSG_BLE_AUTO_CONNECT) {//自动连接设备
                        // autoMac is read when the message fires, not when it was posted, so a
                        // later autoConnectDevice call changes the target. A MAC that is no longer
                        // bound gives null, and nothing happens.
                        val bleAutoDeviceLocal = DeviceHelper.getBoundDevice(autoMac)
                        bleAutoDeviceLocal?.let { device ->
                            if(device.bluetoothName=="SKG_AOJ-30B"||device.bluetoothName=="SKG_BK3805"){
                                //外部设备不做
                                CommonLogUtil.i("handleMessage: 外部设备不做SKG自动连接")
                            }else{
                                // With Bluetooth on, the device's factory protocol list chooses
                                // between the new connection path and the base connect.
                                if (isBlueEnable()) {
                                    if(NewArchitectureUtil.isGoToNewArchitecture(device.factoryProtocolManagerList)){
                                        connectNewWay(device)
                                    }else{
                                        connect(device)
                                    }
                                } else {
                                    // With Bluetooth off, the attempt is rescheduled 6000 ms later
                                    // through autoConnectDevice, which checks every condition
                                    // again. It keeps retrying until Bluetooth is on or a check
                                    // fails.
                                    val delayMillis = TimeUnit.SECONDS.toMillis(6)
                                    autoConnectDevice(delayMillis)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Next page to request. It is reset to 1 on refresh and advanced only after a successful
     * response with a non-null body.
     */
    private var pageNo: Int = 1
    val liveDataNetUserDeviceList: MutableLiveData<ListDataUiState<UserDeviceBean>> =
        MutableLiveData()
    /**
     * Target of the pending auto-connect. Every autoConnectDevice call overwrites it, including
     * with a blank value just before returning early.
     */
    var autoMac: String? = null

    /**
     * 自动连接设备
     */
    fun autoConnectDevice(delayMillis: Long) {
        if (!DeviceHelper.isSupportAutoConnect()) {//功能未开通，不进行自动连接设备
            return
        }
        val cacheMac = DeviceHelper.getCacheNewConnectedBluetoothMac()
        autoMac = cacheMac
        if (cacheMac.isNullOrBlank()) {
            return
        }
        CommonLogUtil.d("autoConnectDevice-->autoMac=$autoMac")
        // A message is posted only for a MAC that is still bound and not already in the
        // connect-device lookup.
        if (!DeviceHelper.getBoundDevices().containsKey(cacheMac)) {
            return
        }
        if (DeviceHelper.getConnectDevice(cacheMac) != null) {//设备正在连接
            return
        }
        CommonLogUtil.d("sendEmptyMessageDelayed  autoMac=${autoMac}  delayMillis：${delayMillis}")
        // Repeated calls can queue several messages; stopBleAutoConnect removes all of them at
        // once.
        mHandler?.let {
            it.sendEmptyMessageDelayed(MSG_BLE_AUTO_CONNECT, delayMillis)
        }
    }

    /**
     * Cancels pending auto-connect messages first, so the handler does not start another attempt
     * afterwards.
     */
    override fun connect(userDevice: UserDeviceBean) {
        stopBleAutoConnect();
        super.connect(userDevice)
    }

    fun connectNewWay(userDevice: UserDeviceBean) {
        stopBleAutoConnect();
        // Looks up the driver-level device by the ID in string form. An unknown ID means nothing
        // is connected.
        var apiDriverDevice = DeviceBusinessManager.getDeviceById(userDevice.deviceId.toString())
        apiDriverDevice?.let {
            // The stored RSSI is set to 0 and its history cleared before connDevice is called.
            it.getDeviceInfo()?.let { b->
                b.rssi = 0
                b.rssiList.clear()
            }
            it.connDevice(null)
        }
    }

    fun stopBleAutoConnect() {
        mHandler?.run {
            if (hasMessages(MSG_BLE_AUTO_CONNECT)) {
                removeMessages(MSG_BLE_AUTO_CONNECT)
            }
        }
    }

    //-------------网络请求-----------------------------
    fun getDeviceList(pageSize: Int = 10, isRefresh: Boolean) {
        // Example: a refresh with pageSize 10 requests page 1, and on success pageNo becomes 2 for
        // the next load-more call.
        if (isRefresh) {
            pageNo = 1
        }
        request(
            { apiService.getDeviceList(pageNo, pageSize) },
            success = {
                it?.let {
                    //请求成功
                    pageNo++
                    val listDataUiState = ListDataUiState(
                        isSuccess = true,
                        isRefresh = isRefresh,
                        isEmpty = it.isEmpty(),
                        hasMore = it.hasMore(),
                        isFirstEmpty = isRefresh && it.isEmpty(),
                        listData = ArrayList(it.list)
                    )
                    // A successful response with a null body posts nothing, so observers get no
                    // update.
                    liveDataNetUserDeviceList.value = listDataUiState
                }
            },
            error = {
                //请求失败
                val listDataUiState = ListDataUiState(
                    isSuccess = false,
                    isRefresh = isRefresh,
                    errMessage = it.errorMsg,
                    listData = arrayListOf<UserDeviceBean>()
                )
                liveDataNetUserDeviceList.value = listDataUiState
            }
        )
    }

    /**
     * The lock and the shared flag keep one report in flight. The flag is set before the request
     * and cleared on success, on error, or when nothing is stored for this MAC.
     */
    @Synchronized//加锁防止重复上报
    fun deviceUseTimeReport(mac: String = "") {
        if (BusinessConstants.isReportDeviceUseInfo) {
            return
        }

        // Returns before the flag is set, so stored data waits for a later call.
        if (!NetworkUtils.isConnected()) {
            return
        }
        BusinessConstants.isReportDeviceUseInfo = true
        // Each callback clears the flag and calls this method again with the same MAC, so entries
        // go out one after another until getReportsParame returns null.
        UseDurationReportBasket.getReportsParame(mac)?.let {
            request(
                block = { deviceUseTimeRequest(it) },
                success = { value ->
                    LiveEventBus.get<DeviceUseTimeBean>(
                        "data_after_reporting"
                    ).post(value)
                    UseDurationReportBasket.deleteReportsData(reportsParame = it)
                    BusinessConstants.isReportDeviceUseInfo = false
                    deviceUseTimeReport(mac)
                },
                error = { error ->
                    if (error.errCode == 80000) {//服务端记录数据成功
                        // Error code 80000 is treated as already recorded, so the entry is deleted
                        // like a success.
                        UseDurationReportBasket.deleteReportsData(it)
                    } else {//服务端记录数据失败
                        // Example: if reportsCount is 3 or more, a failure discards the entry. If
                        // it is 0, 1 or 2, the entry is put back with putReportsData(it, true).
                        it.reportsCount.toInt().let { count ->
                            if (count >= 3) {//上报次数超过三次，废弃此条数据
                                UseDurationReportBasket.deleteReportsData(it)
                            } else {//上报次数没有超过三次，上报次数累加1
                                UseDurationReportBasket.putReportsData(it, true)
                            }
                        }
                    }
                    BusinessConstants.isReportDeviceUseInfo = false
                    deviceUseTimeReport(mac)
                }
            )
        } ?: run {
            //没有待上报数据
            BusinessConstants.isReportDeviceUseInfo = false
        }
    }
    /**
     * 延长挑战成功时间上报
     */
    fun reportExtendChallengeDuration(time: Int,createTime: Long,phoneNumber: String) {
        // The signature is the lowercase MD5 hex of time, createTime and phoneNumber joined as
        // strings in that order. For example, 30, 1000 and "123" hash the string "301000123".
        val hashMap = HashMap<String, Any>().apply {
            this["workedTime"] = time
            this["createTime"] = createTime
            this["signature"] = EncryptUtils.encryptMD5ToString(time.toString() + createTime + phoneNumber).lowercase()
        }
        // A successful request removes the matching entry from the challenge queue, and a failed
        // one stores it there for a later report.
        requestNoCheck(
            block = { reportExtendChallengeRequest(hashMap) },
            success = {
                reportExtendChallengeSuccess(time, createTime, phoneNumber)
            },
            error = {
                reportExtendChallengeError(time, createTime, phoneNumber)
            }
        )
    }

    private suspend fun deviceUseTimeRequest(params: DeviceUseParamBean) = apiService.deviceUseTimeReport(params)

    private suspend fun reportExtendChallengeRequest(params: Map<String, Any>) = apiService.reportBowHeadExtendChallengeDuration(params)

    /** A reported success leaves the queue of unreported ones. */
    private fun reportExtendChallengeSuccess(time: Int, createTime: Long, phoneNumber: String) {
        ExtendBowHeadChallengeDurationQueue.removeBowHeadChallengeSuccessInfo(
            ExtendBowHeadChallengeDurationQueue.BowHeadChallengeSuccessInfo(time, createTime, phoneNumber)
        )
    }

    /** A success that could not be reported is kept to be reported again. */
    private fun reportExtendChallengeError(time: Int, createTime: Long, phoneNumber: String) {
        ExtendBowHeadChallengeDurationQueue.putBowHeadChallengeSuccessInfo(
            ExtendBowHeadChallengeDurationQueue.BowHeadChallengeSuccessInfo(time, createTime, phoneNumber)
        )
    }

    override fun onObserve(owner: LifecycleOwner) {
        super.onObserve(owner)
        //监听时间累计->添加报告离线
        DeviceEventUtil.observeEvent(owner, "accumulate_device_run_time") { any: Any ->
            val macAddress = any.toString()
            // The event payload's string form is used as the MAC, so each accumulate event starts
            // sending that device's stored usage reports.
            deviceUseTimeReport(macAddress)
        }
    }

    override fun onBleNotifySuccess(mac: String, protocolCode: Int) {
        // Bound devices whose protocol list selects the new architecture return before
        // startHeartBeat. Unbound MACs get nothing.
        if (DeviceHelper.getBoundDevices().containsKey(mac)) {//绑定设备，每隔5秒心跳一次
            DeviceHelper.getBoundDevices()[mac]?.run {
                if(NewArchitectureUtil.isGoToNewArchitecture(this.factoryProtocolManagerList)){
                    //新架构不用心跳
                    return
                }
            }
            bleNeckService.startHeartBeat(5, TimeUnit.SECONDS, mac)
        }
    }

    override fun heartBeatStart() {
        // Starts a heartbeat for each bound MAC through the single-MAC overload; no connection
        // state is checked here.
        DeviceHelper.getBoundDevices().keys.forEach { heartBeatStart(it) }
    }

    override fun onBtConnectSuccess(bleDevice: BleDevice, gatt: BluetoothGatt?, status: Int) {
        // Adds nothing beyond the base behavior.
        super.onBtConnectSuccess(bleDevice, gatt, status)
    }

}
