/*
 * Collects a feedback report and submits it: the user picks a category and an optional device,
 * writes text and may attach up to three images or videos. Category lists, device lists and the
 * last used device come from view-model results observed in createObserver, and they fill the ids
 * that addFeedback later sends. On commit, each attached file is uploaded one after another on an
 * IO thread, and the feedback is posted only when every upload returned a URL. Picking files first
 * checks the storage permissions, with a delayed explanation overlay and a path to the app
 * settings screen when the permission is refused for good.
 */
package com.landanex.user.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.AppUtils
import com.gyf.immersionbar.ImmersionBar
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.luck.picture.lib.app.PictureAppMaster
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.utils.MediaUtils
import com.landanex.business.activity.WebActivity
import com.landanex.business.bean.AllDeviceInfoBean
import com.landanex.business.bean.DeviceChildBean
import com.landanex.business.bean.DeviceClassifyBean
import com.landanex.business.constants.BusinessConstants
import com.landanex.business.utils.BusinessCustomDialogUtils
import com.landanex.business.utils.DataAcquisitionUtil
import com.landanex.business.utils.HuaweiObsUtils
import com.landanex.business.utils.PictureStyleUtils
import com.landanex.business.utils.Zip4jUtil
import com.landanex.business.viewHolder.DeviceListViewHolder
import com.landanex.common.base.activity.TopBarBaseActivity
import com.landanex.common.bean.CustomToolBarBean
import com.landanex.common.bean.SelectFeedbackTypeBean
import com.landanex.common.ext.parseState
import com.landanex.common.ext.setOnclickNoRepeat
import com.landanex.common.utils.AESEncryptUtils
import com.landanex.common.utils.CollectionUtils
import com.landanex.common.utils.DialogUtils
import com.landanex.common.utils.ObjectUtils
import com.landanex.common.utils.ParamsUtils
import com.landanex.common.utils.PictureSelector.GlideEngine
import com.landanex.common.utils.PictureSelector.ImageCompressEngine
import com.landanex.common.utils.PictureSelector.MeOnVideoThumbnailEventListener
import com.landanex.common.utils.PictureSelector.MeSandboxFileEngine
import com.landanex.common.utils.PictureSelector.PictureSelectorUtils
import com.landanex.common.utils.StringUtils
import com.landanex.common.utils.activitymessenger.putExtras
import com.landanex.common.widget.NoDoubleClickListener
import com.landanex.common.widget.dialog.IDialog
import com.landanex.common.widget.dialog.viewhoder.DefaultDialogTipViewHoder
import com.landanex.device.gather.enums.BuriedErrorMsgType
import com.landanex.device.gather.util.BuriedErrorMsgUtils
import com.landanex.user.R
import com.landanex.user.adapter.FeedbackFileAdapter
import com.landanex.user.bean.FeedbackTypeBean
import com.landanex.user.databinding.ActivityHelpAndFeedbackBinding
import com.landanex.user.viewmodel.request.HelpAndFeedbackViewModel

import kotlinx.android.synthetic.main.activity_help_and_feedback.*

import java.io.File

import kotlin.jvm.JvmField

/**
 * 功能:帮助与反馈
 */
@Route(path = "/user/userFeedBack")
class HelpAndFeedbackActivity : TopBarBaseActivity<HelpAndFeedbackViewModel, ActivityHelpAndFeedbackBinding>() {
    /**
     * Request code for the app settings screen; onActivityResult uses it to check the permissions
     * again when the user comes back.
     */
    private val OPEN_READ_EXTERNAL_STORAGE = 222
    /**
     * Computed lazily on first access and then fixed for the activity's lifetime, so the zip that
     * is written and the name it is uploaded under always match.
     */
    private val ZIP_FILE_NAME: String by lazy {
        "log_" + System.currentTimeMillis() + ".zip"
    }//日志压缩包文件名

    /**
     * Holds the server's category list and is later replaced by the list the type screen returns,
     * so its expand and select flags carry over between visits.
     */
    private var mFeedbackTypeList: ArrayList<FeedbackTypeBean>? = null

