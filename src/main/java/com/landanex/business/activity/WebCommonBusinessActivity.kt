/*
 * Bridges an H5 page hosted in BaseX5WebActivity to native features. Calls from JavaScript arrive
 * as ComWebViewBean objects keyed by type: jsImp handles calls that need no answer, and
 * jsReturnImp returns a string straight back to the page. Results that come later, such as device
 * connection changes and switch replies, arrive through receiveEvent and are pushed to the page
 * with quickCallJs. The share and screenshot flows parse the bean's data JSON, show a WeChat
 * friend/moments picker, and run the share inside mViewModel.launch. Most user-triggered entry
 * points go ahead only when AntiShakeUtils.isFastClick() returns true.
 */
package com.landanex.business.activity

import android.content.Intent
import android.graphics.Bitmap
import android.text.TextUtils

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.BarUtils
import com.landanex.business.bean.PlatformWxSession
import com.landanex.business.bean.PlatformWxTimeline
import com.landanex.business.bean.ShareThirdPlatformItemBean
import com.landanex.business.enums.WechatNameItemType
import com.landanex.business.utils.BusinessCustomDialogUtils
import com.landanex.business.utils.FunctionJumpUtil
import com.landanex.business.utils.ScreenShotUtil
import com.landanex.business.utils.thirdshare.ThirdPlatformShareUtils
import com.landanex.business.utils.wechat.WechatBaseUtils
import com.landanex.business.viewHolder.ShareThirdPlatformViewHolder
import com.landanex.common.R
import com.landanex.common.aroute.RouteUtil
import com.landanex.common.base.appContext
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.common.base.activity.BaseActivity
import com.landanex.common.bean.ComWebViewBean
import com.landanex.common.bean.GotoAppPageBean
import com.landanex.common.bean.MessageEvent
import com.landanex.common.bean.ScreenshotsBean
import com.landanex.common.bean.ScreenshotsRange
import com.landanex.common.bean.ThirdPlatformShareBean
import com.landanex.common.enums.GotoAppPageType
import com.landanex.common.enums.MessageEventCode
import com.landanex.common.ext.launch
import com.landanex.common.utils.AntiShakeUtils
import com.landanex.common.utils.AuthInfoUtils
import com.landanex.common.utils.CacheUtil
import com.landanex.common.utils.CommonLogUtil
import com.landanex.common.utils.DensityUtils
import com.landanex.common.utils.DialogUtils
import com.landanex.common.utils.GsonUtils
import com.landanex.common.utils.ImageLoadUtils
import com.landanex.common.utils.SystemUtil
import com.landanex.common.utils.UserInfoUtils
import com.landanex.common.utils.activitymessenger.putExtras
import com.landanex.common.widget.dialog.IDialog
import com.landanex.common.widget.dialog.viewhoder.DefaultDialogTipViewHoder
import com.landanex.device.module.conversiondata.business.device.business.inter.IBaseDeviceControl
import com.landanex.device.module.conversiondata.business.device.business.inter.IBaseWearDeviceControl
import com.landanex.device.module.conversiondata.business.device.enums.H5ConnectionStatus
import com.landanex.device.module.conversiondata.business.device.event.ConnectionStatusDataEvent
import com.landanex.device.module.conversiondata.business.device.event.base.CommonDataEvent
import com.landanex.device.module.conversiondata.business.device.manager.DeviceBusinessManager
import com.landanex.device.module.conversiondata.business.device.util.SleepDeviceControlUtil
import com.landanex.device.module.conversiondata.dataConversion.bean.CommBusinessDataParse
import com.landanex.device.module.conversiondata.dataConversion.bean.ConnectionStatusBean
import com.landanex.device.module.conversiondata.dataConversion.bean.WearingSwitchBean
import com.landanex.device.module.conversiondata.dataConversion.enums.DeviceConnectStateCode

import com.bumptech.glide.Glide

import org.json.JSONObject

