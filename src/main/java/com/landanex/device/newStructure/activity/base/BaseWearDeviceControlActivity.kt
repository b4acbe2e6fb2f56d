/*
 * Connects an embedded H5 page to a wearable device control object, `mViewModel.mDeviceControl`.
 * Page requests arrive through `handleAppToH5Control` (reads) and `handleH5ToAppControl` (writes).
 * These either call the device control or answer at once from the switch flags kept by
 * `S7WearDeviceNotificationSwitchStatusUtil`. Device replies come back as `MessageEvent`s into
 * `receiveEvent`, which serializes them with `GsonUtils` and pushes them to the page through
 * `quickCallJs("appToH5", ...)`. The notification switch flags are shared state: `onStart`,
 * `onActivityResult` and the three refusal helpers rewrite them. Personal info is sent on first
 * load. Each `onStart` rechecks notification access and then asks for device params after 500 ms.
 */
package com.landanex.device.newStructure.activity.base

import android.content.Intent
import com.hjq.permissions.XXPermissions
import com.landanex.business.event.CallStateDataEvent
import com.landanex.business.event.MessageNotificationDataEvent
import com.landanex.business.utils.NotificationUtils
import com.landanex.business.utils.S7WearDeviceNotificationSwitchStatusUtil
import com.landanex.common.base.appContext
import com.landanex.common.bean.MessageEvent
import com.landanex.common.enums.MessageEventCode
import com.landanex.common.utils.DateUtils
import com.landanex.common.utils.GsonUtils
import com.landanex.common.utils.UserInfoUtils
import com.landanex.common.utils.activitymessenger.extraAct
import com.landanex.device.module.conversiondata.business.device.business.inter.IBaseWearDeviceControl
import com.landanex.device.module.conversiondata.business.device.event.base.CommonDataEvent
import com.landanex.device.module.conversiondata.dataConversion.bean.AlarmClockParamBean
import com.landanex.device.module.conversiondata.dataConversion.bean.BloodOxygenEarlyWarningBean
import com.landanex.device.module.conversiondata.dataConversion.bean.BloodOxygenMeasureReminderBean
import com.landanex.device.module.conversiondata.dataConversion.bean.BloodPressureMeasureReminderBean
import com.landanex.device.module.conversiondata.dataConversion.bean.CommBusinessDataParse
import com.landanex.device.module.conversiondata.dataConversion.bean.DeviceDateInfoBean
import com.landanex.device.module.conversiondata.dataConversion.bean.DeviceMacInfoBean
import com.landanex.device.module.conversiondata.dataConversion.bean.DeviceParamsBean
import com.landanex.device.module.conversiondata.dataConversion.bean.DeviceUnitInfoBean
import com.landanex.device.module.conversiondata.dataConversion.bean.DrinkWaterReminderBean
import com.landanex.device.module.conversiondata.dataConversion.bean.EcgSingleLeadMeasureReminderBean
import com.landanex.device.module.conversiondata.dataConversion.bean.FindWatchBean
import com.landanex.device.module.conversiondata.dataConversion.bean.HealthDataChangeNotificationBean
import com.landanex.device.module.conversiondata.dataConversion.bean.HeartRateEarlyWarningBean
import com.landanex.device.module.conversiondata.dataConversion.bean.HeartRateMeasureReminderBean
import com.landanex.device.module.conversiondata.dataConversion.bean.NotificationByCall
import com.landanex.device.module.conversiondata.dataConversion.bean.NotificationByMessage
import com.landanex.device.module.conversiondata.dataConversion.bean.OtherOperationNotificationBean
import com.landanex.device.module.conversiondata.dataConversion.bean.PersonalInfoBean
import com.landanex.device.module.conversiondata.dataConversion.bean.PressureMeasureReminderBean
import com.landanex.device.module.conversiondata.dataConversion.bean.SedentaryReminderBean
import com.landanex.device.module.conversiondata.dataConversion.bean.SettingChangeNotificationBean
import com.landanex.device.module.conversiondata.dataConversion.bean.SleepTargetParamBean
import com.landanex.device.module.conversiondata.dataConversion.bean.SportStateChangeNotificationBean
import com.landanex.device.module.conversiondata.dataConversion.bean.SportTargetBean
import com.landanex.device.module.conversiondata.dataConversion.bean.WeatherInfoBean
import com.landanex.device.module.conversiondata.dataConversion.bean.WearingMethodBean
import com.landanex.device.module.conversiondata.dataConversion.bean.VersionInfoBean
import com.landanex.device.module.conversiondata.dataConversion.enums.OtherOperationType
import com.landanex.device.module.conversiondata.dataConversion.utils.WearS7WatchFunctionDataUtil
import java.math.BigDecimal

/**
 * s7轻智能基类（可穿戴手表设备）
 */
