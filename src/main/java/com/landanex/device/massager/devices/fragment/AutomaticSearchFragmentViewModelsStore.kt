/*
 * Adapts a ViewModelStoreOwner producer into a function that returns the owner's ViewModelStore,
 * calling the producer again on each invocation.
 */
package com.landanex.device.massager.devices.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class AutomaticSearchFragmentViewModelsStore (private val  ownerProducer : ()->ViewModelStoreOwner) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore  = ownerProducer.invoke().viewModelStore
}
