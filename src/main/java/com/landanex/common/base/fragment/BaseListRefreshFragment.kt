/*
 * Adds a paged list to BaseRefreshFragment. addContent stacks an optional head view above a
 * RecyclerView bound to getChildAdapter's adapter. initView hooks pull-down to refreshData and
 * pull-up to loadMoreData, and loadListData applies each ListDataUiState to the adapter and the
 * refresh layout. The first load comes from lazyLoadData. The requestData call inside the parent's
 * initView is ignored because isListReady is still false, so only later calls such as loadsir
 * retries refresh the list.
 */
package com.landanex.common.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landanex.common.R
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.common.ext.showError
import com.landanex.common.state.ListDataUiState

/**
 * 下拉刷新 + 加载更多的列表 Fragment 基类：头部容器（addHeadContainer）、RecyclerView（getChildAdapter）、
 * 空数据视图（addEmptyView）；下拉调用 refreshData，上拉调用 loadMoreData，列表结果交给 loadListData
 */
abstract class BaseListRefreshFragment<VM : BaseViewModel, T> : BaseRefreshFragment<VM>() {

    lateinit var recyclerView: RecyclerView

    /**
     * This is null when getChildAdapter returns null, in which case loadListData does nothing.
     */
    var mChildAdapter: BaseQuickAdapter<T, BaseViewHolder>? = null

    //为 true 时列表自身不滚动（由外层滚动）
    private var isNoScroll = false

    //initView 完成后失败页重试才刷新（进入页面的请求由子类自己发起）
    private var isListReady = false

    /**
     * 列表的 Adapter
     */
    abstract fun getChildAdapter(): BaseQuickAdapter<T, BaseViewHolder>?

    /**
     * 列表上方的固定内容
     */
    open fun addHeadContainer(): View? = null

    /**
     * 第一页为空时显示的视图，为空时用默认的空数据视图
     */
    open fun addEmptyView(): View? = null

    /**
     * 下拉刷新（及失败页重试）
     */
    open fun refreshData() {}

    /**
     * 上拉加载更多
     */
    open fun loadMoreData() {}

    open fun clickItem(position: Int, data: T) {}

    open fun childClickItem(view: View, position: Int, data: T) {}

    override fun initListener() {}

    fun setIsNoScroll(noScroll: Boolean) {
        isNoScroll = noScroll
        // Requires addContent to have run, since recyclerView is lateinit; disabling nested
        // scrolling keeps the list out of nested scroll handling with its parents.
        recyclerView.isNestedScrollingEnabled = !noScroll
    }

    override fun addContent(): View? {
        val content = LinearLayout(mActivity).apply { orientation = LinearLayout.VERTICAL }
        addHeadContainer()?.let { content.addView(it) }
        recyclerView = RecyclerView(mActivity).apply {
            layoutManager = object : LinearLayoutManager(mActivity) {
                // This is read on every scroll check, so setIsNoScroll takes effect without
                // installing a new layout manager.
                override fun canScrollVertically(): Boolean = !isNoScroll && super.canScrollVertically()
            }
        }
        // Height 0 with weight 1 gives the list all the height below the head view.
        content.addView(recyclerView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        mChildAdapter = getChildAdapter()?.also { adapter ->
            recyclerView.adapter = adapter
            // Listeners already set on the adapter, for example inside getChildAdapter, are kept;
            // the defaults here only fill gaps.
            if (adapter.getOnItemClickListener() == null) {
                adapter.setOnItemClickListener { _, _, position -> clickItem(position, adapter.data[position]) }
            }
            if (adapter.getOnItemChildClickListener() == null) {
                adapter.setOnItemChildClickListener { _, view, position -> childClickItem(view, position, adapter.data[position]) }
            }
        }
        return content
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // This is set after super.initView, so the requestData call made inside it finds
        // isListReady false and skips refreshData.
        isListReady = true
        // These replace the parent's refresh listener, which called requestData.
        smartRefreshLayout.setOnRefreshListener { refreshData() }
        smartRefreshLayout.setOnLoadMoreListener { loadMoreData() }
    }

    /**
     * 页面首次可见时加载列表（子类不需要时覆写为空，如 WarningTabChildFragment）
     */
    override fun lazyLoadData() {
        // Runs lazyLoadTime after the first resume of each view; subclasses that start loading
        // elsewhere override it to do nothing.
        refreshData()
    }

    /**
     * 失败页重试
     */
    override fun requestData() {
        if (isListReady) refreshData()
    }

    /**
     * 列表结果：第一页为空显示空数据视图（emptyImg 为其图片），刷新替换数据，加载更多追加数据；
     * 失败时第一页显示失败页，加载更多提示错误
     */
    open fun loadListData(data: ListDataUiState<T>, emptyImg: Int = 0) {
        // Worked case: page one returns no items with isFirstEmpty true, so setList receives the
        // empty list, the refresh ends and the empty view is shown; if hasMore is false,
        // finishLoadMoreWithNoMoreData also blocks further pull-ups. A later page with isRefresh
        // false appends through addData. Without an adapter the method returns at once and leaves
        // the refresh layout untouched.
        val adapter = mChildAdapter ?: return
        if (data.isSuccess) {
            loadsir?.showSuccess()
            if (data.isRefresh || data.isFirstEmpty) {
                adapter.setList(data.listData)
                smartRefreshLayout.finishRefresh()
                if (data.isFirstEmpty) adapter.setEmptyView(addEmptyView() ?: defaultEmptyView(emptyImg))
            } else {
                adapter.addData(data.listData)
            }
            if (data.hasMore) smartRefreshLayout.finishLoadMore() else smartRefreshLayout.finishLoadMoreWithNoMoreData()
        } else {
            if (data.isRefresh) {
                smartRefreshLayout.finishRefresh()
                // The error page's retry calls requestData, which refreshes the list because
                // isListReady is true by then.
                loadsir?.showError(data.errMessage)
            } else {
                smartRefreshLayout.finishLoadMore(false)
                showToast(data.errMessage)
            }
        }
    }

    private fun defaultEmptyView(emptyImg: Int): View {
        val view = LayoutInflater.from(mActivity).inflate(R.layout.layout_empty, FrameLayout(mActivity), false)
        // An emptyImg of 0 keeps the image defined in layout_empty.
        if (emptyImg != 0) view.findViewById<ImageView>(R.id.iv_empty).setImageResource(emptyImg)
        return view
    }
}
