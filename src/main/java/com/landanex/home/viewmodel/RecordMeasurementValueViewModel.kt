/*
 * Sends blood pressure and blood sugar records, and a blood sugar interval check, to the API
 * service. Each method builds a payload and passes it to the shared request helper, which shows a
 * loading dialog and posts the outcome into that method's LiveData field, so screens observe that
 * field.
 */
package com.landanex.home.viewmodel

import androidx.lifecycle.MutableLiveData
import com.landanex.common.base.viewmodel.BaseViewModel
import com.landanex.common.ext.request
import com.landanex.common.state.ResultState
import com.landanex.common.utils.MapOrBeanTransformationCommonUtils
import com.landanex.common.utils.ResourceUtils
import com.landanex.common.utils.StringUtils
import com.landanex.home.R
import com.landanex.home.bean.RecordBloodPressureParamsBean
import com.landanex.home.bean.RecordBloodSugarParamsBean
import com.landanex.home.network.apiService

class RecordMeasurementValueViewModel : BaseViewModel() {
    //1.保存血压记录
    var saveBloodPressureRecordResult = MutableLiveData<ResultState<Any>>()

    //2.保存血糖记录
    var saveBloodSugarRecordResult = MutableLiveData<ResultState<Any>>()

    //3.检查血糖时间间隔
    var bloodSugarhasSugarResult = MutableLiveData<ResultState<Boolean>>()
    /**
     * 检查血糖时间间隔
     */
    fun bloodSugarhasSugar(measureInterval: Int, measureTime: String) {
        // Both arguments go into one map under fixed keys, and that map is the request payload.
        val map = HashMap<String, Any>()
        map["measureInterval"] = measureInterval
        map["measureTime"] = measureTime
        request(block = { apiService.bloodSugarhasSugar(map) }, resultState = bloodSugarhasSugarResult, isShowDialog = true, loadingMessage = ResourceUtils.getString(R.string.c_operating_11))
    }
    /**
     * 保存血压记录
     */
    fun saveBloodPressureRecord(params: RecordBloodPressureParamsBean) {
        // The bean becomes a mutable map so blank entries can be dropped before sending.
        var map = MapOrBeanTransformationCommonUtils.toMap(params)
        if (map.containsKey("deviceType")){
            // Only deviceType is filtered: when its string form is empty, the key is removed so
            // the request carries no blank value.
            if(StringUtils.isEmpty(map["deviceType"].toString())){
                map.remove("deviceType")
            }
        }
        request(block = { apiService.saveBloodPressureRecord(map) }, resultState = saveBloodPressureRecordResult, isShowDialog = true, loadingMessage = ResourceUtils.getString(R.string.c_operating_11))
    }

    /**
     * 保存血糖记录
     */
    fun saveBloodSugarRecord(params: RecordBloodSugarParamsBean) {
        // Unlike blood pressure, this bean is sent as is, with no fields removed.
        request(block = { apiService.saveBloodSugarRecord(params) }, resultState = saveBloodSugarRecordResult, isShowDialog = true, loadingMessage = ResourceUtils.getString(R.string.c_operating_11))
    }
}
