/*
 * Drives the help and feedback page by loading feedback categories, device lists, the last used
 * device and the unread reply count, then submitting feedback and registering a log upload.
 * Loading devices is a chain: the user's devices come first, and the full list always follows
 * whatever the first call's outcome. Submitting is also a chain: a successful feedback post starts
 * the log upload. Both a failed post and the upload's own outcome arrive in uploadLogV2Result, so
 * the page watches one field for the whole submit.
 */
package com.landanex.user.viewmodel.request

import androidx.lifecycle.MutableLiveData
import com.landanex.business.bean.AllDeviceInfoBean
import com.landanex.business.network.commonBusinessApiService
import com.landanex.common.base.appContext
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.common.ext.request
import com.landanex.common.state.ResultState
import com.landanex.common.utils.SystemUtil
import com.landanex.common.utils.UserInfoUtils
import com.landanex.user.bean.FeedbackMsgUnreadBean
import com.landanex.user.bean.FeedbackTypeBean
import com.landanex.user.bean.UserLastUseDeviceBean
import com.landanex.user.network.apiService
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * 帮助与反馈：反馈类目、设备、未读回复，提交反馈后登记并上传日志
 */
class HelpAndFeedbackViewModel : BaseViewModel() {

    val feedbackTypeListResult = MutableLiveData<ResultState<ArrayList<FeedbackTypeBean>>>()
    val userAndAllDeviceListResult = MutableLiveData<ResultState<List<AllDeviceInfoBean>>>()
    val allDeviceListResult = MutableLiveData<ResultState<List<AllDeviceInfoBean>>>()
    val getUserLastUseDeviceResult = MutableLiveData<ResultState<UserLastUseDeviceBean?>>()
    val feedbackMsgUnreadResult = MutableLiveData<ResultState<FeedbackMsgUnreadBean?>>()
    /** 附件上传后的地址列表（附件在页面中上传） */
    val uploadPhotoResult = MutableLiveData<ResultState<List<String>>>()
    /** 反馈已提交、日志已登记：页面随后压缩上传日志 */
    val uploadLogV2Result = MutableLiveData<ResultState<Any?>>()

    fun getFeedbackType() {
        request({ suspendCoroutineUninterceptedOrReturn { apiService.getFeedbackTypeList(it) } }, feedbackTypeListResult)
    }

    /**
     * 先取用户的设备，再取全部设备（页面把两者合成设备列表）
     */
    fun getUserAndAllDeviceList() {
        // Uses the request form with explicit success and error handlers, so the second device
        // call starts only after the first has finished.
        request({ suspendCoroutineUninterceptedOrReturn { commonBusinessApiService.getUserAndAllDeviceList(it) } }, {
            // A null device list is published as an empty list, so observers never receive a null
            // success value.
            userAndAllDeviceListResult.value = ResultState.onAppSuccess(it ?: emptyList())
            getAllDeviceList()
        }, {
            userAndAllDeviceListResult.value = ResultState.onAppError(it)
            // The full list is still fetched on error, so the page gets all devices even when the
            // user's own list fails.
            getAllDeviceList()
        })
    }

    private fun getAllDeviceList() {
        request({ suspendCoroutineUninterceptedOrReturn { commonBusinessApiService.getAllDeviceList("", it) } }, allDeviceListResult)
    }

    fun getUserLastUseDevice() {
        request({ suspendCoroutineUninterceptedOrReturn { apiService.getUserLastUseDevice(it) } }, getUserLastUseDeviceResult)
    }

    fun getFeedbackUnread() {
        request({ suspendCoroutineUninterceptedOrReturn { apiService.getFeedbackUnread(it) } }, feedbackMsgUnreadResult)
    }

    /**
     * 提交反馈，成功后登记本次的日志上传
     */
    fun addFeedback(
        oneCategoryId: String,
        secondCategoryId: String,
        content: String,
        fileList: List<String>?,
        contact: String,
        deviceModelName: String,
        deviceModelId: String
    ) {
        val body = HashMap<String, Any>()
        body["oneCategoryId"] = oneCategoryId
        body["secondCategoryId"] = secondCategoryId
        body["content"] = content
        // A null fileList is sent as an empty list, so the body always holds the key.
        body["fileList"] = fileList ?: emptyList<String>()
        body["contact"] = contact
        body["deviceModelName"] = deviceModelName
        body["deviceModelId"] = deviceModelId
        request({ suspendCoroutineUninterceptedOrReturn { apiService.chinaNewFeedback(body, it) } }, {
            uploadLogV2(content, deviceModelName, deviceModelId)
        }, {
            // A failed post is reported through uploadLogV2Result, because there is no separate
            // result field for the post itself.
            uploadLogV2Result.value = ResultState.onAppError(it)
        }, true)
    }

    private fun uploadLogV2(content: String, deviceModelName: String, deviceModelId: String) {
        request({
            suspendCoroutineUninterceptedOrReturn {
                // The log path is feedback/ followed by the user id, for example feedback/42 for
                // user 42. The content and device model values are the same ones sent with the
                // feedback.
                apiService.centerLogFileUploadV2(
                    content, "feedback/" + UserInfoUtils.get().userId, 1, deviceModelName, "",
                    SystemUtil.getIMEIDeviceId(appContext), "", deviceModelId, it
                )
            }
        }, uploadLogV2Result, true)
    }
}
