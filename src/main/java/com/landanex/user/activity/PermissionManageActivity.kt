/*
 * Lists six permission groups (camera, Bluetooth, media storage, location, calendar,
 * notifications) on one screen and lets the user act on each one. On every resume,
 * refreshPermissionState asks XXPermissions which groups are granted and restyles each row's
 * button to match. A tap goes through getPermissions. A granted group opens the app's system
 * settings page. Otherwise setPermissions starts a runtime request and posts a delayed message to
 * the main-thread handler, which shows an explanation popup only if the request has not answered
 * within 400 ms. Both request callbacks clear pending messages and close the popup, and they share
 * mPermissionPopup and the window alpha with showPopupWindow.
 */
package com.landanex.user.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import com.blankj.utilcode.util.ScreenUtils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.landanex.common.base.activity.TopBarBaseActivity
import com.landanex.common.bean.CustomToolBarBean
import com.landanex.common.ext.setOnclickNoRepeat
import com.landanex.common.utils.AppUtils
import com.landanex.common.utils.ResourceUtils
import com.landanex.user.R
import com.landanex.user.databinding.ActivityPermissionManageBinding
import com.landanex.user.viewmodel.request.AboutFutureWearModel

/**
 * The six state flags change only in refreshPermissionState, so between resumes they hold the
 * state read at the last onResume, not the live one.
 */
class PermissionManageActivity : TopBarBaseActivity<AboutFutureWearModel, ActivityPermissionManageBinding>() {
    //  打开相机权限  1    打开蓝牙权限 2  打开文件权限   3 打开定位权限   4 打开日历权限   5 打开通知权限  6
    protected val permissionTypeCamera = 1
    /**
     * These values double as Message.what codes, and the handler matches on them to choose which
     * popup text and icon to show.
     */
    protected val permissionTypeBle = 2
    protected val permissionTypeStorage = 3
    protected val permissionTypeLocation = 4
    protected val permissionTypeCalendar = 5
    protected val permissionTypeNotifications = 6
    /**
     * Created lazily by showPopupWindow and reused while non-null. It is set back to null only by
     * dismissPopupWindow, and only when it was showing at that moment.
     */
    protected var mPermissionPopup: PopupWindow? = null


    /**
     * Each array is one group. The spread passes the whole group as a single vararg element, and
     * XXPermissions checks or requests every permission listed in it together.
     */
    private val cameraPermission = arrayOf<String>("android.permission.CAMERA")
    private val bleScanPermission =
            arrayOf<String>("android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT")

    private val storagePermiss =
            arrayOf<String>("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO")
    private var locationPermission =
            arrayOf<String>("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")
    private val calendarPermission = arrayOf("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR")
    private val notificationsPermission = arrayOf("android.permission.POST_NOTIFICATIONS")
    /**
     * The flags start false, so until the first refresh every row would take the request path
     * rather than the settings path.
     */
    var cameraPermissionState = false
    var blePermissionState = false
    var storagePermissionState = false
    var locationPermissionState = false
    var calendarPermissionState = false
    var notificationsPermissionState = false

    /**
     * status is the row's flag from the last refresh. A granted group has nothing left to request,
     * so it goes to the app-details settings page; any other group goes to a runtime request.
     */
    private fun getPermissions(status: Boolean, permissionType: Int, permissions: Array<String>) {
        if (status) {
            openSettingPermission()
        } else {
            setPermissions(permissionType, permissions)
        }
    }

    /**
     * Opens the system app-details page for this package via a package: URI. When the user comes
     * back, onResume runs refreshPermissionState again, so any change made there shows up.
     */
    private fun openSettingPermission() {
        val intent = Intent()
        intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
        val uri = Uri.parse("package:" + AppUtils.getInstance(this).getPackageName())
        intent.data = uri
        startActivity(intent)
    }

