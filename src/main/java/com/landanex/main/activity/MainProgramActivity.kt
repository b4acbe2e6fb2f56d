/*
 * Hosts the app's main screen: a bottom tab bar whose fragments come from ARouter providers, with
 * five tabs normally or two for the overseas channel, plus floating buttons whose visibility
 * follows the selected page. initView injects the providers and extras, builds the tabs, sends the
 * first ViewModel requests and registers phone, calendar, Bluetooth and volume listeners, which
 * myOnDestroy later releases. Results come back through the LiveData and LiveEventBus observers
 * set up in createObserver, and wearable device events such as find-phone, music, camera and
 * weather requests come in through receiveEvent as MessageEvent codes. Launch and new intents
 * (NFC, tab keys, scheme beans, push messages) lead to a tab, a device control page or a web page.
 * The celebrity reminder dialog is fed through KtxHandler, and reminders from a schedule bean are
 * synced into the system calendar.
 */
package com.landanex.main.activity

import android.Manifest
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import android.nfc.NfcAdapter
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.activity.viewModels
import androidx.annotation.RequiresApi
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.hjq.permissions.XXPermissions
import com.jeremyliao.liveeventbus.LiveEventBus
import com.landanex.audio.AudioPlayerManager
import com.landanex.audio.controll.CustomMediaPlayer
import com.landanex.business.activity.WebActivity
import com.landanex.business.bean.AppScheduleRemindBean
import com.landanex.business.bean.LocalDeviceUseRemindBean
import com.landanex.business.bean.RemindEvent
import com.landanex.business.constants.BusinessConstants
import com.landanex.business.enums.TabMenuType
import com.landanex.business.event.CallStateDataEvent
import com.landanex.business.event.MessageNotificationDataEvent
import com.landanex.business.event.MusicControlNotificationDataEvent
import com.landanex.business.event.ShortcutMenuEvent
import com.landanex.business.utils.AppVersionUpdateUtil
import com.landanex.business.utils.BusinessCustomDialogUtils
import com.landanex.business.utils.DataAcquisitionUtil
import com.landanex.business.utils.DeviceUseRemindUtil
import com.landanex.business.utils.FunctionJumpUtil
import com.landanex.business.utils.H5TransformUtil
import com.landanex.business.utils.PhoneStateUtils
import com.landanex.business.utils.S7WearDeviceNotificationSwitchStatusUtil
import com.landanex.business.viewHolder.PainScoreViewHolder
import com.landanex.business.viewmodel.DeviceUseRemindViewModel
import com.landanex.common.aroute.RouteUtil
import com.landanex.common.aroute.provider.ICommunityProvide
import com.landanex.common.aroute.provider.ICourseTrainProvide
import com.landanex.common.aroute.provider.IDevicesProvide
import com.landanex.common.aroute.provider.IHomeProvide
import com.landanex.common.aroute.provider.IPersonalProvider
import com.landanex.common.aroute.provider.IWarningProvider
import com.landanex.common.base.activity.BaseActivity
import com.landanex.common.base.appContext
import com.landanex.common.bean.AllHealthPlanRemindTimeBean
import com.landanex.common.bean.ComSchemeBean
import com.landanex.common.bean.DialogReminderBean
import com.landanex.common.bean.HealthPlanRemindTimeBean
import com.landanex.common.bean.MessageEvent
import com.landanex.common.bean.MyFriends
import com.landanex.common.bean.WarningIndexData
import com.landanex.common.bean.enums.ChannelType
import com.landanex.common.constants.Constants
import com.landanex.common.enum_.HealthPlanRemindType
import com.landanex.common.enums.DeviceJumpPageType
import com.landanex.common.enums.GoToWebViewType
import com.landanex.common.enums.HealthPlanRemindTimeType
import com.landanex.common.enums.LaunchSourceType
import com.landanex.common.enums.MessageEventCode
import com.landanex.common.event.H5ErrorEvent
import com.landanex.common.ext.lifecycle.KtxHandler
import com.landanex.common.ext.parseState
import com.landanex.common.ext.setOnclickNoRepeat
import com.landanex.common.receiver.BlueToothListenerReceiver
import com.landanex.common.state.ResultState
import com.landanex.common.utils.ActivityUtils
import com.landanex.common.utils.AntiShakeUtils
import com.landanex.common.utils.BaseCustomDialogUtils
import com.landanex.common.utils.CacheUtil
import com.landanex.common.utils.CacheUtils
import com.landanex.common.utils.CalendarReminderUtils
import com.landanex.common.utils.CelebrityReminderManager
import com.landanex.common.utils.ChannelUtil
import com.landanex.common.utils.CollectionUtils
import com.landanex.common.utils.CommonLogUtil
import com.landanex.common.utils.DateUtils
import com.landanex.common.utils.DensityUtils
import com.landanex.common.utils.DialogUtils
import com.landanex.common.utils.GsonUtils
import com.landanex.common.utils.HangUpTelephonyUtil
import com.landanex.common.utils.HealthPlanRemindUtil
import com.landanex.common.utils.MusicPlayerHelper
import com.landanex.common.utils.ObjectUtils
import com.landanex.common.utils.ProductAddType
import com.landanex.common.utils.ResourceUtils
import com.landanex.common.utils.StringUtils
import com.landanex.common.utils.SystemUtil
import com.landanex.common.utils.UserInfoUtils
import com.landanex.common.utils.VolumeChangeObserver
import com.landanex.common.utils.VolumeUtils
import com.landanex.common.utils.activitymessenger.putExtras
import com.landanex.common.widget.dialog.IDialog
import com.landanex.common.widget.dialog.viewhoder.DefaultDialogTipViewHoder
import com.landanex.device.gather.DeviceBurialPointUploadManage
import com.landanex.device.gather.util.BuriedErrorMsgUtils
import com.landanex.device.massager.bean.UserDeviceBean
import com.landanex.device.massager.devices.DeviceHelper
import com.landanex.device.massager.devices.activity.DeviceSearchPlusActivity
import com.landanex.device.massager.enums.ActivityRequestCode
import com.landanex.device.massager.util.DeviceUtils
import com.landanex.device.massager.util.S7WatchDeviceUtil
import com.landanex.device.module.conversiondata.business.device.bean.InitProtocolMappingBean
import com.landanex.device.module.conversiondata.business.device.business.inter.IBaseDeviceControl
import com.landanex.device.module.conversiondata.business.device.constants.WearConstants
import com.landanex.device.module.conversiondata.business.device.event.base.CommonDataEvent
import com.landanex.device.module.conversiondata.business.device.manager.DeviceBusinessManager
import com.landanex.device.module.conversiondata.dataConversion.bean.CameraOperationNotificationBean
import com.landanex.device.module.conversiondata.dataConversion.bean.MusicOperationNotificationBean
import com.landanex.device.module.conversiondata.dataConversion.bean.OtherOperationNotificationBean
import com.landanex.device.module.conversiondata.dataConversion.bean.TelephoneOperationNotificationBean
import com.landanex.device.module.conversiondata.dataConversion.enums.CameraOperationType
import com.landanex.device.module.conversiondata.dataConversion.enums.DeviceConnectStateCode
import com.landanex.device.module.conversiondata.dataConversion.enums.MusicOperationType
import com.landanex.device.module.conversiondata.dataConversion.enums.OtherOperationType
import com.landanex.device.newStructure.activity.pain.G7TWOGeneraWaistPainDeviceControlWebActivity
import com.landanex.device.newStructure.activity.pain.G7TwoGeneraNeckPainDeviceControlWebActivity
import com.landanex.device.newStructure.activity.pain.Q7OneGeneraWaistPainDeviceControlWebActivity
import com.landanex.main.R
import com.landanex.main.bean.HealthCoinSignInBean
import com.landanex.main.bean.OPSAnnouncementBean
import com.landanex.main.bean.QuickMenuBean
import com.landanex.main.bean.QuickStartOutBean
import com.landanex.main.databinding.ActivityMainProgramBinding
import com.landanex.main.fragment.DeviceAndHelpFragment
import com.landanex.main.util.CustomDialogUtils
import com.landanex.main.viewHolder.HealthCalendarViewHolder
import com.landanex.main.viewHolder.QuickOperationViewHolder
import com.landanex.main.viewmodel.request.MainProgramViewModel
import com.landanex.main.viewmodel.request.MainWeatherViewModel
import com.landanex.main.widget.BottomMenuView
import com.landanex.third.sdk.constants.SdkSwitch
import com.tencent.bugly.crashreport.CrashReport
import kotlinx.android.synthetic.main.activity_main_program.*
import kotlinx.coroutines.delay

@Route(path = "/main/Main")
class MainProgramActivity : BaseActivity<MainProgramViewModel, ActivityMainProgramBinding>() {

    /** 手表是否绑定 */
    var isBindWatch = false
    /** 趋势预警是否开启 */
    var isOpenTrendWaring = false

    @JvmField
    @Autowired(name = "/home/HealthScience")
    var mHomeProvide: IHomeProvide? = null

    /**
     * Supplies the warning tab fragment and also opens warning details for push messages in
     * handlePushMessageFromNotification.
     */
    @JvmField
    @Autowired(name = "/warning/Main")
    var mWarningProvider: IWarningProvider? = null

    /**
     * Read only for the overseas channel, where its device list fragment is the first tab.
     */
    @JvmField
    @Autowired(name = "/wear/Main")
    var mDevicesProvide: IDevicesProvide? = null

    /**
     * Its fragment is the last tab in both channel layouts.
     */
    @JvmField
    @Autowired(name = "/personal/Main")
    var mPersonalProvider: IPersonalProvider? = null

    /**
     * Supplies the fourth fragment in the non-overseas layout, if present.
     */
    @JvmField
    @Autowired(name = "/teaching/CourseTrain")
    var mCourseTrainProvide: ICourseTrainProvide? = null

    @JvmField
    @Autowired(name = "/teaching/Community")
    var mTeachingProvide: ICommunityProvide? = null

    /**
     * Key of the tab to open once the bar finishes loading. It defaults to the healthy tab, can be
     * filled from the extra of the same name, and can be changed by handleIntent before
     * onTabLoadCompleteEvent reads it. Changing it after that point does not switch tabs.
     */
    @JvmField
    @Autowired
    var tabPressStr: String = TabMenuType.TAB_MENU_TYPE_HEALTHY.key

