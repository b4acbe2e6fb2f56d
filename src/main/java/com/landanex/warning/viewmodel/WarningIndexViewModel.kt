/*
 * Loads the warning home page's data through apiService and publishes it on LiveData. The overview
 * and read-mark calls post their ResultState through request, while the dialog-list call posts
 * only a successful list and logs failures. getEveryDayHealthDesc joins text lines using a
 * SpanUtils supplied by the caller.
 */
package com.landanex.warning.viewmodel

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.SpanUtils
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.common.bean.WarningIndexData
import com.landanex.common.ext.request
import com.landanex.common.state.ResultState
import com.landanex.common.utils.CommonLogUtil
import com.landanex.warning.bean.MessageBoxWarning
import com.landanex.warning.network.apiService

/**
 * 预警首页：概览数据、推送预警弹框列表、消息已读
 */
class WarningIndexViewModel : BaseViewModel() {

    //预警首页数据
    val liveDatWarningIndexDataResult = MutableLiveData<ResultState<WarningIndexData>>()

    //推送预警弹框列表
    val liveDataWarningListResult = MutableLiveData<MutableList<MessageBoxWarning.UserWaringInfoVoPages.Records>?>()

    //消息已读
    val liveMessageReadResult = MutableLiveData<ResultState<Any>>()

    /**
     * 预警首页数据，friendId 为空时是当前用户
     */
    fun getWarningIndexData(friendId: String?) {
        request(
            block = { apiService.getWarningIndexData(friendId) },
            resultState = liveDatWarningIndexDataResult,
        )
    }

    /**
     * 待弹框显示的预警消息
     */
    fun getWarningListApplyDialogShow(isShowDialog: Boolean) {
        request({ apiService.getPushWarningListApplyDialog() }, {
            // On success, posts a new mutable list built from the response.
            liveDataWarningListResult.value = it.toMutableList()
        }, {
            // On failure the LiveData keeps its previous value; the error is only logged.
            CommonLogUtil.i("预警弹框列表失败：${it.errorMsg}")
        }, isShowDialog)
    }

    /**
     * 标记消息已读
     */
    fun doReadWarningMessageBox(messageId: Int) {
        request(
            block = { apiService.doReadWarningMessageBox(messageId) },
            resultState = liveMessageReadResult,
        )
    }

    /**
     * 每日健康建议：每条一行
     */
    fun getEveryDayHealthDesc(spanUtils: SpanUtils, list: List<String>): CharSequence {
        // Appends to whatever spanUtils already holds, with a line break between items but not
        // after the last: ["a","b","c"] gives a, break, b, break, c. An empty list appends
        // nothing.
        list.forEachIndexed { index, desc ->
            spanUtils.append(desc)
            if (index < list.size - 1) spanUtils.appendLine()
        }
        return spanUtils.create()
    }
}
