/*
 * Receives each decoded reply or notification from a wearable device and turns it into a typed
 * result for the rest of the app. Every handler gets the same seven arguments. When the raw
 * content is non-empty, it looks up the device control by id, takes that control's receive
 * transform and parses the content into the bean class the handler names. Most handlers then wrap
 * the result, success flag, code, ids and extra in a CommonDataEvent and post it through
 * BusinessDeviceEventUtil. The health-record handlers instead save records through
 * HealthyDataSyncAndUploadUtil and start an upload task keyed by user and device.
 * WearS7WatchFunctionDataUtil is shared state: some get handlers write parsed settings into it,
 * and several set handlers read from it when their reply has no content.
 */
package com.landanex.device.module.conversiondata.business.device.parser.wear.base

import android.text.TextUtils

import com.landanex.common.db.bean.HealthyDataQueryParams
import com.landanex.common.utils.CommonLogUtil
import com.landanex.common.utils.GsonUtils
import com.landanex.common.utils.StringUtils
import com.landanex.common.utils.UserInfoUtils
import com.landanex.device.module.conversiondata.business.device.business.inter.IBaseWearDeviceControl
import com.landanex.device.module.conversiondata.business.device.business.wear.base.BaseWearDeviceControl
import com.landanex.device.module.conversiondata.business.device.constants.WearConstants
import com.landanex.device.module.conversiondata.business.device.data.util.HealthyDataSyncAndUploadUtil
import com.landanex.device.module.conversiondata.business.device.event.base.CommonDataEvent
import com.landanex.device.module.conversiondata.business.device.event.util.BusinessDeviceEventUtil
import com.landanex.device.module.conversiondata.business.device.manager.DeviceBusinessManager
import com.landanex.device.module.conversiondata.business.device.parser.base.BaseBasicDataParse
import com.landanex.device.module.conversiondata.business.device.parser.inter.IBaseWearDataParse
import com.landanex.device.module.conversiondata.business.device.util.DeviceBusinessLog
import com.landanex.device.module.conversiondata.business.device.util.DeviceInnerLogUtil
import com.landanex.device.module.conversiondata.business.device.util.SleepDeviceControlUtil
import com.landanex.device.module.conversiondata.dataConversion.bean.AboutDeviceInfoBean
import com.landanex.device.module.conversiondata.dataConversion.bean.ActionRecordDataBean
import com.landanex.device.module.conversiondata.dataConversion.bean.AlarmClockParamBean
import com.landanex.device.module.conversiondata.dataConversion.bean.BindStateInfoBean
import com.landanex.device.module.conversiondata.dataConversion.bean.BloodOxygenEarlyWarningBean
import com.landanex.device.module.conversiondata.dataConversion.bean.BloodOxygenMeasureReminderBean
import com.landanex.device.module.conversiondata.dataConversion.bean.BloodOxygenRecordDataBean
import com.landanex.device.module.conversiondata.dataConversion.bean.BloodPressureEarlyWarningBean
import com.landanex.device.module.conversiondata.dataConversion.bean.BloodPressureMeasureReminderBean
import com.landanex.device.module.conversiondata.dataConversion.bean.CommBusinessDataParse
import com.landanex.device.module.conversiondata.dataConversion.bean.DeviceDateInfoBean
import com.landanex.device.module.conversiondata.dataConversion.bean.DeviceParamsBean
import com.landanex.device.module.conversiondata.dataConversion.bean.DeviceUnitInfoBean
import com.landanex.device.module.conversiondata.dataConversion.bean.DrinkWaterReminderBean
import com.landanex.device.module.conversiondata.dataConversion.bean.EcgSingleLeadMeasureReminderBean
import com.landanex.device.module.conversiondata.dataConversion.bean.GetDeviceLogParamBean
import com.landanex.device.module.conversiondata.dataConversion.bean.HealthDataChangeNotificationBean
import com.landanex.device.module.conversiondata.dataConversion.bean.HeartRateEarlyWarningBean
import com.landanex.device.module.conversiondata.dataConversion.bean.HeartRateMeasureReminderBean
import com.landanex.device.module.conversiondata.dataConversion.bean.HeartRateRecordDataBean
import com.landanex.device.module.conversiondata.dataConversion.bean.MusicOperationNotificationBean
import com.landanex.device.module.conversiondata.dataConversion.bean.NotificationByCall
import com.landanex.device.module.conversiondata.dataConversion.bean.NotificationByMessage
import com.landanex.device.module.conversiondata.dataConversion.bean.OtherOperationNotificationBean
import com.landanex.device.module.conversiondata.dataConversion.bean.PersonalInfoBean
import com.landanex.device.module.conversiondata.dataConversion.bean.PressureMeasureReminderBean
import com.landanex.device.module.conversiondata.dataConversion.bean.PressureRecordDataBean
import com.landanex.device.module.conversiondata.dataConversion.bean.RequestHealthRecordsParamBean
import com.landanex.device.module.conversiondata.dataConversion.bean.SedentaryReminderBean
import com.landanex.device.module.conversiondata.dataConversion.bean.SettingChangeNotificationBean
import com.landanex.device.module.conversiondata.dataConversion.bean.SleepRecordDataBean
import com.landanex.device.module.conversiondata.dataConversion.bean.SleepTargetParamBean
import com.landanex.device.module.conversiondata.dataConversion.bean.SportRecordDataBean
import com.landanex.device.module.conversiondata.dataConversion.bean.SportStateChangeNotificationBean
import com.landanex.device.module.conversiondata.dataConversion.bean.SportTargetBean
import com.landanex.device.module.conversiondata.dataConversion.bean.TelephoneOperationNotificationBean
import com.landanex.device.module.conversiondata.dataConversion.bean.WearingMethodBean
import com.landanex.device.module.conversiondata.dataConversion.bean.WearingRecordDataBean
import com.landanex.device.module.conversiondata.dataConversion.bean.WearingSwitchBean
import com.landanex.device.module.conversiondata.dataConversion.bean.WeatherInfoBean
import com.landanex.device.module.conversiondata.dataConversion.transform.business.receive.base.BaseBasicReceiveDataTransform
import com.landanex.device.module.conversiondata.dataConversion.transform.business.receive.wear.watch.ReceiveWatchDataTransform
import com.landanex.device.module.conversiondata.dataConversion.utils.WearS7WatchFunctionDataUtil

/**
 * Open base class for wearable parsers, with one override per device function. None of the
 * handlers returns a value, so all output is a side effect: posted events, saved records, cache
 * writes or device requests. Subclasses can replace single handlers. setUnBind is the only handler
 * here that also calls the BaseBasicDataParse version.
 */
open class BaseWearDataParse : BaseBasicDataParse(), IBaseWearDataParse {
    /**
     * Content is never parsed here, and the event carries a null payload with only the success
     * flag, code and ids. extra goes through Kotlin's nullable toString, so a null extra arrives
     * as the four-letter text null. The same holds for every event built in this class.
     */
    override fun findWatch(deviceId: String, moduleId: String, success: Boolean, code: Int, functionCode: String, content: String?, extra: String?) {
        BusinessDeviceEventUtil.postFindWatchDataEvent(
            CommonDataEvent<Any>(
                null,
                success,
                data_ = extra.toString(),
                code_ = code,
                deviceId_ = deviceId,
                moduleId_ = moduleId,
                functionCode_ = functionCode
            )
        )
    }

    /**
     * The lock is this parser instance's monitor, so two action-record replies handled by the same
     * parser run one at a time. The other handlers are not synchronized and can run at the same
     * time as this one.
     */
    @Synchronized
    override fun getActionHealthRecords(deviceId: String, moduleId: String, success: Boolean, code: Int, functionCode: String, content: String?, extra: String?) {
        var commBusinessDataParse: CommBusinessDataParse<*>? = null
        // With empty content the parse stays null and nothing is saved. Nothing is posted either,
        // because this handler never posts an event; its only output is saved records and upload
        // tasks.
        if (StringUtils.isNotEmpty(content)) {
            // The cast to ReceiveWatchDataTransform? lets a missing device or missing transform
            // through as null. It throws ClassCastException if the device's transform is some
            // other non-null type. Every handler that casts this way shares this precondition.
            commBusinessDataParse =
                ((DeviceBusinessManager.getDeviceById(deviceId)?.getReceiveDataTransform<Any>()) as ReceiveWatchDataTransform?)?.transformCommonReceiveData(
                    functionCode,
                    content!!,
                    ActionRecordDataBean::class.java
                )
        }
        // If the control is non-null but not a BaseWearDeviceControl, this cast throws. If the
        // control is missing, the method returns early and the batch is dropped. The concrete
        // control is needed for needHandleHealthData below.
        val baseWearDeviceControl = DeviceBusinessManager.getDeviceById(deviceId) as BaseWearDeviceControl? ?: return
        // Device info supplies the mac, id and name used both when saving records and in the
        // upload query. Without it the whole batch is discarded before any entry is looked at.
        val baseDevicePolymorphicBean = baseWearDeviceControl.getDeviceInfo() ?: return
        // The batch count gates the loop, but the loop walks dataList itself. A count of 0
        // therefore skips every entry, even if dataList is not empty.
        if (commBusinessDataParse != null && (commBusinessDataParse.data as ActionRecordDataBean).count > 0) {
            (commBusinessDataParse.data as ActionRecordDataBean).dataList.forEach {
                // An entry is used only if it has a summary, the summary utc is above zero and the
                // summary count is positive. For example, a summary with utc 0 is skipped whole,
                // including its nodes and its upload call.
                if (it.summary != null && it.summary.utc.toUInt() > 0.toUInt() && it.summary.count.toUShort() > 0u) {
                    // The summary utc is converted to Long and multiplied by 1000 before being
                    // passed to needHandleHealthData, so a utc of 1000 becomes 1000000. The
                    // product is computed in 64 bits.
                    val needHandleHealthData = baseWearDeviceControl.needHandleHealthData(it.summary.utc.toLong() * 1000)
                    DeviceBusinessLog.d("是否需要兜底健康数据: needHandleHealthData:$needHandleHealthData")
                    // When needHandleHealthData is true, neither the summary nor its nodes are
                    // written here. The upload task below is still started for this entry.
                    if (!needHandleHealthData) {
                        HealthyDataSyncAndUploadUtil.saveHealthyActionSummaryData(baseDevicePolymorphicBean, it.summary)
                    }
                    // Each node is filtered on its own: its utc must be above zero and print as at
                    // least ten decimal digits. So 999999999 (nine digits) is skipped, while
                    // 1000000000 passes.
                    it.nodeList.forEach { nodeInfo ->
                        if (nodeInfo.utc.toUInt() > 0u && nodeInfo.utc.toString().length >= 10) {
                            // The flag tested here was computed once per entry from the summary
                            // utc, not from each node's own utc. Either every node of an entry is
                            // skipped or every passing node is saved.
                            if (!needHandleHealthData) {
                                HealthyDataSyncAndUploadUtil.saveOrUpdateHealthyActionData(baseDevicePolymorphicBean, nodeInfo)
                            }
                        }
                    }

                    // This call sits inside the per-entry loop. A batch with three qualifying
                    // entries starts the action upload task three times with identical query
                    // parameters, and a batch with none starts it zero times. A missing device
                    // name is passed as an empty string.
                    HealthyDataSyncAndUploadUtil.startActionUploadDataTask(
                        HealthyDataQueryParams(
                            UserInfoUtils.get().userId,
                            baseDevicePolymorphicBean.deviceMac,
                            baseDevicePolymorphicBean.deviceId,
                            baseDevicePolymorphicBean.deviceName ?: "",
                            (""),
                        )
                    )
                }
            }
        }
    }

