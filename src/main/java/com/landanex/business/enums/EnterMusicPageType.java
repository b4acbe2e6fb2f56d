/*
 * Tells the music page whether it was opened for the music list (type 0) or for a health
 * management plan (type 1).
 */
package com.landanex.business.enums;

import org.jetbrains.annotations.NotNull;

/**
 * 进入音乐界面的类型
 */
public enum EnterMusicPageType {
    TYPE_MUSIC_LIST(0,"音乐列表"),
    TYPE_HEALTH_MANAGE_PLAN(1,"健康管理计划");

    /**
     * Type values match ordinal() but are fixed in the declarations, so they do not depend on
     * constant order.
     */
    private final int type;

    @NotNull
    private final String desc;
    EnterMusicPageType(int type,String desc) {
        this.type = type;
        this.desc = desc;
    }

    @NotNull
    public final String getDesc() {
        return desc;
    }

    public final int getType() {
        return type;
    }
}
