package com.king.skg

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.Utils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.landanex.business.base.ActivityPageLeaveCallbacks
import com.liulishuo.filedownloader.FileDownloader
import com.landanex.common.base.BaseApplication
import com.landanex.common.db.ManagerFactory
import com.landanex.common.utils.CacheUtil
import com.landanex.common.utils.MmkvUtil
import com.landanex.device.massager.devices.cooperation.DeviceOperateStateMonitor
import com.landanex.third.sdk.SkgConfig

/**
 * The app's Application class, declared in the manifest. It starts what the code relies on:
 * the key-value store, blankj's Utils, ARouter, LiveEventBus, the greenDAO database and the
 * third-party SDKs (SkgConfig; they start in full only once the user has agreed to the terms).
 */
class SkgApplication : BaseApplication() {

    override fun onCreate() {
        super.onCreate()
        MmkvUtil.init(this)
        Utils.init(this)
        RouteTables.prepare(this)
        ARouter.init(this)
        LiveEventBus.config().lifecycleObserverAlwaysActive(false)
        ManagerFactory.getInstance().init(this)
        // The page-leave callbacks release the downloader's service when the app goes to the background.
        FileDownloader.setupOnApplicationOnCreate(this)
        SkgConfig.instance.setup(CacheUtil.firstUsersOperateState, this)
        FileDownloader.setupOnApplicationOnCreate(this)
        registerActivityLifecycleCallbacks(ActivityPageLeaveCallbacks())
        // The old-architecture massagers' BLE events (connect, heartbeat, answers) reach the screens' view models through this monitor.
        DeviceOperateStateMonitor.init()
    }
}
