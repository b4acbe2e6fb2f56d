/*
 * Shows a paged list of ECG records, a calendar dialog of measurement days, and a button that
 * starts a new measurement. Pull-to-refresh and load-more call the view model's getEcgList; each
 * result comes back through getEcgListResult, which sets isEcgEmpty, rebuilds the toolbar and
 * feeds loadListData to update the adapter and refresh layout. Calendar data is requested for
 * queryDay, the date this screen and the calendar dialog share. The result is padded by
 * convertEcgCalendarList and pushed into the dialog's view holder, which is captured when the
 * dialog opens. A one-time service notice appears once the watch is connected, until the user
 * confirms it.
 */
package com.landanex.device.watch.r6.activity

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ThreadUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jeremyliao.liveeventbus.LiveEventBus
import com.king.bluetooth.r6.utils.R6BluetoothUtil
import com.landanex.common.aroute.RouteUtil
import com.landanex.common.base.activity.BaseListRefreshActivity
import com.landanex.common.ext.parseState
import com.landanex.common.ext.setOnclickNoRepeat
import com.landanex.common.ext.showEmpty
import com.landanex.common.ext.showError
import com.landanex.common.state.ListDataUiState
import com.landanex.common.utils.CacheUtil
import com.landanex.common.utils.DateUtils
import com.landanex.common.utils.DialogUtils
import com.landanex.common.utils.ResourceUtils
import com.landanex.common.utils.UserInfoUtils
import com.landanex.common.utils.activitymessenger.startActivity
import com.landanex.common.widget.NoDoubleClickListener
import com.landanex.common.widget.button.ButtonView
import com.landanex.common.widget.dialog.IDialog
import com.landanex.common.widget.dialog.viewhoder.DefaultDialogTipViewHoder
import com.landanex.device.R
import com.landanex.device.watch.r6.adapter.R6EcgAdapter
import com.landanex.device.watch.r6.bean.CalendarsBean
import com.landanex.device.watch.r6.bean.EcgBean
import com.landanex.device.watch.r6.util.HealthySynchronizeUtil
import com.landanex.device.watch.r6.util.R6CustomDialogUtils
import com.landanex.device.watch.r6.viewholder.EcgCalendarViewHolder
import com.landanex.device.watch.r6.viewmodel.R6EcgViewModel

/**
 * 心电首页列表页
 */
@Route(path = "/wear/r6Ecg")
class EcgActivity : BaseListRefreshActivity<R6EcgViewModel, EcgBean>() {

    /**
     * Timestamps of the last accepted click for the 800 ms debounce in the two navigation methods;
     * starting at 0 lets the first click through.
     */
    private var lastClickAboutPageTime = 0L
    private var lastClickEcgDetailPageTime = 0L

    /**
     * Starts empty and is handed to the base class through getChildAdapter.
     */
    private val mAdapter by lazy { R6EcgAdapter(arrayListOf()) }

    /**
     * Two panels inside the custom empty layout, set on each addEmptyView call; only the first
     * panel is made visible there.
     */
    private var llFirstEcgEmpty: LinearLayout? = null
    private var llNotFirstEcgEmpty: LinearLayout? = null


    /**
     * 展示日历组件的ViewHolder
     */
    var mEcgCalendarViewHolder: EcgCalendarViewHolder? = null

    /**
     * 当前日历显示的日期
     */
    private var queryDay = DateUtils.getDateNow("yyyy-MM-dd")

    /**
     * 请求的日历数据
     */
    var mEcgCalendarList: List<CalendarsBean> = arrayListOf()


    /**
     * 心电数据是否为空(首页判断)
     */
    private var isEcgEmpty: Boolean = true


