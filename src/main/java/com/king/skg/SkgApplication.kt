package com.king.skg

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.Utils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.landanex.common.base.BaseApplication

/**
 * The app's Application class, declared in the manifest. It starts what the code relies on:
 * blankj's Utils, ARouter and LiveEventBus.
 */
class SkgApplication : BaseApplication() {

    override fun onCreate() {
        super.onCreate()
        Utils.init(this)
        RouteTables.prepare(this)
        ARouter.init(this)
        LiveEventBus.config().lifecycleObserverAlwaysActive(false)
    }
}
