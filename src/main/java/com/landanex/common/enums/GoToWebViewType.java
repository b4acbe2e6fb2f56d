/*
 * Pairs each web-view destination with an integer key from 1 to 5 and a text description, read
 * through getKey and getDesc.
 */
package com.landanex.common.enums;

import org.jetbrains.annotations.NotNull;

/**
 * 跳转web
 */
public enum GoToWebViewType {

    HEALTH_COURSE_TYPE(1,"疼痛课程"),
    MUSIC_LIST_TYPE(2,"音乐列表"),
    MUSIC_DETAILS_TYPE(3,"音乐详情"),
    HEALTH_RECORD_TYPE(4,"健康数据"),
    HEALTH_WARNING_TYPE(5,"趋势预警");


    /**
     * Keys start at 1, so each ordinal is one less than its key. The order of the two field
     * assignments has no effect.
     */
    private GoToWebViewType(int key,@NotNull String desc){
        this.desc = desc;
        this.key = key;
    }

    private final int key;
    @NotNull
    private final String desc;


    @NotNull
    public final String getDesc() {
        return this.desc;
    }

    public final int getKey() {
        return this.key;
    }
}
