/*
 * Loads the message notification switch settings from the server, keeps them in one observable
 * bean, and sends single switch changes back. getNotice fills listMessageNotification, or falls
 * back to S7WearNotificationSwitchStatusUtil data in its third lambda. updateNotice edits that
 * same bean in place through updateList before sending the change, so getNotice must have set a
 * value first. Update outcomes go only to updateNoticeCallback.
 */
package com.landanex.device.newStructure.viewmodel.wear.watch

import androidx.lifecycle.MutableLiveData
import com.landanex.business.bean.MessageNotificationBean
import com.landanex.business.enums.NotificationUniKeyType
import com.landanex.business.utils.S7WearNotificationSwitchStatusUtil
import com.landanex.common.ext.request
import com.landanex.common.state.ResultState
import com.landanex.device.module.conversiondata.business.device.business.wear.watch.S7WearDeviceControl
import com.landanex.device.network.apiService
import com.landanex.device.network.getNotice
import com.landanex.device.network.updateNotice

/**
 * des: Message Notification Control
 */
class S7MessageNotificationViewModel : BaseWearWatchDeviceControlViewModel<S7WearDeviceControl>() {

    /**
     * Holds one bean: its openStatus is the master switch, and its noticeList holds the per-type
     * switches. updateList mutates and re-posts this same instance.
     */
    val listMessageNotification: MutableLiveData<MessageNotificationBean> by lazy { MutableLiveData() }

    /**
     * Get the switch status of message push notifications
     */
    fun getNotice() {
        request({
            apiService.getNotice()
        }, {
            it?.let {
                /**
                 * OTHERS_NOTIFICATION (other app notifications) entries are filtered out of the list
                 */
                it.noticeList?.run {
                    // Entries whose uniKey matches OTHERS_NOTIFICATION are removed in place from
                    // the server's list, so they are never shown or updated here.
                    if (isNotEmpty()) {
                        (this as MutableList<MessageNotificationBean>).removeIf { it.uniKey == NotificationUniKeyType.OTHERS_NOTIFICATION.type }
                    }
                }

                listMessageNotification.value = it
            }

        }, {
            listMessageNotification.value = S7WearNotificationSwitchStatusUtil.getNotificationConfigData()
        })
    }

    val updateNoticeCallback: MutableLiveData<ResultState<Any>> by lazy { MutableLiveData() }

    /**
     * Update stored switch data
     */
    fun updateList(openStatus: Int, uniKey: String) {
        (listMessageNotification.value as MessageNotificationBean).run {
            // The MAIN_NOTIFICATION key sets the bean's own openStatus. Any other key sets every
            // matching entry in noticeList, and an unknown key changes nothing but the bean is
            // still re-posted.
            if (uniKey == NotificationUniKeyType.MAIN_NOTIFICATION.type) {
                this.openStatus = openStatus
            } else {
                this.noticeList?.forEach {
                    if (it.uniKey == uniKey) {
                        it.openStatus = openStatus
                    }
                }
            }

            listMessageNotification.value = this
        }
    }


    /**
     * Update switch status
     */
    fun updateNotice(openStatus: Int, uniKey: String) {
        // The local bean changes before the request is sent, so the switch shows its new state at
        // once. The server's outcome arrives only on updateNoticeCallback as a one-item data list.
        updateList(openStatus, uniKey)

        val data = MessageNotificationBean(uniKey, openStatus)
        val dataList = ArrayList<MessageNotificationBean>()
        dataList.add(data)

        val params = HashMap<String, Any>()
        params["data"] = dataList
        request({
            apiService.updateNotice(params)
        }, updateNoticeCallback)
    }
}
