/*
 * Shows the messages of one message-box type, passed in the launching intent with a title, and
 * opens a tapped message before asking the view model to mark it read. requestData picks the
 * request: the system-notification type loads pages of PAGE_LIMIT rows by curPageLocal, and every
 * other type loads one whole list. Each kind of result has its own LiveData observer in
 * createObserver. A successful mark-read calls refreshData, which goes back to page one.
 * refreshData must set isLoadMore and curPageLocal before requestData runs, because the paged
 * observer and its error path read both.
 */
package com.landanex.user.activity

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.landanex.business.activity.WebActivity
import com.landanex.business.enums.TabMenuType
import com.landanex.common.aroute.RouteUtil
import com.landanex.common.base.activity.TopBarBaseActivity
import com.landanex.common.bean.ComSchemeBean
import com.landanex.common.bean.CustomToolBarBean
import com.landanex.common.constants.Constants
import com.landanex.common.enums.GoToWebViewType
import com.landanex.common.ext.parseState
import com.landanex.common.utils.CollectionUtils
import com.landanex.common.utils.activitymessenger.extraAct
import com.landanex.common.utils.activitymessenger.putExtras
import com.landanex.user.R
import com.landanex.user.adapter.MessageBoxMessageDetailListAdapter
import com.landanex.user.bean.MessageBoxMessageDetail
import com.landanex.user.databinding.ActivityMessageBoxMessageDetailBinding
import com.landanex.user.enums.MessageBoxTypeEnum
import com.landanex.user.viewmodel.request.MessageBoxMessageDetailViewModel
import java.util.ArrayList

/**
 * 消息盒子-消息详情页面
 */