    /**
     * Parses the reply as AboutDeviceInfoBean and always posts, so subscribers also hear of
     * failures. With empty content, or with no device, the event carries a null parse but still
     * carries the success flag and code.
     */
    override fun getBindRequest(deviceId: String, moduleId: String, success: Boolean, code: Int, functionCode: String, content: String?, extra: String?) {
        var commBusinessDataParse: CommBusinessDataParse<*>? = null
        if (StringUtils.isNotEmpty(content)) {
            commBusinessDataParse =
                ((DeviceBusinessManager.getDeviceById(deviceId)?.getReceiveDataTransform<Any>()) as ReceiveWatchDataTransform?)?.transformCommonReceiveData(
                    functionCode,
                    content!!,
                    AboutDeviceInfoBean::class.java
                )
        }
        BusinessDeviceEventUtil.postGetBindRequestDataEvent(CommonDataEvent(commBusinessDataParse, success, data_ = extra.toString(), code_ = code, deviceId_ = deviceId, moduleId_ = moduleId, functionCode_ = functionCode))
    }

    /**
     * Same shape as getBindRequest, using BindStateInfoBean. The parsed bind state is only
     * forwarded and is not stored on the device control here.
     */
    override fun getBindState(deviceId: String, moduleId: String, success: Boolean, code: Int, functionCode: String, content: String?, extra: String?) {
        var parse: CommBusinessDataParse<*>? = null
        if (StringUtils.isNotEmpty(content)) {
            parse = ((DeviceBusinessManager.getDeviceById(deviceId)?.getReceiveDataTransform<Any>()) as ReceiveWatchDataTransform?)?.transformCommonReceiveData(
                functionCode,
                content!!,
                BindStateInfoBean::class.java
            )
        }
        BusinessDeviceEventUtil.postGetBindStateDataEvent(CommonDataEvent(parse, success, data_ = extra.toString(), code_ = code, deviceId_ = deviceId, moduleId_ = moduleId, functionCode_ = functionCode))
    }

    /**
     * Forwards the blood-oxygen warning setting read from the device. This handler does not fill
     * the bloodOxygenEarlyWarningData field that setBloodOxygenEarlyWarning falls back on.
     */
    override fun getBloodOxygenEarlyWarning(deviceId: String, moduleId: String, success: Boolean, code: Int, functionCode: String, content: String?, extra: String?) {
        var parse: CommBusinessDataParse<*>? = null
        if (StringUtils.isNotEmpty(content)) {
            parse = ((DeviceBusinessManager.getDeviceById(deviceId)?.getReceiveDataTransform<Any>()) as ReceiveWatchDataTransform?)
                ?.transformCommonReceiveData(functionCode, content!!, BloodOxygenEarlyWarningBean::class.java)
        }
        BusinessDeviceEventUtil.postGetBloodOxygenEarlyWarningDataEvent(CommonDataEvent(parse, success, data_ = extra.toString(), code_ = code, deviceId_ = deviceId, moduleId_ = moduleId, functionCode_ = functionCode))
    }

    /**
     * Unlike the action-record handler, this one is not synchronized and accepts any control that
     * has device info. The upload task starts on every call that passes the device-info check,
     * even for an empty or unparsable reply.
     */
    override fun getBloodOxygenHealthRecords(deviceId: String, moduleId: String, success: Boolean, code: Int, functionCode: String, content: String?, extra: String?) {
        var commBusinessDataParse: CommBusinessDataParse<*>? = null
        if (StringUtils.isNotEmpty(content)) {
            commBusinessDataParse =
                ((DeviceBusinessManager.getDeviceById(deviceId)?.getReceiveDataTransform<Any>()) as ReceiveWatchDataTransform?)?.transformCommonReceiveData(
                    functionCode,
                    content!!,
                    BloodOxygenRecordDataBean::class.java
                )
        }
        // Returning here skips both saving and uploading when the device is missing or has no
        // info.
        val baseDevicePolymorphicBean = DeviceBusinessManager.getDeviceById(deviceId)?.getDeviceInfo() ?: return

        if (commBusinessDataParse != null && (commBusinessDataParse.data as BloodOxygenRecordDataBean).count > 0) {
            (commBusinessDataParse.data as BloodOxygenRecordDataBean).dataList.forEach {
                // Only the summary count is checked. There is no utc test and no
                // needHandleHealthData bypass as in getActionHealthRecords.
                if (it.summary != null && it.summary.count.toUShort() > 0u) {

                    // The whole entry, summary plus detail, is handed over in one call rather than
                    // node by node.
                    HealthyDataSyncAndUploadUtil.saveHealthyBlood(baseDevicePolymorphicBean, it)
                }
            }
        }
        // The device is looked up a second time instead of reusing the info fetched above. If it
        // is removed in between, the records are saved but no upload starts.
        DeviceBusinessManager.getDeviceById(deviceId)?.getDeviceInfo()?.apply {
            HealthyDataSyncAndUploadUtil.startBloodUploadDataTask(
                HealthyDataQueryParams(
                    UserInfoUtils.get().userId,
                    this.deviceMac,
                    this.deviceId,
                    this.deviceName ?: "",
                    (""),
                )
            )
        }
    }

    /**
     * Forwards the blood-oxygen measuring reminder. This get handler does not write to
     * WearS7WatchFunctionDataUtil, although setBloodOxygenMeasureReminder reads
     * bloodOxygenMeasureReminderData from it.
     */
    override fun getBloodOxygenMeasureReminder(deviceId: String, moduleId: String, success: Boolean, code: Int, functionCode: String, content: String?, extra: String?) {
        var parse: CommBusinessDataParse<*>? = null
        if (StringUtils.isNotEmpty(content)) {
            parse = ((DeviceBusinessManager.getDeviceById(deviceId)?.getReceiveDataTransform<Any>()) as ReceiveWatchDataTransform?)?.transformCommonReceiveData(
                functionCode,
                content!!,
                BloodOxygenMeasureReminderBean::class.java
            )
        }
        BusinessDeviceEventUtil.postGetBloodOxygenMeasureReminderDataEvent(CommonDataEvent(parse, success, data_ = extra.toString(), code_ = code, deviceId_ = deviceId, moduleId_ = moduleId, functionCode_ = functionCode))
    }

    /**
     * Forwards the blood-pressure warning setting. There is no cache write, and the matching set
     * handler has no fallback either.
     */
    override fun getBloodPressureEarlyWarning(deviceId: String, moduleId: String, success: Boolean, code: Int, functionCode: String, content: String?, extra: String?) {
        var parse: CommBusinessDataParse<*>? = null
        if (StringUtils.isNotEmpty(content)) {
            parse = ((DeviceBusinessManager.getDeviceById(deviceId)?.getReceiveDataTransform<Any>()) as ReceiveWatchDataTransform?)?.transformCommonReceiveData(
                functionCode,
                content!!,
                BloodPressureEarlyWarningBean::class.java
            )
        }
        BusinessDeviceEventUtil.postGetBloodPressureEarlyWarningDataEvent(CommonDataEvent(parse, success, data_ = extra.toString(), code_ = code, deviceId_ = deviceId, moduleId_ = moduleId, functionCode_ = functionCode))
    }

