/*
 * Groups page path strings by feature area: each nested class keeps a private prefix such as
 * "/user" and forms every public String constant by appending one slash-led segment, so
 * PAGER_LOGIN is "/user/Login". All values are compile-time constants, so they are inlined into
 * the classes that read them and may serve as annotation values; a changed value reaches only
 * users that are recompiled. Each nested class also exposes one INSTANCE behind a private
 * constructor, though the static constants need no instance. The prefixes "/home", "/wear",
 * "/teaching", "/warning" and "/service" recur in RouterFragmentPath, yet no full path here
 * repeats one of its paths.
 */
package com.landanex.common.aroute;

import org.jetbrains.annotations.NotNull;

/**
 * Holds no state itself; only its nested classes carry values.
 */
public final class RouterActivityPath {

    /**
     * Paths under "/user"; PAGER_EMAIL_LOGIN, for example, resolves to "/user/emailLogin".
     */
    public final static class User {
        /**
         * Created during class initialization; the private constructor below makes it the only
         * User object, and nothing in this class reads it.
         */
        @NotNull
        public static final User INSTANCE = new User();

        /**
         * Empty and private, so code outside User cannot create further instances.
         */
        private User() {

        }

        /**
         * Declared after INSTANCE but usable in every constant below: a static final String set
         * from a literal is a constant variable, so initialization order does not affect it.
         */
        @NotNull
        private final static String USER = "/user";

        /**
         * Segments keep their own letter case, here "/user/oneKeyLogin" beside "/user/Login", and
         * String equality is case-sensitive, so callers must use these values exactly as built.
         */
        @NotNull
        public final static String PAGER_ONE_KEY_LOGIN = USER + "/oneKeyLogin";

        /**
         * 邮箱登录
         */
        @NotNull
        public final static String PAGER_EMAIL_LOGIN = USER + "/emailLogin";

        /**
         * 关注好友
         */
        @NotNull
        public final static String PAGER_LOVE_FRIEND_PAGE = USER + "/LoveFriend";

        /**
         * 我的好友
         */
        @NotNull
        public final static String PAGER_MY_FRIEND_PAGE = USER + "/MyFriend";

        /**
         * 用户行为反馈(UserBehavior Feedback)
         */
        @NotNull
        public final static String PAGER_USER_FEED_BACK = USER + "/userFeedBack";


        /**
         * 用户个人信息的完善
         */
        @NotNull
        public final static String PAGER_USER_PERSONAL_HEALTH_INFO = USER + "/completePersonalHealthInfo";


        /**
         * 加好友的确认页面
         */
        @NotNull
        public final static String PAGER_ADD_FRIEND_CONFIRM_PAGE = USER + "/AddFriendConfirm";

        /**
         * 选择关注好友
         */
        @NotNull
        public final static String PAGER_SELECT_LOVE_FRIEND = USER + "/selectLoveFriend";

        /**
         * 健康金币界面
         */
        @NotNull
        public final static String PAGER_HEALTH_GOLD_COIN = USER + "/healthGoldCoin";

        /**
         * 消息盒子
         */
        @NotNull
        public final static String PAGER_MESSAGE_BOX = USER + "/messageBox";

        /**
         * 登录界面
         */
        @NotNull
        public final static String PAGER_LOGIN = USER + "/Login";

        /**
         * 闪屏界面
         */
        @NotNull
        public final static String PAGER_SPLASH = USER + "/Splash";

        /**
         * 我的-健康问题-我的健康档案- 健康档案详情界面
         */
        @NotNull
        public final static String PAGER_HEALTH_ISSUE_PROFILE = USER + "/healthIssueProfile";


    }

    /**
     * Paths under "/wear"; the prefix field is named Mine, and PAGER_Mine appends "/Mine" to it,
     * giving "/wear/Mine".
     */
    public final static class Wear {
        @NotNull
        public static final Wear INSTANCE = new Wear();

        private Wear() {

        }

        /**
         * Also the prefix of RouterFragmentPath.Wear, whose page is "/wear/Main", one letter apart
         * from "/wear/Mine" here.
         */
        @NotNull
        private static final String Mine = "/wear";

        @NotNull
        public static final String PAGER_Mine = Mine + "/Mine";

        /**
         * Resolves to "/wear/Account"; the PATCH_ start of the name does not change how the value
         * is built, which is the same prefix-plus-segment form as the PAGER_ constants.
         */
        @NotNull
        public static final String PATCH_Account = Mine + "/Account";

        @NotNull
        public static final String PAGER_DEVICE_WATCH_CONNECTION_PAIRING = Mine + "/WatchConnectionPairing";


        /**
         * r6支持心电设备
         */
        @NotNull
        public final static String PAGER_DEVICE_R6_ECG_PLUS = Mine + "/r6Ecg";


        /**
         * 查找手机
         */
        @NotNull
        public static final String PAGER_DEVICE_WATCH_FIND_PHONE = Mine + "/FindPhone";


        /**
         * 设备本地音乐
         */
        @NotNull
        public static final String PAGER_DEVICE_LOCAL_MUSIC = Mine + "/DeviceLocalMusic";


        /**
         * Resolves to "/wear/DeviceSearchPlus", the last of seven "/wear" paths in this class.
         */
        @NotNull
        public static final String PAGER_DEVICE_SEARCH_PLUS = Mine + "/DeviceSearchPlus";
    }

    /**
     * The only area in this class with a single page: "/exdevice/WearControllerW5Web".
     */
    public final static class ExDevice {
        @NotNull
        public static final ExDevice INSTANCE = new ExDevice();

