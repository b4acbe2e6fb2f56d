/*
 * Backs the home screen by fetching its data from apiService. Each public method wraps a single
 * apiService call in a lambda and passes it to the shared request helper, together with the
 * MutableLiveData whose ResultState type matches that call. Screens observe these fields instead
 * of receiving return values, so nothing is returned directly. The methods share no other state
 * and can be called in any order.
 */
package com.landanex.home.viewmodel

import androidx.lifecycle.MutableLiveData
import com.landanex.business.bean.FriendCareMessage
import com.landanex.business.bean.HealthCourseCompleteBean
import com.landanex.business.bean.OnlineConsultingBean
import com.landanex.common.ext.request
import com.landanex.common.state.ResultState
import com.landanex.device.massager.devices.viewmodel.CommDeviceControllerViewModel
import com.landanex.home.bean.CourseHealthBean
import com.landanex.home.bean.FriendsHealthBean
import com.landanex.home.bean.HealthAssessmentBean
import com.landanex.home.bean.HealthManagerPlanBean
import com.landanex.home.bean.HealthPlanBean
import com.landanex.home.bean.HealthRecommendBean
import com.landanex.home.bean.HealthRecordBean
import com.landanex.home.bean.InformationStats
import com.landanex.home.bean.MessageBoxHomePageBean
import com.landanex.home.network.apiService

/**
 * Extends CommDeviceControllerViewModel, so screens that use this model also get that parent's
 * device-controller members.
 */
class HomeViewModel : CommDeviceControllerViewModel() {
    /**
     *消息盒子
     */
    val liveDateMessageBoxHomePageResult = MutableLiveData<ResultState<MessageBoxHomePageBean>>()

    /**
     * Receives the ResultState of healthArticleFabulous.
     */
    val healthArticleFabulousResult = MutableLiveData<ResultState<InformationStats>>()

    /**
     * These fields are var, so assigning a new MutableLiveData to one leaves any observer attached
     * to the old instance without further updates.
     */
    var healthCourseSelectedResult = MutableLiveData<ResultState<HealthCourseCompleteBean>>()
    var healthPlanListResult = MutableLiveData<ResultState<HealthPlanBean>>()
    var healthAssessmentListResult = MutableLiveData<ResultState<HealthAssessmentBean>>()
    var healthRecommendListResult = MutableLiveData<ResultState<HealthRecommendBean>>()
    var healthRecordsListResult = MutableLiveData<ResultState<HealthRecordBean>>()
    var friendsHealthListResult = MutableLiveData<ResultState<FriendsHealthBean>>()
    var courseHealthListResult = MutableLiveData<ResultState<List<CourseHealthBean>>>()
    var onlineConsultingResult = MutableLiveData<ResultState<OnlineConsultingBean>>()
    var getNewestCareMessageResult = MutableLiveData<ResultState<FriendCareMessage>>()
    var careMessageReadResult = MutableLiveData<ResultState<Any>>()
    /**
     * Filled by getHealthManagerPlanCalendarMark for the date range it is given.
     */
    var healthManagerPlanCalendarMarkResult = MutableLiveData<ResultState<List<String>>>()
    var healthManagerPlanListResult = MutableLiveData<ResultState<HealthManagerPlanBean>>()

    fun getHealthRecommendList() {

    }

    /**
     * The result type is Any, so observers of careMessageReadResult get the request state but no
     * typed payload.
     */
    fun careMessageRead(messageId: Int) {
        request(
            { apiService.careMessageRead(messageId) },
            careMessageReadResult
        )
    }

    fun getCourseHealthList() {
        request(
            { apiService.getCourseHealthList() },
            courseHealthListResult
        )
    }

    /**
     * Always sends the fixed arguments "1", "", "", the same set getHealthRecordsList uses, so
     * callers cannot change them.
     */
    fun getFriendsHealthList() {
        request(
            { apiService.getFriendsHealthList("1", "", "") },
            friendsHealthListResult
        )
    }

    fun getHealthAssessmentList() {
        request(
            { apiService.getHealthAssessmentList() },
            healthAssessmentListResult
        )
    }

    /**
     * The course id goes into a map under the key "courseId" rather than as a direct argument.
     */
    fun getHealthCourseSelected(courseId: String) {
        val params = hashMapOf<String, Any>()
        params["courseId"] = courseId
        request(
            { apiService.getHealthCourseSelected(params) },
            healthCourseSelectedResult
        )
    }

    /**
     * Both dates are forwarded as given, with no format or order check here.
     */
    fun getHealthManagerPlanCalendarMark(startDate: String, endDate: String) {
        request(
            { apiService.getHealthManagerPlanCalendarMark(startDate, endDate) },
            healthManagerPlanCalendarMarkResult
        )
    }

    fun getHealthManagerPlanList(scheduleDate: String) {
        request(
            { apiService.getHealthManagerPlanList(scheduleDate) },
            healthManagerPlanListResult
        )
    }

    fun getHealthPlanList() {
        request(
            { apiService.getHealthPlanList() },
            healthPlanListResult
        )
    }

    fun getHealthRecordsList() {
        request(
            { apiService.getHealthRecordsList("1", "", "") },
            healthRecordsListResult
        )
    }

    /**
     * Its result lands in liveDateMessageBoxHomePageResult, the message-box field.
     */
    fun getMessageBoxHomePage() {
        request(
            { apiService.getMessageBoxHomePage() },
            liveDateMessageBoxHomePageResult
        )
    }

    /**
     * A null messageId is passed to apiService unchanged.
     */
    fun getNewestCareMessage(messageId: String?) {
        request(
            { apiService.getNewestCareMessage(messageId) },
            getNewestCareMessageResult
        )
    }

    fun getOnlineConsulting() {
        request(
            { apiService.getOnlineConsulting() },
            onlineConsultingResult
        )
    }

    /**
     * Converts the Boolean to a string flag, so healthArticleFabulous(42, true) sends {pkId=42,
     * action="1"} and false sends action="0"; the outcome goes to healthArticleFabulousResult.
     */
    fun healthArticleFabulous(pkId: Int, action: Boolean) {
        val params = hashMapOf<String, Any>()
        params["pkId"] = pkId
        params["action"] = if (action) "1" else "0"
        request(
            { apiService.getHealthArticleFabulous(params) },
            healthArticleFabulousResult
        )
    }
}
