/*
 * Holds app-wide shared values: paging numbers, device identifier lists, string keys for caches,
 * preferences and events, two mutable global fields, and nested holders for file paths and screen
 * extras. Most keys are plain strings compared by value, so two constants with the same text count
 * as one key. The file paths in CachePathExtra are built lazily from LogReport and PathUtils on
 * first read and kept after that. Some keys end in an underscore and some paths contain a format
 * placeholder, so callers must append or fill in a part before using them.
 */
package com.landanex.common.constants

import com.blankj.utilcode.util.PathUtils
import com.landanex.common.widget.log.report.LogReport
import java.io.File

object Constants {
    /**
     * Page size for paged loading; it pairs with PAGEFIRSTINDEX for one-based pages, so page 3
     * covers items 21 to 30.
     */
    const val PAGESIZE: Int = 10
    const val PAGEFIRSTINDEX: Int = 1

    const val APP_TYPE = 0


    /**
     * Both spellings are listed, so a match against this array must test each entry unless the
     * caller ignores case.
     */
    val Hi_G7_22MJZ00 = arrayOf("Hi-G7-22MJZ00","HI-G7-22MJZ00")
    /**
     * These are val arrays, so the reference cannot change, but any caller can still overwrite an
     * element and the change is seen everywhere. SAN_MU_4098 and COMMON_4098 currently hold the
     * same single value.
     */
    val SAN_MU_4098 = arrayOf("18245306C0")
    val COMMON_4098 = arrayOf("18245306C0")
    val SAN_MU_4098_BLE_NAME = arrayOf("S3132AF", "S2132AF")
    const val G7_DEVICE_ACTIVITY = "G7_device_activity"
    const val G7PRO_ACTIVITY = "G7Pro_device_activity"
    const val K5_2_DEVICE_ACTIVITY = "K5_2_device_activity"
    const val K5_2W_DEVICE_ACTIVITY = "K5_2W_device_activity"
    const val T5_DEVICE_ACTIVITY = "T5_device_activity"
    const val T5_CUSTOMIZED_DEVICE_ACTIVITY = "T5_device_activity"
    const val PLAYER_COMPLETE = "playerComplete"

    const val SYSYTEM_LANGUAGES = "sysytem_language"

    /**
     * appTabMenu1
     */
    const val TAB_MENU_1 = 0

    /**
     * appTabMenu2
     */
    const val TAB_MENU_2 = 1

    /**
     * appTabMenu3
     */
    const val TAB_MENU_3 = 2

    /**
     * appTabMenu4
     */
    const val TAB_MENU_4 = 3

    /**
     * AppTabMenu5
     */
    const val TAB_MENU_5 = 4


    /**
     * appTabMenu -》中间 +号  666
     */
    const val TAB_MENU_ADD = 666

    const val IS_NEW_FUNCTION_USE_GUIDE = "is_function_use_guide_v1"

    /**
     * 当前手机用来扫描的rssi值
     */
    const val NOT_FOUND_SCAN_DEVICE = -999
    @JvmField
    var nowScanDeviceRssiForUser: Int = NOT_FOUND_SCAN_DEVICE

    /**
     * 第一次首页显示保存
     */
    const val KEY_GUIDE_PAGE = "key_first_guide_page_v1"

    const val KEY_FIRST_USERS_OPERATE_STATE = "key_first_users_operate_state"

    /**
     * The trailing underscore marks this as a prefix; a caller appends its own suffix to form one
     * key per item.
     */
    const val CACHE_KEY_NEED_TENS_USES_TIPS = "cache_key_need_tens_uses_tips_"

    const val KEY_CURRENT_PLAY_H5_URL = "key_current_play_h5_url"

    /**
     * 扫描设备连接最大数量
     */
    const val MORE_CONNECT_MAX_COUNT = "more_connect_max_count"

    const val APP_INNER = "YOUR_APP_INNER_KEY"
    const val CLIENT_SECRET = "YOUR_CLIENT_SECRET"
    const val CLIENT_ID = "YOUR_CLIENT_ID"
    const val WECHAT_APPID = "YOUR_WECHAT_APPID"


    /**
     * 监听刷新数据
     */
    const val ACTION_REFRESH: Int = 1

    /**
     * 加载更多
     */
    const val ACTION_LOADMORE: Int = 2

