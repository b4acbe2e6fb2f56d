/*
 * Base for outgoing commands: it fixes the frame head to 123, the command code to 160 and the tail
 * to 183, leaving only the payload and parsing to subclasses.
 */
package com.king.bluetooth.protocol.neck.rongyao.message;

import com.king.bluetooth.protocol.neck.rongyao.base.BasicMessage;
import com.king.bluetooth.protocol.neck.rongyao.constants.SofaConstant;

/**
 *
 * 乐摇颈椎按摩仪的基础指令实现类
 */
public abstract class CommonCommandMessage extends BasicMessage {

    @Override
    public void buildCmdCode() {
        // 160 is cast to the byte -96 (0xA0 on the wire).
        setCmdCode((byte) SofaConstant.HexCode.FRAME_COMMAND_CMD);
    }

    @Override
    public void buildHead() {
        setFrameHead((byte) SofaConstant.HexCode.FRAME_HEAD);
    }

    @Override
    public void buildTail() {
        setFrameTail((byte) SofaConstant.HexCode.FRAME_TAIL);
    }
}
