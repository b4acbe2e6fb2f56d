package com.landanex.third.sdk.constants

/**
 * 三方 SDK 的共用状态：tag 为进入在线客服的来源（如“弹窗进入”“悬浮按钮点击进入”），进入客服前写入
 */
object SdkSwitch {
    var tag: String = ""
}
