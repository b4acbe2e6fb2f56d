/*
 * Launch sources: code "1" is the first-run guide and "3" the splash page.
 */
package com.landanex.common.enums

/**
 * 启动来源 (DataAcquisitionUtil.setLaunchOptions)
 */
enum class LaunchSourceType(val type: String, val desc: String) {
    LAUNCH_SOURCE_TYPE_1("1", "首次引导"),
    LAUNCH_SOURCE_TYPE_3("3", "启动页"),
}