    /**
     * Recomputes all six flags, then restyles each row. A granted row gets the hint color and the
     * opened label; an ungranted row gets the green color and the go-open label. Every row is
     * styled from its own flag only.
     */
    private fun refreshPermissionState() {
        cameraPermissionState = XXPermissions.isGranted(this, *arrayOf<Array<String>>(cameraPermission))
        blePermissionState = XXPermissions.isGranted(this, *arrayOf<Array<String>>(bleScanPermission))
        storagePermissionState = XXPermissions.isGranted(this, *arrayOf<Array<String>>(storagePermiss))
        locationPermissionState = XXPermissions.isGranted(this, *arrayOf<Array<String>>(locationPermission))
        calendarPermissionState = XXPermissions.isGranted(this, *arrayOf<Array<String>>(calendarPermission))
        notificationsPermissionState = XXPermissions.isGranted(this, *arrayOf<Array<String>>(notificationsPermission))
        findViewById<TextView>(R.id.tv_camera_permissions_open).setTextColor(
                resources.getColor(if (cameraPermissionState) R.color.common_button_text_hint_color else R.color.green_42D7C8)
        )
        findViewById<TextView>(R.id.tv_camera_permissions_open).text = resources.getString(
                if (cameraPermissionState) R.string.opened_permissions else R.string.go_open_permissions
        )
        findViewById<TextView>(R.id.tv_ble_permissions_open).setTextColor(
                resources.getColor(if (blePermissionState) R.color.common_button_text_hint_color else R.color.green_42D7C8)
        )
        findViewById<TextView>(R.id.tv_ble_permissions_open).text = resources.getString(
                if (blePermissionState) R.string.opened_permissions else R.string.go_open_permissions
        )
        findViewById<TextView>(R.id.tv_storage_permissions_open).setTextColor(
                resources.getColor(if (storagePermissionState) R.color.common_button_text_hint_color else R.color.green_42D7C8)
        )
        findViewById<TextView>(R.id.tv_storage_permissions_open).text = resources.getString(
                if (storagePermissionState) R.string.opened_permissions else R.string.go_open_permissions
        )
        findViewById<TextView>(R.id.tv_location_permissions_open).setTextColor(
                resources.getColor(if (locationPermissionState) R.color.common_button_text_hint_color else R.color.green_42D7C8)
        )
        findViewById<TextView>(R.id.tv_location_permissions_open).text = resources.getString(
                if (locationPermissionState) R.string.opened_permissions else R.string.go_open_permissions
        )
        findViewById<TextView>(R.id.tv_calendar_permissions_open).setTextColor(
                resources.getColor(if (calendarPermissionState) R.color.common_button_text_hint_color else R.color.green_42D7C8)
        )
        findViewById<TextView>(R.id.tv_calendar_permissions_open).text = resources.getString(
                if (calendarPermissionState) R.string.opened_permissions else R.string.go_open_permissions
        )
        findViewById<TextView>(R.id.tv_notif_permissions_open).setTextColor(
                resources.getColor(if (notificationsPermissionState) R.color.common_button_text_hint_color else R.color.green_42D7C8)
        )
        findViewById<TextView>(R.id.tv_notif_permissions_open).text = resources.getString(
                if (notificationsPermissionState) R.string.opened_permissions else R.string.go_open_permissions
        )
    }


    /**
     * Message.what carries the permission type so the handler can pick the matching popup.
     * Example: the system answers after 200 ms, so the callback removes the message and no popup
     * appears. If it answers after 1 s, the popup is shown at 400 ms and dismissed at 1 s.
     */
    private fun setPermissions(permissionType: Int, permission: Array<String>) {
        val message = Message()
        message.what = permissionType
        handler.sendMessageDelayed(message, 400L)
        XXPermissions.with(this)
                .permission(*arrayOf<Array<String>>(permission))
                .request(object : OnPermissionCallback {
                    // never is true when the library reports the permission as permanently denied,
                    // and only then is the settings page opened. The cleanup below runs in both
                    // cases.
                    override fun onDenied(permissions: List<String>, never: Boolean) {
                        super.onDenied(permissions, never)
                        if (never) {
                            openSettingPermission()
                        }
                        // Passing null removes every pending callback and message on this handler,
                        // not just the one posted by this request.
                        handler.removeCallbacksAndMessages(null)
                        dismissPopupWindow()
                    }

                    // The all flag is not checked, so a partial grant is handled the same way as a
                    // full one. The state flags are not updated here.
                    override fun onGranted(permissions: List<String>, all: Boolean) {
                        handler.removeCallbacksAndMessages(null)
                        dismissPopupWindow()
                    }
                })
    }

