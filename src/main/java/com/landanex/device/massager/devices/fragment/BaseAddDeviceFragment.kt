/*
 * Base fragment for add-device screens that explains permissions in a single reusable popup shown
 * over the activity, with the window behind it dimmed. Messages sent to handler carry a type code
 * in what. The handler picks the title, message and icon for that code and passes them to
 * showPopupWindow. The popup is built on first show and kept in mPermissionPopup, so later shows
 * only swap its texts and icon. dismissPopupWindow undoes the dimming and closes the popup.
 */
package com.landanex.device.massager.devices.fragment

import android.app.Activity
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.blankj.utilcode.util.ScreenUtils
import com.landanex.common.base.fragment.BaseFragment
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.common.utils.ResourceUtils
import com.landanex.device.R

abstract class BaseAddDeviceFragment<VM : BaseViewModel, DB : ViewDataBinding> : BaseFragment<VM, DB>() {
    /**
     * These codes are the Message.what values the handler accepts, along with 0x04. All three
     * share the same popup content.
     */
    protected val permissionTypeLocation = 0x01

    protected val permissionTypeBleScan = 0x02

    protected val permissionTypeBleConnect = 0x03

    protected var mPermissionPopup: PopupWindow? = null

    /**
     * Runs on the main looper. It returns false, leaving the message unhandled, when the fragment
     * has no activity. Any code other than the three permission codes and 0x04 shows nothing but
     * still returns true.
     */
    val handler: Handler = Handler(Looper.getMainLooper()) { msg ->
        val activity: Activity? = this@BaseAddDeviceFragment.activity
        val type = msg.what
        activity ?: return@Handler false
        if (type == permissionTypeLocation || type == permissionTypeBleScan || type == permissionTypeBleConnect) {
            // On API 31 and above, fixed text is used in place of the string resources for the
            // message and title.
            showPopupWindow(
                activity,
                requireActivity().window.decorView as ViewGroup,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) "为了连接到附近的ACME设备，需要获取您手机的附近设备权限。" else getString(R.string.c_permiss_8),
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) "附近设备权限使用说明"
                else getString(R.string.permissions_17),
                R.drawable.permission_location_service
            )
        } else if (type == 0x04) {
            // Code 0x04 uses its own string resources on every API level and the
            // permission_bluetooth icon.
            showPopupWindow(
                activity,
                requireActivity().window.decorView as ViewGroup,
                getString(R.string.c_permiss_5),
                getString(R.string.c_permiss_6),
                R.drawable.permission_bluetooth
            )
        }
        true
    }

    /**
     * Works even when no popup was ever created or it is already hidden: the window is still reset
     * to alpha 1 and undimmed.
     */
    open fun dismissPopupWindow() {
        activity?.let {
            val attributes = it.window.attributes
            attributes.alpha = 1f
            it.window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            it.window.attributes = attributes
        }
        if (mPermissionPopup != null && mPermissionPopup!!.isShowing) {
            mPermissionPopup!!.dismiss()
        }
    }

    open fun showPopupWindow(
        activity: Activity,
        decorView: ViewGroup,
        message: String,
        title: String,
        iconRes: Int
    ) {
        // Built only on the first call. Later calls reuse the same instance, its inflated layout
        // and its listeners, and change only the title, message and icon.
        if (mPermissionPopup == null) {
            val v: View = LayoutInflater.from(activity)
                .inflate(R.layout.pop_permsission_view, decorView, false)
            mPermissionPopup = PopupWindow(activity)
            mPermissionPopup?.contentView = v
            // Width is 90% of the screen width. For example, 1080 gives 972.
            mPermissionPopup?.width = (ScreenUtils.getScreenWidth() * 0.9f).toInt()
            mPermissionPopup?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            mPermissionPopup?.animationStyle = android.R.style.Animation_Dialog
            mPermissionPopup?.setBackgroundDrawable(
                ResourceUtils.getColorDrawable(
                    ResourceUtils.getColor(
                        R.color.trans
                    )
                )
            )
            mPermissionPopup?.isTouchable = true
            // Any dismissal restores window alpha to 1. Clearing FLAG_DIM_BEHIND is done only in
            // dismissPopupWindow.
            mPermissionPopup?.setOnDismissListener {
                val restored = activity.window.attributes
                restored.alpha = 1f
                activity.window.attributes = restored
            }
            // Outside touches are allowed, so the popup can be dismissed without calling
            // dismissPopupWindow.
            mPermissionPopup?.isOutsideTouchable = true
        }
        mPermissionPopup?.contentView?.findViewById<TextView>(R.id.tvPermissionContent)
            ?.setText(message)
        mPermissionPopup?.contentView?.findViewById<TextView>(R.id.tvPermissionTitle)
            ?.setText(title)
        mPermissionPopup?.contentView?.findViewById<ImageView>(R.id.ivPermissionIcon)
            ?.setImageResource(iconRes)
        // Shown at the top of the decor view with no offset. The window is then set to alpha 0.8
        // and FLAG_DIM_BEHIND is added, and dismissPopupWindow reverses both.
        mPermissionPopup?.showAtLocation(decorView, Gravity.TOP, 0, 0)
        val attributes = activity.window.attributes
        attributes.alpha = 0.8f
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        activity.window.attributes = attributes
    }
}
