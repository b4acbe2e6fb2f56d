/*
 * Runs the personal-center screen. It shows the user's name or email and avatar, shows a red dot
 * beside the version, and sends taps on menu rows to in-app activities or to WebActivity with an
 * "h5Url" and "title" extra. To change the avatar, the user picks a source in a dialog, which sets
 * operationType. setPermissions then asks for camera or image permission, and PictureSelector
 * returns a cropped path that goes to mViewModel.changeAvatar. createObserver watches
 * requestAccountViewModel.changeAvatarResult, stores the new URL in UserInfoUtils and redraws
 * through udapDate. If permission is refused, a dialog opens the app's system settings, and
 * onActivityResult uses operationType again to retry the same source.
 */
package com.landanex.user.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.fragment.app.viewModels

import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.landanex.business.activity.WebActivity
import com.landanex.business.utils.AppRemindUtil
import com.landanex.business.utils.H5TransformUtil
import com.landanex.common.aroute.RouteUtil
import com.landanex.common.base.appContext
import com.landanex.common.base.fragment.TopBarBaseFragment
import com.landanex.common.bean.enums.ChannelType
import com.landanex.common.ext.parseState
import com.landanex.common.ext.setOnclickNoRepeat
import com.landanex.common.utils.AppUtils
import com.landanex.common.utils.ChannelUtil
import com.landanex.common.utils.CollectionUtils
import com.landanex.common.utils.DialogUtils
import com.landanex.common.utils.ImageLoadUtils
import com.landanex.common.utils.OperationConfigInfo
import com.landanex.common.utils.ParamsUtils
import com.landanex.common.utils.PictureSelector.GlideEngine
import com.landanex.common.utils.PictureSelector.ImageCompressEngine
import com.landanex.common.utils.PictureSelector.ImageCropEngine
import com.landanex.common.utils.PictureSelector.PictureSelectorUtils
import com.landanex.common.utils.UserInfoUtils
import com.landanex.common.utils.activitymessenger.putExtras
import com.landanex.common.widget.dialog.IDialog
import com.landanex.common.widget.dialog.viewhoder.DefaultDialogTipViewHoder
import com.landanex.common.widget.flycoTabLayout.utils.UnreadMsgUtils
import com.landanex.user.R
import com.landanex.user.activity.AboutusActivity
import com.landanex.user.activity.CommunityActivity
import com.landanex.user.activity.PersonalInfoActivity
import com.landanex.user.activity.PersonalProfileActivity
import com.landanex.user.activity.SettingActivity
import com.landanex.user.activity.SwitchLocaleActivity
import com.landanex.user.activity.friends.MyFriendsHomeActivity
import com.landanex.user.databinding.FragmentPersonalBinding
import com.landanex.user.util.CustomDialogUtils
import com.landanex.user.viewHolder.HeadSculptureViewHolder
import com.landanex.user.viewmodel.request.RequestAccountViewModel
import kotlinx.android.synthetic.main.fragment_personal.*

import java.util.ArrayList

/**
 *  @Description  个人中心
 */
class PersonalFragment : TopBarBaseFragment<RequestAccountViewModel, FragmentPersonalBinding>() {
    // 1：相机拍摄，2：相册选择
    private var operationType = 0
    /**
     * newInstance passes no arguments, so the fragment carries no arguments bundle and reads
     * everything it shows from shared singletons.
     */
    companion object {
        fun newInstance() = PersonalFragment()
    }
    override fun layoutId(): Int {
        return R.layout.fragment_personal
    }

    /**
     * Left empty because the screen's data comes from UserInfoUtils through udapDate, which
     * initView and onResume already call.
     */
    override fun lazyLoadData() {

    }
    /**
     * Fragment-scoped ViewModel whose changeAvatarResult LiveData is observed in createObserver
     * with the fragment as lifecycle owner.
     */
    private val requestAccountViewModel by viewModels<RequestAccountViewModel>()


    /**
     * AppUtils is fully qualified here because the imported AppUtils is a different class. The
     * version name fills the m_about_3 format string before the red dot and the user block are
     * drawn.
     */
    override fun initView(savedInstanceState: Bundle?) {
        tvVersion.text = getString(R.string.m_about_3, com.blankj.utilcode.util.AppUtils.getAppVersionName())
        showVersionRedDot()
        udapDate()
    }

