/*
 * Turns decoded device replies into app-wide notifications. Each method that posts wraps the
 * payload it is given, unchanged, in a MessageEvent tagged with the code property of one
 * MessageEventCode constant, and passes it to EventBusUtil.sendEvent. The object keeps no state,
 * so methods may be called in any order and each post stands alone. Methods in the sleep region
 * mostly take Any, while most in the neck region take CommonDataEvent<*>. Receivers tell events
 * apart only by that code, so two methods posting the same code look identical to them.
 */
package com.landanex.device.module.conversiondata.business.device.event.util

import com.king.bluetooth.protocol.neck.rongyao.bean.HeartBean
import com.king.bluetooth.protocol.neck.util.CmdUtils
import com.landanex.common.bean.MessageEvent
import com.landanex.common.enums.MessageEventCode
import com.landanex.common.utils.EventBusUtil
import com.landanex.device.module.conversiondata.business.device.event.base.CommonDataEvent
import com.landanex.device.module.conversiondata.dataConversion.bean.BtMacInfoBean
import com.landanex.device.module.conversiondata.dataConversion.bean.BtStatusInfoBean
import com.landanex.device.module.conversiondata.dataConversion.bean.DeviceRunLogInfoBean
import com.landanex.device.module.conversiondata.dataConversion.bean.OfflineDataBean
import com.landanex.device.module.conversiondata.dataConversion.bean.OfflineDataSummary
import com.landanex.device.module.conversiondata.dataConversion.bean.ResultOfflineDataParameter
import com.landanex.device.module.conversiondata.dataConversion.bean.WearingSwitchBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.BaseBusinessHeartBeat
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.ColdCompressLevelsBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.DeleteTechniqueBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.DeviceFunctionOnlineStatusBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.DeviceNameBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.HotCompressLevelsBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.MaintainPulseLevelBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.SetLevelCommonBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.SetModeIdCommonBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.SetStateCommonBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.SetTimeCommonBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.ShutDownCommonBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.SmartStrengthParam
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.TechniqueIdListBean
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.UpgradeTechniqueInfoBean
import com.landanex.device.module.conversiondata.dataConversion.bean.sleep.DeleteFileBean
import com.landanex.device.module.conversiondata.dataConversion.bean.sleep.DeviceAvailableFileSizeBean
import com.landanex.device.module.conversiondata.dataConversion.bean.sleep.DeviceFileListBean
import com.landanex.device.module.conversiondata.dataConversion.bean.sleep.MusicPlayIndexBean
import com.landanex.device.module.conversiondata.dataConversion.bean.sleep.MusicPlayLimitStateBean
import com.landanex.device.module.conversiondata.dataConversion.bean.sleep.MusicPlayStateBean
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.QueryRemoteControlMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.UnbindRemoteControlMessage

/**
 *  业务类型 设备返回数据处理层--event事件
 */
object BusinessDeviceEventUtil {

    //region Sleep-Event

    /** 查询设备MAC地址 */
    fun postGetDeviceMacDataEvent(bean: Any) {
        // The bean is forwarded as is; a subscriber for EVENT_CODE_GET_DEVICE_MAC must cast it
        // itself, because the Any parameter lets any non-null object through.
        EventBusUtil.sendEvent(MessageEvent(MessageEventCode.EVENT_CODE_GET_DEVICE_MAC.code, bean))
    }

