/*
 * Converts between WeicePacket objects and the byte frames exchanged over the BLE notify and write
 * characteristics. encode lays out a four-byte header, function code, extension code, two length
 * bytes, payload and four checksum nibbles, then wraps them in 0x7B and 0x7D. parse appends each
 * incoming chunk to a 256-byte buffer kept across calls until a 0x7D appears at index 13 or later,
 * checks the checksum, strips the fields back off and types the frame: real-time, history and
 * disconnect frames become ACTIVE and may carry a listener callback, all others RESPOND. The
 * buffer is emptied after every complete frame and on checksum failure.
 */
package com.landanex.exdevice.protocol.weice;

import com.selvobex.skg.exdevice.protocol.BaseProtocol;
import com.selvobex.skg.exdevice.protocol.ParseResult;
import com.selvobex.skg.exdevice.protocol.ResultType;
import com.selvobex.skg.exdevice.util.ByteUtil;
import com.landanex.exdevice.utils.CheckSum;
import com.landanex.exdevice.utils.DeviceLogger;
import model.HistoryRecord;
import model.RealTimeMeasure;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * 协议解析器
 *
 */
public class WeiceProtocolParser extends BaseProtocol<WeicePacket, WeiceListener> {

    /**
     * 帧格式：{ 01 10 01 20 功能码 扩展码 数据长度[2字节] 数据 校验码[4字节] }
     */
    private final byte startByte = (byte) 0x7B;
    private final byte headerByte1 = (byte) 0x01;
    private final byte headerByte2 = (byte) 0x10;
    private final byte headerByte3 = (byte) 0x20;
    private final byte headerByte4 = (byte) 0x01;
    private final byte syncByte = (byte) 0x55;
    private final byte endByte = (byte) 0x7D;

    /**
     * 帧的最小长度
     */
    private final int minLength = 14;

    /**
     * 帧的缓冲区大小
     */
    private final int bufferSize = 256;

    private Long lastSeenTime = 0L;

    /**
     * 缓冲区
     */
    private ByteBuffer receiveBuffer = ByteBuffer.allocate(bufferSize);

    /**
     * 上一帧数据
     */
    private WeicePacket lastPacket;


    private Object lock = null;

    public WeiceProtocolParser(WeiceListener listener) {
        super(listener);
        this.lock = new Object();
    }

    @Override
    public String getNotifyUuid() {
        return "0003CDD1-0000-1000-8000-00805F9B0131";
    }

    @Override
    public String getWriteUuid() {
        return "0003CDD2-0000-1000-8000-00805F9B0131";
    }

    @Override
    public String getServiceUuid() {
        return "0003CDD0-0000-1000-8000-00805F9B0131";
    }

    @Override
    public int getPriority() {
        return 0;
    }

    private void addBytes(ArrayList<Byte> list, byte[] bytes) {
        for (int i = 0; i < bytes.length; i++) {
            list.add(bytes[i]);
        }
    }

