/*
 * Shows the user's avatar, nickname and account, lets them replace the avatar from the camera or
 * the gallery, and opens the nickname editor. Tapping the avatar row offers a two-item list, and
 * the choice is stored in operationType; each later permission step reads it to pick the camera or
 * image-read permission and the matching picker. When a permission is missing, a runnable delayed
 * by 400 ms shows an in-page explanation banner while the system request is open, and a permanent
 * denial leads to the app settings page, whose return is handled in onActivityResult. A cropped
 * image path goes to the view model, and a successful upload redraws the profile views.
 */
package com.landanex.user.activity

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ThreadUtils
import com.gyf.immersionbar.ImmersionBar
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.makeramen.roundedimageview.RoundedImageView
import com.landanex.common.base.activity.TopBarBaseActivity
import com.landanex.common.bean.CustomToolBarBean
import com.landanex.common.ext.parseState
import com.landanex.common.ext.setOnclickNoRepeat
import com.landanex.common.utils.AppUtils
import com.landanex.common.utils.CollectionUtils
import com.landanex.common.utils.CommonLogUtil
import com.landanex.common.utils.DialogUtils
import com.landanex.common.utils.ImageLoadUtils
import com.landanex.common.utils.PictureSelector.GlideEngine
import com.landanex.common.utils.PictureSelector.ImageCompressEngine
import com.landanex.common.utils.PictureSelector.ImageCropEngine
import com.landanex.common.utils.PictureSelector.PictureSelectorUtils
import com.landanex.common.utils.RegexUtils
import com.landanex.common.utils.UserInfoUtils
import com.landanex.common.widget.dialog.IDialog
import com.landanex.common.widget.dialog.viewhoder.DefaultDialogTipViewHoder
import com.landanex.common.widget.dialog.viewhoder.ListDialogViewHolder
import com.landanex.device.gather.enums.BuriedErrorMsgType
import com.landanex.device.gather.util.BuriedErrorMsgUtils
import com.landanex.user.R
import com.landanex.user.databinding.ActivitySettingBinding
import com.landanex.user.util.CustomDialogUtils
import com.landanex.user.viewmodel.request.PersonalInfoViewModel