    /** 音乐控制操作状态通知 */
    fun postMusicOperationNotificationDataEvent(bean: Any) {
        // Music, other, camera and telephone results each get their own code, so a listener for
        // one control area never receives another area's results.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_MUSIC_OPERATION_NOTIFICATION.code,
                bean,
            )
        )
    }

    /** 其他操作状态通知 */
    fun postOtherOperationNotificationDataEvent(bean: Any) {
        // Catch-all code for operation results that are not posted through the music, camera or
        // telephone methods beside it.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_OTHER_OPERATION_NOTIFICATION.code,
                bean,
            )
        )
    }

    /** 相机控制操作状态通知 */
    fun postCameraOperationNotificationDataEvent(bean: Any) {
        // The constant here is EVENT_CODE_CAMERA_OPERATION, without the NOTIFICATION suffix that
        // the neighbouring codes carry; subscribers must register for exactly this constant.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_CAMERA_OPERATION.code,
                bean,
            )
        )
    }

    /** 电话控制操作状态通知 */
    fun postTelephoneOperationNotificationDataEvent(bean: Any) {
        // Nothing here checks the payload type, so the caller and the subscriber must agree on
        // what the bean is.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_TELEPHONE_OPERATION_NOTIFICATION.code,
                bean,
            )
        )
    }

    /** 停止寻找手机状态通知 */
    fun postStopFindPhoneDataEvent(bean: Any) {
        // Stopping the phone search has its own code, separate from EVENT_CODE_STOP_FIND_WATCH,
        // which postStopFindWatchDataEvent sends further down.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_STOP_FIND_PHONE.code,
                bean,
            )
        )
    }

    /** 设备电量查询 */
    fun postGetBatteryInfoDataEvent(bean: Any) {
        // Kotlin callers cannot pass null because the parameter is the non-null Any, but any
        // object type compiles.
        EventBusUtil.sendEvent(MessageEvent(MessageEventCode.EVENT_CODE_GET_BATTERY_INFO.code, bean))
    }

    /** 获取手表的版本信息 */
    fun postGetVersionInfoDataEvent(bean: Any) {
        // MessageEvent carries the enum's code property, not the enum constant, so a subscriber
        // must compare against that same code value.
        EventBusUtil.sendEvent(
            MessageEvent(MessageEventCode.EVENT_CODE_GET_VERSION_INFO.code, bean)
        )
    }

    /** OTA升级 */
    fun postGetOtaUpgradeDataEvent(bean: Any) {
        // Every OTA upgrade payload goes out under this single code; a subscriber that needs to
        // tell upgrade stages apart must do so from the payload.
        EventBusUtil.sendEvent(
            MessageEvent(MessageEventCode.EVENT_CODE_OTA_UPGRADE.code, bean)
        )
    }

    /** 设置手表的绑定状态 */
    fun postSetBindDeviceDataEvent(bean: Any) {
        // Bind, unbind and cancel-bind results use three separate codes, so a listener waiting for
        // a bind result is not woken by an unbind reply.
        EventBusUtil.sendEvent(MessageEvent(MessageEventCode.EVENT_CODE_SET_BIND.code, bean))
    }

    /** 设置手表的解绑状态 */
    fun postSetUnBindDeviceDataEvent(bean: Any) {
        // Same shape as the bind post; only the code differs.
        EventBusUtil.sendEvent(MessageEvent(MessageEventCode.EVENT_CODE_SET_UNBIND.code, bean))
    }

    /** 设置手表的取消绑定状态 */
    fun postSetCancelBindDataEvent(bean: Any) {
        // Kept apart from EVENT_CODE_SET_UNBIND, so cancel-bind and unbind subscribers each see
        // only their own result.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_SET_CANCEL_BIND.code,
                bean,
            )
        )
    }


    /** 获取手表绑定请求 */
    fun postGetBindRequestDataEvent(bean: Any) {
        // A bind request arriving from the watch; the bind-state query reply goes out separately
        // through postGetBindStateDataEvent.
        EventBusUtil.sendEvent(
            MessageEvent(MessageEventCode.EVENT_CODE_GET_BIND_REQUEST.code, bean)
        )
    }

    /** 查询手表绑定状态 */
    fun postGetBindStateDataEvent(bean: Any) {
        // The bean's structure is set by the caller; this method never reads it.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_GET_BIND_STATE.code,
                bean,
            )
        )
    }

    /** 查询设备SN */
    fun postGetDeviceSnDataEvent(bean: Any) {
        // Serial number reply under EVENT_CODE_GET_DEVICE_SN.
        EventBusUtil.sendEvent(MessageEvent(MessageEventCode.EVENT_CODE_GET_DEVICE_SN.code, bean))
    }

    /** 查询手表睡眠目标信息 */
    fun postGetSleepTargetDataEvent(bean: Any) {
        // Get and set of the sleep target post under different codes, so a reader of the current
        // target does not take a set acknowledgement for the stored value.
        EventBusUtil.sendEvent(MessageEvent(MessageEventCode.EVENT_CODE_GET_SLEEP_TARGET.code, bean))
    }

    /**
     * 设置手表睡眠目标信息
     */
    fun postSetSleepTargetDataEvent(bean: Any) {
        // Acknowledgement of a sleep target write, paired with the get above.
        EventBusUtil.sendEvent(MessageEvent(MessageEventCode.EVENT_CODE_SET_SLEEP_TARGET.code, bean))
    }

    /**
     * 获取设备静态信息
     */
    fun postGetDeviceStaticInfoDataEvent(bean: Any) {
        // Static device information reply, posted under EVENT_CODE_GET_DEVICE_STATIC_INFO.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_GET_DEVICE_STATIC_INFO.code,
                bean,
            )
        )
    }

    /** 查询运动目标信息 */
    fun postGetSportTargetDataEvent(bean: Any) {
        // Sport target read reply; its write counterpart follows after the upload-success post.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_GET_SPORT_TARGET.code,
                bean,
            )
        )
    }

    /** 分享出去健康行为上传成功了 */
    fun postHealthyActionUploadSuccessDataEvent(bean: Any) {
        // Sits between the sport-target get and set methods but has its own code,
        // EVENT_CODE_HEALTHY_ACTION_UPLOAD_SUCCESS.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_HEALTHY_ACTION_UPLOAD_SUCCESS.code,
                bean,
            )
        )
    }

    /**
     * 设置运动目标信息
     */
    fun postSetSportTargetDataEvent(bean: Any) {
        // Sport target write reply, paired with postGetSportTargetDataEvent.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_SET_SPORT_TARGET.code,
                bean,
            )
        )
    }

    /** 查询手表个人信息 */
    fun postGetPersonInfoDataEvent(bean: Any) {
        // Person info read and write use separate codes, so each subscriber sees only one
        // direction.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_GET_PERSON_INFO.code,
                bean,
            )
        )
    }

    /**
     * 设置手表个人信息
     */
    fun postSetPersonInfoDataEvent(bean: Any) {
        // Write acknowledgement for personal info.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_SET_PERSON_INFO.code,
                bean,
            )
        )
    }

    /** 查询手表单位信息 */
    fun postGetUnitInfoDataEvent(bean: Any) {
        // Unit settings read reply.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_GET_UNIT_INFO.code,
                bean,
            )
        )
    }

    /** 设备参数信息 */
    fun postGetDeviceParamsInfoEvent(bean: Any) {
        // This method name drops the Data suffix the others carry; the code it posts is
        // EVENT_CODE_DEVICE_PARAMS_INFO.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_DEVICE_PARAMS_INFO.code,
                bean,
            )
        )
    }

    /** 设置天气信息 */
    fun postSetWeatherDataEvent(bean: Any) {
        // Weather write reply; no matching get method exists in this object.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_SET_WEATHER.code,
                bean,
            )
        )
    }

    /** 查询药物提醒 */
    fun postGetMedicationReminderDataEvent(bean: Any) {
        // Reminder settings come in get/set pairs from here to the sedentary reminder, each pair
        // using two distinct codes.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_GET_MEDICATION_REMINDER.code,
                bean,
            )
        )
    }

    /** 设置药物提醒 */
    fun postSetMedicationReminderDataEvent(bean: Any) {
        // Medication reminder write reply.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_SET_MEDICATION_REMINDER.code,
                bean,
            )
        )
    }

    /** 查询单导心电测量提醒 */
    fun postGetEcgSingleLeadMeasureReminderDataEvent(bean: Any) {
        // Single-lead ECG reminder read reply.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_GET_ECG_SINGLE_LEAD_MEASURE_REMINDER.code,
                bean,
            )
        )
    }

    /** 设置单导心电测量提醒 */
    fun postSetEcgSingleLeadMeasureReminderDataEvent(bean: Any) {
        // Single-lead ECG reminder write reply.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_SET_ECG_SINGLE_LEAD_MEASURE_REMINDER.code,
                bean,
            )
        )
    }

    /** 查询喝水提醒 */
    fun postGetDrinkWaterReminderDataEvent(bean: Any) {
        // Drink-water reminder read reply.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_GET_DRINK_WATER_REMINDER.code,
                bean,
            )
        )
    }

    /** 设置喝水提醒 */
    fun postSetDrinkWaterReminderDataEvent(bean: Any) {
        // Drink-water reminder write reply.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_SET_DRINK_WATER_REMINDER.code,
                bean,
            )
        )
    }

    /** 查询心率超出提醒 */
    fun postGetHeartRateEarlyWarningDataEvent(bean: Any) {
        // Heart-rate warning and heart-rate measurement reminders use different codes, so
        // threshold settings and measurement schedules reach different subscribers.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_GET_HEART_RATE_EARLY_WARNING.code,
                bean,
            )
        )
    }

    /** 设置心率超出提醒 */
    fun postSetHeartRateEarlyWarningDataEvent(bean: Any) {
        // Heart-rate warning write reply.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_SET_HEART_RATE_EARLY_WARNING.code,
                bean,
            )
        )
    }

    /** 查询心率测量提醒 */
    fun postGetHeartRateMeasureReminderDataEvent(bean: Any) {
        // Heart-rate measurement reminder read reply.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_GET_HEART_RATE_MEASURE_REMINDER.code,
                bean,
            )
        )
    }

    /** 设置心率测量提醒 */
    fun postSetHeartRateMeasureReminderDataEvent(bean: Any) {
        // Heart-rate measurement reminder write reply.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_SET_HEART_RATE_MEASURE_REMINDER.code,
                bean,
            )
        )
    }

    /** 查询血压超出提醒 */
    fun postGetBloodPressureEarlyWarningDataEvent(bean: Any) {
        // Blood pressure follows the same warning/measure split as heart rate.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_GET_BLOOD_PRESSURE_EARLY_WARNING.code,
                bean,
            )
        )
    }

    /** 设置血压超出提醒 */
    fun postSetBloodPressureEarlyWarningDataEvent(bean: Any) {
        // Blood pressure warning write reply.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_SET_BLOOD_PRESSURE_EARLY_WARNING.code,
                bean,
            )
        )
    }

    /** 查询血压测量提醒 */
    fun postGetBloodPressureMeasureReminderDataEvent(bean: Any) {
        // Blood pressure measurement reminder read reply.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_GET_BLOOD_PRESSURE_MEASURE_REMINDER.code,
                bean,
            )
        )
    }

    /** 设置血压测量提醒 */
    fun postSetBloodPressureMeasureReminderDataEvent(bean: Any) {
        // Blood pressure measurement reminder write reply; this is distinct from
        // EVENT_CODE_BLOOD_PRESS_WARING_SWITCH posted in the neck region.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_SET_BLOOD_PRESSURE_MEASURE_REMINDER.code,
                bean,
            )
        )
    }

    /** 查询血氧超出提醒 */
    fun postGetBloodOxygenEarlyWarningDataEvent(bean: Any) {
        // Blood oxygen follows the same warning/measure split.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_GET_BLOOD_OXYGEN_EARLY_WARNING.code,
                bean,
            )
        )
    }

    /** 设置血氧超出提醒 */
    fun postSetBloodOxygenEarlyWarningDataEvent(bean: Any) {
        // Blood oxygen warning write reply.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_SET_BLOOD_OXYGEN_EARLY_WARNING.code,
                bean,
            )
        )
    }

    /** 查询血氧测量提醒 */
    fun postGetBloodOxygenMeasureReminderDataEvent(bean: Any) {
        // Blood oxygen measurement reminder read reply.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_GET_BLOOD_OXYGEN_MEASURE_REMINDER.code,
                bean,
            )
        )
    }

    /** 设置血氧测量提醒 */
    fun postSetBloodOxygenMeasureReminderDataEvent(bean: Any) {
        // Blood oxygen measurement reminder write reply.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_SET_BLOOD_OXYGEN_MEASURE_REMINDER.code,
                bean,
            )
        )
    }

    /** 查询久坐提醒 */
    fun postGetSedentaryReminderDataEvent(bean: Any) {
        // Sedentary reminder read reply.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_GET_SEDENTARY_REMINDER.code,
                bean,
            )
        )
    }

    /** 设置久坐提醒 */
    fun postSetSedentaryReminderDataEvent(bean: Any) {
        // Sedentary reminder write reply.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_SET_SEDENTARY_REMINDER.code,
                bean,
            )
        )
    }


    /** 查询压力测量提醒 */
    fun postGetPressureMeasureReminderDataEvent(bean: Any) {
        // Read side of the pressure reminder; its write counterpart,
        // postSetPressureMeasureReminderDataEvent, comes after the two notification posts below.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_GET_PRESSURE_MEASURE_REMINDER.code,
                bean,
            )
        )
    }
    /** 上报对应运动状态，例如开始、暂停、结束运动等 */
    fun postSportStateChangeNotificationDataEvent(bean: Any) {
        // Sport state changes pushed by the device go out under one code, so start, pause and end
        // all reach the same subscribers and must be told apart from the payload.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_SPORT_STATE_CHANGE_NOTIFICATION.code,
                bean,
            )
        )
    }

    /**
     * 上报设备设置相关参数信息和上报状态
     */
    fun postSettingChangeNotificationDataEvent(bean: Any) {
        // Device-side setting changes are reported under EVENT_CODE_SETTING_CHANGE_NOTIFICATION,
        // apart from any specific set reply.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_SETTING_CHANGE_NOTIFICATION.code,
                bean,
            )
        )
    }


    /**
     * 设置压力测量提醒
     */
    fun postSetPressureMeasureReminderDataEvent(bean: Any) {
        // Write side of the pressure reminder read at postGetPressureMeasureReminderDataEvent.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_SET_PRESSURE_MEASURE_REMINDER.code,
                bean,
            )
        )
    }

    /**
     * 获取设备可用内存大小
     */
    fun postGetDeviceSizeDataEvent(bean: CommonDataEvent<*>) {
        // The CommonDataEvent<*> parameter narrows what compiles compared with Any, but the star
        // projection leaves the payload type unknown, so a receiver must check it before use.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_DEVICE_AVAILABLE_FILE_SIZE.code,
                bean,
            )
        )
    }

    /**
     * 获取设备文件列表
     */
    fun postGetDeviceFileListDataEvent(bean: CommonDataEvent<*>) {
        // File list reply under EVENT_CODE_DEVICE_FILE_LIST.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_DEVICE_FILE_LIST.code,
                bean,
            )
        )
    }

    /**
     * 删除设备音乐文件
     */
    fun postDeleteDeviceMusicDataEvent(bean: CommonDataEvent<*>) {
        // Music deletion posts the general EVENT_CODE_DEVICE_DELETE_FILE code rather than a
        // music-specific one, so any file-delete subscriber receives it.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_DEVICE_DELETE_FILE.code,
                bean,
            )
        )
    }

    /**
     * 下载文件结果
     */
    fun postDownloadFileEvent(bean: Any) {
        // Unlike the file-size and file-list posts, this takes Any, so any non-null result object
        // is accepted.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_DOWNLOAD_FILE.code,
                bean,
            )
        )
    }

    /**
     * 健康数据变化通知
     */
    fun postHealthDataChangeNotificationDataEvent(bean: Any) {
        // Device-side health data changes go to EVENT_CODE_HEALTH_DATA_CHANGE_NOTIFICATION.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_HEALTH_DATA_CHANGE_NOTIFICATION.code,
                bean,
            )
        )
    }

    /**
     * 设置时间
     */
    fun postSetWatchDataInfoDateEvent(bean: Any) {
        // Time write reply; the read reply below uses a separate code.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_SET_WATCH_DATE_INFO.code,
                bean,
            )
        )
    }


    /**
     * 获取时间
     */
    fun postGetWatchDataInfoDateEvent(bean: Any) {
        // Time read reply under EVENT_CODE_GET_WATCH_DATE_INFO.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_GET_WATCH_DATE_INFO.code,
                bean,
            )
        )
    }


    /**
     * 设置主题表盘
     */
    fun postSetDialDataEvent(bean: Any) {
        // Dial set, delete and list replies use three codes; install progress has a fourth, posted
        // by postInstallDialProgressDataEvent at the end.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_SET_DIAL.code,
                bean,
            )
        )
    }


    /**
     * 删除表盘
     */
    fun postDeleteDialDataEvent(bean: Any) {
        // Dial deletion reply.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_DELETE_DIAL.code,
                bean,
            )
        )
    }

    /**
     * 获取主题表盘
     */
    fun postGetDeviceDialDataEvent(bean: Any) {
        // Dial list reply under EVENT_CODE_GET_DEVICE_DIALS.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_GET_DEVICE_DIALS.code,
                bean,
            )
        )
    }

    /**
     * 获取设备佩戴方式
     */
    fun postGetWearingMethodDataEvent(bean: Any) {
        // Wearing method reply.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_GET_WEARING_METHOD.code,
                bean,
            )
        )
    }

    /**
     * 当前连接状态
     */
    fun postConnectionStatusDataEvent(bean: Any) {
        // The connection state is posted under EVENT_CODE_GET_CONNECT_STATUS, whether it comes
        // from a query or from a change.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_GET_CONNECT_STATUS.code,
                bean,
            )
        )
    }

    /**
     * 寻找手表
     */
    fun postFindWatchDataEvent(bean: Any) {
        // Find-watch and stop-find-watch use separate codes, so a screen can react to the start
        // and the stop independently.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_FIND_WATCH.code,
                bean,
            )
        )
    }

    /**
     * 停止寻找手表
     */
    fun postStopFindWatchDataEvent(bean: Any) {
        // Stop-find-watch result, distinct from EVENT_CODE_STOP_FIND_PHONE.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_STOP_FIND_WATCH.code,
                bean,
            )
        )
    }

    /** 设置语音是否开启 */
    fun postSetVoiceStateDataEvent(bean: CommonDataEvent<*>) {
        // Voice switch result; only CommonDataEvent payloads compile here.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_SET_VOICE_STATE.code,
                bean,
            )
        )
    }

    /**
     * 设置阻抗检测语音是否开启
     */

    fun postChangeImpedanceDetectionVoiceSwitchDataEvent(bean: Any) {
        // Posted under EVENT_CODE_CHANGE_IMPEDANCE_DETECTION_VOID_SWITCH, a code apart from
        // EVENT_CODE_SET_VOICE_STATE, and typed Any unlike the voice-state post above.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_CHANGE_IMPEDANCE_DETECTION_VOID_SWITCH.code,
                bean,
            )
        )
    }

    /** 设置震动是否开启 */
    fun postSetVibrateStateDataEvent(bean: CommonDataEvent<*>) {
        // EVENT_CODE_SET_VIBRATE_STATE is a different code from EVENT_CODE_SET_VIBRATE_LEVEL and
        // EVENT_CODE_SET_VIBRATE_MODE in the neck region.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_SET_VIBRATE_STATE.code,
                bean,
            )
        )
    }

    /**
     * Charging state changes go out under EVENT_CODE_CHARGING_STATE and must be wrapped in a
     * CommonDataEvent.
     */
    fun postChargingStateDataEvent(bean: CommonDataEvent<*>) {
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_CHARGING_STATE.code,
                bean,
            )
        )
    }

    /**
     * 获取设备远程控制
     */
    fun postGetRemoteControl(bean: CommonDataEvent<*>) {
        // Remote-control query and unbind results use separate codes.
        EventBusUtil.sendEvent(
            MessageEvent(MessageEventCode.EVENT_CODE_QUERY_REMOTE_CONTROL.code, bean)
        )
    }

    /**
     * 解绑远程控制
     */
    fun postUnbindRemoteControl(bean: CommonDataEvent<*>) {
        // Remote-control unbind result under EVENT_CODE_UNBIND_REMOTE_CONTROL.
        EventBusUtil.sendEvent(
            MessageEvent(MessageEventCode.EVENT_CODE_UNBIND_REMOTE_CONTROL.code, bean)
        )
    }

    /**
     *  公版设备震动状态
     */
    fun postChangeVibrationModeEvent(
        isSuccess: Boolean = false,
        mode: Int = 0,
        deviceId: String = "",
        code: CmdUtils.FailCode? = null,
        message: String = "",
    ) {
    }

    /**
     * 异常返回数据
     */
    fun postProtocolModuleCommonErrorEvent(beanEvent: CommonDataEvent<*>) {
        // Failures go out under EVENT_CODE_PROTOCOL_MODULE_COMMON_ERROR, not under the code of the
        // request that failed, so a subscriber waiting for a particular reply must also subscribe
        // to this code to learn of its failure.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_PROTOCOL_MODULE_COMMON_ERROR.code,
                beanEvent,
            )
        )
    }

    //endregion

    //region Neck-Event

    /**
     * 拉取离线数据
     */
    fun postMassageGetOffLineRecordsDataEvent(bean: CommonDataEvent<*>) {
        // Offline record pull, query and sync-result each have their own code, so subscribers can
        // follow each step separately.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_GET_OFF_LINE_RECORDS.code,
                bean,
            )
        )
    }

    /**
     * 查询离线数据
     */
    fun postMassageQueryOffLineRecordsDataEvent(bean: CommonDataEvent<*>) {
        // Offline record query reply.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_QUERY_OFF_LINE_RECORDS.code,
                bean,
            )
        )
    }

    /**
     * 设置离线数据处理结果
     */
    fun postMassageSyncOffLineResultDataEvent(bean: CommonDataEvent<*>) {
        // Sync-result acknowledgement for offline records.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_SYNC_OFF_LINE_RESULT.code,
                bean,
            )
        )
    }

    /**
     * 设置靠枕档位（气囊）
     */
    fun postSetAirBagLevelDataEvent(bean: CommonDataEvent<*>) {
        // Airbag level and airbag mode use separate codes.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_SET_AIRBAG_LEVEL.code,
                bean,
            )
        )
    }

    /**
     * 设置靠枕模式
     */
    fun postSetAirbagModeDataEvent(beanId: CommonDataEvent<*>) {
        // Although the parameter is named beanId, it is a whole CommonDataEvent and is forwarded
        // unchanged.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_SET_AIRBAG_MODE.code,
                beanId,
            )
        )
    }

    /**
     * 设置器灵档位（震动手法）
     */
    fun postSetVibrateLevelDataEvent(bean: CommonDataEvent<*>) {
        // Level, mode and run state for the vibrate function each post a distinct code.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_SET_VIBRATE_LEVEL.code,
                bean,
            )
        )
    }

    /**
     * 设置器灵模式
     */
    fun postSetVibrateModeDataEvent(beanId: CommonDataEvent<*>) {
        // Vibrate mode reply; beanId is again a full CommonDataEvent.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_SET_VIBRATE_MODE.code,
                beanId,
            )
        )
    }

    /**
     * 设置器灵运行状态
     */
    fun postSetVibrateRunStateDataEvent(bean: CommonDataEvent<*>) {
        // Vibrate run state reply under EVENT_CODE_SET_VIBRATE_RUN_STATE.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_SET_VIBRATE_RUN_STATE.code,
                bean,
            )
        )
    }

    /**
     * 设置热敷档位（热灸手法）
     */
    fun postSetHotCompressLevelsDataEvent(bean: CommonDataEvent<*>) {
        // Hot compress level reply.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_SET_HOT_COMPRESS_LEVELS.code,
                bean,
            )
        )
    }

    /**
     * 设置冷敷档位（冰敷手法）
     */
    fun postSetColdCompressLevelDataEvent(bean: CommonDataEvent<*>) {
        // Cold compress level reply under EVENT_CODE_SET_COLD_COMPRESS_LEVEL.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_SET_COLD_COMPRESS_LEVEL.code,
                bean,
            )
        )
    }

    /**
     * 设置冷敷档位（冰敷手法）（新版）
     */
    fun postSetColdCompressLevelDataEventNew(bean: CommonDataEvent<*>) {
        // Posts the same EVENT_CODE_SET_COLD_COMPRESS_LEVEL as postSetColdCompressLevelDataEvent,
        // so a subscriber receives both under one code and can tell them apart only by the
        // payload.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_SET_COLD_COMPRESS_LEVEL.code,
                bean,
            )
        )
    }

    /**
     * 设置气灵档位（气压手法）
     */
    fun postSetLampLevelDataEvent(bean: CommonDataEvent<*>) {
        // Lamp level reply under EVENT_CODE_SET_LAMP_LEVEL.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_SET_LAMP_LEVEL.code,
                bean,
            )
        )
    }

    /**
     * 设置保脉档位（脉冲手法）
     */
    fun postSetMaintainPulseLevelDataEvent(bean: CommonDataEvent<*>) {
        // EVENT_CODE_SET_MAINTAIN_PULSE_LEVEL is separate from EVENT_CODE_SET_PULSE_LEVEL posted
        // by postSetPulseLevelDataEvent.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_SET_MAINTAIN_PULSE_LEVEL.code,
                bean,
            )
        )
    }

    /**
     * 设置保脉模式
     */
    fun postSetPulseModeDataEvent(beanId: CommonDataEvent<*>) {
        // Pulse mode reply; beanId is a full CommonDataEvent.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_SET_PULSE_MODE.code,
                beanId,
            )
        )
    }

    /**
     * 设置colour模式
     */
    fun postSetUIStyleModeDataEvent(beanId: CommonDataEvent<*>) {
        // UI style mode reply under EVENT_CODE_SET_UI_STYLE_MODE.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_SET_UI_STYLE_MODE.code,
                beanId,
            )
        )
    }

    /**
     * 设置脉冲档位
     */
    fun postSetPulseLevelDataEvent(bean: CommonDataEvent<*>) {
        // Pulse level reply, distinct from the maintain-pulse level code.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_SET_PULSE_LEVEL.code,
                bean,
            )
        )
    }

    /**
     * 通用（应答/手法）设置
     */
    fun postSofaCommonResponseDataEvent(bean: CommonDataEvent<*>) {
        // Shared code for generic acknowledgements; subscribers must read the payload to know
        // which setting it answers.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_SOFA_COMMON_RESPONSE_DATA.code,
                bean,
            )
        )
    }

    /**
     * 获取脖枕实时心跳信息
     */
    fun postSofaHeartBeatDataEvent(bean: CommonDataEvent<*>) {
        // EVENT_CODE_SOFA_HEART_BEAT is separate from EVENT_CODE_HEART_BEAT posted by
        // postHeartBeatDataEvent.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_SOFA_HEART_BEAT.code,
                bean,
            )
        )
    }

    /**
     * 设置手法功能的剩余运行时间
     */
    fun postSetFunctionTimeDataEvent(bean: CommonDataEvent<*>) {
        // Function remaining-time reply, distinct from EVENT_CODE_SET_CHIROPRACTIC_TIME posted by
        // postSetChiropracticTimeDataEvent.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_SET_FUNCTION_TIME.code,
                bean,
            )
        )
    }

    /**
     * 设备功能在线状态
     */
    fun postDeviceFunctionOnlineDataEvent(bean: CommonDataEvent<*>) {
        // Function online status under EVENT_CODE_DEVICE_FUNCTION_ONLINE_STATUS.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_DEVICE_FUNCTION_ONLINE_STATUS.code,
                bean,
            )
        )
    }

    /**
     * 推拿设备查询道具安装信息
     */
    fun postGetTechniqueInfoDataEvent(bean: CommonDataEvent<*>) {
        // Technique query, delete and install results post three separate codes.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_GET_TECHNIQUE_INFO.code,
                bean,
            )
        )
    }

    /**
     * 设备删除推拿道具
     */
    fun postDeleteTechniqueDataEvent(bean: CommonDataEvent<*>) {
        // Technique deletion result.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_DELETE_TECHNIQUE.code,
                bean,
            )
        )
    }

    /**
     * 设备推拿道具更新结果
     */
    fun postInstallTechniqueDataEvent(bean: CommonDataEvent<*>) {
        // Technique install result under EVENT_CODE_INSTALL_TECHNIQUE.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_INSTALL_TECHNIQUE.code,
                bean,
            )
        )
    }

    /**
     * 消息通知设置返回
     */
    fun postSetNotificationByMessageDataEvent(bean: Any) {
        // One of the few neck-region methods that take Any; its message and call variants have
        // separate codes.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_ANSWER_SET_NOTIFICATION_BY_MESSAGE.code,
                bean,
            )
        )
    }

    /**
     * 来电通知设置返回
     */
    fun postSetNotificationByCallDataEvent(bean: Any) {
        // Call notification setting reply under EVENT_CODE_ANSWER_SET_NOTIFICATION_BY_CALL.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_ANSWER_SET_NOTIFICATION_BY_CALL.code,
                bean,
            )
        )
    }

    /**
     * 智能力度大小
     */
    fun postMessageDeviceSmartStrengthDataEvent(bean: CommonDataEvent<*>) {
        // Smart strength reply.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_DEVICE_SMART_STRENGTH.code,
                bean,
            )
        )
    }

    /**
     * 查询蓝牙名称
     */
    fun postMessageGetBluetoothNameDataEvent(bean: CommonDataEvent<*>) {
        // The two Bluetooth name queries post different codes, so a subscriber for the plain name
        // does not receive the V2 result.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_GET_BLUETOOTH_NAME.code,
                bean,
            )
        )
    }

    /**
     * 查询蓝牙名称(Advertising)
     */
    fun postMessageGetBluetoothNameV2DataEvent(bean: CommonDataEvent<*>) {
        // V2 name result under EVENT_CODE_GET_BLUETOOTH_NAME_V2.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_GET_BLUETOOTH_NAME_V2.code,
                bean,
            )
        )
    }

    /**
     * 查询蓝牙状态（连接、广播状态）
     */
    fun postMessageQueryBtStatusDataEvent(bean: CommonDataEvent<*>) {
        // Connection and advertising status arrive together under one code.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_QUERY_BT_STATUS_INFO.code,
                bean,
            )
        )
    }

    /**
     * 查询蓝牙地址
     */
    fun postMessageQueryBtAddressDataEvent(bean: CommonDataEvent<*>) {
        // Bluetooth address reply.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_QUERY_BT_ADDRESS_INFO.code,
                bean,
            )
        )
    }

    /**
     * 查询蓝牙运行日志
     */
    fun postMessageQueryDeviceRunLogDataEvent(bean: CommonDataEvent<*>) {
        // Run log reply under EVENT_CODE_QUERY_DEVICE_RUN_LOG_INFO.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_QUERY_DEVICE_RUN_LOG_INFO.code,
                bean,
            )
        )
    }

    /**
     * 设置音量
     */
    fun postSetMediaVolumeLevelEvent(bean: CommonDataEvent<*>) {
        // Volume reply.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_SET_MEDIA_VOLUME_LEVEL.code,
                bean,
            )
        )
    }

    /**
     * 按摩超时提醒
     */
    fun postMassageTimeOutReminderDataEvent(bean: CommonDataEvent<*>) {
        // Timeout reminder under EVENT_CODE_MASSAGE_TIMEOUT_REMINDER.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_MASSAGE_TIMEOUT_REMINDER.code,
                bean,
            )
        )
    }

    /**
     * 播放状态
     */
    fun postSetMediaPlayStateEvent(bean: CommonDataEvent<*>) {
        // EVENT_CODE_SET_MEDIA_PLAY_STATE is separate from EVENT_CODE_SET_MUSIC_STATE posted just
        // below.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_SET_MEDIA_PLAY_STATE.code,
                bean,
            )
        )
    }

    /**
     * 查询设置音乐播放状态
     */
    fun postMessageSetMusicStateDataEvent(bean: CommonDataEvent<*>) {
        // Music state reply.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_SET_MUSIC_STATE.code,
                bean,
            )
        )
    }

    /**
     * 设置设置播放限制
     */
    fun postMessageSetMusicLimitDataEvent(bean: CommonDataEvent<*>) {
        // Play limit reply; the constant is spelled EVENT_CODE_SET_MUSIC_LIMIT_STATUE.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_SET_MUSIC_LIMIT_STATUE.code,
                bean,
            )
        )
    }


    /**
     * 设置音乐播放索引
     */
    fun postMessageSetMusicPlayIndexDataEvent(bean: CommonDataEvent<*>) {
        // Play index reply under EVENT_CODE_SET_MUSIC_INDEX.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_SET_MUSIC_INDEX.code,
                bean,
            )
        )
    }

    /** 设置关机语音模式 */
    fun postSetShutdownVoiceModeDataEvent(beanId: CommonDataEvent<*>) {
        // Shutdown voice mode and the shutdown command itself post separate codes.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_SET_SHUTDOWN_VOICE_MODE.code,
                beanId,
            )
        )
    }

    /** 关机指令 */
    fun postShutDownEvent(bean: CommonDataEvent<*>) {
        // Shutdown reply under EVENT_CODE_SHUT_DOWN.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_SHUT_DOWN.code,
                bean,
            )
        )
    }

    /** 修改按摩手法按摩剩余时间（app修改手法时间、设备端自动结束手法） */
    fun postSetChiropracticTimeDataEvent(bean: CommonDataEvent<*>) {
        // Both app-side changes and device-side automatic endings are posted under this one code,
        // per the doc comment, so the payload must tell them apart.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_SET_CHIROPRACTIC_TIME.code,
                bean,
            )
        )
    }


    /** 血压预警开关 */
    fun postBloodPressSwitchEvent(bean: CommonDataEvent<*>) {
        // The constant is spelled EVENT_CODE_BLOOD_PRESS_WARING_SWITCH.
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_BLOOD_PRESS_WARING_SWITCH.code,
                bean,
            )
        )
    }

    /**
     * The trend warning switch has its own code, EVENT_CODE_TREND_WARING_SWITCH, so it does not
     * reach blood pressure switch subscribers.
     */
    fun postTrendWaringSwitchEvent(bean: CommonDataEvent<*>) {
        EventBusUtil.sendEvent(
            MessageEvent(
                MessageEventCode.EVENT_CODE_TREND_WARING_SWITCH.code,
                bean,
            )
        )
    }

    /**
     * Posts under EVENT_CODE_HEART_BEAT, separate from the sofa heartbeat code.
     */
    fun postHeartBeatDataEvent(bean: CommonDataEvent<*>) {
        EventBusUtil.sendEvent(MessageEvent(MessageEventCode.EVENT_CODE_HEART_BEAT.code, bean))
    }

    /**
     * Takes Any; each progress update is posted as its own event, so subscribers receive one event
     * per call.
     */
    fun postInstallDialProgressDataEvent(bean: Any) {
        EventBusUtil.sendEvent(MessageEvent(MessageEventCode.EVENT_CODE_INSTALL_DIAL_PROGRESS.code, bean))
    }

    //endregion
}
