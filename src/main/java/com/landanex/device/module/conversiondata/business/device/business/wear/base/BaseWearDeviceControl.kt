/*
 * Turns the watch feature interface into device commands, each one an operation-code string passed
 * with a JSON payload to sendCommandAndData from BaseDeviceControl. After each connection,
 * onAfterConnected sets the watch date, pushes the server's activity targets to the watch and
 * starts a single staggered burst of health-record reads, guarded by a volatile flag that connect,
 * disconnect and destroy clear. The bind-success time is loaded lazily from CacheUtil, and the
 * next quarter hour after it is worked out once, so needHandleHealthData can match one record
 * timestamp. The trend-warning payload is remembered so that an empty reply can be filled in, and
 * the wearing switch is uploaded to the server with up to three attempts.
 */
package com.landanex.device.module.conversiondata.business.device.business.wear.base

import android.text.TextUtils
import com.blankj.utilcode.util.ThreadUtils
import com.landanex.common.ext.NetWorkCallBack
import com.landanex.common.ext.requestAnywhere
import com.landanex.common.utils.CacheUtil
import com.landanex.common.utils.CommonLogUtil
import com.landanex.common.utils.GsonUtils
import com.landanex.common.utils.UserInfoUtils
import com.landanex.device.module.conversiondata.business.device.bean.HealthRecordBean
import com.landanex.device.module.conversiondata.business.device.business.base.BaseDeviceControl
import com.landanex.device.module.conversiondata.business.device.business.inter.IBaseWearDeviceControl
import com.landanex.device.module.conversiondata.business.device.constants.WearConstants
import com.landanex.device.module.conversiondata.business.device.network.apiService
import com.landanex.device.module.conversiondata.business.device.network.updateWaringOnOff
import com.landanex.device.module.conversiondata.business.device.util.DeviceBusinessLog
import com.landanex.device.module.conversiondata.business.device.util.NetWorkTimeUtil
import com.landanex.device.module.conversiondata.business.device.util.SleepDeviceControlUtil
import com.landanex.device.module.conversiondata.dataConversion.bean.CommBusinessDataParse
import com.landanex.device.module.conversiondata.dataConversion.bean.DeviceDateInfoBean
import com.landanex.device.module.conversiondata.dataConversion.bean.RequestHealthRecordsParamBean
import com.landanex.device.module.conversiondata.dataConversion.bean.SportTargetBean
import com.landanex.device.module.conversiondata.dataConversion.bean.WearingSwitchBean
import java.lang.reflect.InvocationTargetException
import java.util.Calendar
import java.util.HashMap
import java.util.TimeZone

/**
 * @Description: 手表基础类(具体手表命令的具体实现者)
 */

open class BaseWearDeviceControl : BaseDeviceControl(), IBaseWearDeviceControl {

    /**
     * True once syncHealthRecords has claimed the current connection's sync. It stays true until
     * setHealthRecordsState clears it, and that happens on connect, disconnect and destroy.
     */
    @Volatile
    private var isSynchronizedHealthData = false
    /**
     * Attempt counter shared by the requestNetWork chain. uploadWarnStatus resets it, and so does
     * any call made with isRetry false. onFailure advances it.
     */
    var mRetry = 0

    //保证健康数据同步只触发一次
    private val syncHealthLock = Any()

    //绑定成功后的UTC时间戳
    // A new bind time (the pairing page and the unbind set the field) drops the quarter of the old one.
    internal var bindSuccessUtc:Long = -1
        set(value) {
            field = value
            // -1 marks the quarter as not yet computed, and getBindSuccessUtc refills it lazily on
            // its next call.
            bindSuccessNextQuarterHourTimestamp = -1
        }
    //绑定成功后下一个的整15分钟的时间戳
    private var bindSuccessNextQuarterHourTimestamp:Long = -1