    /**
     * Always resets the window alpha to 1.0 first, so it undoes the dimming even when no popup
     * exists, and calling it twice is harmless. A popup that exists but is not showing is kept,
     * and the next showPopupWindow reuses it.
     */
    fun dismissPopupWindow() {
        val lp = window.attributes
        lp.alpha = 1.0f
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window.attributes = lp
        if (null == mPermissionPopup) return
        if (!mPermissionPopup!!.isShowing)
            return
        mPermissionPopup?.dismiss()
        mPermissionPopup = null
    }

    /**
     * All six rows share one click block that routes on the view id. Each id is paired with its
     * own flag, type code and permission array.
     */
    override fun initListener() {
        setOnclickNoRepeat(
                findViewById<TextView>(R.id.tv_camera_permissions_open),
                findViewById<TextView>(R.id.tv_ble_permissions_open),
                findViewById<TextView>(R.id.tv_storage_permissions_open),
                findViewById<TextView>(R.id.tv_location_permissions_open),
                findViewById<TextView>(R.id.tv_calendar_permissions_open),
                findViewById<TextView>(R.id.tv_notif_permissions_open)
        ) {
            when (it.id) {
                R.id.tv_camera_permissions_open -> {
                    getPermissions(
                            cameraPermissionState, permissionTypeCamera, cameraPermission
                    )
                }

                R.id.tv_ble_permissions_open -> {
                    getPermissions(
                            blePermissionState, permissionTypeBle, bleScanPermission
                    )
                }

                R.id.tv_storage_permissions_open -> {
                    getPermissions(
                        storagePermissionState, permissionTypeStorage, storagePermiss
                )
                }

                R.id.tv_location_permissions_open -> {
                    getPermissions(
                        locationPermissionState, permissionTypeLocation, locationPermission
                )
                }

                R.id.tv_calendar_permissions_open -> {
                    getPermissions(
                        calendarPermissionState, permissionTypeCalendar, calendarPermission
                )
                }

                R.id.tv_notif_permissions_open -> {
                    getPermissions(
                        notificationsPermissionState, permissionTypeNotifications, notificationsPermission
                )
                }
            }
        }
    }

    /**
     * Only the toolbar title is set here. The rows get their state later, in onResume.
     */
    override fun initView(savedInstanceState: Bundle?) {
        setToolbar(
            CustomToolBarBean(
                titleResource = getString(R.string.m_setting_permission_manage),
            )
        )
    }

    override fun layoutId(): Int {
        return R.layout.activity_permission_manage
    }

    override fun createObserver() {

    }

    /**
     * Runs on the first display and again on every return, for example back from the settings page
     * or from a permission dialog, so the labels follow the current grant state.
     */
    override fun onResume() {
        super.onResume()
        refreshPermissionState()
    }


