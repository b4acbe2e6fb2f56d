/*
 * Holds the HTTP endpoint paths used by the massager code as static string constants, alongside
 * one base address. Every path except GET_DEVICE_MODE_LIBRARYV2 and RECIPE_DOWNLOAD_VERSION_V2 is
 * relative with no leading slash, so appending it to BASE_URL, which ends in a slash, gives the
 * full address. Those two start with a slash instead. Segments in braces, such as {pkId},
 * {bluetoothName} and {modelId}, stay literal in the string, so the caller substitutes them before
 * sending. Several constants share one string, for example the three favorites paths and the two
 * useTime paths, so the string alone does not tell those requests apart.
 */
package com.landanex.device.massager.constants;

import org.jetbrains.annotations.NotNull;

/**
 * 按摩器模块使用的所有接口路径
 */
public final class WearApiConstants {

    /**
     * The single instance, created when the class is initialized. Because the constructor is
     * private, no other instance can be made with new. It holds no state of its own, since every
     * path is static, so reading a constant through INSTANCE or through the class name gives the
     * same value.
     */
    public static final @NotNull WearApiConstants INSTANCE = new WearApiConstants();

    /**
     * 服务器正式环境
     */
    public static final @NotNull String BASE_URL = "https://api.service.example:9999/";

    /**
     * 获取轮播图
     */
    public static final @NotNull String GET_BANNERS = "center/carousel/list";
    /**
     * 获取用户数据
     */
    public static final @NotNull String GET_USER_DATA = "center/user/data";
    /**
     * 获取设备列表
     */
    public static final @NotNull String GET_DEVICE_LIST = "center/user/device";

    /**
     * 解绑设备
     */
    public static final @NotNull String UNBIND_DEVICE = "center/user/device/unbind/{pkId}";

    /**
     * 绑定设备
     */
    public static final @NotNull String BIND_DEVICE = "center/user/device/bind";

    /**
     * 绑定设备
     */
    public static final @NotNull String BIND_DEVICE_V2 = "center/user/device/bind/v2";

    /**
     * 修改设备名称
     */
    public static final @NotNull String CHANGE_DEVICE_NAME = "center/user/device";

    /**
     * 激活设备
     */
    public static final @NotNull String DEVICE_ACTIVE = "center/user/device/active";

    /**
     * 查询 设备激活状态接口
     */
    public static final @NotNull String DEVICE_ACTIVE_CHECK = "center/user/device/active/valid";

    /**
     * 设备启动
     */
    public static final @NotNull String DEVICE_START = "access/controller/device/start";

    /**
     * 设备停止
     */
    public static final @NotNull String DEVICE_STOP = "access/controller/device/stop";

    /**
     * 设备心跳
     */
    public static final @NotNull String DEVICE_HEARTBEAT = "access/controller/device/heartbeat";

    /**
     * 设备心跳2
     */
    public static final @NotNull String DEVICE_HEARTBEAT2 = "access/controller/device/heartbeat2";

    /**
     * 根据蓝牙名称获取设备型号
     */
    public static final @NotNull String GET_DEVICE_MODEL = "center/device/model/{bluetoothName}";

    /**
     * 获取设备模式库
     */
    public static final @NotNull String GET_DEVICE_MODE_LIBRARY = "center/device/control/{modelId}";

    /**
     * 获取设备模式库1
     */
    public static final @NotNull String GET_DEVICE_MODE_LIBRARY1 = "center/device/control/{modelId}";
    /**
     * 获取设备模式库列表V2
     */
    public static final @NotNull String GET_DEVICE_MODE_LIBRARYV2 = "/center/device/control/list";
    /**
     * 设置设备模式库
     */
    public static final @NotNull String SET_DEVICE_MODE_LIBRARY = "center/device/control/app";


    /**
     * 搜索推荐新版本
     */
    public static final @NotNull String RECIPE_SEARCHNEW_VERSION = "center/device/recipe/searchNewVersion";

    /**
     * 获取推荐下载版本号
     */
    public static final @NotNull String RECIPE_DOWNLOAD_VERSION = "center/device/recipe/downloadVersion";
    /**
     * 获取推荐下载版本号V2
     */
    public static final @NotNull String RECIPE_DOWNLOAD_VERSION_V2 = "/center/device/recipe/v2/downloadVersion";

