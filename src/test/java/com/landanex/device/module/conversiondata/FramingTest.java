/*
 * Pins down the byte-level rules the protocol code builds on, each checked alone with no device or
 * control. These are the SKG pain v2 command frame layout and sum, and how
 * SkgVersionTwoBleProtocolUtils splits, joins and drops frames from incoming bytes. They also
 * cover the acknowledgement frame, file checksum and splitting in ByteUtils, OTA frame sizing in
 * OtaService, and the watch frame with its own encoder and WatchFrameParser. Expected bytes are
 * written out in full, so a change to any layout fails here.
 */
package com.landanex.device.module.conversiondata;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.base.BasicMessage;
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.base.ResponseMessage;
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.bean.ChangePulseGears;
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.CmdCodeType;
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.FrameType;
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.ota.IOTAUpgradeCallBack;
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.ota.OtaService;
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.watch.base.WatchFrameParser;
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.utils.ByteUtils;
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.send.skg.utils.SkgVersionTwoBleProtocolUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The frame rules the device jobs rest on: build, split, checksums, acknowledgement, transfer split. */
@RunWith(RobolectricTestRunner.class)
public class FramingTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Takes ints so that bytes above 0x7F need no casts; each value is narrowed to its low 8 bits.
     */
    private static byte[] bytes(int... values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < values.length; i++) b[i] = (byte) values[i];
        return b;
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] r = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }

    @Test
    public void aCommandFrameHasHeadLengthTypeModeCommandFunctionParamsAndSum() {
        // The sum 106 is 0x6A; the length byte 00 adds nothing and 01 adds one, so the length is
        // counted in the sum.
        byte[] frame = new ChangePulseGears(7).build();
        // 5A | 00 01 | send | sync | control | pulse gear | 07 | (5A+1+1+1+1+5+7) & FF
        assertArrayEquals(bytes(0x5A, 0x00, 0x01, 0x01, 0x01, 0x01, 0x05, 0x07, 0x6A), frame);
    }

    @Test
    public void framesAreSplitJoinedAcrossNotificationsAndBadOnesDropped() {
        SkgVersionTwoBleProtocolUtils utils = new SkgVersionTwoBleProtocolUtils();
        byte[] a = new ChangePulseGears(3).build();
        byte[] b = new ChangePulseGears(4).build();
        // Two frames back to back in one buffer come out as two messages, in order.
        List<ResponseMessage> two = utils.buildFrameData(concat(a, b));
        assertEquals(2, two.size());
        assertArrayEquals(bytes(4), two.get(1).getParamsData());

        // Five bytes are less than a whole frame, so nothing is returned yet.
        assertNull(utils.buildFrameData(Arrays.copyOf(a, 5)));
        // The same utils instance completes the frame from the remaining bytes, so the first five
        // were held between calls.
        List<ResponseMessage> joined = utils.buildFrameData(Arrays.copyOfRange(a, 5, a.length));
        assertEquals(1, joined.size());
        assertEquals(CmdCodeType.DEVICE_FUNCTION_CONTROL, joined.get(0).getCmdCode());

        byte[] bad = a.clone();
        // Raising the last byte by one breaks the sum.
        bad[bad.length - 1]++;
        // Two stray bytes, then the bad frame, then b. The strays are skipped, the bad frame is
        // dropped, and only b with params 4 survives.
        List<ResponseMessage> afterBad = utils.buildFrameData(concat(concat(bytes(0x00, 0x13), bad), b));
        assertEquals(1, afterBad.size());
        assertArrayEquals(bytes(4), afterBad.get(0).getParamsData());
    }

    @Test
    public void anAcknowledgementEchoesTheFrameAsReceiveWithANewSum() {
        ResponseMessage report = new SkgVersionTwoBleProtocolUtils().buildFrameData(
                BasicMessage.encode(FrameType.SEND_PACKAGE, com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.pain.enum_.CallModeType.SYNCHRONOUS_CALL_MODE,
                        CmdCodeType.DEVICE_STATUS_REPORT, (byte) 1, bytes(1))).get(0);
        // Switching the type to receive and building again gives the acknowledgement. The sum is
        // 0x5A+0+1+2+1+2+1+1 = 98 = 0x62.
        report.setFrameType(FrameType.RECEIVE_PACKAGE);
        assertArrayEquals(bytes(0x5A, 0x00, 0x01, 0x02, 0x01, 0x02, 0x01, 0x01, 0x62), report.build(true));
    }

    @Test
    public void fileChecksumIsTheUnsignedSumAndFilesSplitIntoFrames() {
        // Each byte is read unsigned, so 0xFF adds 255 and 0x80 adds 128, giving 384 rather than
        // the signed -1+1-128.
        assertEquals(255 + 1 + 128, ByteUtils.checksum32(bytes(0xFF, 0x01, 0x80)));
        // Ten bytes in pieces of 4 give 4, 4 and 2; the last piece holds the remainder.
        List<byte[]> pieces = ByteUtils.splitBytes(new byte[10], 4);
        assertEquals(3, pieces.size());
        assertEquals(2, pieces.get(2).length);
    }

    @Test
    public void firmwareFramesFollowTheMtuWhenAdaptationIsOn() throws Exception {
        File file = folder.newFile("fw.bin");
        Files.write(file.toPath(), new byte[1000]);
        List<byte[]> written = new ArrayList<>();
        OtaService ota = new OtaService();
        // The callback records each packet the service would write to the device; the first one is
        // the transfer request.
        ota.setOtaUpgradeInterface(new IOTAUpgradeCallBack() {
            @Override
            public void onWriteCallBack(String cmdCode, String data) {
            }

            @Override
            public void writeToBleDevice(byte[] data, String cmdCode, long timeOut) {
                written.add(data);
            }
        });
        ota.setFileTransferMtu(247);
        ota.setIsOtaMaxFrameSizeAdapterMtu(true);
        ota.sendCommandAndData("OperationCode_OTA", "{\"filePath\":\"" + file.getAbsolutePath() + "\"}", 0);
        // Parameters start after the head, two length bytes, type, mode, command and function,
        // which is offset 7. The ten bytes read are two ints and a short, big-endian by ByteBuffer
        // default.
        ByteBuffer request = ByteBuffer.wrap(written.get(0), 7, 10);
        assertEquals(1000, request.getInt());
        assertEquals(0, request.getInt());
        // With adaptation on and an MTU of 247, the data size per frame is 236.
        assertEquals(236, request.getShort());
        // 1000 bytes at 236 per frame makes four full frames of 944 bytes plus one of 56, so 5.
        assertEquals(5, ota.getOtaFileInfo().getFileTransferDataCount());
    }

    @Test
    public void watchFramesRoundTripAndABadSumIsDropped() {
        byte[] f = com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.watch.base.BasicMessage.encode(
                (byte) 3, (byte) 41, true, bytes(1));
        // The sum is 0xBB+3+41+1+0+1+1 = 234 (0xEA), and only the low byte is kept.
        assertArrayEquals(bytes(0xBB, 3, 41, 1, 0, 1, 1, (0xBB + 3 + 41 + 1 + 1 + 1) & 0xFF), f);
        WatchFrameParser parser = new WatchFrameParser();
        byte[] bad = f.clone();
        // Index 6 is the single payload byte, so zeroing it leaves the sum unmatched and the
        // parser returns no frame.
        bad[6] = 0;
        assertEquals(0, parser.parse(bad).size());
        WatchFrameParser.Frame frame = parser.parse(f).get(0);
        assertEquals(41, frame.getKey());
        assertArrayEquals(bytes(1), frame.getPayload());
    }
}
