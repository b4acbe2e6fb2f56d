package com.landanex.device.massager.devices.fragment

import androidx.fragment.app.Fragment

/**
 * Owner producer that always returns the given [viewModelsFragment].
 */
internal inline fun FragmentViewModelProducer(
    viewModelsFragment: Fragment
): () -> Fragment = {
    viewModelsFragment
}
