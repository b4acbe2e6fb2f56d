/*
 * ARouter service contract with two nullable device list Fragments: the overseas one as a property
 * and the China one through a function.
 */
package com.landanex.common.aroute.provider

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 提供设备列表的 Fragment（海外版 Tab 与国内版“设备与帮助”页内的列表）
 */
interface IDevicesProvide : IProvider {

    val overseasDevicesListFragment: Fragment?

    fun getChinaDevicesListFragment(): Fragment?
}
