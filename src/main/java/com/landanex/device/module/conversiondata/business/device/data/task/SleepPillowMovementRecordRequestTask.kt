package com.landanex.device.module.conversiondata.business.device.data.task

import com.landanex.common.db.bean.HealthyDataQueryParams
import com.landanex.device.module.conversiondata.business.device.util.DeviceBusinessLog

/**
 *  任务：上报睡眠枕位移数据 (service/body/movement/pillow/preservation). The local database of the
 *  app holds no pillow-movement table, so there are no stored rows to upload and each run ends at
 *  once.
 */
class SleepPillowMovementRecordRequestTask(healthyDataQueryParams: HealthyDataQueryParams) :
    BaseAutoRequestTask<Any>(healthyDataQueryParams) {

    override fun getDataFormDb(healthyDataQueryParams: HealthyDataQueryParams): MutableList<Any>? {
        DeviceBusinessLog.i("Thread=${Thread.currentThread().id}  Pillow movement Task: no stored records")
        return null
    }

    override fun request(deviceId: String, data: Any) {
        stop()
    }
}
