/*
 * Extends base device control event handling for sofa devices by sending three event codes to
 * three lazily created LiveData: heartbeat, generic success replies and generic control failures.
 * The base class handles each event first. Then at most one check matches and returns early, and
 * other codes leave all three untouched.
 */
package com.landanex.device.newStructure.viewmodel.sofa

import androidx.lifecycle.MutableLiveData

import com.king.bluetooth.protocol.neck.rongyao.bean.HeartBean
import com.landanex.common.bean.MessageEvent
import com.landanex.common.enums.MessageEventCode
import com.landanex.common.utils.CommonLogUtil
import com.landanex.device.module.conversiondata.business.device.business.inter.IBaseDeviceControl
import com.landanex.device.module.conversiondata.business.device.event.base.CommonDataEvent
import com.landanex.device.newStructure.viewmodel.base.BaseDeviceControlViewModel

open class BaseSofaDeviceControlViewModel <T : IBaseDeviceControl> : BaseDeviceControlViewModel<T>() {

    /**
     * 查询心跳
     */
    val heartBeatLiveData by lazy { MutableLiveData<CommonDataEvent<HeartBean>>() }


    /**
     *
     * 通用请求数据返回
     */
    val commonResponseLiveData by lazy { MutableLiveData<CommonDataEvent<Map<*,*>>>() }


    /**
     *
     * 通用控制失败数据返回
     */
    val controlFailedLiveData by lazy { MutableLiveData<CommonDataEvent<Map<*,*>>>() }

    override fun handleAndDispatchEvent(event: MessageEvent) {
        super.handleAndDispatchEvent(event)
        //心跳事件
        if (event.code == MessageEventCode.EVENT_CODE_SOFA_HEART_BEAT.code) {
            CommonLogUtil.d("handleAndDispatchEvent EVENT_CODE_SOFA_HEART_BEAT")
            // Unlike as?, this as cast throws ClassCastException if the payload is not a
            // CommonDataEvent; the HeartBean type argument is erased and not checked.
            heartBeatLiveData.value = event.data as CommonDataEvent<HeartBean>
            return
        }
        //通用反回成功事件
        if (event.code == MessageEventCode.EVENT_SOFA_COMMON_RESPONSE_DATA.code) {
            CommonLogUtil.d("handleAndDispatchEvent EVENT_SOFA_COMMON_RESPONSE_DATA")
            // Success and failure payloads both use Map<*, *> but go to separate LiveData, so
            // observers can tell them apart only by which LiveData fired.
            commonResponseLiveData.value = event.data as CommonDataEvent<Map<*, *>>
            return
        }

        //通用反回失败事件
        if (event.code == MessageEventCode.EVENT_SOFA_COMMON_CONTROL_FAILED_DATA.code) {
            CommonLogUtil.d("handleAndDispatchEvent EVENT_SOFA_COMMON_CONTROL_FAILED_DATA")
            controlFailedLiveData.value = event.data as CommonDataEvent<Map<*, *>>
            return
        }
    }
}
