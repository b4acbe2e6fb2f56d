/*
 * Waist pain device control page that overrides only the first-bind step of its base page.
 */
package com.landanex.device.newStructure.activity.pain

import com.landanex.device.module.conversiondata.business.device.business.pain.neck.G7TwoGeneraWaistPainDeviceControl
import com.landanex.device.newStructure.activity.base.BasePainWaistDeviceControlWebActivity

class G7TWOGeneraWaistPainDeviceControlWebActivity : BasePainWaistDeviceControlWebActivity<G7TwoGeneraWaistPainDeviceControl>() {

    /**
     * Reloads beginner guide data only for the two listed device types; it does not call the base
     * step.
     */
    override fun getFirstBindData() {
        //重新查询 新手指导数据
        if (getDeviceType() == "28217204C0" || getDeviceType() == "2821720480") {
            mViewModel.getCelebrityReminderData(getDeviceType())
        }
    }
}
