/*
 * Base for upgrade messages that sets both the frame head and the frame tail to FRAME_HEAD_V2
 * (144, or 0x90), which is stored as the byte -112.
 */
package com.king.bluetooth.protocol.neck.rongyao.base;

import com.king.bluetooth.protocol.neck.rongyao.constants.SofaConstant;

/**
 * 升级用指令
 */
public abstract class FirmwareMessage extends BasicMessage {

    @Override
    public void buildHead() {
        setFrameHead((byte) SofaConstant.HexCode.FRAME_HEAD_V2);
    }

    @Override
    public void buildTail() {
        setFrameTail((byte) SofaConstant.HexCode.FRAME_HEAD_V2);
    }
}
