/*
 * Handles a WebView's file-upload requests and its web permission requests for one host Activity.
 * A file chooser call stores the WebView's callback, wraps it in uploadFileOperator and shows a
 * two-item dialog. The user's choice sets operationType and then either opens the camera or
 * gallery at once, or runs a permission flow: an explanation dialog, an XXPermissions request and,
 * after a quick permanent denial, a trip to the app settings screen. The host Activity must
 * forward onActivityResult here, which hands the photo Uri, the picked Uri or null to
 * uploadFileOperator. onPermissionRequest grants web permissions only to the host of the page the
 * activity was opened with.
 */
package com.landanex.business.utils

import android.annotation.TargetApi
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.provider.Settings
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

import androidx.core.content.FileProvider

import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.PathUtils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.landanex.business.R
import com.landanex.business.activity.CustomerServiceWebActivity
import com.landanex.common.utils.AppUtils
import com.landanex.common.utils.BaseCustomDialogUtils
import com.landanex.common.utils.DialogUtils
import com.landanex.common.utils.ResourceUtils
import com.landanex.common.widget.dialog.IDialog
import com.landanex.common.widget.dialog.viewhoder.DefaultDialogTipViewHoder
import com.landanex.common.widget.dialog.viewhoder.ListDialogViewHolder

import java.io.File

/**
 * mActivity is both the Context for every dialog and the Activity that starts the camera, gallery
 * and settings screens, so its onActivityResult is where all results of this class arrive.
 */
class PaxWebChromeClient(private var mActivity: Activity) : WebChromeClient() {
    companion object {
        /**
         * Request codes for the three screens this class starts. onActivityResult tells results
         * apart only by these values, and any other code that comes back with RESULT_OK hands null
         * to uploadFileOperator, so they must not clash with codes the host uses while forwarding
         * results here.
         */
        const val REQUEST_CODE_CAMERA = 36865
        const val REQUEST_CODE_PICTURE = 36866
        const val REQUEST_CODE_SETTINGS = 36867
    }

    //权限操作标识 1拍照 2相册
    private var operationType = 0

    /**
     * Checked before opening the camera, and requested in setPermissions when operationType is 1.
     */
    private val cameraPermission = arrayOf(
        "android.permission.CAMERA"
    )
    /**
     * Both gallery permissions are checked and requested together, whenever operationType is
     * anything other than 1.
     */
    private val storagePermission = arrayOf(
        "android.permission.READ_MEDIA_IMAGES",
        "android.permission.READ_MEDIA_VIDEO"
    )

    /**
     * Start time of the latest permission request in ms; the denial callbacks measure the answer's
     * delay against it, and every callback resets it to 0.
     */
    private var time: Long = 0

    /**
     * Multi-file callback from onShowFileChooser; the single-Uri one below comes from the
     * openFileChooser overloads. Both are wrapped into a new uploadFileOperator on each chooser
     * call.
     */
    private var uploadFiles: ValueCallback<Array<Uri>>? = null
    private var uploadFile: ValueCallback<Uri>? = null
    private var uploadFileOperator: UploadFileOperator? = null
    /**
     * Target of the latest camera capture, set in openCamera. The REQUEST_CODE_CAMERA result hands
     * this Uri on and does not read the result Intent.
     */
    private var photoUri: Uri? = null

