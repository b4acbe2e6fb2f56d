package com.landanex.device.massager.devices.useDuration

import com.google.gson.reflect.TypeToken
import com.landanex.common.utils.MmkvUtil

/** Usage-time reports not yet accepted by the server, kept on the phone until they are. */
object UseDurationReportBasket {

    private const val KEY = "key_device_use_duration_reports"

    private fun all(): MutableList<DeviceUseParamBean> =
        MmkvUtil.getArray<DeviceUseParamBean>(KEY, object : TypeToken<List<DeviceUseParamBean>>() {}.type)
            ?.toMutableList() ?: ArrayList()

    /** The oldest report waiting for this device (any device when mac is empty). */
    fun getReportsParame(mac: String): DeviceUseParamBean? =
        all().firstOrNull { mac.isEmpty() || it.mac == mac }

    fun deleteReportsData(reportsParame: DeviceUseParamBean) {
        val list = all()
        list.remove(reportsParame)
        MmkvUtil.setArray(KEY, list)
    }

    /** Stores a report; a retried one counts one more try and goes to the back. */
    fun putReportsData(bean: DeviceUseParamBean, isRetry: Boolean) {
        val list = all()
        list.remove(bean)
        if (isRetry) bean.reportsCount++
        list.add(bean)
        MmkvUtil.setArray(KEY, list)
    }
}
