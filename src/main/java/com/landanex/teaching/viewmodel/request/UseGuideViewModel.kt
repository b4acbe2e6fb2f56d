/*
 * Fetches the usage-guide list in one request with no paging parameters and hands
 * getUseGuideListResult to request, which fills it with the result state for the page to observe.
 */
package com.landanex.teaching.viewmodel.request

import androidx.lifecycle.MutableLiveData
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.common.ext.request
import com.landanex.common.state.ResultState
import com.landanex.teaching.bean.PageListBean
import com.landanex.teaching.bean.UseGuideBean
import com.landanex.teaching.network.getApiService

/**
 * 使用指南
 */
class UseGuideViewModel : BaseViewModel() {

    var getUseGuideListResult = MutableLiveData<ResultState<PageListBean<UseGuideBean>>>()

    fun getUseGuideList() {
        request({ getApiService().getUseGuideList() }, getUseGuideListResult)
    }
}
