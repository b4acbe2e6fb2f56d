/*
 * Holds process-wide settings, thresholds, H5 page URLs and cache directory paths for the business
 * module. The mutable fields are plain global state that other code reads and writes. The URLs and
 * paths are built from the app flavor, the shared H5 base URL, the build type and the app's
 * storage directories. Each computed value sits behind a synchronized lazy delegate, so its init
 * function runs once on first read and the result is cached for the life of the process.
 */
package com.landanex.business.constants

import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.Utils
import com.landanex.business.BuildConfig
import com.landanex.common.bean.ComSchemeBean
import com.landanex.common.utils.HttpRequestUrlUtils
import java.io.File

object BusinessConstants {
    /**
     * Process-wide mutable value with no synchronization; it stays null until other code assigns
     * it, so readers must handle null.
     */
    var comSchemeBean: ComSchemeBean? = null

    /**
     * Global flag that is false until set elsewhere; it is not persisted, so it is false again on
     * each process start.
     */
    var isReportDeviceUseInfo: Boolean = false

    const val forwardRefreshTokenDays = 25 //刷新token时间（天）
    const val DEVICE_GATHER_FORWARD_REFRESH_TOKEN_DAYS = 25   //设备数据收集刷新token时间（天）
    var bosomMessageId: String? = null


    //设备信号强度临界值
    const val DEVICE_SIGNAL_BOUNDARY_VALUE = 82


    /**
     * Used only as a namespace: members live in the companion object, so callers reach them as
     * BusinessConstants.H5Url.NAME.
     */
    interface H5Url {
        companion object {
            //S7手表配对失败提示h5url
            const val S7_WATCH_PAIRING_FAILED_URL = "%s/reconnectionReminder.html"

            const val DEDICATED_CONSULTANT_URL = "https://app.vendor.example/h5/other/e-juleibu.html"

            //腰部G7一代配对说明
            //腰部G7一代配对说明初始化
            private fun waistG7OneGenerPairingIntroduceInit(): String {
                // The flavor is read only when this runs, and the lazy property runs it once, so a
                // flavor change later in the process is not picked up.
                val httpRequestUrlUtils = HttpRequestUrlUtils.get()
                // Only "onRelease" maps to a different address; "onTest", "beta" and any
                // unrecognised flavor all fall through to the same URL.
                val url = when (httpRequestUrlUtils.getAppFlavor()) {
                    "onTest" -> {
                        "https://apptest.vendor.example/s/2f374df52ead4ab8841334f947b0df17"
                    }

                    "onRelease" -> {
                        "https://app.vendor.example/s/2f374df52ead4ab8841334f947b0df17"
                    }

                    "beta" -> {
                        "https://apptest.vendor.example/s/2f374df52ead4ab8841334f947b0df17"
                    }

                    else -> {
                        "https://apptest.vendor.example/s/2f374df52ead4ab8841334f947b0df17"
                    }
                }
                return url
            }

            /**
             * On the first read from any thread, the synchronized lazy runs the init function;
             * later reads return the cached string.
             */
            val WAIST_G7_ONE_GENER_PAIRING_INTRODUCE: String by lazy {
                waistG7OneGenerPairingIntroduceInit()
            }

            //腰部K52二代配对说明
            //腰部K52二代配对说明初始化
            private fun waistK52SecondGenerPairingIntroduceInit(): String {
                val httpRequestUrlUtils = HttpRequestUrlUtils.get()
                // Only "onTest" gets its own address; every other flavor, including "beta", shares
                // the else URL.
                val url = when (httpRequestUrlUtils.getAppFlavor()) {
                    "onTest" -> {
                        "https://apptest.vendor.example/s/747b23dc9a7043e3a8ec1c9f4ffb57a5"
                    }

                    else -> {
                        "https://app.vendor.example/s/d5bc4cb67d234cffa1faadb1edcf3ab7"
                    }
                }
                return url
            }

            val WAIST_K52_SECOND_GENER_PAIRING_INTRODUCE: String by lazy {
                waistK52SecondGenerPairingIntroduceInit()
            }

            /**
             * 知识主题URL
             */
            const val KNOWLEDGE_TOPIC_URL = "https://app.vendor.example/s/f020413aec0d280bd13b6ce4b9f89bc9"

            /**
             * 固件说明
             */
            private fun firmwareInfoInit(): String {
                // The path is appended to getCommonH5Url() with no separator, so the slash has to
                // come from the base value. The %s is left for the caller; for example,
                // String.format(FIRMWARE_INFO_URL, "12") sets deviceModelId to 12.
                return HttpRequestUrlUtils.get().getCommonH5Url() +
                        "h5/pain/common/fvInfo.html?deviceModelId=%s"
            }

            /**
             * 固件说明
             */
            val FIRMWARE_INFO_URL: String by lazy {
                firmwareInfoInit()
            }
        }
    }


