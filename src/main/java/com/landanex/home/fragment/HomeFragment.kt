/*
 * Builds the home screen: a user header, the health-record grid, friends' health, daily
 * activities, a health-plan calendar with its plan list, an ad banner and popup, and message-box
 * badges. requestData and loadData fire HomeViewModel requests, and the observers in
 * createObserver send each result to a setter that fills an adapter or view. Only the
 * health-record and friends'-health observers count results through loadCompleteCount and
 * errorCount, which checkHealthDataStatus uses to end the pull-to-refresh. The calendar state in
 * nowDate, todayPosition, isSwitchDate and isClickCalendar is shared by the month arrows, item
 * taps, the "today" button and searchCalendarView. initPlanCalendarData rebuilds the calendar list
 * before it requests the marks that setCalendarMark writes into that list.
 */
package com.landanex.home.fragment

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.BarUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.king.bluetooth.r6.event.HealthyRecordUploadMsgEvent
import com.landanex.business.adapter.AdBannerAdapter
import com.landanex.business.bean.AdInfo
import com.landanex.business.bean.AdInfoBean
import com.landanex.business.bean.AdPageType
import com.landanex.business.bean.FriendCareMessage
import com.landanex.business.enums.HealthManagerPlanType
import com.landanex.business.utils.BusinessCustomDialogUtils
import com.landanex.business.utils.DataAcquisitionUtil
import com.landanex.business.utils.H5TransformUtil
import com.landanex.business.utils.NotificationUtils
import com.landanex.business.utils.ad.AdHandleUtil
import com.landanex.business.view.decoration.PaddingItemDecoration
import com.landanex.business.viewHolder.AdViewHolder
import com.landanex.common.aroute.RouteUtil
import com.landanex.common.base.getAppContext
import com.landanex.common.base.fragment.BaseRefreshFragment
import com.landanex.common.bean.MessageEvent
import com.landanex.common.enums.MessageEventCode
import com.landanex.common.ext.init
import com.landanex.common.ext.parseState
import com.landanex.common.ext.setOnclick
import com.landanex.common.ext.setOnclickNoRepeat
import com.landanex.common.ext.showError
import com.landanex.common.utils.AntiShakeUtils
import com.landanex.common.utils.BaseCustomDialogUtils
import com.landanex.common.utils.CollectionUtils
import com.landanex.common.utils.CommonLogUtil
import com.landanex.common.utils.DateUtils
import com.landanex.common.utils.DensityUtils
import com.landanex.common.utils.ImageLoadUtils
import com.landanex.common.utils.NewArchitectureUtil
import com.landanex.common.utils.ObjectUtils
import com.landanex.common.utils.StringUtils
import com.landanex.common.utils.UserInfoUtils
import com.landanex.common.utils.activitymessenger.putExtras
import com.landanex.common.widget.dialog.viewhoder.LoveRemindDialogViewHolder
import com.landanex.common.widget.divider.GridItemDecoration
import com.landanex.common.getDp
import com.landanex.device.massager.bean.UserDeviceBean
import com.landanex.device.massager.devices.DeviceHelper
import com.landanex.device.massager.devices.useDuration.ExtendBowHeadChallengeDurationQueue
import com.landanex.device.massager.util.DeviceUtils
import com.landanex.device.module.conversiondata.business.device.business.inter.IBaseWearDeviceControl
import com.landanex.device.module.conversiondata.business.device.business.sleep.blindfold.BaseBlindfoldSleepDeviceControl
import com.landanex.device.module.conversiondata.business.device.business.sleep.pillow.BasePillowSleepDeviceControl
import com.landanex.device.module.conversiondata.business.device.manager.DeviceBusinessManager
import com.landanex.device.module.conversiondata.business.device.manager.SleepProductV2OffLineDataManager
import com.landanex.device.watch.r6.bean.HealthyRecordSynProgressBean
import com.landanex.device.watch.r6.util.HealthySynchronizeUtil
import com.landanex.device.watch.r6.viewmodel.R6ControlViewModel
import com.landanex.home.R
import com.landanex.home.activity.HealthPlanWebInnerActivity
import com.landanex.home.adapter.DailyActiviAdapter
import com.landanex.home.adapter.FriendsHealthAdapter
import com.landanex.home.adapter.HealthManagePlanAdapter
import com.landanex.home.adapter.HealthPlanCalendarAdapter
import com.landanex.home.adapter.HealthRecordsAdapter
import com.landanex.home.bean.FriendsHealthBean
import com.landanex.home.bean.HealthManagerPlanBean
import com.landanex.home.bean.HealthManagerPlanListBean
import com.landanex.home.bean.HealthRecordBean
import com.landanex.home.bean.HealthRecordsPreviewBean
import com.landanex.home.enums.HealthManagePlanState
import com.landanex.home.enums.HealthRecordsType
import com.landanex.home.util.HealthManagePlanUtil
import com.landanex.home.util.HealthyCalendarUtil
import com.landanex.home.viewmodel.HomeViewModel
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator
import com.youth.banner.listener.OnPageChangeListener
import kotlinx.android.synthetic.main.fragment_dervice_health_science.*
import kotlinx.android.synthetic.main.fragment_dervice_health_science.view.*
import java.util.Date

/**
 * 首页
 */
