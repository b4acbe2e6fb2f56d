/*
 * Builds a share card from the signed-in user's nickname, avatar, today's date and an optional tip
 * text passed in by intent. The user can send the card to WeChat as a friend message or a moments
 * post, or save it to the photo album. Each action renders the flContainer view to a bitmap at tap
 * time, so whatever the card shows at that moment is what gets shared or saved. Saving first needs
 * READ_MEDIA_IMAGES. If access is refused, a dialog sends the user to the app's settings page, and
 * onActivityResult checks again, then either saves or asks again. Custom enter and exit animations
 * run on open, on finish and on back.
 */
package com.landanex.teaching.activity

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.Settings

import com.blankj.utilcode.util.ImageUtils
import com.gyf.immersionbar.ImmersionBar
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.landanex.business.utils.wechat.WechatBaseUtils
import com.landanex.common.base.activity.TopBarBaseActivity
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.common.bean.CustomToolBarBean
import com.landanex.common.bean.ThirdPlatformShareBean
import com.landanex.common.ext.setOnclickNoRepeat
import com.landanex.common.utils.AppUtils
import com.landanex.common.utils.DateUtils
import com.landanex.common.utils.DialogUtils
import com.landanex.common.utils.ImageLoadUtils
import com.landanex.common.utils.ResourceUtils
import com.landanex.common.utils.UserInfoUtils
import com.landanex.common.widget.dialog.IDialog
import com.landanex.common.widget.dialog.viewhoder.DefaultDialogTipViewHoder
import com.landanex.teaching.R
import com.landanex.teaching.databinding.ActivityHealthSleepPlanShareBinding