    /**
     * Namespace of absolute directory paths, each computed lazily. Nothing here creates the
     * directories, so writers must create them before use.
     */
    interface CachePathExtra {
        companion object {

            /**
             * 知识库KF文件
             */
            val KF_FILE_PATH: String by lazy {
                // Built by string concatenation, so unlike the File-based paths below it keeps its
                // trailing "kf/" slash.
                PathUtils.getExternalAppFilesPath() + File.separator + "kf/"
            }

            /**
             * 食谱缓存文件路径
             */

            private fun recipeCachePathInit(): String {
                // Debug builds use the external app files directory and release builds the
                // internal filesDir, so this constant points at different storage for each build
                // type.
                return if (BuildConfig.DEBUG) {
                    // getExternalFilesDir(null) can return null when external storage is
                    // unavailable; the !! then throws on first read, and because lazy does not
                    // cache a failure the next read tries again.
                    File(
                        Utils.getApp().getExternalFilesDir(null)!!.absolutePath,
                        "recipe/"
                    ).absolutePath
                } else {
                    // File drops the trailing slash, so the result ends in ".../files/recipe"; add
                    // File.separator before appending a file name.
                    File(
                        (Utils.getApp().filesDir)!!.absolutePath,
                        "recipe/"
                    ).absolutePath
                }
            }

            val RECIPE_CACHE_PATH: String by lazy {
                recipeCachePathInit()
            }

            /**
             * ble 配置缓存文件路径
             */

            private fun bleConfigCachePathInit(): String {
                // Same debug/release split as RECIPE_CACHE_PATH, giving a ble_config directory
                // under the root the build type selects.
                return if (BuildConfig.DEBUG) {
                    File(
                        Utils.getApp().getExternalFilesDir(null)!!.absolutePath,
                        "ble_config/"
                    ).absolutePath
                } else {
                    File(
                        (Utils.getApp().filesDir)!!.absolutePath,
                        "ble_config/"
                    ).absolutePath
                }
            }

            val BLE_CONFIG_CACHE_PATH: String by lazy {
                bleConfigCachePathInit()
            }

            /**
             * 日志文件路径
             */

            private fun logFilePathInit(): String {
                // Always on external storage whatever the build type, unlike the recipe and BLE
                // paths; the same null-storage exception applies on first read.
                return  File(
                    (Utils.getApp()
                        .getExternalFilesDir(null)!!.absolutePath),
                    "crash_log/"
                ).absolutePath
            }

            val LOG_FILE_PATH: String by lazy {
                logFilePathInit()
            }

            /**
             * 日志压缩文件路径
             */

            private fun logZipFilePathInit(): String {
                return File(
                    (Utils.getApp()
                        .getExternalFilesDir(null)!!.absolutePath),
                    "crash_log_zip/"
                ).absolutePath
            }

            val LOG_ZIP_FILE_PATH: String by lazy {
                logZipFilePathInit()
            }

            /**
             * 训练计划课程路径
             */

            private fun courseCachePathInit(): String {
                return File(
                    (Utils.getApp()
                        .getExternalFilesDir(null)!!.absolutePath),
                    "course/"
                ).absolutePath
            }

            val COURSE_CACHE_PATH: String by lazy {
                courseCachePathInit()
            }

            /**
             * S7 watch文件路径
             */

            private fun s7WatchFilePathInit(): String {
                return File(
                    (Utils.getApp()
                        .getExternalFilesDir(null)!!.absolutePath),
                    "s7_watch/"
                ).absolutePath
            }

            val S7_WATCH_FILE_PATH: String by lazy {
                s7WatchFilePathInit()
            }

            /**
             * S7 watch 设备日志文件路径
             */

            private fun s7WatchDeviceLogPathInit(): String {
                // Nested under S7_WATCH_FILE_PATH, so deleting that directory recursively also
                // removes the device logs.
                return File(
                    (Utils.getApp()
                        .getExternalFilesDir(null)!!.absolutePath),
                    "s7_watch/device_log/"
                ).absolutePath
            }

            val S7_WATCH_DEVICE_LOG_PATH: String by lazy {
                s7WatchDeviceLogPathInit()
            }

            /**
             * 表盘包的缓存文件路径
             */

            private fun watchDialFilePathInit(): String {
                return File(
                    (Utils.getApp()
                        .getExternalFilesDir(null)!!.absolutePath),
                    "watch_dial/"
                ).absolutePath
            }

            val WATCH_DIAL_FILE_PATH: String by lazy {
                watchDialFilePathInit()
            }

            /**
             * 疼痛固件OTA文件路径
             */

            private fun painOtaFilePathInit(): String {
                return File(
                    (Utils.getApp()
                        .getExternalFilesDir(null)!!.absolutePath),
                    "pain_ota/"
                ).absolutePath
            }

            val PAIN_OTA_FILE_PATH: String by lazy {
                painOtaFilePathInit()
            }

        }
    }


}
