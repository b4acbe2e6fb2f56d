/*
 * Backs the main screen's network calls and its handling of pushed notification data. Each public
 * fetch or submit method builds any request body it needs, then passes a suspend apiService call
 * and the MutableLiveData for that call to request. The UI observes those LiveData fields for the
 * ResultState of each call. The push handler reads shared JSON from
 * BusinessConstants.comSchemeBean and hands the parsed values back through two caller-supplied
 * callbacks, not through LiveData.
 */
package com.landanex.main.viewmodel.request

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.EncryptUtils
import com.landanex.business.bean.UserIdBean
import com.landanex.business.constants.BusinessConstants
import com.landanex.business.enums.TabMenuType
import com.landanex.common.bean.DialogReminderBean
import com.landanex.common.bean.MyFriends
import com.landanex.common.bean.UserInfoBean
import com.landanex.common.bean.WarningIndexData
import com.landanex.common.ext.request
import com.landanex.common.state.ResultState
import com.landanex.common.utils.CommonLogUtil
import com.landanex.common.utils.DateUtils
import com.landanex.common.utils.UserInfoUtils
import com.landanex.device.massager.base.BaseControllerViewModel
import com.landanex.main.bean.HealthCoinSignInBean
import com.landanex.main.bean.OPSAnnouncementBean
import com.landanex.main.bean.QuickStartOutBean
import com.landanex.main.network.apiService
import org.json.JSONObject

/**
 * Each LiveData field below receives results from exactly one request method, so observers of one
 * field never see another call's result.
 */
class MainProgramViewModel : BaseControllerViewModel() {

    //导航页--快速上手
    var quickMenuResult = MutableLiveData<ResultState<QuickStartOutBean>>()

    //分享完成--完成分享任务
    var uploadCompleteShareTaskResult = MutableLiveData<ResultState<Any>>()


    //提交当前主观疼痛评分
    var submitPainScoreResult = MutableLiveData<ResultState<Any>>()

    var healthCoinSignInResult = MutableLiveData<ResultState<HealthCoinSignInBean>>()

    val getOPSAnnouncementResult = MutableLiveData<ResultState<List<OPSAnnouncementBean>>>()

    val getMyFriendsResult = MutableLiveData<ResultState<List<MyFriends>>>()
    var userProfileResult = MutableLiveData<ResultState<UserInfoBean>>()

    //首页预警
    val liveDataWarningIndexDataResult =
        MutableLiveData<ResultState<WarningIndexData>>()

    //名人提醒弹窗
    var dialogReminderBeanResult = MutableLiveData<ResultState<DialogReminderBean>>()


    /**
     * 名人提醒弹窗
     */
    fun getCelebrityDialogShow() {
        request(
            block = { apiService.getCelebrityReminderDialog() },
            resultState = dialogReminderBeanResult,
        )
    }


    /**
     * 首页预警
     */
    fun getWarningIndexData() {
        CommonLogUtil.i("首页请求预警：getWarningIndexData")
        request(
            block = { apiService.getWarningIndexData() },
            resultState = liveDataWarningIndexDataResult,
        )
    }

    fun getUserProfile() {
        request(block = { getUserProfileBlock() }, resultState = userProfileResult)
    }

    fun getMyFriends() {
        // userId is read when this method runs, before the request starts, so the body carries the
        // user logged in at call time.
        val userId = UserInfoUtils.get().userId
        request(block = { apiService.getMyFriends(UserIdBean(userId)) }, resultState = getMyFriendsResult)
    }

    fun getOPSAnnouncement() {
        request(block = { getOPSAnnouncementBlock() }, resultState = getOPSAnnouncementResult)
    }

