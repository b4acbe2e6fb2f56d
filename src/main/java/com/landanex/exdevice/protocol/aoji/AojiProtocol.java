/*
 * Converts between CommandPacket objects and the device's byte frames. encode builds an outgoing
 * frame of 0xBE 0xB0, a length byte, the command, the data and a CRC8 byte. parse collects
 * incoming notification chunks in a 256-byte buffer until a whole frame beginning 0xD0 0xC2 is
 * present, then checks the CRC and strips the header, length and command to form a packet. Blood
 * pressure result frames become ACTIVE results with a deferred callback that hands an
 * AoJiMeasureResult to the listener, real-time frames become ACTIVE with no callback, and
 * everything else becomes RESPOND. The packet last parsed is kept in lastPacket, which that
 * deferred callback reads.
 */
package com.landanex.exdevice.protocol.aoji;

import com.selvobex.skg.exdevice.protocol.BaseProtocol;
import com.selvobex.skg.exdevice.protocol.ParseResult;
import com.selvobex.skg.exdevice.protocol.ResultType;
import com.selvobex.skg.exdevice.util.ByteUtil;
import com.landanex.exdevice.utils.Crc8Utils;
import com.landanex.exdevice.utils.DeviceLogger;

import model.AoJiMeasureResult;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * 血压计蓝牙协议：
 * 1、负责解析接收到的数据（硬件返回）
 * 2、负责将上位机命令转换为数据格式（硬件输入）
 */
public class AojiProtocol extends BaseProtocol<CommandPacket, MeasureListener> {

    /**
     * 数据头
     */
    private final byte header1 = (byte) 0xbe;
    private final byte header2 = (byte) 0xb0;
    /**
     * parse checks incoming frames against header3 and header4; encode writes the outgoing header
     * bytes as literals.
     */
    private final byte header3 = (byte) 0xd0;
    private final byte header4 = (byte) 0xc2;
    /**
     * 最小帧长度
     */
    private final byte minFrameLength = 6;

    /**
     * Also caps a frame's declared size: length byte plus 4 may not exceed this.
     */
    private final int bufferCapacity = 256;
    private ByteBuffer receiveBuffer = ByteBuffer.allocate(bufferCapacity);

    public AojiProtocol(MeasureListener listener) {
        super(listener);
    }

    // 最近解析出的数据包
    private CommandPacket lastPacket;
    /**
     * Set in the instance initializer below and guards building the packet from the frame bytes.
     */
    private Object lock = null;


    {
        lock = new Object();
    }