    /**
     * Rounds a time up to the next quarter-hour boundary in the device's default time zone, with
     * seconds and milliseconds zeroed.
     */
    private fun getNextQuarterHourTimestamp(currentTimeMillis:Long):Long {
        val calendar = Calendar.getInstance(TimeZone.getDefault())
        calendar.timeInMillis = currentTimeMillis

        val currentMinute = calendar.get(Calendar.MINUTE)
        val currentSecond = calendar.get(Calendar.SECOND)
        // Calendar.HOUR is the 12-hour field (0 to 11), so the check below matches both the
        // midnight hour and the noon hour.
        val currentHour = calendar.get(Calendar.HOUR)
        DeviceBusinessLog.d("currentHour: $currentHour ,currentMinute: $currentMinute, currentSecond: $currentSecond")

        // 整点时直接加15分钟
        if (currentHour == 0 && currentMinute == 0) {
            // Within minute 0 of hour 0 or 12, every time moves on 15 minutes, including exactly
            // 12:00:00.000. For example, 12:00:30 gives 12:15:00.
            calendar.add(Calendar.MINUTE, 15)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
        } else {
            // 计算下一个整15分钟的时间戳
            val minutesToAdd = 15 - (currentMinute % 15)
            // A minute that is already a multiple of 15 gives 15, which is skipped only when the
            // time is exactly on that quarter. For example, 10:30:20 gives 10:45:00.000.
            if (minutesToAdd < 15 || currentSecond > 0 || calendar.get(Calendar.MILLISECOND) > 0) {
                // For example, 10:07:05 gives minutesToAdd = 15 - 7 = 8, so the result is
                // 10:15:00.000. Exactly 10:45:00.000 stays as it is.
                calendar.add(Calendar.MINUTE, minutesToAdd)
            }
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
        }

        return calendar.timeInMillis
    }


    /**
     * 上传服务器状态
     */
    @Synchronized
    fun requestNetWork(
        parse: CommBusinessDataParse<WearingSwitchBean>,
        isRetry: Boolean,
        retryCount: Int,
        callBack: UploadCallBack
    ) {
        // A fresh call with isRetry false starts a new chain at zero. Retries keep the counter
        // that onFailure has advanced.
        if (!isRetry) {
            mRetry = 0
        }
        // Ends the chain when the caller's count is ahead of the shared counter, or when it
        // reaches 3. The counter is checked case by case: the first try runs at 0, retries run at
        // 1 and 2, and the third failure reports onFailure instead of calling again, so there are
        // at most three requests.
        if (retryCount > mRetry || retryCount >= 3) {
            return
        }

        requestAnywhere({
            // Comparing with true sends false unless the parsed switch is exactly true.
            apiService.updateWaringOnOff(parse.data.switch==true)
        }, object : NetWorkCallBack<Any> {
            override fun onSuccess(data: Any?) {
                // A success ends the chain without touching mRetry, and the next uploadWarnStatus
                // resets it.
                callBack.onSuccess()
                CommonLogUtil.d("onSuccess")
            }

            override fun onFailure(errorCode: Int, errorString: String?, throwable: Throwable?) {
                CommonLogUtil.d("fail errorCode:$errorCode ,errorString:$errorString")
                // The counter goes up before the check, so 1 and 2 lead to another request, and 3
                // calls onFailure exactly once.
                mRetry++
                if (mRetry >= 3) {
                    callBack.onFailure()
                } else {
                    requestNetWork(parse, true, mRetry, callBack)
                }
            }
        })
    }

    /**
     * APP响应手表佩戴状态
     */
    override fun appResponseWatch(data: String) {
        // Sends the reply only when the firmware version string is present and
        // SleepDeviceControlUtil.versionCompare returns false for it against the WearConstants
        // code. Otherwise it only logs, and nothing goes to the watch.
        if (!TextUtils.isEmpty(getDeviceInfo()?.deviceVersionInfo?.firmwareVersionInfo) && !SleepDeviceControlUtil.versionCompare(
                getDeviceInfo()?.deviceVersionInfo?.firmwareVersionInfo!!,
                WearConstants.SKG_DEVICETYPE_S7_SUPPORT_SUPPORT_WEARING_STATUS_REPORTING_VERSION_CODE,
                "."
            )
        ) {
            sendCommandAndData(
                cmdCode = "OperationCode_AppResponseWatch",
                data = data
            )
        } else {
            CommonLogUtil.d("appResponseWatch firmware VersionIn is old:" + getDeviceInfo()?.deviceVersionInfo?.firmwareVersionInfo)
        }
    }

