/*
 * Bridges one R6 watch's Bluetooth link to the UI: device events arrive through R6DeviceEventUtil
 * observers, are turned into beans and posted on LiveData, and screen actions are forwarded as
 * commands to R6BluetoothUtil. The bound device in use is held in userDeviceBean, and the last
 * connected MAC lives in R6CacheUtil.deviceMac; these are read by the connect-state branches, the
 * notification forwarding and auto-connect. onCreate must run before autoConnectDevice, because
 * the delayed message needs mHandler, and onObserve must run before events are posted to the
 * LiveData fields. onStart schedules an auto-connect after one second, and onCleared drops pending
 * messages and stops the worker thread.
 */
package com.landanex.device.watch.r6.base.viewmodel

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.jeremyliao.liveeventbus.LiveEventBus
import com.king.bluetooth.r6.bean.BpMeasureBean
import com.king.bluetooth.r6.bean.R6DeviceBean
import com.king.bluetooth.r6.event.BatteryInfoEvent
import com.king.bluetooth.r6.event.BpCalibrationDataEvent
import com.king.bluetooth.r6.event.ConnectStateEvent
import com.king.bluetooth.r6.event.Ecg6LeadMeasureDataEvent
import com.king.bluetooth.r6.event.Ecg6LeadMeasureStateEvent
import com.king.bluetooth.r6.event.FirmwareUpdateEvent
import com.king.bluetooth.r6.event.HardwareInfoEvent
import com.king.bluetooth.r6.event.Parse02DataEvent
import com.king.bluetooth.r6.event.Parse08DataEvent
import com.king.bluetooth.r6.event.Parse09DataEvent
import com.king.bluetooth.r6.event.R6HealthyRecordSynProgressEvent
import com.king.bluetooth.r6.utils.R6BluetoothUtil
import com.king.bluetooth.r6.utils.R6CacheUtil
import com.king.bluetooth.r6.utils.R6DeviceEventUtil
import com.landanex.common.base.appContext
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.common.bean.NotificationBarBean
import com.landanex.common.enums.NotificationType
import com.landanex.common.event.NotificationEvent
import com.landanex.common.ext.requestNoCheck
import com.landanex.common.utils.AntiShakeUtils
import com.landanex.common.utils.CommonLogUtil
import com.landanex.common.utils.HangUpTelephonyUtil
import com.landanex.common.utils.RegexUtils
import com.landanex.common.utils.ResourceUtils
import com.landanex.common.utils.StringUtils
import com.landanex.device.R
import com.landanex.device.gather.enums.BuriedErrorMsgType
import com.landanex.device.gather.util.BuriedErrorMsgUtils
import com.landanex.device.massager.bean.DeviceUnbindBean
import com.landanex.device.massager.bean.UserDeviceBean
import com.landanex.device.massager.devices.DeviceHelper
import com.landanex.device.module.conversiondata.business.device.constants.WearConstants
import com.landanex.device.network.apiService
import com.landanex.device.network.unbindDevice
import com.landanex.device.watch.r6.bean.BatteryInfoBean
import com.landanex.device.watch.r6.bean.Ecg6LeadMeasureDataBean
import com.landanex.device.watch.r6.bean.Ecg6LeadMeasureStartBean
import com.landanex.device.watch.r6.bean.HardwareInfoBean
import com.landanex.device.watch.r6.bean.HealthyRecordSynProgressBean
import com.landanex.device.watch.r6.util.HealthySynchronizeUtil
import com.landanex.device.watch.r6.util.R6NotificationUtil
import com.landanex.device.watch.r6.util.WatchR6CacheUtil
import java.util.concurrent.TimeUnit

/**
 * Declared open, so screens can extend it and share one set of connection observers and command
 * wrappers.
 */