    /**
     * 接收到的数据先缓存，凑够一帧后去除头部、长度和命令，再生成数据包
     *
     * @param bytes 接收到的数据
     * @return 解析结果
     */
    @Override
    public ParseResult parse(byte[] bytes) {
        DeviceLogger.INSTANCE.logVerbose("蓝牙接收到数据：data = " + ByteUtil.toHexString(bytes));
        // 接收数据
        lastPacket = null;
        ParseResult parseResult = new ParseResult();
        int position = receiveBuffer.position();
        // Checked only once at least two bytes are buffered; if the buffered data does not start
        // with 0xD0 0xC2, it is dropped before the new chunk is appended.
        if (position > 1 && (receiveBuffer.get(0) != header3 || receiveBuffer.get(1) != header4)) {
            receiveBuffer.clear();//存在异常数据（头部不正确），清理
        }
        // If the chunk does not fit, the buffer is emptied; a chunk longer than 256 bytes still
        // does not fit and is discarded.
        if (bytes.length > receiveBuffer.remaining()) {
            receiveBuffer.clear();//缓存空间不足，清理
            if (bytes.length > receiveBuffer.remaining()) {
                parseResult.setType(ResultType.INCOMPLETE);
                return parseResult;
            }
        }
        receiveBuffer.put(bytes);
        DeviceLogger.INSTANCE.logVerbose("parse: position = " + receiveBuffer.position());
        if (receiveBuffer.position() < minFrameLength) {
            //数据长度不够，继续接收
            parseResult.setType(ResultType.INCOMPLETE);
            return parseResult;
        }
        {//解析完整的数据格式

            // The third byte counts the bytes between itself and the CRC, so a whole frame is
            // header(2) + length(1) + payload + CRC(1) = length + 4. Example: D0 C2 02 00 00 crc
            // is 6 bytes.
            int frameLength = receiveBuffer.get(2) & 0xFF;
            // A zero length, or one above 252, cannot describe a frame that fits, so the buffer is
            // reset.
            if (frameLength < 1 || (frameLength + 4) > bufferCapacity) {
                receiveBuffer.clear();//长度字节异常，清理
                parseResult.setType(ResultType.INCOMPLETE);
                return parseResult;
            }
            if ((frameLength + 4) > receiveBuffer.position()) {
                //未收到第三字节给出的完整长度，继续接收
                parseResult.setType(ResultType.INCOMPLETE);
                return parseResult;
            }
            int len = frameLength + 4;//有效长度
            // Only the first len bytes are used; any bytes after them are lost when the buffer is
            // cleared below.
            byte[] validBytes = ByteUtil.copyRange(receiveBuffer.array(), 0, len);
            synchronized (lock) {
                List<Byte> byteList = toByteList(validBytes);
                byte[] oneBytes = toByteArray(byteList);
                // The CRC covers every byte of the frame, header included, except the last, which
                // holds the received CRC.
                int crc8 = Crc8Utils.computeCrc8Reflected8c(oneBytes, 0, oneBytes.length - 1);
                byte code = byteList.remove(byteList.size() - 1);//最后一位是crc校验码
                if ((byte) crc8 == code) {
                    DeviceLogger.INSTANCE.logVerbose("parse: 1、crc校验成功");
                } else {
                    DeviceLogger.INSTANCE.logVerbose("parse: 1、crc校验失败：" + crc8 + " != " + code);
                    receiveBuffer.clear();//校验失败，清理
                    parseResult.setType(ResultType.INCOMPLETE);
                    return parseResult;
                }
                //头部
                byteList.remove(0);
                byteList.remove(0);
                DeviceLogger.INSTANCE.logVerbose("parse: 2、去除头部：" + ByteUtil.toHexString(toByteArray(byteList)));
                //长度+命令结果
                int dataLength = byteList.remove(0);//剔除数据长度
                byte command = 0;
                // A length of 2 means the payload is just two result bytes with no command byte,
                // so the packet gets command 0 and data such as {0x00, 0x00}. Otherwise the first
                // payload byte is the command; for example, D0 C2 05 CC d1 d2 d3 d4 crc gives
                // command 0xCC with 4 data bytes. A length of 1 leaves no data, and toByteArray
                // turns that into null.
                if (dataLength != 0x02) {//非只有命令结果
                    command = byteList.remove(0);//剔除命令值
                }
                DeviceLogger.INSTANCE.logVerbose("parse: 3、判断命令和获取数据长度：" + ByteUtil.toHexString(toByteArray(byteList)));
                lastPacket = new CommandPacket(command, toByteArray(byteList));
            }
            parseResult.setPacket(lastPacket);
            switch (lastPacket.getType()) {
                case CommandCode.CMD_BP_RESULT:
                    DeviceLogger.INSTANCE.logVerbose("parse: 收到血压结果指令");
                    // The listener is notified only while notifications are enabled, and the call
                    // is deferred to whoever runs the ParseResult callback.
                    if (isNotifyEnabled()) {
                        //单独执行
                        parseResult.setCallback(() -> notifyMeasureResult());
                    }
                    parseResult.setType(ResultType.ACTIVE);
                    break;
                case CommandCode.CMD_REALTIME:
                    DeviceLogger.INSTANCE.logVerbose("parse: 收到实时数据指令---暂不处理");
                    parseResult.setType(ResultType.ACTIVE);
                    break;
                default:
                    parseResult.setType(ResultType.RESPOND);
                    break;
            }
            //不管是不是活动的动作都清除掉，不然会超出长度
            receiveBuffer.clear();
        }
        return parseResult;
    }


