/*
 * Paging bean that extends PageDTO with a cache flag and an optional last-update time string,
 * using plain final getters and setters.
 */
package com.landanex.device.massager.bean;

import org.jetbrains.annotations.Nullable;

/**
 * 用于列表分页的bean
 */

public final class PageExtendDTO<T>extends PageDTO<T>{

    /**
     * Holds 1 on every new instance until setCacheFlag changes it.
     */
    private int cacheFlag = 1;

    @Nullable
    private String lastUpdateTime;

    public PageExtendDTO() {
        super();
    }

    public  final int getCacheFlag(){
        return this.cacheFlag;
    }

    @Nullable
    public final String getLastUpdateTime(){
        return this.lastUpdateTime;
    }

    public final void setCacheFlag(int cacheFlag){
        this.cacheFlag = cacheFlag;
    }

    public final void setLastUpdateTime(@Nullable String  lastUpdateTime){
        this.lastUpdateTime = lastUpdateTime;
    }



}
