/*
 * Shows warning messages in a tab strip over a pager, with one child fragment per tab, and a
 * drop-down grid that lists every tab with its unread count. showMsg and getMsgCount store and
 * read one count per tab index. The grid and the strip share that index, so tapping a grid cell
 * switches the strip's current tab. The popup is built on first use and reused afterwards.
 */
package com.landanex.warning.activity

import android.os.Bundle
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.landanex.common.base.activity.BaseActivity
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.common.ext.init
import com.landanex.common.ext.setOnclickNoRepeat
import com.landanex.common.utils.activitymessenger.extraAct
import com.landanex.warning.R
import com.landanex.warning.adapter.WarningTitlesDetailsAdapter
import com.landanex.warning.bean.MessageBoxWarning
import com.landanex.warning.bean.TitleInfo
import com.landanex.warning.databinding.ActivityWarningTabBinding
import com.landanex.warning.fragment.WarningTabChildFragment

/**
 * 预警消息列表：tab 0 为全部，tab n 为预警类型 n-1；各 tab 未读数由子页面设置，展开按钮列出全部 tab 及未读数
 */
@Route(path = "/warning/TabWarningList")
class WarningTabActivity : BaseActivity<BaseViewModel, ActivityWarningTabBinding>() {

    /**
     * A null or empty title falls back to the default warning title in initView.
     */
    private val title: String? by extraAct("title", "")

    // 打开时选中的 tab
    private val type: Int by extraAct("type", 0)

    /**
     * The titles set the tab count: with N warning types there are N+1 titles, pages and grid
     * cells.
     */
    private val mTitles by lazy {
        arrayListOf(getString(R.string.warning_tab_all)).apply {
            MessageBoxWarning.WarningTypeEnum.values().forEach { add(it.description) }
        }
    }
    /**
     * Each TitleInfo is shared with the adapter, so changing its fields and then notifying the
     * adapter updates the grid.
     */
    private val mTitleInfos by lazy { mTitles.map { TitleInfo(it) }.toMutableList() }
    private val mTitlesAdapter by lazy { WarningTitlesDetailsAdapter(mTitleInfos) }
    private var mTitlesPopup: PopupWindow? = null
    private val fragmentList = ArrayList<Fragment>()

    override fun layoutId(): Int {
        return R.layout.activity_warning_tab
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.tvToolbarTitle.text = if (title.isNullOrEmpty()) getString(R.string.warning_pre_title) else title
        mTitles.forEachIndexed { index, _ ->
            fragmentList.add(WarningTabChildFragment.newInstance(index, index))
        }
        // Setting the limit to the page count keeps every child fragment alive instead of
        // rebuilding pages while swiping.
        mDatabind.mViewPager.offscreenPageLimit = fragmentList.size
        mDatabind.mViewPager.init(this, fragmentList)
        mDatabind.stlProduct.setViewPager(mDatabind.mViewPager, mTitles.toTypedArray())
        // An out-of-range type, such as N+1 with N warning types, or a negative one, falls back to
        // the all tab.
        mDatabind.stlProduct.currentTab = if (type in mTitles.indices) type else 0
    }

    override fun initListener() {
        setOnclickNoRepeat(mDatabind.ivLeft, mDatabind.unfold) {
            when (it.id) {
                R.id.iv_left -> finish()
                R.id.unfold -> showTitlesPopup()
            }
        }
        mTitlesAdapter.setOnItemClickListener { _, _, position ->
            mDatabind.stlProduct.currentTab = position
            mTitlesPopup?.dismiss()
        }
    }

    override fun createObserver() {
    }

    /**
     * 展开全部 tab（含未读数），选中当前 tab
     */
    private fun showTitlesPopup() {
        // Only the cell that matches the strip's current tab is marked selected. The whole grid is
        // then redrawn, because any cell may have changed.
        mTitleInfos.forEachIndexed { index, info -> info.selected = index == getCurrentIndex() }
        mTitlesAdapter.notifyDataSetChanged()
        // Built once with four columns, full width and focus, then kept in mTitlesPopup and shown
        // again on later taps.
        val popup = mTitlesPopup ?: PopupWindow(
            RecyclerView(this).apply {
                layoutManager = GridLayoutManager(this@WarningTabActivity, 4)
                adapter = mTitlesAdapter
                setBackgroundResource(R.color.white)
            },
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        ).also { mTitlesPopup = it }
        popup.showAsDropDown(mDatabind.stlProduct)
    }

    fun getMsgCount(type: Int): Int {
        return mTitleInfos.getOrNull(type)?.unReadNum ?: 0
    }

    fun showMsg(type: Int, count: Int) {
        mTitleInfos.getOrNull(type)?.let {
            it.unReadNum = count
            // Only the changed cell is redrawn, and an index outside the list is ignored.
            mTitlesAdapter.notifyItemChanged(type)
        }
    }

    fun getCurrentIndex(): Int {
        return mDatabind.stlProduct.currentTab
    }

    override fun onDestroy() {
        // Dismissed before super.onDestroy, so the popup is not left showing after the activity
        // ends.
        mTitlesPopup?.dismiss()
        super.onDestroy()
    }
}