    /**
     * Forwards the blood-pressure measuring reminder unchanged. Unparsable content and a missing
     * device both yield an event with a null parse.
     */
    override fun getBloodPressureMeasureReminder(deviceId: String, moduleId: String, success: Boolean, code: Int, functionCode: String, content: String?, extra: String?) {
        var parse: CommBusinessDataParse<*>? = null
        if (StringUtils.isNotEmpty(content)) {
            parse = ((DeviceBusinessManager.getDeviceById(deviceId)?.getReceiveDataTransform<Any>()) as ReceiveWatchDataTransform?)?.transformCommonReceiveData(
                functionCode,
                content!!,
                BloodPressureMeasureReminderBean::class.java
            )
        }
        BusinessDeviceEventUtil.postGetBloodPressureMeasureReminderDataEvent(CommonDataEvent(parse, success, data_ = extra.toString(), code_ = code, deviceId_ = deviceId, moduleId_ = moduleId, functionCode_ = functionCode))
    }

    /**
     * Parses the device date into DeviceDateInfoBean and posts it on the get-date event. setDate
     * parses its reply into the same bean but posts a separate event.
     */
    override fun getDateInfo(deviceId: String, moduleId: String, success: Boolean, code: Int, functionCode: String, content: String?, extra: String?) {
        var parse: CommBusinessDataParse<*>? = null
        if (StringUtils.isNotEmpty(content)) {
            parse = ((DeviceBusinessManager.getDeviceById(deviceId)?.getReceiveDataTransform<Any>()) as ReceiveWatchDataTransform?)?.transformCommonReceiveData(
                functionCode,
                content!!,
                DeviceDateInfoBean::class.java
            )
        }
        BusinessDeviceEventUtil.postGetWatchDataInfoDateEvent(CommonDataEvent(parse, success, data_ = extra.toString(), code_ = code, deviceId_ = deviceId, moduleId_ = moduleId, functionCode_ = functionCode))
    }

    /**
     * Stores a log chunk sent by the device instead of posting an event. No subscriber learns of
     * this reply, and the success flag, code and extra are not used.
     */
    override fun getDeviceLog(deviceId: String, moduleId: String, success: Boolean, code: Int, functionCode: String, content: String?, extra: String?) {
        var commBusinessDataParse: CommBusinessDataParse<*>? = null
        if (StringUtils.isNotEmpty(content)) {
            commBusinessDataParse =
                ((DeviceBusinessManager.getDeviceById(deviceId)?.getReceiveDataTransform<Any>()) as ReceiveWatchDataTransform?)?.transformCommonReceiveData(
                    functionCode,
                    content!!,
                    GetDeviceLogParamBean::class.java
                )
        }
        if (commBusinessDataParse != null) {
            // The mac is captured into a var inside let and then copied to a val. Kotlin cannot
            // smart-cast a captured var to non-null, and the val allows the null check below.
            var sn: String? = null
            DeviceBusinessManager.getDeviceById(deviceId)?.getDeviceInfo()?.let { sn = it.deviceMac}
            val mac = sn
            // Without device info there is no mac to file the log under, so the parsed log is
            // dropped without any message.
            if (mac != null) {
                DeviceInnerLogUtil.saveLog(commBusinessDataParse.data as GetDeviceLogParamBean, mac)
            }
        }
    }

    /**
     * This is the one handler that casts the transform to BaseBasicReceiveDataTransform instead of
     * ReceiveWatchDataTransform, so any transform of that base type is accepted.
     */
    override fun getDeviceParamsInfo(deviceId: String, moduleId: String, success: Boolean, code: Int, functionCode: String, content: String?, extra: String?) {
        var parse: CommBusinessDataParse<*>? = null
        if (StringUtils.isNotEmpty(content)) {
            parse = ((DeviceBusinessManager.getDeviceById(deviceId)?.getReceiveDataTransform<Any>()) as BaseBasicReceiveDataTransform?)?.transformCommonReceiveData(
                functionCode,
                content!!,
                DeviceParamsBean::class.java
            )
        }
        // The event is built first so its data can be read back for the device update. The same
        // object is posted at the end.
        val event = CommonDataEvent(parse, success, data_ = extra.toString(), code_ = code, deviceId_ = deviceId, moduleId_ = moduleId, functionCode_ = functionCode)
        val defaultData = event.data
        val baseDeviceInfo = DeviceBusinessManager.getDeviceById(deviceId)?.getDeviceInfo()
        // Serial and IMEI are copied onto the shared device info before the event is posted, so
        // anyone reacting to the event already sees the new values. A missing device or a null
        // parse leaves the stored values untouched.
        if (baseDeviceInfo != null && defaultData != null) {
            baseDeviceInfo.deviceSn = (defaultData.data as DeviceParamsBean).sn
            baseDeviceInfo.imei = (defaultData.data as DeviceParamsBean).imei
        }

        // Posted in every case, including when the parse is null and no device fields changed.
        BusinessDeviceEventUtil.postGetDeviceParamsInfoEvent(event)
    }

    /**
     * Saves wearing-state records and uploads them. Like the action-record handler, it requires a
     * BaseWearDeviceControl, and other non-null types throw on the cast. No per-entry summary
     * filter is applied.
     */
    override fun getDeviceWearStateList(deviceId: String, moduleId: String, success: Boolean, code: Int, functionCode: String, content: String?, extra: String?) {
        var commBusinessDataParse: CommBusinessDataParse<*>? = null
        if (StringUtils.isNotEmpty(content)) {
            commBusinessDataParse =
                ((DeviceBusinessManager.getDeviceById(deviceId)?.getReceiveDataTransform<Any>()) as ReceiveWatchDataTransform?)?.transformCommonReceiveData(
                    functionCode,
                    content!!,
                    WearingRecordDataBean::class.java
                )
        }
        val baseWearDeviceControl = DeviceBusinessManager.getDeviceById(deviceId) as BaseWearDeviceControl? ?: return
        val baseDevicePolymorphicBean = baseWearDeviceControl.getDeviceInfo() ?: return
        // Unlike the heart-rate, blood-oxygen, pressure, sleep and sport handlers, both saving and
        // the upload are inside this count check. An empty reply starts no upload.
        if (commBusinessDataParse != null && (commBusinessDataParse.data as WearingRecordDataBean).count > 0) {
            (commBusinessDataParse.data as WearingRecordDataBean).dataList.forEach {
                // Each entry's node list is saved in one call, with no summary, count or utc check
                // on the entry.
                HealthyDataSyncAndUploadUtil.saveHealthyWearingDataList(baseDevicePolymorphicBean, it.nodeList)
            }
            // Started once per batch, after every entry has been saved, and only when the batch
            // count was positive.
            HealthyDataSyncAndUploadUtil.startWearingStateRecordUploadTask(
                HealthyDataQueryParams(
                    UserInfoUtils.get().userId,
                    baseDevicePolymorphicBean.deviceMac,
                    baseDevicePolymorphicBean.deviceId,
                    baseDevicePolymorphicBean.deviceName ?: "",
                    (""),
                )
            )
        }
    }

    /**
     * Forwards the drink-water reminder. setDrinkWaterReminder falls back to
     * drinkWaterReminderData when its own reply is empty, but this handler does not fill that
     * field.
     */
    override fun getDrinkWaterReminder(deviceId: String, moduleId: String, success: Boolean, code: Int, functionCode: String, content: String?, extra: String?) {
        var parse: CommBusinessDataParse<*>? = null
        if (StringUtils.isNotEmpty(content)) {
            parse = ((DeviceBusinessManager.getDeviceById(deviceId)?.getReceiveDataTransform<Any>()) as ReceiveWatchDataTransform?)?.transformCommonReceiveData(
                functionCode,
                content!!,
                DrinkWaterReminderBean::class.java
            )
        }
        BusinessDeviceEventUtil.postGetDrinkWaterReminderDataEvent(CommonDataEvent(parse, success, data_ = extra.toString(), code_ = code, deviceId_ = deviceId, moduleId_ = moduleId, functionCode_ = functionCode))
    }

    /**
     * Forwards the single-lead ECG reminder setting. Neither this handler nor
     * setEcgSingleLeadMeasureReminder touches the cache.
     */
    override fun getEcgSingleLeadMeasureReminder(deviceId: String, moduleId: String, success: Boolean, code: Int, functionCode: String, content: String?, extra: String?) {
        var parse: CommBusinessDataParse<*>? = null
        if (StringUtils.isNotEmpty(content)) {
            parse = ((DeviceBusinessManager.getDeviceById(deviceId)?.getReceiveDataTransform<Any>()) as ReceiveWatchDataTransform?)?.transformCommonReceiveData(
                functionCode,
                content!!,
                EcgSingleLeadMeasureReminderBean::class.java
            )
        }
        BusinessDeviceEventUtil.postGetEcgSingleLeadMeasureReminderDataEvent(CommonDataEvent(parse, success, data_ = extra.toString(), code_ = code, deviceId_ = deviceId, moduleId_ = moduleId, functionCode_ = functionCode))
    }

    /**
     * Forwards the heart-rate warning setting. The set counterpart falls back to
     * heartRateEarlyWarningData, which is not written here.
     */
    override fun getHeartRateEarlyWarning(deviceId: String, moduleId: String, success: Boolean, code: Int, functionCode: String, content: String?, extra: String?) {
        var parse: CommBusinessDataParse<*>? = null
        if (StringUtils.isNotEmpty(content)) {
            parse = ((DeviceBusinessManager.getDeviceById(deviceId)?.getReceiveDataTransform<Any>()) as ReceiveWatchDataTransform?)?.transformCommonReceiveData(
                functionCode,
                content!!,
                HeartRateEarlyWarningBean::class.java
            )
        }
        BusinessDeviceEventUtil.postGetHeartRateEarlyWarningDataEvent(CommonDataEvent(parse, success, data_ = extra.toString(), code_ = code, deviceId_ = deviceId, moduleId_ = moduleId, functionCode_ = functionCode))
    }

