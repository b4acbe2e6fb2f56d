/*
 * Wraps the SDK behind one object that offers status checks for Bluetooth, location and GPS,
 * connection and scan control, and commands that configure or query the watch. The connection,
 * scan and reconnect calls first check isIBleNotNull, which reads R6Client's iBle, and then act
 * through SuperBleSDK.createInstance(appContext). Commands are built as byte arrays by
 * ProtoBufSendBluetoothCmdImpl and passed to BackgroundThreadManager's write queue instead of
 * being written directly. clearQueue drops whatever is still pending. The no-argument connect
 * needs a bound device whose name or MAC is cached in R6CacheUtil.
 */
package com.king.bluetooth.r6.utils

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import com.hjq.permissions.XXPermissions
import com.king.bluetooth.r6.R6Client
import com.king.bluetooth.r6.bean.R6DeviceBean
import com.landanex.common.base.appContext
import com.landanex.common.utils.CommonLogUtil
import com.landanex.common.utils.StringUtils
import com.zeroner.blemidautumn.bean.WristBand
import com.zeroner.blemidautumn.bluetooth.IBle
import com.zeroner.blemidautumn.bluetooth.SuperBleSDK
import com.zeroner.blemidautumn.bluetooth.cmdimpl.ProtoBufSendBluetoothCmdImpl
import com.zeroner.blemidautumn.bluetooth.impl.AbsBle
import com.zeroner.blemidautumn.task.BackgroundThreadManager
import com.zeroner.blemidautumn.task.BleWriteDataTask
import com.zeroner.blemidautumn.utils.BluetoothUtils