    override fun destroy() {
        super.destroy()
        // Clears the sync flag after the base teardown, so a later connection can sync again.
        setHealthRecordsState(false)
    }

    /**
     * 找手表
     */
    override fun findWatch() {
        // Empty payload: the command carries no parameters.
        sendCommandAndData(cmdCode = "OperationCode_FindWatch", data = "")
    }

    /**
     * 获取动作记录健康记录
     */
    override fun getActionHealthRecords(data: String) {
        sendCommandAndData(
            cmdCode = "OperationCode_GetActionHealthRecords",
            data = data
        )
    }

    /**
     * 获取设备绑定请求
     */
    override fun getBindRequest(data: String) {
        sendCommandAndData(
            cmdCode = "OperationCode_GetBindRequest",
            data = data
        )
    }

    /**
     * 获取设备绑定状态
     */
    override fun getBindState(data: String) {
        sendCommandAndData(
            cmdCode = "OperationCode_GetBindState",
            data = data
        )
    }

    /**
     * 获取绑定成功UTC时间戳
     */
    fun getBindSuccessUtc(): Long {
        //如果未初始化，取本地
        if (bindSuccessUtc < 0) {
            // When the cache also returns a non-positive value, the field stays unbound, and later
            // calls read the cache again.
            bindSuccessUtc = CacheUtil.getBindSuccessUtc(UserInfoUtils.get().userId, getDeviceId())
        }
        //已绑定且尚未计算下一个整15分钟的时间戳
        if (bindSuccessUtc > 0 && bindSuccessNextQuarterHourTimestamp < 0) {
            DeviceBusinessLog.d("getBindSuccessUtc: $bindSuccessUtc")
            // Computed once per bind time. Both the setter and setBindSuccessUtc reset the quarter
            // to -1, so a new bind time gets a new quarter.
            bindSuccessNextQuarterHourTimestamp = getNextQuarterHourTimestamp(bindSuccessUtc)
            DeviceBusinessLog.d("bindSuccessNextQuarterHourTimestamp: $bindSuccessNextQuarterHourTimestamp")
        }
        return bindSuccessUtc
    }

    /**
     * 获取血氧预警
     */
    override fun getBloodOxygenEarlyWarning() {
        // This read and the other parameterless get commands below send an empty data string.
        // Their results come back through the base protocol handling, not as return values.
        sendCommandAndData(
            cmdCode = "OperationCode_GetBloodOxygenEarlyWarning",
            data = ""
        )
    }

    /**
     * 获取血氧健康记录
     */
    override fun getBloodOxygenHealthRecords(data: String) {
        // The data is the JSON from RequestHealthRecordsParamBean that syncHealthRecords builds,
        // choosing latest or history records.
        sendCommandAndData(
            cmdCode = "OperationCode_GetBloodOxygenHealthRecords",
            data = data
        )
    }

    /**
     * 获取血氧重复测量提醒
     */
    override fun getBloodOxygenMeasureReminder() {
        sendCommandAndData(
            cmdCode = "OperationCode_GetBloodOxygenMeasureReminder",
            data = ""
        )
    }

    /**
     * 获取血压预警
     */
    override fun getBloodPressureEarlyWarning() {
        sendCommandAndData(
            cmdCode = "OperationCode_GetBloodPressureEarlyWarning",
            data = ""
        )
    }

    /**
     * 获取血压重复测量提醒
     */
    override fun getBloodPressureMeasureReminder() {
        sendCommandAndData(
            cmdCode = "OperationCode_GetBloodPressureMeasureReminder",
            data = ""
        )
    }

    /**
     * 获取设备最新日期
     */
    override fun getDateInfo() {
        sendCommandAndData(
            cmdCode = "OperationCode_GetDateInfo",
            data = ""
        )
    }

    /**
     * 获取设备日志
     */
    override fun getDeviceLog(data: String) {
        // The data string is passed to the device unchanged.
        sendCommandAndData(
            cmdCode = "OperationCode_GetDeviceLog",
            data = data
        )
    }