    /**
     * Filled from the "entity" extra. When it is present at initView, or replaced in onNewIntent,
     * it is passed to gotoComSchemePage.
     */
    @Autowired(name = "entity")
    @JvmField
    var comSchemeBean: ComSchemeBean? = null

    private val TAG = MainProgramActivity::class.java.simpleName

    /**
     * Set by the isDeviceStickyHead bus event, and picks the white status bar over the grey one in
     * setDeviceTitleBar.
     */
    private var isDeivceStickyHead = false
    /**
     * Set by the isHelpStickyHead bus event, and picks the white status bar in setHelpTitleBar.
     */
    private var isHelpStickyHead = false
    /**
     * Set when receiveEvent starts a find-phone alert with the app in the background. onResume
     * stops the alert when it sees this flag with the app in the foreground.
     */
    private var isStartFindPhone = false

    /** 保存未选中图标资源id。  */
    private var normalIcon = intArrayOf()

    /** 保存选中图标资源id。  */
    private var selectIcon = intArrayOf()

    /** 保存Lottie选中图标资源id。  */
    private var selectIconJsonAnimationItems: ArrayList<String> =
        arrayListOf()

    /** 保存底部bar的title。  */
    private var mTitles = arrayOf<String>()

    /**
     * Device-use reminder converted from the latest server schedule. synDeviceUseRemind compares
     * it with oldRemindEvent, the locally stored copy.
     */
    private var mRemindEvent: RemindEvent? = null
    /**
     * Last quick-menu result, handed to the quick operation dialog, which gets null if the request
     * has not succeeded yet.
     */
    var mQuickStartOutBean: QuickStartOutBean? = null
    /**
     * Holder handed back by the quick operation dialog when the dialog builds it.
     */
    var mQuickOperationViewHolder: QuickOperationViewHolder? = null
    /**
     * Exposed through getDeviceTypeMap and setDeviceTypeMap, and cleared in myOnDestroy.
     */
    private var deviceTypeMap: HashMap<String, List<String>> =
        HashMap()

    /**
     * Title from the latest showMainPlusSignDialog bus event. It goes to the quick operation
     * dialog and from there to the today-task page.
     */
    private var currentTaskTitle = ""
    /**
     * Added as a lifecycle observer in initView. Serves notices, remind events and
     * closeDeviceUseRemind calls.
     */
    private val mDeviceUseRemindViewModel by viewModels<DeviceUseRemindViewModel>()
    private val mWeatherViewModel by viewModels<MainWeatherViewModel>()

    /**
     * Registered in initView and unregistered in myOnDestroy; both calls use this same instance.
     */
    private val mBlueToothListenerReceiver: BlueToothListenerReceiver by lazy {
        BlueToothListenerReceiver()
    }

    /**
     * Index 0 is the text colour of unselected tabs and index 1 the colour of the selected tab.
     */
    private val mTextRes: IntArray by lazy {
        intArrayOf(
            R.color.color_AAAAAA,
            R.color.color_292C33
        )
    }

    /**
     * The order of this list is the tab order, and it has to line up with the titles and icons
     * from initTabDate.
     */
    private val fragmentList: ArrayList<Fragment> = ArrayList()

    /**
     * Works as a one-shot gate: the camera opens only while this is 1, it becomes 2 on launch, and
     * onActivityResult resets it to 1 when that request returns.
     */
    private var cameraIndex = 1
    /**
     * Saved by handleScheduleRemind. checkCalendarPermissions and the permission dialog
     * dereference it with !!, so neither may run before it is set.
     */
    private var nowScheduleRemindBean: AppScheduleRemindBean? = null
    /**
     * Locally saved device-use reminder, parsed from the JSON kept by DeviceUseRemindUtil; empty
     * when nothing is stored.
     */
    private var oldRemindEvent: LocalDeviceUseRemindBean? = null
    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always shows the toast.
     */
    private var lastTime = 0L

    /**
     * Device returned by the lookup on the latest Bluetooth connect or disconnect event. While it
     * is null, enterDeviceControlPage opens the device search page instead.
     */
    private var mUserDeviceBean: UserDeviceBean? = null
    /**
     * Handles only messages whose what equals the CELEBRITY inform type; obj is the JSON made by
     * dialogObserver, parsed back into a DialogReminderBean. Returning true marks every message as
     * handled, including messages of other types.
     */
    var mKtxHandler: KtxHandler = KtxHandler(this) {
        when (it.what) {
            Constants.ActivityExtra.InformTypeEnum.CELEBRITY.type -> {
                showCelebrityDialog(GsonUtils.fromJson(it.obj as String, DialogReminderBean::class.java))
            }
        }
        true
    }

    /**
     * Plays a reminder's audio for the celebrity dialog and is reused across reminders;
     * myOnDestroy releases it.
     */
    private var player: MusicPlayerHelper = MusicPlayerHelper(this)

    /**
     * Last page index reported by onPageSelected; -1 until any page has been selected.
     */
    private var selectPosition = -1

    /**
     * Created in initView. initListener attaches its callback through a safe call, so the callback
     * is set only if initView has already created it.
     */
    private var mVolumeChangeObserver: VolumeChangeObserver? = null
    /**
     * Both arrays hold the same two Bluetooth runtime permissions, and
     * deviceConnectForUserByNewArch checks each array.
     */
    private val bleScanPermission =
        arrayOf(
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT
        )
    private val bleConnectPermission =
        arrayOf(
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT
        )

    override fun layoutId(): Int = R.layout.activity_main_program

    override fun isInvisibleUnEventBus(): Boolean = false
    override fun isRegisterEventBus(): Boolean = true

    override fun handlerAppRestart(savedInstanceState: Bundle?): Boolean = false

    /**
     * Order matters here: ARouter injection comes first because initMainView reads the injected
     * providers and tabPressStr. A scheme bean injected from "entity" is handled last, after the
     * tab bar and listeners exist.
     */
    override fun initView(savedInstanceState: Bundle?) {
        ARouter.getInstance().inject(this)
        lifecycle.addObserver(mDeviceUseRemindViewModel)
        initMainView()
        requestData()
        BuriedErrorMsgUtils.init()

        //注册电话广播监听
        PhoneStateUtils.initPhoneState(this)
        //初始化日历提醒工具类
        CalendarReminderUtils.get().init(this)
        //蓝牙状态监听注册
        BlueToothListenerReceiver.registerReceiverBleReceiver(this, mBlueToothListenerReceiver)

        /**
         * 注册音量监听
         */
        mVolumeChangeObserver = VolumeChangeObserver(this)
        mVolumeChangeObserver!!.registerVolumeReceiver()
        //初始化手表通知开关状态
        S7WearDeviceNotificationSwitchStatusUtil.init()
        //刷新上报通用类的token
        DeviceBurialPointUploadManage.get().refreshToken()
        //开启定时上传通用埋点
        DeviceBurialPointUploadManage.get().startLoopUploadTask(0L)
        // Handles a scheme bean that arrives with the first launch; later beans come through
        // onNewIntent.
        if(comSchemeBean !=null){
           gotoComSchemePage(comSchemeBean!!)
        }
    }

    /**
     * Builds the fragment list for the channel, then sets up the bottom bar in one builder chain.
     * The non-overseas order is home, device and help, warning, course, personal. Positions 0 to 3
     * in onPageSelected, and index 2 for the red text and the unread badge, assume this order, so
     * a missing provider fragment moves them.
     */
    private fun initMainView() {
        initTabDate()
        if (ChannelUtil.getChannelIntNum(appContext) != ChannelType.OVERSEAS.key) {
            mHomeProvide?.mainHomeFragment?.let {
                fragmentList.add(it)
            }
            // Created directly rather than through a provider, so this tab does not depend on any
            // injected provider.
            fragmentList.add(DeviceAndHelpFragment.newInstance())
            mWarningProvider?.warningFragment?.let {
                fragmentList.add(it)
            }
            mCourseTrainProvide?.mainCourseTrainFragment?.let {
                fragmentList.add(it)
            }
            mPersonalProvider?.personalFragment?.let {
                fragmentList.add(it)
            }
        } else {
            mDevicesProvide?.overseasDevicesListFragment?.let {
                fragmentList.add(it)
            }
            mPersonalProvider?.personalFragment?.let {
                fragmentList.add(it)
            }
        }
        // Titles and icon arrays come from initTabDate. The overseas layout supplies static select
        // icons and an empty Lottie list, and the other layout supplies the reverse.
        navigationBar.setTitleItems(mTitles)
            .normalIconItems(normalIcon)
            .selectIconItems(selectIcon)
            .selectIconJsonAnimationItems(selectIconJsonAnimationItems)
            // Overseas icons are static drawables (no Lottie JSON): they select in normal mode.
            .setMenuClickState(if (ChannelUtil.getChannelIntNum(appContext) == ChannelType.OVERSEAS.key) BottomMenuView.MENU_CHECKED_NORMAL else BottomMenuView.MENU_CHECKED_ANIM)
            .normalTextColor(ResourceUtils.getColor(mTextRes[0]))
            .selectTextColor(ResourceUtils.getColor(mTextRes[1]))
            .setMenuBackground(ResourceUtils.getColor(R.color.white))
            .setMenuHeight(DensityUtils.dp2px(this, 49f))
            .setLineBackground(ResourceUtils.getColor(R.color.color_E8EBED))
            .setLineHeight(DensityUtils.dp2px(this, .5f))
            .setMenuMode(BottomMenuView.MODE_NORMAL)
            .setCenterAddPosition(2)
            .setViewPagerChangeListener(object : BottomMenuView.OnViewPagerChangeListener {
                // Sets the floating buttons and status bar for each page. Only indexes 0 to 3 are
                // handled, so a page at index 4 keeps whatever the previous page set. The overseas
                // layout has only 0 and 1, so its second tab gets the device title bar styling.
                override fun onPageSelected(position: Int) {
                    selectPosition = position
                    when (position) {
                        0 -> {
                            tvRecord.visibility = View.VISIBLE
                            vRecordLine.visibility = View.VISIBLE
                            tvFeedback.visibility = View.GONE
                            vFeedbackLine.visibility = View.GONE
                            rlCustomerService.visibility = View.VISIBLE
                            cvSuspendBtn.visibility = View.VISIBLE
                            ImmersionBar.with(this@MainProgramActivity)
                                .transparentStatusBar()
                                .fitsSystemWindows(false)
                                .init()
                        }
                        1 -> {
                            tvRecord.visibility = View.GONE
                            vRecordLine.visibility = View.GONE
                            tvFeedback.visibility = View.VISIBLE
                            vFeedbackLine.visibility = View.VISIBLE
                            rlCustomerService.visibility = View.VISIBLE
                            cvSuspendBtn.visibility = View.VISIBLE
                            setDeviceTitleBar()
                        }
                        // In the non-overseas order this is the warning page: the centre tab text
                        // turns red and every floating control is hidden.
                        2 -> {
                            setTabCenterRedColor()
                            tvRecord.visibility = View.GONE
                            vRecordLine.visibility = View.GONE
                            tvFeedback.visibility = View.GONE
                            vFeedbackLine.visibility = View.GONE
                            rlCustomerService.visibility = View.GONE
                            cvSuspendBtn.visibility = View.GONE
                            ImmersionBar.with(this@MainProgramActivity)
                                .transparentStatusBar()
                                .fitsSystemWindows(false)
                                .init()
                        }

                        3 -> {
                            tvRecord.visibility = View.GONE
                            vRecordLine.visibility = View.GONE
                            tvFeedback.visibility = View.GONE
                            vFeedbackLine.visibility = View.GONE
                            rlCustomerService.visibility = View.VISIBLE
                            cvSuspendBtn.visibility = View.VISIBLE
                            ImmersionBar.with(this@MainProgramActivity)
                                .transparentStatusBar()
                                .fitsSystemWindows(false)
                                .init()
                        }
                    }

                }
            })
            .setOnTabItemSelectListener(object : BottomMenuView.OnTabClickListener {
                override fun onTabSelectEvent(position: Int) {
                }

                override fun onTabReSelectEvent(position: Int) {
                }
            })
            .setOnCenterTabClickListener(object : BottomMenuView.OnCenterTabSelectListener {
                override fun onCenterTabSelectEvent(view: View?) {
                }
            })
            .setOnTabLoadListener(object : BottomMenuView.OnTabLoadListener {
                // Waits 500 ms after the tabs finish loading, then opens the tab named by
                // tabPressStr and starts the guide-or-announcement chain. This is the only place
                // that reads the field to select a tab.
                override fun onTabLoadCompleteEvent() {
                    navigationBar.postDelayed({
                        CommonLogUtil.d("切换Tab--onTabLoadCompleteEvent--${tabPressStr}")
                        navigationBar.selectTab(TabMenuType.getPosition(tabPressStr))
                        showNewFunctionGuide()
                    }, 500)

                }
            })
            .isSelectTextBold(true)
            .fragmentActivity(this)
            .setFragmentList(fragmentList)
            .build()
    }

