/*
 * Declares seven fragment lifecycle callbacks, each receiving the fragment. None has a body, so
 * implementers must provide all seven; onViewCreated also receives the view and the saved state.
 */
package com.landanex.common.base.interfacee

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment

/**
 * Fragment 生命周期回调
 */
interface BaseFragmentLifecycleCallbacks {

    fun onCreate(fragment: Fragment)

    fun onResume(fragment: Fragment)

    fun onStart(fragment: Fragment)

    fun onStop(fragment: Fragment)

    fun onViewCreated(fragment: Fragment, view: View, savedInstanceState: Bundle?)

    fun onPause(fragment: Fragment)

    fun onHiddenChanged(fragment: Fragment, hidden: Boolean)
}
