package com.king.bluetooth.protocol.neck.rongyao.message;

import com.king.bluetooth.protocol.neck.rongyao.base.BasicMessage;

import kotlin.NotImplementedError;

/**
 * 命令返回的基本类
 */
public class CommonRespondMessage extends BasicMessage {

    @Override
    public void buildCmdCode() {
        setCmdCode((byte) 0xB0);
    }

    @Override
    public void buildHead() {
        setFrameHead((byte) 0x7B);
    }

    @Override
    public void buildDatas() {

    }

    /**
     * Unlike commands, responses set no tail byte here.
     */
    @Override
    public void buildTail() {

    }

    /**
     * Parsing throws unless a subclass overrides this, as EmptyHeartMessage does.
     */
    @Override
    public void parseDatas(int index) {
        throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
    }
}
