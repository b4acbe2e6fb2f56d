/*
 * Builds and parses frames laid out as head, command, length, data, checksum and tail, one byte
 * each except the data. Subclasses fill the fields through the build hooks, and build() runs them
 * in a fixed order before writing the bytes. parseByteArray fills the same fields from a received
 * frame and checks its length, head, checksum and tail. Both directions write these mutable
 * fields, so an instance holds whatever it last built or parsed.
 */
package com.king.bluetooth.protocol.neck.rongyao.base

import com.king.bluetooth.fastble.utils.HexUtil
import com.king.bluetooth.protocol.neck.rongyao.constants.SofaConstant
import com.landanex.common.utils.CommonLogUtil
import java.nio.ByteBuffer

/**
 * 消息基类
 */
abstract class BasicMessage {

    /** 帧头  */
    var frameHead: Byte = SofaConstant.HexCode.FRAME_HEAD.toByte()

    /** 主要命令  */
    open var cmdCode: Byte = 0

    /** 数据长度  */
    var dataLength: Byte = 0

    /** 数据  */
    var datas: ByteArray = ByteArray(1)

    /** 校验和  */
    var checkCode: Byte = 0

    /** 帧尾  */
    var frameTail: Byte = SofaConstant.HexCode.FRAME_TAIL.toByte()

    /**
     * 构建校验码
     * <p>
     * 从帧头至校验和前，所有字节的累加和，保留单字节。
     * </p>
     *
     * @return 校验码
     */
    open fun buildCheckCode(): Byte {
        // Bytes are signed, but only the low 8 bits survive toByte, so the result matches the
        // unsigned sum mod 256; for example 0x80 (-128) + 0x02 + 0x01 gives -125, which becomes
        // 0x83, the same as 131.
        var sum = (frameHead + cmdCode + dataLength).toInt()
        // With a length of zero the data bytes are skipped, even if datas still holds its one
        // default byte.
        if (dataLength > 0) {
            for (bits in datas) {
                sum += bits.toInt()
            }
        }
        val b = sum.toByte()
        CommonLogUtil.d("BasicMessage sum.toByte():$b")
        return b
    }

    /**
     * 构建帧头
     */
    abstract fun buildHead()

    /**
     * 构建命令码
     */
    abstract fun buildCmdCode()

    /**
     * 构建数据内容
     */
    abstract fun buildDatas()

    /**
     * 构建数据长度
     */
    open fun buildDataLength() {
        // The length is taken from datas, so buildDatas must run before this.
        dataLength = datas.size.toByte()
    }

    /**
     * 结束符
     */
    abstract fun buildTail()

    /**
     * 解析完整消息，默认不处理
     */
    open fun parseAllData(bytes: ByteArray) {}

    /**
     * 解析数据域
     */
    abstract fun parseDatas(length: Int)

    /**
     * 组装message数据
     *
     * @return byte数组
     */
    protected fun buildMessage(): ByteArray {
        buildHead()
        buildTail()

        // Data must be built before the length, and the length before the checksum, because each
        // step reads the one before it.
        buildCmdCode()
        buildDatas()
        buildDataLength()
        checkCode = buildCheckCode()

        // 帧头、命令码、数据长度、校验和、帧尾共5字节
        val buffer =
            ByteBuffer.allocate(dataLength + 5)
        // Two data bytes give a seven-byte frame.
        buffer.put(frameHead)
        buffer.put(cmdCode)
        buffer.put(dataLength)
        buffer.put(datas)
        buffer.put(checkCode)
        buffer.put(frameTail)
        CommonLogUtil.d("BasicMessage buildMessage datas:" + HexUtil.toHex(buffer.array()))
        return buffer.array()
    }

    /**
     * Public entry point that assembles and returns the frame.
     */
    fun build(): ByteArray {
        return buildMessage()
    }

    /**
     * 进行二进制内容解析,值从`0`到`N`
     *
     * @param byteArray 设备消息
     */
    open fun parseByteArray(byteArray: ByteArray): Boolean {
        //数据长度验证
        if (byteArray.size < 6) {
            CommonLogUtil.w("device message buffer too short")
            return false
        }
        //帧头验证
        frameHead = byteArray[0]
        if (frameHead.toUByte().toInt() != SofaConstant.HexCode.FRAME_HEAD
            && frameHead.toUByte().toInt() != SofaConstant.HexCode.FRAME_HEAD_V2) {
            CommonLogUtil.w("frameHead is error")
            return false
        }
        //命令码
        cmdCode = byteArray[1]
        //数据长度
        dataLength = byteArray[2]
        // A negative length comes from a length byte of 0x80 or above. A length of 3 needs at
        // least 8 bytes.
        if (dataLength < 0 || byteArray.size < dataLength + 5) {
            CommonLogUtil.w("device message data length is error")
            return false
        }
        //数据内容
        datas = ByteArray(dataLength.toInt())
        // Data starts right after the head, command and length bytes.
        System.arraycopy(byteArray, 3, datas, 0, dataLength.toInt())
        //所有数据
        parseAllData(byteArray)
        //校验和
        checkCode = byteArray[3 + dataLength]
        //帧尾
        frameTail = byteArray[3 + dataLength + 1]

        //校验和验证
        if (checkCode != buildCheckCode()) {
            // The checksum is recomputed from the parsed head, command, length and data.
            CommonLogUtil.w("checkCode is error")
            return false
        }

        //帧尾验证
        if (frameTail.toUByte() != SofaConstant.HexCode.FRAME_TAIL.toUByte()
            && frameTail.toUByte() != SofaConstant.HexCode.FRAME_HEAD_V2.toUByte()) {
            // The tail may match either the tail constant or the second head constant.
            CommonLogUtil.w("frameTail is error")
            return false
        }

        return true
    }
}