    /**
     * 获取佩戴状态列表
     */
    override fun getDeviceWearStateList(data: String) {
        sendCommandAndData(
            cmdCode = "OperationCode_GetDeviceWearStateList",
            data = data
        )
    }

    /**
     * 获取喝水提醒
     */
    override fun getDrinkWaterReminder() {
        sendCommandAndData(
            cmdCode = "OperationCode_GetDrinkWaterReminder",
            data = ""
        )
    }

    /**
     * 获取心电单导重复测量提醒
     */
    override fun getEcgSingleLeadMeasureReminder() {
        sendCommandAndData(
            cmdCode = "OperationCode_GetEcgSingleLeadMeasureReminder",
            data = ""
        )
    }

    /**
     * 获取心率预警
     */
    override fun getHeartRateEarlyWarning() {
        sendCommandAndData(
            cmdCode = "OperationCode_GetHeartRateEarlyWarning",
            data = ""
        )
    }

    /**
     * 获取心率健康记录
     */
    override fun getHeartRateHealthRecords(data: String) {
        sendCommandAndData(
            cmdCode = "OperationCode_GetHeartRateHealthRecords",
            data = data
        )
    }

    /**
     * 获取心率重复测量提醒
     */
    override fun getHeartRateMeasureReminder() {
        sendCommandAndData(
            cmdCode = "OperationCode_GetHeartRateMeasureReminder",
            data = ""
        )
    }

    /**
     * 获取服药提醒
     */
    override fun getMedicationReminder() {
        sendCommandAndData(
            cmdCode = "OperationCode_GetMedicationReminder",
            data = ""
        )
    }

    /**
     * 获取活动记录健康记录
     */
    override fun getMovingHealthRecords(data: String) {
        sendCommandAndData(
            cmdCode = "OperationCode_GetMovingHealthRecords",
            data = data
        )
    }

    /**
     *
     * 运动目标步数、卡路里、运动时长、站立目标
     */
    override fun getMovingTarget() {
            // 获取运动记录阈（从服务器获取）
            requestAnywhere(
                { movingTargetRequest() },
                object : NetWorkCallBack<HealthRecordBean> {
                    // Maps the server's daily targets by position, not by any field: 0 is steps, 1
                    // is calories, 2 is duration and 3 is standing. Entries after the fourth are
                    // ignored, and missing ones stay 0.
                    override fun onSuccess(data: HealthRecordBean?) {
                        val report = SportTargetBean(0, 0, 0, 0)
                        if (data != null && data.dailyActivities.dailyList.isNotEmpty()) {
                            for ((index, value) in data.dailyActivities.dailyList.withIndex()) {
                                when (index) {
                                    0 -> report.step = (value.targetValue.toInt())
                                    // Calories are scaled by 1000 before sending. For example, a
                                    // target value of 300 is sent as 300000.
                                    1 -> report.calories = (
                                            value.targetValue.toInt() * 1000
                                            )

                                    2 -> report.duration = (value.targetValue.toInt())
                                    3 -> report.standingTarget = value.targetValue.toInt()
                                }
                            }
                            val sportTarget = GsonUtils.toJson(report)
                            // The watch is written only when the server returned at least one
                            // daily entry. A null or empty result, or a failure, leaves the
                            // watch's target unchanged.
                            setMovingTarget(sportTarget)
                        }
                    }

                    override fun onFailure(errorCode: Int, errorString: String?, throwable: Throwable?) {

                    }
                })
    }


    /**
     * 获取个人信息
     */
    override fun getPersonInfo() {
        sendCommandAndData(
            cmdCode = "OperationCode_GetPersonInfo",
            data = ""
        )
    }

    /**
     * 获取压力健康记录
     */
    override fun getPressureHealthRecords(data: String) {
        sendCommandAndData(
            cmdCode = "OperationCode_GetPressureHealthRecords",
            data = data
        )
    }

    /**
     * 获取压力重复测量提醒
     */
    override fun getPressureMeasureReminder() {
        sendCommandAndData(
            cmdCode = "OperationCode_GetPressureMeasureReminder",
            data = ""
        )
    }

