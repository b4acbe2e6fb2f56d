/*
 * Runs a settings screen that controls which kinds of phone notifications are forwarded to a
 * paired R6 watch: a master switch and four per-source switches (Skg, WeChat, telephone, SMS).
 * onResume loads the per-device config from R6NotificationUtil by device MAC, matches the master
 * switch to whether notification-listener access is granted, saves the result and redraws the
 * switches. Each click writes its switch's new state into the shared mR6NotificationBean and saves
 * it through setNotificationConfigData. Telephone and SMS first go through XXPermissions, and
 * operationType records which of the two is pending so that the permission dialog and
 * onActivityResult act on the right switch.
 */
package com.landanex.device.watch.r6.activity

import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.TextView
import android.widget.ToggleButton
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.landanex.business.activity.WebActivity
import com.landanex.business.utils.NotificationUtils
import com.landanex.business.utils.PhoneStateUtils
import com.landanex.common.base.appContext
import com.landanex.common.bean.CustomToolBarBean
import com.landanex.common.ext.setOnclick
import com.landanex.common.utils.AppUtils
import com.landanex.common.utils.DialogUtils
import com.landanex.common.utils.ParamsUtils
import com.landanex.common.utils.activitymessenger.putExtras
import com.landanex.common.widget.dialog.IDialog
import com.landanex.common.widget.dialog.viewhoder.DefaultDialogTipViewHoder
import com.landanex.device.R
import com.landanex.device.databinding.ActivityR6NotificationBinding
import com.landanex.device.massager.enums.ActivityRequestCode
import com.landanex.device.watch.r6.base.BaseControllerR6Activity
import com.landanex.device.watch.r6.base.viewmodel.BaseR6ControlViewModel
import com.landanex.device.watch.r6.bean.R6NotificationBean
import com.landanex.device.watch.r6.util.R6NotificationUtil