    /**
     * 检查新固件版本
     */
    public static final @NotNull String FIRMWARE_SEARCH_NEW_VERSION = "center/device/firmware/searchNewVersion";

    /**
     * 保存用户信息
     */
    public static final @NotNull String SAVE_USER_PROFILE = "user/user/profile";

    /**
     * 获取用户信息
     */
    public static final @NotNull String GET_USER_PROFILE = "center/user/basic";

    /**
     * 蓝牙数据加密
     */
    public static final @NotNull String BT_ENCRYPT = "access/bt/security/encrypt";
    /**
     * 蓝牙数据解密
     */
    public static final @NotNull String BT_DECRYPT = "access/bt/security/decrypt";

    /**
     * 获取用户设备使用时长
     */
    public static final @NotNull String GET_DEVICE_USE_TIME = "stat/user/device/useTime";

    /**
     * 上报用户设备使用时长
     */
    public static final @NotNull String DEVICE_TIME_REPORT = "stat/user/device/useTime";

    /**
     * 验证请求头接口
     */
    public static final @NotNull String GET_FAKE_CONFIG = "center/device/anti/config/get";

    /**
     * 查询设备类型列表
     */
    public static final @NotNull String GET_DEVICE_DEVICETYPE_LIST = "device/bluetooth/deviceTypes";

    /**
     * 获取设备分类列表
     */
    public static final @NotNull String GET_DEVICE_CLASSIFICATION_LIST = "center/device/bootPic/list";


    /**
     * 获取设备列表
     */
    public static final @NotNull String GET_ALL_DEVICE_LIST = "center/device/bootPic/queryNewDeviceList";

    /**
     * 获取条件过滤设备列表
     */
    public static final @NotNull String GET_CONDITION_DEVICE_LIST = "center/device/bootPic/queryNewDeviceDetailList";

    /**
     * 添加设备模式库收藏
     */
    public static final @NotNull String ADD_DEVICE_MODE_COLLECT = "center/device/favorites";

    /**
     * 修改设备模式库收藏
     */
    public static final @NotNull String CHANGE_DEVICE_MODE_COLLECT = "center/device/favorites";

    /**
     * 删除设备模式库收藏
     */
    public static final @NotNull String DELETE_DEVICE_MODE_COLLECT = "center/device/favorites";

    /**
     * 获取设备模式库收藏列表
     */
    public static final @NotNull String GET_DEVICE_MODE_COLLECT_LIST = "center/device/favorites/list";

    /**
     * 计算姿态评分
     */
    public static final @NotNull String CALC_POSTURE_SCORE = "stat/detection/score/posture/calc";


    /**
     * 设备盘点报告
     */
    public static final @NotNull String GET_POSTURE_SCORE_INFO = "stat/detection/score";
    /**
     * 计算习惯评分
     */
    public static final @NotNull String CALC_HABITS_SCORE = "stat/detection/score/habits/calc";
    /**
     * 低头提醒 挑战清除接口
     */
    public static final @NotNull String BOW_HEAD_CHALLENGE = "stat/detection/stat/habits/challenge";
    /**
     * 低头提醒 延长挑战的时长接口
     */
    public static final @NotNull String BOW_HEAD_EXTEND_CHALLENGE_DURATION = "stat/detection/stat/habits/worked";

  /**
     * 查询最大最小偏差值接口
     */
    public static final @NotNull String CHECK_DIFF_ANGLE = "stat/detection/score/posture/calc/diff";
    /**
     * 获取姿态检测步骤
     */
    public static final @NotNull String GET_DETECTION_POSTURE_STEP = "stat/detection/posture/step";

    /**
     * Relative like its neighbours, so the full address is BASE_URL followed by stat/event. It
     * shares the stat/ prefix with the usage-time and detection-score paths above it.
     */
    public static final @NotNull String STAT_EVENT = "stat/event";

    /**
     * Private and empty, so no outside code can create or subclass this class, and INSTANCE stays
     * its only object.
     */
    private WearApiConstants() {
    }
}