    /**
     * Only reachable from civAvatarEn, the avatar on the overseas layout. Cancel leaves
     * operationType unchanged, so a later settings return still retries the previous choice.
     */
    private fun clickAccount() {
        activity?.let { CustomDialogUtils.showHeadSculptureDialogView(it, object :
            HeadSculptureViewHolder.IDialogClickListener {
            override fun onAlbumClick() {
                //相册选择
                operationType = 2
                setPermissions()

            }

            override fun onPhotographClick() {
                //相机拍摄
                operationType = 1
                setPermissions()

            }

            override fun onCancelClick() {
            }

        }) }
    }
    /**
     * Request code for the system app-details screen started by showPermissionsDialog;
     * onActivityResult compares against it to know the user is back from settings.
     */
    private val OPEN_READ_EXTERNAL_STORAGE = 0x03
    /**
     * Each array holds one permission, so XXPermissions reports on that single permission.
     */
    private val cameraPermiss: Array<String> = arrayOf("android.permission.CAMERA")
    /**
     * READ_MEDIA_IMAGES is the Android 13 media permission for reading images.
     */
    private val storagePermiss: Array<String> = arrayOf("android.permission.READ_MEDIA_IMAGES")
    /**
     * Branches on operationType: 1 asks for the camera permission, and any other value, including
     * the initial 0, asks for the image permission and opens the album.
     */
    private fun setPermissions() {
        activity?.let {
            if (operationType == 1) {    //相机权限
                XXPermissions.with(it).permission(cameraPermiss).request(object : OnPermissionCallback {
                    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                        // all is false when only part of the requested list was granted; the user
                        // then gets the c_permiss_14 dialog instead of the picker.
                        if (all) {
                            openCamera()
                        } else {
                            showPermissionsDialog(getString(R.string.c_permiss_14))
                        }
                    }

                    // The base onDenied runs first, then a dialog offers the settings screen with
                    // the c_permiss_15 text.
                    override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                        super.onDenied(permissions, doNotAskAgain)
                        if (doNotAskAgain) {
                            showPermissionsDialog(getString(R.string.c_permiss_15))
                        } else {
                            showPermissionsDialog(getString(R.string.c_permiss_15))                        }
                    }
                })
            } else {  //相册权限

                XXPermissions.with(it).permission(storagePermiss).request(object : OnPermissionCallback {
                    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                        if (all) {
                            openPhotoAlbum()
                        } else {
                            showPermissionsDialog(getString(R.string.c_permiss_14))
                        }
                    }

                    override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                        super.onDenied(permissions, doNotAskAgain)
                        if (doNotAskAgain) {
                            showPermissionsDialog(getString(R.string.c_permiss_15))
                        } else {
                            showPermissionsDialog(getString(R.string.c_permiss_15))                        }
                    }
                })

            }
        }
    }

    /**
     * Tapping the dialog opens the system details page for this package. It is started for result
     * with OPEN_READ_EXTERNAL_STORAGE, so returning from settings goes through onActivityResult,
     * which checks the permission again.
     */
    private fun showPermissionsDialog(content: String) {
        activity?.let {
            DialogUtils.showDialogTip(it, content = content, listener = object : DefaultDialogTipViewHoder.IDialogClickListener {
                override fun onClick(v: String, dialog: IDialog) {
                    val intent = Intent()
                    intent.action = android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    val uri = Uri.parse("package:" + AppUtils.getInstance(it).packageName)
                    intent.data = uri
                    this@PersonalFragment.startActivityForResult(intent, OPEN_READ_EXTERNAL_STORAGE)

                }
            } )
        }

    }
    /**
     * Captures a single image, then crops and compresses it; the cropped path arrives in
     * onResultCallbackListener.
     */
    private fun openCamera() {
        // 进入相机
        PictureSelector.create(this)
                .openCamera(SelectMimeType.ofImage())
                .setCropEngine(ImageCropEngine())
                .setCompressEngine(ImageCompressEngine())
                .forResult(onResultCallbackListener)
    }

    /**
     * Selection mode 1 is passed to setSelectionMode so the album works with a single pick. The
     * limits are: a file-size cap from PictureSelectorUtils, no camera tile, direct return on the
     * single pick and a 3-column grid. Crop and compress match openCamera, so both sources yield a
     * cutPath.
     */
    private fun openPhotoAlbum() {
        //打开相册
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setSelectionMode(1)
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
     * Shared by openCamera and openPhotoAlbum. Only the first item's cutPath, the cropped file, is
     * used; an empty result or a cancel changes nothing.
     */
    val onResultCallbackListener: OnResultCallbackListener<LocalMedia> = object : OnResultCallbackListener<LocalMedia> {
        override fun onResult(result: ArrayList<LocalMedia>) {
            if (CollectionUtils.isNotEmpty(result)) {
                changeAvatar(result[0].cutPath)
            }
        }

        override fun onCancel() {
        }

    }

    private fun changeAvatar(avatar: String?) {
        // A null cropped path shows the c_operating_9 toast instead of sending a request.
        if (avatar == null) showToast(getString(R.string.c_operating_9)) else mViewModel.changeAvatar(avatar)
    }

    override fun createObserver() {
        // On success the c_operating_5 toast shows even when the returned URL is null; only a
        // non-null URL updates the stored user and the view. On failure the error message is
        // toasted.
        requestAccountViewModel.changeAvatarResult.observe(this) {
            parseState(it, { url ->
                showToast(getString(R.string.c_operating_5))
                if (url != null) {
                    // Written to UserInfoUtils before udapDate because udapDate reads the avatar
                    // URL from there, not from this result.
                    UserInfoUtils.get().avatarUrl = url
                    udapDate()
                }
            }, {
                showToast( it.errorMsg)
            })
        }
    }

    /**
     * Picks one of two layouts by channel. Overseas shows the email cut to 20 characters plus
     * "...", so a 25-character email becomes 23 characters; a 20-character one stays whole. Other
     * channels show the nickname cut at 13, so "abcdefghijklmnop" (16) becomes "abcdefghijklm...".
     * Each branch hides the other block and loads its own avatar view as a circle.
     */
    fun udapDate() {
        // Does nothing while detached from an activity, so calls from observers after detach are
        // ignored.
        activity?.let {
            if (ChannelUtil.getChannelIntNum(appContext) == ChannelType.OVERSEAS.key) {
                //海外
                var tempString = UserInfoUtils.get().email
                if (tempString.length > 20) {
                    tempString = tempString.substring(0, 20) + "..."
                }
                tvPhoneNuberEn.text = tempString
                ll_china_mine.visibility = View.GONE
                ll_ovrseas_mine.visibility = View.VISIBLE
                ImageLoadUtils.loadCircleImage(it, civAvatarEn, UserInfoUtils.get().avatarUrl)

            } else {
                //中国
                var tempString = UserInfoUtils.get().nickName
                if (tempString.length > 13) {
                    tempString = tempString.substring(0, 13) + "..."
                }
                tvPhoneNuber.text = tempString
                ll_china_mine.visibility = View.VISIBLE
                ll_ovrseas_mine.visibility = View.GONE
                ImageLoadUtils.loadCircleImage(it, civAvatar, UserInfoUtils.get().avatarUrl)

            }
        }

    }

    override fun initListener() {
        // One click handler serves every listed view and dispatches on its id. A new row needs
        // both an entry here and a branch in the when; a view listed without a branch does
        // nothing.
        setOnclickNoRepeat(
            llExplor,
            rlAvatar,
            civAvatarEn,
            llForgeryExtension,
            llLanguage,
            rl_community,
            rl_connect_us,
            rl_en_about,
            rl_setting,
            rlWarningSetting,
            rlSetting,
            //跳转我的健康档案
            rlHealthArchives,
            llRenew,
            rl_myFriends,
            rlAboutUs,
            rlKnowledgeTopic,
            llDedicatedConsultant
        ) {
            when(it.id){
                R.id.rl_myFriends -> {
                    clickMyFriend()
                }
                R.id.rlHealthArchives -> {
                    clickMyProfile()
                }

                R.id.llExplor -> {
                    clickExploreSkg()
                }
                // The Chinese-layout avatar row opens the personal info screen, while civAvatarEn
                // on the overseas layout opens the photo dialog.
                R.id.rlAvatar -> {  //个人基本信息
                    clickPersonalInfo()
                }
                R.id.civAvatarEn -> {   //个人信息
                    clickAccount()
                }
                R.id.llForgeryExtension -> {
                    clickForgeryExtension()
                }
                R.id.llLanguage ->{
                    clickLanguage()
                }
                R.id.rl_connect_us -> {
                    clickContactUs()
                }
                R.id.rl_en_about ->{
                    clickAbout()
                }
                R.id.rlWarningSetting -> {
                    clickWarningSetting()
                }
                // Two different rows, one per layout, lead to the same settings screen.
                R.id.rlSetting,R.id.rl_setting -> {
                    clickSetting()
                }
                R.id.llRenew ->{
                    clickOldExchangeNew()
                }
                R.id.rl_community ->{
                    clickCommunity()
                }
                R.id.rlAboutUs ->{
                    clickAboutFutureW()
                }
                R.id.rlKnowledgeTopic ->{
                    clickKnowledgeTopic()
                }
                R.id.llDedicatedConsultant ->{
                    clickDedicatedConsultant()
                }
            }
        }
    }
    private fun clickKnowledgeTopic() {
        // This and clickDedicatedConsultant use fixed URLs, while the other web rows read theirs
        // from ParamsUtils or OperationConfigInfo when tapped.
        val bundle = arrayOf(
            "h5Url" to "https://app.example/s/f020413aec0d280bd13b6ce4b9f89bc9",
            "title" to getString(R.string.m_cn_main_26))
        activity?.let { it.startActivity(Intent(it, WebActivity::class.java).putExtras(*bundle)) }
    }

    //专属顾问
    private fun clickDedicatedConsultant() {
        val bundle = arrayOf(
            "h5Url" to "https://app.example/h5/other/e-juleibu.html",
            "title" to getString(R.string.m_cn_main_27))
        activity?.let { it.startActivity(Intent(it, WebActivity::class.java).putExtras(*bundle)) }
    }


    private fun clickExploreSkg(){
        // The URL is read from ParamsUtils at tap time, so later changes to it take effect on the
        // next tap.
        val bundle = arrayOf(
            "h5Url" to ParamsUtils.get().appExploreSkgUrl,
            "title" to getString(R.string.m_cn_main_5))
        activity?.let { it.startActivity(Intent(it, WebActivity::class.java).putExtras(*bundle)) }
    }

    //我的健康档案
    private fun clickMyProfile() {
        // Passes only h5Url, with no title, and targets PersonalProfileActivity instead of
        // WebActivity.
        val parameters = arrayOf("h5Url" to ParamsUtils.get().appMyHealthProfileH5)
        activity?.let { it.startActivity(Intent(it, PersonalProfileActivity::class.java).putExtras(*parameters)) }
    }
    //我的好友
    private fun clickMyFriend() {
        showActivity(MyFriendsHomeActivity::class.java)

    }
    //关于我们
    private fun clickAboutFutureW() {
        // Clears the about red-dot flag before navigating. showVersionRedDot reads that flag, so
        // the dot stays hidden from then on.
        AppRemindUtil.hideAbout1UnreadRedDot(true)
        //跳转到本地的关于FutureWear 页面
        showActivity( AboutusActivity::class.java)
    }
    //社区
    private fun clickCommunity() {
        // An empty pair array, so CommunityActivity is started with no extras.
        val bundle = arrayOf<Pair<String, Any?>>()
        activity?.let { it.startActivity(Intent(it, CommunityActivity::class.java).putExtras(*bundle)) }
    }

    //旧机换新
    private fun clickOldExchangeNew() {
        val bundle = arrayOf("h5Url" to ParamsUtils.get().appOldExchangeNewUrl,
            "title" to getString(R.string.m_cn_main_12))
        activity?.let { it.startActivity(Intent(it, WebActivity::class.java).putExtras(*bundle)) }
    }

    // 关于FutureWear
    private fun clickAbout() {
        val bundle = arrayOf("h5Url" to ParamsUtils.get().appAboutFutureWearUrl,
            "title" to getString(R.string.m_en_main_2)
        )
        activity?.let { it.startActivity(Intent(it, WebActivity::class.java).putExtras(*bundle)) }
    }

    private fun clickContactUs() {
        val bundle = arrayOf("h5Url" to ParamsUtils.get().appContactUsUrl,
            "title" to getString(R.string.m_en_main_1))
        activity?.let { it.startActivity(Intent(it, WebActivity::class.java).putExtras(*bundle)) }
    }

    // 预警设置
    private fun clickWarningSetting() {
            // The warning-config URL is passed through H5TransformUtil.getConvertNewUrlWear before
            // it is handed to the router with the m_cn_main_28 title.
            RouteUtil.gotoWarningSettingsPage(
                getString(R.string.m_cn_main_28),
                H5TransformUtil.getConvertNewUrlWear(ParamsUtils.get().getWarningConfigH5Url())
            )
    }

    /**
     * Uses requireContext, which throws if the fragment is detached, unlike the activity?.let
     * guards used by the other navigation methods.
     */
    private fun showActivity(cls: Class<*>) = startActivity(Intent(requireContext(), cls))

    private fun clickSetting() {
        //高级设置
        showActivity(SettingActivity::class.java)
    }

    private fun clickForgeryExtension() {
        // Takes its URL from OperationConfigInfo instead of ParamsUtils.
        val bundle = arrayOf("h5Url" to OperationConfigInfo.get().productCheckUrl, "title" to getString(R.string.m_cn_main_3))
        activity?.let { it.startActivity(Intent(it, WebActivity::class.java).putExtras(*bundle)) }
    }

    private fun clickLanguage() {
        //语言选择
        showActivity(SwitchLocaleActivity::class.java)

    }

    private fun clickPersonalInfo() {
        //个人基本信息
        showActivity(PersonalInfoActivity::class.java)
    }


    /**
     * Redraws the name and avatar on every resume so values changed in UserInfoUtils elsewhere
     * appear. The red dot is recomputed only when isVisibleToUser() returns false.
     */
    override fun onResume() {
        super.onResume()
        udapDate()
        if (!isVisibleToUser()) {
            showVersionRedDot()
        }
    }
    /**
     * Handles two kinds of return: from the app-details settings screen, and from PictureSelector
     * request codes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        activity?.let {
            if (requestCode == OPEN_READ_EXTERNAL_STORAGE) {
                // operationType decides which permission to recheck. If it is still missing,
                // setPermissions asks again, and a new denial shows the settings dialog once more,
                // so the loop repeats until granted or dismissed.
                if (operationType == 1) {
                    if (XXPermissions.isGranted(it, cameraPermiss)) {//获取相机权限是否允许，如果允许,则执行拍照获取图片
                        openCamera()
                    } else {
                        setPermissions()
                    }
                } else {
                    if (XXPermissions.isGranted(it, storagePermiss)) {
                        openPhotoAlbum()
                    } else {
                        setPermissions()
                    }
                }
            } else {
                when (requestCode) {
                    // Same handling as onResultCallbackListener: the first selected item's cropped
                    // path is sent to changeAvatar, and an empty list is ignored.
                    PictureConfig.CHOOSE_REQUEST,PictureConfig.REQUEST_CAMERA -> {
                        val list: List<LocalMedia> = PictureSelector.obtainSelectorList(data)
                        if (CollectionUtils.isNotEmpty(list)) {
                            changeAvatar(list[0].cutPath)
                        }
                    }
                }
            }

        }
    }
    /**
     * The dot shows only when all three hold: the about flag is set, an app update is flagged and
     * the maximum days are not exceeded. For example, an update flagged past the day limit leaves
     * it hidden. UnreadMsgUtils.show runs with a count of 0 first, then visibility is set from the
     * result.
     */
    private fun showVersionRedDot() {
        val appRemindBean = AppRemindUtil.getAppRemindBean()
        val isVisible = appRemindBean.isShowAbout1UnreadRedDot && appRemindBean.isAppVersionUpdate &&
                !appRemindBean.isExceedMaxDays()
        tvVersionUnreadMsg.run {
            UnreadMsgUtils.show(this, 0)
            visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

}
