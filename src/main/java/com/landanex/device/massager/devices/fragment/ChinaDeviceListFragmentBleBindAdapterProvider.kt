/*
 * Supplies a new ChinaDeviceListAdapter backed by a fresh empty list of UserDeviceBean each time
 * it is invoked.
 */
package com.landanex.device.massager.devices.fragment

import com.landanex.device.massager.adapter.ChinaDeviceListAdapter
import com.landanex.device.massager.bean.UserDeviceBean

import java.util.ArrayList

private object ChinaDeviceListFragmentBleBindAdapterProvider : Function0<ChinaDeviceListAdapter> {
    override fun invoke() = ChinaDeviceListAdapter(ArrayList<UserDeviceBean>())
}