    /**
     * Bound to the main looper, so the popup is built on the UI thread. The first getString in
     * each branch becomes the popup's body text and the second becomes its title. Example: what =
     * 2 shows the Bluetooth strings with permission_bluetooth. A what value matching none of the
     * six codes shows nothing. Returning true marks the message as handled.
     */
    val handler: Handler = Handler(Looper.getMainLooper(), Handler.Callback {
        if (it.what == permissionTypeCamera) {
            showPopupWindow(
                this,
                window.decorView as ViewGroup,
                getString(com.landanex.business.R.string.permissions_26),
                getString(com.landanex.business.R.string.permissions_10),
                com.landanex.business.R.drawable.icon_permission_camera
            )
        } else if (it.what == permissionTypeStorage) {
            showPopupWindow(
                this,
                window.decorView as ViewGroup,
                getString(R.string.permissions_storage_info),
                getString(com.landanex.business.R.string.permissions_9),
                com.landanex.business.R.drawable.icon_permission_file
            )
        } else if (it.what == permissionTypeCalendar) {
            showPopupWindow(
                this,
                window.decorView as ViewGroup,
                getString(com.landanex.business.R.string.permissions_19),
                getString(com.landanex.business.R.string.permissions_18),
                com.landanex.business.R.drawable.icon_permission_file
            )
        } else if (it.what == permissionTypeBle) {
            showPopupWindow(
                this,
                window.decorView as ViewGroup,
                getString(com.landanex.business.R.string.permissions_20),
                getString(com.landanex.business.R.string.permissions_21),
                R.drawable.permission_bluetooth
            )
        } else if (it.what == permissionTypeLocation) {
            showPopupWindow(
                this,
                window.decorView as ViewGroup,
                getString(com.landanex.business.R.string.permissions_22),
                getString(com.landanex.business.R.string.permissions_23),
                R.drawable.permission_location_service
            )
        } else if (it.what == permissionTypeNotifications) {
            showPopupWindow(
                this,
                window.decorView as ViewGroup,
                getString(com.landanex.business.R.string.permissions_24),
                getString(com.landanex.business.R.string.permissions_25),
                R.drawable.icon_permission_file
            )
        }
        return@Callback true
    })


    /**
     * The first call inflates the popup layout, builds the PopupWindow and dims the activity
     * window to alpha 0.8. Later calls, while mPermissionPopup is still non-null, skip that setup
     * and only replace the text and icon before showing it again.
     */
    fun showPopupWindow(activity: Activity, decorView: ViewGroup, message: String, title: String, res: Int) {
        if (null == mPermissionPopup) {
            val view: View = LayoutInflater.from(activity).inflate(
                com.landanex.business.R.layout.pop_permsission_view,
                decorView, false
            )
            mPermissionPopup = PopupWindow(activity)
            val lp = activity.window.attributes
            lp.alpha = 0.8f
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            activity.window.attributes = lp

            mPermissionPopup?.contentView = view
            // The width is 90% of ScreenUtils.getScreenWidth(). For example, 1080 becomes 972.
            val width = (ScreenUtils.getScreenWidth() * 0.9f).toInt()
            mPermissionPopup?.width = width
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the height follows the inflated
            // content.
            mPermissionPopup?.height = -2
            mPermissionPopup?.animationStyle = android.R.style.Animation_Dialog
            mPermissionPopup?.setBackgroundDrawable(
                ResourceUtils.getColorDrawable(
                    ResourceUtils.getColor(
                        com.landanex.business.R.color.trans
                    )
                )
            )
            // With a background drawable set and outside touch enabled, a touch outside the popup
            // can dismiss it.
            mPermissionPopup?.isTouchable = true
            mPermissionPopup?.isOutsideTouchable = true
        }
        // The views are looked up on every call because the content view may be a reused one. The
        // safe calls leave a part unchanged if its id is not found in the layout.
        val contentTV = mPermissionPopup?.contentView?.findViewById<TextView>(com.landanex.business.R.id.tvPermissionContent)
        val titleTV = mPermissionPopup?.contentView?.findViewById<TextView>(com.landanex.business.R.id.tvPermissionTitle)
        val iconIV = mPermissionPopup?.contentView?.findViewById<ImageView>(com.landanex.business.R.id.ivPermissionIcon)
        contentTV?.text = message
        titleTV?.text = title
        iconIV?.setImageResource(res)
        // The popup is anchored to the activity's decor view at the top edge with zero offsets.
        mPermissionPopup?.showAtLocation(decorView, Gravity.TOP, 0, 0)
    }

}