    /**
     * Saves heart-rate records and starts the heart-rate upload. Any control with device info is
     * accepted; no control type is checked.
     */
    override fun getHeartRateHealthRecords(deviceId: String, moduleId: String, success: Boolean, code: Int, functionCode: String, content: String?, extra: String?) {
        var commBusinessDataParse: CommBusinessDataParse<*>? = null
        if (StringUtils.isNotEmpty(content)) {
            commBusinessDataParse =
                ((DeviceBusinessManager.getDeviceById(deviceId)?.getReceiveDataTransform<Any>()) as ReceiveWatchDataTransform?)?.transformCommonReceiveData(
                    functionCode,
                    content!!,
                    HeartRateRecordDataBean::class.java
                )
        }

        // The device is resolved after parsing. Without device info the method returns before
        // saving and before starting the upload.
        val baseDevicePolymorphicBean = DeviceBusinessManager.getDeviceById(deviceId)?.getDeviceInfo() ?: return
        if (commBusinessDataParse != null && (commBusinessDataParse.data as HeartRateRecordDataBean).count > 0) {
            (commBusinessDataParse.data as HeartRateRecordDataBean).dataList.forEach {
                // An entry needs a summary with a positive count. A missing summary or a count of
                // 0 skips only that entry, and the loop goes on.
                if (it.summary != null && it.summary.count.toUShort() > 0u) {
                    HealthyDataSyncAndUploadUtil.saveHealthyHeartRate(baseDevicePolymorphicBean, it)
                }
            }
        }
        // This is outside the count check, so it runs once per call even when nothing was saved.
        HealthyDataSyncAndUploadUtil.startHeartRateUploadDataTask(
            HealthyDataQueryParams(
                UserInfoUtils.get().userId,
                baseDevicePolymorphicBean.deviceMac,
                baseDevicePolymorphicBean.deviceId,
                baseDevicePolymorphicBean.deviceName ?: "",
                (""),
            )
        )
    }

    /**
     * Forwards the heart-rate measuring reminder. setHeartRateMeasureReminder may later fall back
     * to heartRateMeasureReminderData, which this handler leaves alone.
     */
    override fun getHeartRateMeasureReminder(deviceId: String, moduleId: String, success: Boolean, code: Int, functionCode: String, content: String?, extra: String?) {
        var parse: CommBusinessDataParse<*>? = null
        if (StringUtils.isNotEmpty(content)) {
            parse = ((DeviceBusinessManager.getDeviceById(deviceId)?.getReceiveDataTransform<Any>()) as ReceiveWatchDataTransform?)?.transformCommonReceiveData(
                functionCode,
                content!!,
                HeartRateMeasureReminderBean::class.java
            )
        }
        BusinessDeviceEventUtil.postGetHeartRateMeasureReminderDataEvent(CommonDataEvent(parse, success, data_ = extra.toString(), code_ = code, deviceId_ = deviceId, moduleId_ = moduleId, functionCode_ = functionCode))
    }

    /**
     * Medication reminders are parsed with AlarmClockParamBean, the same bean used for the set
     * reply.
     */
    override fun getMedicationReminder(deviceId: String, moduleId: String, success: Boolean, code: Int, functionCode: String, content: String?, extra: String?) {
        var parse: CommBusinessDataParse<*>? = null
        if (StringUtils.isNotEmpty(content)) {
            parse = ((DeviceBusinessManager.getDeviceById(deviceId)?.getReceiveDataTransform<Any>()) as ReceiveWatchDataTransform?)?.transformCommonReceiveData(
                functionCode,
                content!!,
                AlarmClockParamBean::class.java
            )
        }
        val event = CommonDataEvent(parse, success, data_ = extra.toString(), code_ = code, deviceId_ = deviceId, moduleId_ = moduleId, functionCode_ = functionCode)
        // The parse is handed to the cache before the event is posted. It is handed over even when
        // it is null because the content was empty. setMedicationReminder does not read this
        // cache.
        WearS7WatchFunctionDataUtil.get().setMedicationReminderData(parse)
        BusinessDeviceEventUtil.postGetMedicationReminderDataEvent(event)
    }

    /**
     * Saves sport records batch by batch and starts the sport upload after each reply.
     */
    override fun getMovingHealthRecords(deviceId: String, moduleId: String, success: Boolean, code: Int, functionCode: String, content: String?, extra: String?) {
        var commBusinessDataParse: CommBusinessDataParse<*>? = null
        if (StringUtils.isNotEmpty(content)) {
            commBusinessDataParse =
                ((DeviceBusinessManager.getDeviceById(deviceId)?.getReceiveDataTransform<Any>()) as ReceiveWatchDataTransform?)?.transformCommonReceiveData(
                    functionCode,
                    content!!,
                    SportRecordDataBean::class.java
                )
        }
        // This check comes before the follow-up request, so a reply for a device without info
        // neither requests more records nor saves anything.
        val baseDevicePolymorphicBean = DeviceBusinessManager.getDeviceById(deviceId)?.getDeviceInfo() ?: return
        if (commBusinessDataParse != null && (commBusinessDataParse.data as SportRecordDataBean).count > 0) {
            // Each non-empty sport batch asks the device for more records with
            // RequestHealthRecordsParamBean(true) before the current batch is saved. Requests
            // therefore keep going until a reply has count 0 or fails to parse. The lookup goes
            // through getDeviceById with a nullable cast, so no request is sent when that
            // returns null.
            val paramBean = GsonUtils.toJson(RequestHealthRecordsParamBean(true))
            (DeviceBusinessManager.getDeviceById(deviceId) as IBaseWearDeviceControl?)?.getMovingHealthRecords(paramBean)
            (commBusinessDataParse.data as SportRecordDataBean).dataList.forEach {
                // Within a batch, an entry needs a summary with a positive count. Skipped entries
                // do not affect the follow-up request, which has already been sent.
                if (it.summary != null && it.summary.count.toUShort() > 0u) {
                    HealthyDataSyncAndUploadUtil.saveHealthySportData(baseDevicePolymorphicBean, it)
                }
            }
        }

        // Runs for every reply, including the final one with count 0 that ends the request chain.
        // A chain of three non-empty replies and one empty reply starts the sport upload four
        // times.
        HealthyDataSyncAndUploadUtil.startSportUploadDataTask(
            HealthyDataQueryParams(
                UserInfoUtils.get().userId,
                baseDevicePolymorphicBean.deviceMac,
                baseDevicePolymorphicBean.deviceId,
                baseDevicePolymorphicBean.deviceName ?: "",
                (""),
            )
        )
    }

    /**
     * Reads the sport goal, caches it and posts it.
     */
    override fun getMovingTarget(deviceId: String, moduleId: String, success: Boolean, code: Int, functionCode: String, content: String?, extra: String?) {
        var parse: CommBusinessDataParse<*>? = null
        if (StringUtils.isNotEmpty(content)) {
            parse = ((DeviceBusinessManager.getDeviceById(deviceId)?.getReceiveDataTransform<Any>()) as ReceiveWatchDataTransform?)?.transformCommonReceiveData(
                functionCode,
                content!!,
                SportTargetBean::class.java
            )
        }
        val event = CommonDataEvent(parse, success, data_ = extra.toString(), code_ = code, deviceId_ = deviceId, moduleId_ = moduleId, functionCode_ = functionCode)
        // movingTargetGoalsData is what setMovingTarget posts when its reply has no content. A get
        // before a set therefore makes that fallback carry the last goal read. The cache is
        // written even when the parse is null.
        WearS7WatchFunctionDataUtil.get().setMovingTargetGoalsData(parse)
        BusinessDeviceEventUtil.postGetSportTargetDataEvent(event)
    }

    /**
     * Forwards the personal info held by the device as PersonalInfoBean, the same bean
     * setPersonInfo uses. Nothing is stored.
     */
    override fun getPersonInfo(deviceId: String, moduleId: String, success: Boolean, code: Int, functionCode: String, content: String?, extra: String?) {
        var parse: CommBusinessDataParse<*>? = null
        if (StringUtils.isNotEmpty(content)) {
            parse = ((DeviceBusinessManager.getDeviceById(deviceId)?.getReceiveDataTransform<Any>()) as ReceiveWatchDataTransform?)?.transformCommonReceiveData(
                functionCode,
                content!!,
                PersonalInfoBean::class.java
            )
        }
        BusinessDeviceEventUtil.postGetPersonInfoDataEvent(CommonDataEvent(parse, success, data_ = extra.toString(), code_ = code, deviceId_ = deviceId, moduleId_ = moduleId, functionCode_ = functionCode))
    }

