package com.landanex.home.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class HomeFragmentViewModelStoreFactory(
    private val ownerProducer: kotlin.jvm.functions.Function0<ViewModelStoreOwner>
) : kotlin.jvm.functions.Function0<ViewModelStore> {
    /**
     * ownerProducer runs on every call, so the store always comes from whatever owner it returns
     * then.
     */
    override fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }
}
