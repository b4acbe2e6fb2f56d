/*
 * Adds a skin safety reminder setting to the shoulder pain web control page. A read request
 * replies with the device control's current state. A write request stores the given state, then
 * echoes it back under the read operation code, so the page gets one reply shape either way.
 */
package com.landanex.device.newStructure.activity.pain

import android.os.Bundle
import com.landanex.common.utils.GsonUtils
import com.landanex.device.module.conversiondata.business.device.business.pain.shoulder.H5TwoShoulderPainDeviceControl
import com.landanex.device.module.conversiondata.dataConversion.bean.CommBusinessDataParse
import com.landanex.device.newStructure.activity.base.BasePainShoulderDeviceControlWebActivity
import com.landanex.device.newStructure.util.DevicePageLog
import org.json.JSONException
import org.json.JSONObject

class H5TwoPainShoulderDeviceControlWebActivity :
    BasePainShoulderDeviceControlWebActivity<H5TwoShoulderPainDeviceControl>() {

    override fun getUrl(): String? {
        return super.getUrl()
    }

    override fun initView(bundle: Bundle?) {
        super.initView(bundle)
    }


    /**
     * The base handling runs first; only the reminder read code gets an extra reply here.
     */
    override fun handleAppToH5Control(functionCode: String) {
        super.handleAppToH5Control(functionCode)
        if (functionCode == "OperationCode_GetSkinSafetyReminderState") {
            val deviceControl = mViewModel.mDeviceControl
            val data = deviceControl?.getSkinSafetyReminderState()
            val map = HashMap<String, Any>()
            // If there is no device control or it returns null, state 0 is reported.
            map["state"] = data ?: 0
            val commBusinessDataParse = CommBusinessDataParse(functionCode, map)
            DevicePageLog.d("handleAppToH5Control-->${GsonUtils.toJson(commBusinessDataParse)}")
            getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(commBusinessDataParse))
        }
    }

    @Throws(JSONException::class)
    override fun handleH5ToAppControl(functionCode: String, dataJson: String) {
        super.handleH5ToAppControl(functionCode, dataJson)
        if (functionCode == "OperationCode_SetSkinSafetyReminderState") {
            // An empty payload is ignored and no reply is sent.
            if(dataJson.isNotEmpty()){
                val jsonObject = JSONObject(dataJson)
                // optInt gives 0 when "state" is missing or not numeric, so a payload of {} sets
                // the state to 0.
                val value = jsonObject.optInt("state")
                val deviceControl = mViewModel.mDeviceControl
                deviceControl?.setSkinSafetyReminderState(value)

                val map = HashMap<String, Any>()
                map["state"] = value
                // The reply carries the requested value rather than re-reading the device, so the
                // page sees that value even when there is no device control.
                val commBusinessDataParse = CommBusinessDataParse("OperationCode_GetSkinSafetyReminderState", map)
                DevicePageLog.d("handleAppToH5Control-->${GsonUtils.toJson(commBusinessDataParse)}")
                getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(commBusinessDataParse))
            }
        }
    }
}