    /**
     * Saves pressure records and starts the pressure upload. The control type is not checked; only
     * the control's device info is needed.
     */
    override fun getPressureHealthRecords(deviceId: String, moduleId: String, success: Boolean, code: Int, functionCode: String, content: String?, extra: String?) {
        var commBusinessDataParse: CommBusinessDataParse<*>? = null
        if (StringUtils.isNotEmpty(content)) {
            commBusinessDataParse =
                ((DeviceBusinessManager.getDeviceById(deviceId)?.getReceiveDataTransform<Any>()) as ReceiveWatchDataTransform?)?.transformCommonReceiveData(
                    functionCode,
                    content!!,
                    PressureRecordDataBean::class.java
                )
        }

        // The parentheses only group the elvis expression. A missing device or missing info
        // returns before any save or upload.
        val baseDevicePolymorphicBean = (DeviceBusinessManager.getDeviceById(deviceId)?.getDeviceInfo() ?: return)
        if (commBusinessDataParse != null && (commBusinessDataParse.data as PressureRecordDataBean).count > 0) {
            (commBusinessDataParse.data as PressureRecordDataBean).dataList.forEach {
                // Same entry rule as the heart-rate handler: a summary with a positive count, with
                // no utc check.
                if (it.summary != null && it.summary.count.toUShort() > 0u) {

                    HealthyDataSyncAndUploadUtil.saveHealthyPressure(baseDevicePolymorphicBean, it)
                }
            }
        }

        // Started on every call that passes the device-info check, however many records were
        // saved.
        HealthyDataSyncAndUploadUtil.startPressureUploadDataTask(
            HealthyDataQueryParams(
                UserInfoUtils.get().userId,
                baseDevicePolymorphicBean.deviceMac,
                baseDevicePolymorphicBean.deviceId,
                baseDevicePolymorphicBean.deviceName ?: "",
                (""),
            )
        )
    }

    /**
     * Forwards the pressure measuring reminder. The set handler falls back to
     * pressureMeasureReminderData, which is not written here.
     */
    override fun getPressureMeasureReminder(deviceId: String, moduleId: String, success: Boolean, code: Int, functionCode: String, content: String?, extra: String?) {
        var parse: CommBusinessDataParse<*>? = null
        if (StringUtils.isNotEmpty(content)) {
            parse = ((DeviceBusinessManager.getDeviceById(deviceId)?.getReceiveDataTransform<Any>()) as ReceiveWatchDataTransform?)?.transformCommonReceiveData(
                functionCode,
                content!!,
                PressureMeasureReminderBean::class.java
            )
        }
        BusinessDeviceEventUtil.postGetPressureMeasureReminderDataEvent(CommonDataEvent(parse, success, data_ = extra.toString(), code_ = code, deviceId_ = deviceId, moduleId_ = moduleId, functionCode_ = functionCode))
    }

    /**
     * Forwards the sedentary reminder. setSedentaryReminder reads sedentaryReminderData on an
     * empty reply, and this handler does not update it.
     */
    override fun getSedentaryReminder(deviceId: String, moduleId: String, success: Boolean, code: Int, functionCode: String, content: String?, extra: String?) {
        var parse: CommBusinessDataParse<*>? = null
        if (StringUtils.isNotEmpty(content)) {
            parse = ((DeviceBusinessManager.getDeviceById(deviceId)?.getReceiveDataTransform<Any>()) as ReceiveWatchDataTransform?)?.transformCommonReceiveData(
                functionCode,
                content!!,
                SedentaryReminderBean::class.java
            )
        }
        BusinessDeviceEventUtil.postGetSedentaryReminderDataEvent(CommonDataEvent(parse, success, data_ = extra.toString(), code_ = code, deviceId_ = deviceId, moduleId_ = moduleId, functionCode_ = functionCode))
    }

    /**
     * Saves sleep records, clears the control's health-records state and starts the sleep upload.
     */
    override fun getSleepHealthRecords(deviceId: String, moduleId: String, success: Boolean, code: Int, functionCode: String, content: String?, extra: String?) {
        var commBusinessDataParse: CommBusinessDataParse<*>? = null
        if (StringUtils.isNotEmpty(content)) {
            commBusinessDataParse =
                ((DeviceBusinessManager.getDeviceById(deviceId)?.getReceiveDataTransform<Any>()) as ReceiveWatchDataTransform?)?.transformCommonReceiveData(
                    functionCode,
                    content!!,
                    SleepRecordDataBean::class.java
                )
        }
        // The control may be any type here, with no cast. Only a BaseWearDeviceControl has its
        // health-records state cleared; other types still go on to save and upload.
        val baseWearDeviceControl = DeviceBusinessManager.getDeviceById(deviceId) ?: return
        if (baseWearDeviceControl is BaseWearDeviceControl) {
            // The flag is cleared before the device-info check. It is reset even when the method
            // then returns without saving, and it is reset on every sleep reply, empty or not.
            baseWearDeviceControl.setHealthRecordsState(false)
        }
        val baseDevicePolymorphicBean = baseWearDeviceControl.getDeviceInfo() ?: return
        if (commBusinessDataParse != null && (commBusinessDataParse.data as SleepRecordDataBean).count > 0) {
            (commBusinessDataParse.data as SleepRecordDataBean).dataList.forEach {
                // Entries need a summary with a positive count; others are skipped without ending
                // the loop.
                if (it.summary != null && it.summary.count.toUShort() > 0u) {
                    HealthyDataSyncAndUploadUtil.saveHealthySleepData(baseDevicePolymorphicBean, it)
                }
            }
        }
        // Started once per call, after any saves, whether or not the batch had records.
        HealthyDataSyncAndUploadUtil.startSleepUploadDataTask(
            HealthyDataQueryParams(
                UserInfoUtils.get().userId,
                baseDevicePolymorphicBean.deviceMac,
                baseDevicePolymorphicBean.deviceId,
                baseDevicePolymorphicBean.deviceName ?: "",
                (""),
            )
        )
    }

    /**
     * Reads the sleep goal, caches it and posts it.
     */
    override fun getSleepTarget(deviceId: String, moduleId: String, success: Boolean, code: Int, functionCode: String, content: String?, extra: String?) {
        var parse: CommBusinessDataParse<*>? = null
        if (StringUtils.isNotEmpty(content)) {
            parse = ((DeviceBusinessManager.getDeviceById(deviceId)?.getReceiveDataTransform<Any>()) as ReceiveWatchDataTransform?)?.transformCommonReceiveData(
                functionCode,
                content!!,
                SleepTargetParamBean::class.java
            )
        }
        val event = CommonDataEvent(parse, success, data_ = extra.toString(), code_ = code, deviceId_ = deviceId, moduleId_ = moduleId, functionCode_ = functionCode)
        // setSleepTarget does not read this cache back, unlike the moving-target pair. The write
        // happens before posting and also happens with a null parse.
        WearS7WatchFunctionDataUtil.get().setSleepTargetData(parse)
        BusinessDeviceEventUtil.postGetSleepTargetDataEvent(event)
    }

    /**
     * Forwards the unit settings as DeviceUnitInfoBean. Nothing is stored on the device or in the
     * cache.
     */
    override fun getUnitInfo(deviceId: String, moduleId: String, success: Boolean, code: Int, functionCode: String, content: String?, extra: String?) {
        var parse: CommBusinessDataParse<*>? = null
        if (StringUtils.isNotEmpty(content)) {
            parse = ((DeviceBusinessManager.getDeviceById(deviceId)?.getReceiveDataTransform<Any>()) as ReceiveWatchDataTransform?)?.transformCommonReceiveData(
                functionCode,
                content!!,
                DeviceUnitInfoBean::class.java
            )
        }
        BusinessDeviceEventUtil.postGetUnitInfoDataEvent(CommonDataEvent(parse, success, data_ = extra.toString(), code_ = code, deviceId_ = deviceId, moduleId_ = moduleId, functionCode_ = functionCode))
    }

    /**
     * Forwards the wearing method read from the device. An empty reply gives an event with a null
     * parse.
     */
    override fun getWearingMethod(deviceId: String, moduleId: String, success: Boolean, code: Int, functionCode: String, content: String?, extra: String?) {
        var parse: CommBusinessDataParse<*>? = null
        if (StringUtils.isNotEmpty(content)) {
            parse = ((DeviceBusinessManager.getDeviceById(deviceId)?.getReceiveDataTransform<Any>()) as ReceiveWatchDataTransform?)?.transformCommonReceiveData(
                functionCode,
                content!!,
                WearingMethodBean::class.java
            )
        }
        BusinessDeviceEventUtil.postGetWearingMethodDataEvent(CommonDataEvent(parse, success, data_ = extra.toString(), code_ = code, deviceId_ = deviceId, moduleId_ = moduleId, functionCode_ = functionCode))
    }

    /**
     * Notice sent by the device that health data changed. It is only forwarded; this handler
     * neither requests nor saves any records.
     */
    override fun healthDataChangeNotification(deviceId: String, moduleId: String, success: Boolean, code: Int, functionCode: String, content: String?, extra: String?) {
        var parse: CommBusinessDataParse<*>? = null
        if (StringUtils.isNotEmpty(content)) {
            parse = ((DeviceBusinessManager.getDeviceById(deviceId)?.getReceiveDataTransform<Any>()) as ReceiveWatchDataTransform?)?.transformCommonReceiveData(
                functionCode,
                content!!,
                HealthDataChangeNotificationBean::class.java
            )
        }
        BusinessDeviceEventUtil.postHealthDataChangeNotificationDataEvent(CommonDataEvent(parse, success, data_ = extra.toString(), code_ = code, deviceId_ = deviceId, moduleId_ = moduleId, functionCode_ = functionCode))
    }

    /**
     * Turns the device's music-control notification into an event. This class performs no music
     * action itself.
     */
    override fun musicOperationNotification(deviceId: String, moduleId: String, success: Boolean, code: Int, functionCode: String, content: String?, extra: String?) {
        var parse: CommBusinessDataParse<*>? = null
        if (StringUtils.isNotEmpty(content)) {
            parse = ((DeviceBusinessManager.getDeviceById(deviceId)?.getReceiveDataTransform<Any>()) as ReceiveWatchDataTransform?)?.transformCommonReceiveData(
                functionCode,
                content!!,
                MusicOperationNotificationBean::class.java
            )
        }
        BusinessDeviceEventUtil.postMusicOperationNotificationDataEvent(CommonDataEvent(parse, success, data_ = extra.toString(), code_ = code, deviceId_ = deviceId, moduleId_ = moduleId, functionCode_ = functionCode))
    }

