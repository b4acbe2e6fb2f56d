/*
 * Base for replies: it sets head 123 and command code 176 (0xB0), and leaves the payload and tail
 * empty.
 */
package com.king.bluetooth.protocol.neck.rongyao.message;

import com.king.bluetooth.protocol.neck.rongyao.base.BasicMessage;
import com.king.bluetooth.protocol.neck.rongyao.constants.SofaConstant;

import kotlin.NotImplementedError;

/**
 * 命令返回的基本类
 */
public class CommonRespondMessage extends BasicMessage {

    @Override
    public void buildCmdCode() {
        setCmdCode((byte) SofaConstant.HexCode.FRAME_RESPONSE_CMD);
    }

    @Override
    public void buildHead() {
        setFrameHead((byte) SofaConstant.HexCode.FRAME_HEAD);
    }

    @Override
    public void buildDatas() {

    }

    /**
     * Unlike CommonCommandMessage, no frame tail is set here, so replies carry whatever tail value
     * BasicMessage starts with.
     */
    @Override
    public void buildTail() {

    }

    @Override
    public void parseDatas(int index) {
        throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
    }
}
