/*
 * Turns requests from H5 pages, mostly carried in a ComWebViewBean, into native navigation. Most
 * entry points first pass the AntiShakeUtils.isFastClick() gate, then hand off to RouteUtil, a
 * main-tab switch, WebActivity or a dialog. Some methods parse the bean's data string as JSON with
 * GsonUtils to pick a target. startWebView dispatches on operationType and falls back to
 * goToNewWebView. The object keeps no fields; goToContactServicePage writes the global
 * SdkSwitch.tag before opening the customer-service web page.
 */
package com.landanex.business.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.landanex.business.activity.CustomerServiceWebActivity
import com.landanex.business.activity.WebActivity
import com.landanex.home.bean.ChronicDiseaseRecordBean
import com.landanex.business.enums.TabMenuType
import com.landanex.business.viewHolder.PainScoreViewHolder
import com.landanex.common.aroute.RouteUtil
import com.landanex.common.base.activity.BaseVmActivity
import com.landanex.common.bean.ComWebViewBean
import com.landanex.common.bean.GotoAppPageBean
import com.landanex.common.enums.GoToWebViewType
import com.landanex.common.enums.GotoAppPageType
import com.landanex.common.utils.ActivityUtils
import com.landanex.common.utils.AntiShakeUtils
import com.landanex.common.utils.GsonUtils
import com.landanex.common.utils.StringUtils
import com.landanex.common.utils.UserInfoUtils
import com.landanex.common.utils.activitymessenger.putExtras
import com.landanex.device.module.conversiondata.business.device.business.inter.IBaseDeviceControl
import com.landanex.device.module.conversiondata.business.device.util.SleepDeviceControlUtil
import com.landanex.third.sdk.constants.SdkSwitch
import java.util.ArrayList

/**
 * H5 页面跳转方法工具类
 */
object FunctionJumpUtil {

    /**
     * 跳转慢病记录页
     */
    fun goToChronicDiseaseRecord(mComWebViewBean: ComWebViewBean) {
        // The body runs only when isFastClick() returns true; otherwise the call is dropped
        // without any effect.
        if (AntiShakeUtils.isFastClick()){
            var code = ""
            var deviceCode = ""
            // data is either a JSON ChronicDiseaseRecordBean, whose type and deviceType are used,
            // or a bare code string; deviceCode stays empty in the bare case, and a null data
            // reaching the else branch fails at the !! check.
            if (StringUtils.isJson(mComWebViewBean.data)){
                val chronicDiseaseRecordBean = GsonUtils.fromJson(
                    mComWebViewBean.data,
                    ChronicDiseaseRecordBean::class.java
                )
                code = chronicDiseaseRecordBean.type.toString()
                deviceCode = chronicDiseaseRecordBean.deviceType
            }else{
                code = mComWebViewBean.data!!
            }
            // code must parse as an Int or toInt throws NumberFormatException; e.g. data "1" opens
            // the blood-pressure page with an empty deviceCode, and any code other than 1 or 2
            // falls through with no navigation.
            when(code.toInt()){
                1 -> {//血压
                    RouteUtil.toRecordBloodPressurePage(deviceCode)
                }
                2 -> {//血糖
                    RouteUtil.toRecordBloodSugarPage()
                }

            }

        }
    }


    /**
     * 设备配对
     */
    fun goToConnectPage(){
        if (AntiShakeUtils.isFastClick()){
            // Pairing is reached by switching the main screen to the device tab.
            RouteUtil.toMain(TabMenuType.TAB_MENU_TYPE_DEVICE.key)
        }
    }

    /**
     * 快速原生客服
     */
    fun goToServicePage() {
    }

    /**
     * 社区原生
     */
    fun gotoCommunityPage() {
    }

    /**
     * 联系客服页面
     */
    fun goToContactServicePage(context: Context) {
        // SdkSwitch.tag is global state set here before the launch, and this method does not reset
        // it afterwards.
        SdkSwitch.tag = "弹窗进入"
        startQiYuServiceDefaultActivity(context, UserInfoUtils.get().getUserInfo().avatarUrl)
    }

    /**
     * 跳转课程页面
     */
    fun goToCoursePage(){
        if (AntiShakeUtils.isFastClick()){
            RouteUtil.toMain(TabMenuType.TAB_MENU_TYPE_DISCOVER.key)
        }
    }

    /**
     * 跳转至专业测量页面
     */
     fun goToEcgPage() {
        if (AntiShakeUtils.isFastClick()) {
            RouteUtil.toR6EcgPage()
        }
    }

    /**
     * 跳转新页面  H5页面
     */
    fun goToNewWebView(context: Context, mComWebViewBean: ComWebViewBean) {
        // Needs both the click gate and a context that is a BaseVmActivity, so any other Context
        // does nothing; url and title travel under the extra keys h5Url and title.
        if (AntiShakeUtils.isFastClick() && context is BaseVmActivity<*>){
            (context as Activity).startActivity(
                Intent(context,
                WebActivity::class.java).putExtras(
                    "h5Url" to mComWebViewBean.url, "title" to mComWebViewBean.title
                )
            )
        }
    }

    /**
     * 跳转到用户反馈页
     */
     fun gotoUserFeedBackPage(desc:String) {
        if (AntiShakeUtils.isFastClick()) {
            // The feedback click is recorded with desc before navigating; the no-argument overload
            // further down skips this recording.
            DataAcquisitionUtil.instance.clickDeviceReminderFeedback(desc)
            RouteUtil.toUserFeedbackPage()
        }
    }

