/*
 * Contract for a handler, identified by an integer id, that performs a jump for a
 * ThirdPlatformShareBean and returns a boolean result.
 */
package com.landanex.business.utils.thirdshare;

import com.landanex.common.bean.ThirdPlatformShareBean;

import org.jetbrains.annotations.NotNull;

public interface JumpInterface {
    int getJumpId();
    /**
     * 跳转
     * */
    boolean jump(@NotNull ThirdPlatformShareBean bean);
}
