/*
 * Adapts the shared pain-device web page to waist devices by adding remote-control pairing,
 * calorie and smart-strength commands. Page requests arrive through handleAppToH5Control and
 * handleH5ToAppControl, which call the device control. Query and unbind results come back on two
 * view-model LiveData streams observed in createObserver, and failures come back through
 * handleExceptionLiveData. Every reply is wrapped in CommBusinessDataParse, serialized with
 * GsonUtils and pushed to the page via quickCallJs("appToH5"). All pairing outcomes are reported
 * under OperationCode_GetRemoteControl with a string remoteControlPairState.
 */
package com.landanex.device.newStructure.activity.base

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.landanex.common.utils.GsonUtils
import com.landanex.device.module.conversiondata.business.device.business.pain.neck.BaseWaistPainDeviceControl
import com.landanex.device.module.conversiondata.business.device.event.base.CommonDataEvent
import com.landanex.device.module.conversiondata.dataConversion.bean.CommBusinessDataParse
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.QueryRemoteControlMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.UnbindRemoteControlMessage
import com.landanex.device.newStructure.bean.RemoteControlBean
import com.landanex.device.newStructure.viewmodel.base.DeviceViewModelFactory
import com.landanex.device.newStructure.viewmodel.pain.BaseWaistPainDeviceControlViewModel

import org.json.JSONException

//基础腰部痛经仪通用控制类h5页面

abstract class BasePainWaistDeviceControlWebActivity<T : BaseWaistPainDeviceControl> : BasePainDeviceControlWebActivity<T, BaseWaistPainDeviceControlViewModel<T>>() {

    /**
     * 创建监听
     */
    override fun createObserver() {
        super.createObserver()
        // Both observers forward only event.data; the handlers below turn these replies into
        // pairing states for the page.
        mViewModel.getRemoteControlLiveData.observe(this, Observer { event: CommonDataEvent<QueryRemoteControlMessage> ->
            handleGetRemoteControlLiveData(event.data)
        })
        mViewModel.unBindRemoteControlLiveData.observe(this, Observer { event: CommonDataEvent<UnbindRemoteControlMessage> ->
            handleUnbindRemoteControlLiveData(event.data)
        })
    }

