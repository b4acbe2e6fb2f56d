/*
 * Runs a camera barcode scan screen built on the scan kit's RemoteView and passes decoded results,
 * or null on failure, to subclasses through onScanResult. initView sizes a centred scan box and
 * builds the RemoteView with its result and light callbacks. onStart then either attaches and
 * starts the view or requests camera permission first. Photos picked from the gallery come back
 * through onActivityResult, are decoded from a bitmap, and reach the same onScanResult. While the
 * permission request is pending, a delayed handler message shows an explanation popup, and both
 * permission callbacks cancel that message and dismiss the popup.
 */
package com.landanex.business.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.provider.MediaStore
import android.provider.Settings
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import com.blankj.utilcode.util.ScreenUtils
import com.gyf.immersionbar.ImmersionBar
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.huawei.hms.hmsscankit.RemoteView
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import com.huawei.hms.ml.scan.HmsScanBase
import com.landanex.business.R
import com.landanex.business.databinding.ActivityScanBinding
import com.landanex.common.base.activity.BaseActivity
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.common.ext.setOnclickNoRepeat
import com.landanex.common.utils.AppUtils
import com.landanex.common.utils.DialogUtils
import com.landanex.common.utils.ResourceUtils
import com.landanex.common.widget.dialog.IDialog
import com.landanex.common.widget.dialog.viewhoder.DefaultDialogTipViewHoder
import java.io.IOException

/**
 * 扫描基页面
 *
 **/
abstract class BaseScanActivity<VM : BaseViewModel> : BaseActivity<VM, ActivityScanBinding>() {

    companion object {
        const val SCAN_RESULT = "scanResult"

        /**
         * Request code for the gallery pick; onActivityResult decodes only results that carry this
         * code together with RESULT_OK.
         */
        const val REQUEST_CODE_PHOTO = 0X1113
    }

    /**
     * Edge length in dp; initView multiplies it by display density, so at density 3.0 the scan box
     * is 720 px square.
     */
    private val SCAN_FRAME_SIZE = 240 //扫描框大小

    /**
     * Index 0 is shown when getLightStatus was false before the toggle, and index 1 when it was
     * true.
     */
    private val img = intArrayOf(R.drawable.icon_light_on_white_88, R.drawable.icon_light_off_white_88) //闪光灯图片

    /**
     * Request code for the app details settings page; onActivityResult handles only
     * REQUEST_CODE_PHOTO, so this result is ignored there.
     */
    private val OPEN_READ_EXTERNAL_STORAGE: Int = 3

    private val cameraPermiss: Array<String> = arrayOf(android.Manifest.permission.CAMERA)

    /**
     * Message what value that the handler matches in order to show the camera explanation popup.
     */
    protected val permissionTypeCamera: Int = 1

    /**
     * Created lazily by showPopupWindow and reset to null by dismissPopupWindow after a dismissal,
     * so the next show builds it again.
     */
    protected var mPermissionPopup: PopupWindow? = null

    /**
     * Null until initView builds it, which is why lifecycle forwarding uses safe calls.
     */
    var remoteView: RemoteView? = null

    var mScreenWidth: Int = 0

    var mScreenHeight: Int = 0

    override fun layoutId(): Int {
        return R.layout.activity_scan
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .init()
    }

    override fun initView(savedInstanceState: Bundle?) {
        val scale = resources.displayMetrics.density
        mScreenWidth = resources.displayMetrics.widthPixels
        mScreenHeight = resources.displayMetrics.heightPixels
        val scanFrameSize = (SCAN_FRAME_SIZE * scale).toInt()

        // The box is centred in full display pixels; for example, width 1080, height 2400 and
        // density 3 give size 720, left 180, right 900, top 840 and bottom 1560.
        val rect = Rect()
        rect.left = mScreenWidth / 2 - scanFrameSize / 2
        rect.right = mScreenWidth / 2 + scanFrameSize / 2
        rect.top = mScreenHeight / 2 - scanFrameSize / 2
        rect.bottom = mScreenHeight / 2 + scanFrameSize / 2
        remoteView = RemoteView.Builder().setContext(this).setBoundingBox(rect).setFormat(0).build()

        // The flash button is only ever made visible here; a false report leaves its current
        // visibility unchanged.
        remoteView?.setOnLightVisibleCallback { visible ->
            if (visible) {
                findViewById<ImageView>(R.id.flushBtn)?.visibility = View.VISIBLE
            }
        }

        // Only the first result counts, and only if its original value is non-empty; an empty or
        // null array, a null first entry or a blank value is all reported as null.
        remoteView?.setOnResultCallback { result ->
            if (result != null && result.isNotEmpty() && result[0] != null && !TextUtils.isEmpty(result[0].getOriginalValue())) {
                val scanResult = result[0]
                onScanResult(scanResult)
            } else {
                onScanResult(null)
            }
        }
        // Forwards the saved state to the scan view right after it is built, so the view is
        // created before openScan later calls onStart on it.
        remoteView?.onCreate(savedInstanceState)

    }

