/*
 * Turns a Lifecycle's events into overridable dialogOnX hooks. The holder registers itself as an
 * observer when built, and each LifecycleOwner callback runs its default and then the matching
 * hook. dialogOnDestroy unregisters the holder, so a subclass that overrides it must call super or
 * the observer stays attached.
 */
package com.landanex.business.viewHolder

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.landanex.common.utils.CommonLogUtil

/**
 * dialog 的 生命周期 viewHolder
 */
abstract class DialogBaseLifecycleHolder constructor(val lifecycle: Lifecycle) :
    DefaultLifecycleObserver {

    /**
     * If the lifecycle is already past INITIALIZED, addObserver replays the missed events at once,
     * so registration is then posted until the subclass has finished constructing.
     */
    init {
        if (lifecycle.currentState == Lifecycle.State.INITIALIZED) {
            registerObserver()
        } else {
            Handler(Looper.getMainLooper()).post { registerObserver() }
        }
    }

    /**
     * Called once, either directly from init or from the runnable posted to the main looper.
     */
    private fun registerObserver() {
        lifecycle.addObserver(this)
    }

    private fun removeObserver() {
        CommonLogUtil.i("===========================removeObserver============================")
        // runCatching drops any exception from removal, so the rest of the destroy work still
        // runs.
        runCatching { lifecycle.removeObserver(this) }
    }

    open fun dialogOnCreate() {
        CommonLogUtil.i("=====================dialogOnCreate=====================")
    }

    open fun dialogOnStart() {
        CommonLogUtil.i("=====================dialogOnStart=====================")
    }

    open fun dialogOnPause() {
        CommonLogUtil.i("=====================dialogOnPause=====================")
    }

    open fun dialogOnResume() {
        CommonLogUtil.i("=====================dialogOnResume=====================")
    }

    open fun dialogOnStop() {
        CommonLogUtil.i("=====================dialogOnStop=====================")
    }

    open fun dialogOnDestroy() {
        CommonLogUtil.i("=====================dialogOnDestroy=====================")
        removeObserver()
    }


    /**
     * Each callback runs the interface's empty default first and then the hook, so subclasses only
     * need to override the dialogOnX methods.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        dialogOnCreate()

    }


    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        dialogOnStart()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        dialogOnResume()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        dialogOnPause()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        dialogOnStop()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        dialogOnDestroy()
    }

}
