package com.landanex.exdevice.protocol.weice;

import com.selvobex.skg.exdevice.packet.Packet;

/**
 * 协议的一帧
 */
public class WeicePacket extends Packet {

    /**
     * 扩展码
     */
    private byte extCode;

    /**
     * 初始化方法
     *
     * @param code    功能码
     * @param extCode 扩展码
     */
    public WeicePacket(int code, byte extCode) {
        super(code);
        this.extCode = extCode;
    }

    /**
     * 初始化方法
     *
     * @param code    功能码
     * @param data    数据
     * @param extCode 扩展码
     */
    public WeicePacket(int code, byte[] data, byte extCode) {
        super(code, data);
        this.extCode = extCode;
    }

    @Override
    public boolean sameType(Packet request) {
        byte code = (byte) this.type;
        byte resolveCode = (byte) request.getType();
        return code == resolveCode;
    }

    /**
     * 获得功能扩展码
     *
     * @return 功能扩展码
     */
    public byte getExtCode() {
        return extCode;
    }

}
