/*
 * Base view model for paged lists: subclasses implement request, requestData forwards a page
 * number with pageSize (10 unless overridden), and isShowLoading returns false.
 */
package com.landanex.common.base.viewmodel

import androidx.lifecycle.MutableLiveData

/**
 * @className: ListViewModel
 * @className: 滑动分页列表VM
 */
abstract class ListViewModel<T> : BaseViewModel() {
    override fun isShowLoading(): Boolean {
        return false
    }

    val liveData by lazy {
        MutableLiveData<Collection<T>>()
    }

    open fun pageSize(): Int {
        return 10
    }

    open suspend fun requestData(pageNum: Int) {
        request(pageNum, pageSize())
    }

    abstract suspend fun request(pageIndex: Int, pageSize: Int)
}
