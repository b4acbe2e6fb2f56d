package com.landanex.common.base.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landanex.common.R
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.common.bean.CustomToolBarBean
import com.landanex.common.ext.showError
import com.landanex.common.state.ListDataUiState

/**
 * 下拉刷新 + 加载更多的列表 Activity 基类（与 BaseListRefreshFragment 同形）：RecyclerView（getChildAdapter）、
 * 空数据视图（addEmptyView）、底部固定视图（addFootContainer）；进入页面与下拉调用 refreshData，
 * 上拉调用 loadMoreData，列表结果交给 loadListData
 */
abstract class BaseListRefreshActivity<VM : BaseViewModel, T> : BaseRefreshActivity<VM>() {

    lateinit var recyclerView: RecyclerView

    lateinit var mChildAdapter: BaseQuickAdapter<T, BaseViewHolder>

    /**
     * 顶部栏，子类改好后交给 setToolbar
     */
    val customToolBarBean = CustomToolBarBean()

    /**
     * 列表的 Adapter
     */
    abstract fun getChildAdapter(): BaseQuickAdapter<T, BaseViewHolder>

    /**
     * 第一页为空时显示的视图，为空时用默认的空数据视图
     */
    open fun addEmptyView(): View? = null

    /**
     * 列表下方的固定内容
     */
    override fun addFootContainer(): View? = null

    /**
     * 下拉刷新（及进入页面、失败页重试）
     */
    open fun refreshData() {}

    /**
     * 上拉加载更多
     */
    open fun loadMoreData() {}

    open fun clickItem(position: Int, data: T) {}

    open fun clickChildItem(viewId: Int, childPosition: Int, data: T) {}

    override fun addContent(): View? {
        recyclerView = RecyclerView(this).apply { layoutManager = LinearLayoutManager(this@BaseListRefreshActivity) }
        mChildAdapter = getChildAdapter().also { adapter ->
            recyclerView.adapter = adapter
            adapter.setOnItemClickListener { _, _, position -> clickItem(position, adapter.data[position]) }
            adapter.setOnItemChildClickListener { _, view, position -> clickChildItem(view.id, position, adapter.data[position]) }
        }
        return recyclerView
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        smartRefreshLayout.setOnRefreshListener { refreshData() }
        smartRefreshLayout.setOnLoadMoreListener { loadMoreData() }
    }

    override fun requestData() {
        refreshData()
    }

    /**
     * 列表结果：第一页为空显示空数据视图，刷新替换数据，加载更多追加数据；
     * 失败时第一页显示失败页，加载更多提示错误
     */
    open fun loadListData(data: ListDataUiState<T>, state: Int = 0) {
        if (data.isSuccess) {
            loadsir.showSuccess()
            if (data.isRefresh || data.isFirstEmpty) {
                mChildAdapter.setList(data.listData)
                smartRefreshLayout.finishRefresh()
                if (data.isFirstEmpty) mChildAdapter.setEmptyView(addEmptyView() ?: defaultEmptyView())
            } else {
                mChildAdapter.addData(data.listData)
            }
            if (data.hasMore) smartRefreshLayout.finishLoadMore() else smartRefreshLayout.finishLoadMoreWithNoMoreData()
        } else {
            if (data.isRefresh) {
                smartRefreshLayout.finishRefresh()
                loadsir.showError(data.errMessage)
            } else {
                smartRefreshLayout.finishLoadMore(false)
                showToast(data.errMessage)
            }
        }
    }

    private fun defaultEmptyView(): View =
        LayoutInflater.from(this).inflate(R.layout.layout_empty, FrameLayout(this), false)
}
