/*
 * Builds a watch message that writes a switch state under command MSG_SET_PARAM_CMD (0x03) and key
 * MSG_SET_TREND_WARING_SWITCH_KEY (41), and it asks for an acknowledgement. build() encodes the
 * state as a one-byte payload and passes it to the inherited buildMessage for framing.
 */
package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.watch.bean;

import static com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.watch.constant.MsgConstant.MSG_SET_PARAM_CMD;
import static com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.watch.constant.MsgConstant.MSG_SET_TREND_WARING_SWITCH_KEY;

import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.watch.base.BasicMessage;

import java.nio.ByteBuffer;

import org.jetbrains.annotations.Nullable;

public final class SetTrendWaringSwitchMessage extends BasicMessage {
    /**
     * Only the low 8 bits reach the device: 1 is sent as 0x01, 256 as 0x00 and -1 as 0xFF.
     */
    private int switchState;

    public SetTrendWaringSwitchMessage(int switchState){
        this.switchState = switchState;
    }

    @Override
    public void buildDataCommandCmd() {
        setMDataCommandCmd(MSG_SET_PARAM_CMD);
    }

    @Override
    public void buildDataCommandKey() {
        setMDataCommandKey(MSG_SET_TREND_WARING_SWITCH_KEY);
    }

    @Override
    public void buildNeedAck() {
        setMNeedAck(true);
    }

    @Nullable
    @Override
    public byte[] build() {
        byte[] data = buildParamData();
        return buildMessage(data);
    }

    @Nullable
    public final byte[] buildParamData(){
        // Always one byte long; the buffer's backing array is returned directly.
        ByteBuffer buffer = ByteBuffer.allocate(1);
        buffer.put((byte) switchState);
        return buffer.array();
    }

    public final int getSwitchState() {
        return switchState;
    }

    /**
     * Takes effect only on a later build() call, because the payload is encoded there.
     */
    public final void setSwitchState(int switchState) {
        this.switchState = switchState;
    }
}
