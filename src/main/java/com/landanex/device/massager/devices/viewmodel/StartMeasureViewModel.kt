/*
 * Drives a posture measurement flow against the server: it fetches the step data, compares two
 * angle readings, and submits the final angles for scoring. Each call writes its outcome to its
 * own LiveData, and the calls share no state, so their order is left to the screen.
 */
package com.landanex.device.massager.devices.viewmodel

import androidx.lifecycle.MutableLiveData
import com.landanex.common.bean.UserProfileBean
import com.landanex.common.ext.request
import com.landanex.common.ext.requestNoCheck
import com.landanex.common.state.ResultState
import com.landanex.device.massager.base.BaseControllerViewModel
import com.landanex.device.massager.bean.AngleDetectionData
import com.landanex.device.massager.bean.AngleValue
import com.landanex.device.massager.bean.CalcPostureDetectionDiffResult
import com.landanex.device.massager.bean.CalcPostureDetectionResultBean
import com.landanex.device.massager.bean.DetectionPostureStepBean
import com.landanex.device.massager.enums.RoleType
import com.landanex.device.network.calcPostureDetectionScore
import com.landanex.device.network.checkAngleDiff
import com.landanex.device.network.getApiService
import com.landanex.device.network.getDetectionPostureStep

class StartMeasureViewModel : BaseControllerViewModel() {
    //获取姿势监测每个step的数据
    val detectionPostureStepResult: MutableLiveData<ResultState<DetectionPostureStepBean>> by lazy {
        MutableLiveData()
    }

    //上报数据后，提交结果到服务器进行计算，并获得下一次测量可用的基础角度信息
    val calcPostureDetectionScoreResult: MutableLiveData<ResultState<CalcPostureDetectionResultBean>> by lazy {
        MutableLiveData()
    }

    //获取提交数据后，服务器返回的数据与首次监测数据进行角度比较的结果
    val calcPostureDetectionDiffAngleResult: MutableLiveData<CalcPostureDetectionDiffResult> by lazy {
        MutableLiveData()
    }


    /**
     * 获取首次坐姿监测时，两次监测结果的角度n问题
     */
    fun checkAngleDiffToNet(firstAngle: AngleValue?, secondAngle: AngleValue?) {
        // Both readings are wrapped in one AngleDetectionData under the detectionData key, and
        // either angle may be null.
        val map: HashMap<String, Any> = HashMap()
        map["detectionData"] = AngleDetectionData(firstAngle, secondAngle)

        requestNoCheck(
            { getApiService().checkAngleDiff(map) },
            {
                // Code 0 marks a passing comparison; any other code still carries the server data,
                // while a request failure posts false with no data.
                if (it.code == 0) {
                    calcPostureDetectionDiffAngleResult.value = CalcPostureDetectionDiffResult(true, it.data)
                } else {
                    calcPostureDetectionDiffAngleResult.value = CalcPostureDetectionDiffResult(false, it.data)
                }
            },
            {
                calcPostureDetectionDiffAngleResult.value = CalcPostureDetectionDiffResult(false)
            })
    }


    /**
     * 请求当前页面的检测步骤
     */
    fun getDetectionPostureStep() {
        // Runs without a loading dialog, unlike the scoring submit below, which leaves
        // isShowDialog at the helper's default.
        request(
            { getApiService().getDetectionPostureStep() },
            detectionPostureStepResult,
            isShowDialog = false
        )
    }

    /**
     * 上传最后的监测数据，以及应答者信息
     */
    fun sendPostureDetectionToNet(
        roleType: Int,
        userProfile: UserProfileBean,
        angleDetectionData: AngleDetectionData
    ) {
        val map: HashMap<String, Any> = HashMap()
        // The profile is sent only for ROLE_TYPE_OTHER. The check compares against the enum's
        // ordinal, so reordering RoleType changes which roleType value matches.
        if (roleType == RoleType.ROLE_TYPE_OTHER.ordinal) {
            map["userProfile"] = userProfile
        }
        map["angleData"] = angleDetectionData
        request(
            { getApiService().calcPostureDetectionScore(map) },
            calcPostureDetectionScoreResult
        )
    }
}