    /**
     * Must be called from the host Activity's onActivityResult. REQUEST_CODE_SETTINGS passes
     * whatever its result code, because that branch checks the permission itself; any other non-OK
     * result hands null.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (resultCode == Activity.RESULT_OK || requestCode == REQUEST_CODE_SETTINGS) {
            when (requestCode) {
                REQUEST_CODE_CAMERA -> {
                    uploadFileOperator?.onReceiveValue(photoUri)
                }

                REQUEST_CODE_PICTURE -> {
                    // The picked image arrives as the result Intent's data; a missing Intent hands
                    // null.
                    intent?.let {
                        val result = it.data
                        uploadFileOperator?.onReceiveValue(result)
                    } ?: kotlin.run {
                        uploadFileOperator?.onReceiveValue(null)
                    }
                }

                REQUEST_CODE_SETTINGS -> {
                    //刚申请过权限,这里再判断一下
                    mActivity?.let {
                        // Back from the settings screen: if the user granted the permission there,
                        // the chosen action runs now, otherwise null ends the upload request. With
                        // operationType 0 nothing is handed.
                        when (operationType) {
                            1 -> {
                                if (XXPermissions.isGranted(
                                        it, cameraPermission
                                    )
                                ) {
                                    openCamera()
                                } else {
                                    uploadFileOperator?.onReceiveValue(null)
                                }
                            }

                            2 -> {
                                if (XXPermissions.isGranted(
                                        it, storagePermission
                                    )
                                ) {
                                    openPhotoAlbum()
                                } else {
                                    uploadFileOperator?.onReceiveValue(null)
                                }
                            }

                            else -> {}
                        }
                    }
                }

                else -> {
                    // An unknown request code that came back OK also ends the pending upload with
                    // null.
                    uploadFileOperator?.onReceiveValue(null)
                }
            }
        } else {
            uploadFileOperator?.onReceiveValue(null)
        }
    }

    /**
     * Shared by every chooser entry point after it stores its callback: replaces any earlier
     * uploadFileOperator and lets the user choose camera or gallery.
     */
    private fun openFileChooseProcess(fileChooserParams: FileChooserParams?) {
        // The casts match the nullable types UploadFileOperator takes; generic types are erased at
        // runtime, so they cannot fail there.
        @Suppress("UNCHECKED_CAST")
        uploadFileOperator = UploadFileOperator(uploadFile as ValueCallback<Uri?>?, uploadFiles as ValueCallback<Array<Uri>?>?)
        showOperationDialog()
    }

    /**
     * Single-file entry point; it stores the single-Uri callback and then takes the same path as
     * onShowFileChooser.
     */
    fun openFileChooser(uploadFile: ValueCallback<Uri>?, acceptType: String?) {
        this.uploadFile = uploadFile
        openFileChooseProcess(null)
    }

    fun openFileChooser(uploadFile: ValueCallback<Uri>?) {
        this.uploadFile = uploadFile
        openFileChooseProcess(null)
    }

    /**
     * Same flow as the overloads above; the accept type and capture hints are not passed on.
     */
    override fun openFileChooser(uploadFile: ValueCallback<Uri>?, acceptType: String?, capture: String?) {
        this.uploadFile = uploadFile
        openFileChooseProcess(null)
    }

    /**
     * Returning true tells the WebView this client will answer the callback itself, which is why
     * the cancel and denial paths hand null rather than doing nothing.
     */
    override fun onShowFileChooser(
        webView: WebView?, uploadFiles: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?,
    ): Boolean {
        this.uploadFiles = uploadFiles
        openFileChooseProcess(fileChooserParams)
        return true
    }

