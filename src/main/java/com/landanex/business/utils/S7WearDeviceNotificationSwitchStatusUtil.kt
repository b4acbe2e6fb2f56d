/*
 * Keeps one set of S7 watch notification switches (general, other, SKG, SMS, telephone, WeChat) as
 * a bean cached in memory and mirrored as JSON in MMKV storage. init loads the stored JSON once.
 * Each click method parses a switch update from JSON, checks or requests the permission or
 * listener access it needs, then calls the matching setter, which writes the flag into the bean
 * and saves the whole bean again. The getters read the cached flags; for general, SMS and
 * telephone they also require current access, so a stored 1 can still read as false.
 */
package com.landanex.business.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.hjq.permissions.XXPermissions
import com.landanex.business.bean.DeviceNotificationSwitchStatusBean
import com.landanex.common.utils.DialogUtils
import com.landanex.common.utils.GsonUtils
import com.landanex.common.utils.MmkvUtil
import com.landanex.common.utils.ObjectUtils
import com.landanex.common.utils.StringUtils

/**
 * 穿戴设备通知开关状态工具类
 * 仅存储S7手表设备数据，不存储其他设备类型数据
 */
object S7WearDeviceNotificationSwitchStatusUtil {

    /**
     * 应用内拨打电话权限
     */
    val phonePermission = arrayOf(
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.READ_CALL_LOG,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_PHONE_NUMBERS,
            Manifest.permission.PROCESS_OUTGOING_CALLS,
            Manifest.permission.ANSWER_PHONE_CALLS
    )

    /**
     * 短信权限
     */
    val smsPermission = arrayOf(
            Manifest.permission.READ_SMS,
            Manifest.permission.RECEIVE_SMS,
            Manifest.permission.READ_CONTACTS
    )

    /**
     * 开始打开通知弹窗权限设置页面的requestCode
     */
    val OPEN_NOTIFY_SETTING_REQUEST_CODE = 119
    /**
     * Used as the request code for the app-details settings screen opened by showPermissionsDialog
     * when phone permissions are refused; 121 does the same for SMS.
     */
    val OPEN_PHONE_PERMISSIONS = 120
    val OPEN_SMS_PERMISSIONS = 121

    /**
     * S7穿戴设备通知配置存储key
     */
    const val S7_WATCH_NOTIFICATION_CONFIG = "S7_watch_%s_notification_config"

    /**
     * In-memory copy of the stored switches; it stays null until init runs.
     */
    private var bean: DeviceNotificationSwitchStatusBean? = null

    /**
     * S7手表设备通知开关状态
     */
    val notificationConfigBean: DeviceNotificationSwitchStatusBean
        get() = bean!!

    /**
     * 获取本地存储的S7设备通知配置JSON字符串
     *
     * @return S7设备通知配置JSON字符串
     */
    private fun getLocalNotificationConfigData(): String {
        // The reader and the writer format the key the same way, so both address the same stored
        // entry.
        val key = String.format(S7_WATCH_NOTIFICATION_CONFIG, "")
        return MmkvUtil.getParam(key, "") as String
    }

    /**
     * 获取S7设备通知配置对象
     *
     * @return S7设备通知配置对象
     */
    private val notificationConfigData: DeviceNotificationSwitchStatusBean
        get() {
            var switchStatusBean = DeviceNotificationSwitchStatusBean()
            val localNotificationConfigData = getLocalNotificationConfigData()
            // When nothing is stored, the defaults of the no-argument bean are returned and
            // nothing is parsed.
            if (!StringUtils.isNotEmpty(localNotificationConfigData)) {
                return switchStatusBean
            }
            switchStatusBean = GsonUtils.fromJson(
                    localNotificationConfigData,
                    DeviceNotificationSwitchStatusBean::class.java
            )
            return switchStatusBean
        }

    /**
     * 设置本地S7设备通知配置数据
     */
    private fun setLocalNotificationConfigData() {
        val key = String.format(S7_WATCH_NOTIFICATION_CONFIG, "")
        // The whole bean is serialized, so each setter persists every flag together, not just the
        // one it changed.
        MmkvUtil.setParam(key, GsonUtils.toJson(bean))
    }

    /**
     * Must run before notificationConfigBean is read, because its getter applies !! to bean and
     * throws while bean is null.
     */
    fun init() {
        bean = notificationConfigData
    }