    /**
     * 转换日期，按首日的星期在前面补空位
     */
    fun convertEcgCalendarList(list: List<CalendarsBean>): List<CalendarsBean> {
        // Requires a non-empty list, because list[0] is read; the first day's weekday decides how
        // many leading blank cells are added.
        val calendar = DateUtils.parseDate(list[0].day, "yyyy-MM-dd")
        // The switch adds week minus one blank entries; for example, week 4 gives three blanks, so
        // the first real day lands at index 3. A value outside 1 to 7 matches no branch and yields
        // an empty list.
        val week = DateUtils.getWeek(calendar)
        val dataList = mutableListOf<CalendarsBean>()
        when (week) {
            1 -> {
                dataList.addAll(list)
            }
            2 -> {
                dataList.add(CalendarsBean("", 0))
                dataList.addAll(list)
            }
            3 -> {
                dataList.add(CalendarsBean("", 0))
                dataList.add(CalendarsBean("", 0))
                dataList.addAll(list)
            }
            4 -> {
                dataList.add(CalendarsBean("", 0))
                dataList.add(CalendarsBean("", 0))
                dataList.add(CalendarsBean("", 0))
                dataList.addAll(list)
            }
            5 -> {
                dataList.add(CalendarsBean("", 0))
                dataList.add(CalendarsBean("", 0))
                dataList.add(CalendarsBean("", 0))
                dataList.add(CalendarsBean("", 0))
                dataList.addAll(list)
            }
            6 -> {
                dataList.add(CalendarsBean("", 0))
                dataList.add(CalendarsBean("", 0))
                dataList.add(CalendarsBean("", 0))
                dataList.add(CalendarsBean("", 0))
                dataList.add(CalendarsBean("", 0))
                dataList.addAll(list)
            }
            7 -> {
                dataList.add(CalendarsBean("", 0))
                dataList.add(CalendarsBean("", 0))
                dataList.add(CalendarsBean("", 0))
                dataList.add(CalendarsBean("", 0))
                dataList.add(CalendarsBean("", 0))
                dataList.add(CalendarsBean("", 0))
                dataList.addAll(list)
            }
        }
        // The result holds list.size plus (week − 1) entries; for example, 30 days with week 3
        // gives 32.
        return dataList
    }

