package com.landanex.common.bean

/**
 * center/params: the app's dynamic parameters, keys as the server sends them.
 */
data class ParamsBean(
    var app_agreement_latest_version: Int = 0,
    var app_agreement_latest_content: String? = null,
    var app_agreement_first_content: String? = null,
    var app_terms_of_use_url: String? = null,
    var app_privacy_policy_url: String? = null,
    var app_about_future_wear_url: String? = null,
    var app_contact_us_url: String? = null,
    var app_explore_skg_url: String? = null,
    var app_old_exchange_new_url: String? = null,
    var app_my_health_profile_h5: String? = null,
    var app_discover_home_url: String? = null,
    var app_equity_home_url: String? = null,
    var app_feedback_home_url: String? = null,
    var app_feedback_list_url: String? = null,
    var app_device_question_url: String? = null,
    var app_device_qr_faq_url: String? = null,
    var app_controller_remind_url: String? = null,
    var app_course_result_url: String? = null,
    var app_r6_faq_h5: String? = null,
    var app_r6_guide_h5: String? = null,
    var params_question_url: String? = null,
    var warning_config_h5_url: String? = null,
    var warning_open_tips_h5_url: String? = null,
    var gift_center_url: String? = null,
    var t5_high_frequency_introduction_url: String? = null,
    var t5_abnormal_wear_url: String? = null,
    /** A JSON list of LinkBean. */
    var t5_hydrogel_buy_address_url: String? = null,
    var app_user_device_page_size: Int = 0,
    var app_wechat_app_id: String? = null,
    var app_wechat_secret_key: String? = null,
    var app_domain_url: String? = null,
    var app_port: String? = null,
    var app_blood_pressure_api: String? = null,
    var app_ecq_api: String? = null,
    var app_watch_api: String? = null,
)