class HealthSleepPlanShareActivity :
    TopBarBaseActivity<BaseViewModel, ActivityHealthSleepPlanShareBinding>() {
    /**
     * Share data from the "entity" extra. It stays null when the extra is absent, and then
     * setDataView leaves the tip text as the layout defines it.
     */
    private var mShareBean: ThirdPlatformShareBean? = null

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .titleBar(R.id.toolbar)
            .statusBarColor(R.color.blue_182033)
            .navigationBarColor(R.color.blue_182033)
            .init()
    }

    override fun layoutId(): Int = R.layout.activity_health_sleep_plan_share

    override fun initIntentData() {
        super.initIntentData()
        mShareBean = intent.getParcelableExtra<ThirdPlatformShareBean>("entity")
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Plays plan_share_in for the incoming screen. The 0 gives the outgoing screen no exit
        // animation.
        overridePendingTransition(R.anim.plan_share_in, 0)
        val customToolBarBean = CustomToolBarBean()
        // The empty title leaves only the white back arrow on the dark bar, which matches the
        // status and navigation bar colour.
        customToolBarBean.titleResource = ""
        customToolBarBean.titleBackgroundColor = R.color.blue_182033
        customToolBarBean.isNeedBackImg = true
        customToolBarBean.leftResource = R.drawable.icon_return_white_40
        setToolbar(customToolBarBean)
        setDataView()
    }

    override fun initListener() {
        // The three buttons share one handler, which picks the action by the id of the tapped
        // view.
        setOnclickNoRepeat(mDatabind.tvWxFriend, mDatabind.tvWxMoments, mDatabind.tvSavePicture) {
            when (it.id) {
                R.id.tvWxFriend -> {
                    // Renders the card as a bitmap at click time. A null bitmap shows the
                    // c_operating_9 toast instead of calling WeChat.
                    val bitmap = ImageUtils.view2Bitmap(mDatabind.flContainer)
                    if (bitmap != null) {
                        // This friend branch passes 0 as the second argument, and the moments
                        // branch below passes 1. Otherwise the two branches are identical.
                        WechatBaseUtils.getInstance(this@HealthSleepPlanShareActivity)
                            .shareImageToWx(bitmap, 0)
                    } else {
                        showToast(ResourceUtils.getString(R.string.c_operating_9))
                    }
                }

                R.id.tvWxMoments -> {
                    val bitmap = ImageUtils.view2Bitmap(mDatabind.flContainer)
                    if (bitmap != null) {
                        WechatBaseUtils.getInstance(this@HealthSleepPlanShareActivity)
                            .shareImageToWx(bitmap, 1)
                    } else {
                        showToast(ResourceUtils.getString(R.string.c_operating_9))
                    }
                }

                R.id.tvSavePicture -> {
                    // Saves only when the permission is already held. Otherwise setPermissions
                    // requests it and saves on a full grant.
                    if (XXPermissions.isGranted(this@HealthSleepPlanShareActivity, storagePermiss)) {
                        //有了写读储存卡权限
                        savePictureToPhotoAlbum()
                    } else {
                        //没有读写储存卡权限
                        setPermissions()
                    }
                }
            }
        }
    }

    override fun createObserver() {

    }

    private fun savePictureToPhotoAlbum() {
        // A null render and a failed album write both show the same c_operating_2 toast. Only a
        // non-null saved path counts as success.
        val bitmap = ImageUtils.view2Bitmap(mDatabind.flContainer)
        if (bitmap != null) {
            val path = ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.PNG)
            if (path != null) {
                showToast(ResourceUtils.getString(R.string.c_save_picture_tip))
            } else {
                showToast(ResourceUtils.getString(R.string.c_operating_2))
            }
        } else {
            showToast(ResourceUtils.getString(R.string.c_operating_2))
        }
    }

    private fun setDataView() {
        var name = UserInfoUtils.get().nickName
        // Names longer than 13 characters are cut and given an ellipsis, so a 16-character name
        // shows 13 characters plus "...". A name of exactly 13 characters stays unchanged.
        if (name.length > 13) {
            name = name.substring(0, 13) + "..."
        }
        mDatabind.tvUserName.text = name
        ImageLoadUtils.loadCircleImage(
            this@HealthSleepPlanShareActivity,
            mDatabind.ivUserPhotos,
            UserInfoUtils.get().avatarUrl
        )
        // Today's date, formatted as year/month/day with slashes.
        mDatabind.tvTime.text = DateUtils.getDateNow("yyyy/MM/dd")
        //当有分享计划
        if (mShareBean != null) {
            //标题
            mDatabind.tvTip.text = mShareBean?.ext?.content.toString()
        }
    }



    /**
     * This single permission gates both the click path and the return from settings.
     */
    private val storagePermiss: Array<String> =
        arrayOf(
            Manifest.permission.READ_MEDIA_IMAGES
        )
    //定义权限CODE
    private val OPEN_READ_EXTERNAL_STORAGE = 3
    private fun setPermissions() {
        XXPermissions.with(this)
            .permission(storagePermiss)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    // Only a full grant saves. A partial grant shows the c_permiss_14 dialog
                    // instead.
                    if (all) {
                        savePictureToPhotoAlbum()
                    } else {
                        showPermissionsDialog(getString(R.string.c_permiss_14))
                    }
                }

                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    super.onDenied(permissions, never)
                    // Both branches show the c_permiss_15 dialog, so a permanent denial and a
                    // one-time denial lead to the same settings prompt.
                    if (never) {
                        showPermissionsDialog(getString(R.string.c_permiss_15))
                    } else {
                        showPermissionsDialog(getString(R.string.c_permiss_15))
                    }
                }
            })
    }

    /*
        * 开启存储权限
        * */
    private fun showPermissionsDialog(content: String) {
        // Tapping the dialog opens the system details page for this app's package. It is launched
        // for a result so the permission can be checked again on return.
        DialogUtils.showDialogTip(this, content = content,
            listener = object : DefaultDialogTipViewHoder.IDialogClickListener {
                override fun onClick(content: String, dialog: IDialog) {
                    val intent = Intent()
                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    intent.data = android.net.Uri.parse(
                        "package:" + AppUtils.getInstance(this@HealthSleepPlanShareActivity)
                            .packageName
                    )
                    startActivityForResult(intent, OPEN_READ_EXTERNAL_STORAGE)
                }
            })
    }

    /**
     * 权限回调处理
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // On return from settings, the grant is checked again. If it is still missing,
        // setPermissions runs another request, so the user can go round this cycle until they
        // grant access or leave.
        if (requestCode == OPEN_READ_EXTERNAL_STORAGE) {
            if (XXPermissions.isGranted(this, storagePermiss)) {
                //有了写读储存卡权限
                savePictureToPhotoAlbum()
            } else {
                //没有读写储存卡权限
                setPermissions()
            }
        }
    }

    override fun finish() {
        super.finish()
        // Applies the plan_share_out exit animation after finishing, to mirror the plan_share_in
        // entry set in initView.
        overridePendingTransition(R.anim.plan_share_out, 0)
    }

    override fun onBackPressed() {
        // Applies the same exit animation when leaving via the back key.
        super.onBackPressed()
        overridePendingTransition(R.anim.plan_share_out, 0)
    }
}