    /**
     * 检查并设置S7设备通知开关状态
     * @param refuse 拒绝回调
     */
    fun clickNotificationSwitch(mContext: Context, dataJson: String, refuse: () -> Unit) {
        // Only the isOpenNotification field of the parsed update is used here.
        val currentNotificationSwitchBean = GsonUtils.fromJson(
                dataJson,
                DeviceNotificationSwitchStatusBean::class.java
        )
        // 通知监听权限校验
        if (NotificationUtils.isNotificationListenersEnabled(mContext)) {
            setNotificationSwitchState(mContext, currentNotificationSwitchBean.isOpenNotification)
        } else {
            setNotificationSwitchState(mContext, currentNotificationSwitchBean.isOpenNotification)
            // The requested state is saved before listener access exists, and then the user is
            // sent to the access settings screen.
            NotificationUtils.gotoNotificationAccessSetting(mContext)
        }
    }

    /**
     * 检查并设置其他方通知开关状态
     */
    fun clickOtherNotificationSwitch(mContext: Context, dataJson: String) {
        val currentNotificationSwitchBean = GsonUtils.fromJson(
                dataJson,
                DeviceNotificationSwitchStatusBean::class.java
        )
        setOtherNotificationSwitchState(currentNotificationSwitchBean.isOpenOther)
    }

    /**
     * 检查并设置SKG同步通知开关状态
     */
    fun clickSkgNotificationSwitch(mContext: Context, dataJson: String) {
        val currentNotificationSwitchBean = GsonUtils.fromJson(
                dataJson,
                DeviceNotificationSwitchStatusBean::class.java
        )
        // Only turning the switch on (1) needs listener access; any other value is saved directly.
        if (currentNotificationSwitchBean.isOpenSkg == 1) {
            // 通知监听权限校验
            if (NotificationUtils.isNotificationListenersEnabledNew(mContext)) {
                setSkgNotificationSwitchState(currentNotificationSwitchBean.isOpenSkg)
            } else {
                // Without listener access the new state is not saved, and the system notification
                // settings open with request code 119.
                NotificationUtils.openSystemNotification(
                        mContext,
                        OPEN_NOTIFY_SETTING_REQUEST_CODE
                )
            }
        } else {
            setSkgNotificationSwitchState(currentNotificationSwitchBean.isOpenSkg)
        }
    }

    /**
     * 检查并设置短信通话记录同步通知开关状态
     */
    fun clickSmsNotificationSwitch(mContext: Context, dataJson: String, refuse: () -> Unit) {
        val arrayOfString: Array<String>
        var switchStatusBean = GsonUtils.fromJson(
                dataJson,
                DeviceNotificationSwitchStatusBean::class.java
        )
        arrayOfString = smsPermission
        // A prompt appears only when the user turns SMS on and the permissions are missing. For
        // example, isOpenSms 0 while permissions are denied saves 0 without asking.
        if (!XXPermissions.isGranted(mContext, arrayOfString) && switchStatusBean.isOpenSms == 1) {
            XXPermissions.with(mContext)
                .permission(arrayOfString)
                .request { _, all ->
                    if (all) {
                        // The flag is saved only when every requested permission was granted; a
                        // partial grant falls through to the dialog.
                        setSmsNotificationSwitchState(switchStatusBean.isOpenSms)
                    } else {
                        // Pass OPEN_SMS_PERMISSIONS here so the settings screen returns with
                        // request code 121.
                        showPermissionsDialog(
                                mContext,
                                "未获得短信权限，无法同步短信通知，是否前往设置开启？",
                                OPEN_SMS_PERMISSIONS,
                                refuse
                        )
                    }
                }
        } else {
            setSmsNotificationSwitchState(switchStatusBean.isOpenSms)
        }
    }

    /**
     * 检查并设置电话通话记录同步通知开关状态
     */
    fun clickTelephoneNotificationSwitch(mContext: Context, dataJson: String, refuse: () -> Unit) {
        val arrayOfString: Array<String>
        var switchStatusBean = GsonUtils.fromJson(
                dataJson,
                DeviceNotificationSwitchStatusBean::class.java
        )
        arrayOfString = phonePermission
        // Same gate as the SMS switch: permissions are requested only when the user turns the
        // switch on and they are not all granted.
        if (!XXPermissions.isGranted(mContext, arrayOfString) && switchStatusBean.isOpenTelephone == 1) {
            XXPermissions.with(mContext)
                .permission(arrayOfString)
                .request { _, all ->
                    if (all) {
                        // Saving 1 also starts phone-state handling inside
                        // setTelephoneNotificationSwitchState.
                        setTelephoneNotificationSwitchState(mContext, switchStatusBean.isOpenTelephone)
                    } else {
                        showPermissionsDialog(
                                mContext,
                                "未获得电话权限，无法同步来电通知，是否前往设置开启？",
                                OPEN_PHONE_PERMISSIONS,
                                refuse
                        )
                    }
                }
        } else {
            setTelephoneNotificationSwitchState(mContext, switchStatusBean.isOpenTelephone)
        }
    }

