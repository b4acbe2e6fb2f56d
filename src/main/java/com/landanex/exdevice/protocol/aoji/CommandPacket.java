/*
 * Pairs a command code with its data bytes; sameType decides whether a received packet answers
 * this one.
 */
package com.landanex.exdevice.protocol.aoji;

import com.selvobex.skg.exdevice.packet.Packet;

/**
 * 数据包，封装命令和数据
 */
public class CommandPacket extends Packet {
    public CommandPacket(int command, byte[] content) {
        super(command, content);
    }

    public CommandPacket(int command) {
        super(command);
    }

    @Override
    public boolean sameType(Packet response) {
        // 这几条命令的回复命令字节为 0
        switch (type) {
            case CommandCode.CMD_MEASURE_BP:
            case CommandCode.CMD_SET_TIME:
            case CommandCode.CMD_GET_DATA_A:
            case CommandCode.CMD_GET_DATA_B:
                // These four commands are answered with a two-byte result frame, which parse gives
                // command 0; every other command must be echoed.
                return response.getType() == 0;
            default:
                break;
        }
        return (byte) this.type == (byte) response.getType();
    }
}