/**
 * 需要与h5有业务交互的界面继承，如健康管理计划界面等，否则不要继承
 */

abstract class WebCommonBusinessActivity<VM : BaseViewModel> : BaseX5WebActivity<VM>() {



    /**
     * Captures either the whole web page or the visible window, depending on the range field, then
     * offers the bitmap for sharing. If the JSON does not parse, the range matches neither value,
     * or the capture yields null, the method returns without showing anything.
     */
    private fun handleScreenShots(data:String?) {
        if (AntiShakeUtils.isFastClick()) {
            val bean: ScreenshotsBean? = GsonUtils.fromJson(data, ScreenshotsBean::class.java)
            if (bean != null) {
                var shareBitmap: Bitmap? = null
                val range = bean.range
                if (range == ScreenshotsRange.SCREENSHOTS_RANGE_PAGE.value) {
                    // If getWebView() returns null, shareBitmap stays null and no dialog appears.
                    shareBitmap = getWebView()?.let {
                        ScreenShotUtil.captureWebView(
                            it, bean.ignorePadding
                        )
                    }
                } else if (range == ScreenshotsRange.SCREENSHOTS_RANGE_WINDOW.value) {
                    // Window range captures the activity's current window rather than the full
                    // scrollable web content.
                    shareBitmap = ImageLoadUtils.shotActivity(this, bean.ignorePadding)
                }
                if (shareBitmap != null) {
                    CommonLogUtil.i("screenshots suss")
                    // The picker lists friend session first and moments timeline second, and the
                    // clicked position is passed as-is to shareImageToWx. Reordering these adds
                    // changes which WeChat scene a position means.
                    val items = ArrayList<ShareThirdPlatformItemBean>()
                    items.add(PlatformWxSession())
                    items.add(PlatformWxTimeline())
                    BusinessCustomDialogUtils.showShareDialogView(
                        this@WebCommonBusinessActivity,
                        items,
                        true,
                        object : ShareThirdPlatformViewHolder.IDialogItemClickListener {
                            override fun onItemClick(position: Int) {
                                // The second lambda passed to launch is empty, so an error thrown
                                // while sharing produces no message to the user or the page.
                                mViewModel.launch({
                                    // shareBitmap is captured by this closure and is held until
                                    // the user picks an item.
                                    WechatBaseUtils.getInstance(this@WebCommonBusinessActivity)
                                        .shareImageToWx(shareBitmap, position)
                                    CommonLogUtil.i("screenshots share suss")
                                }, {
                                })
                            }

                        })
                }
            }
        }
    }

    /**
     * Asks the user to confirm before opening a WeChat mini program described by data, a JSON
     * object with userName and path.
     */
    private fun showGotoWechatConfirmDialog(data: String? = null) {

        // A null argument becomes an empty object, so optString yields empty strings for both
        // keys. Text that is not a JSON object makes JSONObject throw JSONException, which this
        // method does not catch.
        val json = data ?: "{}"
        val jsonObject = JSONObject(json)
        val userName = jsonObject.optString("userName")
        val path = jsonObject.optString("path")
        // The value looked up for userName fills the placeholder of the confirmation message.
        val type = WechatNameItemType.getValue(userName)

        val content = getString(R.string.goto_wechat_confirm_dialog_content)
        val message = String.format(content, type)

        // The dialog has an empty title and cannot be cancelled by tapping outside, so the user
        // must pick a button; only the right button has a listener.
        DialogUtils.showDialogTip(this,
            "",
            message,
            isCancelable = false,
            leftTextColor = R.color.black_1B2126,
            leftText = getString(R.string.c_dialog_3),
            rightText = getString(R.string.c_dialog_8),
            rightTextColor = R.color.green_42D7C8,
            rightListener = object : DefaultDialogTipViewHoder.IDialogClickListener {
                override fun onClick(content: String, dialog: IDialog) {
                    // Uses the application context, so the call does not hold on to this activity.
                    WechatBaseUtils.getInstance(appContext).openMiniProgram(userName, path, 0)
                }
            })
    }


