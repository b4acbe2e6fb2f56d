/*
 * Carries loading-dialog events from the view model to the page: BaseFragment observes
 * loadingChange.showDialog and dismissDialog and shows or closes its dialog accordingly. The
 * lifecycle methods are called only after a page adds this view model as a lifecycle observer.
 */
package com.landanex.common.base.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import com.landanex.common.callback.livedata.event.EventLiveData

/**
 * ViewModel 基类：通知界面显示、关闭加载框
 */
open class BaseViewModel : ViewModel(), LifecycleObserver {

    /**
     * Lazy, so the event holders are created on first access, for example when BaseFragment
     * subscribes to them.
     */
    val loadingChange: UiLoadingChange by lazy { UiLoadingChange() }

    /**
     * 请求时是否显示加载框
     */
    open fun isShowLoading(): Boolean {
        return true
    }

    /**
     * 页面生命周期（页面 lifecycle.addObserver(viewModel) 之后回调）
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    open fun onCreate() {}

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    open fun onStart() {}

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    open fun onResume() {}

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    open fun onDestroy() {}

    /**
     * 页面订阅事件（设备页面把自己交给 view model，订阅其事件）
     */
    open fun onObserve(owner: LifecycleOwner) {}

    inner class UiLoadingChange {
        //显示加载框
        val showDialog by lazy { EventLiveData<String>() }

        //隐藏
        val dismissDialog by lazy { EventLiveData<Boolean>() }
    }
}