    /**
     * 获取久坐提醒
     */
    override fun getSedentaryReminder() {
        sendCommandAndData(
            cmdCode = "OperationCode_GetSedentaryReminder",
            data = ""
        )
    }

    /**
     * 获取睡眠健康记录
     */
    override fun getSleepHealthRecords(data: String) {
        sendCommandAndData(
            cmdCode = "OperationCode_GetSleepHealthRecords",
            data = data
        )
    }

    /**
     *获取睡眠时长目标
     */
    override fun getSleepTarget() {
        sendCommandAndData(
            cmdCode = "OperationCode_GetSleepTarget",
            data = ""
        )
    }

    /**
     *获取运动目标步数、卡路里、运动时长、站立目标
     */
    override fun getSportTarget() {
        // Reads the target stored on the watch. getMovingTarget, by contrast, fetches it from the
        // server and writes it to the watch.
        sendCommandAndData(
            cmdCode = "OperationCode_GetMovingTarget",
            data = ""
        )
    }

    /**
     * 获取设备单位信息
     */
    override fun getUnitInfo() {
        sendCommandAndData(
            cmdCode = "OperationCode_GetUnitInfo",
            data = ""
        )
    }

    /**
     * 获取佩戴方式
     */
    override fun getWearingMethod() {
        sendCommandAndData(
            cmdCode = "OperationCode_GetWearingMethod",
            data = ""
        )
    }

    /**
     * 时间戳是否为绑定成功后的下一个整15分钟
     */
    fun needHandleHealthData(timestamp: Long): Boolean {
        // Called for its side effect too: it loads the bind time and computes
        // bindSuccessNextQuarterHourTimestamp before that field is read below.
        val bindSuccessUtc = getBindSuccessUtc()
        if (bindSuccessUtc <= 0) {
            return false
        }
        val nextQuarterHourTimestamp = bindSuccessNextQuarterHourTimestamp
        if (nextQuarterHourTimestamp <= 0) {
            return false
        }
        // Exact millisecond equality, so the timestamp must fall exactly on the quarter boundary.
        // For example, a bind at 10:07:05 matches only the millis of 10:15:00.000 that day.
        return timestamp == nextQuarterHourTimestamp
    }


    /**
     * Runs once per connection, in this order: base work, version request, sync flag reset, sync
     * scheduled, date set, activity target push.
     */
    override fun onAfterConnected() {
        super.onAfterConnected()
        getVersionInfo()
        //重置处理同步健康数据的状态
        setHealthRecordsState(false)
        // Posted to the UI thread with a delay of 1 second. Its own record requests then follow at
        // a further 0.2 to 5 seconds.
        ThreadUtils.runOnUiThreadDelayed({
            syncHealthRecords()
        }, 1000)
        // The date is set from network time when it is available and from the phone clock
        // otherwise. Both paths send the same fixed zone value, 8.
        NetWorkTimeUtil.getNetTime(object : NetWorkTimeUtil.GetNetTimeCallBack {
            override fun onError(msg: String?) {
                val dateInfo = DeviceDateInfoBean()
                dateInfo.date = System.currentTimeMillis()
                dateInfo.zone = 8
                setDate(GsonUtils.toJson(dateInfo))
            }

            override fun onSuccess(netTime: Long) {
                val dateInfo = DeviceDateInfoBean()
                dateInfo.date = netTime
                dateInfo.zone = (8)
                setDate(GsonUtils.toJson(dateInfo))
            }
        })
        getMovingTarget()
    }

    override fun onAfterDisConnected() {
        super.onAfterDisConnected()
        setHealthRecordsState(false)
    }

    /**
     * OTA
     */
    override fun otaUpgrade(data: String) {
        sendCommandAndData(
            cmdCode = "OperationCode_OTA",
            data = data
        )
    }

    /**
     * Last payload sent per command code through sendCacheCommandAndData. An empty string marks a
     * cleared entry.
     */
    private val cmdDataMap = HashMap<String,String>()

