package com.landanex.user.viewmodel.request

import androidx.lifecycle.MutableLiveData
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.common.bean.UserInfoBean
import com.landanex.common.ext.request
import com.landanex.common.state.ResultState
import com.landanex.common.utils.UserInfoUtils
import com.landanex.user.network.apiService
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * 修改昵称
 */
class ModifyUserInfoViewModel : BaseViewModel() {

    val changeUserInfoResult = MutableLiveData<ResultState<UserInfoBean>>()

    fun changeUserInfo(nickName: String) {
        request({
            suspendCoroutineUninterceptedOrReturn { apiService.changeUserInfo(mapOf("nickName" to nickName), it) }.also {
                if (it.isSucces()) UserInfoUtils.get().setUserInfo(it.getResponseData())
            }
        }, changeUserInfoResult, true)
    }
}
