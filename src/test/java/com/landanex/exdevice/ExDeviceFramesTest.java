/*
 * Tests two meter protocols' frame handling without a connection: AojiProtocol, whose readings are
 * AoJiMeasureResult, and WeiceProtocolParser, whose readings are HistoryRecord. Frames are built
 * with b() or the meter classes' frame helpers and fed to parse. The resulting ParseResult is
 * INCOMPLETE for partial or rejected input, RESPOND for a reply that sameType matches to a
 * request, and ACTIVE for a meter-initiated frame whose callback delivers the reading. A parser
 * keeps bytes between parse calls, so a frame split over two calls completes on the second.
 */
package com.landanex.exdevice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.landanex.exdevice.protocol.aoji.AojiCommander;
import com.landanex.exdevice.protocol.aoji.AojiProtocol;
import com.landanex.exdevice.protocol.aoji.CommandCode;
import com.landanex.exdevice.protocol.aoji.CommandPacket;
import com.landanex.exdevice.protocol.weice.WeiceCodes;
import com.landanex.exdevice.protocol.weice.WeicePacket;
import com.landanex.exdevice.protocol.weice.WeiceListener;
import com.landanex.exdevice.protocol.weice.WeiceProtocolParser;
import com.landanex.exdevice.utils.Crc8Utils;
import com.selvobex.skg.exdevice.protocol.ParseResult;
import com.selvobex.skg.exdevice.protocol.ResultType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import devices.AoJiMeter;
import devices.WeiCeMeter;
import model.AoJiMeasureResult;
import model.HistoryRecord;
import model.RealTimeMeasure;

/** The meters' frame rules: framing, CRC-8 and checksum, partial and bad input, result parsing, units. */
@RunWith(RobolectricTestRunner.class)
public class ExDeviceFramesTest {

    /**
     * Truncates each int to its low byte, so frames can be written with unsigned values such as
     * 0xBE or 135.
     */
    private static byte[] b(int... v) {
        byte[] out = new byte[v.length];
        for (int i = 0; i < v.length; i++) out[i] = (byte) v[i];
        return out;
    }

    @Test
    public void crc8_isTheMaximCrc() {
        byte[] check = "123456789".getBytes(StandardCharsets.US_ASCII);
        // "123456789" is the standard CRC check input, and CRC-8/MAXIM gives 0xA1 for it.
        assertEquals(0xA1, Crc8Utils.computeCrc8Reflected8c(check, 0, check.length));
    }

    @Test
    public void aoji_encode_headerLengthCommandDataCrc() {
        byte[] frame = new AojiProtocol(null).encode(new CommandPacket(CommandCode.CMD_SWITCH, b(0x01, 0x01)));
        // The layout is header BE B0, a length byte counting the command plus data (here 3), the
        // command D7, the two data bytes, then one CRC byte over everything before it.
        assertArrayEquals(b(0xBE, 0xB0, 0x03, 0xD7, 0x01, 0x01), Arrays.copyOf(frame, 6));
        assertEquals(Crc8Utils.computeCrc8Reflected8c(frame, 0, 6), frame[6] & 0xFF);
        byte[] noData = new AojiProtocol(null).encode(new CommandPacket(CommandCode.CMD_MEASURE_BP));
        assertArrayEquals(b(0xBE, 0xB0, 0x01, 0xB0), Arrays.copyOf(noData, 4));
        // Without data the frame is the 2 header bytes, length 1, the command and the CRC, 5 bytes
        // in all.
        assertEquals(5, noData.length);
    }

