/*
 * Ignores its argument and only posts true on the "refreshHome" LiveEventBus channel.
 */
package com.landanex.main.activity

import com.jeremyliao.liveeventbus.LiveEventBus

object PainScoreHomeRefresher : Function1<Any?, Unit> {
    override fun invoke(it: Any?) {
        LiveEventBus.get<Boolean>("refreshHome").post(true)
    }
}