    /**
     * Starts the camera app to write a PNG into DCIM/Camera, named by the current millisecond
     * count so each capture gets a new file.
     */
    private fun openCamera() {
        mActivity?.let {
            val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            val imgPath: String =
                PathUtils.getExternalDcimPath() + "/Camera/" + System.currentTimeMillis() + ".png"
            val file = File(imgPath)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                photoUri = FileProvider.getUriForFile(
                    it, it.packageName + ".FileProvider", file
                )
                captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            } else {
                photoUri = Uri.fromFile(file)
            }
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
            it.startActivityForResult(captureIntent, REQUEST_CODE_CAMERA)
        }
    }

    /**
     * Opens an image picker, media-store ACTION_PICK from KitKat on and a generic content request
     * before; the choice comes back under REQUEST_CODE_PICTURE.
     */
    private fun openPhotoAlbum() {
        mActivity?.let {
            val i = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            } else {
                Intent(Intent.ACTION_GET_CONTENT)
            }
            i.type = "image/*"
            i.putExtra(Intent.EXTRA_TITLE, "图片选择")
            it.startActivityForResult(i, REQUEST_CODE_PICTURE)
        }
    }

    /**
     * Item 0 means camera (operationType 1) and item 1 gallery (operationType 2); operationType is
     * set before any permission step because the later steps read it.
     */
    private fun showOperationDialog() {
        mActivity?.let { activity ->
            val dialogResult = arrayListOf(
                ResourceUtils.getString(R.string.c_dialog_10),
                ResourceUtils.getString(R.string.c_dialog_11)
            )
            BaseCustomDialogUtils.get().showListDialogView(
                activity, dialogResult, false,
                object : ListDialogViewHolder.IDialogItemClickListener {
                    override fun onItemClick(index: Int) {
                        when (index) {
                            0 -> {
                                operationType = 1
                                // With the permission already held the camera opens at once;
                                // otherwise the explanation dialog starts the request flow.
                                if (XXPermissions.isGranted(
                                        activity, cameraPermission
                                    )
                                ) {
                                    openCamera()
                                } else {
                                    showFirstPermissionsDialog(
                                        ResourceUtils.getString(R.string.permissions_7),
                                        ResourceUtils.getString(R.string.permissions_10),
                                        R.drawable.icon_permission_camera
                                    )
                                }
                            }

                            1 -> {
                                operationType = 2
                                if (XXPermissions.isGranted(
                                        activity, storagePermission
                                    )
                                ) {
                                    openPhotoAlbum()
                                } else {
                                    showFirstPermissionsDialog(
                                        ResourceUtils.getString(R.string.permissions_7),
                                        ResourceUtils.getString(R.string.permissions_9),
                                        R.drawable.icon_permission_file
                                    )
                                }
                            }

                            else -> {}
                        }
                    }
                }, false, object : ListDialogViewHolder.IDialogItemCancelClickListener {
                    // Closing the list must answer the WebView too, so null is handed here.
                    override fun onCancelClick() {
                        uploadFileOperator?.onReceiveValue(null)
                    }
                }, false)
        }
    }

    /**
     * 权限说明弹框
     */
    private fun showFirstPermissionsDialog(message: String, hint: String, resId: Int) {
        mActivity?.let {
            // The customer service page skips this dialog and requests at once; setPermissions
            // shows that activity's own explanation view instead.
            if (mActivity is CustomerServiceWebActivity) {
                setPermissions()
                return
            }
            // The left button gives up with null; the right one starts the system permission
            // request.
            DialogUtils.showDialogTip(
                context = it,
                content = message,
                isCancelable = false,
                leftListener = object : DefaultDialogTipViewHoder.IDialogClickListener {
                    override fun onClick(content: String, dialog: IDialog) {
                        uploadFileOperator?.onReceiveValue(null)
                    }
                },
                rightText = ResourceUtils.getString(R.string.permissions_8),
                rightListener = object : DefaultDialogTipViewHoder.IDialogClickListener {
                    override fun onClick(content: String, dialog: IDialog) {
                        setPermissions()
                    }
                },
            )
        }
    }

    /**
     * Shown after a fast permanent denial. The right button opens this app's details page in
     * system settings under REQUEST_CODE_SETTINGS, so onActivityResult checks the permission again
     * on return; the left gives up with null.
     */
    private fun showPermissionsDialog(message: String) {
        mActivity?.let {
            DialogUtils.showDialogTip(
                context = it,
                title = message,
                isCancelable = false,
                leftText = ResourceUtils.getString(R.string.permissions_13),
                leftListener = object : DefaultDialogTipViewHoder.IDialogClickListener {
                    override fun onClick(content: String, dialog: IDialog) {
                        uploadFileOperator?.onReceiveValue(null)
                    }
                },
                rightText = ResourceUtils.getString(R.string.permissions_8),
                rightListener = object : DefaultDialogTipViewHoder.IDialogClickListener {
                    override fun onClick(content: String, dialog: IDialog) {
                        val intent = Intent()
                        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        intent.data =
                            Uri.parse("package:" + AppUtils.getInstance(it).packageName)
                        it.startActivityForResult(intent, REQUEST_CODE_SETTINGS)
                    }
                },
            )
        }
    }

    /**
     * Requests the permission set chosen by operationType, 1 for camera and anything else for
     * gallery, and records the start time. For CustomerServiceWebActivity a runnable is posted 400
     * ms ahead; every callback removes it and hides the view, so that activity's explanation shows
     * only while a request is still unanswered after 400 ms.
     */
    fun setPermissions() {
        mActivity?.let {
            time = System.currentTimeMillis()
            if (it is CustomerServiceWebActivity) {
                ThreadUtils.runOnUiThreadDelayed(permissionRunnable, 400)
            }
            if (operationType == 1) {
                XXPermissions.with(it)
                    .permission(cameraPermission)
                    .request(object : OnPermissionCallback {
                        override fun onDenied(
                            permissions: MutableList<String>,
                            doNotAskAgain: Boolean,
                        ) {
                            super.onDenied(permissions, doNotAskAgain)
                            // Only a permanent denial arriving within 400 ms leads to the settings
                            // dialog: an answer 120 ms after the request shows it, while a
                            // permanent denial after 2 s, or any ordinary denial, hands null.
                            if (doNotAskAgain && System.currentTimeMillis() - time < 400) {
                                //不在说明弹框，走系统授权流程
                                showPermissionsDialog(ResourceUtils.getString(R.string.permissions_12))
                            } else {
                                uploadFileOperator?.onReceiveValue(null)
                            }
                            // With time at 0 the elapsed value is huge, so no later callback can
                            // pass the 400 ms check until setPermissions runs again.
                            time = 0
                            if (it is CustomerServiceWebActivity) {
                                ThreadUtils.getMainHandler()
                                    .removeCallbacks(permissionRunnable)
                                it.hidePermissionsView()
                            }
                        }

                        override fun onGranted(
                            permissions: MutableList<String>,
                            doNotAskAgain: Boolean,
                        ) {
                            // The second argument gates the action: true opens the camera, false
                            // hands null.
                            if (doNotAskAgain) {
                                openCamera()
                            } else {
                                uploadFileOperator?.onReceiveValue(null)
                            }
                            time = 0
                            if (it is CustomerServiceWebActivity) {
                                ThreadUtils.getMainHandler()
                                    .removeCallbacks(permissionRunnable)
                                it.hidePermissionsView()
                            }
                        }
                    })
            } else {
                XXPermissions.with(it)
                    .permission(storagePermission)
                    .request(object : OnPermissionCallback {
                        override fun onDenied(
                            permissions: MutableList<String>,
                            doNotAskAgain: Boolean,
                        ) {
                            super.onDenied(permissions, doNotAskAgain)
                            // Same 400 ms rule as the camera branch, for the gallery permissions.
                            if (doNotAskAgain && System.currentTimeMillis() - time < 400) {
                                //不在说明弹框，走系统授权流程
                                showPermissionsDialog(ResourceUtils.getString(R.string.permissions_12))
                            } else {
                                uploadFileOperator?.onReceiveValue(null)
                            }
                            time = 0
                            if (it is CustomerServiceWebActivity) {
                                ThreadUtils.getMainHandler()
                                    .removeCallbacks(permissionRunnable)
                                it.hidePermissionsView()
                            }
                        }

                        override fun onGranted(
                            permissions: MutableList<String>,
                            doNotAskAgain: Boolean,
                        ) {
                            // Same gate as the camera branch: only a true second argument opens
                            // the gallery.
                            if (doNotAskAgain) {
                                openPhotoAlbum()
                            } else {
                                uploadFileOperator?.onReceiveValue(null)
                            }
                            time = 0
                            if (it is CustomerServiceWebActivity) {
                                ThreadUtils.getMainHandler()
                                    .removeCallbacks(permissionRunnable)
                                it.hidePermissionsView()
                            }
                        }
                    })
            }
        }
    }

    /**
     * Posted by setPermissions only for CustomerServiceWebActivity; it shows the explanation
     * matching operationType and does nothing for any other value. removeCallbacks matches by
     * instance, so this must still be the object that was posted when the callbacks remove it.
     */
    var permissionRunnable = Runnable {
        when (operationType) {
            1 -> {
                (mActivity
                        as? CustomerServiceWebActivity)?.showPermissionsView(
                    ResourceUtils.getString(R.string.permissions_16),
                    ResourceUtils.getString(R.string.permissions_10),
                    R.drawable.icon_permission_camera
                )
            }

            2 -> {
                (mActivity
                        as? CustomerServiceWebActivity)?.showPermissionsView(
                    ResourceUtils.getString(R.string.permissions_15),
                    ResourceUtils.getString(R.string.permissions_9),
                    R.drawable.icon_permission_file
                )
            }
        }
    }

    /**
     * PermissionRequest exists from API 21. The page host comes from the "h5Url" extra of the
     * activity's Intent, and every requested resource is granted only when the origin's host
     * equals it. Only hosts are compared, so an origin on the same host but another port or scheme
     * is granted; any other host, or a null page host, is denied.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onPermissionRequest(request: PermissionRequest) {
        // 只向本页（打开时传入的 h5Url）所在的站点授权，其他来源的请求拒绝
        val pageHost = Uri.parse(mActivity.intent?.getStringExtra("h5Url") ?: "").host
        if (pageHost != null && pageHost == request.origin.host) {
            request.grant(request.resources)
        } else {
            request.deny()
        }
    }
}
