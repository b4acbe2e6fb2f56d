/*
 * Shows one day's ECG records in a list that can be refreshed and paged. The day comes from the
 * "queryDay" extra, defaults to today as yyyy-MM-dd, and is sent with every list request. The base
 * class calls refreshData and loadMoreData, the view model publishes each result on
 * getEcgListResult, and createObserver passes it on to loadListData. A "refreshEcgList" bus event
 * also reloads the first page. Tapping an item opens EcgDetailActivity with a title built from the
 * record's measure time.
 */
package com.landanex.device.watch.r6.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jeremyliao.liveeventbus.LiveEventBus
import com.landanex.common.base.activity.BaseListRefreshActivity
import com.landanex.common.utils.DateUtils
import com.landanex.common.utils.activitymessenger.extraAct
import com.landanex.common.utils.activitymessenger.putExtras
import com.landanex.device.R
import com.landanex.device.watch.r6.adapter.R6EcgListAdapter
import com.landanex.device.watch.r6.bean.EcgBean
import com.landanex.device.watch.r6.viewmodel.R6EcgListViewModel

/**
 * desc 心电列表
 */
class EcgListActivity : BaseListRefreshActivity<R6EcgListViewModel, EcgBean>() {

    //跳转时的日期
    private var queryDay: String? by extraAct("queryDay", DateUtils.getDateNow("yyyy-MM-dd" ))

    /**
     * Both parts of the empty view are found in addEmptyView and stay null until the base class
     * asks for that view.
     */
    private var llFirstEcgEmpty: LinearLayout? = null
    private var llNotFirstEcgEmpty: LinearLayout? = null


    private val mAdapter: R6EcgListAdapter by lazy { R6EcgListAdapter(arrayListOf()) }
    override fun getChildAdapter(): BaseQuickAdapter<EcgBean, BaseViewHolder> {
        return mAdapter
    }
    /**
     * The view is inflated without a parent, so it is shown with its "not first" part visible and
     * its "first" part hidden.
     */
    override fun addEmptyView(): View? {
        val emptyView = LayoutInflater.from(this).inflate(R.layout.include_ecg_empty, null)
        llFirstEcgEmpty = emptyView.findViewById<LinearLayout>(R.id.llFirstEcgEmpty)
        llNotFirstEcgEmpty =
            emptyView.findViewById<LinearLayout>(R.id.llNotFirstEcgEmpty)
        llFirstEcgEmpty!!.visibility = View.GONE
        llNotFirstEcgEmpty!!.visibility = View.VISIBLE
        return emptyView
    }




    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        customToolBarBean.isNeedBackImg = true
        // queryDay is reformatted from yyyy-MM-dd to the year/month/day text pattern for the
        // toolbar title.
        customToolBarBean.titleResource = DateUtils.parseToString(queryDay,"yyyy-MM-dd","yyyy年MM月dd日")
        setToolbar(customToolBarBean)
    }

    override fun createObserver() {
        mViewModel.getEcgListResult.observe(this) {
            loadListData(it)
        }
        // The Boolean payload is ignored, so any post on this channel reloads the first page for
        // the current queryDay.
        LiveEventBus.get("refreshEcgList", Boolean::class.java).observe(this, Observer {
            //刷新列表
            mViewModel.getEcgList(queryDay = queryDay!!, isRefresh = true)
        })
    }





    override fun initListener() {

    }

    override fun refreshData() {
        // isRefresh = true asks for the first page again, while loadMoreData passes false to get
        // the next page.
        mViewModel.getEcgList(queryDay = queryDay!!, isRefresh = true)
    }
    override fun loadMoreData() {
        mViewModel.getEcgList(queryDay = queryDay!!, isRefresh = false)
    }

    /**
     * Time of the last accepted tap. Taps less than 800 ms after it are dropped, so a quick double
     * tap opens only one detail screen.
     */
    var lastClickTime = 0L
    override fun clickItem(position: Int, data: EcgBean) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTime < 800) {
            return
        }
        lastClickTime = currentTime
        goToEcgDetailPage(data)
    }




    /**
     * measureTime is read as yyyy-MM-dd HH:mm:ss. A record from today gets the title "今日 HH:mm",
     * and an older one gets "MM-dd HH:mm".
     */
    private fun goToEcgDetailPage(data: EcgBean) {
        val dateString = DateUtils.getDateNow("yyyy-MM-dd")
        val dayTitleStr = DateUtils.parseToString(data.measureTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")
        val title =
            if (dateString == dayTitleStr) "今日 ${DateUtils.parseToString(data.measureTime, "yyyy-MM-dd HH:mm:ss", "HH:mm")}"
            else "${DateUtils.parseToString(dayTitleStr, "yyyy-MM-dd", "MM-dd")} " + DateUtils.parseToString(data.measureTime, "yyyy-MM-dd HH:mm:ss", "HH:mm")
        // The title and the whole record are passed under the keys "title" and "entity".
        startActivity(Intent(this, EcgDetailActivity::class.java).putExtras("title" to title, "entity" to data))
    }
}
