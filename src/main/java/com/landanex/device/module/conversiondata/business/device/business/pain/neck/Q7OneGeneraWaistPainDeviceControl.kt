/*
 * Q7 first-generation waist device control. It sets the recording flag before super.init so that
 * the base class creates the run-status manager.
 */
package com.landanex.device.module.conversiondata.business.device.business.pain.neck

import com.landanex.device.module.conversiondata.business.device.bean.InitProtocolMappingBean

/*
 *   内容 Q7 一代设备
 */
class Q7OneGeneraWaistPainDeviceControl : BaseWaistPainDeviceControl() {

    override fun init(bean: InitProtocolMappingBean) {
        isNeedRecordRunTimeStatus = true
        super.init(bean)
    }
}
