/*
 * Changes the avatar and nickname on the server, and on a successful response stores the returned
 * values in UserInfoUtils before the response leaves the request block. The avatar change has two
 * steps: the image file is uploaded to object storage, then the returned address is sent to the
 * server. The class is open and is extended by RequestAccountViewModel.
 */
package com.landanex.user.viewmodel.request

import androidx.lifecycle.MutableLiveData
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.common.bean.UserInfoBean
import com.landanex.common.ext.request
import com.landanex.common.state.ResultState
import com.landanex.common.utils.UserInfoUtils
import com.landanex.user.network.apiService
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import com.landanex.business.utils.HuaweiObsUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException

/**
 * 个人资料：上传头像、修改昵称，成功后同步到本地用户信息
 */
open class PersonalInfoViewModel : BaseViewModel() {

    val changeAvatarResult = MutableLiveData<ResultState<String>>()
    val changeUserInfoResult = MutableLiveData<ResultState<UserInfoBean>>()

    /**
     * 头像图片（裁剪/压缩后的本地文件）先传到 OBS，再把地址交给服务端，返回头像地址
     */
    fun changeAvatar(path: String) {
        request({
            // The upload runs on Dispatchers.IO and stores the file under its own file name.
            val url = withContext(Dispatchers.IO) { HuaweiObsUtils.uploadFile(path, File(path).name) }
            // A null or empty address ends the block with an IOException, so the server call is
            // never made.
            if (url.isNullOrEmpty()) throw IOException("头像上传失败")
            suspendCoroutineUninterceptedOrReturn { apiService.changeAvatar(mapOf("avatarUrl" to (url ?: "")), it) }.also {
                // The cached avatar is set from the server's response data, not from the uploaded
                // address.
                if (it.isSucces()) UserInfoUtils.get().avatarUrl = it.getResponseData()
            }
        }, changeAvatarResult, true)
    }

    fun changeUserInfo(nickName: String) {
        request({
            suspendCoroutineUninterceptedOrReturn { apiService.changeUserInfo(mapOf("nickName" to nickName), it) }.also {
                if (it.isSucces()) UserInfoUtils.get().setUserInfo(it.getResponseData())
            }
        }, changeUserInfoResult, true)
    }
}