    override fun sendCacheCommandAndData(
        params: Array<String>?,
        cmdCode: String,
        data: String,
        timeOutMillis: Long?,
        clearData:Boolean
    ) {
        // With clearData true, the map holds an empty string, so handleParseProtocolSuccess will
        // not substitute an old payload. The real data is still sent to the device.
        if (clearData) {
            cmdDataMap[cmdCode] = ""
        } else {
            cmdDataMap[cmdCode] = data
        }
        // Calls the base implementation directly, passing params and timeout, after the payload is
        // recorded.
        super.sendCommandAndData(
            params,
            cmdCode,
            data,
            timeOutMillis)
    }

    @Throws(IllegalAccessException::class, NoSuchMethodException::class, InvocationTargetException::class)
    override fun handleParseProtocolSuccess(
        deviceId: String,
        moduleId: String,
        functionCode: String,
        isWriteCommand: Boolean,
        successCode: Int,
        responseData: String,
        errorMessage: String
    ) {
        var tempResponseData = responseData
        // Only the trend-warning switch reply is patched: when the device answers with no data,
        // the payload that was last sent is passed on as the response. Other codes pass through
        // unchanged.
        if(TextUtils.isEmpty(tempResponseData) && functionCode =="OperationCode_SetTrendWaringSwitch"){
            // An empty or missing cache entry leaves the response empty.
            if(!TextUtils.isEmpty(cmdDataMap[functionCode])){
                tempResponseData = cmdDataMap[functionCode].toString()
            }
        }

        super.handleParseProtocolSuccess(
            deviceId,
            moduleId,
            functionCode,
            isWriteCommand,
            successCode,
            tempResponseData,
            errorMessage
        )
    }

    /**
     * 设置绑定成功UTC时间戳
     */
    fun setBindSuccessUtc(utc:Long) {
        // Updates memory and cache, and resets bindSuccessNextQuarterHourTimestamp for recomputing.
        this.bindSuccessUtc = utc
        // The setter already does this reset, so repeating it here changes nothing.
        bindSuccessNextQuarterHourTimestamp = -1
        // Persisted per user id and device id, so that getBindSuccessUtc can reload it whenever
        // the in-memory value is negative.
        CacheUtil.setBindSuccessUtc(UserInfoUtils.get().userId,getDeviceId(),utc)
    }

    /**
     * 设置血氧过低预警
     */
    override fun setBloodOxygenEarlyWarning(data: String) {
        sendCommandAndData(
            cmdCode = "OperationCode_SetBloodOxygenEarlyWarning",
            data = data
        )
    }

    /**
     * 设置血氧测量提醒
     */
    override fun setBloodOxygenMeasureReminder(data: String) {
        sendCommandAndData(
            cmdCode = "OperationCode_SetBloodOxygenMeasureReminder",
            data = data
        )
    }

    /**
     * 设置血压预警
     */
    override fun setBloodPressureEarlyWarning(data: String) {
        sendCommandAndData(
            cmdCode = "OperationCode_SetBloodPressureEarlyWarning",
            data = data
        )
    }

    /**
     * 设置血压测量提醒
     */
    override fun setBloodPressureMeasureReminder(data: String) {
        sendCommandAndData(
            cmdCode = "OperationCode_SetBloodPressureMeasureReminder",
            data = data
        )
    }

    /**
     * 设置通用设备亮屏、通用设备转腕灭屏
     */
    override fun setFlipTheWristBrightScreen() {
        //不需要处理
    }

    /**
     * 设置设备最新日期
     */
    override fun setDate(data: String) {
        // onAfterConnected calls this with DeviceDateInfoBean JSON holding epoch millis and a zone
        // value.
        sendCommandAndData(
            cmdCode = "OperationCode_SetDate",
            data = data
        )
    }

    /**
     * 设置饮水提醒
     */
    override fun setDrinkWaterReminder(data: String) {
        sendCommandAndData(
            cmdCode = "OperationCode_SetDrinkWaterReminder",
            data = data
        )
    }

    /**
     * 设置心电单导重复测量提醒
     */
    override fun setEcgSingleLeadMeasureReminder(data: String) {
        sendCommandAndData(
            cmdCode = "OperationCode_SetEcgSingleLeadMeasureReminder",
            data = data
        )
    }

    /**
     * 设置闹钟
     */
    override fun setAlarmClock() {
        //不需要处理
    }