class HomeFragment : BaseRefreshFragment<HomeViewModel>() {
    private var isStartLoadData: Boolean = false//是否开始请求数据，false:未开始，true:开始加载数据
    internal var errorCount: Int = 0//失败请求个数
    internal var loadCompleteCount: Int = 0//成功请求个数
    /**
     * Matches the two observers that change the counters: health records and friends' health.
     * Plan, ad and message-box results never touch the counters, so they cannot hold a load open
     * or end it.
     */
    private val requestMaxNumber: Int = 2//请求最大个数
    /**
     * Runs after every counted result; the load finishes once successes and failures together
     * reach requestMaxNumber, and the error branch wins when all of them failed. Only these two
     * branches clear isStartLoadData, so until one of them fires, loadData ignores every new call.
     */
    internal fun checkHealthDataStatus() {
        if (loadCompleteCount + errorCount >= requestMaxNumber) {
            smartRefreshLayout.finishRefresh()
        }
        // Example: one success and one failure give 1 + 1 = 2, so the refresh stops; errorCount 1
        // is below 2, so the success branch runs. Two failures give errorCount 2, and the error
        // page is shown instead.
        if (errorCount >= requestMaxNumber) {//所有接口都返回error，显示错误
            loadCompleteCount = 0
            isStartLoadData = false
            loadsir?.showError(getString(com.landanex.home.R.string.c_network_6))
        } else if (loadCompleteCount + errorCount >= requestMaxNumber) {
            loadCompleteCount = 0
            isStartLoadData = false
            loadsir?.showSuccess()
        }
    }
    /**
     * Scoped to this fragment by viewModels() and added as a lifecycle observer in initView. It
     * supplies the sync progress that setHealthProgressHint shows and is asked for history support
     * info on first loads.
     */
    private val mR6ControlViewModel: R6ControlViewModel by viewModels()
    /**
     * Set when either notice icon is tapped. onStart reads it once, clears it and refetches the
     * badge count after the user returns.
     */
    private var isBackFromMessageBoxPage = false
    private var isSwitchDate = false//是否是切换日期（跳转日期、当前月份、下一个月份），false:不是，true:是
    /**
     * Moved by the month arrows through getPrevMonthDate with an offset of -1 or 1, and set by
     * calendar taps and the "today" button. clickPlanManage also puts this date into the
     * fatigue-relief details URL.
     */
    private var nowDate: Date = Date()//实际的日期 用于切换当前月份和下一个月份
    /**
     * Stays -1 until initPlanCalendarData stores the curIndex of today's item. The "today" button
     * reads the adapter item at this position.
     */
    private var todayPosition = -1//今天在日历中的位置
    /**
     * While true, searchCalendarView returns before it changes btnToday. A picked day other than
     * today therefore keeps the button visible during later scrolls.
     */
    private var isClickCalendar: Boolean = false//是否点击日历或者切换月份了，false:没有，true:有
    private val mCalendarAdapter: HealthPlanCalendarAdapter by lazy { HealthPlanCalendarAdapter(arrayListOf()) }
    //健康记录适配器
    private val healthRecordAdapter: HealthRecordsAdapter by lazy {
        HealthRecordsAdapter(arrayListOf())
    }
    /**
     * Filled from the daily-activity url in setHealthRecord. While it is empty, a tap on
     * llDailyActivity opens nothing.
     */
    private var jumpUrl = ""
    private val dailyActiviAdapter: DailyActiviAdapter by lazy {
        DailyActiviAdapter()
    }
    private val mHealthManagePlanAdapter: HealthManagePlanAdapter by lazy {
        HealthManagePlanAdapter(arrayListOf())
    }
    // 亲友
    private val friendsHealthAdapter: FriendsHealthAdapter by lazy { FriendsHealthAdapter(arrayListOf()) }
    private var isShowHealthyGrowth = true
    // banner广告
    private var advertisementBanner: Banner<AdInfo, AdBannerAdapter>? = null
    /**
     * Created eagerly so addContent can hand it to the banner; setAdList later replaces its data.
     */
    private var adBannerAdapter: AdBannerAdapter = AdBannerAdapter(mutableListOf())
    private var llAdvertisementBanner: LinearLayout? = null
    /**
     * One value serves three uses: requesting the ad list, picking the banner entry from the
     * result, and the analytics description for banner clicks and impressions.
     */
    private var adPageType: AdPageType = AdPageType.HEALTH_HOME
    /**
     * Mirrored into mViewModel.userDeviceBean on every connect or disconnect event, and read by
     * deviceClick and enterDeviceControlPage.
     */
    private var mUserDeviceBean: UserDeviceBean? = null
    /**
     * Example: if 85dp converts to 255px and the status bar is 72px high, the toolbar fades in
     * over the first 183px of scroll.
     */
    private var toolGradualHeight = -1//悬浮区域渐变高度
    private var mToolbar: Toolbar? = null
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        if (NotificationUtils.isNotificationListenersEnabled(requireContext())) {//检查是否启用了通知监听器
            NotificationUtils.toggleNotificationListenerService(requireContext())//如果启用，则执行重绑操作
        }
        lifecycle.addObserver(mR6ControlViewModel)
        // 顶部渐变区域跟随滑动改变
        toolGradualHeight = DensityUtils.dip2px(context, 85f) - BarUtils.getStatusBarHeight()
        rvDailyActivity.layoutManager = LinearLayoutManager(context)
        rvDailyActivity.adapter = dailyActiviAdapter
        rvDailyActivity.addItemDecoration(PaddingItemDecoration(bottom = getDp(10)))
        // The divider width is converted from 12dp to pixels before the grid is built. The
        // decoration is added before init attaches the two-column GridLayoutManager.
        rvHealthRecord.addItemDecoration(
            GridItemDecoration.Builder(getAppContext(), 1)
                .setDividerWidthPx(DensityUtils.dp2px(context, 12f)).build()
        )
        rvHealthRecord.init(GridLayoutManager(context, 2), healthRecordAdapter)
        rvFriendsHealth.init(LinearLayoutManager(context), friendsHealthAdapter)
        //健康日历
        rvHealthPlanCalendar.init(
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false),
            mCalendarAdapter
        )
        //健康管理计划
        rvHealthManagePlan.init(
            LinearLayoutManager(context),
            mHealthManagePlanAdapter
        )
        // Nested scrolling is turned off on all five lists, so vertical scrolling is left to the
        // outer NestedScrollView that wraps them.
        rvDailyActivity.isNestedScrollingEnabled = false
        rvHealthRecord.isNestedScrollingEnabled = false
        rvFriendsHealth.isNestedScrollingEnabled = false
        rvHealthPlanCalendar.isNestedScrollingEnabled = false
        rvHealthManagePlan.isNestedScrollingEnabled = false
    }

    companion object {
        /**
         * Takes no arguments; the fragment loads everything it needs itself.
         */
        fun getInstance(): HomeFragment {
            return HomeFragment()
        }
    }

    override fun addContent(): View {
        // Inflated without a parent. The toolbar and banner views are taken from this inflated
        // tree because the fragment's own view does not exist yet.
        val content =
            LayoutInflater.from(context).inflate(R.layout.fragment_dervice_health_science, null)
        mToolbar = content.toolbar
        //banner广告
        llAdvertisementBanner = content.llAdvertisementBanner
        // Unchecked cast; the banner's item and adapter types must match AdInfo and
        // AdBannerAdapter used below.
        advertisementBanner = content.advertisementBanner as Banner<AdInfo, AdBannerAdapter>
        advertisementBanner?.addBannerLifecycleObserver(this)
        advertisementBanner?.setIndicator(RectangleIndicator(advertisementBanner?.context))
        advertisementBanner?.setAdapter(adBannerAdapter)
        // Logs the click with "-" in place of a missing position code or ad id. The ad is passed
        // to AdHandleUtil only while the host activity is not finishing.
        advertisementBanner?.setOnBannerListener { data, _ ->
            DataAcquisitionUtil.instance.itemClick(adPageType.desc,
                    data.positionCode ?: "-", data.adInfoId ?: "-", "广告ID")
            requireActivity()?.apply {
                if (!isFinishing) {
                    AdHandleUtil.handleClickAd(data, requireActivity())
                }
            }
        }
        advertisementBanner?.addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrollStateChanged(position: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            /**
             * This method will be invoked when a new page becomes selected. position: index of the
             * selected page
             */
            override fun onPageSelected(position: Int) {
                // onPause clears isVisibleToUser, so page changes while the fragment is paused log
                // no impression. The bounds check skips positions outside the adapter's current
                // item count.
                if (isVisibleToUser){
                    if (adBannerAdapter.itemCount > 0 && position < adBannerAdapter.itemCount) {
                        val mAdInfo = adBannerAdapter.getData(position)
                        DataAcquisitionUtil.instance.adBannerView(adPageType.desc,
                                mAdInfo?.positionCode ?: "-", mAdInfo?.adInfoId ?: "-")
                    }
                }
            }
        })
        return content
    }

    override fun createObserver() {
        mViewModel.getNewestCareMessageResult.observe(this, {
            parseState(it, {
                // A null message shows nothing, and errors are ignored.
                if (it != null) {
                    showLoveRemindDialog(it)
                }
            }, {})
        })
        mViewModel.liveDataBleDisconnectSuccess.observe(this, { //蓝牙设备断开成功
            // Both the local copy and the view model's copy are cleared, so deviceClick falls back
            // to the device search page.
            mUserDeviceBean = null
            mViewModel.userDeviceBean = mUserDeviceBean
        })
        mViewModel.liveDataBleConnectSuccess.observe(this, {
            //蓝牙设备连接成功
            mUserDeviceBean = DeviceHelper.getConnectDevice(it.mac)
            mViewModel.userDeviceBean = mUserDeviceBean
        })
        mViewModel.liveDateMessageBoxHomePageResult.observe(this, {
            //消息盒子的首页
            parseState(it, {
                // The normal header badge and the sticky header badge get the same values. A null
                // result gives 0 unread, which hides the badge, and isShowNum defaults to true.
                setMsgRedDot(requireView().findViewById(R.id.tvNoticeNumber), it?.unreadNum ?: 0, it?.isShowNum ?: true)
                setMsgRedDot(requireView().findViewById(R.id.tvNoticeNumberSticky), it?.unreadNum ?: 0, it?.isShowNum ?: true)
            })
        })
        mViewModel.friendsHealthListResult.observe(this, {
            parseState(it, {
                it?.let { setFriendsHealth(it) }
                // The count goes up even when the payload is null, so an empty success still
                // counts toward the two results checkHealthDataStatus waits for.
                loadCompleteCount++
                checkHealthDataStatus()
            }, {
                errorCount++
                checkHealthDataStatus()
            })
        })
        //健康档案
        mViewModel.healthRecordsListResult.observe(this, {
            parseState(it, {
                it?.let { setHealthRecord(it) }
                loadCompleteCount++
                checkHealthDataStatus()
            }, {
                // On a record failure the record list is emptied.
                healthRecordAdapter.setList(null)
                errorCount++
                checkHealthDataStatus()
            })
        })
        //健康计划
        mViewModel.healthManagerPlanCalendarMarkResult.observe(this, {
            parseState(it, {
                // A null or empty mark list hides the calendar views in setCalendarMark, and
                // errors leave them as they are.
                setCalendarMark(it)
            }, {})
        })
        //健康计划
        mViewModel.healthManagerPlanListResult.observe(this, {
            parseState(it, {
                it?.let { convertPlanManageData(it) }
            }, {
                // A failure empties the plan list, while a null success keeps the previous list.
                mHealthManagePlanAdapter.setList(null)
            })
        })
        // 广告
        mViewModel.adListResultLiveData.observe(this, { data ->
            setAdList(data?.toMutableList())
        })
        // 刷新数据
        LiveEventBus.get("refreshHome", Boolean::class.java)
            .observe(this, {
                // Calls loadData with its defaults, so no message-box fetch or history check runs.
                // The call is dropped if a load is still running.
                loadData()
            })
        mR6ControlViewModel.healthyRecordSynProgressResult.observe(this, {
            setHealthProgressHint(it)
        })
        //获取到的健康记录上次更新数据
        LiveEventBus.get("r6_record_sync_complete", HealthyRecordUploadMsgEvent::class.java).observe(this, {
            // State 0 shows the hint. State 1 shows progress, for example "完成数据：3/5更新", and at 5/5
            // reloads the health records and hides the hint. Any other state is ignored.
            when (it.state) {
                0 -> {//开始更新数据
                    tvHealthProgressHint.visibility = View.VISIBLE
                    tvHealthProgressHint.text = "数据更新中，请稍后..."
                }
                1 -> {
                    tvHealthProgressHint.text = "完成数据：${it.upFinishCount}/${it.upRecordCount}更新"
                    // This record reload goes through the same observer, so its result also adds
                    // to the load counters.
                    if (it.upFinishCount == it.upRecordCount) {
                        mViewModel.getHealthRecordsList()
                        tvHealthProgressHint.visibility = View.GONE
                    }
                }
            }
        })
    }

    override fun initListener() {
        setOnclick(ivLastMonth,ivNextMonth){
            if (it.id == R.id.ivLastMonth) {//上个月
                isSwitchDate = true
                // Taken before nowDate moves. It is the month of the calendar's first day, in the
                // same "yyyy.MM" format as the title, so the two can be compared as strings.
                val ivLastMonthFlage = DateUtils.formatDate(//记录没有切换月份之前的月份
                        mCalendarAdapter.getItem(0).oneselfDate, "yyyy.MM"
                )
                // The offset sets the direction: -1 here steps back one month, and 1 in the
                // next-month branch steps forward.
                nowDate = DateUtils.getPrevMonthDate(//获取上一个月
                        nowDate, -1
                )
                tvPlanDate.text = DateUtils.formatDate(nowDate, "yyyy.MM")
                ivNextMonth.visibility = View.VISIBLE
                // When the new title month equals the month of the first calendar day, there is no
                // earlier month left, so the back arrow is hidden.
                if (ivLastMonthFlage == tvPlanDate.text.toString()) {//如果上个月月份和开始月份相等，代表上个月不能在切换了
                    ivLastMonth.visibility = View.GONE
                }
                //找到当前月份的第一天，存在则显示“回到今天”并滚动到该位置
                val todayList = mCalendarAdapter.data.filter {
                    it.dataFormat == DateUtils.getFirstDay(nowDate, "yyyy-MM-dd")
                }
                if (CollectionUtils.isNotEmpty(todayList)) {
                    btnToday.visibility = View.VISIBLE
                    rvHealthPlanCalendar.scrollToPosition(todayList[0].curIndex)
                }
            } else if (it.id == R.id.ivNextMonth) {
                isSwitchDate = true
                // The month of the last calendar day is the upper bound that hides the next arrow
                // once reached.
                val ivNextMonthFlage = DateUtils.formatDate(//记录没有切换月份之前的月份
                        mCalendarAdapter.getItem(mCalendarAdapter.data.size - 1).oneselfDate,
                        "yyyy.MM"
                )
                nowDate = DateUtils.getPrevMonthDate(//获取下一个月
                        nowDate, 1
                )
                tvPlanDate.text = DateUtils.formatDate(nowDate, "yyyy.MM")
                ivLastMonth.visibility = View.VISIBLE
                if (ivNextMonthFlage == tvPlanDate.text.toString()) {//如果下个月月份和开始月份相等，代表下个月不能在切换了
                    ivNextMonth.visibility = View.GONE
                }
                //找到当前月份的第一天，存在则显示“回到今天”并滚动到该位置
                val todayList = mCalendarAdapter.data.filter {
                    it.dataFormat == DateUtils.getFirstDay(nowDate, "yyyy-MM-dd")
                }
                if (CollectionUtils.isNotEmpty(todayList)) {
                    btnToday.visibility = View.VISIBLE
                    rvHealthPlanCalendar.scrollToPosition(todayList[0].curIndex)
                }
            }
        }
        setOnclickNoRepeat(
            ivNotice,
            ivNoticeSticky,
            llRecord,
            llFriends,
            llFriendsEmpty,
            llDailyActivity,
            btnToday
        ) {
            when (it.id) {
                R.id.llDailyActivity -> {
                    // Nothing opens until setHealthRecord has stored a url for the daily
                    // activities.
                    if (jumpUrl.isNotEmpty()) {
                        activity?.let { act ->
                            act.startActivity(
                                Intent(act, HealthPlanWebInnerActivity::class.java).putExtras("h5Url" to jumpUrl)
                            )
                        }
                    }
                }
                //消息盒子
                R.id.ivNotice, R.id.ivNoticeSticky -> {
                    // The flag makes onStart refetch the unread count when this fragment comes
                    // back into view.
                    isBackFromMessageBoxPage = true
                    RouteUtil.toMessageBox()
                }
                //健康档案
                R.id.llRecord -> {
                    goToHealthRecordsPage()
                }
                //亲友
                R.id.llFriends -> {
                    goToFriendsHealthDetailsPage()
                }
                //增加亲友
                R.id.llFriendsEmpty -> {
                    goToAddFriendsPage()
                }
                R.id.btnToday -> {
                    // Restores nowDate and the title to today's item, shows both arrows, clears
                    // isClickCalendar, selects and scrolls to todayPosition, and reloads today's
                    // plans.
                    val todayBean = mCalendarAdapter.getItem(todayPosition)
                    nowDate = todayBean.oneselfDate
                    tvPlanDate.text = DateUtils.formatDate(todayBean.oneselfDate, "yyyy.MM")
                    btnToday.visibility = View.GONE
                    ivLastMonth.visibility = View.VISIBLE
                    ivNextMonth.visibility = View.VISIBLE
                    isClickCalendar = false
                    mCalendarAdapter.setSelectPosition(todayPosition)
                    rvHealthPlanCalendar.scrollToPosition(todayPosition)//滚动到某个位置
                    mViewModel.getHealthManagerPlanList(todayBean.dataFormat)
                }
            }
        }
        nestedScrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            val toolbar = mToolbar
            // Scroll bands: at 0 or less the toolbar is fully transparent and clTopEnd is shown.
            // Between 1 and toolGradualHeight, alpha is scrollY / toolGradualHeight, for example
            // 91 / 183 ≈ 0.5. Beyond that, alpha stays at 1.
            if (scrollY <= 0) {   //设置标题栏透明度
                toolbar?.alpha = 0f
                clTopEnd.visibility = View.VISIBLE
            } else if (scrollY in 1..toolGradualHeight) { //滚动距离在渐变高度以内时，实现渐变
                clTopEnd.visibility = View.INVISIBLE
                val alpha = scrollY.toFloat() / toolGradualHeight
                toolbar?.alpha = alpha
            } else {
                toolbar?.alpha = 1f    //滚动到一定距离不再继续渐变
            }
            // Visibility is set apart from alpha, so at the top the toolbar is both transparent
            // and INVISIBLE.
            toolbar?.visibility = if (scrollY <= 0) View.INVISIBLE else View.VISIBLE
        })
        // The tapped preview, including the type -1 filler that setHealthRecord can append, goes
        // to goToHealthRecordsPage, which routes by type.
        healthRecordAdapter.setOnItemClickListener { adapter, view, position ->
            if (AntiShakeUtils.isFastClick()) {
                goToHealthRecordsPage(healthRecordAdapter.getItem(position))
            }
        }
        healthRecordAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
            }
        }
        friendsHealthAdapter.setOnItemClickListener { adapter, view, position ->
            if (AntiShakeUtils.isFastClick()) {
                // A row tap passes that friend's userId; the header tap uses the default empty id.
                goToFriendsHealthDetailsPage(
                    friendsHealthAdapter.getItem(position).userId
                )
            }
        }
        mCalendarAdapter.setOnItemClickListener { adapter, view, position ->
            isSwitchDate = false
            val todayBean = mCalendarAdapter.getItem(position)
            nowDate = todayBean.oneselfDate
            mCalendarAdapter.setSelectPosition(position)
            tvPlanDate.text = DateUtils.formatDate(todayBean.oneselfDate, "yyyy.MM")
            btnToday.visibility = if (todayBean.isToday) View.GONE else View.VISIBLE
            // Mirrors the button's visibility, so scrolling keeps the button on screen while a day
            // other than today is selected.
            isClickCalendar = btnToday.visibility == View.VISIBLE
            mViewModel.getHealthManagerPlanList(todayBean.dataFormat)
        }
        // On every scroll state change, the first and last visible positions are passed to
        // searchCalendarView, which fixes the title month, the arrows and the "today" button.
        rvHealthPlanCalendar.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val layoutManager = recyclerView.layoutManager
                if (layoutManager is LinearLayoutManager) {
                    val linearLayoutManager = layoutManager
                    // 获取第一个和最后一个可见item的position
                    val firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition()
                    val lastItemPosition = linearLayoutManager.findLastVisibleItemPosition()
                    //校正日历显示的月份
                    searchCalendarView(firstItemPosition, lastItemPosition)
                }
            }
        })
        // Taps go through clickPlanManage, which branches on whichever of planManage or
        // planCustomized the row holds.
        mHealthManagePlanAdapter.setOnItemClickListener { adapter, view, position ->
            val listItem = mHealthManagePlanAdapter.getItem(position)
            clickPlanManage(listItem)
        }
        mHealthManagePlanAdapter.setOnItemChildClickListener { adapter, view, position ->
            val planListBean = mHealthManagePlanAdapter.getItem(position)
            val planCustomized = planListBean.planCustomized
            when (view.id) {
                //重新定制
                R.id.tv_customized -> {
                    if (ObjectUtils.isEmpty(planCustomized)) {//没有定制计划时不处理
                        return@setOnItemChildClickListener
                    }
                    DataAcquisitionUtil.instance.itemClick("重新定制" + HealthManagerPlanType.getValue(planCustomized!!.planType))
                    // Sleep plans open an appraisal page built from planManagerId. Fatigue-relief
                    // plans also need bodyPartCode. Massage-relax plans do nothing.
                    when (planCustomized.planType) {
                        HealthManagerPlanType.TYPE_IMPROVE_SLEEP_PLAN.key -> {//睡眠改善
                            RouteUtil.toSleepPlanWebPage(
                                HealthManagePlanUtil.getSleepAppraisalUrl(
                                    planCustomized.planManagerId
                                )
                            )
                        }
                        HealthManagerPlanType.TYPE_FATIGUE_RELIEF_PLAN.key -> {//疲劳舒缓
                            RouteUtil.toCourseTrainWebPage(
                                HealthManagePlanUtil.getFatigueReliefAppraisalUrl(
                                    planCustomized.bodyPartCode, planCustomized.planManagerId
                                )
                            )
                        }
                        HealthManagerPlanType.TYPE_MASSAGE_RELAX_PLAN.key -> {//按摩放松
                        }
                    }
                }
                R.id.iv_sleep_diary -> {
                    if (ObjectUtils.isEmpty(planCustomized)) {//没有定制计划时不处理
                        return@setOnItemChildClickListener
                    }
                    // The diary page is keyed by planId, not by planManagerId as in the
                    // re-customize branch.
                    RouteUtil.toSleepPlanWebPage(
                            HealthManagePlanUtil.getSleepDiarySwipeUrl(
                                    planCustomized!!.planId
                            )
                    )
                }
            }
        }
    }

    override fun requestData() {
        loadData(true,true)
        // After the full load, each connected device on the new architecture is asked to sync
        // health records. Wearables sync through their control object, pillows through
        // SleepProductV2OffLineDataManager with the device's identity fields. Blindfolds, unknown
        // controls and devices without a control do nothing.
        for (deviceBean in DeviceHelper.getConnectDevices().values){
            if (NewArchitectureUtil.isGoToNewArchitecture(deviceBean.factoryProtocolManagerList)) {
                val iBaseDeviceControl = DeviceBusinessManager.getDeviceById(deviceBean.deviceId.toString())
                when(iBaseDeviceControl){
                    null ->{
                    }
                    is IBaseWearDeviceControl ->{ // 新架构的可穿戴设备
                        iBaseDeviceControl.syncHealthRecords()
                    }
                    is BasePillowSleepDeviceControl ->{ //  新架构的枕头设备
                        // The manager is initialized before every pillow sync. When get() returns
                        // null, the sync is skipped.
                        val mManager = SleepProductV2OffLineDataManager.get()?.init()
                        mManager?.syncHealthRecords(
                                deviceBean.deviceMac,
                                deviceBean.bluetoothName,
                                deviceBean.deviceId.toString(),
                                deviceBean.deviceName,
                                deviceBean.deviceModel,
                                deviceBean.deviceType.toString(),
                                iBaseDeviceControl
                        )
                    }
                    is BaseBlindfoldSleepDeviceControl ->{  // 新架构的眼罩设备
                    }
                    else -> null
                }
            }
        }
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        // Runs after the base class's lazy load and reports device use time apart from the home
        // data load.
        mViewModel.deviceUseTimeReport() // 上报设备使用时长
    }

    /**
     * isStartLoadData makes this a single-flight load: a call made while an earlier load has not
     * reached checkHealthDataStatus's thresholds returns at once. errorCount and
     * loadCompleteCount are both reset here.
     */
    private fun loadData(isMessageBox:Boolean = false, isFrist:Boolean = false) {
        if (!isStartLoadData){
            isStartLoadData = true
        }else{
            return
        }
        // The counters restart at zero, so results from an earlier round cannot end this one.
        errorCount = 0
        loadCompleteCount = 0
        setUserInfo()
        // Only these two requests feed the counters, so checkHealthDataStatus waits for exactly
        // these two results.
        mViewModel.getHealthRecordsList()
        mViewModel.getFriendsHealthList()
        mViewModel.getAdList(adPageType)
        if(isMessageBox){
            mViewModel.getMessageBoxHomePage()
        }
        if(isFrist){
            // History support info is requested only on first loads, and only while
            // HealthySynchronizeUtil reports that historical data has not been synced.
            if (!HealthySynchronizeUtil.get().getIsSynHistoricalData()) {
                mR6ControlViewModel.getHealthSupportInfo()//获取历史数据
            }
        }
        // The calendar is rebuilt on every load, which resets the selection, title and arrows to
        // today.
        initPlanCalendarData()
    }

    private fun setUserInfo(){
        activity?.let {
            //用户名称
            var userName = UserInfoUtils.get().nickName
            // Example: a 20-character nickname shows its first 13 characters followed by "...", 16
            // characters in all; names of 13 or fewer are shown as they are.
            if (userName.length > 13) {
                userName = "${userName.substring(0, 13)}..."
            }
            tvUserName.text = userName
            tvUserNameSticky.text = userName
            //用户头像
            val userHeadUrl = UserInfoUtils.get().avatarUrl
            ImageLoadUtils.loadCircleImage(it, ivUserPhotos, userHeadUrl)
            ImageLoadUtils.loadCircleImage(it, ivUserPhotosSticky, userHeadUrl)
        }
    }

    override fun onNetworkStateChanged(netState: Boolean) {
        super.onNetworkStateChanged(netState)
        mViewModel.deviceUseTimeReport() // 网络状态变化时重新上报
        // When the network comes back, queued challenge durations are also sent; going offline
        // only re-reports use time.
        if (netState){
            syncBowHeadChallengeSuccessInfoToNetwork()
        }
    }
    /**
     * 同步按摩仪 挑战成功 时长 到 app后台
     */
    private fun syncBowHeadChallengeSuccessInfoToNetwork(){
        // Each queued success entry is reported with its worked time, creation time and phone
        // number, in queue order.
        ExtendBowHeadChallengeDurationQueue.getBowHeadChallengeSuccessInfo().forEach { it->
            mViewModel.reportExtendChallengeDuration(it.workedTime, it.createTime, it.phoneNumber)
        }
    }

    /**
     * Opts into the base class's event bus so that receiveEvent gets MessageEvent codes.
     */
    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun isInvisibleUnEventBus(): Boolean {
        return false
    }

    override fun onStart() {
        super.onStart()
        // Fetched once per return from the message box; other starts skip the request.
        if (isBackFromMessageBoxPage) {
            isBackFromMessageBoxPage = false
            mViewModel.getMessageBoxHomePage()
        }
    }

    override fun isTileBarEnabled(): Boolean {
        return false
    }

    override fun onPause() {
        super.onPause()
        // Stops banner impressions from being logged while the fragment is paused.
        isVisibleToUser = false
    }

    override fun onResume() {
        super.onResume()
        isShowHealthyGrowth = true
        // Uses the loadData defaults: no message-box fetch and no history check, and the call is
        // dropped while a load is in flight.
        if (!this.isFragmentVisible){//当fragment隐藏的时候 刷新界面
            loadData()
        }
    }

    /**
     * 添加亲友
     */
    private fun goToAddFriendsPage() {
        RouteUtil.toAddFriendConfirmPage()
    }

    override fun receiveEvent(event: MessageEvent) {
        super.receiveEvent(event)
        when (event.code) {
            //同步健康数据成功刷新首页
            MessageEventCode.EVENT_CODE_HEALTHY_ACTION_UPLOAD_SUCCESS.code -> {
                CommonLogUtil.d("receiveEvent --> EVENT_CODE_HEALTHY_ACTION_UPLOAD_SUCCESS")
                // 延迟300ms，等待异步更新后的数据
                ThreadUtils.runOnUiThreadDelayed({
                    // A full load with the message box and the history check, still subject to
                    // loadData's single-flight guard.
                    loadData(true,true)
                }, 300)
            }
        }
    }

    /**
     * 初始化计划日历数据
     */
    private fun initPlanCalendarData(){
        ivLastMonth?.visibility = View.VISIBLE
        ivNextMonth?.visibility = View.VISIBLE
        // setList replaces the calendar with a fresh list from HealthyCalendarUtil. Any marks
        // applied earlier are lost until setCalendarMark runs again.
        mCalendarAdapter.setList(HealthyCalendarUtil.getHealthyPlanCalendar())
        val todayList = mCalendarAdapter.data.filter {
            it.isToday
        }
        // Today is the first item flagged isToday, and its curIndex is used as its adapter
        // position for selection, scrolling and todayPosition.
        val todayBean = todayList[0]
        tvPlanDate?.text =DateUtils.formatDate(todayBean.oneselfDate, "yyyy.MM")

        nowDate = todayBean.oneselfDate //记录当前日历日期
        todayPosition = todayBean.curIndex//今天的位置
        mCalendarAdapter.setSelectPosition(todayBean.curIndex)
        rvHealthPlanCalendar?.scrollToPosition(todayBean.curIndex)
        // Marks are requested from one year before today to 30 days after, both as "yyyy-MM-dd".
        val frontYear = DateUtils.getFrontYear(Date(), "yyyy-MM-dd")//一年前的时间
        val nextMonth = DateUtils.getNamedAfterDate(Date(),30,"yyyy-MM-dd")//30天之后的时间
        mViewModel.getHealthManagerPlanCalendarMark(frontYear, nextMonth)
        mViewModel.getHealthManagerPlanList(todayBean.dataFormat)
    }

    /**
     * 健康管理计划列表
     */
    internal fun convertPlanManageData(bean: HealthManagerPlanBean) {
        tvPlanName.text = bean.title
        // Customized plans are added first, then plans not yet customized, and massage-relax
        // entries are dropped from both. Example: two customized plans (one of them massage) and
        // one plain plan give two rows, with the customized one first. Each row holds exactly one
        // of the two.
        val list = mutableListOf<HealthManagerPlanListBean>()
        if (CollectionUtils.isNotEmpty(bean.planCustomizedList)) {
            for (customized in bean.planCustomizedList) {
                if (customized.planType != HealthManagerPlanType.TYPE_MASSAGE_RELAX_PLAN.key) {
                    list.add(HealthManagerPlanListBean(planCustomized = customized))
                }
            }
        }
        if (CollectionUtils.isNotEmpty(bean.planManageList)) {
            for (manage in bean.planManageList) {
                if (manage.planType != HealthManagerPlanType.TYPE_MASSAGE_RELAX_PLAN.key) {
                    list.add(HealthManagerPlanListBean(planManage = manage))
                }
            }
        }
        mHealthManagePlanAdapter.setList(list)
    }

    /**
     * 点击健康管理计划
     */
    private fun clickPlanManage(bean: HealthManagerPlanListBean){
        if (AntiShakeUtils.isFastClick()) {
            // A row holding planManage takes this branch first and opens that plan's poster or
            // home page for sign-up.
            if (ObjectUtils.isNotEmpty(bean.planManage)) {//未定制的计划
                DataAcquisitionUtil.instance.itemClick("立即定制" + HealthManagerPlanType.getValue(bean.planManage!!.planType))
                when (bean.planManage!!.planType) {
                    HealthManagerPlanType.TYPE_IMPROVE_SLEEP_PLAN.key -> {
                        RouteUtil.toSleepPlanWebPage(
                                HealthManagePlanUtil.getSleepPosterUrl(bean.planManage!!.planManagerId)
                        )
                    }
                    HealthManagerPlanType.TYPE_FATIGUE_RELIEF_PLAN.key -> {
                        RouteUtil.toCourseTrainWebPage(
                                HealthManagePlanUtil.getFatigueReliefHomeUrl(bean.planManage!!.planManagerId)
                        )
                    }
                    HealthManagerPlanType.TYPE_MASSAGE_RELAX_PLAN.key -> {
                    }
                }
            } else if (ObjectUtils.isNotEmpty(bean.planCustomized)) {//此项代表是定制方案
                // Expired and terminated customized plans ignore taps; every other state opens the
                // plan.
                if (bean.planCustomized!!.planState != HealthManagePlanState.STATE_EXPIRE.type && bean.planCustomized!!.planState != HealthManagePlanState.STATE_TERMINATE.type){
                    when(bean.planCustomized!!.planType){
                        HealthManagerPlanType.TYPE_IMPROVE_SLEEP_PLAN.key -> {
                            DataAcquisitionUtil.instance.itemClick("进入" + HealthManagerPlanType.getValue(bean.planCustomized!!.planType))
                            RouteUtil.toSleepPlanWebPage(
                                    HealthManagePlanUtil.getSleepPlanUrl(bean.planCustomized!!.planId)
                            )
                        }
                        HealthManagerPlanType.TYPE_FATIGUE_RELIEF_PLAN.key -> {
                            DataAcquisitionUtil.instance.itemClick("进入" + HealthManagerPlanType.getValue(bean.planCustomized!!.planType),bean.planCustomized!!.planName)
                            // The date is nowDate, the day selected in the calendar, which is not
                            // necessarily today.
                            RouteUtil.toCourseTrainWebPage(
                                    HealthManagePlanUtil.getFatigueReliefDetailsUrl(bean.planCustomized!!.planId, DateUtils.formatDate(nowDate, "yyyy/MM/dd"))//日期格式为yyyy/MM/dd
                            )
                        }
                        HealthManagerPlanType.TYPE_MASSAGE_RELAX_PLAN.key -> {
                        }
                    }
                }
            }
        }
    }

    /**
     * 搜索日历视图
     */
    private fun searchCalendarView(first: Int, last: Int) {
        // During an arrow switch the title was already set by the click handler, so it is kept.
        // Otherwise the title follows the month of the last visible item.
        if (!isSwitchDate){//不是切换日期，会触发滑动，所以要获取当前滑动的月份
            tvPlanDate.text =
                DateUtils.formatDate(mCalendarAdapter.getItem(last).oneselfDate, "yyyy.MM")
        }
        val calendarBean = mCalendarAdapter.getItem(first)
        val startDateBean = mCalendarAdapter.getItem(0)
        // The back arrow shows when the first visible item's month differs from the month of the
        // first calendar item.
        ivLastMonth.visibility = if (DateUtils.formatDate(
                calendarBean.oneselfDate, "yyyy.MM"
            ) != DateUtils.formatDate(
                startDateBean.oneselfDate, "yyyy.MM"
            )
        )
            View.VISIBLE
        else View.GONE
        val endDateBean =
            mCalendarAdapter.getItem(mCalendarAdapter.data.size - 1)
        // The next arrow shows when the title month differs from the month of the last calendar
        // item.
        ivNextMonth.visibility =
            if (tvPlanDate.text.toString() != DateUtils.formatDate(endDateBean.oneselfDate, "yyyy.MM")) View.VISIBLE else View.GONE

        // If today is anywhere in the visible range, btnToday is hidden and the scan returns; if
        // it is not, the button stays visible. When first equals last, the button is hidden.
        // isClickCalendar skips the scan and leaves the button as it is.
        if (last - first > 0) {//可见范围内查找有没有今天，有则隐藏“回到今天”并返回，没有则显示“回到今天”
            if (isClickCalendar) return
            for (i in first..last) {
                if ((mCalendarAdapter.data[i]).isToday) {
                    btnToday.visibility = View.GONE
                    return
                } else {
                    btnToday.visibility = View.VISIBLE
                }
            }
        } else {
            btnToday.visibility = View.GONE
        }
    }

    /**
     * 广告
     */
    private fun setAdList(adList: MutableList<AdInfoBean>?) {
        // Null hides the banner row. An empty list returns early and leaves the banner and dialog
        // as they were.
        if (adList == null) {
            llAdvertisementBanner?.visibility = View.GONE
            return
        }
        // A non-empty list fills the banner from its HEALTH_HOME entry or hides the row. A
        // HEALTH_ALERT entry opens the popup on every ad result that contains one.
        if (adList.isEmpty()) return
        val homeBannerAd = AdHandleUtil.getCurrentPageAdInfo(adPageType, adList)
        if (homeBannerAd != null) {
            adBannerAdapter.setDatas(homeBannerAd.adInfoList)
            adBannerAdapter.notifyDataSetChanged()
            llAdvertisementBanner?.visibility = View.VISIBLE
        } else {
            llAdvertisementBanner?.visibility = View.GONE
        }
        // Checked apart from the banner, so the popup can appear even when the banner row is
        // hidden.
        AdHandleUtil.getCurrentPageAdInfo(AdPageType.HEALTH_ALERT, adList)?.let {
            showAdDialog(it)
        }
    }

    /**
     * 弹窗类广告
     */
    private fun showAdDialog(mAdInfoBean: AdInfoBean) {
        val mContext = context
        // Returns before reporting when there is no context or the ad list is null or empty, so no
        // view is recorded for a dialog that is not shown.
        if (mContext == null || mAdInfoBean.adInfoList == null || mAdInfoBean.adInfoList?.size ?: 0 <= 0){return}
        // Only the first ad in the list is marked viewed and logged, and only that ad is handled
        // on click.
        mViewModel.uploadAdHasViewed(mAdInfoBean.adInfoList?.get(0)?.adInfoId, mAdInfoBean.adPositionId)
        DataAcquisitionUtil.instance.adBannerView(AdPageType.HEALTH_ALERT.desc,
                mAdInfoBean.positionCode ?: "-", mAdInfoBean.adInfoList?.get(0)?.adInfoId ?: "-")
        BusinessCustomDialogUtils.showAdDialogView(mContext, mAdInfoBean, object :
            AdViewHolder.IDialogClickListener {
            override fun onClick(mAdInfoBean: AdInfoBean) {
                DataAcquisitionUtil.instance.itemClick(AdPageType.HEALTH_ALERT.desc, mAdInfoBean.positionCode ?: "-",
                        mAdInfoBean.adInfoList?.get(0)?.adInfoId ?: "-", "广告ID")
                requireActivity()?.apply {
                    if (!isFinishing) {
                        // Handled only while the host activity is not finishing.
                        AdHandleUtil.handleClickAd(mAdInfoBean.adInfoList!![0], requireActivity())
                    }
                }
            }
        })
    }

    /**
     * 设置日历标记图标
     */
    internal fun setCalendarMark(workoutDates: List<String>?){
        // All three calendar views are shown only when there are marks, and hidden for null or
        // empty.
        llPlanDate?.visibility = if (CollectionUtils.isNotEmpty(workoutDates)) View.VISIBLE else View.GONE
        llPlanCalendar?.visibility = if (CollectionUtils.isNotEmpty(workoutDates)) View.VISIBLE else View.GONE
        rvHealthPlanCalendar?.visibility = if (CollectionUtils.isNotEmpty(workoutDates)) View.VISIBLE else View.GONE
        if (CollectionUtils.isNotEmpty(workoutDates)) {
            // Marks are written into the adapter's current items in place, which is why
            // notifyDataSetChanged follows.
            HealthyCalendarUtil.setHealthyPlanCalendarMark(
                mCalendarAdapter.data,
                workoutDates!!.toMutableList()
            )
            mCalendarAdapter.notifyDataSetChanged()
        }
    }

    /**
     * 展示进度
     */
    private fun setHealthProgressHint(bean:HealthyRecordSynProgressBean) {
        // Example: progress 23 on day 7 of 30 shows "同步<name>，23%  7/30<unit>". A curDay beyond
        // totalDay hides the hint.
        if (bean.curDay <= bean.totalDay) {//进度刷新和显示当前范围
            tvHealthProgressHint.visibility = View.VISIBLE
            tvHealthProgressHint.text =
                    "同步${bean.name}，${bean.progress}%  ${bean.curDay}/${bean.totalDay}${bean.unit}"
            // The hint hides only when progress is at least 100 and the last day is reached;
            // either condition alone keeps it visible.
            if (bean.progress >= 100 && bean.curDay == bean.totalDay) {
                tvHealthProgressHint.visibility = View.GONE
            }
        } else {
            tvHealthProgressHint.visibility = View.GONE
        }
    }

    /**
     * 健康档案
     */
    internal fun setHealthRecord(healthRecordData: HealthRecordBean) {
        activity?.let {
            tvRecordName.text = healthRecordData.name
            tvRecordMoreName.text = healthRecordData.moreName
            healthRecordData.dailyActivities?.apply {
                if (selected) {
                    llDailyActivity.visibility = View.VISIBLE
                    tvDailyTime.text = updateTime
                    jumpUrl = url ?: ""
                    dailyActiviAdapter.setList(dailyList)
                } else {
                    llDailyActivity.visibility = View.GONE
                }
            }
            // Odd counts get a type -1 filler item so the two-column grid has full rows; 5 items
            // become 6. goToHealthRecordsPage treats that filler as "all records". The incoming
            // list itself is changed.
            if (healthRecordData.list.size % 2 != 0){//两列排列，数量为奇数时补齐
               val footView = HealthRecordsPreviewBean(-1,"",false,"","","","","","","","")
                healthRecordData.list.add(footView)//添加一个type为-1的item
            }
            healthRecordAdapter.setList(healthRecordData.list)
            // The list size is read after padding, so only an empty record list hides the grid.
            rvHealthRecord?.visibility = if (healthRecordData.list.size == 0) View.GONE else View.VISIBLE
        }
    }

    private fun goToFriendsHealthDetailsPage(userId: String = "") {
        RouteUtil.toFamilyFriendsHealthDetailsPage(userId)
    }

    /**
     * 健康记录
     */
    private fun goToHealthRecordsPage(item:HealthRecordsPreviewBean? = null) {
        // With no item (the header tap), this goes to the full record list. With an item, it
        // routes by the item's type and url.
        if (item != null) {
            DataAcquisitionUtil.instance.itemClick("健康页面",item.title)
            // The ECG type opens the converted web url when one is set, and otherwise the native
            // ECG page.
            if (item.type == HealthRecordsType.HEALTH_RECORDS_TYPE_7.key){//心电图
                if (StringUtils.isNotEmpty(item.url)){
                    RouteUtil.toHealthPlanEcgWebPage(H5TransformUtil.getConvertNewUrl(item.url))
                }else{
                    RouteUtil.toR6EcgPage()
                }
            }else if (item.type == -1){
                DataAcquisitionUtil.instance.itemClick("健康页面","所有记录")
                RouteUtil.toHealthRecord()
            }else if (StringUtils.isNotEmpty(item.url)){
                RouteUtil.toHealthPlanWebPage(H5TransformUtil.getConvertNewUrl(item.url))//健康档案模块
            }
        } else {
            DataAcquisitionUtil.instance.itemClick("健康页面","全部")
            RouteUtil.toHealthRecord()
        }
    }

    private fun setFriendsHealth(fridenHealthData: FriendsHealthBean) {
        activity?.let {
            tvFriendsName.text = fridenHealthData.name
            tvFriendsMoreName.text = fridenHealthData.moreName
            friendsHealthAdapter.setList(fridenHealthData.list)
        }
    }

    /**
     * 首页小红点
     * @param v 小红点View
     * @param msg 未读消息数量
     * @param isRedDot 是否显示数量，false时只显示小圆点
     */
    internal fun setMsgRedDot(v: TextView, msg: Int = 0, isRedDot: Boolean = true) {
        // Example: 0 or less hides the badge. 1 shows "1" with wider side padding. 2 to 99 show
        // the number. 100 or more show "· · ·". With isRedDot false, the view becomes a plain 6dp
        // dot.
        if (msg <= 0) {//0 隐藏
            v.visibility = View.INVISIBLE
        } else {
            v.visibility = View.VISIBLE
            if (isRedDot) {
                // Each branch replaces the layout params with new FrameLayout params, so margins,
                // gravity and padding set on an earlier call do not carry over.
                when (msg) {
                    in 100..Int.MAX_VALUE -> {
                        v.setPadding(getDp(4), getDp(0), getDp(4), getDp(2))
                        val layoutParams = FrameLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                        layoutParams.setMargins(getDp(0), getDp(4), getDp(0), getDp(0))
                        layoutParams.gravity = Gravity.RIGHT
                        v.layoutParams = layoutParams
                        v.text = "· · ·"
                    }
                    1 -> {
                        v.setPadding(getDp(6), getDp(2), getDp(6), getDp( 2))
                        val layoutParams = FrameLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                        layoutParams.setMargins(getDp(0), getDp(6), getDp(3), getDp(0))
                        layoutParams.gravity = Gravity.RIGHT
                        v.layoutParams = layoutParams
                        v.text = msg.toString()
                    }
                    else -> {
                        v.setPadding(getDp(4), getDp(1), getDp(4), getDp(1))
                        val layoutParams = FrameLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                        layoutParams.setMargins(getDp(0), getDp(5), getDp(2), getDp(0))
                        layoutParams.gravity = Gravity.RIGHT
                        v.layoutParams = layoutParams
                        v.text = msg.toString()
                    }
                }
            } else {
                val layoutParams = FrameLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
                )
                // The fixed 6dp size overrides the WRAP_CONTENT passed to the constructor.
                layoutParams.width = getDp(6)
                layoutParams.height = getDp(6)
                layoutParams.gravity = Gravity.RIGHT
                layoutParams.setMargins(getDp(0), getDp(4), getDp(6), getDp(0))
                v.layoutParams = layoutParams
            }
        }
    }

    /**
     * 展示问候语信息
     */
    internal fun showLoveRemindDialog(bean: FriendCareMessage) {
        activity?.let {
            BaseCustomDialogUtils.get().showLoveRemindDialogView(it,bean.title,bean.content,bean.addTimeStr,false,object : LoveRemindDialogViewHolder.IDialogListener {
                override fun onConfirm() {
                    // Confirming marks the message read by its id converted to Int; closing the
                    // dialog any other way sends nothing.
                    mViewModel.careMessageRead(bean.messageId.toInt())
                }
            }
            )
        }
    }

    /**
     * 跳转到设备控制页面
     */
    private fun deviceClick(){
        mUserDeviceBean?.apply {
            val nameSkgk = "SKG_K"
            val nameSkgt = "SKG_T"
            val nameSkgG = "SKG_G"
            val nameSkgP = "SKG_P"
            // A Bluetooth name containing any of the four markers leads to the control page. Any
            // other name, or no connected device, opens device search with argument 1.
            if (bluetoothName.contains(nameSkgk) || bluetoothName.contains(nameSkgG) ||
                bluetoothName.contains(nameSkgt) || bluetoothName.contains(nameSkgP)){
                enterDeviceControlPage()
            }else{
                RouteUtil.toDeviceSearchPlus(1)
            }
        }?:run {
            RouteUtil.toDeviceSearchPlus(1)
        }
    }
    /**
     * 进入设备控制页面
     */
    private fun enterDeviceControlPage() {
        if (AntiShakeUtils.isFastClick()) {
            mUserDeviceBean?.let {
                // Devices flagged isFake get a warning toast instead of the control page; no
                // device at all gets the bind toast.
                if (it.isFake) {
                    showToast(getString(com.landanex.home.R.string.d_anti_fake_3))
                } else {
                    val mac = it.deviceMac
                    skipControllerActivity(mac)
                }
            } ?: showToast(getString(com.landanex.home.R.string.d_bind_5))
        }
    }

    /**
     * 跳转到已连接设备的控制页面
     */
    private fun skipControllerActivity(mac: String) {
        // Opens the control page only if the MAC still belongs to a connected device and the
        // fragment is attached to an activity.
        DeviceHelper.getConnectDevice(mac)?.let {
            activity?.apply {
                DeviceUtils.gotoWearControllerPage(this,it)
            }
        }
    }
}