object R6BluetoothUtil {
    private val TAG = R6BluetoothUtil::class.java.simpleName
    private val locationPermission = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION,
    )


    /**
     * This is read from R6Client on every access, so it always reflects the current client. When
     * it is null, the guarded methods below silently do nothing.
     */
    val iBle: IBle?
        get() = R6Client.get().iBle

    /**
     * 是否打开蓝牙
     */
    fun isEnabledBluetooth(): Boolean {
        val bm = appContext.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        val adapter = bm.adapter
        val supportBle = appContext.packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
        // All three conditions must hold: BLE hardware support, a non-null adapter, and the
        // adapter switched on. A device without Bluetooth has a null adapter and gets false.
        return supportBle && adapter != null && adapter.isEnabled
    }

    /**
     * 是否有定位权限
     */
    fun isEnabledLocation(): Boolean {
        // Both the coarse and the fine location permission are checked together.
        return XXPermissions.isGranted(appContext, *locationPermission)
    }

    /**
     * 是否能使用 gps
     */
    fun isEnableGps(): Boolean {
        val locationManager = appContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // 判断GPS模块是否开启
        val gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)

        // 判断非GPS模块是否开启
        val network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)

        // Either provider is enough, so network location alone returns true even with GPS off.
        return gps || network
    }

    val isConnected: Boolean
        /**
         * 是否已连接
         */
        get() {
            // The check short-circuits: with a null iBle the SDK is never asked and the result is
            // false. The same holds for isConnecting and isScanning.
            return isIBleNotNull && SuperBleSDK.createInstance(appContext)
                .isConnected
        }

    val isConnecting: Boolean
        /**
         * 是否正在连接
         */
        get() {
            return isIBleNotNull && SuperBleSDK.createInstance(appContext)
                .isConnecting
        }

    val isScanning: Boolean
        /**
         * 是否正在扫描
         */
        get() {
            return isIBleNotNull && SuperBleSDK.createInstance(appContext)
                .isScanning
        }

    val isIBleNotNull: Boolean
        get() = iBle != null

    /**
     * This is a private proxy for the SDK's current band. Reads give null and writes are dropped
     * while iBle is null.
     */
    private var wristBand: WristBand?
        get() {
            var wristBand: WristBand? = null
            if (isIBleNotNull) {
                val iBle = SuperBleSDK.createInstance(appContext)
                wristBand = iBle.wristBand
            }
            return wristBand
        }
        set(wristBand) {
            if (isIBleNotNull) {
                SuperBleSDK.createInstance(appContext)
                    .setWristBand(wristBand)
            }
        }

    /**
     * Every settings and query method funnels through here, and the bytes are only queued, so this
     * call returns before anything reaches the watch.
     */
    private fun sendCmd(cmd: ByteArray) {
        BackgroundThreadManager.getInstance()
            .addWriteData(appContext, cmd)
    }

    /**
     * 设置日志输出模式
     * @param enable true：输出日志 false：不输出日志
     */
    fun setLogEnable(enable: Boolean = false) {
        // With no argument, logging is turned off.
        BluetoothUtils.setLogEnable(enable)
    }

    /**
     * 断开设备
     */
    fun disconnect(deviceMac: String) {
        // When iBle is null the whole call is skipped, including clearing the queue.
        if (isIBleNotNull) {
            CommonLogUtil.i("R6 watch wear 断开连接 : $deviceMac")
            SuperBleSDK.createInstance(appContext)
                .disconnect(deviceMac, true)
            // Pending commands are dropped so they do not stay queued for a device that is no
            // longer connected.
            clearQueue()
        }
    }

    /**
     * 断开设备
     */
    fun disconnect(needReconnect: Boolean, deviceMac: String) {
        if (isIBleNotNull) {
            // The reconnect flag is set before disconnecting. The stored band is then cleared, and
            // the queue ends up cleared twice on this path, once inside disconnect(deviceMac).
            setNeedReconnect(needReconnect)
            disconnect(deviceMac)
            wristBand = null
            clearQueue()
        }
    }

    /**
     * 清空所有待发送指令
     */
    fun clearQueue() {
        BackgroundThreadManager.getInstance()
            .clearQueue()
    }

    /**
     * 是否未绑定设备
     */
    fun isUnbind(): Boolean {
        // The device counts as unbound only when both the cached name and the MAC are empty, so
        // either value alone is enough to count as bound.
        return StringUtils.isEmpty(R6CacheUtil.deviceName) && StringUtils.isEmpty(
            R6CacheUtil.deviceMac
        )
    }

    /**
     * 连接设备
     */
    fun connect(): Boolean {
        // Both a bound device and a non-null iBle are required; otherwise the states are logged
        // and false is returned.
        if (!isUnbind() && isIBleNotNull) {
            val name = R6CacheUtil.deviceName
            val address = R6CacheUtil.deviceMac

            // iBle must be an AbsBle here, because the cast throws otherwise. The band is created
            // on the AbsBle only if it has none, yet the setter below then stores a fresh band
            // from the same cached values in every case.
            if ((iBle as AbsBle).wristBand == null) {
                CommonLogUtil.i("R6 watch wear connect--> 蓝牙进行重连")
                (iBle as AbsBle).wristBand = WristBand(name, address)
            }
            wristBand = WristBand(name, address)

            // Auto-reconnect is switched on whenever a connect is attempted.
            setNeedReconnect(true)

            // The result is whatever the SDK's connect reports.
            return SuperBleSDK.createInstance(appContext).connect()
        } else {
            CommonLogUtil.i("R6 watch wear isUnbind : ${isUnbind()} " +
                    "  isIBleNotNull${isIBleNotNull}")
        }
        return false
    }

    /**
     * 连接设备，必须有一个连接对象传入
     */
    fun connect(deviceBean: R6DeviceBean): Boolean {
        if (isIBleNotNull) {
            setNeedReconnect(true)
            // Unlike connect(), this does not check binding. The band comes from the bean and
            // takes the SDK type that SuperBleSDK reads, while the cached name and MAC are not
            // used.
            val dev = WristBand()
            dev.name = deviceBean.name
            dev.address = deviceBean.address
            dev.sdkType = SuperBleSDK.readSdkType(appContext)
            wristBand = dev
            return SuperBleSDK.createInstance(appContext)
                .connect()
        } else {
            return false
        }
    }

    /**
     * 开始扫描设备
     */
    fun startScan() {
        CommonLogUtil.i("R6 watch wear ==========开始扫描==========")
        if (isIBleNotNull) {
            // A running scan is stopped first, so startScan is never issued on top of an active
            // scan.
            if (isScanning) {
                stopScan()
            }
            SuperBleSDK.createInstance(appContext)
                .startScan(false)
        }
    }

    /**
     * 停止扫描
     */
    fun stopScan() {
        CommonLogUtil.i("R6 watch wear ==========停止扫描==========")
        if (isIBleNotNull) {
            SuperBleSDK.createInstance(appContext)
                .stopScan()
        }
    }

    /**
     * 是否需要自动重连
     *
     * @param needReconnect true 打开自动重连 false 关闭自动重连
     */
    fun setNeedReconnect(needReconnect: Boolean) {
        // The flag is set only when iBle exists, so callers such as connect and setUpgrade change
        // nothing when it is null.
        if (isIBleNotNull) {
            SuperBleSDK.createInstance(appContext)
                .setNeedReconnect(needReconnect)
        }
    }

    /**
     * 设置单位格式 设置小时制
     */
    fun setTimeFormat() {
        // The builder is always called with false, and no caller can choose the value.
        val bytes: ByteArray = ProtoBufSendBluetoothCmdImpl.getInstance()
            .setHourFormat(false)
        sendCmd(bytes)
    }

    /**
     * 设置单位格式 设置年月日格式
     */
    fun setDateFormat() {
        // 设置日期格式
        val bytes: ByteArray = ProtoBufSendBluetoothCmdImpl.getInstance()
            .setDateFormat(false)
        sendCmd(bytes)
    }

    /**
     * 同步系统时间
     */
    fun setSynSystemTime() {
        // Three commands are queued in sequence: the current time, then the hour format, then the
        // date format.
        val cmd: ByteArray = ProtoBufSendBluetoothCmdImpl.getInstance()
            .setTime()
        sendCmd(cmd)
        setTimeFormat()
        setDateFormat()
    }

    /**
     * 设置运动目标
     */
    fun setSportsGoalConf(stepsGoal: Int, calorieGoal: Int, distanceGoal: Int) {
        val cmd: ByteArray = ProtoBufSendBluetoothCmdImpl.getInstance().setGoalConf(
            stepsGoal,
            calorieGoal,
            distanceGoal
        )
        sendCmd(cmd)
    }

    /**
     * 设置用户信息
     */
    fun setUserConf(height: Int, age: Int, sex: Boolean, weight: Int, systolicBp: Int, diastolBp: Int) {
        val cmd: ByteArray = ProtoBufSendBluetoothCmdImpl.getInstance().setUserConf(
            height,
            age,
            sex,
            weight,
            systolicBp,
            diastolBp
        )
        sendCmd(cmd)
    }

    /**
     * 设置长期久坐提醒
     * @param isOpen 是否打开
     * @param timeHour 开始时间的小时部分
     * @param timeMinute 开始时间的分钟部分
     * @param circulation 循环
     * @param durationTime 持续的时间
     * @param minSteps 设置最小步数，不够这个步数弹窗提醒
     * @param sitCycleInterval 久坐间隔
     * @param isMonday 设置久坐时间段内的星期
     */
    fun setSedentaryReminder(isOpen: Boolean, timeHour: Int, timeMinute: Int, circulation: Int, durationTime: Int, minSteps: Int, sitCycleInterval: Int, isMonday: Boolean) {
        //先清除久坐提醒
        clearSedentaryReminder()
        // The clear command above goes through sendCmd, but this setting is queued with addTask as
        // a BleWriteDataTask, a different entry point on the same manager.
        val bytes = ProtoBufSendBluetoothCmdImpl.getInstance()
            .setSedentariness(
                isOpen,
                timeHour,
                timeMinute,
                circulation,
                durationTime,
                minSteps,
                sitCycleInterval,
                isMonday
            )
        BackgroundThreadManager.getInstance().addTask(BleWriteDataTask(appContext, bytes))
    }

    /**
     * 清除久坐提醒
     */
    fun clearSedentaryReminder() {
        val bytes: ByteArray = ProtoBufSendBluetoothCmdImpl.getInstance().clearSedentariness()
        sendCmd(bytes)
    }

    /**
     * 设置抬腕亮屏
     * @param isOpen 是否打开
     * @param timeHour 开始时间的小时部分
     * @param timeMinute 开始时间的分钟部分
     */
    fun setLiftWristBrightScreen(isOpen: Boolean, timeHour: Int, timeMinute: Int) {
        val bytes: ByteArray = ProtoBufSendBluetoothCmdImpl.getInstance().setLcdGsTime(isOpen, timeHour, timeMinute)
        sendCmd(bytes)
    }

    /**
     * 设置抬腕亮屏的手势动作强度
     */
    fun setWristLiftUpSensitivity(sensitivity: Int) {
        val bytes: ByteArray = ProtoBufSendBluetoothCmdImpl.getInstance().setGestureSensitivity(sensitivity)
        sendCmd(bytes)
    }

    /**
     * 开始血压校准
     */
    fun setStartBpCalibration() {
        // This asks for real-time sensor data with arguments 0 and 64. The ECG methods use the
        // same builder with 256 as the second argument, with 0 to start and 2 to pause.
        val bytes: ByteArray = ProtoBufSendBluetoothCmdImpl.getInstance().getRtSensorData(0, 64)
        sendCmd(bytes)
    }

    /**
     * 结束血压校准
     */
    fun setBpCalibration(isBpCalibration: Int, ambienttemp: Int, skintemp: Int, systolicBp: Int, ppgChip: Int = 0, progress: Int = 0) {
        // The queue is emptied first, so no earlier pending command is still waiting ahead of the
        // calibration settings.
        clearQueue()
        val bytes: ByteArray = ProtoBufSendBluetoothCmdImpl.getInstance().setBpCaliConf(
            isBpCalibration,
            ambienttemp,
            skintemp,
            systolicBp,
            ppgChip,
            progress
        )
        sendCmd(bytes)
    }

    /**
     * 开始六导联心电测量
     */
    fun setStartSixLeadEcgMeasure() {
        // The queue is cleared before the request so that earlier pending commands do not delay
        // the start of the measurement.
        clearQueue()
        val bytes: ByteArray = ProtoBufSendBluetoothCmdImpl.getInstance().getRtSensorData(0, 256)
        sendCmd(bytes)
    }

    /**
     * 暂停六导联心电测量
     */
    fun setEndSixLeadEcgMeasure() {
        clearQueue()
        val bytes: ByteArray = ProtoBufSendBluetoothCmdImpl.getInstance().getRtSensorData(2, 256)
        sendCmd(bytes)
    }

    /**
     * 设置rom更新 通知
     */
    fun setUpgradeNotification(): Boolean {
        // Unlike the other commands, this calls the builder directly and returns its Boolean;
        // nothing passes through sendCmd.
        return ProtoBufSendBluetoothCmdImpl.getInstance()
            .setUpgradeNotification()
    }

    /**
     * 设置rom更新
     */
    fun setUpgrade() {
        // Auto-reconnect is disabled before the upgrade command. The upgrade call itself is made
        // directly and is not queued through sendCmd.
        setNeedReconnect(false)
        ProtoBufSendBluetoothCmdImpl.getInstance()
            .setUpgradeCmd()
    }

    /**
     * 设置短信提醒
     * @param msgType 短信类型
     * @param title 标题
     * @param content 内容
     */
    fun setMsgNotificationNotifyBySms(msgType: Int, title: String, content: String) {
        val bytes: ByteArray = ProtoBufSendBluetoothCmdImpl.getInstance().setMsgNotificationNotifyBySMS(
            msgType,
            title,
            content
        )
        sendCmd(bytes)
    }

    /**
     * 设置通话提醒
     * @param title 标题
     * @param detail 详情
     */
    fun setMsgNotificationNotifyByCall(title: String, detail: String) {
        // The arguments match setCleanMsgNotificationNotifyByCall except the second one, which is
        // 0 here and 1 there. Here the title and detail are passed through, while that method
        // sends empty strings.
        val bytes: ByteArray = ProtoBufSendBluetoothCmdImpl.getInstance().setMsgNotificationNotifyByCall(
            999999,
            0,
            true,
            true,
            true,
            title,
            detail
        )
        sendCmd(bytes)
    }

    /**
     * 设置停止通话提醒
     */
    fun setCleanMsgNotificationNotifyByCall() {
        val bytes: ByteArray = ProtoBufSendBluetoothCmdImpl.getInstance().setMsgNotificationNotifyByCall(
            999999,
            1,
            true,
            true,
            true,
            "",
            ""
        )
        sendCmd(bytes)
    }

    /**
     * 设置表app已连接通知
     */
    fun setAppHasConnect() {
        val bytes: ByteArray = ProtoBufSendBluetoothCmdImpl.getInstance().setAppHasConnect()
        sendCmd(bytes)
    }

    /**
     * 添加闹钟
     * @param whichAlarmClock 哪个闹钟
     * @param isOpen 是否打开
     * @param timeHour
     * @param timeMinute
     * @param repeat
     * @param test
     */
    fun addAlarm(whichAlarmClock: Int, isOpen: Boolean, timeHour: Int, timeMinute: Int, repeat: Int, test: String) {
        val bytes: ByteArray = ProtoBufSendBluetoothCmdImpl.getInstance()
            .addAlarm(
                whichAlarmClock,
                isOpen,
                timeHour,
                timeMinute,
                repeat,
                test
            )
        sendCmd(bytes)
    }

    /**
     * 删除闹钟
     * @param whichAlarmClock 哪个闹钟

     */
    fun removeAlarm(whichAlarmClock: Int) {
        val bytes: ByteArray = ProtoBufSendBluetoothCmdImpl.getInstance().removeAlarm(whichAlarmClock)
        sendCmd(bytes)
    }

    /**
     * 清空闹钟
     */
    fun clearAlarm() {
        val bytes: ByteArray = ProtoBufSendBluetoothCmdImpl.getInstance().clearAlarm()
        sendCmd(bytes)
    }

    /**
     * 查询硬件支持的功能
     */
    fun getHardwareFeatures() {
        if (isIBleNotNull) {
            // This is the only query method guarded by isIBleNotNull; the others queue their bytes
            // even when iBle is null.
            val bytes: ByteArray = ProtoBufSendBluetoothCmdImpl.getInstance().hardwareFeatures
            sendCmd(bytes)
        }
    }

    /**
     * 查询健康 支持的功能
     */
    fun getHealthSupportInfo() {
        val bytes: ByteArray = ProtoBufSendBluetoothCmdImpl.getInstance().dataInfo
        sendCmd(bytes)
    }

    /**
     * 获取电量
     */
    fun getBattery() {
        val bytes: ByteArray = ProtoBufSendBluetoothCmdImpl.getInstance().battery
        sendCmd(bytes)
    }

    /**
     * 查询历史数据
     * @param queryDataType 查询哪种类型的数据
     */
    fun queryHistoryByTypeList(queryDataType: Int) {
        // The one-argument form builds its command with itHisData, while the overload below uses
        // startHisData with a step and a delay.
        val bytes: ByteArray = ProtoBufSendBluetoothCmdImpl.getInstance().itHisData(queryDataType)
        sendCmd(bytes)
    }

    /**
     * 查询历史数据
     * @param queryDataType 查询的数据类型
     */
    fun queryHistoryByTypeList(queryDataType: Int, step: Int, delay: Int) {
        val bytes: ByteArray = ProtoBufSendBluetoothCmdImpl.getInstance()
            .startHisData(
                queryDataType,
                step,
                delay
            )
        sendCmd(bytes)
    }

    /**
     * 解绑设备
     */
    fun unbindDevice(clear: Boolean) {
        // Nothing happens unless the watch is connected. The clear argument becomes the reconnect
        // flag. The queue is emptied before the unbind bytes, which come from the SDK's own
        // command builder rather than ProtoBufSendBluetoothCmdImpl, are added to the write queue.
        if (isConnected) {
            setNeedReconnect(clear)
            clearQueue()
            val bytes = SuperBleSDK.getSDKSendBluetoothCmdImpl(appContext)
                .setUnbind()
            BackgroundThreadManager.getInstance().addWriteData(appContext, bytes)
        }
    }

}
