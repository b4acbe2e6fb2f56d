/*
 * Runs the launch screen: it closes a duplicate launcher entry, migrates local data, then either
 * refreshes a stored token or checks the network before asking the view model for a version check.
 * The view model's LiveData results drive the rest: a token refresh leads to the version check,
 * the version check leads to the advertisement request and the remote config load, and the config
 * result decides whether the user-agreement dialog appears. Agreeing stores the version, starts
 * third-party SDKs and moves on to the guide, advertisement or home route, while confirming a
 * refusal exits the app. A deep-link payload parsed at start is kept and handed to the music
 * player route once a logged-in user reaches home.
 */
package com.landanex.main.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.AppUtils as BlankjAppUtils
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.landanex.business.jpush.TagAliasOperatorHelper
import com.landanex.business.utils.AppRemindUtil
import com.landanex.business.utils.DataAcquisitionUtil
import com.landanex.business.utils.InitAppConfigUtils
import com.landanex.business.utils.LocalDataTransferUtil
import com.landanex.business.utils.LoginOutUtil
import com.landanex.common.aroute.RouteUtil
import com.landanex.common.base.ViseConfig
import com.landanex.common.base.activity.BaseActivity
import com.landanex.common.base.getAppContext
import com.landanex.common.bean.BluetoothConfigManageBean
import com.landanex.common.bean.ComSchemeBean
import com.landanex.common.bean.OperationConfig
import com.landanex.common.bean.ParamsBean
import com.landanex.common.bean.enums.ChannelType
import com.landanex.common.enums.LaunchSourceType
import com.landanex.common.enums.LoginOutType
import com.landanex.common.ext.parseState
import com.landanex.common.utils.ActivityUtils
import com.landanex.common.utils.AntiShakeUtils
import com.landanex.common.utils.AppUtils
import com.landanex.common.utils.AuthInfoUtils
import com.landanex.common.utils.CacheUtil
import com.landanex.common.utils.ChannelUtil
import com.landanex.common.utils.DialogUtils
import com.landanex.common.utils.GsonUtils
import com.landanex.common.utils.ObjectUtils
import com.landanex.common.utils.ParamsUtils
import com.landanex.common.utils.StringUtils
import com.landanex.common.utils.UserInfoUtils
import com.landanex.common.utils.activitymessenger.putExtras
import com.landanex.common.widget.dialog.IDialog
import com.landanex.common.widget.dialog.viewhoder.DefaultDialogTipViewHoder
import com.landanex.device.gather.enums.BuriedErrorMsgType
import com.landanex.device.gather.util.BuriedErrorMsgUtils
import com.landanex.main.R
import com.landanex.main.bean.AdvertisementBean
import com.landanex.main.bean.AgreementBean
import com.landanex.main.databinding.ActivitySplashBinding
import com.landanex.main.util.CustomDialogUtils
import com.landanex.main.viewHolder.FirstUsersOperateViewHolder
import com.landanex.main.viewmodel.request.SplashViewModel
import com.landanex.third.sdk.SkgConfig
import me.jessyan.autosize.internal.CancelAdapt

/**
 * Implements AutoSize's CancelAdapt so screen-size adaptation is switched off for this screen.
 */
