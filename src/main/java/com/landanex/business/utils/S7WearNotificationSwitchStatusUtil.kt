/*
 * Keeps one cached notification configuration (a MessageNotificationBean whose noticeList holds
 * per-type entries), saves it to MMKV as JSON, and decides whether a notification or call may
 * pass. init loads the stored JSON once, setNetNotificationConfigData replaces the cache, and the
 * switch setters change the cache and write it back. The check methods read only the cached bean,
 * so they return false until init or setNetNotificationConfigData has set it. The click handlers
 * make switch changes depend on notification-listener access or on runtime permissions requested
 * through XXPermissions, and they show a settings dialog on denial.
 */
package com.landanex.business.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Telephony
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.landanex.business.R
import com.landanex.business.bean.MessageNotificationBean
import com.landanex.business.enums.NotificationUniKeyType
import com.landanex.common.base.BaseApplication
import com.landanex.common.base.appContext
import com.landanex.common.bean.NotificationBarBean
import com.landanex.common.utils.AppUtils
import com.landanex.common.utils.CommonLogUtil
import com.landanex.common.utils.DialogUtils
import com.landanex.common.utils.GsonUtils
import com.landanex.common.utils.MmkvUtil
import com.landanex.common.utils.ResourceUtils
import com.landanex.common.utils.StringUtils
import com.landanex.common.widget.dialog.IDialog
import com.landanex.common.widget.dialog.viewhoder.DefaultDialogTipViewHoder

object S7WearNotificationSwitchStatusUtil {

    /**
     * Every read and write here fills %s with an empty string, so the key is the same for each
     * call.
     */
    const val S7_WATCH_NOTIFICATION_CONFIG = "S7_watch_%s_notification_config_S7"
    /**
     * Shared by all methods and null until init or setNetNotificationConfigData assigns it.
     */
    private var bean: MessageNotificationBean? = null

    /**
     * Falls back to a default-constructed bean when nothing is stored. It does not fill the cache;
     * init does that.
     */
    fun getNotificationConfigData(): MessageNotificationBean {
        val configJson = getLocalNotificationConfigData()
        var configBean = MessageNotificationBean()
        if (StringUtils.isNotEmpty(configJson)) {
            configBean = GsonUtils.fromJson(configJson, MessageNotificationBean::class.java)
        }
        return configBean
    }


    /**
     * Only when flag is true are the old and new lists compared, so phone-state handling restarts
     * only when the phone entry has just been switched on. The new bean replaces the cache but is
     * not written to MMKV here.
     */
    fun setNetNotificationConfigData(bean: MessageNotificationBean, flag: Boolean = false) {
        if (flag && checkNeedReloadPhoneNotification(this.bean?.noticeList, bean.noticeList)) {
            CommonLogUtil.d("================ReloadPhoneNotification================")
            PhoneStateUtils.initPhoneState(BaseApplication.instance)

        }
        this.bean = bean
    }

    /**
     * Returns true when the phone entry in items is open and the phone entry in beanList is
     * missing or closed. For example, old 0 and new 1 gives true, old 1 and new 1 gives false, and
     * no phone entry in items gives false. If several entries share the phone key, the last one
     * found is used.
     */
    private fun checkNeedReloadPhoneNotification(
        beanList: List<MessageNotificationBean>?,
        items: List<MessageNotificationBean>?
    ): Boolean {
        if (beanList == null || items == null) {
            return false
        }
        var beanPhone: MessageNotificationBean? = null
        var itemPhone: MessageNotificationBean? = null
        for (item in beanList) {
            if (item.uniKey == NotificationUniKeyType.TELE_PHONE_NOTIFICATION.type) {
                itemPhone = item
            }
        }
        for (item in items) {
            if (item.uniKey == NotificationUniKeyType.TELE_PHONE_NOTIFICATION.type) {
                beanPhone = item
            }
        }

        if (beanPhone == null) {
            return false
        }
        if (itemPhone == null) {
            return beanPhone.openStatus == 1
        }
        return beanPhone.openStatus == 1 && itemPhone.openStatus == 0
    }

    private fun setLocalNotificationConfigData() {
        val msgNotificationConfigData = String.format(S7_WATCH_NOTIFICATION_CONFIG, "")
        // Writes the whole cached bean, and every switch setter calls this after changing the
        // cache.
        MmkvUtil.setParam(msgNotificationConfigData, GsonUtils.toJson(bean))
    }

    private fun getLocalNotificationConfigData(): String {
        val msgNotificationConfigData = String.format(S7_WATCH_NOTIFICATION_CONFIG, "")
        return MmkvUtil.getParam<String>(msgNotificationConfigData, "") as String
    }