class R6NotificationActivity :
    BaseControllerR6Activity<BaseR6ControlViewModel, ActivityR6NotificationBinding>() {
    /**
     * Holds the config for the current device and is filled only in getNotificationConfigData.
     * While it is null, every ?. write in the click handlers does nothing and nothing is saved.
     */
    private var mR6NotificationBean: R6NotificationBean? = null

    override fun layoutId(): Int = R.layout.activity_r6_notification

    override fun initView(savedInstanceState: Bundle?) {


        setToolbar(
            CustomToolBarBean(
                isNeedBackImg = true,
                titleResource = getString(R.string.d_notif_1),
            )
        )


        // Underlines the FAQ link text. Anti-aliasing is turned on for the same Paint.
        findViewById<TextView>(R.id.tvCheckMethod).paint.flags = Paint.UNDERLINE_TEXT_FLAG
        findViewById<TextView>(R.id.tvCheckMethod).paint.isAntiAlias = true

    }

    override fun initListener() {
        // A single listener serves the master switch, the FAQ link and the four source switches. A
        // ToggleButton flips its checked state before click listeners run, so each handler reads
        // the new value.
        setOnclick(
            arrayOf<View?>(
                findViewById<ToggleButton>(R.id.tbNotifi),
                findViewById<TextView>(R.id.tvCheckMethod),
                findViewById<ToggleButton>(R.id.tbSkg),
                findViewById<ToggleButton>(R.id.tbWeChat),
                findViewById<ToggleButton>(R.id.tbTelephone),
                findViewById<ToggleButton>(R.id.tbSms)
            )
        ) {
            when (it.id) {
                R.id.tbNotifi -> clickNotifi()
                R.id.tvCheckMethod -> clickCheckMethod()
                R.id.tbSkg -> clickOpenSkg()
                R.id.tbWeChat -> clickOpenWeChat()
                R.id.tbTelephone -> clickOpenTelephone()
                R.id.tbSms -> clickOpenSms()
            }
        }
    }

    /**
     * Uses the switch directly only when listener access is already granted. Otherwise it shows a
     * dialog: the right button opens the access settings page, and the left button unchecks the
     * master switch again.
     */
    private fun clickNotifi() {
        //开启通知使用权的限制


        if (NotificationUtils.isNotificationListenersEnabled(this@R6NotificationActivity)) {
            NotificationUtils.toggleNotificationListenerService(this@R6NotificationActivity)
            mR6NotificationBean?.isOpenNotification =
                findViewById<ToggleButton>(R.id.tbNotifi).isChecked

            // Saving must come before initSwitchState. When the master switch is off, the save
            // clears all four source flags, and initSwitchState then shows those sources as off
            // and disables them.
            setNotificationConfigData()
            initSwitchState()
        } else {
            DialogUtils.showDialogTip(
                this,
                content = getString(R.string.d_notif_8),
                rightListener = object : DefaultDialogTipViewHoder.IDialogClickListener {
                    override fun onClick(content: String, dialog: IDialog) {
                        // This page is not opened for a result. The master switch is corrected by
                        // getNotificationConfigData when onResume runs on return.
                        NotificationUtils.gotoNotificationAccessSetting(this@R6NotificationActivity)
                    }


                },
                leftListener = object : DefaultDialogTipViewHoder.IDialogClickListener {
                    override fun onClick(content: String, dialog: IDialog) {
                        findViewById<ToggleButton>(R.id.tbNotifi).isChecked = false
                    }

                }
            )


        }


    }

    /**
     * Opens WebActivity with the FAQ page URL passed under the "h5Url" key.
     */
    private fun clickCheckMethod() {
        startActivity(
            Intent(this, WebActivity::class.java).putExtras(
                "h5Url" to ParamsUtils.get().appR6FaqH5
            )
        )
    }

    /**
     * Skg needs both the master switch on and app notifications enabled. If either is missing, it
     * opens the system notification settings, and onActivityResult settles the switch after the
     * user returns.
     */
    private fun clickOpenSkg() {
        if (findViewById<ToggleButton>(R.id.tbNotifi).isChecked && NotificationUtils.isNotificationEnabled(
                this@R6NotificationActivity
            )
        ) {
            mR6NotificationBean?.isOpenSkg =
                findViewById<ToggleButton>(R.id.tbSkg).isChecked
            setNotificationConfigData()
        } else {
            NotificationUtils.openSystemNotification(
                this@R6NotificationActivity, ActivityRequestCode.OPEN_NOTIFY_SETTING_REQUEST_CODE.code
            )
        }
    }

    /**
     * WeChat has no system gate beyond the master switch, which initSwitchState enforces by
     * disabling this switch.
     */
    private fun clickOpenWeChat() {
        mR6NotificationBean?.isOpenWeChat =
            findViewById<ToggleButton>(R.id.tbWeChat).isChecked
        setNotificationConfigData()
    }

    private fun clickOpenTelephone() {
        // Set before the request so that showPermissionsDialog and onActivityResult know the
        // telephone switch is the one pending.
        operationType = 0
        XXPermissions.with(this@R6NotificationActivity)
            .permission(phonePermission)
            .request(object : OnPermissionCallback {
                override fun onDenied(
                    permissions: MutableList<String>,
                    doNotAskAgain: Boolean
                ) {
                    super.onDenied(permissions, doNotAskAgain)
                    // Both values of doNotAskAgain show the same c_permiss_15 dialog, which offers
                    // the app details settings page.
                    if (doNotAskAgain) {
                        showPermissionsDialog(getString(R.string.c_permiss_15))
                    } else {
                        showPermissionsDialog(getString(R.string.c_permiss_15))
                    }
                }

                override fun onGranted(
                    permissions: MutableList<String>,
                    doNotAskAgain: Boolean
                ) {
                    // The switch state is saved only when the callback's second argument is true.
                    // Otherwise the c_permiss_14 dialog is shown, and the switch keeps the state
                    // it has from the click.
                    if (doNotAskAgain) {
                        mR6NotificationBean?.isOpenTelephone =
                            findViewById<ToggleButton>(R.id.tbTelephone).isChecked
                        setNotificationConfigData()
                    } else {
                        showPermissionsDialog(getString(R.string.c_permiss_14))
                    }
                }
            })
    }

    private fun clickOpenSms() {
        // Marks the SMS switch as the pending one, the same way clickOpenTelephone does for
        // telephone.
        operationType = 1
        XXPermissions.with(this@R6NotificationActivity)
            .permission(smsPermission)
            .request(object : OnPermissionCallback {
                override fun onDenied(
                    permissions: MutableList<String>,
                    doNotAskAgain: Boolean
                ) {
                    super.onDenied(permissions, doNotAskAgain)
                    if (doNotAskAgain) {
                        showPermissionsDialog(getString(R.string.c_permiss_15))
                    } else
                    {
                        showPermissionsDialog(getString(R.string.c_permiss_15))
                    }
                }

                override fun onGranted(
                    permissions: MutableList<String>,
                    doNotAskAgain: Boolean
                ) {
                    // Uses the same rule as telephone: the state is saved only when the second
                    // argument is true.
                    if (doNotAskAgain) {
                        mR6NotificationBean?.isOpenSms =
                            findViewById<ToggleButton>(R.id.tbSms).isChecked
                        setNotificationConfigData()
                    } else {
                        showPermissionsDialog(getString(R.string.c_permiss_14))
                    }
                }
            })
    }

    /**
     * Handles two returns: from the system notification settings (Skg) and from the app details
     * settings (telephone or SMS, chosen by operationType).
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == ActivityRequestCode.OPEN_NOTIFY_SETTING_REQUEST_CODE.code) {
            if (NotificationUtils.isNotificationEnabled(this@R6NotificationActivity)) {
                mR6NotificationBean?.isOpenSkg =
                    findViewById<ToggleButton>(R.id.tbSkg).isChecked
                setNotificationConfigData()
            } else {
                // Notifications are still off, so the switch is set to master && enabled. Given
                // the check just made, this evaluates to false.
                findViewById<ToggleButton>(R.id.tbSkg).isChecked =
                    (findViewById<ToggleButton>(R.id.tbNotifi).isChecked && NotificationUtils.isNotificationEnabled(
                        this@R6NotificationActivity
                    ))
            }
        } else if (requestCode == OPEN_PERMISSIONS) {
            if (operationType == 0) {
                if (XXPermissions.isGranted(appContext, phonePermission)) {
                    // The permission check has just passed, so this switch ends up matching the
                    // master switch. It is then saved.
                    findViewById<ToggleButton>(R.id.tbTelephone).isChecked =
                        (findViewById<ToggleButton>(R.id.tbNotifi).isChecked && XXPermissions.isGranted(
                            appContext, phonePermission
                        ))
                    mR6NotificationBean?.isOpenTelephone =
                        findViewById<ToggleButton>(R.id.tbTelephone).isChecked
                    setNotificationConfigData()
                }else{
                    // Permissions are still missing, so the click flow runs again. That requests
                    // the permissions again and, on denial, shows the dialog again.
                    clickOpenTelephone()
                }
            } else if (operationType == 1) {
                if (XXPermissions.isGranted(appContext, smsPermission)) {
                    findViewById<ToggleButton>(R.id.tbSms).isChecked =
                        (findViewById<ToggleButton>(R.id.tbNotifi).isChecked && XXPermissions.isGranted(
                            appContext, smsPermission
                        ))
                    mR6NotificationBean?.isOpenSms = findViewById<ToggleButton>(R.id.tbSms).isChecked
                    setNotificationConfigData()
                }else{
                    clickOpenSms()
                }
            }
        }


    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume. This also picks up changes made on the listener-access page,
        // which clickNotifi opens without asking for a result.
        getNotificationConfigData()
    }

    override fun createObserver() {

    }

    /**
     * 获取当前通知设置
     */
    private fun getNotificationConfigData(){
        // Does nothing until the view model has a device bean.
        mViewModel.userDeviceBean?.let {
            mR6NotificationBean = R6NotificationUtil.getNotificationConfigData(it.deviceMac)
            // Both branches give master = (stored or current switch state) && listener access
            // granted. Example: stored true but access revoked gives false. The save below then
            // clears all four source flags.
            if(mR6NotificationBean!!.isOpenNotification){
                //修正开关状态
                findViewById<ToggleButton>(R.id.tbNotifi).isChecked=
                    (mR6NotificationBean!!.isOpenNotification&&NotificationUtils.isNotificationListenersEnabled(this@R6NotificationActivity))
            }else{
                //修正开关状态
                findViewById<ToggleButton>(R.id.tbNotifi).isChecked=
                    (findViewById<ToggleButton>(R.id.tbNotifi).isChecked&&NotificationUtils.isNotificationListenersEnabled(this@R6NotificationActivity))
            }
            // Writes the corrected master state back and saves it, so revoked access is also
            // stored as off.
            mR6NotificationBean?.isOpenNotification =
                findViewById<ToggleButton>(R.id.tbNotifi).isChecked
            setNotificationConfigData()
            initSwitchState()
        }



    }

    /**
     * 初始化开关状态
     */
    private fun initSwitchState() {
        // Each source switch shows on only when the master switch is on, its stored flag is set
        // and its system gate passes. The gates are: app notifications enabled for Skg, none for
        // WeChat, and the granted phone or SMS permission set for the other two.
        mR6NotificationBean?.let { bean ->
            findViewById<ToggleButton>(R.id.tbSkg).isChecked =
                (findViewById<ToggleButton>(R.id.tbNotifi).isChecked && bean.isOpenSkg && NotificationUtils.isNotificationEnabled(this@R6NotificationActivity))
            findViewById<ToggleButton>(R.id.tbWeChat).isChecked =
                (findViewById<ToggleButton>(R.id.tbNotifi).isChecked && bean.isOpenWeChat)
            findViewById<ToggleButton>(R.id.tbTelephone).isChecked =
                (findViewById<ToggleButton>(R.id.tbNotifi).isChecked && bean.isOpenTelephone && XXPermissions.isGranted(
                    appContext,
                    phonePermission
                ))
            findViewById<ToggleButton>(R.id.tbSms).isChecked =
                (findViewById<ToggleButton>(R.id.tbNotifi).isChecked && bean.isOpenSms && XXPermissions.isGranted(
                    appContext,
                    smsPermission
                ))

            // Source switches are disabled whenever the master switch is off, so they can only
            // change while it is on.
            findViewById<ToggleButton>(R.id.tbSkg).isEnabled =
                findViewById<ToggleButton>(R.id.tbNotifi).isChecked
            findViewById<ToggleButton>(R.id.tbWeChat).isEnabled =
                findViewById<ToggleButton>(R.id.tbNotifi).isChecked
            findViewById<ToggleButton>(R.id.tbTelephone).isEnabled =
                findViewById<ToggleButton>(R.id.tbNotifi).isChecked
            findViewById<ToggleButton>(R.id.tbSms).isEnabled =
                findViewById<ToggleButton>(R.id.tbNotifi).isChecked
        }
    }

    /**
     * 保存信息
     */
    private fun setNotificationConfigData() {
        // Saves only when both the device and its loaded config exist.
        mViewModel.userDeviceBean?.let {
            // bean is the same object as mR6NotificationBean, so the clearing below is part of
            // what gets saved.
            val bean = mR6NotificationBean
            if (bean!=null) {
                // When the master switch is off, all four source flags are set to its false value
                // before saving.
                if (!findViewById<ToggleButton>(R.id.tbNotifi).isChecked) {
                   mR6NotificationBean?.isOpenSkg = findViewById<ToggleButton>(R.id.tbNotifi).isChecked
                    mR6NotificationBean?.isOpenWeChat = findViewById<ToggleButton>(R.id.tbNotifi).isChecked
                    mR6NotificationBean?.isOpenTelephone = findViewById<ToggleButton>(R.id.tbNotifi).isChecked
                    mR6NotificationBean?.isOpenSms = findViewById<ToggleButton>(R.id.tbNotifi).isChecked
                }
                R6NotificationUtil.setNotificationConfigData(it.deviceMac,bean)
            }
        }
    // Runs on every call, even when nothing was saved.
    PhoneStateUtils.initPhoneState(this@R6NotificationActivity)

    }

    // 0: telephone permission request, 1: SMS permission request
    private var operationType = 0

    /**
     * 权限弹窗
     */
    private fun showPermissionsDialog(tips: String) {
        // The left button unchecks the switch of the pending request, chosen by operationType. The
        // right button opens this app's details settings page for a result under OPEN_PERMISSIONS.
        DialogUtils.showDialogTip(this,
            content = tips,
            leftListener = object : DefaultDialogTipViewHoder.IDialogClickListener {
                override fun onClick(content: String, dialog: IDialog) {

                    when (operationType) {
                        0 -> findViewById<ToggleButton>(R.id.tbTelephone).isChecked = false
                        1 -> findViewById<ToggleButton>(R.id.tbSms).isChecked = false
                    }
                }
            },
            rightListener = object : DefaultDialogTipViewHoder.IDialogClickListener {
                override fun onClick(content: String, dialog: IDialog) {
                    val intent = Intent()
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    // Builds a "package:" URI from this app's package name so the settings page
                    // opens on this app.
                    val uri: Uri =
                        Uri.parse("package:" + AppUtils.getInstance(this@R6NotificationActivity).packageName)
                    intent.data = uri
                    startActivityForResult(
                        intent, OPEN_PERMISSIONS
                    )
                }
            }
        )
    }

    /**
     * Request code for the app details round trip. onActivityResult compares against it after the
     * notification-settings code.
     */
    private val OPEN_PERMISSIONS = 3

    //打电话和通讯录
    private val phonePermission = arrayOf(
        android.Manifest.permission.READ_PHONE_STATE,
        android.Manifest.permission.READ_CONTACTS,
        android.Manifest.permission.READ_CALL_LOG,
        android.Manifest.permission.CALL_PHONE,
        android.Manifest.permission.READ_PHONE_NUMBERS,
        android.Manifest.permission.PROCESS_OUTGOING_CALLS,
        android.Manifest.permission.ANSWER_PHONE_CALLS
    )
    //短信和通讯录
    private val smsPermission = arrayOf(
        android.Manifest.permission.READ_SMS,
        android.Manifest.permission.RECEIVE_SMS,
        android.Manifest.permission.READ_CONTACTS
    )

}