class SplashActivity : BaseActivity<SplashViewModel, ActivitySplashBinding>(),
    CancelAdapt {

    /**
     * Request code for the system settings screen; onActivityResult matches it to retry autoLogin
     * after the user returns.
     */
    private val OPEN_NET_WORK = 0x78
    /**
     * Filled only by a successful advertisementResult; advertisementOperation reads whatever is
     * stored at the moment it runs, and a null here routes straight to showMain.
     */
    private var mAdvertisementBean: AdvertisementBean? = null // 广告实体

    /**
     * Deep-link payload from initIntentData; it stays null when the launch has no data URI or
     * parsing throws, and showMain uses it only for a logged-in user.
     */
    private var mComSchemeBean: ComSchemeBean? = null

    override fun initImmersionBar() {
        //全屏并隐藏状态栏
        ImmersionBar.with(this)
            .fullScreen(true)
            .titleBar(R.id.toolbar)
            .statusBarColor(R.color.white)
            .hideBar(BarHide.FLAG_HIDE_BAR)
            .init()
    }

    override fun layoutId(): Int {
        return R.layout.activity_splash
    }

    override fun initListener() {

    }

    override fun handlerAppRestart(saveInstanceState: Bundle?): Boolean {
        return false
    }


    override fun initIntentData() {
        super.initIntentData()
        val data = intent.data
        if (data != null) {
            try {
                // The whole payload travels as JSON in the dataJson query parameter; any exception
                // while reading or parsing it is printed and leaves mComSchemeBean as it was.
                val dataJson = data.getQueryParameter("dataJson")
                //解析数据
                mComSchemeBean = GsonUtils.fromJson(dataJson, ComSchemeBean::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // When the app already has a task and the launcher icon is tapped again, this extra splash
        // instance finishes at once instead of running the launch flow a second time.
        if (!isTaskRoot && intent != null) {
            val action = intent.action
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN == action) {
                finish()
                return
            }
        }
        //数据迁移
        LocalDataTransferUtil.initData()
        initData()
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        //标记各设备主页需要同步最新设备数据
        CacheUtil.k52DeviceActivity = true
        CacheUtil.k52wDeviceActivity = true
        CacheUtil.g7DeviceActivity = true
        CacheUtil.g7ProDeviceActivity = true
        CacheUtil.t5DeviceActivity = true
        CacheUtil.t5CustomizedDeviceActivity = true
        // The tips flag is keyed by the current user id, which is read here before any logout or
        // token refresh below.
        CacheUtil.setTensUseTipsNeedShow(UserInfoUtils.get().userId, true)
        // A set isStartAgreement flag forces a logout with the agreement-exit type before
        // autoLogin runs, so autoLogin sees whatever token state that logout leaves.
        if (CacheUtil.isStartAgreement) {
            //登出操作
            LoginOutUtil.logOut(false,LoginOutType.TYPE_AGREEMENT_EXIT.type)
        }
        autoLogin()
    }

    /**
     * 自动登陆
     */
    private fun autoLogin() {
        // A stored access token leads to a refresh, and the refresh observer then triggers the
        // version check; without a token the version check is requested directly, but only while a
        // network is connected.
        if (StringUtils.isNotEmpty(AuthInfoUtils.get().accessToken)) { // token刷新
            val expiresIn = AuthInfoUtils.get().expiresIn
            // expiresIn is compared with currentTimeMillis, so it is used as an epoch time in
            // milliseconds, and 25 days are 2,160,000,000 ms. Example: a token expiring 30 days
            // from now gives a threshold 5 days ahead, so the flag is false; one expiring in 10
            // days gives a threshold 15 days ago, so it is true.
            val eightThreeDaysAgo = expiresIn.toLong() - 25 * 24 * 60 * 60 * 1000L
            val isNeedReRefreshToken = System.currentTimeMillis() > eightThreeDaysAgo
            mViewModel.refreshToken(
                AuthInfoUtils.get().accessToken,
                UserInfoUtils.get().phonenNmber,
                AuthInfoUtils.get().refreshToken,
                isNeedReRefreshToken
            )
        } else {
            //检测网络

            if (NetworkUtils.isConnected()) { // 网络正常时
                // The version code is narrowed to Int for the request; the result arrives through
                // appCheckRelease.
                mViewModel.appCheck(AppUtils.getInstance(this@SplashActivity).versionCode.toInt())
            } else { // 网络不正常时
                // Nothing else proceeds from here; the flow resumes only when the user opens
                // settings from the dialog and comes back through onActivityResult.
                showNotNetworkDialog()
            }
        }
    }

    /**
     * 初始化配置接口
     */
    private fun initAppConfig() {
        // Both params callbacks lead to showAuthorizeTip, a failure passing null so the cached
        // agreement version decides alone; the Bluetooth and operation config callbacks do nothing
        // here.
        InitAppConfigUtils.setListener(object : InitAppConfigUtils.InitAppConfigListener {
            //获取配置文件    成功
            override fun loadParamsSuccess(bean: ParamsBean) {
                showAuthorizeTip(bean)
            }

            //获取配置文件    失败
            override fun loadParamsFail(code: Int, msg: String?) {
                showAuthorizeTip(null)
            }

            override fun loadBluetoothConfigsListSuccess(bean: BluetoothConfigManageBean) {
            }

            override fun loadBluetoothConfigsListFail(code: Int, msg: String?) {

            }

            override fun loadOperationConfigSuccess(bean: OperationConfig) {

            }

            override fun loadOperationConfigFail(code: Int, msg: String?) {

            }

        }).initAppConfig()
    }

    /**
     * 用户协议控制逻辑
     */
    private fun showAuthorizeTip(paramsBean: ParamsBean?) {
        // Overseas channels skip the agreement dialog entirely and go straight to routing.
        if (ChannelUtil.getChannelIntNum(this) == ChannelType.OVERSEAS.key) {//海外
            advertisementOperation()
        } else {
            if (paramsBean == null) {//弹窗
                // No remote config: a stored version of 0 means no agreement was accepted yet, so
                // the dialog opens with its default text; any other stored version lets the user
                // continue without a dialog.
                if (CacheUtil.agreementVersion == 0) {
                    showFirstUsersOperateDialog(true, null)
                } else {//离线
                    showFirstUsersOperateDialog()
                }
            } else {//弹窗
                // Stored version equals the latest: the latest content is shown only if the
                // acceptance flag is still false, otherwise routing continues. Example: stored 3,
                // latest 3, flag true gives no dialog.
                if (CacheUtil.agreementVersion != 0 && CacheUtil.agreementVersion == paramsBean.app_agreement_latest_version) {
                    //设置文本
                    if (!CacheUtil.firstUsersOperateState) {
                        val bean = GsonUtils.fromJson(
                            paramsBean.app_agreement_latest_content,
                            AgreementBean::class.java
                        )
                        setAgreementInfo(bean)
                    } else {
                        setAgreementInfo()
                    }

                } else {
                    // Never accepted or a newer version exists (stored 3, latest 4): the
                    // first-time content is shown, tagged with the latest version so agreeing
                    // stores 4.
                    val bean = GsonUtils.fromJson(
                        paramsBean.app_agreement_first_content,
                        AgreementBean::class.java
                    )
                    bean.agreementVersion = paramsBean.app_agreement_latest_version
                    setAgreementInfo(bean)
                }
            }
        }
    }

    /**
     * 注册数据观察
     */
    override fun createObserver() {
        //token刷新
        mViewModel.refreshTokenResult.observe(this) { uiModel ->
            //检测是否是最新版本
            mViewModel.appCheck(
                AppUtils.getInstance(this@SplashActivity).versionCode.toInt()
            )
            // The version check above is requested before parsing, so it runs whether the refresh
            // succeeded or failed; only success updates the push alias and the stored auth and
            // user data.
            parseState(uiModel, { request ->
                request?.let {
                    // The push alias is the user's phone number and is set before the new auth and
                    // user info are saved.
                    TagAliasOperatorHelper.getInstance()
                        .setJpushAlias(getAppContext(),it.user.phoneNumber,false)
                    AuthInfoUtils.get().setAuthInfo(it.auth)
                    UserInfoUtils.get().setUserInfo(it.user)
                }
            }, {

            })
        }
        //检测版本更新
        mViewModel.appCheckRelease.observe(this) { uiModel ->
            //获取广告
            mViewModel.getAdvertisement()
            //动态更新用户协议
            initAppConfig()
            // The advertisement and config requests above run before parsing, so they start even
            // when the version check fails. A null success body means no update and records the
            // installed version code; a non-null body records the offered code together with its
            // data.
            parseState(uiModel, { bean ->
                if (bean == null) {//无更新操作
                    AppRemindUtil.setAppRemindData(false, BlankjAppUtils.getAppVersionCode())
                } else {//有更新数据
                    AppRemindUtil.setAppRemindData(true, bean.code, bean)
                }
            }, {
                // Failures are reported with TYPE_ERROR_1005, the calling method path and the
                // server message.
                BuriedErrorMsgUtils.uploadAppCheckErrorMsg(
                    it.errCode.toString(),
                    BuriedErrorMsgType.TYPE_ERROR_1005.desc,
                    BuriedErrorMsgUtils.printMethodPath() + "：" + it.errorMsg
                )
            })
        }
        // Only stores the advertisement; routing happens when the agreement step calls
        // advertisementOperation.
        mViewModel.advertisementResult.observe(this) { uiModel ->
            parseState(uiModel, { bean ->
                mAdvertisementBean = bean
            }, {
                BuriedErrorMsgUtils.uploadAdvertisementErrorMsg(
                    it.errCode.toString(),
                    BuriedErrorMsgType.TYPE_ERROR_1008.desc,
                    BuriedErrorMsgUtils.printMethodPath() + "：" + it.errorMsg
                )
            })
        }
    }

    /**
     * 引导页、广告页或主页跳转
     */
    private fun advertisementOperation() {
        // The guide flag is checked first and wins over everything else, including a loaded
        // advertisement.
        if (CacheUtil.isFirstGuide) {
            //第一次引导
            val intent = Intent(this, GuideActivity::class.java).putExtras()
            startActivity(intent)
            finish()
        } else {
            /*
             * 如果有开屏广告时展示广告
             * */
            // 获取用户是否同意协议
            if (CacheUtil.firstUsersOperateState) {
                // An advertisement is shown only after the agreement was accepted and only when
                // its resUrl is non-empty; every other case goes to showMain.
                if (mAdvertisementBean == null) {
                    showMain()
                } else {
                    if (StringUtils.isNotEmpty(mAdvertisementBean!!.resUrl)
                    ) {
                        //有广告信息,显示广告页
                        val intent = Intent(
                            this,
                            AdvertisementActivity::class.java
                        ).putExtras("entity" to mAdvertisementBean)
                        startActivity(intent)
                        finish()
                        // Passing 0 for both animations removes the transition, so the
                        // advertisement replaces the splash without a visible switch.
                        overridePendingTransition(0, 0)
                    } else {
                        //主页
                        showMain()
                    }
                }
            } else {
                //主页
                showMain()
            }
        }
    }

    /**
     * 没有网络时弹窗
     */
    private fun showNotNetworkDialog() {
        val title = getString(R.string.c_network_12)
        val cancel = getString(R.string.c_network_13)
        // A single-button tip whose button opens the system settings screen for a result under
        // OPEN_NET_WORK.
        DialogUtils.showDialogTip(this, null,
            title, null, 0, 0, 0, false, 0, cancel, object : DefaultDialogTipViewHoder.IDialogClickListener {
                override fun onClick(content: String, dialog: IDialog) {
                    val intent = Intent()
                    intent.action = Settings.ACTION_SETTINGS
                    startActivityForResult(intent, OPEN_NET_WORK)
                }
            }
        )
    }

    /**
     * 从系统设置返回后重新尝试登录
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is ignored; the request code alone restarts the whole login step, which
        // checks the token and the network again.
        if (requestCode == OPEN_NET_WORK) {
            autoLogin()
        }
    }

    /**
     * 获取权限操作
     * @param agreeType 大于0为同意用户协议，否则退出应用
     * @param version 同意的协议版本号
     */
    fun setAuthorize(agreeType: Int = 0, version: Int = 0) {
        //同意/拒绝使用协议
        if (agreeType > 0) {
            //用户处理版本号
            CacheUtil.agreementVersion = version
            //记录同意操作
            CacheUtil.firstUsersOperateState = true
            //延迟初始化三方
            ViseConfig.getInstance().afterAuthorizationInitSdk()
            //同意操作初始化三方
            SkgConfig.instance
                .initSdks(CacheUtil.firstUsersOperateState)
            //跳转主页
            advertisementOperation()
        } else {
            //关闭三方默认初始化
            SkgConfig.instance
                .revokeAuth()
            //退出应用app
            ActivityUtils.getInstance().appExit()
        }
    }

    /**
     * 设置协议信息
     */
    private fun setAgreementInfo(agreementBean: AgreementBean? = null) {
        // A null bean means no dialog is needed and routing continues; a non-null bean opens the
        // dialog with that text.
        if (agreementBean == null) {
            showFirstUsersOperateDialog()
        } else {
            showFirstUsersOperateDialog(true, agreementBean)
        }
    }

    /**
     * 弹出权限提示对话框
     * @isShow true 显示false 不显示
     */
    private fun showFirstUsersOperateDialog(isShow: Boolean = false, agreementBean: AgreementBean? = null) {
        if (isShow) { // 显示用户协议对话框
            // The dialog opens only when AntiShakeUtils.isFastClick() returns true; otherwise this
            // call neither shows the dialog nor routes onward.
            if (AntiShakeUtils.isFastClick()) {
                CustomDialogUtils.showFirstUsersOperateDialogView(
                    this, agreementBean, object : FirstUsersOperateViewHolder.IDialogClickListener {
                        override fun onServiceAgreementClick() {
                            gotoSystemBrowser(ParamsUtils.get().appTermsOfUseUrl)
                        }

                        override fun onPrivacyAgreementClick() {
                            gotoSystemBrowser(ParamsUtils.get().appPrivacyPolicyUrl)
                        }

                        override fun onAgreeButtonClick() {
                            // The stored version comes from the bean, so the default dialog with a
                            // null bean records version 0, and showAuthorizeTip then shows the
                            // dialog again on the next launch.
                            if (ObjectUtils.isNotEmpty(agreementBean)) {
                                setAuthorize(1, agreementBean!!.agreementVersion)
                            } else {
                                setAuthorize(1, 0)
                            }
                        }

                        override fun onNoAgreeButtonClick() {
                            // Declining does not exit at once; a second dialog asks for
                            // confirmation and can reopen this one with the same bean.
                            showReconfirmUsersOperateDialog(agreementBean)
                        }
                    })
            }
        } else {
            // isShow false skips the dialog and continues to routing.
            advertisementOperation()
        }
    }

    /**调用系统浏览器*/
    private fun gotoSystemBrowser(url: String) {
        val intent = Intent()
        // The action string is the standard VIEW action, so any app handling the URI's scheme can
        // appear in the chooser.
        intent.action = "android.intent.action.VIEW"
        val content_url = Uri.parse(url)
        intent.data = content_url
        //由用户选择浏览器打开
        startActivity(Intent.createChooser(intent, "请选择一款浏览器"))
    }

    /**
     * 二次确认用户不接受协议
     */
    private fun showReconfirmUsersOperateDialog(agreementBean: AgreementBean? = null) {
        //标题
        val title = getString(R.string.m_authorization_11)
        val btnTextCancel = getString(R.string.m_authorization_9)
        val colorPrimary = R.color.black_1B2126
        val btnTextOk = getString(R.string.m_authorization_10)
        val colorTheme = R.color.green_42D7C8
        // The cancel button carries the refusal: setAuthorize() with its defaults passes 0, which
        // revokes SDK authorization and exits, while the OK button reopens the agreement dialog.
        DialogUtils.showDialogTip(this, title,
            "", null, 0, false, false, colorPrimary, btnTextCancel, object : DefaultDialogTipViewHoder.IDialogClickListener {
                override fun onClick(content: String, dialog: IDialog) {
                    //拒绝协议，退出应用
                    setAuthorize()
                }
            }, btnTextOk, colorTheme,
            0,0,object : DefaultDialogTipViewHoder.IDialogClickListener {
                override fun onClick(content: String, dialog: IDialog) {
                    //重新显示用户协议对话框
                    showFirstUsersOperateDialog(true, agreementBean)
                }
            }
        )
    }

    /**
     * 跳转到主页控制逻辑
     */
    private fun showMain() {
        // The launch source is recorded on every path through this method, before the login check.
        DataAcquisitionUtil.instance.setLaunchOptions(LaunchSourceType.LAUNCH_SOURCE_TYPE_3.type)
        if (UserInfoUtils.get().isLogin) {
            DataAcquisitionUtil.instance.setUserIdEvent(UserInfoUtils.get().userId)
             // A deep-link payload is used only for a logged-in user; logged-out users go to login
             // and the payload goes with this activity when it finishes.
             if(ObjectUtils.isNotEmpty(mComSchemeBean)){
                 RouteUtil.toMusicPlayerMain(null,mComSchemeBean!!)
             }else{
                 RouteUtil.toMain()
             }
        } else {
            // The login entry depends on the channel: overseas builds use the regular login
            // splash, all others the one-key login.
            val channelType = ChannelUtil.getChannelIntNum(this)
            if (channelType == ChannelType.OVERSEAS.key) {//海外
                RouteUtil.toLoginSplash()
            } else {
                RouteUtil.toOneKeyLoginSplash()
            }
        }
        // finish runs after every route, so the splash is removed from the back stack.
        finish()
        //取消activity 默认跳转动画
        overridePendingTransition(0, 0)
    }
}
