/*
 * Three recommendation layouts numbered 1 to 3, so each type is its ordinal plus one. getType
 * gives the number and getDesc the Chinese label.
 */
package com.landanex.device.massager.enums;

import org.jetbrains.annotations.NotNull;

/**
 * 健康页面推荐类型
 */
public enum HealthRecommendType {

    RECOMMEND_NO_TITLE_IMAGE_TEXT_CODE(1,"不带标题-图文"),//图文
    RECOMMEND_HORIZONTAL_VIDEO_CODE(2,"横视频"),//横视屏
    RECOMMEND_VERTICAL_VIDEO_CODE(3,"竖视频"),//竖视屏

    ;

    private final int type;

    public final @NotNull String getDesc() {
        return desc;
    }

    public final int getType() {
        return type;
    }

    private final @NotNull String desc;

    HealthRecommendType(int type, String desc) {
        this.type = type;
        this.desc = desc;
    }
}
