package com.landanex.common.bean

import kotlin.jvm.Transient

/**
 * App外弹窗提醒
 * h5Url (跳转h5)
 * dialogTitle = 弹窗标题
 * dialogContent = 弹窗(显示的内容)
 * dialogResUrl = 弹窗显示的图片
 */
data class DialogReminderBean(
    val deviceType: String?,
    val dialogContent: String?,
    val dialogResUrl: String?,
    val dialogTitle: String?,
    val h5Url: String?,
    val informType: Int?,
    val messageId: String?,
    val userDeviceId: Long?,
    val dialogRadioUrl: String?,
    val dialogJumpPicUrl: String?,
    var showCloseBtn: Boolean,
    var dialogJumpDynamicPicUrl: String,
    @Transient var clickButtonCallback: ((clickType: Int?, data: DialogReminderBean) -> Unit)?
)