open class BaseR6BleViewModel : BaseViewModel() {
    private val TAG = BaseR6BleViewModel::class.java.simpleName
    /**
     * Set with the event's device bean when state 1 passes the debounce check, and with the
     * event's possibly null bean on state 0.
     */
    val connectResult: MutableLiveData<R6DeviceBean> by lazy { MutableLiveData() }
   /**
    * Written only from the success and error callbacks of unBindDevice.
    */
   var unBindDeviceResult: MutableLiveData<DeviceUnbindBean> =
        MutableLiveData<DeviceUnbindBean>()
    /**
     * Stays null until the first HardwareInfoEvent. In the state 0 report, a null here turns the
     * firmware version into the text "null" through toString().
     */
    var mHardwareInfoBean: HardwareInfoBean? = null
    val hardwareInfoResult: MutableLiveData<HardwareInfoBean> by lazy { MutableLiveData() }
    val batteryInfoResult: MutableLiveData<BatteryInfoBean> by lazy { MutableLiveData() }
    val disconnectResult: MutableLiveData<R6DeviceBean> by lazy { MutableLiveData() }
    val bpCalibrationDataResult: MutableLiveData<BpMeasureBean> by lazy { MutableLiveData<BpMeasureBean>() }
    //ecg事件
    val ecg6LeadMeasureStateResult: MutableLiveData<Ecg6LeadMeasureStartBean> by lazy { MutableLiveData<Ecg6LeadMeasureStartBean>() }
    /**
     * Each posted value holds its own copy of the event's nested lists.
     */
    val ecg6LeadMeasureDataResult: MutableLiveData<Ecg6LeadMeasureDataBean> by lazy { MutableLiveData<Ecg6LeadMeasureDataBean>() }
    val healthyRecordSynProgressResult: MutableLiveData<HealthyRecordSynProgressBean> by lazy { MutableLiveData<HealthyRecordSynProgressBean>() }
    //固件事件
    val firmwareUpdateEventResult: MutableLiveData<ByteArray> by lazy { MutableLiveData<ByteArray>() }


