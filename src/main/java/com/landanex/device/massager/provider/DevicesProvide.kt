/*
 * Registered with ARouter at /wear/Main, so other modules can get the device list fragments
 * through IDevicesProvide. The overseas fragment is built anew on every read. The China fragment
 * comes from ChinaDeviceListFragment.getInstance.
 */
package com.landanex.device.massager.provider

import android.content.Context
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.landanex.common.aroute.provider.IDevicesProvide
import com.landanex.device.massager.devices.fragment.BindDeviceListFragment
import com.landanex.device.massager.devices.fragment.ChinaDeviceListFragment

/**
 * 设备模块对外服务：主页的设备列表页面（海外版 Tab 与国内版“设备与帮助”页内的列表）
 */
@Route(path = "/wear/Main")
class DevicesProvide : IDevicesProvide {

    /**
     * Left empty because neither fragment needs setup here.
     */
    override fun init(context: Context?) {
    }

    override val overseasDevicesListFragment: Fragment?
        get() = BindDeviceListFragment.newInstance()

    override fun getChinaDevicesListFragment(): Fragment? {
        return ChinaDeviceListFragment.getInstance()
    }
}
