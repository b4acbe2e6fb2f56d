package com.landanex.main.bean

/**
 * 用户协议内容（服务器参数 app_agreement_first_content / app_agreement_latest_content 的 JSON）
 */
data class AgreementBean(
    var agreementVersion: Int = 0,
    val title: String? = "",
    val content: String? = "",
    val termsOfUseUrl: String? = "",
    val privacyPolicyUrl: String? = ""
)
