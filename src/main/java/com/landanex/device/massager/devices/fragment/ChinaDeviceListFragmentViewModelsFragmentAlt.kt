package com.landanex.device.massager.devices.fragment

import androidx.fragment.app.Fragment

/**
 * Returns the fragment passed at construction, the same instance on every call.
 */
class ChinaDeviceListFragmentViewModelsFragmentAlt(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment  = fragment
}
