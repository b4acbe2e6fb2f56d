/*
 * Builds the settings screen, showing either the overseas or the domestic settings block by app
 * channel, and routes each entry's click to a screen, a web page or the logout flow. On init it
 * sets the toolbar, attaches the device-use-remind view model to the lifecycle and reads the saved
 * device-use reminder once into oldRemindEvent. initListener registers all clickable views through
 * one no-repeat handler and dispatches on the view id. The logout confirmation then uses that
 * saved reminder to remove its schedule before clearing health plan schedules, logging out and
 * posting a connection-state event.
 */
package com.landanex.user.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import com.blankj.utilcode.util.AppUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.king.bluetooth.r6.event.ConnectStateEvent
import com.landanex.business.activity.WebActivity
import com.landanex.business.bean.LocalDeviceUseRemindBean
import com.landanex.business.utils.DataAcquisitionUtil
import com.landanex.business.utils.DeviceUseRemindUtil
import com.landanex.business.utils.LoginOutUtil
import com.landanex.business.viewmodel.DeviceUseRemindViewModel
import com.landanex.common.base.activity.TopBarBaseActivity
import com.landanex.common.base.getAppContext
import com.landanex.common.bean.CustomToolBarBean
import com.landanex.common.bean.enums.ChannelType
import com.landanex.common.enums.LoginOutType
import com.landanex.common.ext.setOnclickNoRepeat
import com.landanex.common.utils.ChannelUtil
import com.landanex.common.utils.DialogUtils
import com.landanex.common.utils.GsonUtils
import com.landanex.common.utils.HealthPlanRemindUtil
import com.landanex.common.utils.activitymessenger.putExtras
import com.landanex.common.utils.activitymessenger.startActivity
import com.landanex.common.widget.dialog.IDialog
import com.landanex.common.widget.dialog.viewhoder.DefaultDialogTipViewHoder
import com.landanex.user.R
import com.landanex.user.databinding.ActivitySettingBinding
import com.landanex.user.viewmodel.request.AboutFutureWearModel

/**
 * Settings screen; the channel decides which of the two settings blocks is visible, and both fill
 * a version label with the same formatted string.
 */
class SettingActivity : TopBarBaseActivity<AboutFutureWearModel, ActivitySettingBinding>() {

    /**
     * Scoped to this activity; it is registered as a lifecycle observer in initView.
     */
    private val mDeviceUseRemindViewModel : DeviceUseRemindViewModel by viewModels()

    /**
     * Reminder read from local storage when the screen opens; the logout confirmation uses it to
     * cancel its schedule.
     */
    private var oldRemindEvent: LocalDeviceUseRemindBean? = null

