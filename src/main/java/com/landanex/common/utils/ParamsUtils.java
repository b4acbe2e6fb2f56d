/*
 * Keeps the parameters bean as JSON under one store key and reads each field back through its own
 * getter. Every getter reads and parses the stored JSON again, so a setParams call shows up on the
 * next read with no cached copy to refresh. When nothing is stored, params() supplies a new empty
 * bean, and text() turns null strings into empty ones.
 */
package com.landanex.common.utils;

import com.landanex.common.bean.ParamsBean;

/**
 * The app's dynamic parameters (center/params), kept in the store; each getter gives one of them,
 * "" (0 for numbers) when not loaded.
 */
public class ParamsUtils {

    private static final String KEY = "key_params";
    private static final ParamsUtils INSTANCE = new ParamsUtils();

    public static ParamsUtils get() {
        return INSTANCE;
    }

    public ParamsBean getParams() {
        String json = (String) MmkvUtil.INSTANCE.getParam(KEY, "");
        // A key that is absent and a key that was cleared both read as the empty default, and both
        // give null here.
        return StringUtils.INSTANCE.isEmpty(json) ? null : GsonUtils.INSTANCE.fromJson(json, ParamsBean.class);
    }

    public void setParams(ParamsBean params) {
        // A null bean removes the key instead of storing JSON text.
        MmkvUtil.INSTANCE.setParam(KEY, params == null ? null : GsonUtils.INSTANCE.toJson(params));
    }

    private ParamsBean params() {
        ParamsBean params = getParams();
        // Thanks to the fallback bean the getters below need no null check, and their values are
        // whatever ParamsBean's constructor leaves.
        return params == null ? new ParamsBean() : params;
    }

    private static String text(String value) {
        // Every string getter passes its value through here, so none of them returns null.
        return value == null ? "" : value;
    }

    public int getAppUserDevicePageSize() {
        // The int is returned as it is; when nothing is stored it is the new bean's default.
        return params().getApp_user_device_page_size();
    }

    public String getAppTermsOfUseUrl() {
        return text(params().getApp_terms_of_use_url());
    }

    public String getAppPrivacyPolicyUrl() {
        return text(params().getApp_privacy_policy_url());
    }

    public String getAppAboutFutureWearUrl() {
        return text(params().getApp_about_future_wear_url());
    }

    public String getAppContactUsUrl() {
        return text(params().getApp_contact_us_url());
    }

    public String getAppExploreSkgUrl() {
        return text(params().getApp_explore_skg_url());
    }

    public String getAppOldExchangeNewUrl() {
        return text(params().getApp_old_exchange_new_url());
    }

    public String getAppMyHealthProfileH5() {
        return text(params().getApp_my_health_profile_h5());
    }

    public String getAppDiscoverHomeUrl() {
        return text(params().getApp_discover_home_url());
    }

    public String getAppEquityHomeUrl() {
        return text(params().getApp_equity_home_url());
    }

    public String getAppFeedbackHomeUrl() {
        return text(params().getApp_feedback_home_url());
    }

    public String getAppFeedbackListUrl() {
        return text(params().getApp_feedback_list_url());
    }

    public String getAppDeviceQuestionUrl() {
        return text(params().getApp_device_question_url());
    }

    public String getAppDeviceQrFaqUrl() {
        return text(params().getApp_device_qr_faq_url());
    }

    public String getAppControllerRemindUrl() {
        return text(params().getApp_controller_remind_url());
    }

    public String getAppCourseResultUrl() {
        return text(params().getApp_course_result_url());
    }

    public String getAppR6FaqH5() {
        return text(params().getApp_r6_faq_h5());
    }

    public String getAppR6GuideH5() {
        return text(params().getApp_r6_guide_h5());
    }

    public String getParamsQuestionUrl() {
        // Like each getter here, this parses the whole stored JSON to read one field.
        return text(params().getParams_question_url());
    }

    public String getWarningConfigH5Url() {
        return text(params().getWarning_config_h5_url());
    }

    public String getWarningOpenTipsH5Url() {
        return text(params().getWarning_open_tips_h5_url());
    }

    public String getGiftCenterUrl() {
        return text(params().getGift_center_url());
    }

    public String getT5HighFrequencyIntroductionUrl() {
        return text(params().getT5_high_frequency_introduction_url());
    }

    public String getT5AbnormalWearUrl() {
        return text(params().getT5_abnormal_wear_url());
    }

    public String getT5HydrogelBuyAddressUrl() {
        return text(params().getT5_hydrogel_buy_address_url());
    }

    public String getAppWechatAppId() {
        return text(params().getApp_wechat_app_id());
    }

    public String getAppWechatSecretKey() {
        // Read from the stored parameters like the other fields; it is empty until setParams has
        // saved a bean that carries it.
        return text(params().getApp_wechat_secret_key());
    }

    public String getAppDomainUrl() {
        return text(params().getApp_domain_url());
    }

    public String getAppPort() {
        return text(params().getApp_port());
    }

    public String getAppBloodPressureApi() {
        return text(params().getApp_blood_pressure_api());
    }

    public String getAppEcqApi() {
        return text(params().getApp_ecq_api());
    }

    public String getAppWatchApi() {
        // Callers that read many of these values in a row pay for one full parse per getter.
        return text(params().getApp_watch_api());
    }
}
