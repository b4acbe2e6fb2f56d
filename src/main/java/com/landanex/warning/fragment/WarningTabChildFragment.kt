package com.landanex.warning.fragment

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landanex.business.utils.H5TransformUtil
import com.landanex.common.aroute.RouteUtil
import com.landanex.common.base.fragment.BaseListRefreshFragment
import com.landanex.common.bean.MessageEvent
import com.landanex.common.enums.MessageEventCode
import com.landanex.common.ext.parseState
import com.landanex.common.utils.CommonLogUtil
import com.landanex.common.utils.DensityUtils
import com.landanex.warning.R
import com.landanex.warning.activity.WarningTabActivity
import com.landanex.warning.adapter.WarningTabChildAdapter
import com.landanex.warning.bean.MessageBoxWarning
import com.landanex.warning.viewmodel.WarningTabChildViewModel

class WarningTabChildFragment :
    BaseListRefreshFragment<WarningTabChildViewModel, MessageBoxWarning.UserWaringInfoVoPages.Records>() {

    companion object {
        /**
         * The keys must match the ones read in initIntent.
         */
        fun newInstance(type: Int, index: Int): Fragment {
            return WarningTabChildFragment().apply {
                val bundle = Bundle()
                bundle.putInt("tab_type", type)
                bundle.putInt("tab_index", index)
                arguments = bundle
            }

        }
    }

    internal val mAdapter: WarningTabChildAdapter by lazy {
        WarningTabChildAdapter(arrayListOf())
    }

    private var mType = 1
    var mIndex = 0
    var currentPosition = -1
    private var isFirstLoad = true
    override fun addEmptyView(): View? {
        val view: View = LayoutInflater.from(activity).inflate(com.landanex.device.R.layout.layout_empty, null)
        return view.apply {
            findViewById<ImageView>(R.id.iv_empty).setImageResource(R.drawable.ic_no_data_warning)
            findViewById<TextView>(R.id.tv_empty).text = getString(R.string.warning_no_data)
        }
    }

    override fun createObserver() {
        mViewModel.liveNoticeInfoVoResult.observe(this@WarningTabChildFragment) {
            it?.let { noticeInfoList ->
                //各消息总数量
                val pair = mViewModel.showMsgForEach(mIndex, mType, noticeInfoList) { index, count ->
                    showMsg(index, count)
                }
                // Tabs 0 and 1 are set from the pair after the per-item callback, so their values
                // are the last ones shown.
                showMsg(0, pair.first)
                showMsg(1, pair.second)
            }
        }
        mViewModel.liveDataWarningListResult.observe(this@WarningTabChildFragment) {
            loadListData(it)
        }
        mViewModel.liveMessageReadResult.observe(this@WarningTabChildFragment) { resultState ->
            //消息统计，处理卡片消息未读状态
            parseState(resultState, {
                // The read-success path updates the row, then the total in tab 0, then the
                // per-type count when the row has a warning type.
                if (mAdapter.data != null) {
                    // The list may have been reloaded or shortened between the tap and the read
                    // response, so the index is checked before use.
                    if (currentPosition >= 0 && currentPosition < mAdapter.data.size) {
                        mAdapter.data[currentPosition].unread = false
                        mAdapter.notifyItemChanged(currentPosition)
                        //刷新消息未读数量
                        mViewModel.showMsgReadAll(getMsgCount(0)) {
                            showMsg(0, it)
                        }
                        val waringType = mAdapter.data[currentPosition].waringType
                        waringType?.let {
                            mViewModel.showMsgReadItem(
                                mIndex,
                                it.toInt(),
                                { mType ->
                                    getMsgCount(mType)
                                }) { index, count ->
                                showMsg(
                                    index,
                                    count
                                )
                            }
                        }
                    }
                }
            }, {

            })

        }
    }

    override fun getChildAdapter(): BaseQuickAdapter<MessageBoxWarning.UserWaringInfoVoPages.Records, BaseViewHolder>? {
        return mAdapter
    }

    override fun initIntent() {
        super.initIntent()
        arguments?.let {
            // Missing keys read as 0. mType keeps its default of 1 only when there are no
            // arguments at all.
            mType = it.getInt("tab_type")
            mIndex = it.getInt("tab_index")
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        recyclerView.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.common_page_bg
            )
        )
        // The 12dp top padding plus the 6dp top offset per item gives the first card 18dp above
        // it.
        recyclerView.setPadding(0, DensityUtils.dp2px(context, 12f), 0, 0)
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                itemPosition: Int,
                parent: RecyclerView
            ) {
                // Each card gets 16dp on both sides and 6dp above it, with nothing below.
                outRect.set(
                    DensityUtils.dp2px(context, 16f),
                    DensityUtils.dp2px(context, 6f),
                    DensityUtils.dp2px(context, 16f),
                    0
                )
            }
        })
    }

    override fun initListener() {
    }

    override fun isTileBarEnabled(): Boolean {
        return false
    }

    /**
     * 从接口获取消息列表
     */
    override fun refreshData() {
        //获取卡片列表消息
        loadData()
    }

    fun loadData(needCache: Boolean = true) {
        // Pages hold 10 records. Load-more passes needCache = false, so only a refresh may use the
        // cache.
        mViewModel.getWarningListByType(mType, 10, needCache)
    }

    override fun childClickItem(view: View, position: Int, data: MessageBoxWarning.UserWaringInfoVoPages.Records) {

    }
    override fun lazyLoadData() {

    }
    override fun loadMoreData() {
        loadData(false)
    }

    override fun onStart() {
        super.onStart()
        // Only the first start loads the list. Later starts, such as returning from a detail page,
        // do not reload.
        if (isFirstLoad) {
            isFirstLoad = false
            refreshData()
        } else {
            isCurrentTabSelect()
        }
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun isInvisibleUnEventBus(): Boolean {
        return false
    }

    override fun receiveEvent(event: MessageEvent) {
        when (event.code) {
            MessageEventCode.EVENT_CODE_PUSH_MESSAGE_TAB_LIST.code -> {
                // A push resets the flag as well as reloading now, so the next onStart reloads
                // again.
                isFirstLoad = true
                refreshData()
            }
        }
    }

    fun getMsgCount(type: Int): Int {
        // Outside WarningTabActivity there are no tab counts, so this reads 0 and showMsg does
        // nothing.
        return if (mActivity is WarningTabActivity) {
            (mActivity as WarningTabActivity).getMsgCount(type)
        } else 0
    }

    fun showMsg(type: Int, count: Int) {
        if (mActivity is WarningTabActivity) {
            (mActivity as WarningTabActivity).showMsg(type, count)
        }
    }

    fun isCurrentTabSelect(): Boolean {
        return if (mActivity is WarningTabActivity) {
            (mActivity as WarningTabActivity).getCurrentIndex() == mIndex
        } else {
            // Without the tab activity, the fragment's own visibility decides instead.
            this.isVisibleToUser()
        }
    }

    override fun clickItem(
        position: Int,
        data: MessageBoxWarning.UserWaringInfoVoPages.Records
    ) {
        super.clickItem(position, data)
        // Remember the tapped row so the read-result observer can clear its unread flag. A second
        // tap before the first response arrives overwrites it.
        currentPosition = position
        if (data.url != null) {
            // urlType 1 only logs. Other url types open the web page only for the six warning
            // types below. Any other type opens nothing.
            if (data.urlType == 1) {
                CommonLogUtil.i("===========跳转原生预警详情=========")
            } else {
                //H5
                val url = data.url
                val waringType = data.waringType
                val heartRate = MessageBoxWarning.WarningTypeEnum.HEART_RATE.type
                if (waringType != null && waringType == heartRate) {
                    startH5Detail(url)
                }
                val boodOxygen = MessageBoxWarning.WarningTypeEnum.BLOOD_OXYGEN.type
                if (waringType != null && waringType == boodOxygen) {
                    startH5Detail(url)
                }
                val boodPressure = MessageBoxWarning.WarningTypeEnum.BLOOD_PRESSURE.type
                if (waringType != null && waringType == boodPressure) {
                    startH5Detail(url)
                }
                val boodPressureTrend =
                    MessageBoxWarning.WarningTypeEnum.BLOOD_PRESSURE_TREND.type
                if (waringType != null && waringType == boodPressureTrend) {
                    startH5Detail(url)
                }
                val sleepQuality = MessageBoxWarning.WarningTypeEnum.SLEEP_QUALITY.type
                if (waringType != null && waringType == sleepQuality) {
                    startH5Detail(url)
                }
                val fatigue = MessageBoxWarning.WarningTypeEnum.FATIGUE.type
                if (waringType != null && waringType == fatigue) {
                    startH5Detail(url)
                }
            }
        }
        // Runs whether or not a page opened, including rows with no url. Already-read rows send no
        // request.
        if (data.unread) {
            mViewModel.doReadWarningMessageBox(data.messageId)
        }
    }

    private fun startH5Detail(url: String?) {
        RouteUtil.toHealthPlanWebPage(H5TransformUtil.getConvertNewUrl(url ?: ""))
    }

}
