/*
 * Shows the health details of one chosen family member or friend. The screen has a horizontal
 * strip of friends, a strip of days, that friend's health items, their latest health records and
 * their weekly reports. initView works out the starting friend id and day from the router, the
 * intent extras or the push extras. Each onResume then fetches the friend list. That list's
 * observer picks the selected friend and calls getHealthData, which sends three view-model
 * requests whose observers fill each section or show its empty state. rfUserId and nowDataStr are
 * the shared state sent with every reload. Tapping a friend, tapping a day or choosing a month
 * changes them and reloads.
 */
package com.landanex.home.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.landanex.business.jpush.JpushMessageExtrasUtils
import com.landanex.business.utils.H5TransformUtil
import com.landanex.common.aroute.RouteUtil
import com.landanex.common.base.activity.TopBarBaseActivity
import com.landanex.common.bean.CustomToolBarBean
import com.landanex.common.ext.init
import com.landanex.common.ext.parseState
import com.landanex.common.ext.setOnclickNoRepeat
import com.landanex.common.utils.CollectionUtils
import com.landanex.common.utils.CommonLogUtil
import com.landanex.common.utils.DateUtils
import com.landanex.common.utils.DensityUtils
import com.landanex.common.utils.StringUtils
import com.landanex.common.widget.HorizontalRecyclerView
import com.landanex.common.widget.NoDoubleClickListener
import com.landanex.common.widget.button.ButtonView
import com.landanex.common.widget.dialog.viewhoder.DateWheelViewHolder
import com.landanex.common.widget.divider.GridItemDecoration
import com.landanex.home.R
import com.landanex.home.adapter.CalendarAdapter
import com.landanex.home.adapter.FamilyFriendsAdapter
import com.landanex.home.adapter.FriendsHealthAdapter
import com.landanex.home.adapter.HealthRecordsAdapter
import com.landanex.home.adapter.HealthWeekReportAdapter
import com.landanex.home.bean.FamilyFriendsBean
import com.landanex.home.bean.FriendsHealthBean
import com.landanex.home.bean.HealthRecordBean
import com.landanex.home.bean.HealthRecordsPreviewBean
import com.landanex.home.bean.HealthWeekReportBean
import com.landanex.home.bean.ReportBean
import com.landanex.home.databinding.ActivityFamilyFriendsHealthDetailsBinding
import com.landanex.home.enums.HealthRecordsType
import com.landanex.home.util.CustomDialogUtils
import com.landanex.home.util.HealthyCalendarUtil
import com.landanex.home.viewmodel.FamilyFriendsHealthDetailsViewModel
import java.util.Date
import kotlin.jvm.JvmField

/**
 * @Description 好友健康页面
 */
