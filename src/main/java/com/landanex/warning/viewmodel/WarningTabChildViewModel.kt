package com.landanex.warning.viewmodel

import androidx.lifecycle.MutableLiveData
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.common.bean.WarningIndexData
import com.landanex.common.ext.request
import com.landanex.common.state.ListDataUiState
import com.landanex.common.state.ResultState
import com.landanex.warning.bean.MessageBoxWarning

/**
 * 预警消息列表（按 tab 类型分页）；tab 0 为全部，tab n 为预警类型 n-1
 */
class WarningTabChildViewModel : BaseViewModel() {

    //各类型未读数
    val liveNoticeInfoVoResult = MutableLiveData<List<WarningIndexData.NoticeInfo>?>()

    //消息列表
    val liveDataWarningListResult = MutableLiveData<ListDataUiState<MessageBoxWarning.UserWaringInfoVoPages.Records>>()

    //消息已读
    val liveMessageReadResult = MutableLiveData<ResultState<Any>>()

    private var pageNo = 1
    private val cache = HashMap<Int, MessageBoxWarning>()

    /**
     * needCache=true 为刷新（第一页，先显示缓存）；false 为加载下一页
     */
    fun getWarningListByType(type: Int, pageSize: Int, needCache: Boolean) {
        if (needCache) {
            pageNo = 1
            cache[type]?.let { showPage(it, true) }
        }
        val body = mapOf("type" to type, "current" to pageNo, "size" to pageSize)
        request({ com.landanex.warning.network.apiService.getMessageBoxWaringPage(body) }, {
            val refresh = pageNo == 1
            if (refresh) cache[type] = it
            showPage(it, refresh)
            pageNo++
        }, {
            liveDataWarningListResult.value = ListDataUiState(
                isSuccess = false, errMessage = it.errorMsg, isRefresh = pageNo == 1
            )
        })
    }

    private fun showPage(box: MessageBoxWarning, refresh: Boolean) {
        liveNoticeInfoVoResult.value = box.noticeInfoVo
        val records = box.userWaringInfoVoPages?.records ?: arrayListOf()
        liveDataWarningListResult.value = ListDataUiState(
            isSuccess = true,
            isRefresh = refresh,
            isEmpty = box.isEmpty(),
            hasMore = box.hasMore(),
            isFirstEmpty = refresh && box.isEmpty(),
            listData = ArrayList(records)
        )
    }

    fun doReadWarningMessageBox(messageId: Int) {
        request(
            block = { com.landanex.warning.network.apiService.doReadWarningMessageBox(messageId) },
            resultState = liveMessageReadResult,
        )
    }

    /**
     * 各类型未读数分发到对应 tab；返回 (全部未读, tab 1 的未读)
     */
    fun showMsgForEach(
        index: Int,
        type: Int,
        data: List<WarningIndexData.NoticeInfo>,
        show: (Int, Int) -> Unit
    ): Pair<Int, Int> {
        var all = 0
        var first = 0
        data.forEach {
            all += it.unreadCount
            val tab = it.type + 1
            if (tab == 1) first += it.unreadCount
            show(tab, it.unreadCount)
        }
        return Pair(all, first)
    }

    /**
     * 全部 tab 未读数减一
     */
    fun showMsgReadAll(count: Int, show: (Int) -> Unit) {
        show(if (count > 0) count - 1 else 0)
    }

    /**
     * 该预警类型所在 tab 的未读数减一
     */
    fun showMsgReadItem(index: Int, waringType: Int, getCount: (Int) -> Int, show: (Int, Int) -> Unit) {
        val tab = waringType + 1
        val count = getCount(tab)
        show(tab, if (count > 0) count - 1 else 0)
    }
}