class MessageBoxMessageDetailActivity :
    TopBarBaseActivity<MessageBoxMessageDetailViewModel, ActivityMessageBoxMessageDetailBinding>() {

    //页面打开时传入的参数
    private var type: Int? by extraAct("type")
    private var titleText: String? by extraAct("title")

    /**
     * Extra key used only when a health-warning message opens a native screen; its value is the
     * message's addTime as a string.
     */
    var KEY_WARN_TIME = "warnTime"

    //每页条数
    private val PAGE_LIMIT = 10

    //当前页码
    private var curPageLocal = 1

    /**
     * Written only by refreshData. The first request from initView leaves it false, so the first
     * paged result replaces the rows instead of being added to them.
     */
    var isLoadMore = false

    /**
     * The adapter is built on first access and gets the type read from the intent extras at that
     * moment.
     */
    private val mAdapter: MessageBoxMessageDetailListAdapter by lazy {
        MessageBoxMessageDetailListAdapter(ArrayList(), type)
    }


    override fun createObserver() {
        // The unpaged result always replaces the whole list. An empty or null list becomes
        // setList(null), and refreshListEmpty then shows the no-message group.
        mViewModel.messageBoxMessageDetailListResult.observe(this) {
            parseState(it, {
                findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishRefresh()
                findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishLoadMore()
                if (CollectionUtils.isNotEmpty(it)) {
                    mAdapter.setList(it)
                } else {
                    mAdapter.setList(null)
                }
                refreshListEmpty()
            }, {
                findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishRefresh()
                findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishLoadMore()
                showToast(it.errorMsg)
            })
        }

        // The paged result adds rows on load-more and replaces them on refresh, ending whichever
        // refresh indicator is running.
        mViewModel.messageBoxMessageDetailListResultNotify.observe(this) {
            parseState(it, {
                it?.let {
                    if (isLoadMore) {
                        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishLoadMore()
                    } else {
                        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishRefresh()
                        // The adapter is cleared before the new page is added, so page 1 replaces
                        // old rows instead of repeating them.
                        mAdapter.data.clear()
                        mAdapter.notifyDataSetChanged()
                    }
                    mAdapter.addData(it.list)
                    // With totalPage 3, curPageLocal 3 disables load-more, while curPageLocal 2
                    // leaves it enabled.
                    if (it.totalPage <= curPageLocal) {
                        //已经最后一页
                        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).setNoMoreData(true)
                    } else {
                        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).setNoMoreData(false)
                    }
                }
                refreshListEmpty()
            }, {
                if (isLoadMore) {
                    findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishLoadMore()
                    // On a failed load-more, refreshData has already raised the page, so it is
                    // lowered again and the next attempt asks for the same page. For example, page
                    // 2 goes to 3, the request fails, and the counter goes back to 2.
                    curPageLocal--
                } else {
                    findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishRefresh()
                }
                showToast(it.errorMsg)

            })
        }


        //标记已读结果处理
        mViewModel.readMessageResult.observe(this) {
            parseState(it, {
                // After a message is marked read, the list is fetched again from the first page
                // with the current type.
                refreshData(isLoadMore = false)
            }, {})
        }
    }

    override fun initListener() {
        // The mark-read request and the local read update at the end run for every tap, including
        // taps that open nothing because the url is empty.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val messageBoxMessageDetail = adapter.data[position] as MessageBoxMessageDetail
            // Only these four types use urlType and url for navigation. Any other type, and a null
            // type, goes to the subType branch.
            if (type!=null && type == MessageBoxTypeEnum.TYPE_HEALTH_ASSISTANT.type
                || type!=null && type == MessageBoxTypeEnum.EXAMINATION_PASSED.type
                || type!=null && type == MessageBoxTypeEnum.MESSAGE_INTERACTION.type
                || type!=null && type == MessageBoxTypeEnum.TYPE_HEALTH_WARNING.type
            ) {
                if (messageBoxMessageDetail.urlType == 1) {
                    //跳转原生页面
                    val intent = Intent(Intent.ACTION_MAIN)
                    val url = messageBoxMessageDetail.url
                    // For a native jump, url is used as an activity class name inside this app's
                    // own package.
                    intent.component = ComponentName(packageName, url)
                    val urlParam = messageBoxMessageDetail.urlParam
                    if (urlParam != null) {
                        // Each urlParam entry becomes a String extra on the intent under its own
                        // key.
                        val mapParam = urlParam as Map<String, String>
                        val iterator = mapParam.entries.iterator()
                        while (iterator.hasNext()) {
                            val entry = iterator.next()
                            intent.putExtra(entry.key, entry.value)
                        }
                    }
                    if (type!=null && type == MessageBoxTypeEnum.TYPE_HEALTH_WARNING.type) {
                        intent.putExtra(KEY_WARN_TIME, messageBoxMessageDetail.addTime.toString())
                    }
                    startActivity(intent)
                } else {
                    val url = messageBoxMessageDetail.url
                    if (!TextUtils.isEmpty(url)) {
                        //跳转H5
                        if (type!=null && type == MessageBoxTypeEnum.TYPE_HEALTH_WARNING.type) {
                            // A health-warning web page goes through RouteUtil. The other three
                            // types open WebActivity with the url as h5Url.
                            RouteUtil.toHealthPlanWebPage(messageBoxMessageDetail.url)
                        }else{
                            startActivity(Intent(this, WebActivity::class.java).putExtras("h5Url" to messageBoxMessageDetail.url))
                        }
                    }
                }
            }else{
                // UNWEAR and DAILYREPORT messages wrap their url in a ComSchemeBean and open the
                // warning tab route. Other subtypes open WebActivity with needRefresh false when
                // the url is not empty.
                if (messageBoxMessageDetail.subType ==  Constants.ActivityExtra.InformTypeEnum.UNWEAR.type
                    || messageBoxMessageDetail.subType ==  Constants.ActivityExtra.InformTypeEnum.DAILYREPORT.type
                    ){
                    val comSchemeBean = ComSchemeBean(GoToWebViewType.HEALTH_WARNING_TYPE.key, messageBoxMessageDetail.url, "", messageBoxMessageDetail.url, null)
                    RouteUtil.toWarningDetailMain( TabMenuType.TAB_MENU_TYPE_WARNING.key,comSchemeBean)
                }else{
                    val url = messageBoxMessageDetail.url
                    if (!TextUtils.isEmpty(url)) {
                        startActivity(Intent(this, WebActivity::class.java).putExtras("h5Url" to messageBoxMessageDetail.url, "needRefresh" to false))
                    }
                }

            }

            //调用标记已读接口
            mViewModel.messageBoxRead(messageBoxMessageDetail.messageId)
            // The row is marked read and redrawn locally at this one position, separately from the
            // mark-read result, which later reloads the list from page one.
            messageBoxMessageDetail.read = true
            mAdapter.notifyItemChanged(position)
        }
    }

    /**
     * 初始化下拉刷新和加载更多
     */
    fun initRefreshLayout() {

        // Pull-to-refresh resets to page 1, and load-more moves to the next page. Both go through
        // refreshData.
        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).setEnableRefresh(true)
        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).setOnRefreshListener {
            refreshData(isLoadMore = false)
        }
        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).setOnLoadMoreListener {
            refreshData(isLoadMore = true)
        }
    }

    /**
     * 刷新页面
     */
    private fun refreshData(isLoadMore: Boolean = false) {
        // The flag is stored before the request so the paged observer knows whether to add rows or
        // replace them when the result arrives.
        this.isLoadMore = isLoadMore
        if (isLoadMore) {
            // Load-more raises the page, for example from 1 to 2. A refresh sets it back to 1. The
            // unpaged request ignores the page number.
            curPageLocal++
        } else {
            curPageLocal = 1
        }
        requestData()
    }

    /**
     * Switches between the no-message group and the list based on the rows the adapter holds now.
     * INVISIBLE keeps the hidden view's layout space.
     */
    fun refreshListEmpty() {
        if (CollectionUtils.isEmpty(mAdapter.data)) {
            findViewById<Group>(R.id.groupNoMessage).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.recyclerView).visibility = View.INVISIBLE
        } else {
            findViewById<Group>(R.id.groupNoMessage).visibility = View.INVISIBLE
            findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
        }
    }

    /**
     * The toolbar, refresh listeners and adapter are set before the first request. That request
     * runs with curPageLocal 1 and isLoadMore false.
     */
    override fun initView(savedInstanceState: Bundle?) {
        //初始化toolbar
        setToolbar(CustomToolBarBean(titleResource = titleText))

        initRefreshLayout()

        //设置adapter
        findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)

        requestData()
    }

    override fun layoutId() = R.layout.activity_message_box_message_detail

    /**
     * When no type was passed, nothing is requested.
     */
    fun requestData() {
        type?.let{
            if (it == MessageBoxTypeEnum.TYPE_SYSTEM_NOTIFICATION.type) {
                mViewModel.getMessageBoxMessageDetailListNotify(curPageLocal, PAGE_LIMIT, it)
            } else {
                mViewModel.getMessageBoxMessageDetailList(it)
            }
        }

    }
}
