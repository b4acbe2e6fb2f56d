/*
 * Shows one reusable permission-explanation popup over this activity, driven by messages posted to
 * a main-thread handler. Codes 1 to 3 pick the location or nearby-device text, and code 4 picks
 * the Bluetooth text. The popup window is built once, and later calls only swap its title, message
 * and icon. Showing it dims the activity window. dismissPopupWindow undoes the dim and closes the
 * popup, and it runs after every activity result.
 */
package com.landanex.device.massager.devices.activity

import android.app.Activity
import android.content.Intent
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
import com.landanex.common.base.activity.TopBarBaseActivity
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.common.utils.ResourceUtils
import com.landanex.device.R

abstract class BaseAddDeviceActivity<VM : BaseViewModel, DB : ViewDataBinding> :
    TopBarBaseActivity<VM, DB>() {
    /**
     * Stays null until the first showPopupWindow call, then holds that same window for every later
     * call.
     */
    protected var mPermissionPopup: PopupWindow? = null

    /**
     * These are message codes for the handler below, and any of the three shows the same popup.
     * Code 4 is matched as a literal.
     */
    protected val permissionTypeLocation = 1
    protected val permissionTypeBleScan = 2
    protected val permissionTypeBleConnect = 3

    /**
     * The handler runs on the main looper, so the popup is built and shown on the UI thread
     * whatever thread sends the message. Codes other than 1 to 4 show nothing.
     */
    val handler: Handler =
        Handler(Looper.getMainLooper()) { msg ->
            if (msg.what == permissionTypeLocation || msg.what == permissionTypeBleScan
                || msg.what == permissionTypeBleConnect
            ) {
                val messageStr: String
                val titleStr: String
                // From S up, codes 1 to 3 share one fixed nearby-device text. Below S they use the
                // string resources.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    messageStr = "为了连接到附近的ACME设备，需要获取您手机的附近设备权限。"
                    titleStr = "附近设备权限使用说明"
                } else {
                    messageStr = getString(R.string.c_permiss_8)
                    titleStr = getString(R.string.permissions_17)
                }
                showPopupWindow(
                    this@BaseAddDeviceActivity,
                    window.decorView as ViewGroup,
                    messageStr,
                    titleStr,
                    R.drawable.permission_location_service
                )
            } else if (msg.what == 4) {
                // Code 4 always uses the Bluetooth strings and icon, on every API level.
                showPopupWindow(
                    this@BaseAddDeviceActivity,
                    window.decorView as ViewGroup,
                    getString(R.string.c_permiss_5),
                    getString(R.string.c_permiss_6),
                    R.drawable.permission_bluetooth
                )
            }
            // Returning true marks every message as handled, including unknown codes, so the
            // Handler's own handleMessage never runs.
            true
        }

    /**
     * 恢复窗口并消除弹窗
     */
    open fun dismissPopupWindow() {
        // The window is restored before the null and isShowing check, so the dim is cleared even
        // when no popup is visible.
        val lp: WindowManager.LayoutParams = window.attributes
        lp.alpha = 1f
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window.attributes = lp
        if ((mPermissionPopup == null) || !mPermissionPopup!!.isShowing) {
            return
        }
        mPermissionPopup!!.dismiss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result closes the explanation and undims the window, whatever the request or
        // result code.
        dismissPopupWindow()
    }


    /**
     * 显示弹窗
     */
    open fun showPopupWindow(
        activity: Activity, decorView: ViewGroup, message: String,
        title: String, drawableRes: Int
    ) {
        // Only the first call inflates and configures the window. Later calls reuse it, and its
        // dismiss listener keeps the activity from that first call.
        if (mPermissionPopup == null) {
            val contentView: View =
                LayoutInflater.from(activity).inflate(R.layout.pop_permsission_view, decorView, false)
            mPermissionPopup = PopupWindow(activity).apply {
                this.contentView = contentView
                // Width is 90% of the screen width. For example, 1080 gives 972.
                width = (ScreenUtils.getScreenWidth() * 0.9f).toInt()
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                animationStyle = android.R.style.Animation_Dialog
                setBackgroundDrawable(ResourceUtils.getColorDrawable(ResourceUtils.getColor(R.color.trans)))
                isTouchable = true
                // Touching outside closes the popup. The listener then restores only alpha, and
                // FLAG_DIM_BEHIND is cleared only in dismissPopupWindow.
                isOutsideTouchable = true
                setOnDismissListener {
                    val dismissLp: WindowManager.LayoutParams = activity.window.attributes
                    dismissLp.alpha = 1f
                    activity.window.attributes = dismissLp
                }
            }
        }
        // The views are looked up again on each call. If an id is not found, that part keeps its
        // earlier content.
        val tvContent: TextView? = mPermissionPopup?.contentView?.findViewById(R.id.tvPermissionContent)
        val tvTitle: TextView? = mPermissionPopup?.contentView?.findViewById(R.id.tvPermissionTitle)
        val ivIcon: ImageView? = mPermissionPopup?.contentView?.findViewById(R.id.ivPermissionIcon)
        tvContent?.text = message
        tvTitle?.text = title
        ivIcon?.setImageResource(drawableRes)
        // The popup is anchored to the top of the decor view with no offset.
        mPermissionPopup?.showAtLocation(decorView, Gravity.TOP, 0, 0)
        //背景透明效果
        val lp: WindowManager.LayoutParams = activity.window.attributes
        // Alpha 0.8 stays until dismissPopupWindow or the dismiss listener sets it back to 1.
        lp.alpha = 0.8f
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        activity.window.attributes = lp
    }
}