    /**
     * Time when the permission request started, used to measure how fast a denial came back; it is
     * reset to 0 after either callback.
     */
    private var time: Long = 0L
    /**
     * These permissions are checked in openPicture and onActivityResult and requested in
     * setPermissions.
     */
    private val storagePermiss = arrayOf(Manifest.permission.READ_MEDIA_IMAGES,
        Manifest.permission.READ_MEDIA_VIDEO)
    /**
     * One limit is applied to both the adapter and the picker, so the grid and the gallery agree
     * on how many files can be attached.
     */
    val MAX_SELECT_NUM: Int = 3
    val mAdapter: FeedbackFileAdapter by lazy {
        FeedbackFileAdapter(this, null)
    }

    /**
     * The two category ids must both be non-empty before the commit button is enabled; see
     * checkBtnState.
     */
    private var oneCategoryId: String = ""
    private var secondCategoryId: String = ""
    /**
     * Filled by ARouter injection in initView; initFeedType matches it against second-level
     * category names, and choosing a category overwrites it.
     */
    @Autowired
    @JvmField
    var feedbackTypeName: String = ""
    /**
     * The name is what addFeedback sends, while the label shows productGeneraVersionName, so the
     * two can differ.
     */
    private var deviceModelName: String = ""
    private var deviceModelId: String = ""
    /**
     * Rebuilt on each all-device result as the user's devices followed by all devices, and passed
     * to the device dialog.
     */
    private var deviceList = ArrayList<AllDeviceInfoBean>()
    private val userDeviceList = ArrayList<AllDeviceInfoBean>()
    /**
     * The entry whose modelId matches deviceModelId, passed to the dialog so it opens with that
     * device preselected.
     */
    private var mDeviceChildBean: DeviceChildBean? = null
    /**
     * -1 means no group is chosen; it is passed to the type screen and updated from its result.
     */
    private var selectGroupPosition: Int = -1
    private var FEEDBACK_TYPE_REQUEST_CODE: Int = 23

    override fun layoutId(): Int = R.layout.activity_help_and_feedback

