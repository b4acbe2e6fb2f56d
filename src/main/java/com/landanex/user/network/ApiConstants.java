/*
 * Holds the server base URL, client credentials and relative endpoint paths, all as string
 * constants. ApiService passes these paths to its Retrofit annotations, which accept only
 * compile-time constants, so each one is a static final String literal.
 */
package com.landanex.user.network;

import org.jetbrains.annotations.NotNull;

/**
 * 网络相关的常量
 */
public final class ApiConstants {

    /**
     * The private constructor means INSTANCE is the only object of this class, and since every
     * member is static it carries no state.
     */
    private ApiConstants() {}

    @NotNull
    public static final ApiConstants INSTANCE = new ApiConstants();

    /**
     * The relative paths below have no leading slash, so resolving one against this URL appends it
     * to the URL's path. For example, oauth/token becomes the base URL followed by oauth/token.
     */
    @NotNull
    public static final String BASE_URL = "https://api.example:9999/";

    /**
     * Public static final String literals are inlined into every class that reads them, so
     * changing a value here means recompiling those classes.
     */
    @NotNull
    public static final String CLIENT_ID="YOUR_CLIENT_ID";

    @NotNull
    public static final String CLIENT_SECRET =  "YOUR_CLIENT_SECRET";

    /**
     * 登录或者注册
     */
    @NotNull
    public static final String LOGIN_OR_REGISTER = "oauth/token";

    /**
     * 获取短信验证码
     */
    @NotNull
    public static final String GET_SMS_VERIFICATION_CODE = "message/sms";

    /**
     * 获取邮箱验证码
     */
    @NotNull
    public static final String GET_EMAIL_VERIFICATION_CODE = "message/email";

    /**
     * 用户修改头像
     */
    @NotNull
    public static final String CENTER_USER_AVATAR = "center/user/avatar";
    /**
     * 用户反馈回复列表
     */
    @NotNull
    public static final String CENTER_FEEDBACK_REPLY_LIST = "center/feedback/reply/list";

    /**
     * 用户修改基本信息
     */
    @NotNull
    public static final String CENTER_USER_BASIC = "center/user/basic";
    /**
     * 上传日志
     */
    @NotNull
    public static final String CENTER_LOG_FILE_UPLOAD = "center/log/file/upload";
    /**
     * 保存用户信息
     */
    @NotNull
    public static final String SAVE_USER_PROFILE = "center/user/profile";
    /**
     * 海外用户反馈
     */
    @NotNull
    public static final String OVERSEAS_CENTER_FEEDBACK = "center/feedback";
    /**
     * 中国用户反馈
     */
    @NotNull
    public static final String CHINA_CENTER_FEEDBACK = "operation/feedback/add";
    /**
     * 删除账户
     */
    @NotNull
    public static final String CENTER_USER_PHONENUMBER = "center/user/delete";
    /**
     * 检查版本更新
     */
    @NotNull
    public static final String CENTER_APP_CHECK = "center/app/check";
    /**
     * 消息盒消息列表
     */
    @NotNull
    public static final String GET_MESSAGE_BOX_MESSAGE_LIST = "center/user/messageBox/messageList";
    /**
     * 消息盒消息列表-分页查询
     */
    @NotNull
    public static final String GET_MESSAGE_BOX_MESSAGE_LIST_V2 = "user/user/messageBox/messageList/v2";
    /**
     * 消息盒标记已读
     */
    @NotNull
    public static final String MESSAGE_BOX_READ = "center/user/messageBox/read";
    /**
     * 一键已读/消息推送
     */
    @NotNull
    public static final String MESSAGE_BOX_SETUP = "center/user/messageBox/setup";
    /**
     * ApiService's getMessageBoxTypeList sends a GET request to this path to fetch the message box
     * categories.
     */
    @NotNull
    public static final String MESSAGE_BOX_VIEW_LIST = "center/user/messageBox/viewList";


    /**
     * 健康评估--健康报告-列表查询接口
     */
    @NotNull
    public static final String GET_HEALTH_REPORT = "user/health/report/home";

}
