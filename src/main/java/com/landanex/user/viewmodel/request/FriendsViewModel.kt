/*
 * Sends the family circle requests: loading the friend list, handling add requests, getting the
 * user's own add-friend code, editing remarks and permission settings, removing friends and
 * sending care messages. Each public method makes one API call through request and writes the
 * outcome into its own LiveData. The two care methods are the exception and share sendCareResult.
 * The friend list and code requests read the current user id from UserInfoUtils when they are
 * called. No call depends on another having run first.
 */
package com.landanex.user.viewmodel.request

import androidx.lifecycle.MutableLiveData
import com.landanex.business.bean.UserIdBean
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.common.bean.MyFriends
import com.landanex.common.ext.request
import com.landanex.common.state.ResultState
import com.landanex.common.utils.UserInfoUtils
import com.landanex.user.bean.friend.AddFriend
import com.landanex.user.bean.friend.AgreeAdd
import com.landanex.user.bean.friend.CareFriendBean
import com.landanex.user.bean.friend.CareMultiFriendBean
import com.landanex.user.bean.friend.CommonConfig
import com.landanex.user.bean.friend.RejectAdd
import com.landanex.user.bean.friend.RemoveFriend
import com.landanex.user.bean.friend.UpdateNickName
import com.landanex.user.bean.friend.UpdateRfConfig
import com.landanex.user.network.apiService
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * 家庭圈：好友列表、申请、二维码、备注与权限
 */
class FriendsViewModel : BaseViewModel() {

    /**
     * An observer of each field sees only that call's outcome, except sendCareResult, which both
     * care methods feed.
     */
    val getMyFriendsResult = MutableLiveData<ResultState<List<MyFriends>>>()
    val rejectAddResult = MutableLiveData<ResultState<Any?>>()
    val getRQcodeResult = MutableLiveData<ResultState<String>>()
    val addFriendResult = MutableLiveData<ResultState<Any?>>()
    val agreeAddResult = MutableLiveData<ResultState<Any?>>()
    val getFriendConfigListResult = MutableLiveData<ResultState<List<CommonConfig>>>()
    val getFriendNickNameListResult = MutableLiveData<ResultState<List<CommonConfig>>>()
    val removeFriendResult = MutableLiveData<ResultState<Any?>>()
    val updateNickNameResult = MutableLiveData<ResultState<Any?>>()
    val updateRfConfigResult = MutableLiveData<ResultState<Any?>>()
    val sendCareResult = MutableLiveData<ResultState<Any?>>()

    fun getMyFriends() {
        // The user id is read from UserInfoUtils on every call rather than kept in this view
        // model, then wrapped in UserIdBean.
        request({ suspendCoroutineUninterceptedOrReturn { apiService.getMyFriends(UserIdBean(UserInfoUtils.get().userId), it) } }, getMyFriendsResult)
    }

    fun rejectAdd(rejectAdd: RejectAdd) {
        request({ suspendCoroutineUninterceptedOrReturn { apiService.rejectAdd(rejectAdd, it) } }, rejectAddResult, true)
    }

    /**
     * 生成自己的加好友二维码内容
     */
    fun getRQcode() {
        request({ suspendCoroutineUninterceptedOrReturn { apiService.getRQcode(UserIdBean(UserInfoUtils.get().userId), it) } }, getRQcodeResult, true)
    }

    fun addFriend(addFriend: AddFriend) {
        request({ suspendCoroutineUninterceptedOrReturn { apiService.addFriend(addFriend, it) } }, addFriendResult, true)
    }

    fun agreeAdd(agreeAdd: AgreeAdd) {
        request({ suspendCoroutineUninterceptedOrReturn { apiService.agreeAdd(agreeAdd, it) } }, agreeAddResult, true)
    }

    /**
     * 好友可查看的权限项
     */
    fun getFriendConfigList() {
        // Friend permissions and remark tags come from the same getConfigCommon endpoint. Only the
        // type value differs, here friendConfig, and each result goes to its own LiveData.
        request({ suspendCoroutineUninterceptedOrReturn { apiService.getConfigCommon(mapOf("type" to "friendConfig"), it) } }, getFriendConfigListResult)
    }

    /**
     * 好友备注标签
     */
    fun getFriendNickNameList() {
        // Same endpoint as getFriendConfigList but with type friendNickName, so both lists arrive
        // as CommonConfig items.
        request({ suspendCoroutineUninterceptedOrReturn { apiService.getConfigCommon(mapOf("type" to "friendNickName"), it) } }, getFriendNickNameListResult)
    }

    fun removeFriend(removeFriend: RemoveFriend) {
        request({ suspendCoroutineUninterceptedOrReturn { apiService.removeFriend(removeFriend, it) } }, removeFriendResult, true)
    }

    fun updateNickName(updateNickName: UpdateNickName) {
        request({ suspendCoroutineUninterceptedOrReturn { apiService.updateNickName(updateNickName, it) } }, updateNickNameResult, true)
    }

    fun updateRfConfig(updateRfConfig: UpdateRfConfig) {
        // Unlike the other write calls in this class, this one passes no third argument to
        // request.
        request({ suspendCoroutineUninterceptedOrReturn { apiService.updateRfConfig(updateRfConfig, it) } }, updateRfConfigResult)
    }

    /**
     * 给一位好友发送关怀
     */
    fun sendCareFriendMessage(bean: CareFriendBean) {
        request({ suspendCoroutineUninterceptedOrReturn { apiService.sendCareFriendMessage(bean, it) } }, sendCareResult, true)
    }

    /**
     * 给多位好友发送关怀
     */
    fun sendMultiCareFriendMessage(bean: CareMultiFriendBean) {
        // Writes to the same sendCareResult as the single-friend call, so a page that sends both
        // kinds cannot tell from the LiveData which one finished.
        request({ suspendCoroutineUninterceptedOrReturn { apiService.sendMultiCareFriendMessage(bean, it) } }, sendCareResult, true)
    }
}
