/*
 * Neck pain device control page that overrides only the first-bind step of its base page.
 */
package com.landanex.device.newStructure.activity.pain

import com.landanex.device.module.conversiondata.business.device.business.pain.neck.G7TwoGeneraNeckPainDeviceControl
import com.landanex.device.newStructure.activity.base.BasePainNeckDeviceControlWebActivity

class G7TwoGeneraNeckPainDeviceControlWebActivity : BasePainNeckDeviceControlWebActivity<G7TwoGeneraNeckPainDeviceControl>() {

    /**
     * Refetches beginner guide data only for these two device type codes and skips the base
     * implementation.
     */
    override fun getFirstBindData() {
        //重新查询 新手指导数据
        if (getDeviceType() == "1821722C80" || getDeviceType() == "1821722E00") {
            mViewModel.getCelebrityReminderData(getDeviceType())
        }
    }
}
