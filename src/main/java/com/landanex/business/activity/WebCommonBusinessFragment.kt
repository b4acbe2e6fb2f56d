/*
 * Supplies the shared web-page behaviour for fragments built on BaseX5WebFragment: the common
 * header map sent with H5 requests, page navigation, and handling of JsBridge messages. Messages
 * arrive as ComWebViewBean values and are routed by their type string. jsImp handles one-way
 * actions such as sharing and opening a WeChat mini program, while jsReturnImp answers a request
 * with a string. The share and mini-program actions parse the bean's JSON data field first, then
 * show a dialog or call the third-party share helpers.
 */
package com.landanex.business.activity

import android.text.TextUtils

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.BarUtils
import com.landanex.business.bean.PlatformWxSession
import com.landanex.business.bean.PlatformWxTimeline
import com.landanex.business.bean.ShareThirdPlatformItemBean
import com.landanex.business.enums.WechatNameItemType
import com.landanex.business.fragment.BaseX5WebFragment
import com.landanex.business.utils.BusinessCustomDialogUtils
import com.landanex.business.utils.FunctionJumpUtil
import com.landanex.business.utils.thirdshare.ThirdPlatformShareUtils
import com.landanex.business.utils.wechat.WechatBaseUtils
import com.landanex.business.viewHolder.ShareThirdPlatformViewHolder
import com.landanex.common.R
import com.landanex.common.base.getAppContext
import com.landanex.common.base.activity.BaseActivity
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.common.bean.ComWebViewBean
import com.landanex.common.bean.ThirdPlatformShareBean
import com.landanex.common.ext.launch
import com.landanex.common.utils.AntiShakeUtils
import com.landanex.common.utils.AuthInfoUtils
import com.landanex.common.utils.CacheUtil
import com.landanex.common.utils.DensityUtils
import com.landanex.common.utils.DialogUtils
import com.landanex.common.utils.GsonUtils
import com.landanex.common.utils.SystemUtil
import com.landanex.common.utils.UserInfoUtils
import com.landanex.common.utils.activitymessenger.startActivity
import com.landanex.common.widget.dialog.IDialog
import com.landanex.common.widget.dialog.viewhoder.DefaultDialogTipViewHoder

import org.json.JSONObject

/**
 * Abstract so each concrete fragment supplies VM; here mViewModel is used only to launch the share
 * work.
 */
abstract class WebCommonBusinessFragment<VM : BaseViewModel> : BaseX5WebFragment<VM>() {

    /**
     * @return h5需要公共请求头参数
     */
    override fun getComParam(): HashMap<String, String> {
        // A new map is built on every call, so the token, user ids and bar heights reflect the
        // state at the moment of the call.
        val comParam = hashMapOf<String, String>()
        comParam["authorization"] = "bearer" + AuthInfoUtils.get().accessToken
        comParam["appVersion"] = AppUtils.getAppVersionName()
        comParam["client-type"] = "android"
        // The device id is added only when CacheUtil.firstUsersOperateState is true; otherwise the
        // clientUuid key is absent from the map, not empty.
        if (CacheUtil.firstUsersOperateState) {
            comParam["clientUuid"] = SystemUtil.getIMEIDeviceId(mActivity)
        }
        comParam["aliasId"] = UserInfoUtils.get().aliasId
        comParam["userId"] = UserInfoUtils.get().userId
        // Both bar heights pass through DensityUtils.px2dp before being turned into strings, so
        // the page receives converted values rather than raw pixel counts.
        comParam["statusBarHeight"] =
            DensityUtils.px2dp(mActivity, BarUtils.getStatusBarHeight()).toString()
        comParam["SafeAreaBottomHeight"] =
            DensityUtils.px2dp(mActivity, BarUtils.getNavBarHeight()).toString()
        comParam["appType"] = "1"
        return comParam
    }

    /**
     * 跳转到联系客服
     */
    override fun goToContactServicePage() {
        FunctionJumpUtil.startQiYuServiceDefaultActivity(mActivity, UserInfoUtils.get().getUserInfo().avatarUrl)
    }

    /**
     * 跳转到新的Webview
     */
    override fun goToNewWebView(mComWebViewBean: ComWebViewBean) {
        // The new activity starts only when AntiShakeUtils.isFastClick() returns true; on false
        // the request is dropped without any feedback.
        if (AntiShakeUtils.isFastClick()) {
            startActivity<WebActivity>(
                "h5Url" to mComWebViewBean.url,
                "title" to mComWebViewBean.title,
            )
        }

    }


    /**
     * 打开用户反馈页面
     */
    override fun gotoUserFeedBackPage() {
        FunctionJumpUtil.gotoUserFeedBackPage("H5跳转用户反馈")
    }

    /**
     * 处理JsBridge回调的消息
     */
    override fun jsImp(content: Any) {
        // super runs first so the base class still handles the message; the types below are extra
        // handling on top of it.
        super.jsImp(content)
        if (content is ComWebViewBean) {
            when (content.type) {
                //第三方平台分享
                "shareToThirdPlatform" -> {
                    shareToThirdPlatform(content)
                }
                //跳转微信小程序
                "gotoWXMiniProgram" -> {
                    // Null or empty data is ignored here, so this path never hands null to
                    // showGotoWechatConfirmDialog even though its parameter allows it.
                    if (!content.data.isNullOrEmpty()) {
                        showGotoWechatConfirmDialog(content.data)
                    }
                }
            }

        }
    }