    /**
     * Builds the common parameter map that the base web activity hands to the page. It combines
     * auth, app, user and device values with the bar heights in dp.
     */
    override fun getComParam(): HashMap<String, String> {
        val params = HashMap<String, String>()
        // The access token is appended directly after the literal "bearer" with no separator.
        params["authorization"] = "bearer" + AuthInfoUtils.get().accessToken
        params["appVersion"] = AppUtils.getAppVersionName()
        params["client-type"] = "android"
        // clientUuid is included only when CacheUtil.firstUsersOperateState is true; otherwise the
        // key is absent.
        if(CacheUtil.firstUsersOperateState) {
            params["clientUuid"] =
                SystemUtil.getIMEIDeviceId(this)
        }
        params["aliasId"] = UserInfoUtils.get().aliasId
        params["userId"] = UserInfoUtils.get().userId

        // Bar heights are converted from pixels to dp so the page can pad its layout in CSS units.
        params["statusBarHeight"] = DensityUtils.px2dp(
            this,
            BarUtils.getStatusBarHeight().toFloat()
        ).toString()
        params["SafeAreaBottomHeight"] = DensityUtils.px2dp(
            this,
            BarUtils.getNavBarHeight().toFloat()
        ).toString()
        params["mobileModel"] = SystemUtil.getDeviceBrand() + " " + SystemUtil.getSystemModel()
        // appType is a fixed string sent with every request.
        params["appType"] = "1"
        return params
    }

    /**
     * Opens the customer service screen, passing the current user's avatar URL.
     */
    override fun goToContactServicePage() {
        FunctionJumpUtil.startQiYuServiceDefaultActivity(this, UserInfoUtils.get().userInfo.avatarUrl)
    }

    /**
     * Opens the link in a separate WebActivity with its URL and title as extras. It is throttled
     * so that a double tap does not stack two pages.
     */
    override fun goToNewWebView(mComWebViewBean: ComWebViewBean) {
        if (AntiShakeUtils.isFastClick()) {
            startActivity(
                Intent(this, WebActivity::class.java).putExtras(
                    "h5Url" to mComWebViewBean.url,
                    "title" to mComWebViewBean.title
                )
            )
        }
    }

    /**
     * Only the local music page type is handled; any other page value is ignored.
     */
    override fun gotoAppPage(mComWebViewBean: ComWebViewBean) {
        if (AntiShakeUtils.isFastClick()) {
            val bean = GsonUtils.fromJson(
                mComWebViewBean.data, GotoAppPageBean::class.java
            )
            // A missing or unparsable data payload ends the call silently.
            if (bean == null) return
            if (bean.page == GotoAppPageType.GOTO_APP_PAGE_TYPE_LOCAL_MUSIC.key) {
                //跳转本地音频页面
                SleepDeviceControlUtil.getLastSleepControl()?.getDeviceInfo()?.let {
                    // Runs only when a last sleep device control with device info exists. The cast
                    // requires the protocol list's runtime type to be ArrayList.
                    RouteUtil.gotoLocalMusicPage(it.deviceId, it.factoryProtocolManagerList as ArrayList)
                }

            }
        }
    }

    override fun gotoUserFeedBackPage() {
        // The feedback page is opened with a fixed source label that marks the entry as coming
        // from H5.
        FunctionJumpUtil.gotoUserFeedBackPage("H5跳转用户反馈")
    }