class PersonalInfoActivity :
    TopBarBaseActivity<PersonalInfoViewModel, ActivitySettingBinding>() {
    /**
     * Set by the list dialog before any permission check or picker call. It is 0 until something
     * is chosen, and onActivityResult treats any value other than 1 as the gallery.
     */
    private var operationType = 0//操作类型 1：相机 2 图库
    /**
     * Time the latest permission request started. The denial callbacks compare against it to tell
     * an instant denial from one the user made at the prompt. Reset to 0 when a callback finishes.
     */
    private var time = 0L
    /**
     * Request code for the app settings screen, so onActivityResult can recheck the permission
     * when the user comes back.
     */
    private val OPEN_READ_EXTERNAL_STORAGE = 3

    private val cameraPermission =
        arrayOf(
            Manifest.permission.CAMERA
        )
    private val storagePermission =
        arrayOf(
            "android.permission.READ_MEDIA_IMAGES"
        )
    /**
     * Posted 400 ms after a request starts. If a permission callback arrives first,
     * hidePermissionsDialog removes it, so the banner appears only while the system prompt stays
     * open. Shows nothing when operationType is 0.
     */
    var permissionRunnable: Runnable = Runnable {
        if (operationType == 1) {
            showFirstPermissionsDialog(
                getString(R.string.permissions_6),
                getString(R.string.permissions_9), R.drawable.icon_permission_camera
            )
        } else if (operationType == 2) {
            showFirstPermissionsDialog(
                getString(R.string.permissions_11),
                getString(R.string.permissions_9), R.drawable.icon_permission_file
            )
        }

    }


    override fun initView(savedInstanceState: Bundle?) {
        setToolbar(
            CustomToolBarBean(
                titleResource = getString(R.string.m_cn_main_15)
            )
        )
        // An account containing "@" is treated as an email, so the hint label gets email wording.
        // An empty account keeps the layout's default hint.
        if (!TextUtils.isEmpty(UserInfoUtils.get().phonenNmber)) {
            if (UserInfoUtils.get().phonenNmber.contains("@")) {
                findViewById<TextView>(R.id.tvPhoneHint)?.text = getString(R.string.m_cn_main_30)
            }
        }
    }

    override fun initListener() {
        // Both rows share one handler that dispatches on the clicked view's id.
        setOnclickNoRepeat(findViewById<RelativeLayout>(R.id.rlHead), findViewById<RelativeLayout>(R.id.rlNickname)){
            when (it.id) {
                R.id.rlHead -> {//头像
                    clickAccount()
                }
                //昵称
                R.id.rlNickname -> {
                    clickNickname()
                }
            }
        }
    }

    private fun clickAccount() {
        // Index 0 is the camera option and index 1 the gallery. The when branches below depend on
        // this order, so reordering the strings means reordering the branches.
        val list = arrayListOf(
            getString(R.string.c_dialog_10),
            getString(R.string.c_dialog_11)
        )
        CustomDialogUtils.showListDialogView(this@PersonalInfoActivity, list, true,
            object : ListDialogViewHolder.IDialogItemClickListener {
                override fun onItemClick(select: Int) {
                    when (select) {
                        0 -> {//相机
                            // Recorded before the permission check so the delayed banner, the
                            // permission callbacks and the settings return all know the camera
                            // path is active.
                            operationType = 1
                            if (XXPermissions.isGranted(
                                    this@PersonalInfoActivity,
                                    cameraPermission
                                )
                            ) {
                                openCamera()
                            } else {
                                setPermissions()
                            }
                        }
                        1 -> {//图库
                            operationType = 2
                            if (XXPermissions.isGranted(
                                    this@PersonalInfoActivity,
                                    storagePermission
                                )
                            ) {
                                openPhotoAlbum()
                            } else {
                                setPermissions()
                            }
                        }
                    }
                }
            })
    }

    private fun clickNickname() {
        showActivity(ModifyUserInfoActivity::class.java)
    }

    /**
     * A captured photo goes straight to crop and compression, and the result arrives in
     * onResultCallbackListener.
     */
    private fun openCamera() {
        PictureSelector.create(this@PersonalInfoActivity)
            .openCamera(SelectMimeType.ofImage())
            .setCropEngine(ImageCropEngine())
            .setCompressEngine(ImageCompressEngine())
            .forResult(onResultCallbackListener)
    }

    /**
     * Allows a single image with no camera tile and returns on the first pick. The image then goes
     * through crop and compression, with the file size capped by PictureSelectorUtils.
     */
    private fun openPhotoAlbum() {
        PictureSelector.create(this@PersonalInfoActivity)
            .openGallery(SelectMimeType.ofImage())
            .setSelectionMode(SelectModeConfig.SINGLE)
            .setSelectMaxFileSize(PictureSelectorUtils.getMaxFileSize())
            .isDisplayCamera(false)
            .setImageEngine(GlideEngine.createGlideEngine())
            .isDirectReturnSingle(true)
            .setCropEngine(ImageCropEngine())
            .setCompressEngine(ImageCompressEngine())
            .setImageSpanCount(3)
            .forResult(onResultCallbackListener)
    }

    /**
     * Shared by both pickers. Only the first item's cutPath, the cropped file's path, is used. An
     * empty list or a cancel does nothing.
     */
    val onResultCallbackListener: OnResultCallbackListener<LocalMedia> =
        object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(result: ArrayList<LocalMedia>) {
                if (CollectionUtils.isNotEmpty(result)) {
                    changeAvatar(result[0].cutPath)
                }
            }

            override fun onCancel() {
                // 取消
            }
        }

    /**
     * cutPath is null when no cropped file was produced, and then a toast is shown instead of an
     * upload.
     */
    private fun changeAvatar(path: String?) {
        if (path == null) showToast(getString(R.string.c_operating_9)) else mViewModel.changeAvatar(path)
    }

    /**
     * Handles two kinds of result. On return from the app settings screen, the permission for the
     * stored operationType is checked again, and either the matching picker opens or a toast says
     * it is still missing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == OPEN_READ_EXTERNAL_STORAGE) {
            if (operationType == 1) {
                if (XXPermissions.isGranted(this, cameraPermission)) {
                    openCamera()
                } else {
                    showToast(getString(R.string.c_permiss_error))
                }
            } else {
                if (XXPermissions.isGranted(this, storagePermission)) {
                    openPhotoAlbum()
                } else {
                    showToast(getString(R.string.c_permiss_error))
                }
            }
        } else if (requestCode == PictureConfig.CHOOSE_REQUEST || requestCode == PictureConfig.REQUEST_CAMERA) {
            // Picker results delivered through the activity result path follow the same first-item
            // cutPath rule as onResultCallbackListener.
            val list = PictureSelector.obtainSelectorList(data)
            if (CollectionUtils.isNotEmpty(list)) {
                changeAvatar(list[0].cutPath)
            }
        }
    }

    /**
     * 上传头像结果
     */
    override fun createObserver() {
        // On success the views are redrawn from the values held in UserInfoUtils. On failure, the
        // error code and message are reported through BuriedErrorMsgUtils under the
        // TYPE_ERROR_10012 description, then shown as a toast.
        mViewModel.changeAvatarResult.observe(this, Observer { resultState ->
            parseState(resultState, {
                initUserInfo()
            }, {
                // 埋点-> 个人资料或建档页-修改个人资料-上传修改请求-返回失败
                BuriedErrorMsgUtils.uploadUpdateUserInfoErrorMsg(
                    it.errCode.toString(),
                    BuriedErrorMsgType.TYPE_ERROR_10012.desc,
                    BuriedErrorMsgUtils.printMethodPath()  + "："+ it.errorMsg
                )
                showToast(it.errorMsg)
            })
        })
    }

    override fun layoutId(): Int {
        return R.layout.activity_personal_info
    }

    override fun onResume() {
        super.onResume()
        // Redrawn on each resume, so changes saved to UserInfoUtils on other screens, such as the
        // nickname editor, show on return.
        initUserInfo()
    }

    private fun initUserInfo() {
        ImageLoadUtils.loadCircleImage(
            this@PersonalInfoActivity, findViewById<RoundedImageView>(R.id.civHead),
            UserInfoUtils.get().avatarUrl
        )
        findViewById<TextView>(R.id.tvNickname).text = UserInfoUtils.get().nickName
        // Same "@" rule as initView: an account with "@" is formatted as an email, any other as a
        // phone number. The result fills the m_cn_main_20 template.
        val account: String = if (!UserInfoUtils.get().phonenNmber.contains("@")) {
            RegexUtils.formatPhoneNumber(UserInfoUtils.get().phonenNmber)
        } else {
            RegexUtils.formatEmailAccount(UserInfoUtils.get().phonenNmber)
        }
        findViewById<TextView>(R.id.tvPhone).text = getString(
            R.string.m_cn_main_20,
            account
        )
    }

    /**
     * Opens this app's system details page for result with OPEN_READ_EXTERNAL_STORAGE, so coming
     * back triggers the recheck in onActivityResult.
     */
    private fun gotoSetPermissions() {
        val intent = Intent()
        intent.action = android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        intent.data = Uri.parse("package:" + AppUtils.getInstance(this).getPackageName())
        startActivityForResult(intent, OPEN_READ_EXTERNAL_STORAGE)
    }

    private fun setPermissions() {
        // The timer and the delayed banner start before the request. Example: after an earlier
        // permanent denial, the library reports the denial about 50 ms later, so never is true and
        // 50 < 400, and the settings dialog is offered. If the user instead denies after 2000 ms
        // at the prompt, only a toast appears.
        time = System.currentTimeMillis()
        ThreadUtils.runOnUiThreadDelayed(permissionRunnable, 400)
        if (operationType == 1) {
            XXPermissions.with(this)
                .permission(cameraPermission)
                .request(object : OnPermissionCallback {
                    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                        // all is false when only part of the requested set was granted. Each set
                        // here holds a single permission.
                        if (all) {
                            openCamera()
                        } else {
                            showToast(getString(R.string.c_permiss_error))
                        }
                        // Each outcome clears the timer and hides the banner, which also cancels
                        // the banner if it has not appeared yet.
                        time = 0
                        hidePermissionsDialog()
                    }

                    override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                        super.onDenied(permissions, never)
                        if (never && System.currentTimeMillis() - time < 400) {
                            showPermissionsDialog(getString(R.string.permissions_12))
                        } else {
                            showToast(getString(R.string.c_permiss_error))
                        }
                        time = 0
                        hidePermissionsDialog()
                    }
                })
        } else {
            XXPermissions.with(this)
                .permission(storagePermission)
                .request(object : OnPermissionCallback {
                    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                        if (all) {
                            openPhotoAlbum()
                        } else {
                            showToast(getString(R.string.c_permiss_error))
                        }
                        time = 0
                        hidePermissionsDialog()
                    }

                    override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                        super.onDenied(permissions, never)
                        CommonLogUtil.d("cxy", "never = $never")
                        // Same instant-denial test as the camera branch, measured against the time
                        // set at the start of setPermissions.
                        if (never && System.currentTimeMillis() - time < 400) {
                            showPermissionsDialog(
                                getString(R.string.permissions_12
                                )
                            )
                        } else {
                            showToast(getString(R.string.c_permiss_error))
                        }
                        time = 0
                        hidePermissionsDialog()
                    }
                })
        }
    }

    /**
     * Removes the pending banner runnable and hides the banner, then restores the page's normal
     * system bar styling that showFirstPermissionsDialog replaced.
     */
    fun hidePermissionsDialog() {
        ThreadUtils.getMainHandler().removeCallbacks(permissionRunnable)
        findViewById<FrameLayout>(R.id.flPermission).visibility = View.GONE
        initImmersionBar()
    }

    /**
     * Fills the in-page banner with the icon and texts, and tints the status and navigation bars
     * with trans8 to match the overlay. hidePermissionsDialog undoes both.
     */
    private fun showFirstPermissionsDialog(content: String, title: String, iconRes: Int) {
        findViewById<FrameLayout>(R.id.flPermission).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.ivPermissionIcon).setImageResource(iconRes)
        findViewById<TextView>(R.id.tvPermissionContent).text = content
        findViewById<TextView>(R.id.tvPermissionTitle).text = title
        ImmersionBar.with(this).titleBar(com.landanex.common.R.id.toolbar)
            .navigationBarColor(com.landanex.common.R.color.trans8)
            .keyboardEnable(true)
            .statusBarColor(com.landanex.common.R.color.trans8)
            .statusBarDarkFont(true, 1f)
            .init()
    }

    /**
     * Only the right button gets a listener here, and it opens the settings page.
     */
    private fun showPermissionsDialog(message: String) {
        DialogUtils.showDialogTip(
            this,
            content = message,
            leftText = getString(R.string.permissions_13
            ),
            rightText = getString(R.string.permissions_8
            ),
            rightListener = object :
                DefaultDialogTipViewHoder.IDialogClickListener {
                override fun onClick(confirm: String, dialog: IDialog) {
                    gotoSetPermissions()
                }
            })
    }
}