    /**
     * 处理JsBridge带返回的消息
     */
    override fun jsReturnImp(content: Any): String {
        // Only a ComWebViewBean of type getUserBasicData yields data, namely the current user info
        // serialized with Gson; every other input returns an empty string to the bridge.
        val any: String = when (content) {
            is ComWebViewBean -> {
                when (content.type) {
                    "getUserBasicData" -> {
                        GsonUtils.toJson(UserInfoUtils.get().getUserInfo())
                    }
                    else -> {
                        ""
                    }
                }
            }
            else -> {
                ""
            }
        }
        return any
    }

    /**
     * 分享到第三方平台
     */
    open fun shareToThirdPlatform(mComWebViewBean: ComWebViewBean) {
        // Uses the same isFastClick guard as goToNewWebView; when it returns false nothing is
        // parsed or shown.
        if (AntiShakeUtils.isFastClick()) {
            val shareBean =
                GsonUtils.fromJson(mComWebViewBean.data, ThirdPlatformShareBean::class.java)
            // If fromJson yields null, this let block is skipped and nothing is shared.
            shareBean?.let {
                when (it.type) {
                    //弹出微信会话/朋友圈选择弹窗
                    0 -> {
                        // Order matters: the dialog reports a position, and dataList[position]
                        // maps 0 to the WeChat session item and 1 to the timeline item.
                        val dataList = arrayListOf<ShareThirdPlatformItemBean>()
                        dataList.add(PlatformWxSession())
                        dataList.add(PlatformWxTimeline())
                        BusinessCustomDialogUtils.showShareDialogView(
                            mActivity, dataList, true,
                            object : ShareThirdPlatformViewHolder.IDialogItemClickListener {
                                override fun onItemClick(position: Int) {
                                    // jumpToThirdPlatform runs inside the view model's launch; the
                                    // second lambda given to launch is empty, so nothing extra
                                    // happens on that path.
                                    mViewModel.launch({
                                        if (ThirdPlatformShareUtils.jumpToThirdPlatform(
                                                dataList[position].type,
                                                shareBean
                                            )
                                        ) {
                                            // The share listener is notified only after
                                            // jumpToThirdPlatform returns true and the content has
                                            // a non-empty source; sourceId is passed through
                                            // unchanged.
                                            shareBean.content?.let {
                                                if (!TextUtils.isEmpty(it.source)) {
                                                    BaseActivity.shareListener
                                                        ?.onShare(
                                                            it.source!!,
                                                            it.sourceId
                                                        )
                                                }
                                            }
                                        }
                                    }, {
                                    })
                                }
                            })
                    }
                    //健康管理方案分享
                    3 -> {
                        // planType and the whole parsed bean are handed to shareHealthManagePlan,
                        // which is open for subclasses.
                        shareHealthManagePlan(it.planType, it)
                    }
                    //其他
                    else -> {
                        // For other types the bean's own type is passed as the platform type,
                        // unlike case 0, where the chosen dialog item's type is used.
                        if (ThirdPlatformShareUtils.jumpToThirdPlatform(it.type, it)) {
                            it.content?.let {
                                if (!TextUtils.isEmpty(it.source)) {
                                    BaseActivity.shareListener
                                        ?.onShare(it.source!!, it.sourceId)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 弹出去往微信小程序弹窗
     */
    private fun showGotoWechatConfirmDialog(json: String? = null) {
        // A null argument is treated as an empty object, and optString returns an empty string for
        // a missing userName or path; malformed JSON makes the JSONObject constructor throw
        // JSONException.
        val jsonObject = JSONObject(json ?: "{}")
        val userName: String = jsonObject.optString("userName")
        val path: String = jsonObject.optString("path")
        // userName is mapped through WechatNameItemType to the name inserted into the confirmation
        // text.
        val wechatAppName = WechatNameItemType.getValue(userName)
        // The dialog cannot be cancelled by back or an outside tap, and only the right button has
        // a listener, so the left button just closes it.
        DialogUtils.showDialogTip(
            mActivity,
            "",
            String.format(
                getString(R.string.goto_wechat_confirm_dialog_content),
                wechatAppName
            ),
            isCancelable = false,
            leftTextColor = R.color.black_1B2126,
            leftText = getString(R.string.c_dialog_3),
            rightText = getString(R.string.c_dialog_8),
            rightTextColor = R.color.green_42D7C8,
            rightListener = object :
                DefaultDialogTipViewHoder.IDialogClickListener {
                override fun onClick(which: String, iDialog: IDialog) {
                    // Opens the mini program named by userName at path, both taken unchanged from
                    // the H5 JSON, using the application context instead of mActivity.
                    WechatBaseUtils.getInstance(getAppContext())
                        .openMiniProgram(userName, path, 0)
                }

            })
    }
}