    private fun getLocalNotificationConfigData(mac: String): String {
        val msgNotificationConfigData = String.format(S7_WATCH_NOTIFICATION_CONFIG + mac, "")
        return MmkvUtil.getParam<String>(msgNotificationConfigData, "") as String
    }

    /**
     * Reads storage only while the cache is empty, so later calls keep the cached bean even if the
     * stored JSON has changed.
     */
    fun init() {
        if (bean == null) {
            bean = getNotificationConfigData()
        }
    }

    /**
     * Sets the top-level switch, and a value of 1 also toggles the notification listener service.
     * The bean is written to storage even when the cache is null and nothing was changed.
     */
    fun setNotificationSwitchState(context: Context, state: Int) {
        bean?.let { it.openStatus = state }
        if (state == 1) {
            NotificationUtils.toggleNotificationListenerService(context)
        }
        setLocalNotificationConfigData()
    }

    /**
     * The entry is updated and saved, phone-state handling starts if the entry is open, and then
     * storage is written a second time.
     */
    fun setTelephoneNotificationSwitchState(context: Context, item: MessageNotificationBean) {
        setNotificationSwitchState(item)
        if (item.openStatus == 1) {
            PhoneStateUtils.initPhoneState(context)
        }
        setLocalNotificationConfigData()
    }

    /**
     * Copies openStatus onto each cached entry whose uniKey matches. An item with no matching
     * entry is not added.
     */
    fun setNotificationSwitchState(item: MessageNotificationBean) {
        bean?.let { parentItem ->
            parentItem.noticeList?.forEach {
                if (item.uniKey == it.uniKey) {
                    it.openStatus = item.openStatus
                }
            }
        }
        setLocalNotificationConfigData()
    }

    fun checkMainNotification(): Boolean {
        return bean != null && bean?.openStatus == 1
    }




    /**
     * Passes only if the cache is the main entry, its openStatus is 1 and its list is not empty.
     * The list is then walked in order, and the first entry that matches decides the result: the
     * SMS entry when the package contains the default SMS package, an entry whose ardPacketName
     * equals the package, or any open others entry. Order matters: with [others open, app "x"
     * closed], package "x" returns true. An empty packageName returns false.
     */
    fun checkNotificationPermission(data: NotificationBarBean): Boolean {
        if (bean?.uniKey != NotificationUniKeyType.MAIN_NOTIFICATION.type) {
            return false
        }

        bean?.let {
            if (it.openStatus != 1) {
                return false
            }

            val listData = it.noticeList
            if (listData.isNullOrEmpty() || listData.size == 0) {
                return false
            }

            for (item in listData) {
                if (data.packageName.isNotEmpty()) {
                    if (item.uniKey == NotificationUniKeyType.SMS_NOTIFICATION.type && getSmsPakagename().isNotEmpty() && data.packageName.contains(
                            getSmsPakagename()
                        )
                    ) {
                        return item.openStatus == 1
                    } else if (data.packageName == item.ardPacketName) {
                        return item.openStatus == 1
                    } else if (item.uniKey == NotificationUniKeyType.OTHERS_NOTIFICATION.type && item.openStatus == 1) {
                        return true
                    }
                }
            }
            return false
        }
        return false
    }


    /**
     * Uses the same main-entry, open-status and non-empty-list rules as
     * checkNotificationPermission, and the package name must not be empty.
     */
    fun checkTeleNotificationPermission(mContext: Context, data: NotificationBarBean): Boolean {
        if (bean?.uniKey != NotificationUniKeyType.MAIN_NOTIFICATION.type) {
            return false
        }
        bean?.let {
            if (it.openStatus != 1 ) {
                return false
            }

            val listData = it.noticeList
            if (listData.isNullOrEmpty() || listData.size == 0) {
                return false
            }

            for (item in listData) {


                // Only an open phone entry can pass, and then only if the XXPermissions.isGranted call with
                // phonePermission returns true.
                if (data.packageName.length > 0
                    && item.openStatus == 1
                    && item.uniKey == NotificationUniKeyType.TELE_PHONE_NOTIFICATION.type
                ) {
                    if (XXPermissions.isGranted(
                            mContext,
                            S7WearDeviceNotificationSwitchStatusUtil.phonePermission
                        )
                    ) return true
                }
            }
        }
        return false;
    }


    /**
     * 获取当前app系统默认短信app包名
     */
    fun getSmsPakagename(): String {
        // Null means no default SMS app. Mapping it to an empty string makes the isNotEmpty guard
        // in checkNotificationPermission skip SMS matching.
        val packageName: String? = Telephony.Sms.getDefaultSmsPackage(appContext)
        return packageName ?: ""
    }


    /**
     * 检测短信权限
     */
    val smsPermission = arrayOf(
        Manifest.permission.READ_SMS,
        Manifest.permission.RECEIVE_SMS,
        Manifest.permission.READ_CONTACTS
    )


