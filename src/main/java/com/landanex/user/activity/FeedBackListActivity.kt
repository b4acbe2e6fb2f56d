/*
 * Shows the user's feedback entries in a RecyclerView. initView binds the adapter and asks the
 * view model for page 1, and createObserver replaces the adapter contents with each successful
 * result or shows a toast with the error. An empty-state view is attached during setup, so the
 * adapter has something to show while its list is empty.
 */
package com.landanex.user.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.landanex.common.base.activity.TopBarBaseActivity
import com.landanex.common.base.appContext
import com.landanex.common.bean.CustomToolBarBean
import com.landanex.common.bean.enums.ChannelType
import com.landanex.common.ext.init
import com.landanex.common.ext.parseState
import com.landanex.common.utils.ChannelUtil
import com.landanex.user.R
import com.landanex.user.adapter.FeedBackListAdapter
import com.landanex.user.databinding.ActivityFeedListBinding
import com.landanex.user.viewmodel.request.FeedbackReplyListViewModel

/**
 * 消息反馈
 */
class FeedBackListActivity :TopBarBaseActivity<FeedbackReplyListViewModel, ActivityFeedListBinding>() {

    private val mFeedbackReplyListViewModel: FeedbackReplyListViewModel by viewModels()

    private val mAdapter by lazy {
        FeedBackListAdapter()
    }
    /**
     * Holds the page most recently passed to requestData; it starts at 1 to match the first
     * request.
     */
    var curPage=1
    var pageSize= 10

    override fun createObserver() {
        mFeedbackReplyListViewModel.feedBackList.observe(this) {
            // setList replaces the whole list instead of appending, so each response overwrites
            // what was shown before.
            parseState(it,{ list -> mAdapter.setList(list) },{ error -> showToast(error.errorMsg) },{})
        }

    }

    override fun initListener() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        setToolbar(customToolBarBean = CustomToolBarBean(isNeedBackImg = true, titleResource = getString(R.string.m_feedback_list_1)))

        mDatabind?.viewmodel=mViewModel
        findViewById<RecyclerView>(R.id.recyView).init(LinearLayoutManager(this),mAdapter)
        requestData(1)
        // Runs right after the request is issued, and installs the empty view only if the adapter
        // holds no rows at that moment.
        initFeedBackListEmpty()
    }

    override fun layoutId(): Int= R.layout.activity_feed_list

    /**
     * Records the page and then requests it with a fixed size of 10, so requestData(2) asks for
     * rows 11 to 20.
     */
    fun requestData(page:Int){
        curPage=page
        mFeedbackReplyListViewModel.request(curPage,10)
    }

    private fun initFeedBackListEmpty(){
        if(mAdapter.data.size==0){
            val recyclerView = findViewById<RecyclerView>(R.id.recyView)
            createEmptyView(recyclerView)?.let { mAdapter.setEmptyView(it) }
        }
    }

    private fun createEmptyView(view:ViewGroup): View? {
        var emptyViewContainer: View? = null
        var emptyImg: ImageView? = null
        var emptyTv: TextView? = null
        // Inflated without a parent, so the layout's root parameters are not applied until the
        // adapter attaches the view.
        emptyViewContainer = LayoutInflater.from(this).inflate(R.layout.layout_empty, null)
        emptyImg = emptyViewContainer?.findViewById(R.id.iv_empty) as ImageView
        emptyTv = emptyViewContainer?.findViewById(R.id.tv_empty) as TextView
        // The overseas channel gets the ico_msg_nodata image with c_data_8 text; every other
        // channel gets icon_no_data with c_data_4.
        when {
            ChannelUtil.getChannelIntNum(appContext) == ChannelType.OVERSEAS.key -> {
                emptyImg.setImageResource(R.drawable.ico_msg_nodata)
                emptyTv.text = getString(R.string.c_data_8)
            }
            else -> {
                emptyImg.setImageResource(R.drawable.icon_no_data)
                emptyTv.text = getString(R.string.c_data_4)
            }
        }
        return emptyViewContainer
    }
}
