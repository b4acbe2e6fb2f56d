package com.landanex.common.base.viewmodel

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModel
import com.landanex.common.callback.livedata.event.EventLiveData

/**
 * ViewModel 基类：通知界面显示、关闭加载框
 */
open class BaseViewModel : ViewModel(), LifecycleObserver {

    val loadingChange: UiLoadingChange by lazy { UiLoadingChange() }

    /**
     * 请求时是否显示加载框
     */
    open fun isShowLoading(): Boolean {
        return true
    }

    inner class UiLoadingChange {
        //显示加载框
        val showDialog by lazy { EventLiveData<String>() }

        //隐藏
        val dismissDialog by lazy { EventLiveData<Boolean>() }
    }
}