    /**
     * 设置移除闹钟
     */
    override fun removeAlarmClock() {
        //不需要处理
    }

    /**
     * 设置移除所有闹钟
     */
    override fun clearAllAlarmClock() {
        //不需要处理
    }

    /**
     * 设置移除所有久坐提醒
     */
    override fun clearAllSedentaryReminder() {
        //不需要处理
    }

    /**
     * 设置健康数据的状态
     */
    override fun setHealthRecordsState(hearDataState: Boolean) {
        // Only ever clears the flag, which re-arms syncHealthRecords for its next call.
        isSynchronizedHealthData = false
    }

    /**
     * 设置心率范围
     */
    override fun setHeartRateEarlyWarning(data: String) {
        sendCommandAndData(
            cmdCode = "OperationCode_SetHeartRateEarlyWarning",
            data = data
        )
    }

    /**
     * 设置心率测量提醒
     */
    override fun setHeartRateMeasureReminder(data: String) {
        sendCommandAndData(
            cmdCode = "OperationCode_SetHeartRateMeasureReminder",
            data = data
        )
    }

    /**
     * 设置服药提醒
     */
    override fun setMedicationReminder(data: String) {
        sendCommandAndData(
            cmdCode = "OperationCode_SetMedicationReminder",
            data = data
        )
    }

    /**
     * 设置运动目标步数、卡路里、运动时长、站立目标
     */
    override fun setMovingTarget(
        data: String
    ) {
        // getMovingTarget calls this after building a SportTargetBean from server data.
        sendCommandAndData(
            cmdCode = "OperationCode_SetMovingTarget",
            data = data
        )
    }

    /**
     * 设置电话来电通知
     */
    override fun setNotificationByCall(data: String) {
        sendCommandAndData(
            cmdCode = "OperationCode_SetNotificationByCall",
            data = data
        )
    }

    /**
     * 设置短信消息通知
     */
    override fun setNotificationByMessage(data: String) {
        sendCommandAndData(
            cmdCode = "OperationCode_SetNotificationByMessage",
            data = data
        )
    }

    /**
     * 设置音乐控制通知
     */
    override fun setNotificationByMusic(data: String) {
        sendCommandAndData(
            cmdCode = "OperationCode_SetNotificationByMusic",
            data = data
        )
    }

    /**
     * 设置个人信息
     */
    override fun setPersonInfo(data: String) {
        sendCommandAndData(
            cmdCode = "OperationCode_SetPersonInfo",
            data = data
        )
    }

    /**
     * 设置压力测量提醒
     */
    override fun setPressureMeasureReminder(data: String) {
        sendCommandAndData(
            cmdCode = "OperationCode_SetPressureMeasureReminder",
            data = data
        )
    }

    /**
     * 设置重连次数
     */
    override fun setReConnectCount(count: Int) {
        // Does nothing when protocolModuleManager is null.
        protocolModuleManager?.setReConnectCount(count)
    }

    /**
     * 设置久坐提醒
     */
    override fun setSedentaryReminder(data: String) {
        sendCommandAndData(
            cmdCode = "OperationCode_SetSedentaryReminder",
            data = data
        )
    }

    /**
     * 设置睡眠时长目标
     */
    override fun setSleepTarget(data: String) {
        sendCommandAndData(
            cmdCode = "OperationCode_SetSleepTarget",
            data = data
        )
    }

    /**
     * 设置趋势预警开关（S7需要）
     */
    override fun setTrendWaringSwitch(data: String, clearData:Boolean) {
        // Uses the same firmware gate as appResponseWatch. When it passes, the payload goes
        // through the caching path, so an empty device reply is later filled with it.
        if (!TextUtils.isEmpty(getDeviceInfo()?.deviceVersionInfo?.firmwareVersionInfo) && !SleepDeviceControlUtil.versionCompare(
                getDeviceInfo()?.deviceVersionInfo?.firmwareVersionInfo!!,
                WearConstants.SKG_DEVICETYPE_S7_SUPPORT_SUPPORT_WEARING_STATUS_REPORTING_VERSION_CODE,
                "."
            )) {
            sendCacheCommandAndData(
                cmdCode = "OperationCode_SetTrendWaringSwitch",
                data = data,
                clearData = clearData
            )
        } else {
            CommonLogUtil.d("setTrendWaringSwitch firmware VersionIn is old:" + getDeviceInfo()?.deviceVersionInfo?.firmwareVersionInfo)
        }
    }

