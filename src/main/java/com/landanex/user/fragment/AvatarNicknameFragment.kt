/*
 * Lets the user set a profile avatar from the camera or the gallery and submit a nickname. Tapping
 * the avatar opens a two-item list dialog that stores the chosen source in operationType and then
 * calls setPermissions. Once permission is granted, PictureSelector opens with cropping and
 * compression, and the cropped path of the first result goes to mViewModel.changeAvatar. If
 * permission is denied, a dialog sends the user to the app's settings screen; on return,
 * onActivityResult checks the permission again and either opens the picker or asks again.
 * updateNickname is public and either submits the nickname or tells the activity-scoped
 * MyProfileViewModel to move to the next page.
 */
package com.landanex.user.fragment

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.landanex.common.base.fragment.BaseFragment
import com.landanex.common.ext.parseState
import com.landanex.common.ext.setOnclickNoRepeat
import com.landanex.common.utils.AppUtils
import com.landanex.common.utils.CollectionUtils
import com.landanex.common.utils.DialogUtils
import com.landanex.common.utils.PictureSelector.GlideEngine
import com.landanex.common.utils.PictureSelector.ImageCompressEngine
import com.landanex.common.utils.PictureSelector.ImageCropEngine
import com.landanex.common.utils.PictureSelector.PictureSelectorUtils
import com.landanex.common.widget.dialog.IDialog
import com.landanex.common.widget.dialog.viewhoder.DefaultDialogTipViewHoder
import com.landanex.common.widget.dialog.viewhoder.ListDialogViewHolder
import com.landanex.user.R
import com.landanex.user.databinding.FragmentAvatarNicknameBinding
import com.landanex.user.util.CustomDialogUtils
import com.landanex.user.viewmodel.request.MyProfileViewModel
import com.landanex.user.viewmodel.request.PersonalInfoViewModel
import kotlinx.android.synthetic.main.fragment_avatar_nickname.*

class AvatarNicknameFragment : BaseFragment<PersonalInfoViewModel, FragmentAvatarNicknameBinding>() {

    // Set in initView from the host activity, so it is shared with the other fragments of that
    // activity; it stays null if no activity is attached then, and the page-advance signals
    // written through it are then silently skipped.
    var activityViewModel: MyProfileViewModel? = null

    // Read by setPermissions and onActivityResult to pick the branch; any value other than 1,
    // including the initial 0, takes the gallery path.
    private var operationType = 0 //操作方式： 1：照相 2：相册

    // Request code passed when opening the settings screen, so onActivityResult can tell that
    // return apart from picker results.
    private val OPEN_READ_EXTERNAL_STORAGE = 3

    private val cameraPermiss = arrayOf(Manifest.permission.CAMERA)
    private val storagePermiss = arrayOf(Manifest.permission.READ_MEDIA_IMAGES)

    /**
     * 图片选择结果回调
     * */
    val onResultCallbackListener: OnResultCallbackListener<LocalMedia> = object : OnResultCallbackListener<LocalMedia> {
        // An empty result list does nothing. Only the first item is used, since both pickers
        // return a single image.
        override fun onResult(result: ArrayList<LocalMedia>) {
            if (CollectionUtils.isNotEmpty(result)) {
                // cutPath is the cropped file's path; without it there is nothing to upload, so a
                // toast is shown instead.
                val path = result[0].cutPath
                if (path == null) {
                    showToast(getString(R.string.c_operating_9))
                } else {
                    changeAvatar(path)
                }
            }
        }

        // Cancelling leaves the current avatar unchanged and needs no handling.
        override fun onCancel() {

        }
    }

    private fun changeAvatar(path: String) {
        mViewModel.changeAvatar(path)
    }

    override fun layoutId(): Int = R.layout.fragment_avatar_nickname

    override fun createObserver() {
        // The avatar upload outcome is observed, but neither branch updates the UI or advances the
        // page.
        mViewModel.changeAvatarResult.observe(this) {
            parseState(it, {

            }, {

            })
        }

        mViewModel.changeUserInfoResult.observe(this) {
            parseState(it, {
                // Only a successful nickname change advances the parent flow, by writing true to
                // the activity's shared LiveData.
                activityViewModel?.jumpNextPageLiveData?.value = true
            }, {

            })
        }
    }

