/*
 * Stores and reads app-wide settings and cached strings in MMKV through MmkvUtil, one property or
 * method per fixed key. Each getter passes a default that is returned while the key is still
 * unset, and then casts the result to the declared type, so a value stored under the key with a
 * different type makes that cast throw. The only shared state is the MMKV store itself. clear()
 * resets a few user-related keys through the setters below, while clearAllCache() calls MmkvUtil's
 * clearAll and clearOldAll.
 */
package com.landanex.common.utils

/**
 * App缓存相关工具类
 * 这是一个公共的类，主要用来与项目中所有模块需要共用的信息以及处理相关方法，当只有某个模块使用到需要单独放到对应模块中
 * MMKVUtils封装的key和get、set方法需要放到当前类中，其他地方进行使用
 * 1、用户发生变化清除相关的缓存
 * 2、程序启动默认处理的一些数据
 */
object CacheUtil {

    //region user
    /**
     * 用户发生变化时清除相关的缓存
     */
    fun clear() {
        // These are writes, not removals, and each value equals the getter's default, so
        // afterwards the three keys read as if never set. The guide flags, bind times and per-user
        // tips keys are left as they are.
        isStartAgreement = true
        userBowHeadReportData = ""
        userBowHeadChallengeSuccessInfoData = ""
    }

    /**
     * 清除所有的App内设置的缓存
     */
    fun clearAllCache() {
        MmkvUtil.clearAll()
        MmkvUtil.clearOldAll()
    }

    //endregion

    //region system
    /**
     * 启动协议状态
     */
    @get:JvmName("getIsStartAgreement")
    @set:JvmName("setIsStartAgreement")
    var isStartAgreement: Boolean
        get() {
            // Reads true on a fresh install, which is the same value clear() writes back.
            return MmkvUtil.getParam("is_start_agreement", true) as Boolean
        }
        set(value) {
            MmkvUtil.setParam("is_start_agreement", value)
        }
    
    /**
     * 首次引导页的状态
     */
    @get:JvmName("getIsFirstGuide")
    @set:JvmName("setIsFirstGuide")
    var isFirstGuide: Boolean
        get() {
            // The key string is the only link to stored data, so renaming it makes every install
            // read the default true again.
            return MmkvUtil.getParam("key_first_guide_page_v1", true) as Boolean
        }
        set(value) {
            MmkvUtil.setParam("key_first_guide_page_v1", value)
        }

    /**
     * 功能使用引导页状态
     */
    @get:JvmName("getIsNewFunctionUseGuide")
    var isNewFunctionUseGuide: Boolean
      get() {
          // Only the getter is renamed for Java; the setter keeps Kotlin's default name for an
          // is-prefixed property, setNewFunctionUseGuide.
          return MmkvUtil.getParam("is_function_use_guide_v1", false) as Boolean
      }
     set(value) {
          MmkvUtil.setParam("is_function_use_guide_v1", value)
      }

    /**
     * app首次使用标记
     */
    var firstUsersOperateState: Boolean
        get() {
            // Defaults to false, unlike the guide flags above, which default to true.
            return MmkvUtil.getParam("key_first_users_operate_state", false) as Boolean
        }
        set(value) {
            MmkvUtil.setParam("key_first_users_operate_state", value)
        }
    /**
     * t5最新活动显示 true 表示显示
     */
    @get:JvmName("getT5CustomizedDeviceactivity")
    var t5CustomizedDeviceActivity: Boolean
        get() {
            // Uses the same key as t5DeviceActivity below, so writing either property changes what
            // both read.
            return MmkvUtil.getParam("T5_device_activity", true) as Boolean
        }
        set(value) {
            MmkvUtil.setParam("T5_device_activity", value)
        }
    //T5最新活动显示
    var t5DeviceActivity: Boolean
        get() {
            return MmkvUtil.getParam("T5_device_activity", true) as Boolean
        }
        set(value) {
            MmkvUtil.setParam("T5_device_activity", value)
        }
    //K5 2.0最新活动显示
    var k52DeviceActivity: Boolean
        get() {
            return MmkvUtil.getParam("K5_2_device_activity", true) as Boolean
        }
        set(value) {
            MmkvUtil.setParam("K5_2_device_activity", value)
        }
    //K5 2w最新活动显示
    var k52wDeviceActivity: Boolean
        get() {
            return MmkvUtil.getParam("K5_2W_device_activity", true) as Boolean
        }
        set(value) {
            MmkvUtil.setParam("K5_2W_device_activity", value)
        }
    //G7最新活动显示
    var g7DeviceActivity: Boolean
        get() {
            return MmkvUtil.getParam("G7_device_activity", true) as Boolean
        }
        set(value) {
            MmkvUtil.setParam("G7_device_activity", value)
        }
    //G7PRO最新活动显示
    var g7ProDeviceActivity: Boolean
        get() {
            return MmkvUtil.getParam("G7Pro_device_activity", true) as Boolean
        }
        set(value) {
            MmkvUtil.setParam("G7Pro_device_activity", value)
        }

