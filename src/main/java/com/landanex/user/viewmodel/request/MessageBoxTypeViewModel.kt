/*
 * Loads the message box categories and marks all messages read, sending each outcome to its own
 * LiveData.
 */
package com.landanex.user.viewmodel.request

import androidx.lifecycle.MutableLiveData
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.common.ext.request
import com.landanex.common.state.ResultState
import com.landanex.user.bean.MessageBoxType
import com.landanex.user.network.apiService
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * 消息盒子分类
 */
class MessageBoxTypeViewModel : BaseViewModel() {

    val getMessageBoxListResult = MutableLiveData<ResultState<List<MessageBoxType>>>()
    val getReadAllMessageResult = MutableLiveData<ResultState<Any?>>()

    fun getMessageBoxList() {
        request({ suspendCoroutineUninterceptedOrReturn { apiService.getMessageBoxTypeList(it) } }, getMessageBoxListResult)
    }

    /**
     * 一键已读（通知开关保持开启）
     */
    fun messageBoxSetupAllRead() {
        // The same two true flags are sent on every call, and the method takes no arguments, so
        // callers cannot change them.
        request({ suspendCoroutineUninterceptedOrReturn { apiService.messageBoxSetup(true, true, it) } }, getReadAllMessageResult)
    }
}