    /**
     * delayTime is only logged here; tabPress is used only to pick the tab to select.
     */
    fun handlePushMessageFromNotification(
        tabPress: String,
        delayTime: Long,
        launchType: Int,
        selectTabCallback: (position: Int) -> Unit,
        dataParseCallback: (type: Int, warningH5Url: String, messageId: Int) -> Unit
    ) {
        // The method does nothing unless a scheme bean exists and its dataJson is non-empty.
        if (BusinessConstants.comSchemeBean != null &&
            !TextUtils.isEmpty(BusinessConstants.comSchemeBean?.dataJson)
        ) {
            // A malformed dataJson makes the JSONObject constructor throw JSONException, which
            // propagates out of this method.
            val dataObject = JSONObject(BusinessConstants.comSchemeBean?.dataJson)

            // optInt returns 0 and optString returns an empty string when a key is missing, so a
            // missing type does not equal -1 and passes the check below; only an explicit -1 is
            // rejected.
            val type = dataObject.optInt("waringType")
            val warningH5Url = dataObject.optString("warningH5Url")
            val messageId = dataObject.optInt("messageId")

            CommonLogUtil.i("handlePushMessageFromNotification tabPress:" + tabPress + " delayTime:" + delayTime)
            CommonLogUtil.i("handlePushMessageFromNotification type:" + type + " warningH5Url:" + warningH5Url)

            // Both a type other than -1 and a non-empty URL are required before either callback
            // runs.
            if(type != -1 && !TextUtils.isEmpty(warningH5Url)){
                // When launchType is 2 the tab is left unchanged, but the data callback below
                // still runs.
                if (launchType != 2) selectTabCallback.invoke(TabMenuType.getPosition(tabPress))

                CommonLogUtil.i("handlePushMessageFromNotification showDetailFromPushMessage start")
                dataParseCallback.invoke(type, warningH5Url, messageId)
                CommonLogUtil.i("handlePushMessageFromNotification showDetailFromPushMessage end")
            }
        }
    }


    fun submitPainScore(score: Int) {
        // The score is wrapped in a one-element list, so a score of 3 is sent as options: [3].
        val options: ArrayList<Int> = arrayListOf(score)
        val map = HashMap<String, Any?>()
        map["options"] = options
        request(block = { submitPainScoreBlock(map) }, resultState = submitPainScoreResult)
    }


    fun updateMessageStatus(messageId: String) {
        // The second argument is an empty lambda and no LiveData is passed, so no observer of this
        // class sees the outcome.
        request({ apiService.updateMessageStatus(messageId) }, {})
    }

    fun getQuickMenu() {
        request(block = { apiService.getQuickMenu() }, resultState = quickMenuResult)
    }

    fun goHealthCoinSignIn() {
        // startTime is the string form of whatever DateUtils.getSecondTimestampTwo returns for the
        // current millisecond time.
        val startTime =
            DateUtils.getSecondTimestampTwo(System.currentTimeMillis()).toString()
        val map = HashMap<String, Any?>()
        // 签名：时间戳拼接手机号后取MD5小写
        val value = startTime + UserInfoUtils.get().phonenNmber
        // The signature is the lowercase hex MD5 of startTime followed directly by the phone
        // number with no separator. startTime is sent alongside it unchanged, so both fields come
        // from the same value.
        map["signature"] = EncryptUtils.encryptMD5ToString(value).lowercase()
        map["startTime"] = startTime
        request(block = { apiService.goHealthCoinSignIn(map) }, resultState = healthCoinSignInResult)
    }

    fun uploadCompleteShareTask(source: String, sourceId: String?) {
        val map = HashMap<String, Any?>()
        map["source"] = source
        // A null sourceId is sent as an empty string, so the body always holds the key.
        map["sourceId"] = sourceId ?: ""
        request(block = { uploadCompleteShareTaskBlock(map) }, resultState = uploadCompleteShareTaskResult)
    }

    /** GET center/user/basic */
    private suspend fun getUserProfileBlock() = apiService.getUserProfile()

    /** GET operation/carousel/queryOPSAnnouncement */
    private suspend fun getOPSAnnouncementBlock() = apiService.getOPSAnnouncement()

    /** POST service/assessment/painLevel/submit {options:[score]} */
    private suspend fun submitPainScoreBlock(map: HashMap<String, Any?>) = apiService.submitPainScore(map)

    /** POST /user/health/coin/task/share {source, sourceId} */
    private suspend fun uploadCompleteShareTaskBlock(map: HashMap<String, Any?>) = apiService.completeShareTask(map)
}