    /**
     * 检查并设置微信通知开关状态
     */
    fun clickWeChatNotificationSwitch(mContext: Context, dataJson : String) {
        val currentNotificationSwitchBean = GsonUtils.fromJson(
                dataJson,
                DeviceNotificationSwitchStatusBean::class.java
        )
        setWeChatNotificationSwitchState(currentNotificationSwitchBean.isOpenWeChat)
    }

    /**
     * 获取S7手表设备通知开关状态
     * @return S7手表设备通知开关状态
     */
    fun getNotificationSwitchState(mContext: Context): Boolean {
        var result = false
        // Reports true only when the stored flag is 1 and notification listener access is
        // currently enabled.
        if (ObjectUtils.isNotEmpty(bean)) {
            if (bean!!.isOpenNotification == 1) {
                result = NotificationUtils.isNotificationListenersEnabled(mContext)
            }
        }
        return result
    }

    fun getOtherNotificationSwitchState(mContext: Context): Boolean {
        var result = false
        if (ObjectUtils.isNotEmpty(bean)) {
            // Reads only the cached flag; no permission is checked for this switch.
            result = bean!!.isOpenOther == 1
        }
        return result
    }

    fun getSkgNotificationSwitchState(mContext: Context): Boolean {
        var result = false
        if (ObjectUtils.isNotEmpty(bean)) {
            result = bean!!.isOpenSkg == 1
        }
        return result
    }

    fun getSmsNotificationSwitchState(mContext: Context): Boolean {
        var result = false
        if (ObjectUtils.isNotEmpty(bean)) {
            if (bean!!.isOpenSms == 1) {
                // A stored 1 still reports false if any SMS permission has been revoked since it
                // was saved.
                result = XXPermissions.isGranted(
                        mContext,
                        smsPermission
                )
            }
        }
        return result
    }

    fun getTelephoneNotificationSwitchState(mContext: Context): Boolean {
        var result = false
        if (ObjectUtils.isNotEmpty(bean)) {
            if (bean!!.isOpenTelephone == 1) {
                // True requires every entry in phonePermission to be granted, not just some of
                // them.
                result = XXPermissions.isGranted(
                        mContext,
                        phonePermission
                )
            }
        }
        return result
    }

    fun getWeChatNotificationSwitchState(mContext: Context): Boolean {
        var result = false
        if (ObjectUtils.isNotEmpty(bean)) {
            result = bean!!.isOpenWeChat == 1
        }
        return result
    }


    fun setNotificationSwitchState(mContext: Context, value: Int) {
        if (bean != null) {
            // The flag is written only after init has loaded bean; the save below runs either way.
            bean!!.isOpenNotification = value
        }
        if (value == 1) {
            // Turning the switch on also toggles the notification listener service; turning it off
            // leaves the service as it is.
            NotificationUtils.toggleNotificationListenerService(mContext)
        }
        //本地存储
        setLocalNotificationConfigData()
    }

    fun setOtherNotificationSwitchState(value: Int) {
        if (bean != null) {
            bean!!.isOpenOther = value
        }
        //本地存储
        setLocalNotificationConfigData()
    }

    fun setSkgNotificationSwitchState(value: Int) {
        if (bean != null) {
            bean!!.isOpenSkg = value
        }
        //本地存储
        setLocalNotificationConfigData()
    }

    fun setSmsNotificationSwitchState(value: Int) {
        if (bean != null) {
            bean!!.isOpenSms = value
        }
        //本地存储
        setLocalNotificationConfigData()
    }

    fun setTelephoneNotificationSwitchState(mContext: Context, value: Int) {
        if (bean != null) {
            bean!!.isOpenTelephone = value
        }
        if (value == 1) {
            // Phone-state handling starts only when the switch is turned on.
            PhoneStateUtils.initPhoneState(mContext)
        }
        //本地存储
        setLocalNotificationConfigData()
    }

    fun setWeChatNotificationSwitchState(value: Int) {
        if (bean != null) {
            bean!!.isOpenWeChat = value
        }
        //本地存储
        setLocalNotificationConfigData()
    }

    /**
     * The left button runs refuse. The right button opens this app's details settings screen,
     * using type as the request code.
     */
    private fun showPermissionsDialog(
            context: Context,
            str: String,
            type: Int,
            refuse: () -> Unit
    ) {
        DialogUtils.showDialogTip(
                context = context,
                content = str,
                leftListener = { _, _ ->
                    refuse()
                },
                rightListener = { _, _ ->
                    // 跳转应用详情设置页
                    if (context is Activity) {
                        // Only an Activity can start an activity for a result, so with any other
                        // context the right button does nothing.
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        intent.data = Uri.fromParts("package", context.packageName, null)
                        context.startActivityForResult(intent, type)
                    }
                },
        )
    }
}
