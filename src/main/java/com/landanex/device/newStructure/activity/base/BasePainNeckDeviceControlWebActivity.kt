/*
 * Adapts the shared pain-device web page to neck devices by adding a smart-strength command. H5
 * sends OperationCode_SetDeviceSmartStrength through handleH5ToAppControl, which passes the raw
 * JSON to the device control. The view model later emits the result on setSmartStrengthLiveData.
 * createObserver routes that result to handleSmartStrengthLiveData, which pushes it back to the
 * page as JSON through appToH5.
 */
package com.landanex.device.newStructure.activity.base

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.landanex.common.utils.GsonUtils
import com.landanex.device.module.conversiondata.business.device.business.pain.neck.BaseNeckPainDeviceControl
import com.landanex.device.module.conversiondata.business.device.event.base.CommonDataEvent
import com.landanex.device.module.conversiondata.dataConversion.bean.CommBusinessDataParse
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.SmartStrengthParam
import com.landanex.device.newStructure.viewmodel.base.DeviceViewModelFactory
import com.landanex.device.newStructure.viewmodel.pain.BaseNeckPainDeviceControlViewModel

import org.json.JSONException

//基础颈部痛经仪通用控制类h5页面

abstract class BasePainNeckDeviceControlWebActivity<T : BaseNeckPainDeviceControl> : BasePainDeviceControlWebActivity<T, BaseNeckPainDeviceControlViewModel<T>>() {

    override fun createObserver() {
        super.createObserver()
        // Registered after super so the base observers stay in place; it is tied to this
        // activity's lifecycle and forwards only event.data.
        mViewModel.setSmartStrengthLiveData.observe(this, Observer { event: CommonDataEvent<SmartStrengthParam> ->
            handleSmartStrengthLiveData(event.data)
        })
    }

    /**
     * 处理H5下发的控制指令
     * @param functionCode String
     * @param dataJson String
     * @throws JSONException
     */
    @Throws(JSONException::class)
    override fun handleH5ToAppControl(functionCode: String, dataJson: String) {
        if (functionCode == "OperationCode_SetDeviceSmartStrength") {
            if (mViewModel.mDeviceControl != null) {
                mViewModel.mDeviceControl!!.setDeviceSmartStrength(dataJson)
            }
        }

        // Runs for every code, including the smart-strength one just handled, so the base class
        // still sees it.
        super.handleH5ToAppControl(functionCode, dataJson)
    }

    /**
     * H5页面回调处理
     * @param parse CommBusinessDataParse<SmartStrengthParam>?
     */
    fun handleSmartStrengthLiveData(parse: CommBusinessDataParse<SmartStrengthParam>?) {
        if (parse != null) {
            // Nothing is sent when parse is null or the parent view is absent.
            getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(parse))
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun createViewModel(): BaseNeckPainDeviceControlViewModel<T> {
        // The view model is fetched with a raw class literal, so its generic type is restored by
        // an unchecked cast.
        return ViewModelProvider(this, DeviceViewModelFactory<T>()).get(BaseNeckPainDeviceControlViewModel::class.java) as BaseNeckPainDeviceControlViewModel<T>
    }

}