        private ExDevice() {

        }

        @NotNull
        private final static String EX_DEVICE = "/exdevice";

        @NotNull
        public final static String PAGER_WEAR_CONTROLLER_W5_WEB = EX_DEVICE + "/WearControllerW5Web";

    }

    public final static class Home {
        @NotNull
        public static final Home INSTANCE = new Home();

        private Home() {

        }

        /**
         * Holds "/home"; it is separate from Main.MAIN, which holds "/main", because each nested
         * class has its own private prefix. RouterFragmentPath.Home also builds on "/home", with
         * the segment "HealthScience".
         */
        @NotNull
        private static final String MAIN = "/home";

        /**
         * 好友健康详情
         */
        @NotNull
        public static final String PAGER_FRIENDS_HEALTH_DETAILS = MAIN + "/FriendsHealthDetails";

        /**
         * 血糖记录
         */
        @NotNull
        public static final String PAGER_RECORD_BLOOD_SUGAR = MAIN + "/RecordBloodSugar";

        /**
         * 血压记录
         */
        @NotNull
        public static final String PAGER_RECORD_BLOOD_PRESSURE = MAIN + "/RecordBloodPressure";

        /**
         * 健康计划
         */
        @NotNull
        public static final String PAGER_HEALTH_PLAN_WEB = MAIN + "/HealthPlanWeb";

        /**
         * 健康计划内页
         */

        @NotNull
        public static final String PAGER_HEALTH_PLAN_WEB_INNER = MAIN + "/HealthPlanWebInner";

        /**
         * 健康计划ecg
         */
        @NotNull
        public static final String PAGER_HEALTH_PLAN_WEB_ECG_INNER = MAIN + "/HealthPlanWebECGInner";


    }

    /**
     * Two paths live under "/service": "/service/HealthRecord" and "/service/HealthTodayTask".
     */
    public final static class Service {
        @NotNull
        public static final Service INSTANCE = new Service();

        private Service() {

        }

        @NotNull
        private static final String SERVICE = "/service";

        /**
         * 健康病例
         */
        @NotNull
        public static final String PAGER_HEALTH_RECORD = SERVICE + "/HealthRecord";

        /**
         * 今日任务
         */
        @NotNull
        public static final String PAGER_HEALTH_TODAY_TASK = SERVICE + "/HealthTodayTask";


    }

    public final static class Teaching {
        @NotNull
        public static final Teaching INSTANCE = new Teaching();

        private Teaching() {

        }

        /**
         * Shared by six Teaching paths; PAGER_MUSIC_DETAIL_WEB appends "/MusicPlayWeb", so each
         * value follows its segment text, not its constant name.
         */
        @NotNull
        private final static String TEACHING = "/teaching";

        /**
         * Resolves to "/teaching/LoadCourse".
         */
        @NotNull
        public final static String PATCH_LOAD_COURSE = TEACHING + "/LoadCourse";

        /**
         * 课程训练web
         */
        @NotNull
        public final static String PAGER_COURSE_TRAIN_WEB = TEACHING + "/CourseTrainWeb";
        /**
         * 课程详情
         */
        @NotNull
        public final static String PAGER_MUSIC_WEB = TEACHING + "/MusicWeb";

        /**
         * 课程 播放详情
         */

        @NotNull
        public final static String PAGER_MUSIC_DETAIL_WEB = TEACHING + "/MusicPlayWeb";

        /**
         * Resolves to "/teaching/TeachingPlayer", so the segment repeats the area name after the
         * prefix.
         */
        @NotNull
        public final static String PATCH_TEACHING_PLAYER = TEACHING + "/TeachingPlayer";

        /**
         * 睡眠计划
         */
        @NotNull
        public final static String PAGER_SLEEP_PLAN_WEB = TEACHING + "/SleepPlanWeb";


    }

    public final static class Warning {
        @NotNull
        public static final Warning INSTANCE = new Warning();

        private Warning() {

        }

        /**
         * Values built on this are "/warning/WebDetail", "/warning/Settings" and
         * "/warning/TabWarningList"; RouterFragmentPath.Warning adds "/warning/Main" on the same
         * prefix.
         */
        @NotNull
        private final static String WARNING = "/warning";

        /**
         * WEB
         */
        @NotNull
        public final static String PAGER_WARNING_H5_DETAIL = WARNING + "/WebDetail";
        /**
         * 设置界面
         */
        @NotNull
        public final static String PAGER_WARNING_SETTINGS = WARNING + "/Settings";
        /**
         * TabWarning
         */
        @NotNull
        public final static String PAGER_WARNING_TAB_LIST = WARNING + "/TabWarningList";


    }

    /**
     * Paths under "/main", a prefix that RouterFragmentPath does not use.
     */
    public final static class Main {
        @NotNull
        public static final Main INSTANCE = new Main();

        private Main() {

        }

        /**
         * PAGER_MAIN resolves to "/main/Main" and PAGER_NEW_FUNCTION_USE_GUIDE to
         * "/main/NewFunctionUseGuide".
         */
        @NotNull
        private final static String MAIN = "/main";

        /**
         * main首页
         */
        @NotNull
        public final static String PAGER_MAIN = MAIN + "/Main";

        /**
         * 新功能使用指南(This instruction page is provided for the user when a new function is added in the new version)
         */
        @NotNull
        public final static String PAGER_NEW_FUNCTION_USE_GUIDE = MAIN + "/NewFunctionUseGuide";
    }
}