abstract class BaseWearDeviceControlActivity<T : IBaseWearDeviceControl> :
    BaseDeviceControlWebActivity<T>() {


    /**
     * 蓝牙地址
     */
    var bleMac: String by extraAct("key_bluetooth_mac", "")


    /**
     * 初始化一些数据
     */
    private fun initData() {
        // Nothing is sent when user info is empty or when there is no device control, so the
        // device keeps whatever personal info it already had.
        if (!isEmptyUserInfo()) {
            mViewModel.mDeviceControl?.run {
                // Height and weight go through `BigDecimal` of their text form and are rounded
                // half up to whole numbers, so 172.5 becomes 173 and 65.4 becomes 65. `sex` maps 1
                // to 0 and any other value to 1. The birthday is read three times as `yyyy-MM-dd`,
                // so "1990-03-07" gives year 1990, month 3 and day 7. `toInt` throws if any
                // formatted piece is not numeric.
                val personalInfoBean = PersonalInfoBean(
                    height = BigDecimal(UserInfoUtils.get().height.toString()).setScale(
                        0,
                        BigDecimal.ROUND_HALF_UP
                    ).toInt(),
                    weight = BigDecimal(UserInfoUtils.get().weight.toString()).setScale(
                        0,
                        BigDecimal.ROUND_HALF_UP
                    ).toInt(),
                    sex = if (UserInfoUtils.get().sex == 1) 0 else 1,
                    birthdayYear = DateUtils.parseToString(UserInfoUtils.get().birthday, "yyyy-MM-dd", "yyyy").toInt(),
                    birthdayMonth = DateUtils.parseToString(UserInfoUtils.get().birthday, "yyyy-MM-dd", "MM").toInt(),
                    birthdayDay = DateUtils.parseToString(UserInfoUtils.get().birthday, "yyyy-MM-dd", "dd").toInt(),
                )
                // The bean is handed over as a JSON string, not as an object.
                setPersonInfo(strInfoList = GsonUtils.toJson(personalInfoBean))
            }
        }
    }

    //通知权限拒绝情况下的统一处理
    private fun noticePermissionsRefuse() {
        // The stored main switch is forced to 0 first. The page then gets a message shaped exactly
        // like the answer to `OperationCode_GetNotificationMainSwitch`, so it can reuse that
        // handler to show the toggle as off.
        S7WearDeviceNotificationSwitchStatusUtil.setNotificationSwitchState(this, 0)
        val res = HashMap<String, Any>().apply {
            put("isOpenNotification", 0);
        }
        val responseObj =
            CommBusinessDataParse("OperationCode_GetNotificationMainSwitch", res)
        getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(responseObj))
    }

    //短信权限拒绝情况下的统一处理
    private fun smsPermissionsRefuse() {
        // Unlike the main-switch helper, this writes no stored switch state. It only tells the
        // page, under the same key as the SMS getter, that SMS is off.
        val res = HashMap<String, Any>().apply {
            put("isOpenSms", 0);
        }
        val responseObj = CommBusinessDataParse("OperationCode_GetNotificationSmsSwitch", res)
        getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(responseObj))
    }

    //电话权限拒绝情况下的统一处理
    private fun telephonePermissionsRefuse() {
        // Like the SMS helper, this writes no stored state. It only reports `isOpenTelephone` 0
        // under the telephone getter's operation code.
        val res = HashMap<String, Any>().apply {
            put("isOpenTelephone", 0);
        }
        val responseObj =
            CommBusinessDataParse("OperationCode_GetNotificationTelephoneSwitch", res)
        getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(responseObj))
    }


    /**
     * Personal info is pushed to the device from this hook, so it goes out whenever the base class
     * signals that the first load is complete.
     */
    override fun firstLoadComplete() {
        //初始化一些数据
        initData()
    }



    /**
     * Device-backed reads only start a request here. Their answers arrive later as events in
     * `receiveEvent`. The notification switch reads answer the page at once from stored flags.
     * Codes not listed fall through to the base class.
     */
    override fun handleAppToH5Control(functionCode: String) {
        when (functionCode) {
            "OperationCode_GetSleepTarget" -> {
                // The answer comes back as `EVENT_CODE_GET_SLEEP_TARGET`, and only the first list
                // item is sent to the page.
                mViewModel.mDeviceControl?.getSleepTarget()
            }

            "OperationCode_GetMovingTarget" -> {
                // The reply event sends the bean as it is, not wrapped in `CommBusinessDataParse`.
                mViewModel.mDeviceControl?.getSportTarget()
            }
            "OperationCode_GetMedicationReminder" -> {
                // The answer comes back as `EVENT_CODE_GET_MEDICATION_REMINDER`, which forwards
                // the whole list under the event's own operation code.
                mViewModel.mDeviceControl?.getMedicationReminder()
            }

            "OperationCode_GetHeartRateMeasureReminder" -> {
                mViewModel.mDeviceControl?.getHeartRateMeasureReminder()
            }

            "OperationCode_GetHeartRateEarlyWarning" -> {
                mViewModel.mDeviceControl?.getHeartRateEarlyWarning()
            }

            "OperationCode_GetBloodOxygenMeasureReminder" -> {
                mViewModel.mDeviceControl?.getBloodOxygenMeasureReminder()
            }

            "OperationCode_GetBloodOxygenEarlyWarning" -> {
                mViewModel.mDeviceControl?.getBloodOxygenEarlyWarning()
            }

            "OperationCode_GetPressureMeasureReminder" -> {
                mViewModel.mDeviceControl?.getPressureMeasureReminder()
            }

            "OperationCode_GetEcgSingleLeadMeasureReminder" -> {
                mViewModel.mDeviceControl?.getEcgSingleLeadMeasureReminder()
            }

            "OperationCode_GetBloodPressureMeasureReminder" -> {
                mViewModel.mDeviceControl?.getBloodPressureMeasureReminder()
            }

            "OperationCode_GetSedentaryReminder" -> {
                mViewModel.mDeviceControl?.getSedentaryReminder()
            }

            "OperationCode_GetDrinkWaterReminder" -> {
                mViewModel.mDeviceControl?.getDrinkWaterReminder()
            }


            "OperationCode_GetNotificationMainSwitch" -> {//获取总通知开关
                // Comparing with `true` turns the getter's result into a plain Boolean, and a null
                // counts as off. The page receives 1 for on and 0 for off.
                val notificationSwitchState =
                    S7WearDeviceNotificationSwitchStatusUtil.getNotificationSwitchState(this) == true
                val res = HashMap<String, Any>().apply {
                    put("isOpenNotification", if (notificationSwitchState) 1 else 0);
                }
                // The reply reuses the request's `functionCode`, so the page can match the answer
                // to what it asked.
                val responseObj = CommBusinessDataParse(functionCode, res)
                getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(responseObj))
            }

            "OperationCode_GetNotificationSmsSwitch" -> {//获取短信通知开关
                // Uses the same 1/0 scheme as the main switch, but under the key `isOpenSms`.
                // `smsPermissionsRefuse` sends that same key when permission is refused.
                val smsNotificationSwitchState =
                    S7WearDeviceNotificationSwitchStatusUtil.getSmsNotificationSwitchState(this) == true
                val res = HashMap<String, Any>().apply {
                    put("isOpenSms", if (smsNotificationSwitchState) 1 else 0);
                }
                val responseObj = CommBusinessDataParse(functionCode, res)
                getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(responseObj))
            }

            "OperationCode_GetNotificationTelephoneSwitch" -> {//获取电话通知开关
                // The key `isOpenTelephone` must stay the same as the one
                // `telephonePermissionsRefuse` sends, because both messages use this operation
                // code.
                val telephoneNotificationSwitchState =
                    S7WearDeviceNotificationSwitchStatusUtil.getTelephoneNotificationSwitchState(
                        this
                    ) == true
                val res = HashMap<String, Any>().apply {
                    put("isOpenTelephone", if (telephoneNotificationSwitchState) 1 else 0);
                }
                val responseObj = CommBusinessDataParse(functionCode, res)
                getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(responseObj))
            }

            "OperationCode_GetNotificationSKGSwitch" -> {//获取SKG应用通知开关
                // The key `isOpenSkg` is also sent with value 0 from `onActivityResult` when
                // notification-listener access is still off after returning from settings.
                val skgNotificationSwitchState =
                    S7WearDeviceNotificationSwitchStatusUtil.getSkgNotificationSwitchState(this) == true
                val res = HashMap<String, Any>().apply {
                    put("isOpenSkg", if (skgNotificationSwitchState) 1 else 0);
                }
                val responseObj = CommBusinessDataParse(functionCode, res)
                getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(responseObj))
            }

            "OperationCode_GetNotificationWeChatSwitch" -> {//获取微信通知开关
                // Each switch has its own JSON key (`isOpenNotification`, `isOpenSms`,
                // `isOpenTelephone`, `isOpenSkg`, `isOpenWeChat`, `isOpenOther`), and the page
                // must read the matching one.
                val weChatNotificationSwitchState =
                    S7WearDeviceNotificationSwitchStatusUtil.getWeChatNotificationSwitchState(this) == true
                val res = HashMap<String, Any>().apply {
                    put("isOpenWeChat", if (weChatNotificationSwitchState) 1 else 0);
                }
                val responseObj = CommBusinessDataParse(functionCode, res)
                getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(responseObj))
            }

            "OperationCode_GetNotificationOtherSwitch" -> {//获取其他通知开关
                // Same 1/0 reply pattern as the other switches, answered immediately without
                // touching the device.
                val otherNotificationSwitchState =
                    S7WearDeviceNotificationSwitchStatusUtil.getOtherNotificationSwitchState(this) == true
                val res = HashMap<String, Any>().apply {
                    put("isOpenOther", if (otherNotificationSwitchState) 1 else 0);
                }
                val responseObj = CommBusinessDataParse(functionCode, res)
                getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(responseObj))
            }

            "OperationCode_GetDeviceType" -> {//获取设备类型 1 s7 2手表2代
                // `deviceType` is sent as a string. If there is no device control, or
                // `getDeviceInfo` returns null, the page gets no reply at all.
                mViewModel.mDeviceControl?.getDeviceInfo()?.let {
                    val res = HashMap<String, Any>().apply {
                        put("deviceType", it.deviceType.toString());
                    }
                    val responseObj = CommBusinessDataParse(functionCode, res)
                    getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(responseObj))
                }
            }

        }
        // The base handler runs for every code, including the ones handled above, and always after
        // them.
        super.handleAppToH5Control(functionCode)
    }

    /**
     * Write requests from the page. Most pass the page's JSON straight to the device control.
     * Sleep target and medication reminders are first reshaped by `WearS7WatchFunctionDataUtil`
     * and then serialized again. Notification switches are handled locally by the switch util.
     */
    override fun handleH5ToAppControl(functionCode: String, dataJson: String) {
        when (functionCode) {
            "OperationCode_SetSleepTarget" -> {
                // The page JSON is turned into a sleep target parameter object and back into JSON,
                // so the device control receives the util's shape rather than the page's.
                val data =
                    GsonUtils.toJson(WearS7WatchFunctionDataUtil.get().getSleepTargetParam(dataJson))
                mViewModel.mDeviceControl?.setSleepTarget(data)
            }

            "OperationCode_SetMovingTarget" -> {
                // Passed through unchanged. Its result event, `EVENT_CODE_SET_SPORT_TARGET`, has
                // an empty branch in `receiveEvent`, so no confirmation goes back to the page.
                mViewModel.mDeviceControl?.setMovingTarget(dataJson)
            }

            "OperationCode_SetMedicationReminder" -> {
                // The reply comes as `EVENT_CODE_SET_MEDICATION_REMINDER` and is reported with
                // code 0 or -1.
                val data =
                    GsonUtils.toJson(WearS7WatchFunctionDataUtil.get().getMedicationReminderParam(dataJson))
                mViewModel.mDeviceControl?.setMedicationReminder(data)
            }
            "OperationCode_DeleteMedicationReminder" -> {
                // Deleting is expressed as a set. The util builds the data from the delete request
                // and it goes through `setMedicationReminder`. Its reply is therefore reported
                // under `OperationCode_SetMedicationReminder`, not under a delete code.
                val data =
                    GsonUtils.toJson(
                        WearS7WatchFunctionDataUtil.get().deleteMedicationReminder(dataJson)
                    )
                mViewModel.mDeviceControl?.setMedicationReminder(data)
            }
            "OperationCode_SetHeartRateMeasureReminder" -> {
                // The health reminder and warning setters below all pass the page JSON through
                // unchanged. Their set events answer with code 0 on success and -1 otherwise.
                mViewModel.mDeviceControl?.setHeartRateMeasureReminder(dataJson)
            }

            "OperationCode_SetHeartRateEarlyWarning" -> {
                mViewModel.mDeviceControl?.setHeartRateEarlyWarning(dataJson)
            }

            "OperationCode_SetBloodOxygenMeasureReminder" -> {
                mViewModel.mDeviceControl?.setBloodOxygenMeasureReminder(dataJson)
            }

            "OperationCode_SetBloodOxygenEarlyWarning" -> {
                mViewModel.mDeviceControl?.setBloodOxygenEarlyWarning(dataJson)
            }

            "OperationCode_SetPressureMeasureReminder" -> {
                mViewModel.mDeviceControl?.setPressureMeasureReminder(dataJson)
            }

            "OperationCode_SetEcgSingleLeadMeasureReminder" -> {
                mViewModel.mDeviceControl?.setEcgSingleLeadMeasureReminder(dataJson)
            }

            "OperationCode_SetBloodPressureMeasureReminder" -> {
                // The matching set event for blood pressure has an empty branch in `receiveEvent`,
                // so the page gets no result for this write.
                mViewModel.mDeviceControl?.setBloodPressureMeasureReminder(dataJson)
            }

            "OperationCode_SetSedentaryReminder" -> {
                mViewModel.mDeviceControl?.setSedentaryReminder(dataJson)
            }

            "OperationCode_SetDrinkWaterReminder" -> {
                mViewModel.mDeviceControl?.setDrinkWaterReminder(dataJson)
            }

            "OperationCode_SetDate" -> {
                // Passed through. The set-date event is only cast in `receiveEvent`, and nothing
                // is sent back.
                mViewModel.mDeviceControl?.setDate(dataJson)
            }

            "OperationCode_FindWatch" -> {
                // `isFind` equal to 1 starts the search; any other value stops it. For example,
                // {"isFind":0} stops. Both outcomes are answered under `OperationCode_FindWatch`.
                val findWatchBean = GsonUtils.fromJson(dataJson, FindWatchBean::class.java)
                if (findWatchBean.isFind == 1) {
                    mViewModel.mDeviceControl?.findWatch()
                } else {
                    mViewModel.mDeviceControl?.stopFindWatch()
                }
            }

            "OperationCode_SetWeather" -> {
                // The reply comes as `EVENT_CODE_SET_WEATHER`, mapped to code 0 or -1.
                mViewModel.mDeviceControl?.setWeather(dataJson)
            }

            "OperationCode_SetNotificationMainSwitch" -> { //设置总通知开关
                // The trailing lambda is given to the util. When it runs,
                // `noticePermissionsRefuse` stores the main switch as 0 and tells the page it is
                // off.
                S7WearDeviceNotificationSwitchStatusUtil.clickNotificationSwitch(this, dataJson) {
                    noticePermissionsRefuse()
                }
            }
            "OperationCode_SetNotificationSmsSwitch" -> { //设置短信通知开关
                // The refusal lambda only updates the page. An SMS permission screen opened by the
                // util reports back through `onActivityResult` with `OPEN_SMS_PERMISSIONS`.
                S7WearDeviceNotificationSwitchStatusUtil.clickSmsNotificationSwitch(
                    this,
                    dataJson
                ) {
                    smsPermissionsRefuse()
                }
            }

            "OperationCode_SetNotificationTelephoneSwitch" -> { //设置电话通知开关
                // A telephone permission screen opened by the util reports back through
                // `onActivityResult` with `OPEN_PHONE_PERMISSIONS`, which either stores 1 or
                // reports refusal.
                S7WearDeviceNotificationSwitchStatusUtil.clickTelephoneNotificationSwitch(
                    this,
                    dataJson
                ) {
                    telephonePermissionsRefuse()
                }
            }

            "OperationCode_SetNotificationSKGSwitch" -> { //设置SKG应用通知开关
                // No refusal callback is passed. The result of a trip to notification settings is
                // handled in `onActivityResult` under `OPEN_NOTIFY_SETTING_REQUEST_CODE`.
                S7WearDeviceNotificationSwitchStatusUtil.clickSkgNotificationSwitch(this, dataJson)
            }

            "OperationCode_SetNotificationWeChatSwitch" -> { //设置微信通知开关
                // No refusal callback here, and nothing is sent to the page from this branch.
                S7WearDeviceNotificationSwitchStatusUtil.clickWeChatNotificationSwitch(
                    this,
                    dataJson
                )
            }

            "OperationCode_SetNotificationOtherSwitch" -> { //设置其他通知开关
                S7WearDeviceNotificationSwitchStatusUtil.clickOtherNotificationSwitch(this, dataJson)
            }
            "OperationCode_SetTrendWaringSwitch" -> {
                // Passed through unchanged. `receiveEvent` has no branch for a trend switch
                // result.
                mViewModel.mDeviceControl?.setTrendWaringSwitch(dataJson)
            }
        }
        // As with reads, the base handler sees every code after the branches above.
        super.handleH5ToAppControl(functionCode, dataJson)
    }

    /**
     * Handles returns from the three screens the switch util can open, told apart by its request
     * codes. Granted access stores the switch as 1. Refusal reports 0 to the page, and for
     * telephone and SMS this goes through the shared refusal helpers.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == S7WearDeviceNotificationSwitchStatusUtil.OPEN_NOTIFY_SETTING_REQUEST_CODE) {
            //返回之后，判断权限是否开启，开启了则标记具体的具体权限开关已开启,反之则为关闭
            if (NotificationUtils.isNotificationListenersEnabledNew(this)) {
                // On success only the stored flag changes. The page is not messaged, so it learns
                // the new state on its next `OperationCode_GetNotificationSKGSwitch` read. This
                // check uses `isNotificationListenersEnabledNew`, while `onStart` uses
                // `isNotificationListenersEnabled`.
                S7WearDeviceNotificationSwitchStatusUtil.setSkgNotificationSwitchState(1)
            } else {
                // On refusal, the stored SKG flag is left as it was here and only the page is told
                // 0.
                val res = HashMap<String, Any>().apply {
                    put("isOpenSkg", 0);
                }
                val responseObj =
                    CommBusinessDataParse("OperationCode_GetNotificationSKGSwitch", res)
                getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(responseObj))
            }
        } else if (requestCode == S7WearDeviceNotificationSwitchStatusUtil.OPEN_PHONE_PERMISSIONS) {
            //电话权限判断是否开启
            if (XXPermissions.isGranted(
                    appContext,
                    S7WearDeviceNotificationSwitchStatusUtil.phonePermission
                )
            ) {
                // The telephone setter takes the activity as well as the value; the SMS and SKG
                // setters below take only the value.
                S7WearDeviceNotificationSwitchStatusUtil.setTelephoneNotificationSwitchState(
                    this,
                    1
                )
            } else {
                // Reuses the same refusal message the telephone switch click sends.
                telephonePermissionsRefuse()
            }
        } else if (requestCode == S7WearDeviceNotificationSwitchStatusUtil.OPEN_SMS_PERMISSIONS) {
            //短信权限判断是否开启
            if (XXPermissions.isGranted(
                    appContext,
                    S7WearDeviceNotificationSwitchStatusUtil.smsPermission
                )
            ) {
                // Stores SMS as on without telling the page, just as the SKG and telephone success
                // paths do.
                S7WearDeviceNotificationSwitchStatusUtil.setSmsNotificationSwitchState(1)
            } else {
                // Sends `isOpenSms` 0 under the SMS getter's code, so the page toggle shows off.
                smsPermissionsRefuse()
            }
        }
    }

    /**
     * Runs each time the activity becomes visible again, including after returning from a settings
     * screen. This keeps the main switch consistent with the actual notification-listener access.
     */
    override fun onStart() {
        super.onStart()
        //判断通知权限是否开启，如明拒绝则开关强制为关闭
        if (NotificationUtils.isNotificationListenersEnabled(this)) {
            // With access granted, the saved `isOpenNotification` choice from
            // `notificationConfigBean` is written back, so a user who turned it off stays off.
            // Without access, it is forced to 0 and the page is told.
            S7WearDeviceNotificationSwitchStatusUtil.setNotificationSwitchState(
                this,
                S7WearDeviceNotificationSwitchStatusUtil.notificationConfigBean.isOpenNotification
            )
        } else {
            noticePermissionsRefuse()
        }
        // The params request is delayed 500 ms on the parent view. If there is no parent view,
        // nothing is scheduled. The answer arrives as `EVENT_CODE_DEVICE_PARAMS_INFO`, which
        // copies SN and IMEI into the device info.
        getParentView()?.postDelayed({
            mViewModel.mDeviceControl?.run {
                getDeviceParamsInfo()
            }
        }, 500)
    }

    /**
     * The base class sees each event first. Each branch casts `event.data` to the payload type
     * expected for its code. Because of generic erasure, only the outer class is checked at the
     * cast, and a wrong inner type fails later when a field is used. Set results are turned into
     * code 0 when `isSuccess` is true and -1 otherwise.
     */
    override fun receiveEvent(event: MessageEvent) {
        super.receiveEvent(event)
        when (event.code) {
            //获取睡眠目标
            MessageEventCode.EVENT_CODE_GET_SLEEP_TARGET.code -> {
                // `!!` throws if the event carries no data. Only the first list item is forwarded,
                // so an empty list means the page gets no answer.
                val dataEvent = event.data as CommonDataEvent<SleepTargetParamBean>
                dataEvent.data!!.data.list.let {
                    if (it.size > 0) {
                        val responseObj = CommBusinessDataParse(dataEvent.functionCode, it[0])
                        getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(responseObj))
                    }
                }
            }

            MessageEventCode.EVENT_CODE_SET_SLEEP_TARGET.code -> {//设置睡眠目标
                val dataEvent = event.data as CommonDataEvent<SleepTargetParamBean>
                // The reply uses the fixed set operation code rather than
                // `dataEvent.functionCode`, with {"code":0} on success and {"code":-1} on failure.
                val res =
                    hashMapOf(
                        Pair("code", if (dataEvent.isSuccess) 0 else -1)
                    )
                val responseObj = CommBusinessDataParse("OperationCode_SetSleepTarget", res)
                getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(responseObj))
            }

            MessageEventCode.EVENT_CODE_GET_SPORT_TARGET.code -> {//获取运动目标
                val dataEvent = event.data as CommonDataEvent<SportTargetBean>
                // Get replies like this one serialize `dataEvent.data` directly, without a
                // `CommBusinessDataParse` wrapper. The page therefore receives a different shape
                // than for sleep target and medication reminders.
                getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(dataEvent.data))
            }

            // No reply is sent, so the page's `OperationCode_SetMovingTarget` request stays
            // unanswered.
            MessageEventCode.EVENT_CODE_SET_SPORT_TARGET.code -> {//运动目标设置结果的回调
            }

            MessageEventCode.EVENT_CODE_GET_SEDENTARY_REMINDER.code -> {//获取久坐提醒设置信息
                val dataEvent = event.data as CommonDataEvent<SedentaryReminderBean>
                getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(dataEvent.data))
            }

            // Same code 0/-1 mapping, reported as `OperationCode_SetSedentaryReminder`.
            MessageEventCode.EVENT_CODE_SET_SEDENTARY_REMINDER.code -> {//设置久坐提醒结果的回调
                val dataEvent = event.data as CommonDataEvent<SedentaryReminderBean>
                val res =
                    hashMapOf(
                        Pair("code", if (dataEvent.isSuccess) 0 else -1)
                    )
                val responseObj = CommBusinessDataParse("OperationCode_SetSedentaryReminder", res)
                getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(responseObj))
            }

            MessageEventCode.EVENT_CODE_GET_HEART_RATE_MEASURE_REMINDER.code -> {//获取心率测量提醒设置信息
                val dataEvent =
                    event.data as CommonDataEvent<HeartRateMeasureReminderBean>
                getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(dataEvent.data))

            }

            // Reported under `OperationCode_SetHeartRateMeasureReminder`, the same code the page
            // used for the write.
            MessageEventCode.EVENT_CODE_SET_HEART_RATE_MEASURE_REMINDER.code -> {//设置心率测量提醒结果的回调
                val dataEvent =
                    event.data as CommonDataEvent<HeartRateMeasureReminderBean>
                val res =
                    hashMapOf(
                        Pair("code", if (dataEvent.isSuccess) 0 else -1)
                    )
                val responseObj =
                    CommBusinessDataParse("OperationCode_SetHeartRateMeasureReminder", res)
                getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(responseObj))
            }

            MessageEventCode.EVENT_CODE_GET_HEART_RATE_EARLY_WARNING.code -> {//获取心率预警设置信息
                val dataEvent =
                    event.data as CommonDataEvent<HeartRateEarlyWarningBean>
                getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(dataEvent.data))
            }

            // Reported under `OperationCode_SetHeartRateEarlyWarning` with code 0 or -1.
            MessageEventCode.EVENT_CODE_SET_HEART_RATE_EARLY_WARNING.code -> {//设置心率预警设置结果的回调
                val dataEvent =
                    event.data as CommonDataEvent<HeartRateEarlyWarningBean>
                val res =
                    hashMapOf(
                        Pair("code", if (dataEvent.isSuccess) 0 else -1)
                    )
                val responseObj =
                    CommBusinessDataParse("OperationCode_SetHeartRateEarlyWarning", res)
                getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(responseObj))
            }

            MessageEventCode.EVENT_CODE_GET_BLOOD_OXYGEN_MEASURE_REMINDER.code -> {//获取血氧测量提醒设置信息
                val dataEvent = event.data as CommonDataEvent<BloodOxygenMeasureReminderBean>
                getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(dataEvent.data))
            }

            // Reported under `OperationCode_SetBloodOxygenMeasureReminder` with code 0 or -1.
            MessageEventCode.EVENT_CODE_SET_BLOOD_OXYGEN_MEASURE_REMINDER.code -> {//设置血氧测量提醒结果的回调
                val dataEvent = event.data as CommonDataEvent<BloodOxygenMeasureReminderBean>
                val res =
                    hashMapOf(
                        Pair("code", if (dataEvent.isSuccess) 0 else -1)
                    )
                val responseObj =
                    CommBusinessDataParse("OperationCode_SetBloodOxygenMeasureReminder", res)
                getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(responseObj))
            }

            MessageEventCode.EVENT_CODE_GET_BLOOD_OXYGEN_EARLY_WARNING.code -> {//获取血氧预警设置信息
                val dataEvent = event.data as CommonDataEvent<BloodOxygenEarlyWarningBean>
                getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(dataEvent.data))
            }

            // Reported under `OperationCode_SetBloodOxygenEarlyWarning` with code 0 or -1.
            MessageEventCode.EVENT_CODE_SET_BLOOD_OXYGEN_EARLY_WARNING.code -> {//设置血氧预警结果的回调
                val dataEvent = event.data as CommonDataEvent<BloodOxygenEarlyWarningBean>
                val res =
                    hashMapOf(
                        Pair("code", if (dataEvent.isSuccess) 0 else -1)
                    )
                val responseObj =
                    CommBusinessDataParse("OperationCode_SetBloodOxygenEarlyWarning", res)
                getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(responseObj))
            }

            MessageEventCode.EVENT_CODE_GET_PRESSURE_MEASURE_REMINDER.code -> {//获取压力测量提醒设置信息
                val dataEvent = event.data as CommonDataEvent<PressureMeasureReminderBean>
                getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(dataEvent.data))
            }
            // Reported under `OperationCode_SetPressureMeasureReminder` with code 0 or -1.
            MessageEventCode.EVENT_CODE_SET_PRESSURE_MEASURE_REMINDER.code -> {//设置压力测量提醒结果的回调
                val dataEvent = event.data as CommonDataEvent<PressureMeasureReminderBean>
                val res =
                    hashMapOf(
                        Pair("code", if (dataEvent.isSuccess) 0 else -1)
                    )
                val responseObj =
                    CommBusinessDataParse("OperationCode_SetPressureMeasureReminder", res)
                getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(responseObj))
            }

            MessageEventCode.EVENT_CODE_GET_DRINK_WATER_REMINDER.code -> {//获取喝水提醒设置信息
                val dataEvent = event.data as CommonDataEvent<DrinkWaterReminderBean>
                getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(dataEvent.data))
            }

            // Reported under `OperationCode_SetDrinkWaterReminder` with code 0 or -1.
            MessageEventCode.EVENT_CODE_SET_DRINK_WATER_REMINDER.code -> {//设置喝水提醒结果的回调
                val dataEvent = event.data as CommonDataEvent<DrinkWaterReminderBean>
                val res =
                    hashMapOf(
                        Pair("code", if (dataEvent.isSuccess) 0 else -1)
                    )
                val responseObj =
                    CommBusinessDataParse("OperationCode_SetDrinkWaterReminder", res)
                getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(responseObj))
            }

            // This branch and the next several only cast the payload and use nothing else. The
            // cast still throws `ClassCastException` if the payload is not of the outer class.
            MessageEventCode.EVENT_CODE_GET_DEVICE_MAC.code -> {//获取手表Mac信息
                val dataEvent = event.data as CommonDataEvent<DeviceMacInfoBean>
            }

            MessageEventCode.EVENT_CODE_GET_WATCH_DATE_INFO.code -> {//获取手表日期
                val dataEvent = event.data as CommonDataEvent<DeviceDateInfoBean>
            }

            MessageEventCode.EVENT_CODE_SET_WATCH_DATE_INFO.code -> {//设置手表日期
                val dataEvent = event.data as CommonDataEvent<DeviceDateInfoBean>
            }

            MessageEventCode.EVENT_CODE_GET_PERSON_INFO.code -> {
                val dataEvent = event.data as CommonDataEvent<PersonalInfoBean>
            }

            MessageEventCode.EVENT_CODE_SET_PERSON_INFO.code -> {
                val dataEvent = event.data as CommonDataEvent<PersonalInfoBean>
            }

            MessageEventCode.EVENT_CODE_GET_WEARING_METHOD.code -> {
                val dataEvent = event.data as CommonDataEvent<WearingMethodBean>
            }

            MessageEventCode.EVENT_CODE_GET_UNIT_INFO.code -> {
                val dataEvent = event.data as CommonDataEvent<DeviceUnitInfoBean>
            }

            MessageEventCode.EVENT_CODE_GET_VERSION_INFO.code -> {
                val dataEvent = event.data as CommonDataEvent<VersionInfoBean>
            }

            // Call and message notification events are received here but produce no action in this
            // class.
            MessageEventCode.EVENT_CODE_DISTRIBUTE_SET_NOTIFICATION_BY_CALL.code -> {
                val notificationDataEvent = event.data as CallStateDataEvent
            }

            MessageEventCode.EVENT_CODE_ANSWER_SET_NOTIFICATION_BY_CALL.code -> {
                val dataEvent = event.data as CommonDataEvent<NotificationByCall>
            }

            MessageEventCode.EVENT_CODE_DISTRIBUTE_SET_NOTIFICATION_BY_MESSAGE.code -> {
                val dataEvent = event.data as MessageNotificationDataEvent
            }

            MessageEventCode.EVENT_CODE_ANSWER_SET_NOTIFICATION_BY_MESSAGE.code -> {
                val dataEvent = event.data as CommonDataEvent<NotificationByMessage>
            }

            //获取用药提醒
            MessageEventCode.EVENT_CODE_GET_MEDICATION_REMINDER.code -> {
                val dataEvent = event.data as CommonDataEvent<AlarmClockParamBean>
                // The whole reminder list is forwarded, even when empty, under the event's own
                // operation code. `!!` throws if the event has no data.
                val responseObj = CommBusinessDataParse(
                    dataEvent.functionCode,
                    dataEvent.data!!.data.list
                )
                getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(responseObj))
            }

            // Both the set and delete medication requests end here, and both are reported as
            // `OperationCode_SetMedicationReminder`.
            MessageEventCode.EVENT_CODE_SET_MEDICATION_REMINDER.code -> {//设置用药提醒
                val dataEvent = event.data as CommonDataEvent<AlarmClockParamBean>
                val res =
                    hashMapOf(
                        Pair("code", if (dataEvent.isSuccess) 0 else -1)
                    )
                val responseObj = CommBusinessDataParse("OperationCode_SetMedicationReminder", res)
                getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(responseObj))
            }

            MessageEventCode.EVENT_CODE_GET_BLOOD_PRESSURE_MEASURE_REMINDER.code -> {//获取
                val dataEvent =
                    event.data as CommonDataEvent<BloodPressureMeasureReminderBean>
                getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(dataEvent.data))
            }

            // Empty, so the page gets no result for the blood pressure reminder write.
            MessageEventCode.EVENT_CODE_SET_BLOOD_PRESSURE_MEASURE_REMINDER.code -> {
            }

            MessageEventCode.EVENT_CODE_GET_ECG_SINGLE_LEAD_MEASURE_REMINDER.code -> {//获取
                val dataEvent =
                    event.data as CommonDataEvent<EcgSingleLeadMeasureReminderBean>
                getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(dataEvent.data))
            }

            // Empty, so the page gets no result for the ECG reminder write.
            MessageEventCode.EVENT_CODE_SET_ECG_SINGLE_LEAD_MEASURE_REMINDER.code -> {//设置
            }

            MessageEventCode.EVENT_CODE_SETTING_CHANGE_NOTIFICATION.code -> {//设置变化通知
                val dataEvent =
                    event.data as CommonDataEvent<SettingChangeNotificationBean>
                // Only printed to standard output. The page is not told about setting changes.
                println("dev===>收到设置变化通知：${GsonUtils.toJson(dataEvent.data)}")
            }

            MessageEventCode.EVENT_CODE_SPORT_STATE_CHANGE_NOTIFICATION.code -> {//运动状态变化通知
                val dataEvent =
                    event.data as CommonDataEvent<SportStateChangeNotificationBean>
            }

            MessageEventCode.EVENT_CODE_HEALTH_DATA_CHANGE_NOTIFICATION.code -> {//健康数据变化通知
                val dataEvent =
                    event.data as CommonDataEvent<HealthDataChangeNotificationBean>
            }

            MessageEventCode.EVENT_CODE_SET_WEATHER.code -> {//设置天气的回调

                val dataEvent = event.data as CommonDataEvent<WeatherInfoBean>
                val res =
                    hashMapOf(
                        Pair("code", if (dataEvent.isSuccess) 0 else -1)
                    )
                val responseObj = CommBusinessDataParse("OperationCode_SetWeather", res)
                getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(responseObj))
            }

            // Start and stop both answer under `OperationCode_FindWatch` with only a code, so the
            // page cannot tell from the operation code which action the result belongs to.
            MessageEventCode.EVENT_CODE_FIND_WATCH.code -> {//开始寻找手表
                val dataEvent = event.data as CommonDataEvent<String>
                val res =
                    hashMapOf(
                        Pair("code", if (dataEvent.isSuccess) 0 else -1)
                    )
                val responseObj = CommBusinessDataParse("OperationCode_FindWatch", res)
                getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(responseObj))
            }

            MessageEventCode.EVENT_CODE_STOP_FIND_WATCH.code -> {//停止寻找手表
                val dataEvent = event.data as CommonDataEvent<String>
                val res =
                    hashMapOf(
                        Pair("code", if (dataEvent.isSuccess) 0 else -1)
                    )
                val responseObj = CommBusinessDataParse("OperationCode_FindWatch", res)
                getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(responseObj))
            }

            // `!!` throws if the event has no data. Only `STOP_FIND_WATCH` is acted on, and every
            // other operation type is ignored.
            MessageEventCode.EVENT_CODE_OTHER_OPERATION_NOTIFICATION.code -> {//其它操作通知（包含停止找手表回调等通知）
                val dataEvent = event.data as CommonDataEvent<OtherOperationNotificationBean>
                when (dataEvent.data!!.data.type) {
                    OtherOperationType.STOP_FIND_WATCH -> {//手表停止寻找回调
                        // Sends a `FindWatchBean` built with 0. This is the same class parsed from
                        // the page's find request, where `isFind` equal to 1 means start. The
                        // reply uses a bean rather than a code map.
                        val res = FindWatchBean(0)
                        val responseObj = CommBusinessDataParse("OperationCode_FindWatch", res)
                        getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(responseObj))
                    }

                    else -> {}
                }
            }

            MessageEventCode.EVENT_CODE_DEVICE_PARAMS_INFO.code -> {//设备参数信息（写入SN和IMEI）
                // This is the reply to the delayed request in `onStart`.
                val dataEvent = event.data as CommonDataEvent<DeviceParamsBean>
                mViewModel.mDeviceControl?.getDeviceInfo()?.let {
                    // SN and IMEI are written onto the object returned by `getDeviceInfo`. They
                    // are dropped when there is no device control or no device info. `!!` throws
                    // if the event has no data.
                    it.deviceSn = dataEvent.data!!.data.sn
                    it.imei = dataEvent.data!!.data.imei
                }
            }

        }
    }

    /**
     * 同步S7通用方法
     */
    open fun syncHealthRecords() {
        // Open so subclasses can extend it. It does nothing when there is no device control.
        mViewModel.mDeviceControl?.syncHealthRecords()
    }


}
