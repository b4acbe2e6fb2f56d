/*
 * Holds one page destination identified by a string key instead of an integer, with a description,
 * both read through getters.
 */
package com.landanex.common.enums;

import org.jetbrains.annotations.NotNull;

public enum GotoAppPageType {

    GOTO_APP_PAGE_TYPE_LOCAL_MUSIC("localMusicPage","本地音乐");


    /**
     * The only constant passes string literals for both arguments, so getKey and getDesc never
     * return null.
     */
    private GotoAppPageType(@NotNull String key,@NotNull String desc){
        this.key = key;
        this.desc = desc;
    }

    @NotNull
    private final String key;
    @NotNull
    private final String desc;

    @NotNull
    public final String getDesc() {
        return this.desc;
    }

    @NotNull
    public final String getKey() {
        return this.key;
    }
}