    /**
     * Passed to startActivityForResult by showPermissionsDialog, so results come back to the
     * calling Activity under these codes.
     */
    val OPEN_NOTIFY_SETTING_REQUEST_CODE = 0x77
    val OPEN_PHONE_PERMISSIONS = 0x78
    val OPEN_SMS_PERMISSIONS = 0x79

    // 判断通知使用权是否打开
    fun clickNotificationSwitch(mContext: Context, item: MessageNotificationBean, refuse: () -> Unit) {
        // Both branches save item.openStatus as the main switch. refuse runs only when listener
        // access is already enabled; otherwise the user is sent to the access settings and refuse
        // is not called.
        if (NotificationUtils.isNotificationListenersEnabled(mContext)) {
            setNotificationSwitchState(mContext, item.openStatus)
            refuse()
        } else {
            setNotificationSwitchState(mContext, item.openStatus)
            NotificationUtils.gotoNotificationAccessSetting(mContext)
        }
    }

    fun clickSmsNotificationSwitch(mContext: Context, item: MessageNotificationBean, refuse: () -> Unit) {
        // refuse runs only when every SMS permission is granted, either already or after the
        // request. A partial grant (all false) does nothing, and unlike the telephone handler this
        // never changes the stored switch.
        if (!XXPermissions.isGranted(mContext, smsPermission)) {
            XXPermissions.with(mContext).permission(smsPermission)
                .request(object : OnPermissionCallback {
                    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                        if (all) {
                            refuse()
                        }
                    }

                    override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                        super.onDenied(permissions, never)
                        // never is true when the permissions are denied for good, which selects a
                        // different message. The dialog's cancel action is empty.
                        if (never) {
                            showPermissionsDialog(mContext, ResourceUtils.getString(R.string.c_permiss_15), OPEN_SMS_PERMISSIONS) {}
                        } else {
                            showPermissionsDialog(mContext, ResourceUtils.getString(R.string.c_permiss_14), OPEN_SMS_PERMISSIONS) {}
                        }
                    }
                })
        } else{
            refuse()
        }
    }

    /**
     * Checks all three SMS permissions at once, so it is false if any one of them is missing.
     */
    fun checkSmsPermission(mContext: Context): Boolean {
       return XXPermissions.isGranted(mContext, smsPermission)
    }


    /**
     * 检测电话权限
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


    // 判断电话权限是否打开
    fun clickTelephoneNotificationSwitch(mContext: Context, item: MessageNotificationBean, refuse: () -> Unit) {
        // When every phone permission is granted, refuse runs and the item's state is saved, which
        // starts phone-state handling if the item is open. On denial the stored state stays
        // unchanged.
        if (!XXPermissions.isGranted(mContext, phonePermission)) {
            XXPermissions.with(mContext).permission(phonePermission)
                .request(object : OnPermissionCallback {
                    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                        if (all) {
                            refuse()
                            setTelephoneNotificationSwitchState(mContext, item)
                        }
                    }

                    override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                        super.onDenied(permissions, never)
                        if (never) {
                            showPermissionsDialog(mContext, ResourceUtils.getString(R.string.c_permiss_15), OPEN_PHONE_PERMISSIONS) {}
                        } else {
                            showPermissionsDialog(mContext, ResourceUtils.getString(R.string.c_permiss_14), OPEN_PHONE_PERMISSIONS) {}
                        }
                    }
                })
        } else{
            refuse()
            setTelephoneNotificationSwitchState(mContext, item)
        }
    }


    fun checkTelephonePermission(mContext: Context): Boolean {
        return XXPermissions.isGranted(mContext, phonePermission)
    }


    /**
     * The left button runs refuse. The right button opens this app's system details page and needs
     * context to be an Activity, because of the cast. requestCode comes back in that Activity's
     * result.
     */
    fun showPermissionsDialog(context: Context, message: String, requestCode: Int, refuse: () -> Unit) {
        DialogUtils.showDialogTip(
            context,
            content = message,
            leftListener = object : DefaultDialogTipViewHoder.IDialogClickListener {
                override fun onClick(returnStr: String, dialog: IDialog) {
                    refuse()
                }
            },
            rightListener = object : DefaultDialogTipViewHoder.IDialogClickListener {
                override fun onClick(returnStr: String, dialog: IDialog) {
                    val intent = Intent()
                    intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                    val uri =
                        Uri.parse("package:" + AppUtils.getInstance(context).packageName)
                    intent.data = uri
                    (context as Activity).startActivityForResult(intent, requestCode)
                }
            }
        )
    }

    /**
     * Returns the cached object itself, so changes a caller makes to it affect the check methods
     * at once but are not written to storage.
     */
    fun getNotificationConfigBean(): MessageNotificationBean? {
        return bean
    }
}
