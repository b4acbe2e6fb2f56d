/*
 * Lists ad page placements, each pairing a numeric type, a string code and a readable label, all
 * fixed at construction and read through getters.
 */
package com.landanex.business.bean;

import org.jetbrains.annotations.NotNull;

public enum AdPageType {
    //健康首页
    HEALTH_HOME(1, "health_banner", "健康页"),
    //设备
    DEVICE_LIST(2, "device_banner", "设备列表页"),
    //设备详情
    DEVICE_DETAIL(3, "device_detail_banner", "设备详情页"),
    //发现
    DISCOVER(4, "find_banner", "发现页"),
    //我的
    MINE(5, "mine_banner", "我的个人中心页"),
    //健康页首页弹窗
    HEALTH_ALERT(6, "health_alert", "健康首页 弹窗"),;


    /**
     * Type numbers run 1 to 6 in declaration order, so MINE holds 5 and "mine_banner".
     */
    AdPageType(int type, @NotNull String code, @NotNull String desc) {
        this.type = type;
        this.code = code;
        this.desc = desc;
    }

    /**
     * Set per constant and unlike ordinal(), which starts at 0: HEALTH_HOME has ordinal 0 but type
     * 1.
     */
    private final int type;
    @NotNull
    private final String code;
    @NotNull
    private final String desc;

    public final int getType() {
        return this.type;
    }

    @NotNull
    public final String getCode() {
        return this.code;
    }

    @NotNull
    public final String getDesc() {
        return this.desc;
    }
}