    /**
     * 跳转心电规则页面
     */
    private fun goToAboutEcgPage() {
        // Only an accepted click updates the timestamp, so taps within 800 ms of the last accepted
        // one are dropped.
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickAboutPageTime < 800L) {
            return
        }
        lastClickAboutPageTime = currentTime
        startActivity<AboutEcgActivity>()
    }

    /**
     * 跳转心电详情页
     */
    private fun goToEcgDetailPage(bean: EcgBean) {
        // Uses its own timestamp, so a recent tap on the about page does not block opening a
        // record.
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickEcgDetailPageTime < 800L) {
            return
        }
        lastClickEcgDetailPageTime = currentTime
        // Both dates are compared as yyyy-MM-dd strings to decide whether the record is from
        // today.
        val nowDay = DateUtils.getDateNow("yyyy-MM-dd")
        val day =
            DateUtils.parseToString(bean.measureTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")
        // A record measured today at 08:15 gets the title "今日 08:15"; one from another day gets
        // its month-day, then 08:15.
        val title = if (nowDay == day) {
            "今日 ${DateUtils.parseToString(bean.measureTime, "yyyy-MM-dd HH:mm:ss", "HH:mm")}"
        } else {
            "${DateUtils.parseToString(day, "yyyy-MM-dd", "MM-dd")} ${
                DateUtils.parseToString(
                    bean.measureTime,
                    "yyyy-MM-dd HH:mm:ss",
                    "HH:mm"
                )
            }"
        }
        // EcgDetailActivity must read these extras under the keys "title" and "entity".
        startActivity<EcgDetailActivity>("title" to title, "entity" to bean)

    }

    /**
     * 跳转心电列表页
     */
    private fun goToEcgListPage() {
        // Opens the list for whatever day the calendar last set in queryDay.
        startActivity<EcgListActivity>("queryDay" to queryDay)
    }


    /**
     * 设置标题栏
     */
    private fun setTitleBar() {
        // An empty history shows only the back button and title. Otherwise an info icon is added,
        // a title tap opens the about page, and the right-hand text opens the calendar dialog.
        if (isEcgEmpty) {
            customToolBarBean.isNeedBackImg = true
            customToolBarBean.titleResource = getString(R.string.ecg_1)
        } else {
            customToolBarBean.isNeedBackImg = true
            customToolBarBean.titleResource = getString(R.string.ecg_1)
            customToolBarBean.titleRightResource = R.drawable.icon_info_gray3_32
            customToolBarBean.titleDrawablePadding = 4
            customToolBarBean.rightResource = getString(R.string.ecg_calendar)
            customToolBarBean.titleClick = {
                goToAboutEcgPage()
            }
            customToolBarBean.rightClick = object : NoDoubleClickListener() {
                override fun onNoDoubleClick(view: View?) {
                    showEcgCalendarDialog()
                }
            }
        }
        // Runs again on every list result, so the toolbar follows whether the list is empty.
        setToolbar(customToolBarBean)
    }

    /**
     * Prompts for missing profile data; the right button routes to the health-info page, and the
     * left button only closes.
     */
    private fun showCompleteInfoDialog() {
        val title = getString(R.string.hm_r6_46)
        val center = getString(R.string.hm_r6_43)
        val cancel = getString(R.string.hm_r6_47)
        DialogUtils.showDialogTip(
            this,
            title,
            "",
            rightListener = object : DefaultDialogTipViewHoder.IDialogClickListener {
                override fun onClick(content: String, dialog: IDialog) {
                   RouteUtil.toCompletePersonalHealthInfoPage()
                }
            },
            rightText = center,
            leftText = cancel,
            rightTextColor = R.color.green_42D7C8)
    }

    /**
     * 显示心电日历弹窗
     */
    private fun showEcgCalendarDialog() {
        // Passes a copy of the calendar list. The refreshData callback keeps the dialog's view
        // holder so that later calendar results from createObserver can update the open dialog.
        R6CustomDialogUtils.showEcgCalendarDialogView(
            dataStr = queryDay, context = this, dataList = mEcgCalendarList.toMutableList(),
            refreshData = { dialog, viewHolser ->
                mEcgCalendarViewHolder = viewHolser
            },
            dialogClickListener = object : EcgCalendarViewHolder.IDialogClickListener {
                override fun onItemClick(
                    dialog: IDialog,
                    selectIndex: Int,
                    dataList: MutableList<CalendarsBean>
                ) {
                    // The tapped cell's day becomes queryDay, the dialog highlights it, and the
                    // list page opens for that day.
                    queryDay = dataList[selectIndex].day
                    //切换
                    mEcgCalendarViewHolder?.setSelectIndex(queryDay)
                    //跳转心电列表
                    goToEcgListPage()
                }

                // Each swipe direction and the today button do the same thing: store the date
                // reported by the dialog and request calendar data for it, which returns through
                // ecgCalendarResult.
                override fun onSwipeDown(dateStr: String) {
                    queryDay = dateStr
                    //重新请求
                    mViewModel.getEcgCalendar(queryDay)
                }

                override fun onSwipeLeft(dateStr: String) {
                    queryDay = dateStr
                    //重新请求
                    mViewModel.getEcgCalendar(queryDay)
                }

                override fun onSwipeRight(dateStr: String) {
                    queryDay = dateStr
                    //重新请求
                    mViewModel.getEcgCalendar(queryDay)
                }

                override fun onSwipeUp(dateStr: String) {
                    queryDay = dateStr
                    //重新请求
                    mViewModel.getEcgCalendar(queryDay)
                }

                override fun onToDay(dateStr: String) {
                    queryDay = dateStr
                    //重新请求
                    mViewModel.getEcgCalendar(queryDay)
                }
            }
        )
    }


    /**
     * The cache flag is set only by the confirm button, and the dialog cannot be cancelled, so it
     * shows again on each connection until the user confirms.
     */
    private fun showEcgStopServerDialog() {
        if (CacheUtil.r6EcgStopDialogIsShow) {
            return
        }
        val comfirm = ResourceUtils.getString(R.string.c_dialog_26)
        DialogUtils.showDialogTip(this,
            "温馨提示",
            "因Acme健康APP技术升级，R6手表的心电解析服务将于2025年7月10日起进行调整，在此期间使用心电服务时可能会提示“解析失败”。如您需要心电解析服务，可通过Acme小警卫预警手表S7进行测量。此外，R6手表的其他功能仍可正常使用。给您带来的不便，我们深表歉意，如有紧急需求，\n" +
                    "\n" +
                    "请联系客服：400-000-0000。感谢您的理解与支持！",
            contentGravity = Gravity.LEFT,
            listener = object : DefaultDialogTipViewHoder.IDialogClickListener {
                override fun onClick(content: String, dialog: IDialog) {
                    CacheUtil.r6EcgStopDialogIsShow = true
                    // Reports the confirmation to the server with the CONFIRM_TYPE value.
                    mViewModel.uploadR6StopServerEvent(ServerEventType.CONFIRM_TYPE.value)
                }
            },
            btnText = comfirm,
            isCancelable = false
        )
    }


    /**
     * 添加空布局
     * 返回null表示采用默认空布局
     */
    override fun addEmptyView(): View? {
        // Inflates a new view on every call; loadListData calls this on each first-empty result,
        // so the panel fields always point at the newest view.
        val view = LayoutInflater.from(this).inflate(R.layout.include_ecg_empty, null)
        llFirstEcgEmpty = view.findViewById(R.id.llFirstEcgEmpty)
        llNotFirstEcgEmpty = view.findViewById(R.id.llNotFirstEcgEmpty)
        // The `!!` relies on the layout containing both IDs.
        llFirstEcgEmpty!!.visibility = View.VISIBLE
        llNotFirstEcgEmpty!!.visibility = View.GONE
        return view
    }

    /***
     *
     * 返回底部视图
     */
    override fun addFootContainer(): View? {
        // A footer layout is shown below the list.
        return LayoutInflater.from(this).inflate(R.layout.include_ecg_foot_btn, null)
    }

    /**
     * 创建数据监听
     */
    override fun createObserver() {
        // The flag and toolbar are updated before the list is rendered, so the toolbar matches the
        // data being shown.
        mViewModel.getEcgListResult.observe(this){
            isEcgEmpty = it.isEmpty
            setTitleBar()
            loadListData(it)
        }
        //获取心电日历数据处理
        mViewModel.ecgCalendarResult.observe(this) { resultState ->
            parseState(resultState, {
                // A null success payload is ignored, and the previous calendar list is kept.
                if (it != null) {
                    mEcgCalendarList = convertEcgCalendarList(it.list)
                    // This is a no-op until the dialog has been opened once, because the holder is
                    // only set in its refreshData callback.
                    mEcgCalendarViewHolder?.setData(mEcgCalendarList.toMutableList())
                }
            })
        }

        // Any post on "refreshEcgList" reloads from the first page; the Boolean payload is not
        // read.
        LiveEventBus.get("refreshEcgList", Boolean::class.java)
            .observe(this){
                mViewModel.getEcgList(isRefresh = true)
            }

        mViewModel.connectResult.observe(this){
            // Only state 1 triggers the service notice; every other connection state is ignored.
            if(it.state != 1){
                return@observe
            }else{
                //连接上之后在进行弹窗提示
                showEcgStopServerDialog()
            }
        }


    }

    /**
     * 获取子类adapter实例
     */
    override fun getChildAdapter(): BaseQuickAdapter<EcgBean, BaseViewHolder> {
        return mAdapter
    }

    /**
     * 初始化事件监听 如 点击
     *
     */
    override fun initListener() {
        // The checks run in order: the watch must be connected, no history sync may be running,
        // and the profile must be complete. The first failing check shows its message and stops.
        setOnclickNoRepeat(findViewById<ButtonView>(R.id.btConfirm)) {
            if (it.id == R.id.btConfirm) {
                if(!mViewModel.isConnected()){
                    showToast(getString(R.string.ecg_25))
                    return@setOnclickNoRepeat
                }
                if(HealthySynchronizeUtil.get().getIsSynHistoricalData()){
                    showToast(getString(R.string.ecg_60))
                    return@setOnclickNoRepeat
                }
                //首先判断性别、身高、体重，否则不能进入
                if(UserInfoUtils.get().sex>0 && UserInfoUtils.get().height>0 && UserInfoUtils.get().weight>0){
                    startActivity<Ecg6LeadMeasureActivity>()
                }else{
                    showCompleteInfoDialog()
                }
            }
        }

    }


    /*初始化界面*/
    override fun initView(savedInstanceState: Bundle?) {
        // Base setup runs first, then the toolbar in its empty form, then calendar data for
        // today's date.
        super.initView(savedInstanceState)
        setTitleBar()
        mViewModel.getEcgCalendar(queryDay)
        // After 500 ms the Bluetooth connection flag is read directly, covering a watch that was
        // already connected when the screen opened.
        ThreadUtils.runOnUiThreadDelayed({
            if(R6BluetoothUtil.isConnected){
                showEcgStopServerDialog()
            }
        },500)
    }


    override fun loadListData(data: ListDataUiState<EcgBean>, state: Int) {
        if(data.isSuccess){
            // The first page is empty: the adapter gets the list and the custom empty view,
            // falling back to loadsir's empty page if addEmptyView returned null.
            if(data.isFirstEmpty){
                mChildAdapter.setList(data.listData)
                val emptyView = addEmptyView()
                if(emptyView != null){
                    loadsir.showSuccess()
                    mChildAdapter.removeEmptyView()
                    mChildAdapter.setEmptyView(emptyView)
                }else{
                    loadsir.showEmpty()
                }
                smartRefreshLayout.finishRefresh()
                smartRefreshLayout.setNoMoreData(!data.hasMore)
            }else{
                // Both refresh and load-more replace the adapter contents with setList rather than
                // appending, and only the paging footer state differs.
                if(data.isRefresh){
                    loadsir.showSuccess()
                    mChildAdapter.setList(data.listData)
                    smartRefreshLayout.finishRefresh()
                    smartRefreshLayout.setNoMoreData(!data.hasMore)
                }else{
                    loadsir.showSuccess()
                    mChildAdapter.setList(data.listData)
                    if(data.hasMore){
                        smartRefreshLayout.finishLoadMore()
                    }else{
                        smartRefreshLayout.finishLoadMoreWithNoMoreData()
                    }
                }
            }
        }else{
            // A failed refresh shows loadsir's error page; a failed load-more keeps the list and
            // shows a toast.
            if(data.isRefresh){
                smartRefreshLayout.finishRefresh()
                loadsir.showError(data.errMessage)
            }else{
                smartRefreshLayout.finishLoadMore()
                showToast(data.errMessage)
            }
            smartRefreshLayout.setNoMoreData(data.hasMore)
        }
    }

    /**
     * 加载更多
     */
    override fun loadMoreData() {
        // Asks for the next page; the result arrives through getEcgListResult.
        mViewModel.getEcgList(isRefresh = false)
    }

    /**
     * 下拉刷新
     */
    override fun refreshData() {
        // Asks for the first page again; the result arrives through getEcgListResult.
        mViewModel.getEcgList(isRefresh = true)
    }

    /**
     *  子项点击事件
     *
     */
    override fun clickChildItem(viewId: Int, childPosition: Int, data: EcgBean) {
        // Only taps on the row's llContent view open the detail page.
        if (viewId == R.id.llContent) {
            goToEcgDetailPage(data)
        }
    }
}
