/*
 * Turns a health-warning push message into a ComSchemeBean and delivers it, either to already open
 * activities through a shared static field plus an EventBus event, or by routing straight to the
 * warning detail screen. It also posts pain scores and R6 stop-service events through apiService
 * with the base request helper: score results go to submitPainScoreResult, while event uploads are
 * only logged.
 */
package com.landanex.home.viewmodel

import android.content.Intent
import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.landanex.business.constants.BusinessConstants
import com.landanex.business.enums.TabMenuType
import com.landanex.business.jpush.JpushMessageExtrasUtils
import com.landanex.common.aroute.RouteUtil
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.common.bean.ComSchemeBean
import com.landanex.common.bean.MessageEvent
import com.landanex.common.enums.GoToWebViewType
import com.landanex.common.enums.MessageEventCode
import com.landanex.common.ext.request
import com.landanex.common.state.ResultState
import com.landanex.common.utils.ActivityUtils
import com.landanex.common.utils.CommonLogUtil
import com.landanex.common.utils.EventBusUtil
import com.landanex.common.utils.GsonUtils
import com.landanex.home.network.apiService

import org.json.JSONObject

class HealthPlanViewModel :BaseViewModel(){

    /**
     * Observers get the ResultState that request publishes for each submitPainScore call.
     */
    var submitPainScoreResult = MutableLiveData<ResultState<Any>>()

    /**
     * 健康预警推送消息处理
     */
    fun handlerWarningPushMessage(
        intent: Intent,
        deepLinkUrl: String?,
        webViewUrl: String?,
        finishCallBack: () -> Unit,
    ): Boolean {
        // Both URLs are required; if either is null or empty, it returns false before reading any
        // extras.
        if (TextUtils.isEmpty(deepLinkUrl) || TextUtils.isEmpty(webViewUrl)) {
            return false
        }
        val waringType = JpushMessageExtrasUtils.getExtrasByKey(intent, "waringType")
        val messageId = JpushMessageExtrasUtils.getExtrasByKey(intent, "messageId")
        var waringTypeInt = -1
        // A missing waringType falls through to the final return false, and a non-numeric one
        // stays -1 and is rejected below.
        waringType?.let {
            try {
                waringTypeInt = it.toInt()
            } catch (ex: Exception) {
            }
            // messageId is optional: if it is missing or not a number, -1 is sent in the extras.
            var messageIdInt = -1
            messageId?.let {
                try {
                    messageIdInt = it.toInt()
                } catch (ex: Exception) {
                }
            }
            if (waringTypeInt >= 0) {
                val extras = JSONObject()
                extras.put("waringType", waringTypeInt)
                extras.put("warningH5Url", webViewUrl)
                extras.put("messageId", messageIdInt)
                val bean = ComSchemeBean(
                    GoToWebViewType.HEALTH_WARNING_TYPE.key,
                    webViewUrl, "", deepLinkUrl, extras.toString()
                )
                // With no open activity, as on a cold start from the notification, it routes
                // directly. Otherwise the bean must be stored before the event is sent, so the
                // receiver can read it. finishCallBack runs in both branches.
                if (ActivityUtils.getInstance().activityListSize != 0) {
                    BusinessConstants.comSchemeBean = bean;
                    EventBusUtil.sendEvent(MessageEvent(MessageEventCode.EVENT_CODE_PUSH_MESSAGE_SHOW_INFO.code, ""))
                    finishCallBack()
                } else {
                    RouteUtil.toWarningDetailMain(TabMenuType.TAB_MENU_TYPE_WARNING.key, bean)
                    finishCallBack()
                }
                return true
            } else {
                return false
            }
        }
        return false
    }

    /**
     * 报告疼痛打分
     * @param score 疼痛分数
     */
    fun submitPainScore(score:Int){
        val param = HashMap<String, Any>()
        // For example, a score of 7 is sent as options [7].
        param["options"] = arrayListOf(score)
        request(
            { apiService.submitPainScore(param) },
            submitPainScoreResult
        )
    }

    /**
     * 上报R6停止服务事件
     */
    fun uploadR6StopServerEvent(type : Int){
        // Both the success and the error result are only logged as JSON, and no LiveData is
        // updated.
        request({apiService.getUserPrivacyLog(type)},{
            CommonLogUtil.d("uploadR6StopServerEvent:" + GsonUtils.toJson(it))
        },{
            CommonLogUtil.e("uploadR6StopServerEvent:" + GsonUtils.toJson(it))
        })
    }

}