    /**
     * 跳转视频播放页面
     */
    fun goToPlayVideoPage(mComWebViewBean: ComWebViewBean) {
        if (AntiShakeUtils.isFastClick()){
            // url, title and orientation are passed straight through without checks.
            RouteUtil.toTeachingPlayer(mComWebViewBean.url,
                mComWebViewBean.title,
                mComWebViewBean.orientation)
        }
    }

    /**
     * 疼痛评分记录
     */
    fun goToRecordCard(context: Context, onSaveClick:(score:Int)->Unit){
        if (AntiShakeUtils.isFastClick() ){
            // The caller's lambda is wrapped in the dialog's listener interface, so it receives
            // the score only when the dialog reports a save.
            BusinessCustomDialogUtils.showPainScoreDialogView(context, object : PainScoreViewHolder.IDialogClickListener{
                override fun onSaveClick(score: Int) {
                    onSaveClick.invoke(score)
                }
            })
        }
    }

    /**
     * 跳app页面
     */
    fun gotoAppPage(mComWebViewBean: ComWebViewBean) {
        if (AntiShakeUtils.isFastClick()) {
            // A data string that Gson turns into null ends the method; only the local-music page
            // key is acted on, and other page keys are ignored.
            val bean =
                GsonUtils.fromJson(mComWebViewBean.data, GotoAppPageBean::class.java) ?: return
            if (bean.page == GotoAppPageType.GOTO_APP_PAGE_TYPE_LOCAL_MUSIC.key) {
                //本地音乐打开
                val bleDevice: IBaseDeviceControl? = SleepDeviceControlUtil.getLastSleepControl()
                // Opening needs a last sleep-device control with non-null device info, otherwise
                // nothing happens; the cast requires factoryProtocolManagerList to be a
                // java.util.ArrayList at runtime.
                val deviceInfo = bleDevice?.getDeviceInfo()
                if (deviceInfo != null) {
                    RouteUtil.gotoLocalMusicPage(deviceInfo.deviceId,
                        deviceInfo.factoryProtocolManagerList as ArrayList
                    )
                }
            }
        }
    }

    /**
     * 在线客服
     */
    fun startQiYuServiceDefaultActivity(mContext: Context, avatarUrl: String) {
        // Opens CustomerServiceWebActivity on a fixed chat page under the h5Url and title extras,
        // with no click gate.
        val intent = Intent(mContext, CustomerServiceWebActivity::class.java)
        intent.putExtra("h5Url","https://webchat-sh.clink.cn/chat.html?accessId=YOUR_ACCESS_ID&language=zh_CN")
        intent.putExtra("title", "在线客服")
        mContext.startActivity(intent)
    }

    /**
     * 客服
     */
    fun startQiYuServiceActivity(
        mContext: Context,
        name: String?,
        pageUrl: String,
        pageTitle: String,
        pageExtra: String,
        avatarUrl: String
    ) {
    }

    /**
     * 跳转系统浏览器
     */
    fun gotoSystemBrowser(mComWebViewBean: ComWebViewBean) {
        // data must hold a nested ComWebViewBean as JSON whose url is opened; a null data or a
        // null parse result fails at the !! checks.
        var bean: ComWebViewBean? =
            GsonUtils.fromJson(mComWebViewBean!!.data, ComWebViewBean::class.java)
        val intent = Intent()
        intent.action = "android.intent.action.VIEW"
        val content_url: Uri = Uri.parse(bean!!.url)
        // The intent is started from the activity ActivityUtils reports as current, not from a
        // caller-supplied context.
        intent.data = content_url
        //如果没有调用Intent.createChooser()直接调用intent，此时没有设置默认选中的软件的话，就会弹出选择软件的对话框。如果调用chooser 则会每次都弹对话框
        ActivityUtils.getInstance().currentActivity()
            .startActivity(Intent.createChooser(intent, "请选择一款浏览器"))
    }

    /**
     * 跳转到用户反馈页
     */
    fun gotoUserFeedBackPage() {
        if (AntiShakeUtils.isFastClick()) {
            RouteUtil.toUserFeedbackPage()
        }
    }

    /**
     * 跳转到首页
     */
    fun gotoHomePage() {
        if (AntiShakeUtils.isFastClick()) {
            RouteUtil.toMain(TabMenuType.TAB_MENU_TYPE_HEALTHY.key)
        }
    }

    /**
     * 跳转到个人中心页
     */
    fun gotoMinePage() {
        if (AntiShakeUtils.isFastClick()) {
            RouteUtil.toMain(TabMenuType.TAB_MENU_TYPE_MINE.key)
        }
    }

    /**
     * 跳转到指定AppWebView
     */
    fun startWebView(context:Context, mComWebViewBean: ComWebViewBean) {
        // Four known operationType keys route the url to dedicated RouteUtil web pages; any other
        // value falls back to goToNewWebView, which adds the click gate and the BaseVmActivity
        // check.
        if (mComWebViewBean!!.operationType == GoToWebViewType.HEALTH_COURSE_TYPE.key) { //跳转训练中课程
            RouteUtil.toCourseTrainWebPage(mComWebViewBean.url)
        } else if (mComWebViewBean!!.operationType == GoToWebViewType.HEALTH_RECORD_TYPE.key) { //跳转健康记录计划
            RouteUtil.toHealthPlanWebPage(mComWebViewBean.url)
        } else if (mComWebViewBean!!.operationType == GoToWebViewType.MUSIC_LIST_TYPE.key) { //积分商城中的音乐列表
            RouteUtil.toMusicWebPage(mComWebViewBean.url)
        } else if (mComWebViewBean!!.operationType == GoToWebViewType.MUSIC_DETAILS_TYPE.key) { //积分商城中的音乐播放
            RouteUtil.toMusicPlayWebPage(mComWebViewBean.url)
        } else goToNewWebView(context,mComWebViewBean)
    }

}
