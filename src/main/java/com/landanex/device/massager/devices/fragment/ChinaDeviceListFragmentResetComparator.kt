/*
 * Sorts devices by connectTime, newest first. For example, times 200 and 100 order as 200 then
 * 100, and equal times compare as 0.
 */
package com.landanex.device.massager.devices.fragment

import com.landanex.device.massager.bean.UserDeviceBean

import java.util.Comparator

class ChinaDeviceListFragmentResetComparator : Comparator<UserDeviceBean> {
    override fun compare(
        o1: UserDeviceBean,
        o2: UserDeviceBean
    ): Int {
        return if (o1.connectTime > o2.connectTime) -1 else if (o1.connectTime < o2.connectTime) 1 else 0
    }
}
