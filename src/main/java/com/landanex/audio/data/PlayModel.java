/*
 * Lists the three playlist play modes, each carrying a numeric type from 0 to 2 and a Chinese
 * display label, read back through getters.
 */
package com.landanex.audio.data;

import org.jetbrains.annotations.NotNull;

public enum PlayModel {
    LOOP(0,"循环"), // 列表循环
    SINGLE(1,"单曲"), // 单个循环
    RANDOM(2,"随机")// 随机
    ;

    private final int type;
    @NotNull
    private final String desc;

    PlayModel(int type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    public final int getType() {
        return type;
    }

    @NotNull
    public final String getDesc() {
        return desc;
    }
}