    const val SKG_K5_3: String = "SKG_K5-3"
    const val SKG_AO_JI_BLOOD_PRESSURE: String = "SKG_AOJ-30B"
    const val SKG_WEI_CE_BLOOD_SUGAR: String = "SKG_BK3805"
    const val SKG_WATCH_S7: String = "SKG WATCH S7"
    const val SKG_R6: String = "SKG-R6"
    const val AUDIO_DESTROY = "audio_destroy"
    const val AGREEMENT_LATEST_VERSION = "agreement_latest_version"
    const val IS_START_AGREEMENT = "is_start_agreement"

    /**
     * 更新用户资料
     */
    const val UPDATE_USER_PROFILE = "updateUserProfile"

    const val CACHE_KEY_BOW_HEAD_CHALLENGE_INFO = "bow_head_challenge_info"

    const val CACHE_KEY_BOW_HEAD_CHALLENGE_SUCCESS_INFO = "bow_head_challenge_success_info"

    /**
     * A key prefix like CACHE_KEY_NEED_TENS_USES_TIPS; the full key is built by appending a
     * suffix.
     */
    const val KEY_SET_BIND_SUCCESS_UTC = "key_set_bind_success_utc_"

    /**
     * 设备是否置顶
     */
    const val IS_DEVICE_STICKY_HEAD = "isDeviceStickyHead"

    /**
     * 求助是否置顶
     */
    const val IS_HELP_STICKY_HEAD = "isHelpStickyHead"

    /**
     * 完成健康任务
     */
    const val COMPLETE_HEALTHY_TASK = "completeHealthyTask"

    /**
     * 自动健康宣教气泡
     */
    const val HEALTHY_USE_GUIDE = "HealthyUseGuide"

    /**
     * 完成自动游健康宣教
     */
    const val HEALTHY_USE_GUIDE_COMPLETION = "HealthyUseGuideCompletion"

    /**
     * 屏幕方向
     */
    const val SCREEN_ORIENTATION = "screenOrientation"

    /**
     * 保存设备使用数据
     */
    const val DEVICE_END_USE_REPORT_DATA = "device_end_use_report_data"

    /**
     * 测电疗时首次测量提示
     */
    const val SHOW_FIRST_DETECTION_TIP = "show_first_detection_tip"

    const val KEY_IS_ACTIVITY_DESTROY = "APP_IS_ACTIVITY_DESTROY"

    /**
     * 判断活动是否停止
     */
    const val KEY_IS_STOP_NORMAL = "APP_IS_STOP_NORMAL"

    /**
     * 同步
     */
    const val KEY_BLUETOOTH_CONFIGS_INFO_LIST_VERSION = "key_bluetooth_configs_info_list_version"
    /**
     * These three keys belong to one cached set: the list, its version and its version name, which
     * should be read and written together.
     */
    const val KEY_BLUETOOTH_CONFIGS_INFO_VERSION_NAME = "key_bluetooth_configs_info_version_name"
    const val KEY_BLUETOOTH_CONFIGS_INFO_LIST = "key_bluetooth_configs_info_list"

    /**
     * 缓存配置
     */
    const val KEY_APP_DEVICE_CONFIGS = "key_app_device_configs"


    /**
     * 监听关爱好友
     */
    const val CARE_FOR_FRIENDS = "careFoFriends"

    /**
     * 获取信息失败
     */
    const val LOAD_DEVICE_ERROR = "loadDeviceError"

    /**
     * 刷新设备列表页面
     */
    const val REFRESH_DEVICE_PAGE = "refreshDevicePage"

    const val REFRESH_H5_PAGE = "refreshH5Page"

    /**
     * 监听帮助页面
     */
    const val REFRESH_HELP_PAGE = "refreshHelpPage"

    /**
     * 监听帮助反馈页面
     */
    const val REFRESH_HELPFEEDBACK_PAGE = "refreshHelpFeedbackPage"

    /**
     * 刷新了社区列表页面
     */
    const val REFRESH_COMMUNITY = "refreshCommunity"

    /**
     * 选择了底部tad
     */
    const val SELECT_TAB_MENU = "selectTabMenu"

    const val SELECT_DEVICE_SEARCH_TAB_MENU = "selectDeviceSearchTabMenu"

    /**
     * 刷新了ECG列表页面
     */
    const val REFRESH_ECG_PAGE = "refreshEcgList"

    /**
     * 刷新了非详情页的HomeFragment页面
     */
    const val REFRESH_HOME = "refreshHome"

    const val H5_THROW_ERROR = "h5ThrowError"

    const val MAIN_EVENT_KEY_SHOW_PLUS_SIGN_DIALOG = "showMainPlusSignDialog"

