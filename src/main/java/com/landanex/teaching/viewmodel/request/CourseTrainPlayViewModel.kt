/*
 * Sends training playback records and feedback to the API and publishes the outcomes through
 * LiveData. Records are passed to the shared request helper together with a ResultState LiveData.
 * Feedback goes through requestNoCheck, whose three lambdas are the call, the completed-response
 * handler and a failure handler, and both handlers end in a CourseTrainFeedbackResultBean.
 */
package com.landanex.teaching.viewmodel.request

import androidx.lifecycle.MutableLiveData
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.common.ext.request
import com.landanex.common.ext.requestNoCheck
import com.landanex.common.state.ResultState
import com.landanex.teaching.bean.CoursePlayRecordBean
import com.landanex.teaching.bean.CourseTrainFeedbackResultBean
import com.landanex.teaching.bean.CourseTrainUseRecordParamsBean
import com.landanex.teaching.network.getApiService

/**
 * 训练播放
 */
class CourseTrainPlayViewModel : BaseViewModel() {

    var addCoursePlayRecordResult = MutableLiveData<ResultState<CoursePlayRecordBean>>()
    /**
     * Holds a plain bean rather than a ResultState, so observers read success and message from the
     * bean itself.
     */
    var addCoursePlayFeedbackResult = MutableLiveData<CourseTrainFeedbackResultBean>()

    /**
     * Omitted arguments send empty strings and type -1, and all three keys are always put in the
     * body map.
     */
    fun addCoursePlayFeedback(recordId: String = "", content: String = "", type: Int =-1) {
        val params = HashMap<String,Any>()
        params["content"] = content
        params["recordId"] = recordId
        params["type"] = type
        requestNoCheck({
            getApiService().addCoursePlayFeedback(params)
        }, {
            // A completed response posts its outcome, with msg taken from the response desc
            // either way.
            if (it.isSucces()) {
                addCoursePlayFeedbackResult.value = CourseTrainFeedbackResultBean(isSucces = true, msg = it.desc)
            } else {
                addCoursePlayFeedbackResult.value = CourseTrainFeedbackResultBean(isSucces = false, msg = it.desc)
            }
        }, {
            // The failure path reports the error's errorMsg as an unsuccessful bean, so observers
            // handle one bean type for every outcome.
            addCoursePlayFeedbackResult.value = CourseTrainFeedbackResultBean(isSucces = false, msg = it.errorMsg )
        })
    }

    fun addCoursePlayRecord(params: CourseTrainUseRecordParamsBean) {
        request({ getApiService().addCoursePlayRecord(params) }, addCoursePlayRecordResult)
    }
}