    // 个性化推荐开关
    var personalizedRecommendationsSwitch: String
        get() {
            // Reads "" until something is stored; this object does not interpret the stored
            // string.
            return MmkvUtil.getParam("key_personalized_recommendations_switch", "") as String
        }
        set(value) {
            MmkvUtil.setParam("key_personalized_recommendations_switch", value)
        }

    // R6心电测试结束后的提示是否弹出
    var r6EcgStopDialogIsShow: Boolean
        get() = MmkvUtil.getParam("key_r6_ecg_stop_dialog_is_show", false) as Boolean
        set(value) {
            MmkvUtil.setParam("key_r6_ecg_stop_dialog_is_show", value)
        }

    //绑定设备成功时间
    fun getBindSuccessUtc(userId: String, deviceId: String): Long {
        // The key joins both ids, for example user "u1" and device "d9" give
        // "key_set_bind_success_utc_u1_d9". It reads -1L when no bind time was stored for that
        // pair.
        return MmkvUtil.getParam("key_set_bind_success_utc_${userId}_$deviceId", -1L) as Long
    }



    //自测第一次测量提示弹窗
    var firstDetectionTipFlag: Boolean
        get() {
            return MmkvUtil.getParam("show_first_detection_tip", true) as Boolean
        }
        set(value) {
            MmkvUtil.setParam("show_first_detection_tip", value)
        }
    /**
     * 设置绑定成功时间
     */
    fun setBindSuccessUtc(userId: String, deviceId: String, value: Long) {
        // This key template must match getBindSuccessUtc exactly, or the stored time is never read
        // back.
        MmkvUtil.setParam("key_set_bind_success_utc_${userId}_$deviceId", value)
    }
    //endregion


    //region 低头挑战成功数据存储
    /**
     * 存储低头挑战成功信息
     */
    var userBowHeadChallengeSuccessInfoData: String
        get() {
            // clear() resets this to "" when the user changes.
            return MmkvUtil.getParam("bow_head_challenge_success_info", "") as String
        }
        set(value) {
            MmkvUtil.setParam("bow_head_challenge_success_info", value)
        }
    //endregion


    //region 低头挑战数据存储
    /**
     * 存储低头挑战信息
     */
    var userBowHeadReportData: String
        get() {
            // clear() also resets this key, together with the success info above.
            return MmkvUtil.getParam("bow_head_challenge_info", "") as String
        }
        set(value) {
            MmkvUtil.setParam("bow_head_challenge_info", value)
        }
    //endregion


    // 设备结束使用上报数据
    var deviceEndUseReportData: String
        get() {
            // Not touched by clear(), so it stays in place across a user change.
            return MmkvUtil.getParam("device_end_use_report_data", "") as String
        }
        set(value) {
            MmkvUtil.setParam("device_end_use_report_data", value)
        }


    /// 电击引导页是否需要显示(默认需要显示)
    fun getTensUseTipsNeedShow(userId: String): Boolean {
        // Scoped per user id, defaulting to true, so each new user id reads true until
        // setTensUseTipsNeedShow stores false for it.
        return MmkvUtil.getParam("cache_key_need_tens_uses_tips_${userId}", true) as Boolean
    }

    fun setTensUseTipsNeedShow(userId: String, value: Boolean) {
        MmkvUtil.setParam("cache_key_need_tens_uses_tips_${userId}", value)
    }

    //endregion

    //设备配置保存信息
    fun getAppDeviceConfigsInfoList(): String {
        return MmkvUtil.getParam("key_app_device_configs", "") as String
    }

    fun setAppDeviceConfigsInfoList(value: String?) {
        // The parameter is nullable while the getter casts to a non-null String; the value is
        // passed to setParam unchanged.
        MmkvUtil.setParam("key_app_device_configs", value)
    }

    //region 蓝牙配置信息

    /**
     * 蓝牙配置保存信息
     */
    var bluetoothConfigsInfoList: String
        get() {
            return MmkvUtil.getParam("key_bluetooth_configs_info_list", "") as String
        }
        set(value) {
            MmkvUtil.setParam("key_bluetooth_configs_info_list", value)
        }

    /**
     * 蓝牙配置新增控制版本信息
     */
    var bluetoothConfigsVersion: Int
        get() {
            // Reads 0 until set. Nothing in this object ties the version, the list and the version
            // name together; each one is written separately.
            return MmkvUtil.getParam("key_bluetooth_configs_info_list_version", 0) as Int
        }
        set(value) {
            MmkvUtil.setParam("key_bluetooth_configs_info_list_version", value)
        }

    /**
     * 蓝牙配置文件保存的版本信息
     */
    var bluetoothConfigsVersionName: String
        get() {
            return MmkvUtil.getParam("key_bluetooth_configs_info_version_name", "") as String
        }
        set(value) {
            MmkvUtil.setParam("key_bluetooth_configs_info_version_name", value)
        }
    //endregion



    //region 隐私协议
    /**
     * 隐私协议版本信息
     */
    var agreementVersion: Int
        get() {
            // Reads 0 until a version is stored, and no other key or method here depends on it.
            return MmkvUtil.getParam("agreement_latest_version", 0) as Int
        }
        set(value) {
            MmkvUtil.setParam("agreement_latest_version", value)
        }
    //endregion





}