    @Override
    public ParseResult parse(byte[] data) {
        DeviceLogger.INSTANCE.logVerbose("蓝牙接收到数据：data = " + ByteUtil.toHexString(data));
        // Reset on each call so the switch below only ever sees a packet built from this call's
        // frame.
        lastPacket = null;
        ParseResult result = new ParseResult();

        // Leftover bytes that do not begin with the 0x7B start byte cannot form a frame, so they
        // are discarded before appending.
        if (receiveBuffer.position() > 0 && receiveBuffer.get(0) != startByte) {
            ((Buffer) receiveBuffer).clear();
        }

        // A chunk too large for the remaining space first empties the buffer; if it still does not
        // fit (over 256 bytes) or is null, the next check drops it as INCOMPLETE and leaves the
        // buffer empty.
        if (data == null || data.length > receiveBuffer.remaining()) {
            ((Buffer) receiveBuffer).clear();
        }
        if (data == null || data.length > receiveBuffer.remaining()) {
            result.setType(ResultType.INCOMPLETE);
            return result;
        }

        //将数据放入缓冲区
        receiveBuffer.put(data);
        DeviceLogger.INSTANCE.logVerbose("parse: position = " + receiveBuffer.position());
        // 14 = start 1 + header 4 + function 1 + extension 1 + length 2 + checksum 4 + end 1, the
        // size of a frame with no payload.
        if (receiveBuffer.position() < minLength) {
            result.setType(ResultType.INCOMPLETE);
            return result;
        }

        //检测包尾
        int endIndex = -1;
        byte[] packetData = null;
        // Scanning starts at index 13, the earliest place an end byte can sit; checksum nibbles
        // are at most 0x0F so they never equal 0x7D, and the first 0x7D found closes the frame.
        for (int i = minLength - 1; i < receiveBuffer.position(); i++) {
            if (receiveBuffer.get(i) != endByte) {
                continue;
            }
            endIndex = i;
            //获取一帧数据
            packetData = ByteUtil.copyRange(receiveBuffer.array(), 0, endIndex + 1);
            break;
        }

        if (packetData == null) {
            result.setType(ResultType.INCOMPLETE);
            return result;
        }

        synchronized (this.lock) {

            List<Byte> packetBytes = this.toByteList(packetData);

            //去掉包头包尾
            packetBytes.remove(0);
            packetBytes.remove(packetBytes.size() - 1);
            DeviceLogger.INSTANCE.logVerbose("1、去掉包头包尾后：" + ByteUtil.toHexString(this.toByteArray
                    (packetBytes)));

            //校验码
            byte[] checkSum = new byte[4];
            // Taken from the back, last byte first, so checkSum[0..3] ends up in wire order.
            checkSum[3] = packetBytes.remove(packetBytes.size() - 1);
            checkSum[2] = packetBytes.remove(packetBytes.size() - 1);
            checkSum[1] = packetBytes.remove(packetBytes.size() - 1);
            checkSum[0] = packetBytes.remove(packetBytes.size() - 1);

            // The sum covers header, codes, length and payload, the same bytes encode sums before
            // appending its nibbles.
            int checkCode = CheckSum.calculate(this.toByteArray(packetBytes));
            byte[] bb = ByteUtil.shortToBytesBE(checkCode);
            DeviceLogger.INSTANCE.logVerbose("packetToBytes: 2、校验码原值：" + ByteUtil.toHexString(checkSum));
            byte[] computedCheckSum = new byte[4];
            // Nibbles run bb[1] high, bb[1] low, bb[0] high, bb[0] low: bb = {0x1A, 0x2B} expects
            // 02 0B 01 0A. The & 0x0f removes sign extension, e.g. bb[1] = 0xAB shifts to 0xFA and
            // masks to 0x0A.
            computedCheckSum[0] = (byte) ((bb[1] >> 4) & 0x0f);
            computedCheckSum[1] = (byte) (bb[1] & 0x0f);
            computedCheckSum[2] = (byte) ((bb[0] >> 4) & 0x0f);
            computedCheckSum[3] = (byte) (bb[0] & 0x0f);
            DeviceLogger.INSTANCE.logVerbose("packetToBytes: 2、校验码计算值：" + ByteUtil.toHexString(computedCheckSum));
            if (!(checkSum[0] == computedCheckSum[0] && checkSum[1] == computedCheckSum[1] && checkSum[2] == computedCheckSum[2] &&
                    checkSum[3] == computedCheckSum[3])) {
                // A mismatch drops the frame by clearing the buffer and reports INCOMPLETE, so
                // neither RESPOND nor ACTIVE is raised for it.
                DeviceLogger.INSTANCE.logVerbose("parse: 校验失败");
                ((Buffer) receiveBuffer).clear();
                result.setType(ResultType.INCOMPLETE);
                return result;
            } else {
                DeviceLogger.INSTANCE.logVerbose("parse: 校验成功");
            }


            //基础帧头
            packetBytes.remove(0);
            // Together with the removal above, four removals discard the header bytes without
            // checking their values.
            packetBytes.remove(0);
            packetBytes.remove(0);
            packetBytes.remove(0);
            DeviceLogger.INSTANCE.logVerbose("3、去除基础头部：" + ByteUtil.toHexString(this.toByteArray
                    (packetBytes)));

            //功能码、扩展码
            byte funcCode = packetBytes.remove(0);
            byte extCode = packetBytes.remove(0);
            DeviceLogger.INSTANCE.logVerbose("4、获取功能码：" + ByteUtil.toHexString(this.toByteArray
                    (packetBytes)));

            //数据长度
            byte[] lengthBs = new byte[2];
            lengthBs[0] = packetBytes.remove(0);
            lengthBs[1] = packetBytes.remove(0);
            int len = ByteUtil.readUnsignedShortBE(lengthBs);
            //数据
            byte[] payload = null;
            // len only decides whether there is a payload; when positive, the payload is every
            // byte left after the length field, and len 0 leaves it null.
            if (len > 0) {
                payload = this.toByteArray(packetBytes);
            }
            DeviceLogger.INSTANCE.logVerbose("5、获取通讯数据：" + ByteUtil.toHexString(this.toByteArray
                    (packetBytes)));

            // The packet is also kept in lastPacket for the classification step after the lock.
            result.setPacket(lastPacket = new WeicePacket(funcCode, payload, extCode));
        }

        // the callbacks run later on the pool: each reads its own packet, not the next frame's
        final WeicePacket packet = lastPacket;
        // Real-time, history and disconnect frames are ACTIVE even when notifications are off; the
        // listener callback is attached only when isNotifyEnabled() holds. Any other function code
        // is typed RESPOND.
        switch (packet.getType()) {
            case WeiceCodes.realTimeCode:
                //实时数据
                if (isNotifyEnabled()) {
                    result.setCallback(() -> notifyRealTimeMeasure(packet));
                }
                result.setType(ResultType.ACTIVE);
                break;
            case WeiceCodes.historyRecordCode:
                //历史数据
                if (isNotifyEnabled()) {
                    result.setCallback(() -> notifyHistoryRecord(packet));
                }
                result.setType(ResultType.ACTIVE);
                break;
            case WeiceCodes.disconnectCode:
                //退出连接
                if (isNotifyEnabled()) {
                    result.setCallback(() -> notifyBleClose());
                }
                result.setType(ResultType.ACTIVE);
                break;
            default:
                //基础指令响应
                result.setType(ResultType.RESPOND);
                break;
        }

        //清空缓冲区
        ((Buffer) receiveBuffer).clear();

        // Every frame reaching this point has left the buffer empty, so the next chunk starts a
        // fresh frame at index 0.
        return result;
    }