    /**
     * 初始化tab数据
     */
    private fun initTabDate() {
        // Fills normalIcon and mTitles for both channels. selectIcon is set only for overseas and
        // selectIconJsonAnimationItems only for the other channels, and each is left empty in the
        // other case.
        normalIcon = when (ChannelUtil.getChannelIntNum(appContext)) {
            ChannelType.OVERSEAS.key -> { //海外渠道才加载显示的tab图标
                intArrayOf(
                    R.drawable.ic_home_normal,
                    R.drawable.ic_mine_normal
                )
            }

            else -> {
                intArrayOf(
                    R.drawable.ic_health_normal,
                    R.drawable.ic_tab4_normal,
                    R.drawable.ic_tab7_normal,
                    R.drawable.ic_tab5_normal,
                    R.drawable.ic_tab3_normal,
                )
            }
        }
        when (ChannelUtil.getChannelIntNum(appContext)) {
            ChannelType.OVERSEAS.key -> { //海外渠道才加载显示的tab图标
                selectIcon = intArrayOf(
                    R.drawable.ic_home_press,
                    R.drawable.ic_mine_press

                )
            }

            else -> {
                // Lottie JSON asset names, one per tab, in the same order as the fragments.
                selectIconJsonAnimationItems = arrayListOf(
                    "6_health.json",
                    "2_device.json",
                    "8_warning_none.json",
                    "5_exercise.json",
                    "4_mine.json"
                )
            }
        }
        // One title per tab, read from the string array for the channel.
        mTitles = when (ChannelUtil.getChannelIntNum(appContext)) {
            ChannelType.OVERSEAS.key -> {
                ResourceUtils.getStringArray(R.array.en_main_bottom_title)
            }

            else -> {
                ResourceUtils.getStringArray(R.array.cn_main_bottom_title)
            }
        }
    }

    /**
     * 初始化数据
     */
    private fun requestData() {
        // Starts the startup requests. Results for the quick menu, friends, device types and
        // profile come back through the observers in createObserver.
        AppVersionUpdateUtil.checkVersionUpdates(this)
        //启动上报使用错误日志的定时器
        BuriedErrorMsgUtils.startReportUseErrorTask()
        mViewModel.getQuickMenu()
        mViewModel.getMyFriends()
        mViewModel.getDeviceTypeList()
        //海外渠道不获取用户资料
        if (ChannelUtil.getChannelIntNum(appContext) != ChannelType.OVERSEAS.key) {
            // Overseas builds skip the profile request here, so this startup call never triggers
            // userProfileResult for them.
            mViewModel.getUserProfile()
        }
        mDeviceUseRemindViewModel.getNotice()
        mViewModel.getCelebrityDialogShow()
    }


    /**
     * 处理意图
     */
    private fun handleIntent(intent: Intent) {
        // Acts only on an NDEF-discovered NFC intent that carries a URI. It either opens the
        // control page of a connected device with the fixed Bluetooth name below, or points
        // tabPressStr at the device tab. Any other intent is ignored.
        CommonLogUtil.d(TAG, "handleIntent intent.data:${intent.data},action:${intent.action}")

        val action = intent.action
        val data = intent.data

        if (NfcAdapter.ACTION_NDEF_DISCOVERED == action && data != null) {
            val scheme = data.toString()
            // jumptopage is read from the URI but only logged; the target does not depend on it.
            val jumpToPage = data.getQueryParameter("jumptopage")

            CommonLogUtil.d(TAG, "Received URI: $scheme")
            CommonLogUtil.d(TAG, "Jump to page: $jumpToPage")

            // Takes the first connected device whose Bluetooth name exactly equals this string. If
            // there is none, the code falls back to the device tab.
            val userDeviceBean = DeviceHelper.getConnectDevices().filter {
                it.value.bluetoothName == "S4868AZ"
            }.values.firstOrNull()
            if (userDeviceBean != null) {
                // Builds a device control from the device's protocol list, type and jump page; the
                // code below assumes the result is non-null.
                val iBaseDeviceControl =
                    DeviceBusinessManager.createAndAddDevice(
                        initProtocolMappingBean = InitProtocolMappingBean(
                            deviceId = userDeviceBean.deviceId.toString(),
                            protocolList = userDeviceBean.factoryProtocolManagerList,
                            deviceType = userDeviceBean.deviceType,
                            jumpPage = userDeviceBean.jumpPage
                        )

                    )
                // Opens the controller only when both Bluetooth permission sets are granted,
                // Bluetooth is on and the control reports connected.
                if (deviceConnectForUserByNewArch(iBaseDeviceControl!!)) {
                    CommonLogUtil.d(TAG, "gotoWearControllerPage")
                    gotoWearControllerPage(
                        "devicePolymorphicConnect==>state=${iBaseDeviceControl.getConnectionStatus()}",
                        userDeviceBean
                    )
                } else {
                    CommonLogUtil.d(TAG, "select TAB_MENU_TYPE_DEVICE step one")
                    // Only changes the tab that onTabLoadCompleteEvent will pick. If the bar has
                    // already loaded, no tab switch happens here.
                    tabPressStr = TabMenuType.TAB_MENU_TYPE_DEVICE.key
                }
            } else {
                CommonLogUtil.d(TAG, "userDeviceBean == null")
                tabPressStr = TabMenuType.TAB_MENU_TYPE_DEVICE.key
            }
        }
    }

    /**
     * True only for the CONNECTED state code; connecting and every other state give false.
     */
    private fun devicePolymorphicConnect(control: IBaseDeviceControl): Boolean {
        val state = control.getConnectionStatus()
        return state == DeviceConnectStateCode.DEVICE_CODE_CONNECTED.key
    }

    /**
     * 判断设备是否已连接（需具备蓝牙权限且蓝牙已开启）
     * @param control IBaseDeviceControl
     * @return Boolean
     */
    private fun deviceConnectForUserByNewArch(control: IBaseDeviceControl): Boolean {
        //蓝牙搜索权限判断
        return if (!XXPermissions.isGranted(
                this,
                bleScanPermission
            ) || !XXPermissions.isGranted(this, bleConnectPermission) || !mViewModel.isBlueEnable()
        ) {
            // A missing permission set, or Bluetooth being off, returns false at once, and the
            // control's state is not queried.
            false
        } else {
            devicePolymorphicConnect(control)
        }
    }

    /**
     * 打开系统相机
     */
    private fun dispatchTakePictureIntent() {
        if (AntiShakeUtils.isFastClick()) {
            // The still-image camera action opens a camera app with no output extras. If no app
            // can handle it, resolveActivity returns null and nothing is launched.
            val intent = Intent("android.media.action.STILL_IMAGE_CAMERA")
            // Checking cameraIndex == 1 blocks a second launch while one is open. For example, two
            // START_CAMERA events in a row launch the camera once; the second is dropped until
            // onActivityResult resets the counter.
            if (intent.resolveActivity(packageManager) != null && cameraIndex == 1) {
                startActivityForResult(intent, ActivityRequestCode.OPEN_IMAGE_CAMERA_REQUEST_CODE.code)
                cameraIndex++
            }
        }
    }

