/*
 * Shows a refreshable list of usage guides and opens each entry by its course type.
 * BaseRefreshActivity hosts the inflated content, and requestData asks UseGuideViewModel for the
 * list. The observer ends the refresh and then either shows the list or shows an error in the load
 * state. Tapping a video entry opens TeachingPlayerActivity, and tapping an image-text entry opens
 * WebActivity.
 */
package com.landanex.teaching.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.landanex.business.activity.WebActivity
import com.landanex.common.base.activity.BaseRefreshActivity
import com.landanex.common.bean.CustomToolBarBean
import com.landanex.common.ext.init
import com.landanex.common.ext.parseState
import com.landanex.common.ext.showError
import com.landanex.common.utils.activitymessenger.startActivity
import com.landanex.teaching.R
import com.landanex.teaching.adapter.UseGuideListAdapter
import com.landanex.teaching.bean.UseGuideBean
import com.landanex.teaching.network.enum_.CourseType
import com.landanex.teaching.viewmodel.request.UseGuideViewModel

class UseGuideActivity : BaseRefreshActivity<UseGuideViewModel>() {
    private var mRecyclerView: RecyclerView? = null

    private val mAdapter: UseGuideListAdapter by lazy {
        UseGuideListAdapter()
    }

    override fun addContent(): View? {
        val view = LayoutInflater.from(this)
            .inflate(R.layout.activity_use_guide, null)
        // The list has to be the view with id swipe_target inside activity_use_guide.
        mRecyclerView = view.findViewById(R.id.swipe_target)
        mRecyclerView?.init(
            LinearLayoutManager(this),
            mAdapter)
        return view
    }

    override fun createObserver() {
        mViewModel.getUseGuideListResult.observe(this, {
            // The refresh is finished before the result is parsed, so the spinner stops on both
            // success and error.
            smartRefreshLayout.finishRefresh()
            parseState(it, { useData ->
                useData?.let { data ->
                    loadsir?.showSuccess()
                    // A null payload skips this block, leaving both the load state and the list as
                    // they were.
                    mAdapter.setList(data.list);
                }
            }, { errorInfo ->
                loadsir?.showError(errorInfo.errorMsg)
            })
        })
    }

    override fun initListener() {
        // Entries whose type matches neither key do nothing when tapped.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = adapter.data[position] as UseGuideBean
            val type = bean.type
            if (type == CourseType.VIDEO.key) {
                // Only playerUrl is passed, so the player keeps its empty title and default
                // orientation of 1.
                startActivity<TeachingPlayerActivity>(
                    Pair("playerUrl", bean.url))
            } else if (type == CourseType.IMAGE_TEXT.key) {
                startActivity<WebActivity>("h5Url" to bean.url,
                    "title" to bean.name)
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // The back icon is hidden, so the toolbar shows only the title.
        setToolbar(CustomToolBarBean(isNeedBackImg = false, titleResource = getString(R.string.c_title_1)))
    }

    //请求数据
    override fun requestData() {
        mViewModel.getUseGuideList()
    }
}