    /**
     * 接收到历史数据
     */
    private void notifyHistoryRecord(WeicePacket packet) {
        // The payload given to this packet may be null when the frame's length field was 0.
        getListener().onRecvHistoryRecord(new HistoryRecord(packet.getData()));
    }

    /**
     * 接收到实时数据
     */
    private void notifyRealTimeMeasure(WeicePacket packet) {
        getListener().onRealTimeMeasure(new RealTimeMeasure(packet.getData()));
    }

    /**
     * 蓝牙连接关闭
     */
    private void notifyBleClose() {
        getListener().onBleClose();
    }

    private List<Byte> toByteList(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        List<Byte> byteList = new ArrayList<>();
        for (int i = 0; i < bytes.length; i++) {
            byteList.add(bytes[i]);
        }
        return byteList;
    }

    private byte[] toByteArray(List<Byte> byteList) {
        // Gives null, not an empty array, for a null or empty list, so callers passing the result
        // on must accept null.
        if (byteList == null || byteList.size() == 0) {
            return null;
        }
        byte[] bytes = new byte[byteList.size()];
        for (int i = 0; i < byteList.size(); i++) {
            bytes[i] = byteList.get(i);
        }

        return bytes;
    }

    /**
     * Synchronized on the parser instance, a different monitor from the lock object used inside
     * parse.
     */
    @Override
    public synchronized byte[] encode(WeicePacket packet) {
        byte func = (byte) packet.getType();
        byte[] data = packet.getData();
        byte extCode = packet.getExtCode();

        ArrayList<Byte> arrayList = new ArrayList<>();

        //基础帧头
        arrayList.add((byte) 0x01);
        arrayList.add((byte) 0x10);
        arrayList.add((byte) 0x01);
        arrayList.add((byte) 0x20);
        DeviceLogger.INSTANCE.logVerbose("1、加入基础头部：" + ByteUtil.toHexString(this.toByteArray
                (arrayList)));

        //功能码、扩展码
        arrayList.add((byte) func);
        DeviceLogger.INSTANCE.logVerbose("2、加入功能码：" + ByteUtil.toHexString(this.toByteArray
                (arrayList)));
        arrayList.add(extCode);
        DeviceLogger.INSTANCE.logVerbose("3、加入扩展码：" + ByteUtil.toHexString(this.toByteArray
                (arrayList)));

        // Null and empty data both produce length bytes 00 00 and no payload, which parse later
        // reads back as a null payload.
        if (data == null || data.length == 0) {
            arrayList.add((byte) 0);
            arrayList.add((byte) 0);
        } else {
            //数据长度
            byte[] lengthBs = ByteUtil.shortToBytesBE(data.length);
            arrayList.add(lengthBs[0]);
            arrayList.add(lengthBs[1]);
            //数据
            for (byte i : data) {
                arrayList.add(i);
            }
        }
        DeviceLogger.INSTANCE.logVerbose("4、加入通讯数据：" + ByteUtil.toHexString(this.toByteArray
                (arrayList)));

        int checkCode = CheckSum.calculate(this.toByteArray(arrayList));
        byte[] bb = ByteUtil.shortToBytesBE(checkCode);
        DeviceLogger.INSTANCE.logVerbose("5、校验码原值：" + ByteUtil.toHexString(bb));
        // Same nibble order parse expects: the bb[1] pair first, then bb[0], so bb = {0x1A, 0x2B}
        // appends 02 0B 01 0A.
        byte aa = (byte) ((bb[1] >> 4) & 0x0f);
        byte bbx = (byte) (bb[1] & 0x0f);
        byte cc = (byte) ((bb[0] >> 4) & 0x0f);
        byte dd = (byte) (bb[0] & 0x0f);
        arrayList.add(aa);
        arrayList.add(bbx);
        arrayList.add(cc);
        arrayList.add(dd);
        DeviceLogger.INSTANCE.logVerbose("6、加入校验码后：" + ByteUtil.toHexString(this.toByteArray
                (arrayList)));

        //封闭帧头帧尾
        arrayList.add(0, startByte);
        arrayList.add(endByte);
        DeviceLogger.INSTANCE.logVerbose("7、加入头尾帧：" + ByteUtil.toHexString(this.toByteArray
                (arrayList)));
        return this.toByteArray(arrayList);
    }
}
