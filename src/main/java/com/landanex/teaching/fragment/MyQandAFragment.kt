/*
 * Lists the user's own questions and answers in a refreshable, paged list. The data is fetched
 * through CommunityViewModel.getMyQaList and delivered through communityMyQaList, which feeds
 * loadListData with an empty-state illustration. Refresh and load-more issue the same request and
 * differ only in whether the loading view is shown. Tapping an entry opens either the question
 * screen or the answer screen, depending on the entry's isQuestion flag.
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
import com.landanex.teaching.activity.MyAnswerActivity
import com.landanex.teaching.adapter.MyQandAAdapter
import com.landanex.teaching.bean.MyQaBean
import com.landanex.teaching.viewmodel.request.CommunityViewModel

/**
 * 我的问答
 */
class MyQandAFragment : BaseListRefreshFragment<CommunityViewModel, MyQaBean>() {

    companion object {
        fun newInstance(): MyQandAFragment {
            return MyQandAFragment()
        }
    }

    override fun createObserver() {
        mViewModel.communityMyQaList.observe(this) {
            loadListData(
                it,
                R.drawable.illustration_no_messages
            )
        }
    }

    override fun getChildAdapter(): BaseQuickAdapter<MyQaBean, BaseViewHolder>? {
        // Builds a new MyQandAAdapter on each call instead of holding one instance.
        return MyQandAAdapter()
    }

    override fun initView(bundle: Bundle?) {
        super.initView(bundle)
        // 间距
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                position: Int,
                parent: RecyclerView
            ) {

                // The first item gets 12dp above and below it, and every other item gets only 12dp
                // below, so items end up 12dp apart.
                if (position == 0) {
                    outRect.set(
                        0,
                        DensityUtils.dp2px(
                            context,
                            12f
                        ),
                        0,
                        DensityUtils.dp2px(
                            context,
                            12f
                        )
                    )
                } else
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
     * Same request as refreshData, with only isShowLoadSir set to false.
     */
    override fun loadMoreData() {
        mViewModel.getMyQaList(isShowLoadSir = false)
    }

    override fun refreshData() {
        mViewModel.getMyQaList(isShowLoadSir = true)
    }

    override fun clickItem(position: Int, data: MyQaBean) {
        // A question entry opens the question screen, passing its pkId under id and state set to
        // true.
        if (data.isQuestion) {
            startActivity<CommunityQaActivity>(
                "id" to data.question.pkId,
                "state" to true
            )
        } else {
            // For an answer whose question has state -1, a toast is shown and no screen opens.
            if (data.question.state == -1) {
                showToast(getString(R.string.c_title_35))
                return
            }
            // The whole MyQaBean is passed under the key entity.
            startActivity<MyAnswerActivity>(
                "entity" to data
            )
        }
    }
}
