/*
 * Starts the app's third-party SDKs (X5 web kernel, push, crash reporting and analytics) from one
 * process-wide singleton. setup must be called first: it stores the Application that every init
 * step reads and records the enabled flag. Only in the main process does it then run the four
 * inits on a new background thread. initSdks runs the steps again on the caller's thread with a
 * new flag, and revokeAuth turns off push authorization; both throw if setup never ran. The
 * enabled flag gates push, crash reporting and analytics, while X5 depends only on
 * CacheUtil.firstUsersOperateState.
 */
package com.landanex.third.sdk

import android.app.Application
import android.os.Looper
import cn.jiguang.api.utils.JCollectionAuth
import cn.jpush.android.api.JPushInterface
import cn.jpush.android.data.JPushCollectControl
import com.blankj.utilcode.util.MetaDataUtils
import com.blankj.utilcode.util.ProcessUtils
import com.orhanobut.logger.Logger
import com.landanex.common.constants.Constants
import com.landanex.common.network.BaseNetworkApi
import com.landanex.common.utils.AESEncryptUtils
import com.landanex.common.utils.CacheUtil
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.TbsListener
import com.umeng.commonsdk.UMConfigure
import kotlin.concurrent.thread

class SkgConfig {
    /**
     * Assigned only in setup; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var application: Application
    /**
     * Defaults to true; setup and initSdks overwrite it before any init step reads it.
     */
    private var enabled = true

    companion object {
        /**
         * The SYNCHRONIZED lazy builds exactly one instance, even when several threads first
         * access it at once.
         */
        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SkgConfig() }
        val instance: SkgConfig by lazyInstance
    }

    // SDK 初始化放到后台线程执行，避免阻塞主线程
    fun setup(enable: Boolean, application: Application) {
        this.application = application
        enabled = enable
        // In any other process, setup only stores the two fields and starts nothing.
        if (ProcessUtils.isMainProcess()) {
            // 主线程空闲时执行
            Looper.myQueue().addIdleHandler { initIdleTasks();false }
            // The four inits run one after another on this thread, X5 first and analytics last.
            thread {
                initX5()
                initJPush()
                initBugly()
                initUmeng()
            }
        }
    }

    private fun initIdleTasks() {
        // 主线程空闲执行的任务
    }

    private fun releaseResources() {
    }

    /**
     * Unlike setup, this runs every step on the calling thread, in a different order and with no
     * main-process check.
     */
    fun initSdks(enable: Boolean) {
        enabled=enable
        initX5()
        initIdleTasks()
        initBugly()
        initJPush()
        initUmeng()
    }

    fun attachContext(application: Application) {
    }

    private fun initBugly() {
        if (enabled) {
            // Where the network layer is pointed at the backend stand-in (skg.backend), the crash
            // reports go there too.
            System.getProperty(BaseNetworkApi.BACKEND_PROPERTY)?.let {
                // trimEnd strips every trailing slash, so a base ending in "/" or "//" still gives
                // exactly one slash before bugly/upload.
                CrashReport.setServerUrl(it.trimEnd('/') + "/bugly/upload")
            }
            // The app id comes from manifest meta-data in encrypted form and is decrypted here.
            // The final false is CrashReport's debug flag.
            CrashReport.initCrashReport(
                application,
                AESEncryptUtils.decrypt(
                    MetaDataUtils.getMetaDataInApp("BUGLY_APPID"), "YOUR_AES_KEY_16B",
                    16
                ), false
            )
            CrashReport.setAppChannel(application, MetaDataUtils.getMetaDataInApp("CHANNEL"))
        }
    }

    private fun initJPush() {
        if (enabled) {
            // Turns off the ssid, wifi, bssid and cell collection switches; the built object is
            // applied further down through setCollectControl.
            val builder = JPushCollectControl.Builder()
            builder.ssid(false)
            builder.wifi(false)
            builder.bssid(false)
            builder.cell(false)
            //围栏功能
            JPushInterface.setGeofenceEnable(application, false)
            //自启动
            JCollectionAuth.enableAutoWakeup(application, false)
            //关闭应用终止相关功能
            JCollectionAuth.enableAppTerminate(application, false)
            //关闭智能推送
            JPushInterface.setSmartPushEnable(application, false)
            //关闭链接切换
            JPushInterface.setLinkMergeEnable(application, false)
            //关闭信息采集
            JPushInterface.setCollectControl(application, builder.build())
            //用来设置是否激活通道的，true为激活，false为关闭
            JCollectionAuth.setAuth(application, true)
            "JIGUANG initJPush: " + JPushInterface.getRegistrationID(application)
            // Auth is granted just before init. When enabled is false, no init runs and auth is
            // revoked instead.
            JPushInterface.init(application)
        } else {
            JCollectionAuth.setAuth(application, false)
        }
    }

    fun revokeAuth() {
        // Throws if setup has never run, because application is lateinit.
        JCollectionAuth.setAuth(application, false)
    }

    private fun initX5() {
        // The X5 setup runs only when this cached flag is true, whatever the value of enabled.
        if (CacheUtil.firstUsersOperateState) {
            /* init qb sdk */
            QbSdk.setDownloadWithoutWifi(true)//非wifi条件下允许下载x5内核
            //设置监听器
            QbSdk.setTbsListener(object : TbsListener {
                //内核下载完成状态回调
                override fun onDownloadFinish(i: Int) {
                    Logger.t("TencentX5").d("onDownloadFinished：$i")

                }

                //内核下载进度回调
                override fun onDownloadProgress(progress: Int) {
                    Logger.t("TencentX5").d("内核下载进度：$progress")
                }

                //内核安装完成回调
                override fun onInstallFinish(i: Int) {
                    Logger.t("TencentX5").d("onInstallFinish：$i")
                }
            })
            QbSdk.initX5Environment(application, object : QbSdk.PreInitCallback {
                //预初始化状态回调
                override fun onViewInitFinished(b: Boolean) {
                    Logger.t("TencentX5").d("x5內核初始化：$b")
                    // Constants.isInitX5 keeps its earlier value until this callback reports the
                    // result.
                    Constants.isInitX5 = b
                }

                //预初始化内核回调
                override fun onCoreInitFinished() {

                }

            })

            val map: MutableMap<String, Any> = HashMap()
            map["use_speedy_classloader"] = true
            map["use_dexloader_service"] = true
            // These settings are applied after initX5Environment has already been called.
            QbSdk.initTbsSettings(map)
        }
    }

    /**
     * 初始化友盟
     */
    private fun initUmeng() {
        if (enabled) {
            // Passes null for the app key, the channel and the push secret, with phone as the
            // device type.
            UMConfigure.init(application, null, null, UMConfigure.DEVICE_TYPE_PHONE, null)
        }
    }
}
