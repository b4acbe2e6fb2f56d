/*
 * Shows a refreshable, paged list of community questions for one category at a time, health (1) or
 * product (2), and opens a question's detail screen when it is tapped. The current category lives
 * in curCategoryId. Refresh and load-more both reread it, so once a caller switches category
 * through refreshDataType or loadData, later pages keep that category. Results come back through
 * communityQuestionList and are handed to loadListData together with an empty-state illustration.
 */
package com.landanex.teaching.fragment

import android.graphics.Rect
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landanex.common.base.fragment.BaseListRefreshFragment
import com.landanex.common.utils.DensityUtils
import com.landanex.common.utils.activitymessenger.startActivity
import com.landanex.teaching.R
import com.landanex.teaching.activity.CommunityQaActivity
import com.landanex.teaching.adapter.EveryoneIsAskingItemAdapter
import com.landanex.teaching.bean.CommunityQuestionBean
import com.landanex.teaching.viewmodel.request.CommunityViewModel

/**
 * 大家都在问
 */
class EveryoneIsAskingFragment : BaseListRefreshFragment<CommunityViewModel, CommunityQuestionBean>() {

    companion object {
        // 健康
        val CATEGORY_ID_HEALTH = 1

        // 产品
        val CATEGORY_ID_PRODUCT = 2

        fun newInstance(): EveryoneIsAskingFragment {
            return EveryoneIsAskingFragment()
        }
    }

    /**
     * One adapter instance is kept for the fragment's life and returned on every getChildAdapter
     * call.
     */
    private val mAdapter: EveryoneIsAskingItemAdapter by lazy { EveryoneIsAskingItemAdapter() }

    /**
     * Defaults to health, so a refresh before any category is chosen requests type 1.
     */
    private var curCategoryId: Int = CATEGORY_ID_HEALTH

    override fun createObserver() {
        mViewModel.communityQuestionList.observe(this) {
            loadListData(
                it,
                R.drawable.illustration_no_messages
            )
        }
    }

    override fun getChildAdapter(): BaseQuickAdapter<CommunityQuestionBean, BaseViewHolder>? {
        return mAdapter
    }

    override fun initView(bundle: Bundle?) {
        super.initView(bundle)
        // 间距
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            // Adds 12dp below every item and nothing on the other sides.
            override fun getItemOffsets(
                outRect: Rect,
                position: Int,
                parent: RecyclerView
            ) {
                outRect.set(
                    0, 0, 0, DensityUtils.dp2px(
                        context,
                        12f
                    )
                )
            }
        })
    }

    override fun isTileBarEnabled(): Boolean {
        return false
    }

    /**
     * isShowLoadSir drives both flags. When it is true, the request is a refresh that shows the
     * loading view; when it is false, neither happens. mode is always 1.
     */
    fun loadData(categoryId: Int, isShowLoadSir: Boolean = true) {
        curCategoryId = categoryId
        mViewModel.getCommunityQuestionList(
            type = categoryId,
            mode = 1,
            isRefresh = isShowLoadSir,
            isShowLoadSir = isShowLoadSir
        )
    }

    override fun loadMoreData() {
        loadData(curCategoryId, false)
    }

    override fun refreshData() {
        loadData(curCategoryId)
    }

    /**
     * Reloads only when the category actually changes. Starting from 1, refreshDataType(2)
     * requests type 2, and a second refreshDataType(2) does nothing.
     */
    fun refreshDataType(categoryId: Int) {
        if (curCategoryId != categoryId) {
            curCategoryId = categoryId
            refreshData()
        }
    }

    override fun clickItem(position: Int, data: CommunityQuestionBean) {
        // Passes the question's pkId under the key id.
        startActivity<CommunityQaActivity>("id" to data.pkId)
    }
}