    /**
     * The message code shared by the handler, autoConnectDevice and stopBleAutoConnect.
     */
    val MSG_BLE_AUTO_CONNECT = 10086
    /**
     * Both stay null until onCreate, so any auto-connect scheduled before then is silently
     * skipped.
     */
    var mHandler: Handler? = null
    var mThread: HandlerThread? = null
    /**
     * Copied from R6CacheUtil.deviceMac when a connect is scheduled and read when it fires, so a
     * second schedule changes the target of a message already queued.
     */
    var autoMac:String? = null
     /**
      * The device the view model is working with. connect and connectSuccess set it, state 1 may
      * look it up again, and state 0 clears it.
      */
     var userDeviceBean: UserDeviceBean? = null
    /**
     * Runs the auto-connect on the main thread and is emptied in onCleared.
     */
    private val mMainHandler = Handler(Looper.getMainLooper())
    override fun onCreate() {
        super.onCreate()
        mThread = HandlerThread("autoConnectThread")

        mThread?.start()
        // The thread is started first because its looper only exists after start(). Building the
        // Handler on it means the auto-connect delay runs on autoConnectThread; the connect itself
        // is handed to the main thread, where the connection events are handled.
        val looper: Looper = mThread!!.looper
        mHandler = object : Handler(looper) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                if (msg.what == MSG_BLE_AUTO_CONNECT) {
                    mMainHandler.post {
                        // The lookup happens when the message fires, so a device unbound during
                        // the delay is not connected.
                        val userDeviceBean = DeviceHelper.getBoundDevice(autoMac)
                        if (userDeviceBean != null) {
                            CommonLogUtil.i("R6 watch wear 自动连接：$autoMac")
                            // connect first calls stopBleAutoConnect, which drops any other queued
                            // auto-connect message.
                            connect(userDeviceBean)
                        }
                    }
                }
            }
        }
    }

    override fun onObserve(owner: LifecycleOwner) {
        super.onObserve(owner)
        // Branches on deviceState: 1 records a connection, 0 reports a failed connect, 2 tears
        // down the link, and 3 unbinds. Any other value is ignored.
        R6DeviceEventUtil.observeEvent(owner, "connect_r6_state") {
            if (it is ConnectStateEvent) {
                when (it.deviceState) {
                    1 -> {
                        //防抖处理
                        if (AntiShakeUtils.isNotMethodFastClick()) {
                            // When the debounce check fails, the whole branch is skipped, so
                            // neither the cache update nor the connectResult post happens.
                            it.deviceBean?.let {deviceBean ->
                                var result:Boolean? = null
                                // With a device already set, the bound device for the event's
                                // address is marked connected and registered, while userDeviceBean
                                // itself is left as it is.
                                if(userDeviceBean != null){
                                    DeviceHelper.getBoundDevice(deviceBean.address)?.let {device->
                                        device.connectState = WearConstants.ConnectState.CONNECTED
                                        result = DeviceHelper.addConnectedDevice(device.deviceMac,device,"R6 userDeviceBean not null")
                                    }

                                }
                                // Reached when userDeviceBean was null, when the address is not
                                // bound, or when addConnectedDevice returned null. userDeviceBean
                                // is then replaced by the lookup, which stays null for an unbound
                                // address.
                                if(result ==null){
                                    userDeviceBean = DeviceHelper.getBoundDevice(deviceBean.address)
                                    //连接成功
                                    userDeviceBean?.let {
                                        it.connectState = WearConstants.ConnectState.CONNECTED
                                        DeviceHelper.addConnectedDevice(userDeviceBean!!.deviceMac,userDeviceBean!!,"R6 userDeviceBean is null reset")
                                    }

                                }

                                // These cached values are what states 2 and 3 and
                                // autoConnectDevice later read, not the event's bean.
                                R6CacheUtil.deviceName = deviceBean.name
                                R6CacheUtil.deviceMac = deviceBean.address
                                CommonLogUtil.i("R6 watch wear 连接成功：deviceName：${deviceBean.name}，deviceMac：${deviceBean.address}" + " state:${deviceBean.state}")
                                connectResult.value = deviceBean
                            }

                        }

                    }

                    // Only acts when a device is set. It posts the event's bean, uploads an error
                    // record and clears the device, so a repeated state 0 does nothing.
                    0 -> {
                        userDeviceBean?.let { device ->
                            CommonLogUtil.i("R6 watch wear 连接失败：deviceName：${device.deviceName}，deviceMac：${device.deviceMac}")
                            device.connectState = WearConstants.ConnectState.DISCONNECT
                            connectResult.value = it.deviceBean
                            device.connectState = WearConstants.ConnectState.DISCONNECT
                            connectResult.value = it.deviceBean
                            BuriedErrorMsgUtils.uploadDeviceDisconnectErrorMsg(
                                bluetoothName = device.bluetoothName,
                                firmwareVersion = mHardwareInfoBean?.firmwareVersion.toString(),
                                deviceInfo = BuriedErrorMsgUtils.getDeviceInfo(
                                    device.bluetoothName,
                                    device.deviceMac,
                                    device.deviceStatus,
                                    device.jumpPage.toString(),
                                    device.deviceClass,
                                    device.deviceSn,
                                    device.deviceType.toString(),
                                    device.brandCategoryName,
                                    device.productGeneraVersionName
                                ),
                                errorType = BuriedErrorMsgType.TYPE_ERROR_10022.type,
                                errorReason = BuriedErrorMsgType.TYPE_ERROR_10022.desc,
                                errorMsg = "${BuriedErrorMsgUtils.printMethodPath()}：${BuriedErrorMsgType.TYPE_ERROR_10022.desc}"
                            )
                            // Once this is cleared, notification forwarding and the hardware-info
                            // report stop until a device is set again.
                            userDeviceBean = null
                        }
                    }

                    // Uses the cached MAC rather than the event's bean. The link is disconnected
                    // first, then the device is dropped from the connected list and its R6 cache
                    // is cleared.
                    2 -> {
                        //设备断连处理
                        if (StringUtils.isNotEmpty(R6CacheUtil.deviceMac)) {
                            deviceDisconnect(R6CacheUtil.deviceMac!!)
                            DeviceHelper.removeConnectedDevice(R6CacheUtil.deviceMac!!)
                            WatchR6CacheUtil.clearR6AllCache(R6CacheUtil.deviceMac!!)

                        }

                    }
                    3 -> {
                        if (StringUtils.isNotEmpty(R6CacheUtil.deviceMac)) {
                            // mHandUnbindDevice keeps its default of false here, and the same flag
                            // goes to both the disconnect and the unbind call.
                            deviceUnbind(deviceMac = R6CacheUtil.deviceMac!!)
                            DeviceHelper.removeConnectedDevice(R6CacheUtil.deviceMac!!)
                            WatchR6CacheUtil.clearR6AllCache(R6CacheUtil.deviceMac!!)

                        }
                    }
                }
            }
        }
        // clearQueue runs before setAppHasConnect and setSynSystemTime, so those two calls are
        // issued after whatever it clears.
        R6DeviceEventUtil.observeEvent(owner, "key_r6_hardware_info") {
            if (it is HardwareInfoEvent) {
                clearQueue()
                setAppHasConnect()
                setSynSystemTime()
               mHardwareInfoBean =
                    HardwareInfoBean(
                        it.firmwareVersion,
                        it.firmwareAddress,
                        it.resAddress,
                        it.deviceModel,
                        it.deviceSn,
                        it.deviceFotaType
                    )
                hardwareInfoResult.value = mHardwareInfoBean
                // Inside this block, it is the event and bean is the device. A report is uploaded
                // when the SN or the firmware version is empty.
                userDeviceBean?.let {bean->
                    if(StringUtils.isEmpty(it.deviceSn) || StringUtils.isEmpty(it.firmwareVersion)){
                        //上报硬件信息为空的埋点
                       BuriedErrorMsgUtils.uploadDeviceHardwareInfoErrorMsg(
                            bluetoothName = bean.bluetoothName,
                            firmwareVersion = it.firmwareVersion,
                            deviceInfo = BuriedErrorMsgUtils.getDeviceInfo(
                                bean.bluetoothName,
                                bean.deviceMac,
                                bean.deviceStatus,
                                bean.jumpPage.toString(),
                                bean.deviceClass,
                                bean.deviceSn,
                                bean.deviceType.toString(),
                                bean.brandCategoryName,
                                bean.productGeneraVersionName
                            ),
                            errorType = BuriedErrorMsgType.TYPE_ERROR_10023.type,
                            errorReason = BuriedErrorMsgType.TYPE_ERROR_10023.desc,
                            errorMsg = "${BuriedErrorMsgUtils.printMethodPath()}：Sn：${it.deviceSn}，firmwareVersion：${it.firmwareVersion}"
                        )
                    }
                }
            }
        }
        R6DeviceEventUtil.observeEvent(owner, "key_r6_battery_info") {
            if (it is BatteryInfoEvent) {
                // The level is also cached in R6CacheUtil, so it can be read without this
                // LiveData.
                R6CacheUtil.deviceBattery = it.level
                batteryInfoResult.value = BatteryInfoBean(it.level, it.charging)
            }
        }
        R6DeviceEventUtil.observeEvent(owner, "key_notification_data") {
            if (it is NotificationEvent) {
                //推送消息
                userDeviceBean?.let { deviceBean ->
                    val bean: NotificationBarBean = it.bean
                    val notificationConfigData =
                        R6NotificationUtil.getNotificationConfigData(deviceBean.deviceMac)
                    // Type 1 covers the three message sources. The call checks below run whatever
                    // the type is.
                    if (bean.type == 1) {
                        // Each forward blocks the calling thread for 800 ms first. The !! on
                        // appName and content throws if either is null.
                        if (bean.packageName == NotificationType.NOTIFICATION_SKG.key && notificationConfigData.isOpenSkg) {
                            //skg
                            SystemClock.sleep(800)
                            setMsgNotificationNotifyBySms(
                                bean.id,
                                bean.appName!!,
                                bean.content!!
                            )
                        }
                        if (bean.packageName == NotificationType.NOTIFICATION_WECHAT.key && notificationConfigData.isOpenWeChat) {
                            //wechat
                            SystemClock.sleep(800)
                            setMsgNotificationNotifyBySms(
                                bean.id,
                                bean.appName!!,
                                bean.content!!
                            )
                        }
                        if (bean.packageName == NotificationType.NOTIFICATION_SMS.key && notificationConfigData.isOpenSms) {
                            // Puts the sender before the text. For title T and content C, the
                            // content becomes "T：\nC". A title that does not match the mobile
                            // pattern is first passed through StringUtils.checkPhoneNum. This
                            // changes the shared bean itself.
                            if (!TextUtils.isEmpty(bean.title)) {
                                if (RegexUtils.matcherMobileNo(bean.title!!)) {
                                    bean.content = "${bean.title}：\n" + bean.content
                                } else {
                                    bean.content =
                                        "${StringUtils.checkPhoneNum(bean.title)}：\n" + bean.content
                                }
                            }
                            //sms
                            SystemClock.sleep(800)
                            setMsgNotificationNotifyBySms(
                                bean.id,
                                bean.appName!!,
                                bean.content!!
                            )
                        }
                    }
                    // The watch gets the label from NotificationType.getValue as the title and the
                    // bean's title as the detail. The bean's title must not be null.
                    if (bean.packageName == NotificationType.CALL_STATE_RINGING.key && notificationConfigData.isOpenTelephone) {
                        //call ringing
                        setMsgNotificationNotifyByCall(NotificationType.getValue(bean.packageName), bean.title!!)
                    }
                    // An idle call state removes the call notification from the watch.
                    if (bean.packageName == NotificationType.CALL_STATE_IDLE.key && notificationConfigData.isOpenTelephone) {
                        //call idle
                        setCleanMsgNotificationNotifyByCall()
                    }

                }
            }
        }
        R6DeviceEventUtil.observeEvent(owner, "KEY_R6_PARSE_02_DATA") {
            if (it is Parse02DataEvent) {
                // A Parse02DataEvent ends the phone's current call through HangUpTelephonyUtil.
                HangUpTelephonyUtil.endCall(appContext)
            }
        }
        R6DeviceEventUtil.observeEvent(owner, "KEY_R6_PARSE_09_DATA") {
            if (it is Parse09DataEvent) {
                // Raw sync data goes to the shared HealthySynchronizeUtil instance. The 08 event
                // below is handed to its parse80Data.
                HealthySynchronizeUtil.get().parse09Data(it.data)
            }
        }
        R6DeviceEventUtil.observeEvent(owner, "KEY_R6_PARSE_08_DATA") {
            if (it is Parse08DataEvent) {
                HealthySynchronizeUtil.get().parse80Data(it.data)
            }
        }

        R6DeviceEventUtil.observeEvent(owner, "key_r6_bp_calibration_data") {
            if (it is BpCalibrationDataEvent) {
                bpCalibrationDataResult.value = it.db
            }
        }
        //ecg
        R6DeviceEventUtil.observeEvent(owner, "key_r6_ecg_6lead_measure_state") {
            if (it is  Ecg6LeadMeasureStateEvent) {
                // The StringBuffer is copied, so later appends by the event source do not change
                // the posted bean. A null buffer stays null.
                ecg6LeadMeasureStateResult.value = Ecg6LeadMeasureStartBean(it.state,it.sbEcg?.let { sb -> StringBuffer(sb) })
            }
        }
        R6DeviceEventUtil.observeEvent(owner, "key_r6_ecg_6lead_measure_data") {
            if (it is  Ecg6LeadMeasureDataEvent) {
                // Both the outer list and each inner list are copied before posting.
                ecg6LeadMeasureDataResult.value = Ecg6LeadMeasureDataBean(ArrayList(it.totalEcgList.map { l -> ArrayList(l) }),it.heartRate)
            }
        }
        R6DeviceEventUtil.observeEvent(owner, "key_r6_healthy_record_syn_progress") {
            if (it is  R6HealthyRecordSynProgressEvent) {
                healthyRecordSynProgressResult.value = HealthyRecordSynProgressBean(it.name,it.unit,it.progress,it.curDay,it.totalDay)
            }
        }
        R6DeviceEventUtil.observeEvent(owner, "key_r6_firmware_update") {
            if (it is  FirmwareUpdateEvent) {
                // Each element is converted with toByte() into a new ByteArray.
                firmwareUpdateEventResult.value = it.data.map { b -> b.toByte() }.toByteArray()
            }
        }
    }


    /**
     * Pending auto-connects are cancelled first, so a queued message cannot start a second
     * connect. userDeviceBean is set before connecting so that the state observers see it. Returns
     * R6BluetoothUtil.connect's result.
     */
    fun connect(userDevice: UserDeviceBean): Boolean {
        stopBleAutoConnect()
        userDeviceBean = userDevice
        return R6BluetoothUtil.connect(getR6DeviceBean(userDevice))
    }

    /**
     * Marks the device connected, stamps the current time and registers it without going through
     * R6BluetoothUtil.
     */
    fun connectSuccess(userDevice: UserDeviceBean) {
        userDeviceBean = userDevice
        userDeviceBean?.let {
            it.connectState = WearConstants.ConnectState.CONNECTED
            it.connectTime = System.currentTimeMillis()
            DeviceHelper.addConnectedDevice(userDevice.deviceMac,userDeviceBean!!,"R6 connectSuccess")
        }
    }

    /**
     * 设备断连
     */
    fun deviceDisconnect(deviceMac: String) {
        R6BluetoothUtil.disconnect(deviceMac)
    }

    /**
     * 设备解绑
     */
    fun deviceUnbind(mHandUnbindDevice: Boolean = false, deviceMac: String) {
        R6BluetoothUtil.disconnect(mHandUnbindDevice, deviceMac)
        R6BluetoothUtil.unbindDevice(mHandUnbindDevice)
    }

    /**
     * Only removes messages still queued on the worker thread. An auto-connect already posted to
     * mMainHandler still runs.
     */
    fun stopBleAutoConnect() {
        mHandler?.let {
            if (it.hasMessages(MSG_BLE_AUTO_CONNECT)) {
                it.removeMessages(MSG_BLE_AUTO_CONNECT)
            }
        }
    }

    fun getHardwareFeatures() {
        R6BluetoothUtil.getHardwareFeatures()
    }

    /**
     * Returns at once while the link is down, so nothing is queued.
     */
    fun getHealthSupportInfo() {
        if (!isConnected()) {
            return
        }

        R6BluetoothUtil.getHealthSupportInfo()
    }

    fun queryHistoryByTypeList(int: Int) {
        R6BluetoothUtil.queryHistoryByTypeList(int)
    }

    fun setStartBpCalibration() {
        R6BluetoothUtil.setStartBpCalibration()
    }

    fun setBpCalibration(
        sbp: Int,
        dbp: Int,
        cal1: Int,
        cal2: Int,
        cal3: Int = 0,
        cal4: Int = 0
    ) {
        R6BluetoothUtil.setBpCalibration(sbp, dbp, cal1, cal2, cal3, cal4)
    }
    fun setSynSystemTime() {
        R6BluetoothUtil.setSynSystemTime()
    }
    /**
     * The defaults are forwarded unchanged in the same order.
     */
    fun setSportsGoalConf(stepGoal: Int = 400, calorieGoal:Int = 10000, distanceGoal:Int = 10000) {
        R6BluetoothUtil.setSportsGoalConf(stepGoal,calorieGoal,distanceGoal)
    }
    /**
     * R6BluetoothUtil takes age second and weight fourth, unlike this method's own parameter
     * order.
     */
    fun setUserConf(height: Int = 170, weight:Int = 60, sex:Boolean = true, age:Int = 20, limitA:Int = 100, limitB:Int = 100){
        R6BluetoothUtil.setUserConf(height,age,sex,weight,limitA,limitB)

    }
    fun setWristLiftUpSensitivity(level: Int = 4) {
        R6BluetoothUtil.setWristLiftUpSensitivity(level)
    }
    fun setLiftWristBrightScreen(isSwitch:Boolean, startHour:Int, endHour:Int) {
        R6BluetoothUtil.setLiftWristBrightScreen(isSwitch,startHour,endHour)
    }
    /**
     * Arguments are reordered for R6BluetoothUtil, which takes hour and minutes before repeatDay.
     */
    fun addAlarm(alarmId: Int, alarmSwitch: Boolean, repeatDay: Int, hour: Int, minutes: Int, test: String) {
        R6BluetoothUtil.addAlarm(alarmId,alarmSwitch,hour,minutes,repeatDay,test)
    }
    fun removeAlarm(alarmId: Int) {
        R6BluetoothUtil.removeAlarm(alarmId)
    }
    fun clearAlarm() {
        R6BluetoothUtil.clearAlarm()
    }
    fun setSedentaryReminder(isSwitch:Boolean, startHour:Int,startMinute:Int,endHour:Int,endMinute:Int, interval:Int, step:Int,repeatWeek:Boolean,) {
        R6BluetoothUtil.setSedentaryReminder(isSwitch,startHour,startMinute,endHour,endMinute, interval,step,repeatWeek)
    }
    fun clearSedentaryReminder() {
        R6BluetoothUtil.clearSedentaryReminder()
    }
    fun setMsgNotificationNotifyBySms(id: Int, title:String,content:String) {
        R6BluetoothUtil.setMsgNotificationNotifyBySms(id,title,content)
    }
    fun setMsgNotificationNotifyByCall(title:String,detail:String) {
        R6BluetoothUtil.setMsgNotificationNotifyByCall(title,detail)
    }
    fun setCleanMsgNotificationNotifyByCall() {
        R6BluetoothUtil.setCleanMsgNotificationNotifyByCall()
    }
    fun setUpgrade() {
        R6BluetoothUtil.setUpgrade()
    }
    fun setAppHasConnect() {
        R6BluetoothUtil.setAppHasConnect()
    }

    /**
     * Returns R6BluetoothUtil's result as is.
     */
    fun setUpgradeNotification():Boolean {
        return R6BluetoothUtil.setUpgradeNotification()
    }

    fun isEnabledBluetooth(): Boolean {
        return R6BluetoothUtil.isEnabledBluetooth()
    }

    fun isEnabledLocation(): Boolean {
        return R6BluetoothUtil.isEnabledLocation()
    }
    fun isEnableGps(): Boolean {
        return R6BluetoothUtil.isEnableGps()
    }

    fun isUnbind(): Boolean {
        return R6BluetoothUtil.isUnbind()
    }
    //判断蓝牙连接状态
    fun isConnected():Boolean {
        return R6BluetoothUtil.isConnected
    }

    fun getBattery() {
        R6BluetoothUtil.getBattery()
    }

    fun clearQueue() {
        R6BluetoothUtil.clearQueue()

    }

    fun startSixLeadEcgMeasure() {
        R6BluetoothUtil.setStartSixLeadEcgMeasure()
    }
    fun endSixLeadEcgMeasure() {
        R6BluetoothUtil.setEndSixLeadEcgMeasure()
    }

    /**
     * Only the name and MAC are carried over to the R6 bean.
     */
    private fun getR6DeviceBean(bean:UserDeviceBean):R6DeviceBean {
        return R6DeviceBean(bean.deviceName,bean.deviceMac)
    }

    /**
     * Schedules a connect only when auto-connect is supported, a MAC is cached, that MAC is bound
     * and it is not already connected. With time = 1000, connect runs about one second later
     * unless it is cancelled.
     */
    fun autoConnectDevice(time: Long) {
        if(!DeviceHelper.isSupportAutoConnect()) return
        autoMac = R6CacheUtil.deviceMac
        if(StringUtils.isNotEmpty(autoMac) && DeviceHelper.getBoundDevices().keys.contains(autoMac) &&  DeviceHelper.getConnectDevice(autoMac) == null){
            mHandler?.sendEmptyMessageDelayed(MSG_BLE_AUTO_CONNECT,time)
        }
    }

    /**
     * Messages on both handlers are removed before the worker thread quits, so nothing queued
     * fires afterwards.
     */
    override fun onCleared() {
        super.onCleared()
        mHandler?.removeCallbacksAndMessages(null)
        mMainHandler.removeCallbacksAndMessages(null)
        mThread?.quit()
    }

    override fun onStart() {
        super.onStart()
        // Each start waits one second before trying to reconnect the cached device.
        autoConnectDevice(TimeUnit.SECONDS.toMillis(1))
    }

    /**
     * pkId must not be null. On success, nowDeviceModel is reset, the help page is told to refresh
     * and the result is posted. A failed response posts its desc, or an empty message, and a
     * request error posts error.errorMsg.
     */
    fun unBindDevice(userDevice: UserDeviceBean) {
        val content = ResourceUtils.getString(R.string.d_bind_13)
        requestNoCheck(
            block = { apiService.unbindDevice(userDevice.pkId!!.toLong()) },
            success = {
                if (it.isSucces()) {
                    DeviceHelper.nowDeviceModel = ""
                    LiveEventBus.get<Boolean>("refreshHelpFeedbackPage").post(true)
                    unBindDeviceResult.value = DeviceUnbindBean(it.isSucces(), userDevice.deviceMac)
                } else {
                    unBindDeviceResult.value =
                        DeviceUnbindBean(it.isSucces(), userDevice.deviceMac, message = it.desc ?: "")
                }
            },
            error = { error ->
                unBindDeviceResult.value = DeviceUnbindBean(false, userDevice.deviceMac, message = error.errorMsg)
            }, isShowDialog = true, loadingMessage = content
        )
    }
}
