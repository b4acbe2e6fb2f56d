/*
 * A heartbeat reply with command code 0xA3, an empty payload and nothing to parse.
 */
package com.king.bluetooth.protocol.neck.rongyao.message;

/**
 * 空数据的心跳消息
 */
public final class EmptyHeartMessage extends CommonRespondMessage {

    @Override
    public void buildCmdCode() {
        setCmdCode((byte) 0xA3);
    }

    @Override
    public void buildDatas() {
        // A zero-length array, not null, so the payload is present but empty.
        setDatas(new byte[]{});
    }

    @Override
    public void parseDatas(int index) {
    }
}