    override fun initView(savedInstanceState: Bundle?) {
        setToolbar(
            CustomToolBarBean(
                isNeedBackImg = true,
                titleResource = getString(R.string.m_setting_1),
                isNeedLine = false,
            )
        )
        // Only the overseas channel value shows ll_ovrseas_setting; every other channel shows
        // ll_china_setting, with the version in a different TextView id.
        if (ChannelUtil.getChannelIntNum(getAppContext()) == ChannelType.OVERSEAS.key) {
            findViewById<View>(R.id.ll_ovrseas_setting).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_version).text = getString(R.string.m_about_3, AppUtils.getAppVersionName())
        } else {
            findViewById<View>(R.id.ll_china_setting).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvVersion_nub).text = getString(R.string.m_about_3, AppUtils.getAppVersionName())

        }
        // The H5 debug entry is always hidden here, so its click branch cannot be reached through
        // this layout.
        findViewById<View>(R.id.llH5DebugHelp).visibility = View.GONE

        // Adding the view model as an observer lets it receive this activity's lifecycle
        // callbacks.
        lifecycle.addObserver(mDeviceUseRemindViewModel)

        // Parsed only once, so a reminder saved after this screen opened is not seen by the logout
        // flow.
        oldRemindEvent =
            GsonUtils.fromJson(DeviceUseRemindUtil.getLocalDeviceUsrRemind(), LocalDeviceUseRemindBean::class.java)
    }

    override fun createObserver() {
    }

    override fun layoutId() : Int = R.layout.activity_setting

    override fun initListener() {
        // Views from both channel layouts are registered together; a view with no matching branch
        // below does nothing when clicked.
        setOnclickNoRepeat(
            findViewById(R.id.btnQuit),
            findViewById(R.id.llFeed),
            findViewById(R.id.rl_cn_about),
            findViewById(R.id.rl_cn_about),
            findViewById(R.id.rl_feed_back),
            findViewById(R.id.rlLogOutUser),
            findViewById(R.id.rlAuthorManage),
            findViewById(R.id.rl_privacy_and_terms),
            findViewById(R.id.tv_log_out),
            findViewById(R.id.llH5DebugHelp),
            findViewById(R.id.rlPersonalizedRecommendations),
            findViewById(R.id.rlAccountSettings),
            findViewById(R.id.rlUserInfo),
            findViewById(R.id.rlThirdPartyInfo),
        ) {
            when (it.id) {
                R.id.rlLogOutUser -> {
                    onClickUnsubscribe()
                }
                R.id.rlAuthorManage -> {
                    onClickAuthorManage()
                }
                R.id.llH5DebugHelp -> {
                    openH5DebugHelpActivity()
                }
                R.id.rl_cn_about -> {
                    clickAboutFutureW()
                }
                // Each of these id pairs shares one handler, so both channel layouts reach the
                // same action.
                R.id.rl_feed_back, R.id.llFeed -> {
                    clickProblemFeedback()
                }
                R.id.rl_privacy_and_terms -> {
                    clickPrivacy()
                }
                R.id.tv_log_out, R.id.btnQuit -> {
                    ckickQuit()
                }
                R.id.rlPersonalizedRecommendations ->{
                    clickPersonalizedRecommendations()
                }
                R.id.rlAccountSettings ->{
                    clickAccountSettings()
                }
                R.id.rlUserInfo->{
                    clickUserInfo()
                }
                R.id.rlThirdPartyInfo->{
                    clickThirdPartyInfo()
                }
            }
        }
    }

    /**
     * 退出登录
     */
    private fun ckickQuit() {
        // Only the right button runs the logout; the left button just offers a way out of the
        // dialog.
        DialogUtils.showDialogTip(this,
            title = getString(R.string.c_dialog_18),
            content = getString(R.string.c_dialog_19),
            leftText = getString(R.string.m_setting_7) ,
            rightText = getString(R.string.m_setting_8),
            rightTextColor = R.color.text_red,
            rightListener = object : DefaultDialogTipViewHoder.IDialogClickListener {
                override fun onClick(content: String, dialog: IDialog) {
                    // With a saved reminder, its schedule is deleted by localEventId and the
                    // stored value is emptied before logout; when the field is null this step is
                    // skipped.
                    oldRemindEvent?.let {
                        DeviceUseRemindUtil.run {
                            deleteSchedule(it.localEventId)
                            setLocalDeviceUsrRemind("")
                        }
                    }

                    HealthPlanRemindUtil.clearSchedule()
                    // Logs out with the account-exit type, after the local reminder schedules have
                    // been cleared.
                    LoginOutUtil.logOut(type = LoginOutType.TYPE_ACCOUNT_EXIT.type)

                    // Posts state 3 on the "connect_r6_state" channel so its subscribers are told
                    // the connection state changed.
                    LiveEventBus.get<ConnectStateEvent>("connect_r6_state").post(ConnectStateEvent(3))
                }
            })
    }

    /**
     * 关于FutureW
     */
    private fun clickAboutFutureW() {
        showActivity(AboutusActivity::class.java)
    }

    /**
     * 问题反馈
     */
    private fun clickProblemFeedback() {
        // The feedback click is recorded as an analytics event before the feedback screen opens.
        DataAcquisitionUtil.instance.clickFeedbackEvent()
        showActivity(ProblemFeedbackActivity::class.java)
    }

    /**
     *隐私政策
     */
    private fun clickPrivacy() {
        showActivity(PrivacyActivity::class.java)
    }

    private fun onClickUnsubscribe() {
        showActivity(UnsubscribeActivity::class.java)
    }

    private fun onClickAuthorManage() {
        showActivity(AppDeauthorizationActivity::class.java)
    }

    fun openH5DebugHelpActivity(){
        showActivity(H5DebugHelpActivity::class.java)
    }

    private fun clickPersonalizedRecommendations(){//个性化推荐
        showActivity(PersonalizedRecommendationsActivity::class.java)
    }
    private fun clickAccountSettings(){
        showActivity(AccountSettingActivity::class.java)
    }

    /**
     * 跳转到H5 用户信息列表
     */
    private fun clickUserInfo(){ //个人信息列表（用户信息）
        // Opens the shared WebActivity, passing the page URL as "h5Url" and the page title as
        // "title".
        startActivity(
            Intent(this, WebActivity::class.java).putExtras(
                "h5Url" to "https://app.example/h5/personalInfoList.html",
                "title" to getString(R.string.m_cn_user_info)
            )
        )
    }
    private fun clickThirdPartyInfo(){ //第三方信息清单

        // Same WebActivity pattern as clickUserInfo, with the third-party list URL and its own
        // title.
        startActivity(
            Intent(this, WebActivity::class.java).putExtras(
                "h5Url" to "https://app.example/h5/thirdPartyList.html",
                "title" to getString(R.string.m_cn_third_party),
            )
        )
    }
}
