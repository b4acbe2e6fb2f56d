/*
 * K5 first-generation waist device control. It turns on run-status recording and estimates
 * calories with the manager's version-two calculation.
 */
package com.landanex.device.module.conversiondata.business.device.business.pain.neck

import com.landanex.device.module.conversiondata.business.device.bean.InitProtocolMappingBean

/*
 *   内容 K5一代 腰部设备
 */
class K5OneGeneraWaistPainDeviceControl : BaseWaistPainDeviceControl() {
    override fun init(protocolMappingBean: InitProtocolMappingBean) {
        super.isNeedRecordRunTimeStatus = true
        super.init(protocolMappingBean)
    }

    override fun getCurrentCalories(defaultWeight: Float): Float {
        // Unlike the base class, this passes defaultWeight straight through and never reads the
        // stored user weight.
        return waistDeviceRunStatusInfoManager?.calculateCaloriesByRunTimeRecordVersionTwo(defaultWeight)
            ?: 0.0f
    }
}