    const val TOKEN_EXPIRED_ERROR = "token_expired_error"

    /**
     * 个性化推荐开关
     */
    const val KEY_PERSONALIZED_RECOMMENDATIONS_SWITCH = "key_personalized_recommendations_switch"

    const val KEY_R6_ECG_STOP_DIALOG_IS_SHOW="key_r6_ecg_stop_dialog_is_show"

    var isInitX5 :Boolean = false

    /**
     * The interfaces here hold no methods and only group constants, which are read as
     * Constants.CachePathExtra.NAME.
     */
    interface CachePathExtra {
        companion object {
            /**
             * Each path is built once, on first access, and cached. Later changes to LogReport's
             * logFilePath or to PathUtils.getFilesPathExternalFirst() are not picked up.
             */
            val LOG_FILE_PATH: String by lazy {
                // With a log base path B, this gives B/Log; LOG_ZIP_FILE_PATH gives
                // B/AlreadyUploadLog, and neither has a trailing separator.
                LogReport.getInstance().logFilePath + "${File.separator}Log"
            }
            val LOG_ZIP_FILE_PATH: String by lazy {
                LogReport.getInstance().logFilePath + "${File.separator}AlreadyUploadLog"
            }
            val COURSE_CACHE_PATH: String by lazy {
                // PathUtils.getFilesPathExternalFirst returns the external app files directory
                // when one is available and the internal one otherwise; these cache paths end with
                // a slash, so a file name can be appended directly.
                PathUtils.getFilesPathExternalFirst() + "/course/"
            }
            val MUSIC_CACHE_PATH: String by lazy {
                PathUtils.getFilesPathExternalFirst() + "/music/"
            }
            val RECIPE_CACHE_PATH: String by lazy {
                PathUtils.getFilesPathExternalFirst() + "/recipe/"
            }
            val BLE_CONFIG_CACHE_PATH: String by lazy {
                PathUtils.getFilesPathExternalFirst() + "/ble/config/"
            }
            val S7_WATCH_FILE_PATH: String by lazy {
                PathUtils.getFilesPathExternalFirst() + "${File.separator}OTA/Wear/Watch/S7/"
            }
            val S7_WATCH_DEVICE_LOG_PATH: String by lazy {
                // Reading this forces LOG_FILE_PATH to be built first, so with base B it yields
                // B/Log/deviceLog/Wear/Watch/S7/.
                LOG_FILE_PATH + "${File.separator}deviceLog/Wear/Watch/S7/"
            }
            val WATCH_DIAL_FILE_PATH: String by lazy {
                PathUtils.getFilesPathExternalFirst() + "${File.separator}DIAL/Wear/Watch/"
            }
            val PAIN_OTA_FILE_PATH: String by lazy {
                // The %s must be filled in, for example with String.format, before use; a value X
                // gives the external-first files path followed by /OTA/Pain/X/.
                PathUtils.getFilesPathExternalFirst() + "${File.separator}OTA/Pain/%s/"
            }
        }
    }

    interface ActivityExtra {
        companion object {
            const val ID = "id"
            const val KEY_IS_DEVICE = "key_is_device"
            const val ENTITY = "entity"
            const val TITLE = "title"
            const val MESSAGEID = "messageId"
            const val TYPE = "type"
            const val PARAM = "param"
            const val WARINGTYPE = "waringType"
            const val PHONE = "phone"
            const val EMAIL = "email"
            const val H5_URL = "h5Url"
            const val WARNINGH5URL = "warningH5Url"
            const val NAME = "name"
            const val STATE = "state"
            const val POSITION = "position"
            const val NEED_REFRESH = "needRefresh"

            const val KEY_USERNAME = "key_username"
            /**
             * The trailing slash lets a file name be appended directly, giving DEFAULT_DIR
             * followed by that name.
             */
            const val DEFAULT_DIR = "SKG/"
            const val SKG = "skg"
            const val PLAYER_URL = "playerUrl"
            //测量详情通知
            const val INFORMTYPE="informType"

            //返回键 关闭状态
            const val DISABLE_KEY_BACK = "key_back_operation_type"
        }

        /**
         * Each value carries its own type number, from 1 to 6, and the enum has no lookup from an
         * Int. To turn a received number into a value, search values() for a matching type; 0 or 7
         * matches none.
         */
        enum class InformTypeEnum(val type: Int) {
            WEAR(1),
            UNWEAR(2),
            WARING(3),
            FESTIVAL(4),
            DAILYREPORT(5),
            CELEBRITY(6)

        }
    }
}