    @Test
    public void aoji_resultCodeReply_hasCommandZero_andMatchesItsRequests() {
        // A result-code reply comes back as packet type 0, so sameType matches it to a pending
        // CMD_SET_TIME but not to CMD_DELETE_HISTORY. Code 00 00 counts as OK, and a one-byte code
        // does not.
        ParseResult r = new AojiProtocol(null).parse(AoJiMeter.frame(-1, b(0x00, 0x00)));
        assertEquals(ResultType.RESPOND, r.getType());
        assertEquals(0, r.getPacket().getType());
        assertTrue(AojiCommander.isResponseOk(r.getPacket().getData()));
        assertTrue(new CommandPacket(CommandCode.CMD_SET_TIME).sameType(r.getPacket()));
        assertFalse(new CommandPacket(CommandCode.CMD_DELETE_HISTORY).sameType(r.getPacket()));
        assertEquals("指令未定义，无法响应", AojiCommander.describeResult(b(0x00, 0xEE)));
        assertEquals("从机忙，无空处理命令", AojiCommander.describeResult(b(0xFF, 0xFF)));
        assertFalse(AojiCommander.isResponseOk(b(0x00)));
    }

    @Test
    public void aoji_splitFrame_waitsForTheRest_andGarbageBeforeAFrameIsDropped() {
        AojiProtocol p = new AojiProtocol(null);
        byte[] reply = AoJiMeter.frame(0xD8, b(0x02, 0x00));
        // The parser keeps the first three bytes and reports INCOMPLETE; the rest, given on the
        // next call, completes the same frame.
        assertEquals(ResultType.INCOMPLETE, p.parse(Arrays.copyOf(reply, 3)).getType());
        ParseResult r = p.parse(Arrays.copyOfRange(reply, 3, reply.length));
        assertEquals(ResultType.RESPOND, r.getType());
        assertTrue(new CommandPacket(CommandCode.CMD_DELETE_HISTORY).sameType(r.getPacket()));
        assertArrayEquals(b(0x02, 0x00), r.getPacket().getData());

        // Bytes that do not start a frame are discarded rather than kept as a prefix, so the full
        // reply that follows still parses on its own.
        assertEquals(ResultType.INCOMPLETE, p.parse(b(0x11, 0x22)).getType());
        r = p.parse(reply);
        assertEquals(ResultType.RESPOND, r.getType());
        assertArrayEquals(b(0x02, 0x00), r.getPacket().getData());
    }

    @Test
    public void aoji_measurementFrame_isAnEvent_withTheReading() {
        List<AoJiMeasureResult> got = new ArrayList<>();
        AojiProtocol p = new AojiProtocol(got::add);
        Calendar t = Calendar.getInstance();
        t.clear();
        // clear() zeroes the seconds and milliseconds, so measureTime can be compared exactly.
        t.set(2026, Calendar.DECEMBER, 16, 8, 30);
        // The data is history index 3 of 5, the year in two bytes high first, month, day, hour,
        // minute, a zero byte, then systolic 135, diastolic 88 and heart rate 66.
        byte[] data = b(3, 5, 2026 >> 8, 2026 & 0xFF, 12, 16, 8, 30, 0, 135, 88, 66);
        ParseResult r = p.parse(AoJiMeter.frame(0xCC, data));
        assertEquals(ResultType.ACTIVE, r.getType());
        // An ACTIVE result does not reach the listener by itself; running its callback is what
        // adds the reading to got.
        r.getCallback().callback();
        AoJiMeasureResult m = got.get(0);
        assertEquals(3, m.historyIndex());
        assertEquals(5, m.historyTotal());
        assertEquals(135, m.sbp());
        assertEquals(88, m.dbp());
        assertEquals(66, m.heartRate());
        assertEquals(t.getTimeInMillis(), m.measureTime());
        // With only two data bytes, historyIndex reports 0xFF instead of reading byte 0.
        assertEquals(0xFF, new AoJiMeasureResult(b(1, 2)).historyIndex());
    }