    override fun handleAppToH5Control(functionCode: String) {
        super.handleAppToH5Control(functionCode)
        when (functionCode) {
            "OperationCode_GetRemoteControl" -> {
                if (mViewModel.mDeviceControl != null) {
                    // No reply is sent here; the page hears back through
                    // handleGetRemoteControlLiveData or, on failure, handleExceptionLiveData.
                    mViewModel.mDeviceControl!!.getRemoteControl()
                }
            }
            "OperationCode_GetCalorieConsumption" -> {
                // Read directly rather than through a LiveData stream, so the answer is sent back
                // at once.
                val calorie: Float? =
                    if (mViewModel.mDeviceControl == null) null else mViewModel.mDeviceControl!!.calorieConsumption
                val map: HashMap<String, Any> = HashMap()
                // A missing control or value is reported as 0; toInt truncates, so 12.9 becomes
                // 12.
                map.put("calorie", if (calorie == null) 0 else calorie.toInt())

                val dataParse = CommBusinessDataParse(
                    "OperationCode_GetCalorieConsumption",
                    map
                )

                getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(dataParse))
            }
        }
    }

    override fun handleExceptionLiveData(event: CommonDataEvent<String>?) {
        super.handleExceptionLiveData(event)
        // A null event gives a null code, so neither branch runs and only the base handling
        // applies.
        val functionCode: String? = event?.functionCode

        if (functionCode == "OperationCode_GetRemoteControl") {
            val mRemoteControlBean = RemoteControlBean()
            // -1 tells the page the pairing query failed, as distinct from 0 (not paired) and 1
            // (paired).
            mRemoteControlBean.remoteControlPairState = "-1"

            val dataParse = CommBusinessDataParse(
                "OperationCode_GetRemoteControl",
                mRemoteControlBean
            )

            getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(dataParse))
        } else if (functionCode == "OperationCode_UnbindRemoteControl") {
            val mRemoteControlBean = RemoteControlBean()
            // 3 marks a failed unbind; like every pairing result, it is sent under the
            // GetRemoteControl code, not the unbind code.
            mRemoteControlBean.remoteControlPairState = "3"

            val dataParse = CommBusinessDataParse(
                "OperationCode_GetRemoteControl",
                mRemoteControlBean
            )

            getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(dataParse))
        }
    }

    /**
     * H5页面回调处理
     * @param parse CommBusinessDataParse<QueryRemoteControlMessage>?
     */
    open fun handleGetRemoteControlLiveData(parse: CommBusinessDataParse<QueryRemoteControlMessage>?) {
        // A null parse, null data or null macList sends nothing, so the page gets no reply in
        // those cases.
        if (parse != null) {
            val mQueryRemoteControlMessage: QueryRemoteControlMessage? = parse.data

            if (mQueryRemoteControlMessage != null) {
                val mRemoteControlBean = RemoteControlBean()
                val macList: MutableList<String>? = mQueryRemoteControlMessage.macList
                if (macList != null) {
                    if (!macList.isEmpty() && macList.size > 0) {
                        // Only the first MAC is reported; for example, a list of two addresses
                        // yields state 1 with the first address.
                        mRemoteControlBean.remoteControlPairState = "1"
                        mRemoteControlBean.remoteControlMac = macList.get(0)
                    } else {
                        mRemoteControlBean.remoteControlPairState = "0"
                    }

                    val dataParse = CommBusinessDataParse(
                        "OperationCode_GetRemoteControl",
                        mRemoteControlBean
                    )

                    getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(dataParse))
                }
            }
        }
    }

    /**
     * 处理H5下发的控制指令
     * @param functionCode String
     * @param dataJson String
     * @throws JSONException
     */
    @Throws(JSONException::class)
    override fun handleH5ToAppControl(functionCode: String, dataJson: String) {
        // The base class handles every code before the waist-specific branches below run.
        super.handleH5ToAppControl(functionCode, dataJson)
        if (functionCode == "OperationCode_UnbindRemoteControl") {
            // Unbinding needs both a user device and a device control; otherwise the request is
            // dropped and no reply is sent.
            if (mViewModel.userDeviceBean != null) {
                val remoteControlBean = GsonUtils.fromJson(
                    dataJson,
                    RemoteControlBean::class.java
                )
                if (mViewModel.mDeviceControl != null) {
                    // A MAC missing from the JSON is passed as an empty string, so the unbind call
                    // is still made.
                    mViewModel.mDeviceControl!!.unbindRemoteControl(remoteControlBean.remoteControlMac ?: "")
                }
            }
        } else if (functionCode == "OperationCode_SetDeviceSmartStrength") {
            if (mViewModel.mDeviceControl != null) {
                mViewModel.mDeviceControl!!.setDeviceSmartStrength(dataJson)
            }
        }
    }

    /**
     * H5页面回调处理
     * @param parse CommBusinessDataParse<UnbindRemoteControlMessage>?
     */
    open fun handleUnbindRemoteControlLiveData(parse: CommBusinessDataParse<UnbindRemoteControlMessage>?) {
        // A successful unbind is shown as state 0, the same value a query reports when it finds no
        // paired remote.
        if ((parse != null) && (parse.data != null)) {
            val mRemoteControlBean = RemoteControlBean()
            mRemoteControlBean.remoteControlPairState = "0"

            val dataParse = CommBusinessDataParse(
                "OperationCode_GetRemoteControl",
                mRemoteControlBean
            )

            getParentView()?.quickCallJs("appToH5", GsonUtils.toJson(dataParse))
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun createViewModel(): BaseWaistPainDeviceControlViewModel<T> {
        // The view model is fetched with a raw class literal, so the unchecked cast restores the
        // device-control type T.
        return ViewModelProvider(this, DeviceViewModelFactory<T>()).get(BaseWaistPainDeviceControlViewModel::class.java) as BaseWaistPainDeviceControlViewModel<T>
    }

}