    private void appendBytes(ArrayList<Byte> byteList, byte[] bytes) {
        for (int i = 0; i < bytes.length; i++) {
            byteList.add(bytes[i]);
        }
    }

    /**
     * Returns null for null input, so callers must not pass null here.
     */
    private List<Byte> toByteList(byte[] data) {
        if (data == null) return null;
        List<Byte> vo = new ArrayList<>();
        for (int i = 0; i < data.length; i++) {
            vo.add(data[i]);
        }
        return vo;
    }

    /**
     * 返回血压结果
     */
    private void notifyMeasureResult() {
        // Reads lastPacket when the callback runs, not when parse created the callback.
        AoJiMeasureResult result = new AoJiMeasureResult(lastPacket.getData());
        getListener().onMeasureResult(result);
    }

    /**
     * 字节列表转为字节数组
     *
     * @param pByteArr 字节列表
     * @return 字节数组，列表为空时返回 null
     */
    private byte[] toByteArray(List<Byte> pByteArr) {
        // Callers get null rather than an empty array, so a packet with no data carries null.
        if (pByteArr == null || pByteArr.size() == 0) {
            return null;
        }
        byte[] by = new byte[pByteArr.size()];
        for (int i = 0; i < pByteArr.size(); i++) {
            by[i] = pByteArr.get(i);
        }
        return by;
    }

    /**
     * 将上位机命令转换为数据格式（硬件输入）：头部 + 长度 + 命令 + 数据 + 校验码
     *
     * @param packet 待发送的数据包
     * @return 待发送的数据帧
     */
    @Override
    public synchronized byte[] encode(CommandPacket packet) {
        // Example: CMD_SWITCH with data {type, 0x00} is encoded as BE B0 03 D7 type 00 crc, where
        // 03 counts the command plus two data bytes.
        int command = packet.getType();
        byte[] data = packet.getData();
        ArrayList<Byte> byteList = new ArrayList<>();

        byteList.add((byte) 0xbe);
        byteList.add((byte) 0xb0);
        DeviceLogger.INSTANCE.logVerbose("1、加入基础头部：" + ByteUtil.toHexString(toByteArray(byteList)));

        byteList.add((byte) command);
        DeviceLogger.INSTANCE.logVerbose("2、加入命令字节：" + ByteUtil.toHexString(toByteArray(byteList)));

        if (data != null && data.length != 0) {//有数据：追加数据，长度为数据长度+1
            for (int i = 0; i < data.length; i++) {
                byteList.add(data[i]);
            }
            // The length is inserted at index 2, after the data, so that it ends up between the
            // header and the command byte.
            byteList.add(2, (byte) (data.length + 1));
        } else {//无数据：长度为 1
            byteList.add(2, (byte) 1);
        }
        DeviceLogger.INSTANCE.logVerbose("3、加入Data和数据长度：" + ByteUtil.toHexString(toByteArray(byteList)));
        byte[] oneBytes = toByteArray(byteList);
        // The CRC is computed over the header, length, command and data, the same span that parse
        // checks.
        int crc8 = Crc8Utils.computeCrc8Reflected8c(oneBytes, 0, oneBytes.length);//将检验码加到最后
        byteList.add((byte) crc8);
        DeviceLogger.INSTANCE.logVerbose("4、校验码原值：" + crc8);
        DeviceLogger.INSTANCE.logVerbose("4、加入校验码原值：" + ByteUtil.toHexString(toByteArray(byteList)));
        return toByteArray(byteList);
    }

    @Override
    public int getDeviceType() {
        return 0;
    }

    @Override
    public String getNotifyUuid() {
        // The notify, write and service characteristics use the 16-bit IDs FFE1, FFE2 and FFE0
        // expanded on the standard Bluetooth base UUID.
        return "0000ffe1-0000-1000-8000-00805f9b34fb";
    }

    @Override
    public String getWriteUuid() {
        return "0000ffe2-0000-1000-8000-00805f9b34fb";
    }

    @Override
    public String getServiceUuid() {
        return "0000ffe0-0000-1000-8000-00805f9b34fb";
    }
}
