/*
 * Runs device-use reminder requests (list, set and close) and fetches the notification switch
 * status. Each call hands the coroutine continuation to a callback-style service method through
 * suspendCoroutineUninterceptedOrReturn, and request delivers the outcome. Results of list, set
 * and close go to LiveData, while getNotice writes into S7WearNotificationSwitchStatusUtil.
 */
package com.landanex.business.viewmodel

import androidx.lifecycle.MutableLiveData
import com.landanex.business.bean.AppScheduleRemindBean
import com.landanex.business.bean.RemindEvent
import com.landanex.business.network.commonBusinessApiService
import com.landanex.business.utils.S7WearNotificationSwitchStatusUtil
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.common.ext.request
import com.landanex.common.state.ResultState
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class DeviceUseRemindViewModel : BaseViewModel() {
    //日程提醒
    val scheduleRemindResult = MutableLiveData<ResultState<AppScheduleRemindBean>>()
    /**
     * Receives the outcome of setDeviceUseReminder.
     */
    val customizedDeviceUseReminderResult = MutableLiveData<ResultState<RemindEvent>>()
    /**
     * Receives the outcome of closeDeviceUseRemind.
     */
    val closeDeviceUseRemindResult = MutableLiveData<ResultState<Any>>()


    /**
     * 客户自定义关闭某个日程提醒
     */
    fun closeDeviceUseRemind(eventId: String) {
        val map = HashMap<String, Any>()
        map["eventId"] = eventId
        // The service method may return its result at once or resume the continuation later.
        request({ suspendCoroutineUninterceptedOrReturn { commonBusinessApiService.closeDeviceUseRemind(map, it) } }, closeDeviceUseRemindResult, true)
    }

    /**
     * 查询日程提醒
     */
    fun getAllRemindEvent() {
        request({ suspendCoroutineUninterceptedOrReturn { commonBusinessApiService.getAllRemindEvent(it) } }, scheduleRemindResult)
    }

    /**
     * 获取各类提醒的开关状态
     */
    fun getNotice(){
        request({suspendCoroutineUninterceptedOrReturn { commonBusinessApiService.getNotice(it) }},{
            // A null body and a failed request both end in init(), so the util is set either way.
            if(it != null){
                S7WearNotificationSwitchStatusUtil.setNetNotificationConfigData(it)
            }else{
                S7WearNotificationSwitchStatusUtil.init()
            }
        },{
            S7WearNotificationSwitchStatusUtil.init()
        })
    }


    /**
     * 客户自定义设备使用提醒
     */
    fun setDeviceUseReminder(
        eventId: String,
        remindTime: String
    ) {
        val map = HashMap<String, Any>()
        map["eventId"] = eventId
        // remindTime is sent as given, with no format check here.
        map["remindTime"] = remindTime
        request(
            { suspendCoroutineUninterceptedOrReturn { commonBusinessApiService.setDeviceUseReminder(map, it) } },
            customizedDeviceUseReminderResult,
            true
        )
    }

}