    /**
     * Forwards other device-initiated operations as OtherOperationNotificationBean, with no local
     * side effect.
     */
    override fun otherOperationNotification(deviceId: String, moduleId: String, success: Boolean, code: Int, functionCode: String, content: String?, extra: String?) {
        var parse: CommBusinessDataParse<*>? = null
        if (StringUtils.isNotEmpty(content)) {
            parse = ((DeviceBusinessManager.getDeviceById(deviceId)?.getReceiveDataTransform<Any>()) as ReceiveWatchDataTransform?)?.transformCommonReceiveData(
                functionCode,
                content!!,
                OtherOperationNotificationBean::class.java
            )
        }
        BusinessDeviceEventUtil.postOtherOperationNotificationDataEvent(CommonDataEvent(parse, success, data_ = extra.toString(), code_ = code, deviceId_ = deviceId, moduleId_ = moduleId, functionCode_ = functionCode))
    }

    /**
     * Reply to writing the blood-oxygen warning. Content is parsed when present. When the reply is
     * empty, the event carries the cached bloodOxygenEarlyWarningData instead of the parse.
     */
    override fun setBloodOxygenEarlyWarning(deviceId: String, moduleId: String, success: Boolean, code: Int, functionCode: String, content: String?, extra: String?) {
        var parse: CommBusinessDataParse<*>? = null
        if (StringUtils.isNotEmpty(content)) {
            parse = ((DeviceBusinessManager.getDeviceById(deviceId)?.getReceiveDataTransform<Any>()) as ReceiveWatchDataTransform?)?.transformCommonReceiveData(
                functionCode,
                content!!,
                BloodOxygenEarlyWarningBean::class.java
            )
        } else {
            // This is whatever was last stored in the cache, not the device's answer.
            parse = WearS7WatchFunctionDataUtil.get().bloodOxygenEarlyWarningData
        }
        BusinessDeviceEventUtil.postSetBloodOxygenEarlyWarningDataEvent(CommonDataEvent(parse, success, data_ = extra.toString(), code_ = code, deviceId_ = deviceId, moduleId_ = moduleId, functionCode_ = functionCode))
    }

    /**
     * Reply to writing the blood-oxygen measuring reminder, with the same fallback rule as the
     * warning setter.
     */
    override fun setBloodOxygenMeasureReminder(deviceId: String, moduleId: String, success: Boolean, code: Int, functionCode: String, content: String?, extra: String?) {
        var parse: CommBusinessDataParse<*>? = null
        if (StringUtils.isNotEmpty(content)) {
            parse = ((DeviceBusinessManager.getDeviceById(deviceId)?.getReceiveDataTransform<Any>()) as ReceiveWatchDataTransform?)?.transformCommonReceiveData(
                functionCode,
                content!!,
                BloodOxygenMeasureReminderBean::class.java
            )
        } else {
            // On an empty reply, subscribers receive the cached reminder instead of a parse.
            parse = WearS7WatchFunctionDataUtil.get().bloodOxygenMeasureReminderData
        }

        BusinessDeviceEventUtil.postSetBloodOxygenMeasureReminderDataEvent(CommonDataEvent(parse, success, data_ = extra.toString(), code_ = code, deviceId_ = deviceId, moduleId_ = moduleId, functionCode_ = functionCode))
    }

    /**
     * No fallback here: an empty reply posts an event with a null parse, unlike the blood-oxygen
     * warning setter.
     */
    override fun setBloodPressureEarlyWarning(deviceId: String, moduleId: String, success: Boolean, code: Int, functionCode: String, content: String?, extra: String?) {
        var parse: CommBusinessDataParse<*>? = null
        if (StringUtils.isNotEmpty(content)) {
            parse = ((DeviceBusinessManager.getDeviceById(deviceId)?.getReceiveDataTransform<Any>()) as ReceiveWatchDataTransform?)?.transformCommonReceiveData(
                functionCode,
                content!!,
                BloodPressureEarlyWarningBean::class.java
            )
        }
        BusinessDeviceEventUtil.postSetBloodPressureEarlyWarningDataEvent(CommonDataEvent(parse, success, data_ = extra.toString(), code_ = code, deviceId_ = deviceId, moduleId_ = moduleId, functionCode_ = functionCode))
    }

    /**
     * Same as the blood-pressure warning setter: no cache fallback, so an empty reply yields a
     * null parse.
     */
    override fun setBloodPressureMeasureReminder(deviceId: String, moduleId: String, success: Boolean, code: Int, functionCode: String, content: String?, extra: String?) {
        var parse: CommBusinessDataParse<*>? = null
        if (StringUtils.isNotEmpty(content)) {
            parse = ((DeviceBusinessManager.getDeviceById(deviceId)?.getReceiveDataTransform<Any>()) as ReceiveWatchDataTransform?)?.transformCommonReceiveData(
                functionCode,
                content!!,
                BloodPressureMeasureReminderBean::class.java
            )
        }
        BusinessDeviceEventUtil.postSetBloodPressureMeasureReminderDataEvent(CommonDataEvent(parse, success, data_ = extra.toString(), code_ = code, deviceId_ = deviceId, moduleId_ = moduleId, functionCode_ = functionCode))
    }

    /**
     * Reply to setting the device date, parsed into the same bean as getDateInfo but posted on the
     * set-date event.
     */
    override fun setDate(deviceId: String, moduleId: String, success: Boolean, code: Int, functionCode: String, content: String?, extra: String?) {
        var parse: CommBusinessDataParse<*>? = null
        if (StringUtils.isNotEmpty(content)) {
            parse = ((DeviceBusinessManager.getDeviceById(deviceId)?.getReceiveDataTransform<Any>()) as ReceiveWatchDataTransform?)?.transformCommonReceiveData(
                functionCode,
                content!!,
                DeviceDateInfoBean::class.java
            )
        }
        BusinessDeviceEventUtil.postSetWatchDataInfoDateEvent(CommonDataEvent(parse, success, data_ = extra.toString(), code_ = code, deviceId_ = deviceId, moduleId_ = moduleId, functionCode_ = functionCode))
    }

    /**
     * Reply to writing the drink-water reminder. An empty reply falls back to the cached
     * drinkWaterReminderData.
     */
    override fun setDrinkWaterReminder(deviceId: String, moduleId: String, success: Boolean, code: Int, functionCode: String, content: String?, extra: String?) {
        var parse: CommBusinessDataParse<*>? = null
        if (StringUtils.isNotEmpty(content)) {
            parse = ((DeviceBusinessManager.getDeviceById(deviceId)?.getReceiveDataTransform<Any>()) as ReceiveWatchDataTransform?)?.transformCommonReceiveData(
                functionCode,
                content!!,
                DrinkWaterReminderBean::class.java
            )
        } else {
            // The cached value replaces the null parse, so the event is never empty for lack of
            // content.
            parse= WearS7WatchFunctionDataUtil.get().drinkWaterReminderData
        }
        BusinessDeviceEventUtil.postSetDrinkWaterReminderDataEvent(CommonDataEvent(parse, success, data_ = extra.toString(), code_ = code, deviceId_ = deviceId, moduleId_ = moduleId, functionCode_ = functionCode))
    }

    /**
     * ECG reminder setter without a fallback. A null parse is posted for an empty reply.
     */
    override fun setEcgSingleLeadMeasureReminder(deviceId: String, moduleId: String, success: Boolean, code: Int, functionCode: String, content: String?, extra: String?) {
        var parse: CommBusinessDataParse<*>? = null
        if (StringUtils.isNotEmpty(content)) {
            parse = ((DeviceBusinessManager.getDeviceById(deviceId)?.getReceiveDataTransform<Any>()) as ReceiveWatchDataTransform?)?.transformCommonReceiveData(
                functionCode,
                content!!,
                EcgSingleLeadMeasureReminderBean::class.java
            )
        }
        BusinessDeviceEventUtil.postSetEcgSingleLeadMeasureReminderDataEvent(CommonDataEvent(parse, success, data_ = extra.toString(), code_ = code, deviceId_ = deviceId, moduleId_ = moduleId, functionCode_ = functionCode))
    }

    /**
     * Heart-rate warning setter. Content is parsed when present, and the cache is used otherwise.
     */
    override fun setHeartRateEarlyWarning(deviceId: String, moduleId: String, success: Boolean, code: Int, functionCode: String, content: String?, extra: String?) {
        var parse: CommBusinessDataParse<*>? = null
        if (StringUtils.isNotEmpty(content)) {
            parse = ((DeviceBusinessManager.getDeviceById(deviceId)?.getReceiveDataTransform<Any>()) as ReceiveWatchDataTransform?)?.transformCommonReceiveData(
                functionCode,
                content!!,
                HeartRateEarlyWarningBean::class.java
            )
        } else {
            // Falls back to heartRateEarlyWarningData, which getHeartRateEarlyWarning does not
            // write.
            parse = WearS7WatchFunctionDataUtil.get().heartRateEarlyWarningData
        }
        BusinessDeviceEventUtil.postSetHeartRateEarlyWarningDataEvent(CommonDataEvent(parse, success, data_ = extra.toString(), code_ = code, deviceId_ = deviceId, moduleId_ = moduleId, functionCode_ = functionCode))
    }

