/*
 * Routes remote control replies from the event stream into two lazily created LiveData. The base
 * class sees each event first, then the event code picks the query reply or the unbind reply, and
 * any other code is ignored here.
 */
package com.landanex.device.newStructure.viewmodel.pain

import androidx.lifecycle.MutableLiveData

import com.landanex.common.bean.MessageEvent
import com.landanex.common.enums.MessageEventCode
import com.landanex.device.module.conversiondata.business.device.business.inter.IBaseDeviceControl
import com.landanex.device.module.conversiondata.business.device.event.base.CommonDataEvent
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.QueryRemoteControlMessage
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.UnbindRemoteControlMessage

open class BaseWaistPainDeviceControlViewModel <T : IBaseDeviceControl> : BasePainDeviceControlViewModel<T>() {

    //获取绑定遥控器数据
    val getRemoteControlLiveData by lazy { MutableLiveData<CommonDataEvent<QueryRemoteControlMessage>>() }
    //解绑绑定遥控器数据
    val unBindRemoteControlLiveData by lazy { MutableLiveData<CommonDataEvent<UnbindRemoteControlMessage>>() }

    override fun handleAndDispatchEvent(event: MessageEvent) {
        super.handleAndDispatchEvent(event)
        when (event.code) {
            MessageEventCode.EVENT_CODE_QUERY_REMOTE_CONTROL.code -> {
                // The as? cast yields null when the payload is not a CommonDataEvent, so observers
                // may receive null rather than the call throwing.
                getRemoteControlLiveData.value =
                    event.data as? CommonDataEvent<QueryRemoteControlMessage>
            }
            MessageEventCode.EVENT_CODE_UNBIND_REMOTE_CONTROL.code->{
                // This follows the same null rule as the query branch, and unbind results get
                // their own LiveData so that query observers never see them.
                unBindRemoteControlLiveData.value =
                    event.data as? CommonDataEvent<UnbindRemoteControlMessage>
            }
        }
    }

}
