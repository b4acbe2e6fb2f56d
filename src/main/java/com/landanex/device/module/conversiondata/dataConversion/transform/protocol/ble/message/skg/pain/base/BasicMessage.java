package com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.base;

import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.CallModeType;
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.CmdCodeType;
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.FrameType;

import java.nio.ByteBuffer;

/**
 * One SKG command or report: a subclass fills call mode, command, function and parameters
 * (build) or reads the parameters of a received frame (parseParamsData).
 * <p>
 * Frame (big-endian): head 0x5A | parameter length (2) | frame type | call mode | command |
 * function | parameters | checksum (low byte of the sum of all bytes before it).
 */
public abstract class BasicMessage<T> {

    public static final byte FRAME_HEAD = 0x5A;
    /** Bytes of a frame besides its parameters. */
    public static final int FRAME_OVERHEAD = 8;

    private FrameType frameType = FrameType.SEND_PACKAGE;
    private CallModeType callMode = CallModeType.SYNCHRONOUS_CALL_MODE;
    private CmdCodeType cmdCode = CmdCodeType.DEVICE_FUNCTION_CONTROL;
    private byte functionData;
    private byte[] paramsData = new byte[0];

    public abstract void buildCallMode();

    public abstract void buildCmdCode();

    public abstract void buildFunctionData();

    public abstract void buildParamData();

    public abstract T parseParamsData(ByteBuffer buffer);

    /** The whole frame of this message. */
    public byte[] build() {
        buildCallMode();
        buildCmdCode();
        buildFunctionData();
        buildParamData();
        return encode(frameType, callMode, cmdCode, functionData, paramsData);
    }

    public static byte[] build(BasicMessage<?> message) {
        return message.build();
    }

    public static byte[] encode(FrameType frameType, CallModeType callMode, CmdCodeType cmdCode, byte functionData, byte[] params) {
        byte[] p = params == null ? new byte[0] : params;
        ByteBuffer buffer = ByteBuffer.allocate(FRAME_OVERHEAD + p.length);
        buffer.put(FRAME_HEAD);
        buffer.putShort((short) p.length);
        buffer.put(frameType.getCode());
        buffer.put(callMode.getCode());
        buffer.put(cmdCode.getCode());
        buffer.put(functionData);
        buffer.put(p);
        byte[] frame = buffer.array();
        frame[frame.length - 1] = checksum(frame, frame.length - 1);
        return frame;
    }

    /** Low byte of the sum of the first length bytes. */
    public static byte checksum(byte[] data, int length) {
        int sum = 0;
        for (int i = 0; i < length; i++) sum += data[i] & 0xFF;
        return (byte) sum;
    }

    public FrameType getFrameType() {
        return frameType;
    }

    public void setFrameType(FrameType frameType) {
        this.frameType = frameType;
    }

    public CallModeType getCallMode() {
        return callMode;
    }

    public void setCallMode(CallModeType callMode) {
        this.callMode = callMode;
    }

    public CmdCodeType getCmdCode() {
        return cmdCode;
    }

    public void setCmdCode(CmdCodeType cmdCode) {
        this.cmdCode = cmdCode;
    }

    public byte getFunctionData() {
        return functionData;
    }

    public void setFunctionData(byte functionData) {
        this.functionData = functionData;
    }

    public byte[] getParamsData() {
        return paramsData;
    }

    public void setParamsData(byte[] paramsData) {
        this.paramsData = paramsData == null ? new byte[0] : paramsData;
    }
}
