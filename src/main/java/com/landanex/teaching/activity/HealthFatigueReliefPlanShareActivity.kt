/*
 * Builds a shareable card for a fatigue-relief plan from the `ThirdPlatformShareBean` passed as
 * "entity". The card shows the user's name, avatar, today's date and plan statistics, including
 * two segmented progress bars. Each share or save action snapshots `flContainer` into a bitmap at
 * click time. The bitmap goes to WeChat or to the photo album. Saving is gated by a permission
 * flow that checks, requests, offers the app's settings page, and re-checks when that page
 * returns. Opening and closing use their own slide animations.
 */
package com.landanex.teaching.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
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
import com.landanex.teaching.databinding.ActivityHealthFatigueReliefPlanShareBinding
import kotlinx.android.synthetic.main.activity_health_fatigue_relief_plan_share.*
import kotlin.math.abs

class HealthFatigueReliefPlanShareActivity : TopBarBaseActivity<BaseViewModel,ActivityHealthFatigueReliefPlanShareBinding>() {
    private var mShareBean:ThirdPlatformShareBean? =null

    /**
     * Five equal segments summing to 100; the same list instance is handed to both progress bars.
     */
    private var pbList = mutableListOf(
        20f,20f,20f,20f,20f
    )

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .titleBar(R.id.toolbar)
            .statusBarColor(R.color.color_F4F6F7)
            .navigationBarColor(R.color.color_F4F6F7)
            .init()
    }

    override fun initIntentData() {
        super.initIntentData()
        // Null when the extra is missing; `setDataView` then leaves the statistics and both bar
        // progresses at their defaults.
        mShareBean = intent.getParcelableExtra<ThirdPlatformShareBean>("entity")
    }

    override fun initListener() {
        // One click handler serves all three buttons and branches on the clicked view's id.
        setOnclickNoRepeat(
            tvWxFriend,tvWxMoments,tvSavePicture
        ) {
            when(it.id){
                R.id.tvWxFriend->{
                    // The bitmap is taken from the rendered card at click time, so it matches what
                    // is on screen. A null result shows an error toast instead of sharing.
                    val bitmap = ImageUtils.view2Bitmap(flContainer)
                    if(bitmap!=null){
                        // The second argument is 0 for the friend button and 1 for the moments
                        // button.
                        WechatBaseUtils.getInstance(this).shareImageToWx(bitmap,0)
                    }else{
                        showToast(ResourceUtils.getString(R.string.c_operating_9))
                    }
                }
                R.id.tvWxMoments->{
                    val bitmap = ImageUtils.view2Bitmap(flContainer)
                    if(bitmap!=null){
                        WechatBaseUtils.getInstance(this).shareImageToWx(bitmap,1)
                    }else{
                        showToast(ResourceUtils.getString(R.string.c_operating_9))
                    }
                }
                R.id.tvSavePicture->{
                    // Saves straight away only if the media-images permission is already held;
                    // otherwise it starts the request flow.
                    if (XXPermissions.isGranted(this, storagePermiss)) {
                        savePictureToPhotoAlbum()
                    } else {
                        setPermissions()
                    }

                }
            }

        }

    }

    override fun initView(savedInstanceState: Bundle?) {
        // Slide-in animation; `finish` and `onBackPressed` play the matching slide-out.
        overridePendingTransition(R.anim.plan_share_in, 0)

        val customToolBarBean = CustomToolBarBean()
        customToolBarBean.titleResource = ""
        customToolBarBean.titleBackgroundColor = R.color.color_F4F6F7
        customToolBarBean.isNeedBackImg = true
        customToolBarBean.leftResource = R.drawable.icon_return_black_40
        setToolbar(customToolBarBean)
        setDataView()
    }

    override fun layoutId(): Int {
        return R.layout.activity_health_fatigue_relief_plan_share
    }

    override fun createObserver() {

    }


    @SuppressLint("SetTextI18n")
    private fun setDataView(){
        var nickName = UserInfoUtils.get().getNickName()
        // Names over 13 characters are cut, e.g. a 20-character name becomes its first 13
        // characters plus "...", 16 in all.
        if(nickName.length>13){
            nickName = nickName.substring(0,13)+"..."
        }
        tvUserName.text = nickName
        ImageLoadUtils.loadCircleImage(this,ivUserPhotos,UserInfoUtils.get().getAvatarUrl())
        // Today's date with slashes between year, month and day.
        tvTime.text = DateUtils.getDateNow("yyyy/MM/dd")
        // Both bars are set up the same way apart from colour. `progress` starts at 0 and is
        // raised only when `ext` data exists.
        pbComplete?.apply {
            progressColor = ResourceUtils.getColor(R.color.yellow_FFC34D)
            bgColor = ResourceUtils.getColor(R.color.color_F4F6F7)
            divColor = ResourceUtils.getColor(R.color.white)
            offset = 5
            radio = 40
            data = pbList
            progress = 0f

        }
        pbPunctuality?.apply {
            progressColor = ResourceUtils.getColor(R.color.green_42D7C8)
            bgColor = ResourceUtils.getColor(R.color.color_F4F6F7)
            divColor = ResourceUtils.getColor(R.color.white)
            offset = 5
            radio = 40
            data = pbList
            progress = 0f
        }
        mShareBean?.ext?.let {
            // The sign of `avgEffect` picks the icon, and zero counts as a rise. The magnitude is
            // shown separately via `abs`, so -12 shows "12%" with the descend icon.
            if(it.avgEffect>=0){
                ivImprovementRate.setImageResource(R.drawable.ic_rise)
                tvTip.text = ResourceUtils.getString(R.string.h_plan_share_4)
            }else{
                ivImprovementRate.setImageResource(R.drawable.ic_descend)
                tvTip.text = ResourceUtils.getString(R.string.h_plan_share_4)
            }
            // Rates are shown as given with "%" appended, with no rounding or clamping.
            tvPunctualityRate.text = "${it.avgTimely}%"
            tvCompletionRate.text = "${it.avgPlayRate}%"
            tvImprovementRate.text = "${abs(it.avgEffect)}%"
            // The same numbers drive the bars, e.g. `avgPlayRate` 60 becomes progress 60f against
            // the 100 total of `pbList`.
            pbComplete.progress = it.avgPlayRate.toFloat()
            pbPunctuality.progress = it.avgTimely.toFloat()

        }
    }
    //文件读写权限
    private val storagePermiss = arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
    //进入设置页面的requestCode
    private val OPEN_READ_EXTERNAL_STORAGE = 3



    /**
     * Saves the card as a PNG. A null bitmap or a null save result both give the failure toast;
     * only a non-null result gives the success toast.
     */
    private fun savePictureToPhotoAlbum(){
        val bitmap = ImageUtils.view2Bitmap(flContainer)
        if(bitmap!=null){
           val url =  ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.PNG)
            if(url!=null){
                showToast(ResourceUtils.getString(R.string.c_save_picture_tip))
            }else{
                showToast(ResourceUtils.getString(R.string.c_operating_2))
            }
        }else{
            showToast(ResourceUtils.getString(R.string.c_operating_2))
        }
    }

    //智能判断权限请求
    private fun setPermissions() {
        // Asks for `storagePermiss` through XXPermissions. A full grant saves at once; a partial
        // grant or any denial shows the settings dialog.
        XXPermissions.with(this)
            .permission(storagePermiss)
            .request(object: OnPermissionCallback {

                override fun onGranted(permissions: List<String>, all: Boolean) {
                    if (all) {
                        savePictureToPhotoAlbum()
                    }else{
                        val content =getString(R.string.c_permiss_14)
                        showPermissionsDialog(content)
                    }

                }

                override fun onDenied(permissions: List<String>, never: Boolean) {
                    super.onDenied(permissions, never)
                    // Both branches show the same message whether or not the denial is permanent.
                    if (never) {
                        val content =getString(R.string.c_permiss_15)
                        showPermissionsDialog(content)
                    }else {
                        val content =getString(R.string.c_permiss_15)
                        showPermissionsDialog(content)
                    }
                }
            })
    }
    /**
     * 调整到系统设置权限
     */
    private fun showPermissionsDialog(content: String) {
        // The dialog's click handler opens this app's system details page. It uses
        // `OPEN_READ_EXTERNAL_STORAGE` so `onActivityResult` can re-check on return.
        DialogUtils.showDialogTip(
            this, null,
            content,
            listener = object : DefaultDialogTipViewHoder.IDialogClickListener {
                override fun onClick(
                    content: String,
                    dialog: IDialog
                ) {
                    val intent = Intent()
                    intent.action =
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    intent.data =
                        Uri.parse("package:${AppUtils.getInstance(this@HealthFatigueReliefPlanShareActivity).packageName}")
                    startActivityForResult(intent, OPEN_READ_EXTERNAL_STORAGE)

                }

            }
        )
    }
    override fun finish() {
        super.finish()
        // Runs after `super.finish()` so the slide-out replaces the default close transition;
        // `onBackPressed` does the same.
        overridePendingTransition(R.anim.plan_share_out, 0)
    }
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.plan_share_out, 0)
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // On return from settings the permission is checked again. If granted, the card is saved;
        // if not, the request flow restarts and may show the dialog again.
        when (requestCode) {
            //外部存储
            OPEN_READ_EXTERNAL_STORAGE -> if (XXPermissions.isGranted(
                    this,
                    storagePermiss
                )
            ) {
                savePictureToPhotoAlbum()
            } else {
                setPermissions()
            }
        }
    }
}