    @Test
    public void aoji_measurementFrameFailingItsCrc_isNotTakenAsAReading() {
        List<AoJiMeasureResult> got = new ArrayList<>();
        AojiProtocol p = new AojiProtocol(got::add);
        byte[] frame = AoJiMeter.frame(0xCC, b(3, 5, 2026 >> 8, 2026 & 0xFF, 12, 16, 8, 30, 0, 135, 88, 66));
        frame[13] ^= 0x40; // one bit of the systolic value flipped on the link: 135 reads as 199
        // The CRC no longer matches, so the frame yields INCOMPLETE and the listener is never
        // called.
        assertEquals(ResultType.INCOMPLETE, p.parse(frame).getType());
        assertTrue(got.isEmpty());
    }

    @Test
    public void weice_encode_frameAndNibbleChecksum() {
        byte[] frame = new WeiceProtocolParser(null).encode(new WeicePacket(WeiceCodes.deleteHistoryCode, b(0x11), WeiceCodes.ackCode));
        // The encoder must agree byte for byte with the frame the meter side builds.
        assertArrayEquals(WeiCeMeter.frame(0x55, 0x66, b(0x11)), frame);
        // sum 01+10+01+20+55+66+00+01+11 = 0xFF: nibbles F F 0 0
        assertArrayEquals(b(0x0F, 0x0F, 0x00, 0x00), Arrays.copyOfRange(frame, 10, 14));
    }

    @Test
    public void weice_historyFrame_isAnEvent_inMmolPerLitre() {
        List<HistoryRecord> got = new ArrayList<>();
        WeiceProtocolParser p = new WeiceProtocolParser(new WeiceListener() {
            public void onRecvHistoryRecord(HistoryRecord r) { got.add(r); }
            public void onRealTimeMeasure(RealTimeMeasure m) { }
            public void onBleClose() { }
        });
        // The history data is a two-digit year, month, day, hour, minute and second, then the raw
        // value 108; 108 / 18 gives 6.0 mmol/L.
        byte[] frame = WeiCeMeter.frame(0xDD, 0x55, b(26, 12, 16, 7, 45, 0, 108));
        // Thirteen bytes are not yet a whole frame.
        assertEquals(ResultType.INCOMPLETE, p.parse(Arrays.copyOf(frame, 13)).getType());
        ParseResult r = p.parse(Arrays.copyOfRange(frame, 13, frame.length));
        assertEquals(ResultType.ACTIVE, r.getType());
        p.parse(WeiCeMeter.frame(0x77, 0x55, "BK3805A0001".getBytes())); // the next frame comes before the pool runs the callback
        // The callback still delivers the history record even though the SN frame was parsed after
        // it.
        r.getCallback().callback();
        assertEquals(6.0, got.get(0).getValue(), 1e-9);
        Calendar c = Calendar.getInstance();
        c.setTime(got.get(0).getDate());
        assertEquals(2026, c.get(Calendar.YEAR));
        assertEquals(45, c.get(Calendar.MINUTE));
        // 130 / 18 = 7.22 is reported as 7.2, so the value is kept to one decimal.
        assertEquals(7.2, new HistoryRecord(b(26, 1, 1, 0, 0, 0, 130)).getValue(), 1e-9);
    }

    @Test
    public void weice_inputNotStartingWith7B_isDropped_andAReplyMatchesItsRequest() {
        WeiceProtocolParser p = new WeiceProtocolParser(null);
        // Input that does not start with 0x7B is dropped and yields INCOMPLETE.
        assertEquals(ResultType.INCOMPLETE, p.parse(b(0x00, 0x01)).getType());
        ParseResult r = p.parse(WeiCeMeter.frame(0x77, 0x55, "BK3805A0001".getBytes()));
        assertEquals(ResultType.RESPOND, r.getType());
        assertNotNull(r.getPacket());
        // The SN reply matches an snCode request but not a unitCode one.
        assertTrue(new WeicePacket(WeiceCodes.snCode, WeiceCodes.syncCode).sameType(r.getPacket()));
        assertFalse(new WeicePacket(WeiceCodes.unitCode, WeiceCodes.syncCode).sameType(r.getPacket()));
    }
}