    /**
     * Heart-rate measuring reminder setter with the same content-or-cache choice.
     */
    override fun setHeartRateMeasureReminder(deviceId: String, moduleId: String, success: Boolean, code: Int, functionCode: String, content: String?, extra: String?) {
        var parse: CommBusinessDataParse<*>? = null
        if (StringUtils.isNotEmpty(content)) {
            parse = ((DeviceBusinessManager.getDeviceById(deviceId)?.getReceiveDataTransform<Any>()) as ReceiveWatchDataTransform?)?.transformCommonReceiveData(
                functionCode,
                content!!,
                HeartRateMeasureReminderBean::class.java
            )
        } else {
            // On an empty reply the event carries heartRateMeasureReminderData.
            parse = WearS7WatchFunctionDataUtil.get().heartRateMeasureReminderData
        }
        BusinessDeviceEventUtil.postSetHeartRateMeasureReminderDataEvent(CommonDataEvent(parse, success, data_ = extra.toString(), code_ = code, deviceId_ = deviceId, moduleId_ = moduleId, functionCode_ = functionCode))
    }

    /**
     * No fallback, even though getMedicationReminder caches medication data. An empty reply posts
     * a null parse.
     */
    override fun setMedicationReminder(deviceId: String, moduleId: String, success: Boolean, code: Int, functionCode: String, content: String?, extra: String?) {
        var parse: CommBusinessDataParse<*>? = null
        if (StringUtils.isNotEmpty(content)) {
            parse = ((DeviceBusinessManager.getDeviceById(deviceId)?.getReceiveDataTransform<Any>()) as ReceiveWatchDataTransform?)?.transformCommonReceiveData(
                functionCode,
                content!!,
                AlarmClockParamBean::class.java
            )
        }
        BusinessDeviceEventUtil.postSetMedicationReminderDataEvent(CommonDataEvent(parse, success, data_ = extra.toString(), code_ = code, deviceId_ = deviceId, moduleId_ = moduleId, functionCode_ = functionCode))
    }

    /**
     * Sport goal setter. It is the one setter whose fallback is filled by the matching get handler
     * in this class.
     */
    override fun setMovingTarget(deviceId: String, moduleId: String, success: Boolean, code: Int, functionCode: String, content: String?, extra: String?) {
        var parse: CommBusinessDataParse<*>? = null
        if (StringUtils.isNotEmpty(content)) {
            parse = ((DeviceBusinessManager.getDeviceById(deviceId)?.getReceiveDataTransform<Any>()) as ReceiveWatchDataTransform?)?.transformCommonReceiveData(
                functionCode,
                content!!,
                SportTargetBean::class.java
            )
        } else {
            // Uses the goal last written by getMovingTarget, which may be from a read before the
            // current write.
            parse = WearS7WatchFunctionDataUtil.get().movingTargetGoalsData
        }
        BusinessDeviceEventUtil.postSetSportTargetDataEvent(CommonDataEvent(parse, success, data_ = extra.toString(), code_ = code, deviceId_ = deviceId, moduleId_ = moduleId, functionCode_ = functionCode))
    }

    /**
     * Reply to the call-notification setting, parsed as NotificationByCall. There is no fallback.
     */
    override fun setNotificationByCall(deviceId: String, moduleId: String, success: Boolean, code: Int, functionCode: String, content: String?, extra: String?) {
        var parse: CommBusinessDataParse<*>? = null
        if (StringUtils.isNotEmpty(content)) {
            parse = ((DeviceBusinessManager.getDeviceById(deviceId)?.getReceiveDataTransform<Any>()) as ReceiveWatchDataTransform?)?.transformCommonReceiveData(
                functionCode,
                content!!,
                NotificationByCall::class.java
            )
        }
        BusinessDeviceEventUtil.postSetNotificationByCallDataEvent(CommonDataEvent(parse, success, data_ = extra.toString(), code_ = code, deviceId_ = deviceId, moduleId_ = moduleId, functionCode_ = functionCode))
    }

    /**
     * Reply to the message-notification setting, parsed as NotificationByMessage. There is no
     * fallback.
     */
    override fun setNotificationByMessage(deviceId: String, moduleId: String, success: Boolean, code: Int, functionCode: String, content: String?, extra: String?) {
        var parse: CommBusinessDataParse<*>? = null
        if (StringUtils.isNotEmpty(content)) {
            parse = ((DeviceBusinessManager.getDeviceById(deviceId)?.getReceiveDataTransform<Any>()) as ReceiveWatchDataTransform?)?.transformCommonReceiveData(
                functionCode,
                content!!,
                NotificationByMessage::class.java
            )
        }
        BusinessDeviceEventUtil.postSetNotificationByMessageDataEvent(CommonDataEvent(parse, success, data_ = extra.toString(), code_ = code, deviceId_ = deviceId, moduleId_ = moduleId, functionCode_ = functionCode))
    }

    override fun setNotificationByMusic(deviceId: String, moduleId: String, success: Boolean, code: Int, functionCode: String, content: String?, extra: String?) {
    }

    /**
     * Reply to writing personal info. An empty reply posts a null parse.
     */
    override fun setPersonInfo(deviceId: String, moduleId: String, success: Boolean, code: Int, functionCode: String, content: String?, extra: String?) {
        var parse: CommBusinessDataParse<*>? = null
        if (StringUtils.isNotEmpty(content)) {
            parse = ((DeviceBusinessManager.getDeviceById(deviceId)?.getReceiveDataTransform<Any>()) as ReceiveWatchDataTransform?)?.transformCommonReceiveData(
                functionCode,
                content!!,
                PersonalInfoBean::class.java
            )
        }
        BusinessDeviceEventUtil.postSetPersonInfoDataEvent(CommonDataEvent(parse, success, data_ = extra.toString(), code_ = code, deviceId_ = deviceId, moduleId_ = moduleId, functionCode_ = functionCode))
    }

    /**
     * Pressure reminder setter with the content-or-cache choice.
     */
    override fun setPressureMeasureReminder(deviceId: String, moduleId: String, success: Boolean, code: Int, functionCode: String, content: String?, extra: String?) {
        var parse: CommBusinessDataParse<*>? = null
        if (StringUtils.isNotEmpty(content)) {
            parse = ((DeviceBusinessManager.getDeviceById(deviceId)?.getReceiveDataTransform<Any>()) as ReceiveWatchDataTransform?)?.transformCommonReceiveData(
                functionCode,
                content!!,
                PressureMeasureReminderBean::class.java
            )
        } else {
            // The cached pressureMeasureReminderData is posted when the reply has no content.
            parse = WearS7WatchFunctionDataUtil.get().pressureMeasureReminderData
        }
        BusinessDeviceEventUtil.postSetPressureMeasureReminderDataEvent(CommonDataEvent(parse, success, data_ = extra.toString(), code_ = code, deviceId_ = deviceId, moduleId_ = moduleId, functionCode_ = functionCode))
    }

    /**
     * Sedentary reminder setter with the content-or-cache choice.
     */
    override fun setSedentaryReminder(deviceId: String, moduleId: String, success: Boolean, code: Int, functionCode: String, content: String?, extra: String?) {
        var parse: CommBusinessDataParse<*>? = null
        if (StringUtils.isNotEmpty(content)) {
            parse = ((DeviceBusinessManager.getDeviceById(deviceId)?.getReceiveDataTransform<Any>()) as ReceiveWatchDataTransform?)?.transformCommonReceiveData(
                functionCode,
                content!!,
                SedentaryReminderBean::class.java
            )
        } else {
            // The cached sedentaryReminderData is posted when the reply has no content.
            parse = WearS7WatchFunctionDataUtil.get().sedentaryReminderData
        }
        BusinessDeviceEventUtil.postSetSedentaryReminderDataEvent(CommonDataEvent(parse, success, data_ = extra.toString(), code_ = code, deviceId_ = deviceId, moduleId_ = moduleId, functionCode_ = functionCode))
    }

    /**
     * Sleep goal setter. Unlike setMovingTarget, it does not fall back to the cached sleep target.
     */
    override fun setSleepTarget(deviceId: String, moduleId: String, success: Boolean, code: Int, functionCode: String, content: String?, extra: String?) {
        var parse: CommBusinessDataParse<*>? = null
        if (StringUtils.isNotEmpty(content)) {
            parse = ((DeviceBusinessManager.getDeviceById(deviceId)?.getReceiveDataTransform<Any>()) as ReceiveWatchDataTransform?)?.transformCommonReceiveData(
                functionCode,
                content!!,
                SleepTargetParamBean::class.java
            )
        }
        BusinessDeviceEventUtil.postSetSleepTargetDataEvent(CommonDataEvent(parse, success, data_ = extra.toString(), code_ = code, deviceId_ = deviceId, moduleId_ = moduleId, functionCode_ = functionCode))
    }

