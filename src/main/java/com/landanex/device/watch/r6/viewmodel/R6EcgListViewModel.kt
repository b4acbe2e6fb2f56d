/*
 * Loads the ECG record list for one query day page by page and publishes each page, or a failure,
 * as a ListDataUiState on getEcgListResult. pageNo is kept between calls: a refresh resets it to
 * 1, and a non-null success advances it.
 */
package com.landanex.device.watch.r6.viewmodel

import androidx.lifecycle.MutableLiveData
import com.landanex.common.ext.request
import com.landanex.common.state.ListDataUiState
import com.landanex.device.network.apiService
import com.landanex.device.network.getEcgList
import com.landanex.device.watch.r6.base.viewmodel.BaseR6ControlViewModel
import com.landanex.device.watch.r6.bean.EcgBean

class R6EcgListViewModel : BaseR6ControlViewModel() {
    /** 心电检测列表 */
    val getEcgListResult: MutableLiveData<ListDataUiState<EcgBean>> by lazy { MutableLiveData<ListDataUiState<EcgBean>>() }
    var pageNo: Int = 1
    fun getEcgList(limit: Int = 10, queryDay: String, isRefresh: Boolean) {
        if (isRefresh) pageNo = 1
        request({ apiService.getEcgList(limit, pageNo, queryDay) }, {
            if (it != null) {
                // Advanced only here, so a failure or null result keeps the page and the next call
                // asks for it again; e.g. a refresh fetches page 1 and sets 2, the next load-more
                // fetches 2 and sets 3.
                pageNo++
                getEcgListResult.value = ListDataUiState(
                    isSuccess = true,
                    isRefresh = isRefresh,
                    isEmpty = it.isEmpty(),
                    hasMore = it.hasMore(),
                    isFirstEmpty = isRefresh && it.isEmpty(),
                    listData = ArrayList(it.list)
                )
            }
        }, {
            // Failure state carries the error message and an empty list, and keeps isRefresh from
            // this call.
            getEcgListResult.value = ListDataUiState(
                isSuccess = false,
                isRefresh = isRefresh,
                errMessage = it.errorMsg,
                listData = arrayListOf()
            )
        })
    }

}