    override fun initListener() {
        // The image and the text are two tap targets for the same action.
        setOnclickNoRepeat(arrayOf<View>(rivSelectAvatar, tvSelectAvatar)) {
            when (it.id) {
                R.id.rivSelectAvatar, R.id.tvSelectAvatar -> { //修改头像
                    clickSelectAvatar()
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        activity?.let {
            activityViewModel = ViewModelProvider(it)[MyProfileViewModel::class.java]
        }
    }

    /**
     * 选择头像
     */
    private fun clickSelectAvatar() {
        // The list order fixes the indices used in onItemClick: 0 is the camera and 1 is the
        // gallery.
        val datas: ArrayList<String> = arrayListOf(
            getString(R.string.c_dialog_10), //拍摄
            getString(R.string.c_dialog_11)  //相册选择
        )
        context?.let {
            CustomDialogUtils.showListDialogView(it,datas,true,object : ListDialogViewHolder.IDialogItemClickListener{
                override fun onItemClick(index: Int) {
                    // operationType must be set before setPermissions, because the permission
                    // callbacks and onActivityResult read it later. Any other index is ignored.
                    when (index) {
                        0 -> {//拍摄
                            operationType = 1
                            setPermissions()
                        }

                        1 -> {//相册选择
                            operationType = 2
                            setPermissions()
                        }
                    }
                }

            })
        }

    }

    // The captured photo passes through the crop and compress engines before reaching
    // onResultCallbackListener, which is what fills cutPath.
    private fun openCamera() {
        PictureSelector.create(this)
            .openCamera(SelectMimeType.ofImage())
            .setCropEngine(ImageCropEngine())//图片裁剪
            .setCompressEngine(ImageCompressEngine())//图片压缩
            .forResult(onResultCallbackListener)
    }

    // Single selection with direct return sends one tap straight to the callback. The camera tile
    // is hidden because the camera is a separate menu option.
    private fun openPhotoAlbum() {
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setSelectionMode(SelectModeConfig.SINGLE)//单选
            .setSelectMaxFileSize(PictureSelectorUtils.getMaxFileSize())//所选文件大小上限
            .isDisplayCamera(false)
            .setImageEngine(GlideEngine.createGlideEngine())
            .isDirectReturnSingle(true)
            .setCropEngine(ImageCropEngine())
            .setCompressEngine(ImageCompressEngine())
            .setImageSpanCount(3)
            .forResult(onResultCallbackListener)
    }

    /**
     * 打开相机、 相册
     */
    private fun setPermissions() {
        if (operationType == 1) {
            XXPermissions.with(this)
                .permission(cameraPermiss)
                .request(object : OnPermissionCallback {
                    // The same settings prompt is shown whether or not the system will ask again,
                    // so every denial leads to the settings screen.
                    override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                        super.onDenied(permissions, doNotAskAgain)
                        if (doNotAskAgain) {
                            showPermissionsDialog(getString(R.string.c_permiss_15))
                        } else {
                            showPermissionsDialog(getString(R.string.c_permiss_15))
                        }
                    }

                    // The picker opens only when every requested permission is granted; otherwise
                    // a different prompt is shown.
                    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                        if (allGranted) {
                            openCamera()
                        } else {
                            showPermissionsDialog(getString(R.string.c_permiss_14))
                        }
                    }
                })
        } else {
            XXPermissions.with(this)
                .permission(storagePermiss)
                .request(object : OnPermissionCallback {
                    override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                        super.onDenied(permissions, doNotAskAgain)
                        if (doNotAskAgain) {
                            showPermissionsDialog(getString(R.string.c_permiss_15))
                        } else {
                            showPermissionsDialog(getString(R.string.c_permiss_15))
                        }
                    }

                    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                        if (allGranted) {
                            openPhotoAlbum()
                        } else {
                            showPermissionsDialog(getString(R.string.c_permiss_14))
                        }
                    }
                })
        }
    }

    /**
     * 获取权限
     * @param permiss 提示语
     */
    private fun showPermissionsDialog(permiss:String){
        context?.let {
            DialogUtils.showDialogTip(it, content = permiss,
                listener = object :DefaultDialogTipViewHoder.IDialogClickListener{
                    override fun onClick(
                        content: String,
                        dialog: IDialog
                    ) {
                        // Opens this app's details page in system settings. The request code makes
                        // onActivityResult recheck the permission when the user comes back.
                        val intent:Intent = Intent()
                        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        intent.data = Uri.parse("package:" +
                                AppUtils.getInstance(this@AvatarNicknameFragment.context).packageName)
                        startActivityForResult(intent, OPEN_READ_EXTERNAL_STORAGE)
                    }

                })
        }
    }

    // Handles two kinds of return: from the settings screen, matched by
    // OPEN_READ_EXTERNAL_STORAGE, and from the picker's camera or gallery request codes.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        context?.let {
            if (requestCode == OPEN_READ_EXTERNAL_STORAGE) {
                if (operationType == 1) {
                    if (XXPermissions.isGranted(it, cameraPermiss)) {
                        openCamera()
                    } else {
                        // If the permission is still missing, it is requested again, which can
                        // show the settings prompt again. The loop ends only when the permission
                        // is granted or the dialog is dismissed.
                        setPermissions()
                    }

                } else {
                    if (XXPermissions.isGranted(it, storagePermiss))
                        openPhotoAlbum()
                    else
                        setPermissions()
                }

            } else if (requestCode == PictureConfig.CHOOSE_REQUEST || requestCode == PictureConfig.REQUEST_CAMERA) { //相册或者拍照返回
                // Handled the same way as onResultCallbackListener.onResult: the first item's
                // cutPath is uploaded, or a toast is shown when it is null.
                val result = PictureSelector.obtainSelectorList(data)
                if (CollectionUtils.isNotEmpty(result)) {
                    val path = result[0].cutPath
                    if (path == null) {
                        showToast(getString(R.string.c_operating_9))
                    } else {
                        changeAvatar(path)
                    }
                }
            }
        }
    }

    /**
     * 修改昵称
     */
    fun updateNickname() {
        // Trimming turns a whitespace-only entry into an empty string, so it is handled as no
        // nickname.
        val nickName = etNickname.text.toString().trim()

        // A non-empty nickname advances the page only after changeUserInfoResult reports success.
        // An empty one sends no request and advances right away, so the nickname step can be
        // skipped.
        if (!TextUtils.isEmpty(nickName)){
            mViewModel.changeUserInfo(nickName)
        } else{
            activityViewModel?.jumpNextPageLiveData?.value = true
        }
    }

    companion object {
        const val TAG = "AvatarNicknameFragment"
    }

}