    /**
     * Connects ViewModel results and LiveEventBus channels to this activity. parseState takes the
     * result, a success handler and an error handler, and an empty lambda means that outcome is
     * ignored. Every observer here is tied to the lifecycle except dialogReminderBeanResult, which
     * uses observeForever and is removed in onDestroy.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    override fun createObserver() {
        mViewModel.getOPSAnnouncementResult.observe(this, Observer {
            parseState(
                it,
                { list -> handleOPSAnnouncement(list) },
                { },
            )
        })
        // Schedule remind results are consumed with no action on either success or error.
        mDeviceUseRemindViewModel.scheduleRemindResult.observe(this, Observer {
            parseState(
                it,
                { },
                { },
            )
        })
        // A friends list success goes to BoundFriendsSaver; errors are dropped.
        mViewModel.getMyFriendsResult.observe(this, Observer {
            parseState(
                it,
                BoundFriendsSaver,
                { },
            )
        })
        mViewModel.submitPainScoreResult.observe(this, Observer {
            parseState(
                it,
                PainScoreHomeRefresher,
                { },
            )
        })
        mViewModel.uploadCompleteShareTaskResult.observe(this, Observer {
            parseState(
                it,
                { },
                { error -> showToast(error.errorMsg) },
            )
        })
        // Sign-in is triggered by quick menu item 1 when that item is not selected. Success goes
        // to HealthCoinSignInHandler built with this activity, and errors show the server message
        // as a toast.
        mViewModel.healthCoinSignInResult.observe(this, Observer {
            parseState(
                it,
                HealthCoinSignInHandler(this),
                { error -> showToast(error.errorMsg) },
            )
        })
        // Stores the menu for showQuickOperationDialog; until this succeeds, the dialog gets null.
        mViewModel.quickMenuResult.observe(this, Observer {
            parseState(
                it,
                { bean -> mQuickStartOutBean = bean },
                { error -> showToast(error.errorMsg) },
            )
        })
        mViewModel.deviceTypeListResult.observe(this, Observer {
            parseState(
                it,
                DeviceTypeMapFiller(this),
                { },
            )
        })
        // The profile is requested by requestData and again on each updateUserProfile bus event.
        // Success goes to ProfileInfoSaver and errors go to ProfileInfoErrorReporter.
        mViewModel.userProfileResult.observe(this, Observer {
            parseState(
                it,
                ProfileInfoSaver,
                ProfileInfoErrorReporter,
            )
        })
        // Updates the two watch flags and the warning tab badge. For example, unread counts 0 and
        // 3 add up to 3, so the badge shows. A null notice list leaves the badge unchanged.
        mViewModel.liveDataWarningIndexDataResult.observe(this, Observer {
            parseState(
                it,
                { warningIndexData ->
                    warningIndexData?.watchInfoVo?.let { info ->
                        isOpenTrendWaring = info.openTrendWaring
                        isBindWatch = info.bind
                    }
                    warningIndexData?.noticeInfoVo?.let { list ->
                        var messageCount = 0
                        list.forEach { noticeInfo -> messageCount += noticeInfo.unreadCount }
                        showWarningNoticeUnRead(messageCount > 0)
                    }
                },
                { },
            )
        })

        // On this event, runs the same needBulletBox step that showNewFunctionGuide runs when no
        // guide is needed.
        LiveEventBus
            .get("HealthyUseGuideCompletion", Boolean::class.java)
            .observe(this) {
                needBulletBox()
            }
        // The lambda parameter shadows the tabPressStr field, so this switches tabs directly and
        // leaves the field unchanged.
        LiveEventBus.get("selectTabMenu", String::class.java)
            .observe(this) { tabPressStr ->
                navigationBar.selectTab(TabMenuType.getPosition(tabPressStr))
            }
        // Null or empty events keep the previous title.
        LiveEventBus.get("showMainPlusSignDialog", ShortcutMenuEvent::class.java)
            .observe(this) { event ->
                if (ObjectUtils.isNotEmpty(event)) {
                    currentTaskTitle = event.currentTaskTitle
                }
            }

        // Updates the device status bar even when another tab is showing.
        LiveEventBus.get("isDeviceStickyHead", Boolean::class.java)
            .observe(this) {
                isDeivceStickyHead = it
                setDeviceTitleBar()
            }
        LiveEventBus.get("isHelpStickyHead", Boolean::class.java)
            .observe(this) {
                isHelpStickyHead = it
                setHelpTitleBar()
            }

        LiveEventBus.get("updateUserProfile", Boolean::class.java)
            .observe(this) {
                mViewModel.getUserProfile()
            }
        /**
         * H5 抛出的异常
         */
        LiveEventBus.get("h5ThrowError", H5ErrorEvent::class.java)
            .observe(this) {
                // Skips empty events. The uploaded detail is prefixed with the call path from
                // printMethodPath.
                if (ObjectUtils.isNotEmpty(it)) {
                    BuriedErrorMsgUtils.uploadH5ErrorMsg(
                        it.subTag,
                        it.errCode,
                        it.errMsg,
                        "${BuriedErrorMsgUtils.printMethodPath()}：${it.errDetail}"
                    )
                }
            }


        //监听蓝牙全局断开连接
        mViewModel.liveDataBleDisconnectSuccess.observe(this, Observer { device ->
            mUserDeviceBean = DeviceHelper.getConnectDevice(device.mac)
        })

        //监听蓝牙全局连接成功
        mViewModel.liveDataBleConnectSuccess.observe(this, Observer { device ->
            mUserDeviceBean = DeviceHelper.getConnectDevice(device.mac)
        })