    /**
     * Only the trimmed description and both category ids are required, so contact info and the
     * device can stay empty; whitespace-only text keeps the button disabled.
     */
    private fun checkBtnState(): Boolean {
        return StringUtils.isNotEmpty(etContent.text.toString().trim())
                && StringUtils.isNotEmpty(oneCategoryId) && StringUtils.isNotEmpty(secondCategoryId)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Must run before the feedback type result arrives, because initFeedType reads the
        // injected feedbackTypeName.
        ARouter.getInstance().inject(this)//ARouter 注入参数
        val toolBarBean = CustomToolBarBean(
            titleResource = getString(R.string.m_cn_feedback_19),
            rightResource = getString(R.string.m_feedback_list_1),
            rightClick = object : NoDoubleClickListener() {
                override fun onNoDoubleClick(v: View?) {
                    gotoHelpFeedbackList()
                }
            })
        setToolbar(toolBarBean)
        // These three requests deliver their data through the observers registered in
        // createObserver.
        mViewModel.getFeedbackType()
        mViewModel.getUserAndAllDeviceList()
        mViewModel.getUserLastUseDevice()

        // Row width is 5 spans. The cell at position data.size takes the rest of the row: with 1
        // file it spans 4 (1+4=5), with 2 files it spans 3 (1+1+3=5), with none it spans all 5,
        // and from 3 files on every cell spans 1.
        val gridLayoutManager = GridLayoutManager(this, 5)
        rvFeedback.layoutManager = gridLayoutManager
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (mAdapter.data.size == 0) {
                    5
                } else if (mAdapter.data.size == 1) {
                    if (position == 1) {
                        4
                    } else {
                        1
                    }
                } else if (mAdapter.data.size == 2) {
                    if (position == 2) {
                        3
                    } else {
                        1
                    }
                } else {
                    1
                }
            }
        }
        rvFeedback.adapter = mAdapter
        // Uses the same limit as the picker's setMaxSelectNum.
        mAdapter.setSelectMax(MAX_SELECT_NUM)
    }

    /**
     * The unread count is requested on every resume, and its observer does nothing with the
     * result.
     */
    override fun onResume() {
        super.onResume()
        mViewModel.getFeedbackUnread()
    }

    override fun initListener() {
        setOnclickNoRepeat(btnCommit, flFeedType, flDeviceType) {
            when (it.id) {
                R.id.btnCommit -> {
                    clickCommit()
                }

                R.id.flFeedType -> {
                    clickFeedType()
                }

                R.id.flDeviceType -> {
                    showDeviceListDialog()
                }
            }
        }

        // Tapping a file opens a preview over the adapter's own list; deleting inside the preview
        // removes that item from the grid straight away.
        mAdapter.setOnItemClickListener(object : FeedbackFileAdapter.OnItemClickListener {
            override fun onItemClick(v: View?, position: Int) {
                // 预览图片,预览中可删除
                PictureSelector.create(this@HelpAndFeedbackActivity)
                    .openPreview()
                    .setImageEngine(GlideEngine.createGlideEngine())
                    .setExternalPreviewEventListener(object : OnExternalPreviewEventListener {
                        override fun onPreviewDelete(position: Int) {
                            mAdapter.remove(position)
                            mAdapter.notifyItemRemoved(position)
                        }

                        // Returning false leaves long-press handling to the preview itself.
                        override fun onLongPressDownload(context: Context?, media: LocalMedia): Boolean {
                            return false
                        }
                    }).startActivityPreview(position, true, mAdapter.data)
            }

            override fun openPicture() {
                // If permission is already granted the gallery opens at once; otherwise the
                // request flow in setPermissions runs first.
                if (XXPermissions.isGranted(this@HelpAndFeedbackActivity, *storagePermiss)) {
                    openPhotoAlbum()
                } else {
                    setPermissions()
                }
            }
        })
        etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // Rechecked after every edit so the button tracks the current text together with
                // the chosen category.
                btnCommit.setEnabled(checkBtnState())
            }
        })
    }

    /**
     * 申请存储权限
     */
    private fun setPermissions() {
        // The explanation overlay is posted 400 ms later; hidePermissionsDialog removes the
        // pending post, so an answer that comes back within 400 ms never shows it.
        time = System.currentTimeMillis()
        // 延迟400ms显示权限说明弹窗
        ThreadUtils.runOnUiThreadDelayed(permissionRunnable, 400)

        // Both callbacks reset time and hide the overlay, whatever the result.
        XXPermissions.with(this)
            .permission(*storagePermiss)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                    if (allGranted) {
                        openPhotoAlbum()
                    } else {
                        showToast(getString(R.string.c_permiss_error))
                    }
                    time = 0
                    hidePermissionsDialog()
                }

                // A "do not ask again" denial that returns in under 400 ms means no system prompt
                // was shown, so the user is offered the settings screen; a slower denial only gets
                // a toast.
                override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
                    super.onDenied(permissions, doNotAskAgain)
                    // 拒绝授权分两种情况，一种是勾选了不再询问，一种是没有勾选，这里需要注意下
                    if (doNotAskAgain
                        && System.currentTimeMillis() - time < 400
                    ) {
                        // 表示权限被永久拒绝了，这种情况只能去设置页面手动授权才可以
                        showPermissionsDialog(getString(R.string.permissions_12))
                    } else {
                        // 拒绝授权了
                        showToast(getString(R.string.c_permiss_error))
                    }

                    time = 0
                    hidePermissionsDialog()
                }
            })
    }

    /**
     * Runs in the picker's result callback. It fills in missing width or height by reading the
     * image or video file itself, then posts the list swap to the main thread.
     */
    private fun analyticalSelectResults(result: ArrayList<LocalMedia>) {
        for (media in result) {
            // Only entries with a zero dimension are measured again; media that is neither image
            // nor video keeps its zeros.
            if (media.width == 0 || media.height == 0) {
                if (PictureMimeType.isHasImage(media.mimeType)) {
                    val imageExtraInfo = MediaUtils.getImageSize(media.path)
                    media.width = imageExtraInfo.getWidth()
                    media.height = imageExtraInfo.getHeight()
                } else if (PictureMimeType.isHasVideo(media.mimeType)) {
                    val videoExtraInfo = MediaUtils.getVideoSize(
                        PictureAppMaster.getInstance().appContext, media.path
                    )
                    media.width = videoExtraInfo.getWidth()
                    media.height = videoExtraInfo.getHeight()
                }
            }
        }
        // 在主线程刷新列表数据
        ThreadUtils.runOnUiThread(Runnable {
            // When the selection reaches selectMax, one more position is reported as removed. For
            // example, 2 old files and 3 new ones gives notifyItemRangeRemoved(0, 3); 1 old file
            // and 2 new ones gives (0, 1).
            val allRefresh = result.size == mAdapter.selectMax
            val size: Int = mAdapter.data.size
            // The whole list is replaced rather than merged, because the picker was seeded with
            // the current data and returns the full selection.
            mAdapter.notifyItemRangeRemoved(0, if (allRefresh) size + 1 else size)
            mAdapter.data.clear()
            mAdapter.data.addAll(result)
            mAdapter.notifyItemRangeInserted(0, result.size)
        })
    }

    /**
     * 打开相册
     */
    private fun openPhotoAlbum() {
        // Images and videos can be mixed, up to 3 files in total, with videos limited to 2
        // minutes; setSelectedData seeds the picker with the files already attached.
        val selectModel = PictureSelector.create(this)
            .openGallery(SelectMimeType.ofAll())
            .setSelectorUIStyle(PictureStyleUtils.getSelectPictureStyle(getString(R.string.ps_send)))
            .setSelectMaxFileSize(PictureSelectorUtils.getMaxFileSize()) // 最大文件大小
            .isDisplayCamera(false)
            .setImageEngine(GlideEngine.createGlideEngine()) //图片加载引擎
            .isWithSelectVideoImage(true)
            .setMaxSelectNum(MAX_SELECT_NUM) // 最大图片选择数量
            .setMaxVideoSelectNum(3) // 视频最大选择数量
            .setSelectMaxDurationSecond(2 * 60) // 选择视频最大时长 单位秒
            .isMaxSelectEnabledMask(true) // 达到最大选择数后显示遮罩
            .setImageSpanCount(4)     // 每行显示个数
            .setLanguage(-1) // 语言
            .setSandboxFileEngine(MeSandboxFileEngine()) // 沙盒文件
            .setVideoThumbnailListener(MeOnVideoThumbnailEventListener()) // 视频封面
            .setCompressEngine(ImageCompressEngine()) // 压缩引擎
            .setSelectedData(mAdapter.data) // 照片集
        // Cancelling leaves the current attachments unchanged.
        selectModel.forResult(object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(result: ArrayList<LocalMedia>) {
                analyticalSelectResults(result)
            }

            override fun onCancel() {}
        })
    }

    /**
     * Zips the log folder with a password, uploads the zip in the background, and finishes the
     * activity. A missing folder or a failed compression only shows a toast and finishes.
     */
    private fun clickLogUpload() {
        val filePath = BusinessConstants.CachePathExtra.LOG_FILE_PATH//日志的缓存路径
        val zipFilePath = BusinessConstants.CachePathExtra.LOG_ZIP_FILE_PATH//压缩之后的缓存路径
        var zipFile = ""

        val ivKey = "Nfq8wm+5LD2M7kUkRLroHA=="
        val key = "be616ec4-ad05-49"//初始化密钥
        // The zip password comes from AESEncryptUtils.decrypt over the two constants above.
        val LOG_PASSWORD = AESEncryptUtils.decrypt(ivKey, key)//解压日志密码

        if (FileUtils.isFileExists(filePath)) {
            // Clears the previous zip output before compressing again.
            FileUtils.delete(zipFilePath)//删除目录
            if (Zip4jUtil.compressZip4j(filePath, zipFilePath, ZIP_FILE_NAME, LOG_PASSWORD)) {//给日志文件设置密码
                zipFile = zipFilePath + File.separator + ZIP_FILE_NAME
                // The upload runs on an IO thread, and onSuccess shows the toast and finishes
                // whatever URL comes back, including null.
                ThreadUtils.executeByIo(object : ThreadUtils.SimpleTask<String?>() {
                    override fun doInBackground(): String? {
                        return HuaweiObsUtils.uploadFeedbackFile(zipFile, ZIP_FILE_NAME)
                    }

                    override fun onSuccess(result: String?) {
                        showToast(getString(R.string.c_operating_12))
                        finish()
                    }

                    override fun onCancel() {
                    }

                    override fun onFail(t: Throwable?) {
                    }
                })
            } else {
                showToast(getString(R.string.c_operating_12))
                finish()
            }
        } else {
            showToast(getString(R.string.c_operating_12))
            finish()
        }
    }

    /**
     * 重命名文件名，保留后缀
     */
    private fun getFileName(fileName: String): String {
        // Requires a name that contains a dot. The part before the last dot becomes its MD5 hex
        // string and the extension is kept, so "IMG_01.jpg" becomes md5("IMG_01") followed by
        // ".jpg".
        val nameOnly = fileName.substring(0, fileName.lastIndexOf("."))
        val name = EncryptUtils.encryptMD5ToString(nameOnly)
        val suffix = fileName.substring(fileName.lastIndexOf("."))

        return name + suffix
    }

    /**
     * Logs the submit event, shows loading, and uploads the attachments before addFeedback is
     * called; with no attachments the empty list passes the size check and goes straight to
     * addFeedback.
     */
    private fun clickCommit() {
        DataAcquisitionUtil.instance.clickFeedbackSubmitEvent()
        showLoading(getString(R.string.c_operating_11))
        // Uploads run one at a time in list order, and the first null URL stops the loop, so a
        // shorter result list means a failure.
        ThreadUtils.executeByIo(object : ThreadUtils.SimpleTask<List<String>>() {
            override fun doInBackground(): List<String> {
                val modelUrlList = mutableListOf<String>()
                for (media in mAdapter.data) {
                    // Compressed images upload the compressed copy, but the remote name is always
                    // built from the original file name.
                    val modelUrl = if (media.isCompressed) {
                        HuaweiObsUtils.uploadFeedbackFile(
                            media.compressPath,
                            getFileName(media.realPath.substringAfterLast("/"))
                        )
                    } else {
                        HuaweiObsUtils.uploadFeedbackFile(
                            media.realPath,
                            getFileName(media.realPath.substringAfterLast("/"))
                        )
                    }
                    if (modelUrl != null) {
                        modelUrlList.add(modelUrl)
                    } else {
                        break
                    }
                }
                return modelUrlList
            }

            override fun onSuccess(result: List<String>) {
                // Feedback is sent only when every file produced a URL; the list of URLs is sent
                // in place of the files.
                if (result.size == mAdapter.data.size) {
                    mViewModel.addFeedback(
                        oneCategoryId,
                        secondCategoryId,
                        etContent.text.toString(),
                        result,
                        etContactWay.text.toString(),
                        deviceModelName, deviceModelId
                    )

                } else {
                    // A partial upload drops the URLs already collected and shows an error without
                    // sending.
                    dismissLoading()
                    showToast(getString(R.string.c_operating_9))
                }

            }

            override fun onCancel() {
            }

            // An exception in the background task ends the same way as a partial upload.
            override fun onFail(t: Throwable?) {
                dismissLoading()
                showToast(getString(R.string.c_operating_9))
            }
        })

    }

    /**
     * 点击反馈类型
     */
    private fun clickFeedType() {
        // Sends the current list and group so the type screen can show the previous choice; the
        // reply arrives in onActivityResult under FEEDBACK_TYPE_REQUEST_CODE.
        val intent = Intent(this, HelpAndFeedbackTypeActivity::class.java)
        intent.putParcelableArrayListExtra("feedbackTypeList", mFeedbackTypeList)
        intent.putExtra("selectGroupPosition", selectGroupPosition)
        startActivityForResult(intent, FEEDBACK_TYPE_REQUEST_CODE)
    }

    /**
     * 按传入的反馈类型名称选中对应分类
     */
    private fun initFeedType(mFeedbackTypeList: ArrayList<FeedbackTypeBean>) {
        // Searches every group's children for a name equal to feedbackTypeName and marks the match
        // as expanded and selected.
        for ((index, father) in mFeedbackTypeList.withIndex()) {
            for (child in father.secondCategoryDtoList) {
                // The break below leaves only the child loop, so later groups are still searched
                // and the last match decides the ids and labels.
                if (child.name != feedbackTypeName) {
                    continue
                }
                selectGroupPosition = index
                father.setExpand(true)
                child.setSelect(true)
                oneCategoryId = father.pkId
                secondCategoryId = child.id
                feedbackTypeName = child.name
                tvFeedType.text = father.name
                tvFeedTypeName.text = child.name
                break
            }
        }
        // The list is stored even when nothing matched, so the type screen gets it either way.
        this.mFeedbackTypeList = mFeedbackTypeList
    }

    /**
     * 跳转反馈记录页面
     */
    private fun gotoHelpFeedbackList() {
        // Opens the feedback history as a web page, with the URL supplied by ParamsUtils.
        startActivity(
            Intent(this, WebActivity::class.java).putExtras(
                "h5Url" to ParamsUtils.get().getAppFeedbackListUrl()
            )
        )
    }

    /**
     * 显示设备显示弹框
     */
    private fun showDeviceListDialog() {
        // The dialog starts from the current model id and preselected child; the labels change
        // only when the user confirms.
        BusinessCustomDialogUtils.showDeviceListDialog(
            this,
            deviceList,
            getString(R.string.m_cn_feedback_21),
            deviceModelId,
            mDeviceChildBean,
            object : DeviceListViewHolder.IDialogClickListener {
                override fun okClick(
                    deviceChild: DeviceChildBean?,
                    dialog: IDialog,
                    selModelId: String
                ) {
                    // Confirming needs both a model id and a child; otherwise a toast is shown and
                    // the dialog stays open.
                    if (StringUtils.isNotEmpty(selModelId) && ObjectUtils.isNotEmpty(deviceChild)) {
                        dialog.dismiss()
                        tvDeviceName.text = deviceChild!!.productGeneraVersionName
                        deviceModelName = deviceChild.name
                        deviceModelId = deviceChild.modelId
                    } else {
                        showToast(getString(R.string.d_search_25))
                    }
                }
            })
    }

    /**
     * 跳app设置权限页面
     */
    private fun gotoSetPermissions() {
        // Opens this app's system detail page so the user can grant the permission by hand.
        val intent = Intent()
        intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
        intent.data = Uri.parse("package:" + AppUtils.getAppPackageName())
        startActivityForResult(intent, OPEN_READ_EXTERNAL_STORAGE)
    }

    /**
     * Handles two cases: coming back from the settings screen, and getting a category from the
     * type screen. Other request codes, and a type result that is not RESULT_OK, are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Permissions are checked again on return, because the result code from the settings
        // screen says nothing about the grant.
        if (requestCode == OPEN_READ_EXTERNAL_STORAGE) {
            if (XXPermissions.isGranted(this, *storagePermiss)) {
                openPhotoAlbum()
            } else {
                showToast(getString(R.string.c_permiss_error))
            }
        } else if (requestCode == FEEDBACK_TYPE_REQUEST_CODE && resultCode == RESULT_OK) {
            // The returned list replaces mFeedbackTypeList even when no selection bean came back.
            val selectFeedbackTypeBean = data?.getParcelableExtra<SelectFeedbackTypeBean>(
                "SelectFeedbackTypeBean"
            )
            mFeedbackTypeList = data?.getParcelableArrayListExtra("feedbackTypeList")
            if (selectFeedbackTypeBean != null) {
                selectGroupPosition = selectFeedbackTypeBean.selectGroupPosition
                oneCategoryId = selectFeedbackTypeBean.oneCategoryId.toString()
                secondCategoryId = selectFeedbackTypeBean.secondCategoryId.toString()
                feedbackTypeName = selectFeedbackTypeBean.secondCategoryName.toString()
                tvFeedType.text = selectFeedbackTypeBean.oneCategoryName
                tvFeedTypeName.text = selectFeedbackTypeBean.secondCategoryName
                etContent.hint = selectFeedbackTypeBean.secondCategoryTip
                // The description hint switches to the chosen category's tip, and the button is
                // reevaluated because the ids just changed.
                btnCommit.setEnabled(checkBtnState())
            }
        }
    }

    /**
     * Posted with a delay by setPermissions and cancelled by hidePermissionsDialog.
     */
    var permissionRunnable: Runnable = Runnable {
        val title: String = getString(R.string.permissions_7)

        val content: String = getString(R.string.permissions_9)
        showFirstPermissionsDialog(title, content)
    }

    private fun showFirstPermissionsDialog(title: String, content: String) {
        // Shows an in-layout overlay instead of a dialog and tints the status and navigation bars
        // for as long as it is visible.
        flPermission.visibility = View.VISIBLE
        // 显示授权弹窗
        tvPermissionContent.text = content
        tvPermissionTitle.text = title
        ImmersionBar.with(this)
            .titleBar(com.landanex.common.R.id.toolbar)
            .navigationBarColor(com.landanex.common.R.color.trans8)
            .keyboardEnable(true)
            .statusBarColor(com.landanex.common.R.color.trans8)
            .statusBarDarkFont(true, 1.0f)
            .init()
    }

    /**
     * The only button leads to the app settings screen; what happens after that is handled in
     * onActivityResult.
     */
    private fun showPermissionsDialog(content: String) {
        val permissionTitle = getString(R.string.permissions_13)
        val cancel: String = getString(R.string.permissions_8)
        DialogUtils.showDialogTip(
            this,
            content = content,
            title = permissionTitle,
            btnText = cancel,
            listener = object : DefaultDialogTipViewHoder.IDialogClickListener {
                override fun onClick(clickTag: String, dialog: IDialog) {
                    gotoSetPermissions()
                }
            })
    }

    fun hidePermissionsDialog() {
        // Removing the callback stops an overlay that is still waiting from showing up after the
        // permission answer.
        ThreadUtils.getMainHandler().removeCallbacks(permissionRunnable)
        flPermission.visibility = View.GONE
        // Restores the bar styling that showFirstPermissionsDialog changed.
        initImmersionBar()
    }

    /**
     * Each observer passes its result through parseState with a success branch and an error
     * branch; the unread observer and the category error branch do nothing.
     */
    override fun createObserver() {
        mViewModel.apply {
            //反馈业务分类
            feedbackTypeListResult.observe(this@HelpAndFeedbackActivity) { resultState ->
                parseState(
                    resultState,
                    { data ->
                        data?.let { initFeedType(it) }
                    },
                    {}
                )
            }
            //获取用户最后使用的设备
            getUserLastUseDeviceResult.observe(this@HelpAndFeedbackActivity) { resultState ->
                parseState(resultState, { data ->
                    data?.let {
                        // Preselects the last used device by storing its pkId as the model id,
                        // which allDeviceListResult later matches against modelId.
                        deviceModelId = it.pkId
                        deviceModelName = it.name
                        tvDeviceName.text = deviceModelName
                    }

                }, {})
            }
            //上传图片
            uploadPhotoResult.observe(this@HelpAndFeedbackActivity) { resultState ->
                parseState(resultState, { result ->
                    showLoading(getString(R.string.c_operating_11))
                    // Sends the feedback with the URLs this result delivers, using the form's
                    // current category, text, contact and device values.
                    mViewModel.addFeedback(
                        oneCategoryId,
                        secondCategoryId,
                        etContent.text.toString(),
                        result,
                        etContactWay.text.toString(),
                        deviceModelName, deviceModelId)
                }, { error ->
                    showToast(error.errorMsg)
                })
            }
            //上传日志
            uploadLogV2Result.observe(this@HelpAndFeedbackActivity) { resultState ->
                dismissLoading()
                // Loading is dismissed before parsing; on success the local log upload in
                // clickLogUpload starts.
                parseState(resultState, {
                    clickLogUpload()
                }, { error ->
                    showToast(error.errorMsg)
                })
            }
            //获取用户和设备列表
            userAndAllDeviceListResult.observe(this@HelpAndFeedbackActivity) { resultState ->
                parseState(
                    resultState,
                    { data ->
                        userDeviceList.clear()
                        // Kept apart so allDeviceListResult can put these devices first; they
                        // reach deviceList only if this result arrives before that one.
                        data?.let { userDeviceList.addAll(it) }
                    },
                    { error ->
                        showToast(error.errorMsg)
                    }
                )
            }
            //获取所有设备列表
            allDeviceListResult.observe(this@HelpAndFeedbackActivity) { resultState ->
                parseState(resultState, { data ->
                    if (CollectionUtils.isNotEmpty(data)) {
                        // An empty or null all-device result leaves the previous deviceList
                        // unchanged.
                        deviceList.clear()
                        deviceList.addAll(userDeviceList)
                        deviceList.addAll(data!!)
                        // The break only leaves the innermost loop, so scanning goes on and the
                        // last child matching deviceModelId across all lists becomes
                        // mDeviceChildBean.
                        for (allDeviceInfo: AllDeviceInfoBean in deviceList) {
                            for (deviceClassify: DeviceClassifyBean in allDeviceInfo.childList) {
                                for (deviceChild: DeviceChildBean in deviceClassify.childList) {
                                    if (deviceChild.modelId == deviceModelId) {
                                        mDeviceChildBean = deviceChild
                                        break
                                    }
                                }
                            }
                        }

                    }
                }, { error ->
                    val code = error.errCode.toString()
                    // An error is reported through BuriedErrorMsgUtils with its code, a type
                    // description and the calling method path, and the user sees no message.
                    BuriedErrorMsgUtils.uploadAppointDeviceSearchErrorMsg(
                        code,
                        BuriedErrorMsgType.TYPE_ERROR_10017.desc.toString(),
                        BuriedErrorMsgUtils.printMethodPath() + "：" + error.errorMsg
                    )
                })
            }
            //反馈未读消息
            feedbackMsgUnreadResult.observe(this@HelpAndFeedbackActivity) { resultState ->
                parseState(
                    resultState,
                    { },
                    {}
                )
            }
        }
    }
}
