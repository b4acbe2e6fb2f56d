package com.landanex.main.activity

/**
 * Has no effect; the result is discarded.
 */
object MainProgramActivityCreateObserver5_1 : Function1<Any?, Unit> {
    override fun invoke(it: Any?) {
    }
}
