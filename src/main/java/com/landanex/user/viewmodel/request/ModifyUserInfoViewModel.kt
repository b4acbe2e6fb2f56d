/*
 * Sends nickname and health profile changes to the server and copies the new values into the
 * UserInfoUtils store when the response reports success. The copy runs in an also block inside the
 * request lambda, so it finishes before that lambda returns the response. A failed response leaves
 * the local store unchanged.
 */
package com.landanex.user.viewmodel.request

import androidx.lifecycle.MutableLiveData
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.common.bean.UserInfoBean
import com.landanex.common.bean.UserProfileBean
import com.landanex.common.ext.request
import com.landanex.common.utils.DateUtils
import com.landanex.common.state.ResultState
import com.landanex.common.utils.UserInfoUtils
import com.landanex.user.network.apiService
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * 修改昵称
 */
class ModifyUserInfoViewModel : BaseViewModel() {

    val changeUserInfoResult = MutableLiveData<ResultState<UserInfoBean>>()
    val saveUserProfileResult = MutableLiveData<ResultState<UserProfileBean>>()

    fun changeUserInfo(nickName: String) {
        request({
            suspendCoroutineUninterceptedOrReturn { apiService.changeUserInfo(mapOf("nickName" to nickName), it) }.also {
                // The local info is replaced with the response data, not built from the nickName
                // argument.
                if (it.isSucces()) UserInfoUtils.get().setUserInfo(it.getResponseData())
            }
        }, changeUserInfoResult, true)
    }

    /**
     * 保存健康档案（性别、生日、身高、体重），成功后同步到本地用户信息（连同由生日算出的年龄）
     */
    fun saveUserProfile(profile: UserProfileBean) {
        request({
            suspendCoroutineUninterceptedOrReturn { apiService.saveUserProfile(profile, it) }.also {
                if (it.isSucces()) {
                    // The local fields are set from the submitted profile, not from the response.
                    UserInfoUtils.get().setSex(profile.sex)
                    UserInfoUtils.get().setBirthday(profile.birth)
                    // Whole calendar years, as the profile load counts them (the watch pages need it)
                    UserInfoUtils.get().setAge(DateUtils.getYear() - DateUtils.parseToString(profile.birth, "yyyy-MM-dd", "yyyy").toInt())
                    UserInfoUtils.get().setHeight(profile.height)
                    UserInfoUtils.get().setWeight(profile.weight)
                }
            }
        }, saveUserProfileResult, true)
    }
}
