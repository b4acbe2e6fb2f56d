/*
 * Tab identities keyed by string; getPosition returns the declaration index, so reordering entries
 * changes tab positions.
 */
package com.landanex.business.enums

enum class TabMenuType(val key: String, val desc: String) {
    TAB_MENU_TYPE_HEALTHY("tabMenuHealthy", "健康"),//健康
    TAB_MENU_TYPE_DEVICE("tabMenuDevice", "设备"),//设备
    TAB_MENU_TYPE_WARNING("tabMenuWarning", "趋势预警"),//趋势预警
    TAB_MENU_TYPE_DISCOVER("tabMenuDiscover", "发现"),//发现
    TAB_MENU_TYPE_MINE("tabMenuMine", "我的"),//我的
    TAB_MENU_TYPE_SYSTEM_BROWSER("tabMenuSystemBrowser", "系统浏览器"),//系统浏览器
    ;

    /**
     * An unknown key makes getPosition return 0, the same as TAB_MENU_TYPE_HEALTHY.
     */
    companion object {
        //通过key获取value
        fun getValue(key: String) = values().firstOrNull { it.key == key }?.desc ?: ""

        //通过key获取position
        fun getPosition(key: String) = values().firstOrNull { it.key == key }?.ordinal ?: 0

    }
}
