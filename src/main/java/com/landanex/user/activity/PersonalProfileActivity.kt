/*
 * Shows the personal profile page as web content inside the shared web activity, loading the URL
 * passed in the h5Url extra. getComParam builds the values handed to the page, and jsImp reacts to
 * an updateUserProfile message by posting a refresh on the event bus.
 */
package com.landanex.user.activity

import com.landanex.common.utils.AppUtils
import com.blankj.utilcode.util.BarUtils
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.landanex.business.activity.WebCommonBusinessActivity
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.common.bean.ComWebViewBean
import com.landanex.common.utils.AuthInfoUtils
import com.landanex.common.utils.DensityUtils
import com.landanex.common.utils.SystemUtil
import com.landanex.common.utils.UserInfoUtils
import com.landanex.common.utils.activitymessenger.extraAct

/**
 * @description 个人资料页
 */
class PersonalProfileActivity : WebCommonBusinessActivity<BaseViewModel>() {

    /**
     * Read from the launching intent's extras under the key "h5Url".
     */
    private var h5Url: String by extraAct("h5Url")

    override fun getComParam(): HashMap<String, String> {
        val map = HashMap<String, String>()
        // The token follows "bearer" directly, with no space between them.
        map["authorization"] = "bearer" + AuthInfoUtils.get().getAccessToken()
        map["appVersion"] = AppUtils.getAppVersionName()
        map["client-type"] = "android"
        map["clientUuid"] = SystemUtil.getIMEIDeviceId(this)
        map["aliasId"] = UserInfoUtils.get().aliasId
        // The navigation bar height is converted from px to dp so the page can pad its bottom
        // content.
        map["SafeAreaBottomHeight"] =
            DensityUtils.px2dp(this, BarUtils.getNavBarHeight()).toString()
        return map
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColor(com.landanex.common.R.color.grey_F4F6F7)
            .statusBarDarkFont(true, 0.2f)
            .init()
    }

    override fun getUrl(): String {
        return h5Url
    }

    override fun jsImp(content: Any) {
        super.jsImp(content)
        // Any other content is handled only by the parent. This message posts false on the
        // updateUserProfile bus channel.
        if (content is ComWebViewBean && content.type == "updateUserProfile") {
            //通知更新个人资料
            LiveEventBus.get<Boolean>("updateUserProfile").post(false)
        }
    }
}
