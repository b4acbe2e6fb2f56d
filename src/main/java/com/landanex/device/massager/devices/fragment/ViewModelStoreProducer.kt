package com.landanex.device.massager.devices.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Store producer that returns the [ViewModelStore] of the owner given by [ownerProducer].
 */
internal inline fun ViewModelStoreProducer(
    noinline ownerProducer: () -> ViewModelStoreOwner
): () -> ViewModelStore = {
    ownerProducer().viewModelStore
}
