/*
 * Reads and writes the user's sports target over the network, and reports each call's outcome
 * through its own LiveData. Both methods give request a lambda that calls the API service, along
 * with the matching result field, so observers read the ResultState from that field rather than
 * from a return value.
 */
package com.landanex.device.watch.r6.viewmodel

import androidx.lifecycle.MutableLiveData
import com.landanex.common.ext.request
import com.landanex.common.state.ResultState
import com.landanex.device.network.getApiService
import com.landanex.device.network.getUserSportsTarget
import com.landanex.device.network.setUserSportsTarget
import com.landanex.device.watch.r6.base.viewmodel.BaseR6ControlViewModel
import com.landanex.device.watch.r6.bean.SportsTargetParamsBean
import com.landanex.device.watch.r6.bean.UserSportsTargetBean

/**
 * 运动目标相关
 *
 */

class SportsTargetViewModel : BaseR6ControlViewModel() {

    var getUserSportsTargetResult: MutableLiveData<ResultState<UserSportsTargetBean>> = MutableLiveData()
    var setUserSportsTargetResult: MutableLiveData<ResultState<UserSportsTargetBean>> = MutableLiveData()

    /**
     * 获取运动目标
     */
    fun getUserSportsTarget() {
        request(
            { getApiService().getUserSportsTarget() },
            getUserSportsTargetResult, true
        )
    }

    /**
     * 设置运动目标
     */
    fun setUserSportsTarget(requestParams: SportsTargetParamsBean) {
        // The API receives the calorie value under the key consumption, while duration and step
        // keep their own names, so the map holds exactly these three entries.
        val map = HashMap<String, Any>()
        //卡路里
        map["consumption"] = requestParams.calorie
        //时长
        map["duration"] = requestParams.duration
        //步数
        map["step"] = requestParams.step
        request(
            { getApiService().setUserSportsTarget(map) },
            setUserSportsTargetResult, true
        )
    }
}