    /**
     * 同步数据时上传手表佩戴状态
     */
    override fun uploadWarnStatus(
        parse: CommBusinessDataParse<WearingSwitchBean>?,
        callBack: UploadCallBack
    ) {
        // Resets the shared counter before the chain starts. A null parse sends nothing, and the
        // callback is never called.
        mRetry = 0
        parse?.let {
            requestNetWork(it, false, 0, callBack)
        }

    }


    /**
     * 设置天气数据
     */
    override fun setWeather(data: String) {
        sendCommandAndData(
            cmdCode = "OperationCode_SetWeather",
            data = data
        )
    }

    /**
     * 停止找手机
     */
    override fun stopFindPhone() {
        sendCommandAndData(
            cmdCode = "OperationCode_StopFindPhone",
            data = ""
        )
    }

    /**
     * 停止找手表
     */
    override fun stopFindWatch() {
        sendCommandAndData(
            cmdCode = "OperationCode_StopFindWatch",
            data = ""
        )
    }

    /**
     *
     * 同步健康数据
     */
    override fun syncHealthRecords() {
        // Quick check without the lock, on the volatile flag. The second check inside the lock
        // ensures only one caller gets past it and sets the flag.
        if (isSynchronizedHealthData) {
            return
        }
        synchronized(syncHealthLock) {
            if (isSynchronizedHealthData) {
                return
            }
            isSynchronizedHealthData = true
        }
        //请求最新健康数据
        val paramNew = RequestHealthRecordsParamBean(true)
        val requestNewValue = GsonUtils.toJson(paramNew)
        //请求历史健康数据
        val paramHistory = RequestHealthRecordsParamBean(false)
        val requestHistoryValue = GsonUtils.toJson(paramHistory)
        // Eleven reads are posted to the UI thread, each delay measured from this call, so they
        // are spaced 0.4 to 0.6 seconds apart. Heart rate, blood oxygen, pressure, action and
        // sleep each get latest and history records. Moving records get only the latest.
        ThreadUtils.runOnUiThreadDelayed({
            getHeartRateHealthRecords(requestNewValue)
        }, 200)
        ThreadUtils.runOnUiThreadDelayed({
            getHeartRateHealthRecords(requestHistoryValue)
        }, 600)
        ThreadUtils.runOnUiThreadDelayed({
            getBloodOxygenHealthRecords(requestNewValue)
        }, 1000)
        ThreadUtils.runOnUiThreadDelayed({
            getBloodOxygenHealthRecords(requestHistoryValue)
        }, 1400)
        ThreadUtils.runOnUiThreadDelayed({
            getPressureHealthRecords(requestNewValue)
        }, 1800)
        ThreadUtils.runOnUiThreadDelayed({
            getPressureHealthRecords(requestHistoryValue)
        }, 2400)
        ThreadUtils.runOnUiThreadDelayed({
            // Moving records are requested only with the latest-records payload. There is no
            // history request for them.
            getMovingHealthRecords(requestNewValue)
        }, 3000)
        ThreadUtils.runOnUiThreadDelayed({
            getActionHealthRecords(requestNewValue)
        }, 3600)
        ThreadUtils.runOnUiThreadDelayed({
            getActionHealthRecords(requestHistoryValue)
        }, 4100)
        ThreadUtils.runOnUiThreadDelayed({
            getSleepHealthRecords(requestNewValue)
        }, 4500)
        ThreadUtils.runOnUiThreadDelayed({
            // The last read is posted 5 seconds after this call. All the posts run even if the
            // device disconnects in the meantime, since nothing cancels them.
            getSleepHealthRecords(requestHistoryValue)
        }, 5000)
    }
    /**
     * requestNetWork calls onSuccess on the first successful attempt, or onFailure after the third
     * failure.
     */
    interface UploadCallBack {
        fun onSuccess()
        fun onFailure()
    }

}
