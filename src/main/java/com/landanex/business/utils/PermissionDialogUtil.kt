/*
 * Handles permission requests coming from a web page. It reads which services the page asked for,
 * then either requests location permissions directly or shows a calendar consent dialog before the
 * system request. Results go back to the page through quickCallJs, as
 * "getSystemServicesAuthorizationStatusCallback" with a JSON object that maps the service key to
 * true or false. The calendar path depends on the shared operationType field:
 * showFirstCalendarsPermissionsDialog sets it, and the left button of showPermissionsDialog reads
 * it later. rightCallback is passed through untouched and runs only from the right button of
 * showPermissionsDialog.
 */
package com.landanex.business.utils

import android.Manifest
import android.content.Context
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.landanex.business.R
import com.landanex.common.bean.ComWebViewBean
import com.landanex.common.enums.H5PermissionType
import com.landanex.common.utils.ActivityUtils
import com.landanex.common.utils.DialogUtils
import com.landanex.common.utils.GsonUtils
import com.landanex.common.utils.SystemUtil
import com.landanex.common.widget.dialog.viewhoder.DefaultDialogTipViewHoder

object PermissionDialogUtil {

    /**
     * Both coarse and fine location are requested together, so allGranted is true only when the
     * user grants both.
     */
    val locationPermission = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION
    )

    /**
     * This is the only operationType value that showPermissionsDialog acts on. With any other
     * value, that dialog's left button reports nothing.
     */
    val OPERATION_TYPE_CALENDAR = 1

    val OPEN_READ_EXTERNAL_STORAGE = 1000

    /**
     * Starts at 0 and is set to OPERATION_TYPE_CALENDAR at the start of the calendar flow. Because
     * this is a singleton, the value outlives each call and nothing here resets it.
     */
    var operationType = 0

    val calendarPermission = arrayOf(
        Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR
    )

    fun checkPermission(
        context: Context,
        mComWebViewBean: ComWebViewBean,
        quickCallJs: (String, String) -> Unit,
        rightCallback: () -> Unit
    ) {
        // The data string holds nested JSON for another ComWebViewBean, and its services list
        // names the requested keys.
        val webViewBean = GsonUtils.fromJson(mComWebViewBean.data, ComWebViewBean::class.java)
        // Each matching entry starts its own flow, and unknown keys are skipped. A list holding
        // both keys runs the location and calendar requests independently, and each reports
        // separately.
        webViewBean.services.forEach {
            if (it == H5PermissionType.KEY_LOCATION.key) {
                requestLocationPermission(quickCallJs)
            } else if (it == H5PermissionType.KEY_CALENDARS.key) {
                showFirstCalendarsPermissionsDialog(context, it, quickCallJs, rightCallback)
            }
        }
    }

    private fun requestCalendarsPermission(
        context: Context,
        quickCallJs: (String, String) -> Unit,
        rightCallback: () -> Unit
    ) {
        // The system request is bound to the current foreground activity, while the dialogs use
        // the passed context.
        val activity = ActivityUtils.getInstance().currentActivity()
        XXPermissions.with(activity).permission(calendarPermission)
            .request(object : OnPermissionCallback {

                // Set on a partial grant so that an onDenied arriving for the same request returns
                // early, leaving only the dialog from onGranted on screen.
                private var partiallyGranted = false

                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    // A full grant reports true at once. A partial grant reports nothing here; the
                    // page gets the status only when the user taps the dialog's left button.
                    if (allGranted) {
                        val servicesMap = HashMap<String, Any?>()
                        servicesMap[H5PermissionType.KEY_CALENDARS.key] = true
                        val serviceDataJson = GsonUtils.toJson(servicesMap)
                        quickCallJs(
                            "getSystemServicesAuthorizationStatusCallback", serviceDataJson
                        )
                    } else {
                        partiallyGranted = true
                        showPermissionsDialog(
                            context, context.getString(R.string.c_permiss_14), quickCallJs,
                            rightCallback
                        )
                    }
                }

                override fun onDenied(permissions: List<String?>, doNotAskAgain: Boolean) {
                    super.onDenied(permissions, doNotAskAgain)
                    if (partiallyGranted) return
                    // Permanent and ordinary denial show the same c_permiss_15 dialog, so the
                    // outcome again reaches the page only through that dialog's left button.
                    if (doNotAskAgain) {
                        //被永久拒绝授权
                        showPermissionsDialog(
                            context, context.getString(R.string.c_permiss_15), quickCallJs,
                            rightCallback
                        )
                    } else {
                        showPermissionsDialog(
                            context, context.getString(R.string.c_permiss_15), quickCallJs,
                            rightCallback
                        )
                    }
                }
            })
    }

    /**
     * Shows no dialog of its own. Each callback fills the servicesMap captured below, which holds
     * the single location key.
     */
    fun requestLocationPermission(quickCallJs: (String, String) -> Unit) {
        val servicesMap = HashMap<String, Any?>()
        // If the device's location service is off, the method skips the request and reports false.
        if (SystemUtil.isLocationEnabled()) {
            val activity = ActivityUtils.getInstance().currentActivity()
            XXPermissions.with(activity).permission(locationPermission)
                .request(object : OnPermissionCallback {

                    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                        // A partial grant reports nothing from here. Only a full grant of both
                        // permissions reports true.
                        if (allGranted) {
                            servicesMap[H5PermissionType.KEY_LOCATION.key] = true
                            val serviceDataJson = GsonUtils.toJson(servicesMap)
                            quickCallJs("getSystemServicesAuthorizationStatusCallback", serviceDataJson)
                        }
                    }

                    override fun onDenied(permissions: List<String?>, doNotAskAgain: Boolean) {
                        super.onDenied(permissions, doNotAskAgain)
                        // Both kinds of denial report false, so the page cannot tell a permanent
                        // refusal from an ordinary one.
                        if (doNotAskAgain) {
                            servicesMap[H5PermissionType.KEY_LOCATION.key] = false
                            val serviceDataJson = GsonUtils.toJson(servicesMap)
                            quickCallJs(
                                "getSystemServicesAuthorizationStatusCallback", serviceDataJson
                            )
                        } else {
                            servicesMap[H5PermissionType.KEY_LOCATION.key] = false
                            val serviceDataJson = GsonUtils.toJson(servicesMap)
                            quickCallJs("getSystemServicesAuthorizationStatusCallback", serviceDataJson)
                        }
                    }
                })
        } else {
            servicesMap[H5PermissionType.KEY_LOCATION.key] = false
            val serviceDataJson = GsonUtils.toJson(servicesMap)
            quickCallJs("getSystemServicesAuthorizationStatusCallback", serviceDataJson)
        }
    }

    /**
     * 首次开启日历权限弹窗时的弹出框
     */
    private fun showFirstCalendarsPermissionsDialog(
        context: Context,
        type: String,
        quickCallJs: (String, String) -> Unit,
        rightCallback: () -> Unit
    ) {
        // Set before either branch, so any showPermissionsDialog reached later in this flow
        // reports the calendar status.
        operationType = OPERATION_TYPE_CALENDAR
        // If the permissions are already granted, the consent dialog is skipped. The request that
        // follows then reaches onGranted and reports true.
        if (XXPermissions.isGranted(context, calendarPermission)) {
            setPermissions(context, quickCallJs, rightCallback, type)
        } else {
            // Declining reports false to the page. Agreeing moves on to the system permission
            // request.
            DialogUtils.showDialogTip(context, content = context.getString(R.string.permissions_1),
                leftText = context.getString(R.string.c_dialog_30),
                leftListener = DefaultDialogTipViewHoder.IDialogClickListener { _, _ ->
                    setDenyPermission(type, quickCallJs)
                },
                rightListener = DefaultDialogTipViewHoder.IDialogClickListener { _, _ ->
                    //同意，设置权限
                    setPermissions(context, quickCallJs, rightCallback, type)
                })
        }
    }

    /**
     * 拒绝日历权限
     */
    private fun setDenyPermission(permissionType: String, quickCallJs: (String, String) -> Unit) {
        val servicesMap = HashMap<String, Any?>()
        // Only the calendar key produces a report; any other type returns without calling the
        // page.
        if (permissionType == H5PermissionType.KEY_CALENDARS.key) {
            servicesMap[H5PermissionType.KEY_CALENDARS.key] = false
            val serviceDataJson = GsonUtils.toJson(servicesMap)
            quickCallJs("getSystemServicesAuthorizationStatusCallback", serviceDataJson)
        }
    }

    /**
     * 设置权限
     */
    private fun setPermissions(
        context: Context,
        quickCallJs: (String, String) -> Unit,
        rightCallback: () -> Unit,
        permissionType: String
    ) {
        // Only the calendar key leads to a request; other types do nothing.
        if (permissionType == H5PermissionType.KEY_CALENDARS.key) {
            requestCalendarsPermission(context, quickCallJs, rightCallback)
        }
    }

    /**
     * 权限弹窗
     */
    private fun showPermissionsDialog(
        context: Context,
        content: String,
        quickCallJs: (String, String) -> Unit,
        rightCallback: () -> Unit
    ) {
        // The left button reads the calendar grant state at the moment of the tap, not the earlier
        // request result. For example, after a partial grant it reports false. The right button
        // only runs rightCallback and sends nothing to the page.
        DialogUtils.showDialogTip(context, content = content,
            leftListener = DefaultDialogTipViewHoder.IDialogClickListener { _, dialog ->
                val servicesMap = HashMap<String, Any?>()
                when (operationType) {
                    OPERATION_TYPE_CALENDAR -> {
                        servicesMap[H5PermissionType.KEY_CALENDARS.key] =
                            XXPermissions.isGranted(dialog.context, calendarPermission)
                        val serviceDataJson = GsonUtils.toJson(servicesMap)
                        quickCallJs(
                            "getSystemServicesAuthorizationStatusCallback", serviceDataJson
                        )
                    }
                }
            },
            rightListener = DefaultDialogTipViewHoder.IDialogClickListener { _, _ ->
                rightCallback()
            })
    }

}