    /**
     * 扫描提示点击事件
     */
    open fun onScanTipClick() {
    }

    /**
     * Hook for the ivMore click; the default does nothing.
     */
    open fun onRightClick() {
    }

    /**
     * Receives the first decoded code from live scanning or from a gallery photo, or null when
     * nothing usable was decoded or the image could not be read.
     */
    abstract fun onScanResult(result: HmsScanBase?);

    override fun initListener() {
        // One no-repeat click handler is shared by all five views and dispatches on the clicked
        // view's id.
        setOnclickNoRepeat(findViewById<ImageView>(R.id.backImg),
                findViewById<ImageView>(R.id.ivMore),
                findViewById<ImageView>(R.id.imgBtn),
                findViewById<ImageView>(R.id.flushBtn),
                findViewById<TextView>(R.id.tvScanTip)) {
            when (it.id) {
                R.id.backImg -> {
                    finish()
                }
                R.id.tvScanTip -> {
                    onScanTipClick()
                }
                R.id.ivMore -> {
                    onRightClick()
                }
                R.id.imgBtn -> {
                    //打开相册
                    val intent = Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                    intent.setDataAndType(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
                    // The chosen image returns through onActivityResult under REQUEST_CODE_PHOTO.
                    startActivityForResult(intent, REQUEST_CODE_PHOTO)
                }
                R.id.flushBtn -> {
                    // Toggling the light needs camera permission; without it, the permission flow
                    // starts instead, including the delayed popup.
                    if (XXPermissions.isGranted(this, cameraPermiss)) {
                        // The light status is read before switchLight, so the icon follows the
                        // state before the toggle: true gives img[1], false gives img[0].
                        if (remoteView != null && remoteView!!.getLightStatus()) {
                            remoteView?.switchLight()
                            findViewById<ImageView>(R.id.flushBtn).setImageResource(img[1])
                        } else {
                            remoteView?.switchLight()
                            findViewById<ImageView>(R.id.flushBtn).setImageResource(img[0])
                        }
                    } else {
                        setPermissions()
                    }
                }
            }
        }
    }

    fun setLeftBtnVisibility(visibility: Boolean) {
        findViewById<ImageView>(R.id.backImg).visibility = if (visibility) View.VISIBLE else View.GONE
    }

    fun setLeftBtnResources(id: Int) {
        findViewById<ImageView>(R.id.backImg).setImageDrawable(ResourceUtils.getDrawable(id))
    }

    fun setRightBtnVisibility(visibility: Boolean) {
        findViewById<ImageView>(R.id.ivMore).visibility = if (visibility) View.VISIBLE else View.GONE
    }

    fun setRightBtnResources(id: Int) {
        findViewById<ImageView>(R.id.ivMore).setImageDrawable(ResourceUtils.getDrawable(id))
    }

    fun setPhotoBtnVisibility(visibility: Boolean) {
        findViewById<ImageView>(R.id.imgBtn).visibility = if (visibility) View.VISIBLE else View.GONE
    }

    fun setScanTip(msg: String) {
        findViewById<TextView>(R.id.tvScanTip).text = msg
    }

    fun setScanTipUnderline(showUnderline: Boolean) {
        if (showUnderline) {
            // Assigning flags replaces every paint flag, including anti-aliasing, which is why
            // isAntiAlias is set again on the next line; the other branch clears all flags to 0.
            findViewById<TextView>(R.id.tvScanTip).paint.flags = Paint.UNDERLINE_TEXT_FLAG
            findViewById<TextView>(R.id.tvScanTip).paint.isAntiAlias = true
        } else {
            findViewById<TextView>(R.id.tvScanTip).paint.flags = 0
            findViewById<TextView>(R.id.tvScanTip).paint.isAntiAlias = false
        }
    }

    fun setFloodlightBtnVisibility(visibility: Boolean) {
        findViewById<ImageView>(R.id.flushBtn).visibility = if (visibility) View.VISIBLE else View.GONE
    }

    override fun createObserver() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks and every other request code, including the settings page, fall through
        // without a callback.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_PHOTO) {
            try {
                // An IOException while reading the picked image is caught below and reported to
                // the subclass as null.
                val bitmap = MediaStore.Images.Media.getBitmap(this.contentResolver, data?.data)
                // bitmap: 相册图片的Bitmap对象
                val options = HmsScanAnalyzerOptions.Creator().setPhotoMode(true).create()
                val result = ScanUtil.decodeWithBitmap(this, bitmap, options)
                //判断扫描结果非空确保不为空指针
                if (result != null && result.isNotEmpty() && result[0] != null && !TextUtils.isEmpty(result[0].getOriginalValue())) {
                    onScanResult(result[0])
                } else {
                    onScanResult(null)
                }
            } catch (e: IOException) {
                e.printStackTrace()
                onScanResult(null)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // The scan view's onPause and onResume are forwarded only when XXPermissions.isGranted passes for the
        // camera permission. onStop and onDestroy are always forwarded.
        if (XXPermissions.isGranted(this, cameraPermiss)) {
            remoteView?.onPause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (XXPermissions.isGranted(this, cameraPermiss)) {
            remoteView?.onResume()
        }
    }

    /**
     * Runs every time the screen becomes visible, so coming back from the settings page checks the
     * permission again.
     */
    override fun onStart() {
        super.onStart()
        if (XXPermissions.isGranted(this, cameraPermiss)) {
            openScan()
        } else {
            setPermissions()
        }
    }

    override fun onStop() {
        super.onStop()
        remoteView?.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        remoteView?.onDestroy()
    }

    private fun openScan() {
        // The scan view is added to the rim container only once; later starts find a child already
        // present and just restart it.
        if (findViewById<FrameLayout>(R.id.rim).childCount == 0) {
            val params = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            findViewById<FrameLayout>(R.id.rim).addView(remoteView, params)
        }
        // Also reached from onGranted, after an onStart that ran without permission and so did not
        // start scanning.
        remoteView?.onStart()
    }

    //获取权限
    private fun setPermissions() {
        // The popup message is posted 400 ms ahead; if a permission callback arrives within that
        // time, removeCallbacksAndMessages cancels it so the popup never appears, and otherwise
        // the popup shows while the system prompt is up.
        val msg = Message()
        msg.what = permissionTypeCamera
        handler.sendMessageDelayed(msg, 400)
        XXPermissions.with(this)
                .permission(cameraPermiss)
                .request(object : OnPermissionCallback {
                    /**
                     * 权限申请失败
                     * @param permissions 失败的权限列表
                     * @param doNotAskAgain 是否勾选了不再询问
                     */
                    override fun onDenied(permissions: MutableList<String>?, doNotAskAgain: Boolean) {
                        super.onDenied(permissions, doNotAskAgain)
                        // When the user chose not to be asked again, a dialog offers the app
                        // settings page; otherwise the screen closes at once.
                        if (doNotAskAgain)
                            showPermissionsDialog(getString(R.string.c_permiss_15))
                        else
                            finish()
                        // Runs even after finish, so a pending popup message and any showing popup
                        // are cleared in both branches.
                        handler.removeCallbacksAndMessages(null)
                        dismissPopupWindow()
                    }

                    /**
                     * 权限申请成功
                     * @param permissions 申请到的权限列表
                     * @param allGranted true 所有的权限都授予了，false 仅仅授予了部分权限
                     */
                    override fun onGranted(permissions: MutableList<String>?, allGranted: Boolean) {
                        // Only camera permission is requested, so allGranted is true whenever the
                        // grant succeeds; a partial grant closes the screen.
                        if (allGranted) openScan() else finish()
                        handler.removeCallbacksAndMessages(null)
                        dismissPopupWindow()
                    }
                })
    }

    // 延迟显示权限说明弹窗
    val handler: Handler = Handler(Looper.getMainLooper()) {
        // The handler is bound to the main looper, so the popup is built and shown on the UI
        // thread; returning true marks the message as handled.
        when (it.what) {
            permissionTypeCamera -> {
                // Note the argument order: qr_code_3 becomes the popup message and permissions_10
                // its title, anchored on the window's decor view.
                showPopupWindow(this, window.decorView as ViewGroup, getString(R.string.qr_code_3), getString(R.string.permissions_10), R.drawable.icon_permission_camera)
            }
        }
        return@Handler true
    }

    /**
     * The left button closes the screen, and the right button starts the permission request again,
     * including the delayed popup.
     */
    private fun showFirstPermissionsDialog() {
        var content = ""
        content = this.getString(R.string.qr_code_3)
        DialogUtils.showDialogTip(
                this,
                content = content, rightText = getString(R.string.permissions_8),
                leftListener = object : DefaultDialogTipViewHoder.IDialogClickListener {
                    override fun onClick(content: String, dialog: IDialog) {
                        finish()
                    }
                },
                rightListener = object : DefaultDialogTipViewHoder.IDialogClickListener {
                    override fun onClick(content: String, dialog: IDialog) {
                        setPermissions()
                    }
                },
        )
    }

    //显示权限不足弹框
    private fun showPermissionsDialog(content: String) {
        DialogUtils.showDialogTip(
                this,
                content = content,
                leftListener = object : DefaultDialogTipViewHoder.IDialogClickListener {
                    override fun onClick(content: String, dialog: IDialog) {
                        finish()
                    }
                },
                rightListener = object : DefaultDialogTipViewHoder.IDialogClickListener {
                    override fun onClick(content: String, dialog: IDialog) {
                        val intent: Intent = Intent()
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        // Opens this app's details page in system settings; after the user
                        // returns, onStart checks the permission again.
                        intent.setData(android.net.Uri.parse("package:" + AppUtils.getInstance(this@BaseScanActivity).getPackageName()))
                        startActivityForResult(intent, OPEN_READ_EXTERNAL_STORAGE)
                    }
                },
        )
    }

    open fun showPopupWindow(activity: Activity, decorView: ViewGroup, message: String, title: String, icon: Int) {
        // The popup is built only while mPermissionPopup is null; a later call while it exists
        // only refreshes the texts and icon and shows it again.
        if (mPermissionPopup == null) {
            val contentView = LayoutInflater.from(activity).inflate(R.layout.pop_permsission_view, decorView, false)
            mPermissionPopup = PopupWindow(activity)
            val lp: WindowManager.LayoutParams = activity.getWindow().getAttributes()
            // Dims the activity window behind the popup; dismissPopupWindow restores alpha to 1
            // and clears the dim flag.
            lp.alpha = 0.8f
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            activity.getWindow().setAttributes(lp)
            mPermissionPopup?.contentView = contentView
            // Width is 90% of the screen, for example 972 px on a 1080 px wide screen.
            mPermissionPopup?.width = (ScreenUtils.getScreenWidth() * 0.9f).toInt()
            mPermissionPopup?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            mPermissionPopup?.animationStyle = android.R.style.Animation_Dialog

            mPermissionPopup?.setBackgroundDrawable(ResourceUtils.getColorDrawable(ResourceUtils.getColor(R.color.trans)))
            mPermissionPopup?.isTouchable = true
            mPermissionPopup?.isOutsideTouchable = true
        }
        val permissionContentView = mPermissionPopup?.contentView
        val tvPermissionContent = permissionContentView?.findViewById<TextView>(R.id.tvPermissionContent)
        val tvPermissionTitle = permissionContentView?.findViewById<TextView>(R.id.tvPermissionTitle)
        val ivPermissionIcon = mPermissionPopup?.contentView?.findViewById<ImageView>(R.id.ivPermissionIcon)

        tvPermissionContent?.text = message
        tvPermissionTitle?.text = title
        ivPermissionIcon?.setImageResource(icon)

        mPermissionPopup?.showAtLocation(decorView, Gravity.TOP, 0, 0)
    }

    open fun dismissPopupWindow() {
        // Window alpha and dimming are restored first and unconditionally, even if no popup
        // exists; only a popup that is showing is then dismissed and dropped.
        val lp: WindowManager.LayoutParams = this.getWindow().getAttributes()
        lp.alpha = 1f
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        this.getWindow().setAttributes(lp)
        if (mPermissionPopup == null || !mPermissionPopup!!.isShowing) {
            return
        }
        mPermissionPopup!!.dismiss()
        mPermissionPopup = null
    }
}