@Route(path = "/home/FriendsHealthDetails")
class FamilyFriendsHealthDetailsActivity :
    TopBarBaseActivity<FamilyFriendsHealthDetailsViewModel, ActivityFamilyFriendsHealthDetailsBinding>() {

    //跳转过来的用户userId
    @JvmField
    @Autowired(name = "id")
    var rfUserId: String = ""

    /**
     * Selected day as "yyyy-MM-dd". It is sent with the friend-health and health-record requests,
     * and set by getNowData, the month picker and calendar taps.
     */
    private var nowDataStr: String = ""

    /**
     * Used as the key for both the intent extras and the push extras that carry the friend id.
     */
    var KEY_RFUSERID: String = "rfUserId" //获取rfUserId
    /**
     * Key of the warning timestamp, read from either the intent extras or the push extras and
     * handed to getNowData.
     */
    var KEY_WARN_TIME: String = "warnTime" //获取warnTime
    /**
     * True only when the id came from a plain intent extra. backClick then finishes instead of
     * routing to the main page.
     */
    var isFromBoxList: Boolean = false //是否从箱子列表跳转
    /**
     * Set from the selected friend's logout flag, where 1 means logged out. While true, the caring
     * icon shows a toast instead of opening the caring page.
     */
    private var isLogout: Boolean = false //是否注销
    private var friendsNickName: String = ""

    /**
     * Filled from the latest friend-health result and passed on to the caring page, empty when the
     * result has none.
     */
    private var healthRemind: String = ""  //健康提醒


    /**
     * The adapters are created on first access, so every list, observer and listener works on the
     * same instance.
     */
    private val mFamilyFriendsAdapter: FamilyFriendsAdapter by lazy { FamilyFriendsAdapter(arrayListOf()) }

    private val friendsHealthAdapter: FriendsHealthAdapter by lazy {
        FriendsHealthAdapter(arrayListOf(), true)
    }

    private val mCalendarAdapter: CalendarAdapter by lazy { CalendarAdapter(arrayListOf()) }

    private val healthRecordAdapter: HealthRecordsAdapter by lazy { HealthRecordsAdapter(arrayListOf()) }

    private val healthWeekReportAdapter: HealthWeekReportAdapter by lazy { HealthWeekReportAdapter(arrayListOf()) }

    /**
     * The id injected by the router under "id" wins. If it is empty, the intent extras are tried,
     * then the push extras, and the selected day falls back to today when none of them supplies
     * it.
     */
    override fun initView(savedInstanceState: Bundle?) {
        ARouter.getInstance().inject(this)
        if (TextUtils.isEmpty(rfUserId)) {
            // The extra is read a second time only when the first read was non-empty, so the
            // non-null assertion cannot fail here.
            rfUserId =
                if (TextUtils.isEmpty(intent.getStringExtra(KEY_RFUSERID))) "" else intent.getStringExtra(
                    KEY_RFUSERID
                )!!

            // The warn time is read alongside the id even when the id extra is absent. The push
            // branch below may then run getNowData again and replace the day.
            getNowData(intent.getStringExtra(KEY_WARN_TIME))

            // When the id was injected by the router this flag stays false, so back routes to the
            // main page.
            isFromBoxList = !TextUtils.isEmpty(rfUserId)
        } else {
            getNowData("")
        }

        if (TextUtils.isEmpty(rfUserId)) {
            val pushRfUserId = JpushMessageExtrasUtils.getExtrasByKey(intent, KEY_RFUSERID)
            // The push warn time is applied first. If the push carries no friend id, the day is
            // then reset to today.
            getNowData(JpushMessageExtrasUtils.getExtrasByKey(intent, KEY_WARN_TIME))
            if (!TextUtils.isEmpty(pushRfUserId)) {
                rfUserId = pushRfUserId!!
            } else {
                getNowData("")
            }
        }

        //title
        setTitleBar()

        // 顶部 好友 list
        findViewById<HorizontalRecyclerView>(R.id.rvFamilyFriends)
            .init(LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false), mFamilyFriendsAdapter)

        // 好友健康 list
        findViewById<RecyclerView>(R.id.rvFamilyFriendsHealthRecord)
            .init(LinearLayoutManager(this), friendsHealthAdapter)

        // 健康日历 list
        findViewById<HorizontalRecyclerView>(R.id.rvCalendar)
            .init(LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false), mCalendarAdapter)

        // Cells of the two-column record grid are spaced 12dp, converted to pixels.
        findViewById<RecyclerView>(R.id.rvHealthRecord).addItemDecoration(
            GridItemDecoration.Builder(this, 1).setDividerWidthPx(
                DensityUtils.dp2px(this, 12f)
            ).build()
        )
        // 最新健康档案 list
        findViewById<RecyclerView>(R.id.rvHealthRecord)
            .init(GridLayoutManager(this, 2), healthRecordAdapter)

        // 最新健康周报 list
        findViewById<RecyclerView>(R.id.rvHealthWeekReport)
            .init(LinearLayoutManager(this), healthWeekReportAdapter)

        //禁用嵌套滑动
        findViewById<HorizontalRecyclerView>(R.id.rvFamilyFriends).setNestedScrollingEnabled(false)
        // Like the friend strip above, all five lists stop dispatching nested scrolls to an
        // enclosing scrolling parent.
        findViewById<RecyclerView>(R.id.rvFamilyFriendsHealthRecord).setNestedScrollingEnabled(false)
        findViewById<HorizontalRecyclerView>(R.id.rvCalendar).setNestedScrollingEnabled(false)
        findViewById<RecyclerView>(R.id.rvHealthRecord).setNestedScrollingEnabled(false)
        findViewById<RecyclerView>(R.id.rvHealthWeekReport).setNestedScrollingEnabled(false)

        //添加底部按钮
        addFootView()
    }

    /**
     * 添加底部按钮
     */
    private fun addFootView() {
        // Inflated with no parent, so the root's XML layout params are not applied. That is why
        // wrap-content params are set by hand before adding it as the strip's first footer.
        val mFooterLayout =
            LayoutInflater.from(this).inflate(R.layout.item_add_friends, null)
        val param =
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        mFooterLayout.layoutParams = param
        mFamilyFriendsAdapter.setFooterView(mFooterLayout, 0)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen. Reloading the friend list through its observer also
        // reloads all the health sections.
        getData()
    }

    override fun initImmersionBar() {
        // Status bar is transparent, content is drawn under it, and the icons are dark, with 0.2f
        // passed as the library's alpha argument.
        ImmersionBar.with(this).transparentStatusBar().fitsSystemWindows(false)
            .statusBarDarkFont(true, 0.2f).init()
    }

    override fun initListener() {
        // The footer's add-friends view is found through footerLayout, so addFootView must already
        // have run. Otherwise the ?. passes null for that view.
        setOnclickNoRepeat(
            findViewById<TextView>(R.id.tvRecordDate),
            findViewById<ImageView>(R.id.ivCaring),
            findViewById<ButtonView>(R.id.btnAddFriends),
            mFamilyFriendsAdapter.footerLayout?.findViewById<View>(R.id.llAddFriends)
        ) {
            when (it.id) {

                R.id.tvRecordDate -> clickHealthData()

                // The toolbar-area button and the strip's footer entry both lead to the same
                // add-friend page.
                R.id.btnAddFriends, R.id.llAddFriends -> {
                    RouteUtil.toAddFriendConfirmPage()
                }

                R.id.ivCaring -> {
                    // A logged-out friend gets only a toast. Otherwise the caring page gets the
                    // current id, nickname and last health remind text.
                    if (isLogout) {
                        showToast(getString(R.string.r_qyjk_11))
                    } else {
                        //去关爱页
                        RouteUtil.toLoveFriendPage(rfUserId, friendsNickName, healthRemind = healthRemind)
                    }
                }
            }
        }

        //顶部好友点击事件
        mFamilyFriendsAdapter.setOnItemClickListener { _, _, position ->
            mFamilyFriendsAdapter.setSelectPosition(position)
            val item = mFamilyFriendsAdapter.getItem(position)
            rfUserId = item.rfUserId
            friendsNickName = item.nickName
            // The logout flag is updated before the reload, and data is still fetched for a
            // logged-out friend after the toast.
            isLogout = run {
                item.logout == 1
            }
            if (item.logout == 1) {
                showToast(getString(R.string.r_qyjk_11))
            }
            getHealthData()
        }

        //日历点击
        mCalendarAdapter.setOnItemClickListener { _, _, position ->
            val item = mCalendarAdapter.getItem(position)
            mCalendarAdapter.setSelectPosition(position)
            // Takes the tapped day's own formatted date, then reloads the sections for the same
            // friend.
            nowDataStr = item.dataFormat
            getHealthData()
        }

        //最新健康档案点击
        healthRecordAdapter.setOnItemClickListener { _, _, position ->
            val item = healthRecordAdapter.getItem(position)
            // Type 7 entries with a URL open the web page. Without a URL they open the native ECG
            // page instead of doing nothing. Other types reach goToHealthRecordsPage, which
            // ignores an empty URL.
            if (item.type == HealthRecordsType.HEALTH_RECORDS_TYPE_7.key) { //心电图
                if (StringUtils.isNotEmpty(item.url)) {
                    goToHealthRecordsPage(item)
                } else {
                    RouteUtil.toR6EcgPage()
                }
            } else {
                goToHealthRecordsPage(item)
            }
        }

        //最新健康周报点击
        healthWeekReportAdapter.setOnItemChildClickListener { _, view, position ->
            val item = healthWeekReportAdapter.getItem(position)
            // Only the btViewNow child reacts. Taps on other child views of a report row are
            // ignored.
            if (view.id == R.id.btViewNow) {
                goToHealthWeekReportPage(item)
            }
        }
    }

    /**
     * 显示日期弹窗
     */
    private fun clickHealthData() {
        // The picker is limited by a minimum date from getPastDate(2) and allows today. It shows
        // year and month only.
        CustomDialogUtils.showDateWheelDialogView(
            this,
            getString(R.string.r_qyjk_6),
            minimumDate = HealthyCalendarUtil.getPastDate(2),
            canSelectToday = true,
            dialogClickListener = object : DateWheelViewHolder.IDialogClickListener {
                override fun onClick(date: Date) {
                    findViewById<TextView>(R.id.tvRecordDate).text =
                        DateUtils.formatDate(date, "yyyy年MM月")
                    // Compares the "yyyy-MM" strings to tell whether the chosen month is the
                    // current one.
                    if (DateUtils.getDateNow("yyyy-MM") == DateUtils.formatDate(
                            date,
                            "yyyy-MM"
                        )
                    ) { //当月 日历选中当前日期
                        nowDataStr = DateUtils.getDateNow("yyyy-MM-dd")
                        getCalendarList()
                    } else { //非当月 日历选中当月最后一天日期
                        // For another month the calendar is rebuilt for that year and month with
                        // day 0. getCalendarList then selects the last entry, matching the month's
                        // last day kept here.
                        nowDataStr = DateUtils.getNamedLastDayDate(date, "yyyy-MM-dd")
                        getCalendarList(
                            DateUtils.formatDate(date, "yyyy").toInt(),
                            DateUtils.formatDate(date, "MM").toInt(),
                            0
                        )
                    }
                    // Reloads the sections for the new day, keeping the same friend.
                    getHealthData()
                }
            },
            isYYYYDD = true,
            isContainMonth = true
        )
    }

    override fun createObserver() {
        // A null list leaves the screen as it is. A non-empty list shows the content, while an
        // empty one shows the empty-friends view and drops the toolbar's right action.
        mViewModel.fmilyFriendsListResult.observe(this) {
            parseState(it, { list ->
                list?.let {
                    if (CollectionUtils.isNotEmpty(list)) {
                        // Must run before getHealthData, because it settles rfUserId, which the
                        // requests use.
                        getUserInfo(list)
                        // With 10 or more friends the add-friend footer is removed. addFootView
                        // runs only from initView, so it is not added back later in this instance.
                        if (list.size >= 10) mFamilyFriendsAdapter.removeAllFooterView()
                        getHealthData()
                        findViewById<LinearLayout>(R.id.llContent).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.ivCaring).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.llEmptyFriends).visibility = View.GONE

                        setTitleBar()
                        mFamilyFriendsAdapter.setList(list)
                    } else {
                        findViewById<LinearLayout>(R.id.llContent).visibility = View.GONE
                        findViewById<ImageView>(R.id.ivCaring).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.llEmptyFriends).visibility = View.VISIBLE

                        setTitleBar(false)
                    }
                }
            })

        }

        // A null result, an empty list or a failed request all show the llHealthRecord placeholder
        // and hide the grid. The title texts are still refreshed for an empty list.
        mViewModel.healthRecordsListResult.observe(this) {
            parseState(it, { data ->
                if (data == null) {
                    findViewById<LinearLayout>(R.id.llHealthRecord).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.rvHealthRecord).visibility = View.GONE
                } else {
                    setHealthRecord(data)
                    if (CollectionUtils.isNotEmpty(data.list)) {
                        findViewById<LinearLayout>(R.id.llHealthRecord).visibility = View.GONE
                        findViewById<RecyclerView>(R.id.rvHealthRecord).visibility = View.VISIBLE
                    } else {
                        findViewById<LinearLayout>(R.id.llHealthRecord).visibility = View.VISIBLE
                        findViewById<RecyclerView>(R.id.rvHealthRecord).visibility = View.GONE
                    }
                }

            },
                {
                    findViewById<LinearLayout>(R.id.llHealthRecord).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.rvHealthRecord).visibility = View.GONE
                }
            )
        }

        //好友健康
        mViewModel.friendsHealthListResult.observe(this) {
            // Same pattern for the friend-health list. The header texts and healthRemind are
            // updated whenever data is non-null, even with an empty list.
            parseState(it, { data ->
                if (data == null) {
                    findViewById<RecyclerView>(R.id.rvFamilyFriendsHealthRecord).visibility =
                        View.GONE
                    findViewById<LinearLayout>(R.id.llEmptyFriendsHealthRecord).visibility =
                        View.VISIBLE
                } else {
                    setFriendsHealth(data)
                    if (CollectionUtils.isNotEmpty(data.list)) {
                        findViewById<RecyclerView>(R.id.rvFamilyFriendsHealthRecord).visibility =
                            View.VISIBLE
                        findViewById<LinearLayout>(R.id.llEmptyFriendsHealthRecord).visibility =
                            View.GONE
                    } else {
                        findViewById<RecyclerView>(R.id.rvFamilyFriendsHealthRecord).visibility =
                            View.GONE
                        findViewById<LinearLayout>(R.id.llEmptyFriendsHealthRecord).visibility =
                            View.VISIBLE
                    }
                }

            },
                {
                    findViewById<RecyclerView>(R.id.rvFamilyFriendsHealthRecord).visibility =
                        View.GONE
                    findViewById<LinearLayout>(R.id.llEmptyFriendsHealthRecord).visibility =
                        View.VISIBLE
                }
            )

        }

        // The whole weekly report section is hidden on null, empty or failure instead of showing a
        // placeholder.
        mViewModel.healthWeekReportListResult.observe(this) {
            parseState(it, { data ->
                if (data == null) {
                    findViewById<LinearLayout>(R.id.llHealthReport).visibility = View.GONE
                } else {
                    setHealthWeekReport(data)
                    findViewById<LinearLayout>(R.id.llHealthReport).visibility =
                        if (CollectionUtils.isNotEmpty(data.list)) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                }
            },
                {
                    findViewById<LinearLayout>(R.id.llHealthReport).visibility = View.GONE
                }
            )
        }


    }

    private fun getData() {
        //好友列表
        mViewModel.getFamilyFriendsList()
    }

    /**
     * The "my friends" right action is shown by default and cleared only when the friend list
     * comes back empty.
     */
    private fun setTitleBar(isVisibleRight: Boolean = true) {
        val customToolBarBean = CustomToolBarBean()
        customToolBarBean.titleResource = getString(R.string.r_qyjk_1)
        customToolBarBean.isNeedBackImg = true
        customToolBarBean.titleBackgroundColor = R.color.trans
        customToolBarBean.leftClick = (object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v: View?) {
                backClick()
            }
        })
        if (isVisibleRight) {
            // The bar has no right image (icon_member_gray1_40); its right text stands for it.
            customToolBarBean.rightResource = getString(R.string.home_my_friends)
            customToolBarBean.rightClick = (object : NoDoubleClickListener() {
                override fun onNoDoubleClick(v: View?) {
                    RouteUtil.toMyFriendPage()
                }
            })
        } else {
            customToolBarBean.rightResource = ""
            customToolBarBean.rightClick = null
        }
        setToolbar(customToolBarBean)
    }

    private fun backClick() {
        // Leaves by finishing only when opened from the box list with an intent extra id. Every
        // other entry goes to the main page.
        if (isFromBoxList) {
            finish()
        } else {
            RouteUtil.toMain()
        }
    }

    /**
     * An empty warnTime selects today and the current month's calendar. Otherwise the value is
     * parsed as a timestamp and its day is selected.
     */
    private fun getNowData(warnTime: String?) {
        if (TextUtils.isEmpty(warnTime)) {
            nowDataStr = DateUtils.getDateNow("yyyy-MM-dd")
            findViewById<TextView>(R.id.tvRecordDate).text =
                DateUtils.getDateNow("yyyy年MM月")
            getCalendarList()
        } else {
            try {
                // Thirteen digits are taken as milliseconds and anything else as seconds. For
                // example "1700000000" becomes 1700000000000. Non-numeric text throws, and the
                // catch leaves nowDataStr and the calendar unchanged.
                val time = if(warnTime!!.length == 13)warnTime.toLong() else warnTime.toLong() * 1000
                nowDataStr = DateUtils.formatTime(time, "yyyy-MM-dd")
                findViewById<TextView>(R.id.tvRecordDate).text = DateUtils.formatTime(time, "yyyy年MM月")
                // The real day is passed, so the calendar scrolls to and selects that day instead
                // of the last entry.
                getCalendarList(
                    DateUtils.formatTime(time, "yyyy").toInt(),
                    DateUtils.formatTime(time, "MM").toInt(),
                    DateUtils.formatTime( time, "dd").toInt()
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

    }

    //获取日历
    private fun getCalendarList(year: Int = 0, month: Int = 0, day: Int = 0) {
        CommonLogUtil.d("getCalendarList ==> year:$year month:$month day:$day ")
        // Both year and month at 0 mean the current month. The day is used only to choose the
        // selected position.
        if (year == 0 && month == 0) {
            mCalendarAdapter.setList(HealthyCalendarUtil.getNowMonthCalendarList())
        } else {
            mCalendarAdapter.setList(HealthyCalendarUtil.getCalendarList(year, month))
        }

        // The last entry is selected first. The posted block below may then move the selection to
        // a given day.
        mCalendarAdapter.setSelectPosition(mCalendarAdapter.data.size - 1)
        if (day == 0) {
            // Scrolling is posted so it runs after the freshly set list has been queued to the
            // view on the UI thread.
            findViewById<HorizontalRecyclerView>(R.id.rvCalendar).post {
                findViewById<HorizontalRecyclerView>(R.id.rvCalendar).scrollToPosition(
                    mCalendarAdapter.data.size - 1
                )
            }
        } else {
            findViewById<HorizontalRecyclerView>(R.id.rvCalendar).post {
                val pos = getPositionByDay(day)
                findViewById<HorizontalRecyclerView>(R.id.rvCalendar).scrollToPosition(pos)
                mCalendarAdapter.setSelectPosition(pos)
            }
        }
    }

    //根据day日期获取当前日期的position
    private fun getPositionByDay(day: Int): Int {
        // Returns the first index whose day equals the given day, both branches giving the same
        // index. With an empty list it returns 0, and with no match it returns the last index. For
        // example, day 31 in a 30-entry list gives 29.
        if (mCalendarAdapter.data.isEmpty()) {
            return 0
        }
        mCalendarAdapter.data.forEachIndexed { index, calendarBean ->
            if (calendarBean.day == day) {
                if (calendarBean.isHighlight) {
                    return index
                } else {
                    return index
                }
            }
        }
        return mCalendarAdapter.data.size - 1
    }

    /**
     * 获取好友信息
     */
    private fun getUserInfo(list: MutableList<FamilyFriendsBean>) {
        CommonLogUtil.d("FamilyFriendsHealthDetailsActivity  rfUserId= $rfUserId")
        if (CollectionUtils.isEmpty(list)) {
            return
        }
        // A known id is kept if it is in the list and otherwise replaced by the first friend. For
        // example, id "b" in [a, b] selects b, while "z" selects a and rfUserId becomes a's id.
        if (StringUtils.isNotEmpty(rfUserId)) {
            //存在选中好友
            val selectUserList = list.filter {
                it.rfUserId == rfUserId
            }.toMutableList()
            val userInfo = if (CollectionUtils.isEmpty(selectUserList)) {
                list[0]
            } else {
                selectUserList[0]
            }

            isLogout = run {
                userInfo.logout == 1
            }
            friendsNickName = userInfo.nickName
            rfUserId = userInfo.rfUserId
            // Here the adapter is told the selection by id, while the branch below selects
            // position 0.
            mFamilyFriendsAdapter.setSelectUserId(rfUserId)
        } else {
            isLogout = run {
                list[0].logout == 1
            }
            friendsNickName = list[0].nickName
            rfUserId = list[0].rfUserId
            mFamilyFriendsAdapter.setSelectPosition(0)
        }
    }

    /**
     * The URL is converted by H5TransformUtil before the web page opens. Null beans and empty URLs
     * do nothing.
     */
    private fun goToHealthRecordsPage(bean: HealthRecordsPreviewBean? = null) {
        if (bean != null && StringUtils.isNotEmpty(bean.url)) {
            RouteUtil.toHealthPlanWebPage(
                H5TransformUtil.getConvertNewUrl(bean.url)
            )
        }
    }

    private fun goToHealthWeekReportPage(bean: ReportBean) {
        // The report button URL is opened as it is, without conversion, and only when non-empty.
        if (StringUtils.isNotEmpty(bean.btnUrl)) {
            RouteUtil.toHealthPlanWebPage(bean.btnUrl)
        }
    }

    /**
     * 获取健康数据
     */
    private fun getHealthData() {
        // Both dated requests use the current nowDataStr. The weekly report request depends only
        // on the friend.
        mViewModel.getFriendsHealthList(nowDataStr, rfUserId)
        mViewModel.getHealthRecordsList(nowDataStr, rfUserId)
        mViewModel.getHealthWeekReportList(rfUserId)
    }

    //设置好友健康数据
    private fun setFriendsHealth(data: FriendsHealthBean) {
        findViewById<TextView>(R.id.tvFriendsName).text = data.tipTitle
        findViewById<TextView>(R.id.tvDesc).text = data.healthTip
        //关爱时传递
        healthRemind = run { data.healthRemind ?: "" }
        //设置健康数据
        friendsHealthAdapter.setList(data.list)
    }

    private fun setHealthRecord(data: HealthRecordBean) {
        findViewById<TextView>(R.id.tvRecordName).text = data.name
        // The "more" label shows the result's update time.
        findViewById<TextView>(R.id.tvRecordMoreName).text = data.updateTime
        healthRecordAdapter.setList(data.list)
    }

    private fun setHealthWeekReport(data: HealthWeekReportBean) {
        findViewById<TextView>(R.id.tvHealthReportName).text = data.name
        healthWeekReportAdapter.setList(data.list)
    }

    override fun layoutId(): Int = R.layout.activity_family_friends_health_details

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Only the first back key-down, with repeat count 0, is consumed, so the key follows the
        // same route as the toolbar back. Repeats and other keys go to the default handling.
        if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN
            && event.repeatCount == 0
        ) {
            backClick()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
