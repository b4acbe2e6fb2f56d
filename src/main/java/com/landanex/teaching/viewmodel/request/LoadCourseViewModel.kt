/*
 * Loads a training course's playback data by course ID and passes the call to the shared request
 * helper with a ResultState LiveData.
 */
package com.landanex.teaching.viewmodel.request

import androidx.lifecycle.MutableLiveData
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.common.ext.request
import com.landanex.common.state.ResultState
import com.landanex.teaching.bean.CourseTrainBean
import com.landanex.teaching.network.getApiService

/**
 * 获取训练课程数据
 */
class LoadCourseViewModel : BaseViewModel() {

    /**
     * Created once per ViewModel and reused for every getCourseTrain call.
     */
    var getCourseTrainResult = MutableLiveData<ResultState<CourseTrainBean>>()

    fun getCourseTrain(courseId:String){
        request({ getApiService().getCoursePlay(courseId)}, getCourseTrainResult)
    }
}