    /**
     * 留给业务网页自己处理的事件,自定义类型就在这里定义业务处理
     * */
    override fun jsImp(content: Any) {
        // The base class handles the shared bridge types first. Anything that is not a
        // ComWebViewBean is then ignored here, and unknown types fall through the when without
        // effect.
        super.jsImp(content)
        if( content is ComWebViewBean){

                when (content.type) {
                    "getConnectedDeviceList" -> {
                        // Keeps only devices whose connection status equals the connected code.
                        // With two devices where one is connected, the list holds one entry.
                        val deviceControlList = ArrayList<IBaseDeviceControl>()

                        DeviceBusinessManager.getDeviceList().forEach {
                            if(it.getConnectionStatus() == DeviceConnectStateCode.DEVICE_CODE_CONNECTED.key){
                                deviceControlList.add(it);
                            }
                        }

                        val data = arrayListOf<HashMap<String, Any?>>()

                        deviceControlList.forEach {
                            // Each entry is {deviceId, deviceType}; deviceType is an empty string
                            // when the device has no info.
                            data.add(hashMapOf("deviceId" to it.getDeviceId(), "deviceType" to (it.getDeviceInfo()?.deviceType ?:"")))
                        }
                        // The answer goes back asynchronously as {"list":[...]} to the page
                        // function getConnectedDeviceListCallback, in the same shape as
                        // connectedDeviceListDidUpdate in receiveEvent.
                        getParentView()?.quickCallJs("getConnectedDeviceListCallback", GsonUtils.toJson(hashMapOf("list" to data)))
                    }

                    "shareToThirdPlatform" -> {
                        shareToThirdPlatform(content)
                    }

                    "h5ToApp" -> {

                        // Return exits the whole jsImp, so nothing else runs for an empty payload.
                        if (TextUtils.isEmpty(content.data)) return
                        try {
                            // The payload is {"functionCode":..., "data":...}, and data is
                            // forwarded as its raw string.
                            val jsonObject = JSON.parseObject(content.data)
                            val functionCode = jsonObject.getString("functionCode")
                            val data = jsonObject.getString("data");

                            // Only the trend warning switch code is acted on. The outcome reaches
                            // the page later through the EVENT_CODE_TREND_WARING_SWITCH branch of
                            // receiveEvent.
                            when (functionCode) {
                                "OperationCode_SetTrendWaringSwitch" -> {

                                    DeviceBusinessManager.getDeviceList().forEach {
                                        // The setting goes to every wearable control in the device
                                        // list, whether it is connected or not.
                                        if(it is IBaseWearDeviceControl) it.setTrendWaringSwitch(data)
                                    }

                                }
                            }
                        } catch (e: Exception) {
                            // Parse or device errors are only printed, and the page receives no
                            // reply.
                            e.printStackTrace()
                        }
                    }
                    "goToAppByPackageName" -> {
                        if (TextUtils.isEmpty(content.data)) return
                        try {
                            // data is the package name to launch.
                            AppUtils.launchApp(content.data)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    "gotoWXMiniProgram" -> {
                        // With an empty payload no dialog is shown, so the confirmation dialog
                        // never opens with blank values.
                        if (content.data.isNullOrEmpty()) return

                        showGotoWechatConfirmDialog(content.data)
                    }
                    "screenshots" -> {
                        handleScreenShots(content.data)
                    }
                }
        }
    }

    /**
     * 用于将自定义类型 js的调用，传到app 需要返回值的方法
     * @param content ComWebViewBean  通信实体
     * @return  String  返回给js的数据
     */
    override fun jsReturnImp(content: Any): String {

        if(content is ComWebViewBean){

            when(content.type){
                "getUserBasicData"->{
                   return GsonUtils.toJson(UserInfoUtils.get().userInfo)
                }

                "queryAppIsInstallByPackageName"->{
                    // An empty package name answers "false" without asking the system.
                    if(TextUtils.isEmpty(content.data)) return "false"
                    try {
                        return AppUtils.isAppInstalled(content.data).toString()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        return "false"
                    }
                }
            }
        }

        return ""
    }


    /**
     * Translates bus events into page notifications; the base class sees each event first. Each
     * branch casts event.data to the type its code implies, so a mismatched payload throws
     * ClassCastException.
     */
    override fun receiveEvent(event: MessageEvent) {
        super.receiveEvent(event)
        if(event.code == (MessageEventCode.EVENT_CODE_GET_CONNECT_STATUS.code)){
            val evenData = event.data as ConnectionStatusDataEvent
            // A connection event without inner data is dropped, and the page hears nothing.
            if(evenData.data == null ){
                return
            }else{
                var connectStatus : Int
                var message : String
                // Maps the device state codes onto the page's three states: connected stays
                // connected, connecting stays connecting, and every other code, including unknown
                // ones, becomes disconnect.
                if(evenData.data!!.data.connectState == DeviceConnectStateCode.DEVICE_CODE_CONNECTED.key){
                    connectStatus = H5ConnectionStatus.STATUS_CONNECTED.key
                    message = H5ConnectionStatus.STATUS_CONNECTED.value
                }else if(evenData.data!!.data.connectState == DeviceConnectStateCode.DEVICE_CODE_CONNECTING.key){
                    connectStatus = H5ConnectionStatus.STATUS_CONNECTING.key
                    message = H5ConnectionStatus.STATUS_CONNECTING.value
                }else{
                    connectStatus = H5ConnectionStatus.STATUS_DISCONNECT.key
                    message = H5ConnectionStatus.STATUS_DISCONNECT.value
                }

                // The status field is always 0 here; the state itself travels in connectStatus and
                // message.
                val connectionStatusBean = ConnectionStatusBean(
                    evenData.deviceId, evenData.moduleId, connectStatus,status = 0,
                    message = message)

                // Wraps the bean with the event's own functionCode so that the page can route the
                // appToH5 message.
                val commBusinessDataParse = CommBusinessDataParse(
                    evenData.data!!.functionCode,
                    connectionStatusBean
                )

                CommonLogUtil.d("WebCommonBusinessActivity-->EVENT_CODE_GET_CONNECT_STATUS-->$connectStatus -->message=$message")

                getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(commBusinessDataParse));

                // After any connection change the current connected list is also pushed, so the
                // page need not poll getConnectedDeviceList.
                val deviceControlList : ArrayList<IBaseDeviceControl> = arrayListOf<IBaseDeviceControl>()
                for (i in 0 until DeviceBusinessManager.getDeviceList().size) {
                    if(DeviceBusinessManager.getDeviceList()[i].getConnectionStatus() == DeviceConnectStateCode.DEVICE_CODE_CONNECTED.key) {
                        deviceControlList.add(DeviceBusinessManager.getDeviceList()[i])
                    }
                }
                val data = arrayListOf<HashMap<String, Any?>>()
                deviceControlList.forEach {
                    data.add(hashMapOf("deviceId" to it.getDeviceId(), "deviceType" to (it.getDeviceInfo()?.deviceType ?:"")))
                }
                getParentView()?.quickCallJs("connectedDeviceListDidUpdate", GsonUtils.toJson(hashMapOf("list" to data)));

            }
        }else if(event.code == (MessageEventCode.EVENT_CODE_TREND_WARING_SWITCH.code)){
            val evenData = event.data as CommonDataEvent<String>
            val value = HashMap<String, Any>()
            // The page gets code 0 on success and -1 on failure, tagged with the same functionCode
            // the page sent through h5ToApp.
            value["code"] = if(evenData.isSuccess) 0 else -1
            val dataParse = CommBusinessDataParse("OperationCode_SetTrendWaringSwitch", value)
            getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(dataParse));
        }else if(event.code == (MessageEventCode.EVENT_CODE_BLOOD_PRESS_WARING_SWITCH.code)){
            val evenData = event.data as CommonDataEvent<WearingSwitchBean>
            // Blood pressure switch results are serialized directly, without the
            // CommBusinessDataParse wrapper that the other branches use.
            getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(evenData.data));
        }
    }

    /**
     * Dispatches on the share bean's type. Type 3 goes to shareHealthManagePlan with planType.
     * Types 0 and 4 show the WeChat picker. Any other type is treated as a platform type and
     * shared immediately.
     */
    fun shareToThirdPlatform(mComWebViewBean: ComWebViewBean) {
        if(AntiShakeUtils.isFastClick()) {
            val mShareBean = GsonUtils.fromJson(mComWebViewBean.data, ThirdPlatformShareBean::class.java)
            if(mShareBean != null) {
                when(mShareBean.type) {
                    3 -> {
                        // Delegates with the plan type and the whole bean.
                        shareHealthManagePlan(mShareBean.planType, mShareBean)
                    }
                    0 -> {
                        // 弹出微信好友/朋友圈选择框，按所选平台分享
                        val items = ArrayList<ShareThirdPlatformItemBean>()
                        items.add(PlatformWxSession())
                        items.add(PlatformWxTimeline())
                        BusinessCustomDialogUtils.showShareDialogView(
                            this@WebCommonBusinessActivity,
                            items,
                            true,
                            object : ShareThirdPlatformViewHolder.IDialogItemClickListener {
                                // Unlike the screenshot picker, this passes the chosen item's type
                                // rather than its position.
                                override fun onItemClick(position: Int) {
                                    mViewModel.launch({
                                        if(ThirdPlatformShareUtils.jumpToThirdPlatform(items[position].type, mShareBean)) {
                                            mShareBean.content?.let {
                                                // The share listener is told only when the jump
                                                // succeeded and content carries a non-empty source.
                                                if (!TextUtils.isEmpty(mShareBean.content!!.source)) {
                                                    BaseActivity.shareListener?.onShare(it.source!!, it.sourceId)
                                                }
                                            }
                                        }
                                    }, {

                                    })
                                }

                            })
                    }
                    4 -> {
                        val items = ArrayList<ShareThirdPlatformItemBean>()
                        items.add(PlatformWxSession())
                        items.add(PlatformWxTimeline())
                        BusinessCustomDialogUtils.showShareDialogView(
                            this@WebCommonBusinessActivity,
                            items,
                            true,
                            object : ShareThirdPlatformViewHolder.IDialogItemClickListener {
                                override fun onItemClick(position: Int) {
                                    mViewModel.launch({
                                        // Builds a thumbnail request from the music image URL, or
                                        // from the bundled share logo when that URL is null.
                                        // musicContent must be present, because the !! throws
                                        // otherwise.
                                        val target = if(mShareBean.musicContent!!.imgUrl != null) Glide.with(appContext)
                                            .asBitmap()
                                            .load(mShareBean.musicContent?.imgUrl)
                                            .submit()
                                        else Glide.with(appContext)
                                            .asBitmap()
                                            .load(R.drawable.share_logo)
                                            .submit()
                                        try {
                                            // get() blocks the calling thread until Glide finishes
                                            // loading the bitmap or fails.
                                            val bitmap = target.get()
                                            WechatBaseUtils.getInstance(appContext).shareWeb(
                                                items[position].type,
                                                mShareBean.musicContent?.webpageUrl,
                                                mShareBean.musicContent?.title,
                                                mShareBean.musicContent?.description,
                                                bitmap
                                            )
                                        } finally {
                                            // The finally block releases the Glide target even
                                            // when loading or sharing throws.
                                            Glide.with(appContext).clear(target)
                                        }

                                    }, {

                                    })
                                }

                            })
                    }
                    else -> {
                        // Here the bean's own type selects the platform, and no picker is shown.
                        if(ThirdPlatformShareUtils.jumpToThirdPlatform(mShareBean.type, mShareBean)) {
                            mShareBean.content?.let {
                                if (!TextUtils.isEmpty(mShareBean.content!!.source)) {
                                    BaseActivity.shareListener?.onShare(it.source!!, it.sourceId)
                                }
                            }
                        }
                    }
                }
            }

        }
    }
}