        // Not tied to the lifecycle, so it keeps receiving while the activity is stopped, and
        // onDestroy removes it. The observer posts through mKtxHandler instead of showing the
        // dialog directly.
        mViewModel.dialogReminderBeanResult.observeForever(dialogObserver)
    }

    @Synchronized
    private fun showCelebrityDialog(dialogReminderBean: DialogReminderBean?) {
        CommonLogUtil.d("showCelebrityDialog")
        if (dialogReminderBean != null) {
            // A listener is attached only when the reminder carries audio; the same player
            // instance serves every reminder.
            if (dialogReminderBean.dialogRadioUrl != null) {
                player.setListener(CelebrityPlayerListener())
            }
            dialogReminderBean.showCloseBtn = true
            // Click types: jump control stops the audio, opens the device page and marks the
            // message; play music toggles the audio; any other type stops the audio and marks the
            // message. A null messageId is sent as an empty string.
            dialogReminderBean.clickButtonCallback =
                { clickType: Int?, reminderBean: DialogReminderBean? ->
                    when (clickType) {
                        CelebrityReminderManager.CLICK_JUMP_CONTROL -> {
                            player.stop()
                            jumpControlPage(reminderBean)
                            mViewModel.updateMessageStatus(
                                reminderBean?.messageId ?: ""
                            )
                        }

                        CelebrityReminderManager.CLICK_PLAY_MUSIC -> {
                            // The view is given the state after the toggle: if audio is playing
                            // now, it is set to not playing, and the reverse.
                            CelebrityReminderManager.setViewPlayStatus(!player.isPlaying)
                            player.toggle(reminderBean)
                        }

                        else -> {
                            player.stop()
                            mViewModel.updateMessageStatus(
                                reminderBean?.messageId ?: ""
                            )
                        }
                    }
                }
            // Handed to CelebrityReminderManager's queue rather than shown here.
            CelebrityReminderManager.enqueue(dialogReminderBean)
        }
    }

    /**
     * 跳转设备控制页面
     */
    private fun jumpControlPage(reminderBean: DialogReminderBean?) {
        // Finds the connected device whose type matches the reminder and whose pkId equals the
        // reminder's userDeviceId as a string. A match that is connected and not charging opens
        // its controller. Otherwise, and when there is no match, the device tab is selected at
        // once.
        CommonLogUtil.d("jumpControlPage reminderBean:${GsonUtils.toJson(reminderBean)} DeviceHelper.getConnectDevices size:${DeviceHelper.getConnectDevices().size}")
        val userDeviceBean = DeviceHelper.getConnectDevices().filterValues {
            it.deviceType == reminderBean?.deviceType && it.pkId == reminderBean?.userDeviceId?.toString()
        }.firstNotNullOfOrNull { it.value }
        if (userDeviceBean != null) {
            val iBaseDeviceControl =
                DeviceBusinessManager.createAndAddDevice(
                    initProtocolMappingBean = InitProtocolMappingBean(
                        deviceId = userDeviceBean.deviceId.toString(),
                        protocolList = userDeviceBean.factoryProtocolManagerList,
                        deviceType = userDeviceBean.deviceType,
                        jumpPage = userDeviceBean.jumpPage
                    )

                )
            // Unlike handleIntent, this path also sends a charging device to the device tab.
            if (deviceConnectForUserByNewArch(iBaseDeviceControl!!) && !userDeviceBean.isCharging) {
                CommonLogUtil.d(TAG, "gotoWearControllerPage")
                gotoWearControllerPage(
                    "devicePolymorphicConnect==>state=${iBaseDeviceControl.getConnectionStatus()}",
                    userDeviceBean
                )
            } else {
                CommonLogUtil.d(TAG, "select TAB_MENU_TYPE_DEVICE step one")
                navigationBar.selectTab(TabMenuType.getPosition(TabMenuType.TAB_MENU_TYPE_DEVICE.key))
            }
        } else {
            CommonLogUtil.d(TAG, "userDeviceBean == null")
            navigationBar.selectTab(TabMenuType.getPosition(TabMenuType.TAB_MENU_TYPE_DEVICE.key))
        }
    }

    /**
     * Uses a white status bar under a sticky header and grey otherwise. Both keep
     * fitsSystemWindows and dark icons, unlike the transparent bar used on the other tabs.
     */
    private fun setDeviceTitleBar() {
        if (isDeivceStickyHead) {
            ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init()
        } else {
            ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.grey_F4F6F7)
                .statusBarDarkFont(true, 0.2f)
                .init()
        }
    }

    /**
     * Uses the same colours as setDeviceTitleBar but follows isHelpStickyHead. It runs on each
     * isHelpStickyHead event, whatever tab is showing.
     */
    private fun setHelpTitleBar() {
        if (isHelpStickyHead) {
            ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init()
        } else {
            ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.grey_F4F6F7)
                .statusBarDarkFont(true, 0.2f)
                .init()
        }
    }

    /**
     * Tints the text of tab index 2, which is the warning tab in the non-overseas order.
     */
    private fun setTabCenterRedColor() {
        navigationBar?.let {
            navigationBar.setTabTextColor(
                2,
                ContextCompat.getColor(this, R.color.red_1)
            )
        }
    }


    /**
     * Opens the controller for the connected device with this MAC, and does nothing if the lookup
     * returns null.
     */
    private fun skipControllerActivity(deviceMac: String) {
        val currentDevice: UserDeviceBean? = DeviceHelper.getConnectDevice(deviceMac)
        currentDevice?.let {
            DeviceUtils.gotoWearControllerPage(this, it)
        }

    }

    /**
     * Records the schedule and decides whether calendar work is needed. Plan reminders need it
     * when their list is non-empty. The device-use reminder needs it only when nothing is stored
     * locally and the server supplies one. Both cases go through checkCalendarPermissions.
     */
    private fun handleScheduleRemind(scheduleRemindBean: AppScheduleRemindBean?) {

        if (scheduleRemindBean != null) {
            nowScheduleRemindBean = scheduleRemindBean
            val hasSynPlanRemind = CollectionUtils.isNotEmpty(scheduleRemindBean.planRemindVOList)
            var hasSynDeviceUseRemind = false
            // oldRemindEvent and mRemindEvent are refreshed only when the server sends a remind
            // event; otherwise they keep the values from an earlier call.
            if (ObjectUtils.isNotEmpty(scheduleRemindBean.remindEventVO)) {
                oldRemindEvent = GsonUtils.fromJson(DeviceUseRemindUtil.getLocalDeviceUsrRemind(), LocalDeviceUseRemindBean::class.java)
                mRemindEvent = DeviceUseRemindUtil.getTransRemindBean(scheduleRemindBean.remindEventVO!!)
                hasSynDeviceUseRemind =
                    ObjectUtils.isEmpty(oldRemindEvent) && ObjectUtils.isNotEmpty(mRemindEvent)
            }
            if (hasSynPlanRemind || hasSynDeviceUseRemind) {
                checkCalendarPermissions()
            }
        }


    }

    /**
     * Entry point for syncing. With calendar permission it syncs plans and then the device-use
     * reminder; without it, it asks the user first. onActivityResult calls it again for
     * OPEN_CALENDAR. nowScheduleRemindBean must already be set.
     */
    fun checkCalendarPermissions() {
        if (XXPermissions.isGranted(this, DeviceUseRemindUtil.calendarPermiss)) {
            synPlanRemind(nowScheduleRemindBean!!.planRemindVOList)
            synDeviceUseRemind()
        } else {
            showDeviceUseRemindPermisDialog()
        }
    }

    /**
     * A tip dialog that cannot be cancelled. Its cancel callback does nothing. OK requests
     * calendar permission through DeviceUseRemindUtil, whose callback runs the same sync as
     * checkCalendarPermissions.
     */
    private fun showDeviceUseRemindPermisDialog() {
        DialogUtils.showDialogOrderlyTip(this,
            getString(R.string.d_remind_26),
            isCancelable = false,
            cancelListener = object : DefaultDialogTipViewHoder.IDialogClickListener {
                override fun onClick(
                    content: String,
                    dialog: IDialog
                ) {
                }
            },
            okText = ResourceUtils.getString(R.string.d_remind_27),
            okListener = object : DefaultDialogTipViewHoder.IDialogClickListener {
                override fun onClick(
                    content: String,
                    dialog: IDialog
                ) {
                    DeviceUseRemindUtil.setPermissions(this@MainProgramActivity, true) {
                        synPlanRemind(nowScheduleRemindBean!!.planRemindVOList)
                        synDeviceUseRemind()
                    }

                }
            })
    }

    /**
     * Matches the locally stored device-use reminder against the server's reminder. It branches on
     * whether each is empty, whether the two are equal, and whether isEventAlreadyExist returns a
     * positive value for the stored event id. The branches are tried in order and at most one
     * runs. If both are empty, or they are equal and the event check is positive, nothing changes.
     */
    private fun synDeviceUseRemind() {
        // Nothing stored and the server has a reminder: create a calendar event and save it
        // locally with the new system event id. An id of 0 or less stores nothing.
        if (ObjectUtils.isEmpty(oldRemindEvent) && ObjectUtils.isNotEmpty(mRemindEvent)) {
            val systemEventId = DeviceUseRemindUtil.addSchedule(
                if (ObjectUtils.isNotEmpty(oldRemindEvent)) oldRemindEvent!!.localEventId else "",
                mRemindEvent!!.remindTime, mRemindEvent!!.content,
                mRemindEvent!!.frequency
            )
            if (systemEventId > 0) {
                val remindBean = LocalDeviceUseRemindBean(
                    systemEventId.toString(),
                    mRemindEvent!!.eventId,
                    mRemindEvent!!.content,
                    mRemindEvent!!.frequency,
                    mRemindEvent!!.frequencyName,
                    mRemindEvent!!.remindTime
                )
                DeviceUseRemindUtil.setLocalDeviceUsrRemind(GsonUtils.toJson(remindBean))
            }
        } else if (ObjectUtils.isNotEmpty(oldRemindEvent) && ObjectUtils.isEmpty(mRemindEvent) && CalendarReminderUtils.get().isEventAlreadyExist(
                oldRemindEvent!!.localEventId.toLong()
            ) <= 0
        ) {
            // Stored reminder present, none from the server, and the event check not positive:
            // call closeDeviceUseRemind with the cloud id, delete the schedule and clear local
            // storage.
            mDeviceUseRemindViewModel.closeDeviceUseRemind(oldRemindEvent!!.cloudEventId)
            DeviceUseRemindUtil.deleteSchedule(oldRemindEvent!!.localEventId)
            DeviceUseRemindUtil.setLocalDeviceUsrRemind("")
        } else if (ObjectUtils.isNotEmpty(oldRemindEvent) && ObjectUtils.isNotEmpty(mRemindEvent) && !DeviceUseRemindUtil.checkDeviceUsrRemindEquals(
                oldRemindEvent!!, mRemindEvent!!
            ) && CalendarReminderUtils.get().isEventAlreadyExist(oldRemindEvent!!.localEventId.toLong()) <= 0
        ) {
            // The same cleanup runs when the server's reminder differs from the stored one and the
            // event check is not positive; this branch creates no new event.
            mDeviceUseRemindViewModel.closeDeviceUseRemind(oldRemindEvent!!.cloudEventId)
            DeviceUseRemindUtil.deleteSchedule(oldRemindEvent!!.localEventId)
            DeviceUseRemindUtil.setLocalDeviceUsrRemind("")
        } else if (ObjectUtils.isNotEmpty(oldRemindEvent) && ObjectUtils.isNotEmpty(mRemindEvent) && DeviceUseRemindUtil.checkDeviceUsrRemindEquals(
                oldRemindEvent!!, mRemindEvent!!
            ) && CalendarReminderUtils.get().isEventAlreadyExist(oldRemindEvent!!.localEventId.toLong()) <= 0
        ) {
            // The same cleanup runs again when both reminders are equal and the event check is not
            // positive, so closeDeviceUseRemind is called even though the server data is
            // unchanged.
            mDeviceUseRemindViewModel.closeDeviceUseRemind(oldRemindEvent!!.cloudEventId)
            DeviceUseRemindUtil.deleteSchedule(oldRemindEvent!!.localEventId)
            DeviceUseRemindUtil.setLocalDeviceUsrRemind("")
        } else if (ObjectUtils.isNotEmpty(oldRemindEvent) && ObjectUtils.isEmpty(mRemindEvent) && CalendarReminderUtils.get().isEventAlreadyExist(
                oldRemindEvent!!.localEventId.toLong()
            ) > 0
        ) {
            // No reminder from the server and a positive event check: the schedule and storage are
            // cleared without calling closeDeviceUseRemind.
            DeviceUseRemindUtil.deleteSchedule(oldRemindEvent!!.localEventId)
            DeviceUseRemindUtil.setLocalDeviceUsrRemind("")
        } else if (ObjectUtils.isNotEmpty(oldRemindEvent) && ObjectUtils.isNotEmpty(mRemindEvent) && !DeviceUseRemindUtil.checkDeviceUsrRemindEquals(
                oldRemindEvent!!, mRemindEvent!!
            ) && CalendarReminderUtils.get().isEventAlreadyExist(oldRemindEvent!!.localEventId.toLong()) > 0
        ) {
            // The reminders differ and the event check is positive: addSchedule receives the
            // stored local event id, and a positive result replaces the stored JSON.
            val systemEventId = DeviceUseRemindUtil.addSchedule(
                if (ObjectUtils.isNotEmpty(oldRemindEvent)) oldRemindEvent!!.localEventId else "",
                mRemindEvent!!.remindTime,
                mRemindEvent!!.content,
                mRemindEvent!!.frequency
            )
            if (systemEventId > 0) {
                val remindBean = LocalDeviceUseRemindBean(
                    systemEventId.toString(),
                    mRemindEvent!!.eventId,
                    mRemindEvent!!.content,
                    mRemindEvent!!.frequency,
                    mRemindEvent!!.frequencyName,
                    mRemindEvent!!.remindTime
                )
                DeviceUseRemindUtil.setLocalDeviceUsrRemind(GsonUtils.toJson(remindBean))
            }
        }
    }


    /**
     * Writes each plan's reminder times into the calendar schedule. A null or empty list clears
     * all plan schedules instead.
     */
    private fun synPlanRemind(planRemindVOList: List<AllHealthPlanRemindTimeBean>?) {
        if (CollectionUtils.isNotEmpty(planRemindVOList)) {
            for (item in planRemindVOList!!) {

                val remindDateList: ArrayList<Long> = ArrayList()
                if (item.remindDateList != null) {
                    for (dateString in item.remindDateList!!) {
                        // Keeps only the yyyy-MM-dd part of each remind date and appends the
                        // plan's remindTime plus ":00". For example, remindTime 08:30 gives
                        // 08:30:00 on that day, parsed to milliseconds. remindTime therefore has
                        // to be in HH:mm form to fit the pattern.
                        remindDateList.add(
                            DateUtils.parseLong(
                                DateUtils.parseToString(
                                    dateString,
                                    "yyyy-MM-dd HH:mm:ss",
                                    "yyyy-MM-dd"
                                ) + " " + item.remindTime + ":" + "00",
                                "yyyy-MM-dd HH:mm:ss"
                            )
                        )
                    }
                }
                // A null remindDateList gives an empty time list, but the bean is still built and
                // passed to the existence check.
                val taskRemindBean = HealthPlanRemindTimeBean(
                    type = HealthPlanRemindTimeType.TYPE_SAVE.key,
                    planRemindType = item.remindType,
                    planId = item.id,
                    remindTimeList = remindDateList,
                    frequency = HealthPlanRemindType.getValue(item.remindType),
                    remindTime = item.remindTime,
                )
                // Plans for which HealthPlanRemindUtil.isExist returns true are skipped.
                if (!HealthPlanRemindUtil.isExist(taskRemindBean)) {
                    HealthPlanRemindUtil.updateSchedule(taskRemindBean)
                }
            }
        } else {
            HealthPlanRemindUtil.clearSchedule()
        }
    }

    /**
     * On success, serialises the bean to JSON and sends it as a CELEBRITY message, so
     * showCelebrityDialog runs from mKtxHandler; errors are ignored. It is a property so that
     * onDestroy can remove this same instance.
     */
    val dialogObserver =
        Observer<ResultState<DialogReminderBean>> { resultState ->
            parseState(
                resultState,
                { reminderBean: DialogReminderBean? ->
                    mKtxHandler.sendMessage(
                        mKtxHandler.createMessage(
                            Constants.ActivityExtra.InformTypeEnum.CELEBRITY.type,
                            GsonUtils.toJson(reminderBean)
                        )
                    )
                },
                {
                },
            )
        }


    /**
     * 初始化点击事件
     */
    override fun initListener() {
        // Tags Bugly crash reports with the value from getPhonenNmber.
        CrashReport.setUserId(UserInfoUtils.get().getPhonenNmber());
        // The share listener is static on BaseActivity, so myOnDestroy clears it. The upload
        // request is always made on the UI thread, whatever thread calls onShare.
        BaseActivity.setShareListener(object : BaseActivity.ShareListener {
            override fun onShare(source: String, msg: String?) {
                runOnUiThread(Runnable {
                    mViewModel.uploadCompleteShareTask(source = source, sourceId = msg)
                })
            }
        })
        // One click handler covers the three floating controls and dispatches by view id.
        setOnclickNoRepeat(
            tvRecord, tvFeedback, rlCustomerService
        ) {
            when (it.id) {
                R.id.tvRecord -> {
                    // Record opens the quick operation dialog with the latest task title.
                    showQuickOperationDialog(currentTaskTitle)
                }

                R.id.tvFeedback -> {
                    DataAcquisitionUtil.instance
                        .clickDeviceReminderFeedback("悬浮按钮点击意见反馈")
                    RouteUtil.toUserFeedbackPage()
                }

                R.id.rlCustomerService -> {
                    // Sets SdkSwitch.tag before opening the service page with the user's avatar
                    // URL, or an empty string if there is none.
                    SdkSwitch.tag = "悬浮按钮点击进入"
                    FunctionJumpUtil.startQiYuServiceDefaultActivity(
                        this,
                        UserInfoUtils.get().userInfo.avatarUrl.orEmpty()
                    )
                }
            }
        }
        mVolumeChangeObserver?.setOnVolumeChangeListener(object :
            VolumeChangeObserver.VolumeChangeListener {
            override fun onVolumeChanged(volume: Int) { /** 当前音量回调 根据当前音量大小进行相应的操作 */
                S7WatchDeviceUtil.setNotificationByChangeVolume(volume)
            }
        })
    }

    /**
     * 显示快捷操作 dialog
     */
    private fun showQuickOperationDialog(title: String) {
        // Shows the quick menu built from mQuickStartOutBean and handles items by bean.type 1 to
        // 7; other types do nothing. Most types dismiss the dialog before navigating. Type 4
        // leaves it open and shows the pain score dialog, and unselected type 1 leaves it open
        // while signing in.
        if (AntiShakeUtils.isFastClick()) {
            CustomDialogUtils.showQuickOperationDialogView(
                this,
                mQuickStartOutBean,
                object :
                    QuickOperationViewHolder.IDialogClickListener {
                    override fun onItemClick(
                        dialog: IDialog,
                        position: Int,
                        bean: QuickMenuBean
                    ) {
                        if (AntiShakeUtils.isFastClick()) {
                            when (bean.type) {
                                1 -> {
                                    // A selected coin item opens its URL; otherwise a sign-in
                                    // request is sent.
                                    if (bean.selected) {
                                        dialog.dismiss()
                                        RouteUtil.toHealthGoldCoin(bean.url.orEmpty())
                                    } else {
                                        mViewModel.goHealthCoinSignIn()
                                    }
                                }

                                2 -> {
                                    dialog.dismiss()
                                    gotoExercise(bean, title)
                                }

                                3 -> {
                                    dialog.dismiss()
                                    enterDeviceControlPage()
                                }

                                4 -> {
                                    showPainScoreDialog()
                                }

                                5 -> {
                                    dialog.dismiss()
                                    RouteUtil.toRecordBloodSugarPage()
                                }

                                6 -> {
                                    dialog.dismiss()
                                    RouteUtil.toRecordBloodPressurePage()
                                }

                                7 -> {
                                    // Checks the cached friends read with false first, then reads
                                    // them again with the default argument. A size of 0 on the
                                    // second read shows r_qyjk_11, while an empty first read shows
                                    // r_qyjk_9.
                                    if (CacheUtils.getMyFriends(false).isNotEmpty()) {
                                        val myFriends = CacheUtils.getMyFriends()
                                        when (myFriends.size) {
                                            0 -> {
                                                showToast(getString(R.string.r_qyjk_11))
                                            }

                                            1 -> { //跳转到该家人页
                                                dialog.dismiss()
                                                // With one friend whose nickname is empty, the
                                                // dialog closes but no page opens.
                                                if (StringUtils.isNotEmpty(myFriends[0].nickName)) {
                                                    RouteUtil.toLoveFriendPage(
                                                        "" + myFriends[0].rfUserId,
                                                        myFriends[0].nickName!!
                                                    )
                                                }
                                            }

                                            else -> { //弹出家人列表弹框
                                                showMultiplyLoveFriendsDialog()
                                            }
                                        }
                                    } else {
                                        showToast(getString(R.string.r_qyjk_9))
                                    }
                                }
                            }
                        }
                    }
                },
                object : Function1<QuickOperationViewHolder, Unit> {
                    // Keeps the holder the dialog creates, so it can be reached later through
                    // mQuickOperationViewHolder.
                    override fun invoke(holder: QuickOperationViewHolder) {
                        mQuickOperationViewHolder = holder
                    }
                })
        }
    }

    /**
     * 打开家人列表弹框
     */
    private fun showMultiplyLoveFriendsDialog() {
        // Picking a friend closes the list and opens that friend's page, with the id as a string
        // and a null nickname as an empty string.
        val myFriends = CacheUtils.getMyFriends()
        BaseCustomDialogUtils.get().showMultiplyLoveFriendsDialog(
            this, myFriends,
            true, object : BaseCustomDialogUtils.ItemClickListener {
                override fun onClick(bean: MyFriends?, dialog: IDialog) {
                    dialog.dismiss()
                    RouteUtil.toLoveFriendPage(
                        bean!!.rfUserId.toString() + "",
                        bean.nickName ?: ""
                    )
                }
            })
    }

    /**
     * 显示疼痛评分弹框
     */
    private fun showPainScoreDialog() {
        // The chosen score is sent by submitPainScore, and its result goes to
        // PainScoreHomeRefresher.
        if (AntiShakeUtils.isFastClick()) {
            BusinessCustomDialogUtils.showPainScoreDialogView(
                this,
                object : PainScoreViewHolder.IDialogClickListener {
                    override fun onSaveClick(score: Int) {
                        mViewModel.submitPainScore(score)
                    }
                })
        }

    }

    /**
     * 显示健康日历弹框
     */
    fun showHealthCalendarDialog(bean: HealthCoinSignInBean) {
        // A click opens the bean's taskUrl in WebActivity through the h5Url extra.
        CustomDialogUtils.showHealthCalendarDialogView(
            this,
            bean,
            object : HealthCalendarViewHolder.IDialogClickListener {
                override fun onClick(bean: HealthCoinSignInBean) {
                    startActivity(
                        Intent(this@MainProgramActivity, WebActivity::class.java)
                            .putExtras("h5Url" to bean.taskUrl)
                    )
                }
            })
    }

    /**
     * 进入设备控制页
     */
    private fun enterDeviceControlPage() {
        // The checks run in this order: with no known device, the search page opens (position
        // extra 1, result requested); a fake device shows a toast; otherwise the controller opens
        // by MAC. The tracking event fires in all three cases.
        DataAcquisitionUtil.instance
            .clickAddDeviceEvent(ProductAddType.PRODUCT_ADD_TYPE_GO_RELAX)
        if (mUserDeviceBean == null) {
            val intent = Intent(this, DeviceSearchPlusActivity::class.java)
            intent.putExtra("position", 1)
            startActivityForResult(intent, ActivityRequestCode.OPEN_DEVICE_SEARCH_REQUEST_CODE.code)
            return
        }
        if (mUserDeviceBean!!.isFake) {
            showToast(getString(R.string.d_anti_fake_3))
            return
        }
        skipControllerActivity(mUserDeviceBean!!.deviceMac)
    }

    /**
     * 进入今日任务
     *
     * @param bean
     * @param title
     */
    private fun gotoExercise(bean: QuickMenuBean, title: String) {
        // Records the today-task tracking event, then opens the today-task page with the dialog
        // title.
        DataAcquisitionUtil.instance.clickAddDeviceEvent(
            ProductAddType.PRODUCT_ADD_TYPE_TODAY_TASK
        )
        RouteUtil.toHealthTodayTask(title)
    }

    /**
     * 新功能引导未展示过则进入引导页，否则弹出公告等
     */
    private fun showNewFunctionGuide() {
        // The guide flag decides between the guide page and needBulletBox; after the guide, the
        // HealthyUseGuideCompletion observer reaches needBulletBox.
        if (!CacheUtil.isNewFunctionUseGuide) {
            RouteUtil.toNewFunctionGuidePage()
        } else {
            needBulletBox()
        }
    }

    private fun needBulletBox() {
        // Announcement results arrive in handleOPSAnnouncement; remind events are fetched only
        // when sync is allowed.
        mViewModel.getOPSAnnouncement()
        if (DeviceUseRemindUtil.isDeviceUseRemindAllowSync) {
            mDeviceUseRemindViewModel.getAllRemindEvent()
        }
    }

    /**
     * Releases what initView and initListener set up. It runs from onDestroy and also just before
     * the double-back exit, so these release steps can run twice.
     */
    private fun myOnDestroy() {
        AudioPlayerManager.destroy()
        //取消监听音量键
        mVolumeChangeObserver?.unregisterVolumeReceiver();
        //取消监听蓝牙连接
        BlueToothListenerReceiver.unregisterBleReceiver(this, mBlueToothListenerReceiver)
        if (deviceTypeMap.size > 0) {
            deviceTypeMap.clear()
        }
        BaseActivity.setShareListener(null)
        PhoneStateUtils.clearAll()
        player.release()
    }

    /**
     * myOnDestroy runs after super.onDestroy, then the forever observer is detached so the
     * LiveData stops referring to it.
     */
    override fun onDestroy() {
        super.onDestroy()
        myOnDestroy()
        mViewModel.dialogReminderBeanResult.removeObserver(dialogObserver)
    }

    /**
     * OPEN_CALENDAR retries the calendar sync, and the camera request resets the launch gate. For
     * request code 102, XXPermissions.startPermissionActivity is called if location permissions
     * are still missing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == DeviceUseRemindUtil.OPEN_CALENDAR) {
            checkCalendarPermissions()
        } else if (requestCode == ActivityRequestCode.OPEN_IMAGE_CAMERA_REQUEST_CODE.code) {
            cameraIndex = 1
        } else if (requestCode == 102) {
            if (!XXPermissions.isGranted(this, S7WatchDeviceUtil.locationPermissions)) {
                XXPermissions.startPermissionActivity(this, S7WatchDeviceUtil.locationPermissions)
            }
        }
    }

    /**
     * Restarts the error-log report timer each time connectivity changes.
     */
    override fun onNetworkStateChanged(isConnected: Boolean) {
        super.onNetworkStateChanged(isConnected)
        //启动上报使用错误日志的定时器
        BuriedErrorMsgUtils.startReportUseErrorTask()
    }

    /**
     * 再按一次退出
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back is handled only on the first down event, not on key repeats. Two presses within
        // 1000 ms exit the app. For example, a press at time t shows the toast and sets lastTime
        // to t; a second press at t+800 exits, while a second press at t+1500 shows the toast
        // again.
        if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN && event.repeatCount == 0) {
            if (System.currentTimeMillis() - lastTime > 1000) {
                showToast(getString(R.string.t_main_1))
                lastTime = System.currentTimeMillis()
            } else {
                myOnDestroy()
                ActivityUtils.getInstance().appExit(this, false)
            }
            return true
        } //音乐播放控制
        else if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
            //如果正在播放音频，则暂停。
            val manager = AudioPlayerManager
            // The headset hook toggles the player: STARTED pauses, and any other state resumes; the
            // play key only resumes and the pause key only pauses. The key is always consumed.
            if (manager.currentState.type == CustomMediaPlayer.Status.STARTED.type) {
                if (keyCode != KeyEvent.KEYCODE_MEDIA_PLAY) manager.pause()
            }
            //如果处于暂停状态，则恢复播放。
            else if (keyCode != KeyEvent.KEYCODE_MEDIA_PAUSE) {
                manager.resume()
            }
            return true
        }
        // Other keys keep the default handling.
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Refreshes friends and warning data when the activity restarts; the warning result updates
     * the badge.
     */
    override fun onRestart() {
        super.onRestart()
        mViewModel.getMyFriends()
        mViewModel.getWarningIndexData()
    }

    /**
     * Only on HarmonyOS, NFC foreground dispatch is switched off here to pair with the enable in
     * onResume, as Android requires it to be disabled before the activity leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        if (SystemUtil.isHarmonyOs()) {
            val defaultAdapter = NfcAdapter.getDefaultAdapter(this)
            defaultAdapter?.disableForegroundDispatch(this)
        }
    }

    override fun onResume() {
        super.onResume()
        // Stops a find-phone alert once the app is in the foreground; the flag itself is left set
        // here.
        if (SystemUtil.isAppOnForeground(this) && isStartFindPhone) {
            S7WatchDeviceUtil.stopFindPhone()
        }
        // On HarmonyOS, sends NFC tags to this activity while it is in front. The PendingIntent
        // targets this activity and uses FLAG_MUTABLE so the system can add the tag extras.
        if (SystemUtil.isHarmonyOs()) {
            val defaultAdapter = NfcAdapter.getDefaultAdapter(this)
            val intent = Intent(this, MainProgramActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            val pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_MUTABLE)
            defaultAdapter?.enableForegroundDispatch(this, pendingIntent, null, null)
        }
    }

    /**
     * Handles bus MessageEvents by code. Each branch casts event.data to the type that code
     * carries, so the code and the payload type have to match.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    override fun receiveEvent(event: MessageEvent) {
        val code = event.code
        if (code == MessageEventCode.EVENT_CODE_TELEPHONE_OPERATION_NOTIFICATION.code) {
            val result =
                (event.data as CommonDataEvent<TelephoneOperationNotificationBean>).data!!.data
            val type: Int? = result!!.type
            // Type 1 on a telephone operation ends the current call; other types are ignored.
            if (type == 1) {
                HangUpTelephonyUtil.endCall(this)
            }
        } else if (code == MessageEventCode.EVENT_CODE_DISTRIBUTE_SET_NOTIFICATION_BY_CALL.code) {  //电话提醒
            val event = event.data as CallStateDataEvent
            S7WatchDeviceUtil.setNotificationByCall(this, event.bean)
        } else if (code == MessageEventCode.EVENT_CODE_DISTRIBUTE_SET_NOTIFICATION_BY_MESSAGE.code) {  //短信提醒
            val event = event.data as MessageNotificationDataEvent
            CommonLogUtil.d("收到 消息通知 event ：${event.bean}")
            // Message notifications of type 0 are not forwarded.
            if (event.bean.type != 0) {
                S7WatchDeviceUtil.setNotificationByMessage(this, event.bean)
            }
        } else if (code == MessageEventCode.EVENT_CODE_OTHER_OPERATION_NOTIFICATION.code) {
            val dataEvent = event.data as CommonDataEvent<OtherOperationNotificationBean>
            val result = dataEvent.data
            val type = result!!.data.type
            when (type) {
                // In the background the alert starts here and isStartFindPhone is set; in the
                // foreground the find-phone page opens instead.
                OtherOperationType.START_FIND_PHONE -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        if (!SystemUtil.isAppOnForeground(this)) {
                            isStartFindPhone = true
                            S7WatchDeviceUtil.startFindPhone()
                        } else {
                            RouteUtil.toWatchFindPhone(SystemUtil.isAppOnForeground(this))
                        }
                    } else {
                        // Below Lollipop it calls isRunningForegroundToApp first and then always
                        // opens the page.
                        SystemUtil.isRunningForegroundToApp(this)
                        RouteUtil.toWatchFindPhone(SystemUtil.isAppOnForeground(this))
                    }
                }

                OtherOperationType.STOP_FIND_PHONE -> { //停止寻找手机
                    // A stop request only acts while the app is in the background; in the
                    // foreground it does nothing here.
                    if (!SystemUtil.isAppOnForeground(this)) {
                        isStartFindPhone = false
                        S7WatchDeviceUtil.stopFindPhone(false)
                    }
                }

                OtherOperationType.CHANGE_CHARGING_STATE -> {
                    println("jdoe===>充电")
                }

                OtherOperationType.SHUT_DOWN -> {
                    println("jdoe===>手表")
                }

                OtherOperationType.REQUEST_WEATHER -> {
                    // Weather requests pass the event's deviceId, together with the value from
                    // updataWatchWeather's callback, to getNetWeather.
                    S7WatchDeviceUtil.updataWatchWeather(this) {
                        mWeatherViewModel.getNetWeather(dataEvent.deviceId, it)
                    }
                }

                else -> {
                }
            }
        } else if (code == MessageEventCode.EVENT_CODE_MUSIC_CONTROL_NOTIFICATION.code) {
            val event = event.data as MusicControlNotificationDataEvent
            S7WatchDeviceUtil.setNotificationByMusic(event.bean)
        } else if (code == MessageEventCode.EVENT_CODE_MUSIC_OPERATION_NOTIFICATION.code) {
            val result =
                (event.data as CommonDataEvent<MusicOperationNotificationBean>).data!!.data
            val type = result.type
            when (type) {
                MusicOperationType.DECREASE_VOLUME -> {
                    val currentVolume: Int = VolumeUtils.getCurrentVolume(this)
                    // Volume changes by one step, and a decrease is skipped at 0.
                    if (currentVolume > 0) { //减小音量
                        VolumeUtils.subVoiceSystem(this, 1)
                    }
                }

                MusicOperationType.INCREASE_VOLUME -> {
                    val maxVolume = VolumeUtils.getMaxVolume(this)
                    val currentVolume: Int = VolumeUtils.getCurrentVolume(this)
                    // An increase is sent whenever the current volume is not above the maximum.
                    if (currentVolume <= maxVolume) {     //增加音量
                        VolumeUtils.addVoiceSystem(this, 1)
                    }
                }

                MusicOperationType.PLAY -> {
                    SystemUtil.playMusicLocal(this)
                }

                MusicOperationType.PAUSE -> {
                    SystemUtil.pauseMusicLocal(this)
                }

                MusicOperationType.LAST -> {
                    SystemUtil.lastMusic(this)
                }

                MusicOperationType.NEXT -> {
                    SystemUtil.nextMusicLocal(this)
                }

                else -> {
                }
            }
        } else if (code == MessageEventCode.EVENT_CODE_CAMERA_OPERATION.code) {
            val result =
                (event.data as CommonDataEvent<CameraOperationNotificationBean>).data!!.data

            when (result.type) {
                // Only START_CAMERA is handled, and it goes through the isFastClick check and the
                // cameraIndex gate in dispatchTakePictureIntent.
                CameraOperationType.START_CAMERA -> {
                    dispatchTakePictureIntent()
                }

                else -> {
                }
            }
        } else if (code == MessageEventCode.EVENT_CODE_WARNING_INDEX_DATA.code) {
            // Same handling as the warning index observer, but fed from the bus instead of the
            // ViewModel; here too a null notice list leaves the badge as it is.
            if (event.data is WarningIndexData) {
                val warningIndexData = event.data as WarningIndexData

                warningIndexData.watchInfoVo?.let {
                    isOpenTrendWaring = it.openTrendWaring
                    isBindWatch = it.bind
                }
                warningIndexData.noticeInfoVo?.let {
                    var messageCount = 0
                    it.forEach { noticeInfo: WarningIndexData.NoticeInfo ->
                        messageCount += noticeInfo.unreadCount
                    }
                    if (messageCount > 0) {
                        showWarningNoticeUnRead(true)
                    } else {
                        showWarningNoticeUnRead(false)
                    }
                }
            }
        } else if (code == MessageEventCode.EVENT_CODE_PUSH_MESSAGE_ARRIVED.code) {
            CommonLogUtil.d("event.data:${event.data}")
            // The payload's string form is parsed as JSON; only the celebrity inform type triggers
            // a fresh getCelebrityDialogShow request.
            val dialogReminderBean = GsonUtils.fromJson(event.data.toString(), DialogReminderBean::class.java)
            dialogReminderBean?.let {
                if (it.informType != null && it.informType == Constants.ActivityExtra.InformTypeEnum.CELEBRITY.type) {
                    mViewModel.getCelebrityDialogShow()
                }
            }
        } else if (code == MessageEventCode.EVENT_CODE_PUSH_MESSAGE_SHOW_INFO.code) {
            // Logged in: switch to the warning tab at once, then hand over with a 1000 ms delay.
            // Logged out: open the login page for the channel.
            if (UserInfoUtils.get().isLogin) { //登录的状态才能跳转到预警
                navigationBar.selectTab(
                    TabMenuType.getPosition(
                        TabMenuType.TAB_MENU_TYPE_WARNING.key
                    )
                )

                handlePushMessageFromNotification(
                    TabMenuType.TAB_MENU_TYPE_WARNING.key,
                    1000
                )
            } else {
                if (ChannelUtil.getChannelIntNum(this) == ChannelType.OVERSEAS.key) {
                    RouteUtil.toLoginSplash()
                } else {
                    RouteUtil.toOneKeyLoginSplash()
                }
            }
        }
    }

    /**
     * Passes the current tab index and two callbacks to the ViewModel: one selects a tab position,
     * the other asks the warning provider to show the detail with the same delay. The provider
     * call is skipped while the provider is null.
     */
    private fun handlePushMessageFromNotification(tabKey: String, delay: Long) {
        mViewModel.handlePushMessageFromNotification(tabKey, delay, navigationBar.getItemCurrentIndex(), {
            navigationBar.selectTab(position = it)
        }, { warningType, warningH5Url, domain ->
            mWarningProvider?.showDetailFromPushMessage(warningType, warningH5Url, domain, delay)
        })
    }


    /**
     * These accessors let code that holds this activity read or replace the device type map and
     * the current device.
     */
    fun getDeviceTypeMap(): HashMap<String, List<String>> {
        return deviceTypeMap
    }

    fun setDeviceTypeMap(deviceTypeMap: HashMap<String, List<String>>) {
        this.deviceTypeMap = deviceTypeMap
    }

    fun getMUserDeviceBean(): UserDeviceBean? {
        return mUserDeviceBean
    }

    fun setMUserDeviceBean(mUserDeviceBean: UserDeviceBean?) {
        this.mUserDeviceBean = mUserDeviceBean
    }

    //处理意图
    override fun initIntentData() {
        // Runs handleIntent on the launching intent. Any change it makes to tabPressStr matters
        // only if the tab bar has not finished loading.
        CommonLogUtil.d(TAG,"initIntentData")
        handleIntent(intent);
    }
    /**
     * Handles an intent delivered to the running activity: NFC through handleIntent, then an
     * optional scheme bean, a tab switch or browser launch, and finally the messageId extra.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            CommonLogUtil.d(TAG,"onNewIntent")
            handleIntent(intent)
            // This local shadows the field, so the tab switch below does not change the field that
            // onTabLoadCompleteEvent reads.
            val tabPressStr: String? = intent.getStringExtra("tabPressStr")
            var fromTag : String = ""
            // fromTag is only logged; reading it is guarded, so a bad extra leaves it empty.
            try {
                if(intent.hasExtra("fromTag")){
                    fromTag = intent.getStringExtra("fromTag").orEmpty()
                }
            }catch (error : Throwable){
            }
            // Each new intent replaces the scheme bean, with null when the extra is absent.
            comSchemeBean = intent.getParcelableExtra<ComSchemeBean>("entity")
            if(comSchemeBean!=null){
                gotoComSchemePage(comSchemeBean!!)
            }
            if (StringUtils.isNotEmpty(tabPressStr)) {
                DataAcquisitionUtil.instance.setLaunchOptions(
                    LaunchSourceType.LAUNCH_SOURCE_TYPE_1.type
                )
                val h5Url = intent.getStringExtra("h5Url")
                // The when compares the system browser key with the extra. That key opens h5Url in
                // a browser chooser if h5Url is non-empty; any other key selects its tab.
                when (TabMenuType.TAB_MENU_TYPE_SYSTEM_BROWSER.key) {
                    tabPressStr -> {
                        if (StringUtils.isNotEmpty(h5Url)) {
                            gotoSystemBrowser(h5Url!!)
                        }
                    }

                    else -> {
                        CommonLogUtil.d("切换Tab--onNewIntent--${tabPressStr}--fromTag=$fromTag")
                        navigationBar.selectTab(TabMenuType.getPosition(tabPressStr!!))
                    }
                }
            }

            // Stored on every new intent, so an intent without messageId clears the previous
            // value.
            BusinessConstants.bosomMessageId = (intent.getStringExtra("messageId"))
        }
    }

    /**
     * Uses a chooser so the user picks the browser each time.
     */
    private fun gotoSystemBrowser(url: String) {
        val intent = Intent()
        intent.action = "android.intent.action.VIEW"
        val contentUrl = Uri.parse(url)
        intent.data = contentUrl
        startActivity(Intent.createChooser(intent, "请选择一款浏览器"))
    }


    /**
     * 跳转设备详情控制页
     *
     * @param stateTask 日志说明
     * @param userDeviceBean 设备
     */
    private fun gotoWearControllerPage(stateTask: String, userDeviceBean: UserDeviceBean) {
        // stateTask is only logged. The guard pairs the neck page with jump page 58, the Q7One
        // waist page with 59 and the G7TWO waist page with 49. After navigating, every connected
        // device is logged.
        val currentActivity = ActivityUtils.getInstance().currentActivity()
        //当前已在气阻仪(59)、分体式丰摩静(49)、F1罗马枕(58)对应的设备控制页时不重复跳转
        if ((currentActivity is G7TwoGeneraNeckPainDeviceControlWebActivity && userDeviceBean.jumpPage == DeviceJumpPageType.JUMP_PAGE_TYPE_58.key)
            || (currentActivity is Q7OneGeneraWaistPainDeviceControlWebActivity && userDeviceBean.jumpPage == DeviceJumpPageType.JUMP_PAGE_TYPE_59.key)
            || (currentActivity is G7TWOGeneraWaistPainDeviceControlWebActivity && userDeviceBean.jumpPage == DeviceJumpPageType.JUMP_PAGE_TYPE_49.key)
        ) {
            return
        }
        CommonLogUtil.d("跳转操作页-设备页-进入详情：$stateTask")
        DeviceUtils.gotoWearControllerPage(
            this,
            userDeviceBean
        )
        val connectDevices = DeviceHelper.getConnectDevices().filterValues {
            it.connectState ==
                    WearConstants.ConnectState.CONNECTED
        }
        connectDevices.forEach {
            val value = it.value
            CommonLogUtil.d("跳转操作页-设备连接列表：bluetoothName=${value.bluetoothName} , productGeneraVersionName=${value.productGeneraVersionName} , deviceMac=${value.deviceMac} , deviceType=${value.deviceType} , deviceClass=${value.deviceClass}")
        }
    }

    /**
     * Exposes the last page index from onPageSelected; setSelectPosition overwrites it without
     * switching tabs.
     */
    fun getSelectPosition(): Int {
        return selectPosition
    }

    fun setSelectPosition(selectPosition: Int) {
        this.selectPosition = selectPosition
    }


    /**
     * 处理运营公告
     *
     * @param opsAnnouncementBeanList 列表
     */
    fun handleOPSAnnouncement(opsAnnouncementBeanList: List<OPSAnnouncementBean>?) {
        // A null or empty list shows nothing.
        if (CollectionUtils.isNotEmpty(opsAnnouncementBeanList)) {
            CustomDialogUtils.showAnnouncementDialogView(this, opsAnnouncementBeanList!!)
        }
    }

    /**
     * 显示/隐藏预警未读
     *
     * @param isShow
     */
    fun showWarningNoticeUnRead(isShow: Boolean) {
        // The badge sits on tab index 2; while navigationBar is null, nothing happens.
        if (isShow) {
            navigationBar?.showMsg(2)
        } else {
            navigationBar?.hideMsg(2)
        }
    }

    /**
     * 通过跳转页方式的相关事宜
     *
     * @param comSchemeBean
     */
    private fun gotoComSchemePage(comSchemeBean: ComSchemeBean) {

        // Music details open a web page built from baseUrl, "#" and detailUrl, converted by
        // H5TransformUtil. Health warning needs a login. Other types are ignored.
        when (comSchemeBean.type) {
            GoToWebViewType.MUSIC_DETAILS_TYPE.key -> { //音乐详情页
                val h5Url = comSchemeBean.baseUrl + "#" + comSchemeBean.detailUrl
                RouteUtil.toMusicPlayWebPage(
                    H5TransformUtil.getConvertNewUrl( h5Url)
                );

            }
            GoToWebViewType.HEALTH_WARNING_TYPE.key -> { //健康预警,跳转到健康预警tab
                if (UserInfoUtils.get().isLogin) {
                    //健康预警
                    BusinessConstants.comSchemeBean = comSchemeBean
                    // The bean is kept in BusinessConstants for the warning flow and the push
                    // handler gets 5000 ms. After 500 ms in mViewModel's launch, part of the index
                    // 2 styling from onPageSelected is applied by hand: red centre text, hidden
                    // floating card and a transparent bar.
                    handlePushMessageFromNotification(TabMenuType.TAB_MENU_TYPE_WARNING.key, 5000)
                    mViewModel.launch {
                        delay(500);
                        setTabCenterRedColor();
                        val cvSuspendBtn = findViewById<CardView>(R.id.cvSuspendBtn)
                        cvSuspendBtn.visibility = View.GONE
                        ImmersionBar.with(this@MainProgramActivity)
                            .transparentStatusBar()
                            .fitsSystemWindows(false)
                            .init()
                    }
                } else {
                    // Logged out: the stored bean is cleared before routing to the login page for
                    // the channel.
                    BusinessConstants.comSchemeBean = null;
                    //调登入页
                    if (ChannelUtil.getChannelIntNum(this) == ChannelType.OVERSEAS.key) {
                        RouteUtil.toLoginSplash()
                    } else {
                        RouteUtil.toOneKeyLoginSplash()
                    }
                }
            }
            else -> {
            }
        }

    }
}