    /**
     * Handles the reply to setting the trend-warning switch. It posts the reply and then reports
     * the switch state through the control.
     */
    override fun setTrendWaringSwitch(deviceId: String, moduleId: String, success: Boolean, code: Int, functionCode: String, content: String?, extra: String?) {
        // Empty content returns before any event is posted, unlike the other setters, which post
        // even without content.
        if (StringUtils.isEmpty(content)) {
            return
        }
        var parse: CommBusinessDataParse<WearingSwitchBean>? = null
        // The control is looked up once and reused for parsing and for the upload below.
        val control = DeviceBusinessManager.getDeviceById(deviceId)
        if (control != null) {
            // Typed as CommBusinessDataParse<WearingSwitchBean> so it can be passed to
            // uploadWarnStatus and the callback. It stays null when the control is missing.
            parse = (control.getReceiveDataTransform<Any>() as ReceiveWatchDataTransform?)?.transformCommonReceiveData(
                functionCode,
                content!!,
                WearingSwitchBean::class.java
            )
        }
        // Logs the raw reply text, not the parsed object.
        CommonLogUtil.d("setTrendWaringSwitch data:" + content)
        val event = CommonDataEvent(parse, success, data_ = extra.toString(), code_ = code, deviceId_ = deviceId, moduleId_ = moduleId, functionCode_ = functionCode)
        // Posted before the upload starts, so subscribers see the device's reply however the
        // upload ends.
        BusinessDeviceEventUtil.postTrendWaringSwitchEvent(event)
        // Only controls implementing IBaseWearDeviceControl upload the status. The callback is
        // given the same parse, event and control, and the parse may be null.
        if (control is IBaseWearDeviceControl) {
            control.uploadWarnStatus(
                parse,
                TrendWaringSwitchCallback(parse, event, control)
            )
        }
    }

    /**
     * Clears bindSuccessUtc on the control before the shared unbind handling in BaseBasicDataParse
     * runs.
     */
    override fun setUnBind(deviceId: String, moduleId: String, success: Boolean, code: Int, functionCode: String, content: String?, extra: String?) {
        (DeviceBusinessManager.getDeviceById(deviceId) as BaseWearDeviceControl?)?.apply {
            // -1 is written whether or not the unbind succeeded. If a non-null control is not a
            // BaseWearDeviceControl, the cast throws and the super call is never reached.
            bindSuccessUtc = -1L
        }
        // The base handler receives the arguments unchanged, after the control's field has been
        // reset.
        super.setUnBind(deviceId, moduleId, success, code, functionCode, content, extra)
    }

    /**
     * Reply to pushing weather data. It is parsed as WeatherInfoBean and forwarded, and nothing is
     * cached.
     */
    override fun setWeather(deviceId: String, moduleId: String, success: Boolean, code: Int, functionCode: String, content: String?, extra: String?) {
        var parse: CommBusinessDataParse<*>? = null
        if (StringUtils.isNotEmpty(content)) {
            parse = ((DeviceBusinessManager.getDeviceById(deviceId)?.getReceiveDataTransform<Any>()) as ReceiveWatchDataTransform?)?.transformCommonReceiveData(
                functionCode,
                content!!,
                WeatherInfoBean::class.java
            )
        }
        BusinessDeviceEventUtil.postSetWeatherDataEvent(CommonDataEvent(parse, success, data_ = extra.toString(), code_ = code, deviceId_ = deviceId, moduleId_ = moduleId, functionCode_ = functionCode))
    }

    /**
     * Device notice that a setting changed on the device. It is forwarded only, and the cached
     * settings in WearS7WatchFunctionDataUtil are not updated here.
     */
    override fun settingChangeNotification(deviceId: String, moduleId: String, success: Boolean, code: Int, functionCode: String, content: String?, extra: String?) {
        var parse: CommBusinessDataParse<*>? = null
        if (StringUtils.isNotEmpty(content)) {
            parse = ((DeviceBusinessManager.getDeviceById(deviceId)?.getReceiveDataTransform<Any>()) as ReceiveWatchDataTransform?)?.transformCommonReceiveData(
                functionCode,
                content!!,
                SettingChangeNotificationBean::class.java
            )
        }
        BusinessDeviceEventUtil.postSettingChangeNotificationDataEvent(CommonDataEvent(parse, success, data_ = extra.toString(), code_ = code, deviceId_ = deviceId, moduleId_ = moduleId, functionCode_ = functionCode))
    }

    /**
     * Forwards a sport start, stop or similar state change sent by the device as
     * SportStateChangeNotificationBean.
     */
    override fun sportStateChangeNotification(deviceId: String, moduleId: String, success: Boolean, code: Int, functionCode: String, content: String?, extra: String?) {
        var parse: CommBusinessDataParse<*>? = null
        if (StringUtils.isNotEmpty(content)) {
            parse = ((DeviceBusinessManager.getDeviceById(deviceId)?.getReceiveDataTransform<Any>()) as ReceiveWatchDataTransform?)?.transformCommonReceiveData(
                functionCode,
                content!!,
                SportStateChangeNotificationBean::class.java
            )
        }
        BusinessDeviceEventUtil.postSportStateChangeNotificationDataEvent(CommonDataEvent(parse, success, data_ = extra.toString(), code_ = code, deviceId_ = deviceId, moduleId_ = moduleId, functionCode_ = functionCode))
    }

    /**
     * Like findWatch, this posts no payload and does not parse the content.
     */
    override fun stopFindPhone(deviceId: String, moduleId: String, success: Boolean, code: Int, functionCode: String, content: String?, extra: String?) {
        BusinessDeviceEventUtil.postStopFindPhoneDataEvent(
            CommonDataEvent<Any>(
                null,
                success,
                data_ = extra.toString(),
                code_ = code,
                deviceId_ = deviceId,
                moduleId_ = moduleId,
                functionCode_ = functionCode
            )
        )
    }

    /**
     * Posts the stop-find-watch event with a null payload. Only success, code and ids carry
     * information.
     */
    override fun stopFindWatch(deviceId: String, moduleId: String, success: Boolean, code: Int, functionCode: String, content: String?, extra: String?) {
        BusinessDeviceEventUtil.postStopFindWatchDataEvent(
            CommonDataEvent<Any>(
                null,
                success,
                data_ = extra.toString(),
                code_ = code,
                deviceId_ = deviceId,
                moduleId_ = moduleId,
                functionCode_ = functionCode
            )
        )
    }


    /**
     * Forwards a telephone action requested from the device as TelephoneOperationNotificationBean.
     */
    override fun telephoneOperationNotification(deviceId: String, moduleId: String, success: Boolean, code: Int, functionCode: String, content: String?, extra: String?) {
        var parse: CommBusinessDataParse<*>? = null
        if (StringUtils.isNotEmpty(content)) {
            parse = ((DeviceBusinessManager.getDeviceById(deviceId)?.getReceiveDataTransform<Any>()) as ReceiveWatchDataTransform?)?.transformCommonReceiveData(
                functionCode,
                content!!,
                TelephoneOperationNotificationBean::class.java
            )
        }
        BusinessDeviceEventUtil.postTelephoneOperationNotificationDataEvent(CommonDataEvent(parse, success, data_ = extra.toString(), code_ = code, deviceId_ = deviceId, moduleId_ = moduleId, functionCode_ = functionCode))
    }


    /**
     * Handles a change of the trend-warning switch sent by the device. Unlike
     * setTrendWaringSwitch, it posts and uploads only for firmware that passes a version test.
     */
    override fun trendWaringSwitchChanged(deviceId: String, moduleId: String, success: Boolean, code: Int, functionCode: String, content: String?, extra: String?) {
        // As in the setter, empty content returns with no event and no upload.
        if (StringUtils.isEmpty(content)) {
            return
        }
        var bean: CommBusinessDataParse<WearingSwitchBean>? = null
        val control = DeviceBusinessManager.getDeviceById(deviceId)
        if (control != null) {
            bean = (control.getReceiveDataTransform<Any>() as ReceiveWatchDataTransform?)?.transformCommonReceiveData(
                functionCode,
                content!!,
                WearingSwitchBean::class.java
            )
        }
        // Logs the parsed object, not the raw content as the setter does.
        CommonLogUtil.d("getTrendWaringSwitch bean:" + bean)
        // The event is built before the device-info check. If the info is missing, the method
        // returns and the event is never posted.
        val event = CommonDataEvent(bean, success, data_ = extra.toString(), code_ = code, deviceId_ = deviceId, moduleId_ = moduleId, functionCode_ = functionCode)
        // Looks the device up a second time for its version info, even though control was already
        // fetched above.
        val baseDevicePolymorphicBean = DeviceBusinessManager.getDeviceById(deviceId)?.getDeviceInfo() ?: return
        // Both conditions must hold: the firmware version string must be non-empty, and
        // versionCompare must return false against the S7 wearing-status constant with '.' as
        // separator. An empty or missing version goes to the else branch.
        if (!TextUtils.isEmpty(baseDevicePolymorphicBean.deviceVersionInfo?.firmwareVersionInfo)
            && !SleepDeviceControlUtil.versionCompare(
                baseDevicePolymorphicBean.deviceVersionInfo!!.firmwareVersionInfo!!,
                WearConstants.SKG_DEVICETYPE_S7_SUPPORT_SUPPORT_WEARING_STATUS_REPORTING_VERSION_CODE,
                "."
            )
        ) {
            // Posted on the blood-press switch event, not on the trend-warning event used by
            // setTrendWaringSwitch.
            BusinessDeviceEventUtil.postBloodPressSwitchEvent(event)
            // Same upload as the setter, but with TrendWaringSwitchChangedCallback. The parse
            // passed in may be null if no transform was available.
            if (control is IBaseWearDeviceControl) {
                control.uploadWarnStatus(
                    bean,
                    TrendWaringSwitchChangedCallback(bean, event, control)
                )
            }
        } else {
            // Logged and otherwise ignored: no event is posted and no upload is started. This also
            // happens when the version string is empty.
            CommonLogUtil.d(
                "trendWaringSwitchChanged firmware VersionIn is old:" +
                        baseDevicePolymorphicBean.deviceVersionInfo?.firmwareVersionInfo
            )
        }
    }

}
