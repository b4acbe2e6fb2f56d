/*
 * Drives SKG sleep devices through the sleep control interface under Robolectric and checks both
 * sides: the bytes and files the test device ends up holding, and the CommonDataEvents the control
 * publishes back. setUp builds a fresh in-range SkgSleepDevice and an event recorder for each
 * test. Each test then picks the eye-mask or pillow control class through connect, which must run
 * before any control call because it assigns control. Calls take effect only after
 * DeviceTestSupport.run is given time, so every test runs it before asserting.
 */
package com.landanex.device.module.conversiondata;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.landanex.common.enums.MessageEventCode;
import com.landanex.common.utils.GsonUtils;
import com.landanex.device.module.conversiondata.business.device.business.inter.IBaseSleepDeviceControl;
import com.landanex.device.module.conversiondata.business.device.event.base.CommonDataEvent;
import com.landanex.device.module.conversiondata.business.device.manager.DeviceBusinessManager;
import com.landanex.device.module.conversiondata.business.device.manager.SleepProductV2OffLineDataManager;
import com.landanex.device.module.conversiondata.dataConversion.bean.DeviceRunLogInfoBean;
import com.landanex.device.module.conversiondata.dataConversion.bean.OfflineSleepDataItemBean;
import com.landanex.device.module.conversiondata.dataConversion.bean.ResultOfflineDataParameter;
import com.landanex.device.module.conversiondata.dataConversion.bean.UpgradeProgressInfoBean;
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.BaseBusinessHeartBeat;
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.SetStateCommonBean;
import com.landanex.device.module.conversiondata.dataConversion.bean.pain.SetTimeCommonBean;
import com.landanex.device.module.conversiondata.dataConversion.bean.sleep.DeleteFileBean;
import com.landanex.device.module.conversiondata.dataConversion.bean.sleep.DeviceAvailableFileSizeBean;
import com.landanex.device.module.conversiondata.dataConversion.bean.sleep.DeviceFileListBean;
import com.landanex.device.module.conversiondata.dataConversion.bean.sleep.MusicPlayIndexBean;
import com.landanex.device.module.conversiondata.dataConversion.bean.sleep.MusicPlayLimitStateBean;
import com.landanex.device.module.conversiondata.dataConversion.bean.sleep.MusicPlayStateBean;
import com.landanex.device.module.conversiondata.dataConversion.bean.sleep.StartDownloadFileRequestBean;
import com.landanex.device.module.conversiondata.dataConversion.enums.DeviceConnectStateCode;
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.sleep.enums.DeleteFileType;
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.sleep.enums.DownloadFileErrorType;
import com.landanex.device.module.conversiondata.dataConversion.transform.protocol.ble.message.skg.sleep.enums.UpgradeStateType;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;

import devices.SkgSleepDevice;

/** Sleep devices (sleep protocol v1): control, offline records, files pushed to the speaker. */
@RunWith(RobolectricTestRunner.class)
public class SleepDeviceTest {

    /**
     * Used both for the SkgSleepDevice and for the control built in connect; the offline-record
     * lookup in the pillow test is keyed by it too.
     */
    private static final String MAC = "D5:11:22:33:44:66";
    /**
     * Fully qualified control class names handed as strings to DeviceTestSupport.control; the
     * pillow class is used for offline sync and file transfer, the eye-mask class for music,
     * voice, heartbeat and alarm tests.
     */
    private static final String PILLOW = "com.landanex.device.module.conversiondata.business.device.business.sleep.pillow.D5SleepPillowDeviceControl";
    private static final String EYE_MASK = "com.landanex.device.module.conversiondata.business.device.business.sleep.eye.W5EyeSleepDeviceControl";

    /**
     * TemporaryFolder gives each test a fresh directory and removes it afterwards, so generated
     * mp3 files do not carry over between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * device and events are assigned in setUp, control only in connect, so control is null until a
     * test calls connect.
     */
    private SkgSleepDevice device;
    private IBaseSleepDeviceControl control;
    private DeviceTestSupport.Events events;

    @Before
    public void setUp() {
        // putInRange returns the base device type, hence the cast; the name given here matches the
        // one passed to the control in connect.
        device = (SkgSleepDevice) new SkgSleepDevice(MAC, "SKG-D5").putInRange();
        events = new DeviceTestSupport.Events();
    }

    @After
    public void tearDown() {
        // Closing the recorder and destroying DeviceBusinessManager keep events and registered
        // controls from one test out of the next.
        events.close();
        DeviceBusinessManager.destroy();
    }

    private void connect(String controlClass) {
        // Registers a control for the device and connects it with no state callback; the state is
        // checked after only run(100), so a connect that needs longer fails here rather than in a
        // later assertion.
        control = (IBaseSleepDeviceControl) DeviceTestSupport.control("sleep-1", MAC, "SKG-D5", "BLE", "SKG_SLEEP", "1.0.0",
                "2821110100", controlClass);
        control.connDevice(null);
        DeviceTestSupport.run(100);
        assertEquals(DeviceConnectStateCode.DEVICE_CODE_CONNECTED.getKey(), control.getConnectionStatus());
    }

    private Object data(MessageEventCode code) {
        // Returns the payload of the most recent event for the code, failing the test with the
        // code in the message if none was recorded or it did not succeed; callers cast the result
        // to the bean type they expect.
        CommonDataEvent<?> e = events.last(code.getCode());
        assertNotNull("no event " + code, e);
        assertTrue("event " + code + " failed: " + e.getMessage(), e.isSuccess());
        return e.getData().getData();
    }

    @Test
    public void musicVoiceAndWorkTimeAreSetOnTheDeviceAndAnswered() {
        connect(EYE_MASK);
        // The control methods take JSON strings, so each bean is serialised with GsonUtils first.
        control.setMusicPlayState(GsonUtils.INSTANCE.toJson(new MusicPlayStateBean(2, 1)));
        control.setMusicPlayIndex(GsonUtils.INSTANCE.toJson(new MusicPlayIndexBean(3)));
        control.setMusicLimitStatus(GsonUtils.INSTANCE.toJson(new MusicPlayLimitStateBean(0, 0)));
        control.setVoiceState(GsonUtils.INSTANCE.toJson(new SetStateCommonBean(1, 8)));
        control.setChiropracticTime(GsonUtils.INSTANCE.toJson(new SetTimeCommonBean(30)));
        DeviceTestSupport.run(200);

        // device.state returns the payload stored under a key; each expected array lists the
        // bean's fields in constructor order, e.g. MusicPlayStateBean(2, 1) arrives as {2, 1} and
        // SetTimeCommonBean(30) as {30}.
        assertArrayEquals(new byte[]{2, 1}, device.state(0x1e));
        assertArrayEquals(new byte[]{3}, device.state(0x1d));
        assertArrayEquals(new byte[]{0, 0}, device.state(0x26));
        assertArrayEquals(new byte[]{1, 8}, device.state(0x07));
        assertArrayEquals(new byte[]{30}, device.state(0x0c));
        // The published events are checked apart from the device state: each event's bean must
        // echo the value that was set.
        MusicPlayStateBean state = (MusicPlayStateBean) data(MessageEventCode.EVENT_CODE_SET_MUSIC_STATE);
        assertEquals(2, state.getPlayMode());
        assertEquals(1, state.getPlayControl());
        assertEquals(3, ((MusicPlayIndexBean) data(MessageEventCode.EVENT_CODE_SET_MUSIC_INDEX)).getPlayIndex());
        assertEquals(0, ((MusicPlayLimitStateBean) data(MessageEventCode.EVENT_CODE_SET_MUSIC_LIMIT_STATUE)).getLimitState());
        assertEquals(8, ((SetStateCommonBean) data(MessageEventCode.EVENT_CODE_SET_VOICE_STATE)).getLevel());
        assertEquals(30, ((SetTimeCommonBean) data(MessageEventCode.EVENT_CODE_SET_CHIROPRACTIC_TIME)).getMin());
    }

    @Test
    public void theHeartbeatCarriesSleepAndMusicState() throws Exception {
        connect(EYE_MASK);
        // Set on the device before the heartbeat so the reported 58 can only come from the device;
        // respiratory rate 14 and bluetooth status 1 are not set by the test and come from
        // SkgSleepDevice itself.
        device.heartRate = 58;
        // The music index is set through the control first, so the heartbeat is expected to report
        // 4.
        control.setMusicPlayIndex(GsonUtils.INSTANCE.toJson(new MusicPlayIndexBean(4)));
        DeviceTestSupport.run(100);
        control.sendSingleHeartBeat();
        // The heartbeat gets both a wall-clock pause and another looper run before its event is
        // read.
        Thread.sleep(200);
        DeviceTestSupport.run(200);
        BaseBusinessHeartBeat beat = (BaseBusinessHeartBeat) data(MessageEventCode.EVENT_CODE_HEART_BEAT);
        assertEquals(Integer.valueOf(58), beat.getHeartBeat());
        assertEquals(Integer.valueOf(14), beat.getRespiratoryRate());
        assertEquals(Integer.valueOf(4), beat.getMusicListIndex());
        assertEquals(Integer.valueOf(1), beat.getBluetoothStatus());
    }

    @Test
    public void alarmClocksAndTheRunLogReachTheDevice() {
        connect(EYE_MASK);
        // The device stores alarms by index, so alarms.get(2) holds the five fields in the order
        // index, state, hour, minute, repeat.
        control.setDeviceAlarmClock("{\"index\":2,\"state\":1,\"hour\":6,\"minute\":45,\"repeat\":31}");
        control.queryDeviceRunLog("{\"type\":1}");
        DeviceTestSupport.run(200);
        assertArrayEquals(new byte[]{2, 1, 6, 45, 31}, device.alarms.get(2));
        DeviceRunLogInfoBean log = (DeviceRunLogInfoBean) data(MessageEventCode.EVENT_CODE_QUERY_DEVICE_RUN_LOG_INFO);
        // 36000 and 42 are not set by the test; they are the run-log values SkgSleepDevice answers
        // with.
        assertEquals(36_000L, log.getSysRunTotalTime());
        assertEquals(42, log.getPowerOnCount());
    }

    @Test
    public void aPillowSyncsItsOfflineSleepRecordsAfterConnecting() {
        // No sync call is made: the pillow control must start the offline sync by itself after
        // connecting, so the test only waits, 2500 and then 500 more.
        connect(PILLOW);
        DeviceTestSupport.run(2_500);
        DeviceTestSupport.run(500);
        List<OfflineSleepDataItemBean> records = SleepProductV2OffLineDataManager.get().records(MAC);
        // Ten records arrive across three GET_OFF_LINE_RECORDS events; the first and last records
        // are checked against values the device serves.
        assertEquals(10, records.size());
        assertEquals(1_700_000_000L, records.get(0).getUtc());
        assertEquals(69, records.get(9).getHeartRate());
        assertEquals(3, events.of(MessageEventCode.EVENT_CODE_GET_OFF_LINE_RECORDS.getCode()).size());
        // After syncing, the control reports the result to the device as {1, 1} and publishes it
        // with state 1, and the device then holds no sleep records.
        assertArrayEquals(new byte[]{1, 1}, device.lastSyncResult);
        assertEquals(1, ((ResultOfflineDataParameter) data(MessageEventCode.EVENT_CODE_SYNC_OFF_LINE_RESULT)).getState());
        assertEquals(0, device.sleepRecords.size());
    }

    /**
     * Writes size random bytes to a new temp file; seed 7 makes the content repeatable, and the
     * size in the name keeps files of different sizes apart, since TemporaryFolder.newFile throws
     * when the name already exists.
     */
    private File mp3(int size) throws Exception {
        byte[] bytes = new byte[size];
        new Random(7).nextBytes(bytes);
        File f = folder.newFile("song-" + size + ".mp3");
        Files.write(f.toPath(), bytes);
        return f;
    }

    private UpgradeProgressInfoBean lastDownload() {
        // Unlike data, this does not assert success, because the transfer tests also read failed
        // download events.
        CommonDataEvent<?> e = events.last(MessageEventCode.EVENT_CODE_DOWNLOAD_FILE.getCode());
        assertNotNull("no download event", e);
        return (UpgradeProgressInfoBean) e.getData().getData();
    }

    private void download(File file, int number, boolean first) {
        // The number becomes the key in device.files; first is true for a new transfer and false
        // in the resume test, where it continues an earlier one.
        control.downloadFile(GsonUtils.INSTANCE.toJson(new StartDownloadFileRequestBean(0, "", file.getAbsolutePath(), number, first)));
    }

    @Test
    public void aFileIsPushedFrameByFrameListedAndDeleted() throws Exception {
        connect(PILLOW);
        File song = mp3(3_000);
        download(song, 21, true);
        DeviceTestSupport.run(1_000);

        // The last download event must report success with fileOffset equal to the whole 3000-byte
        // file, and the device's copy must match the source byte for byte.
        UpgradeProgressInfoBean done = lastDownload();
        assertEquals(UpgradeStateType.STATE_TYPE_UPGRADING_SUCCESS.getCode(), done.getResult().getStateCode());
        assertEquals(3_000, done.getProgress().getFileOffset());
        assertArrayEquals(Files.readAllBytes(song.toPath()), device.files.get(21).data);
        // Exactly two acknowledgements with command 0x07 are expected for this 3000-byte transfer.
        assertEquals(2, device.acknowledgements.stream().filter(a -> a.cmd == 0x07).count());

        // Listing and free space are requested together and read from separate events; free space
        // must equal the device's total storage less the one 3000-byte file.
        control.getDeviceAllFileList("");
        control.getDeviceAvailableFileSize("");
        DeviceTestSupport.run(200);
        DeviceFileListBean list = (DeviceFileListBean) data(MessageEventCode.EVENT_CODE_DEVICE_FILE_LIST);
        assertEquals(1, list.getFileList().size());
        assertEquals(21, list.getFileList().get(0).getFileNumber());
        assertEquals(3_000, list.getFileList().get(0).getFileSize());
        DeviceAvailableFileSizeBean space = (DeviceAvailableFileSizeBean) data(MessageEventCode.EVENT_CODE_DEVICE_AVAILABLE_FILE_SIZE);
        assertEquals(device.storageTotal - 3_000, space.getFreeSize());

        // The id list names the file number used for the download, and success must leave
        // device.files empty.
        control.deleteDeviceFile("{\"idList\":[21]}");
        DeviceTestSupport.run(200);
        assertEquals(DeleteFileType.DELETE_TYPE_SUCCESS, ((DeleteFileBean) data(MessageEventCode.EVENT_CODE_DEVICE_DELETE_FILE)).getState());
        assertTrue(device.files.isEmpty());
    }

    @Test
    public void aCutTransferTimesOutThenResumesFromWhereTheDeviceStopped() throws Exception {
        connect(PILLOW);
        File song = mp3(5_000);
        // The device stops taking data at byte 2000 of 5000, and run(6000) leaves the control time
        // to give up, which it must report as a failed upgrade with error TYPE_1009.
        device.cutTransferAt = 2_000;
        download(song, 22, true);
        DeviceTestSupport.run(6_000);
        UpgradeProgressInfoBean failed = lastDownload();
        assertEquals(UpgradeStateType.STATE_TYPE_UPGRADING_FAIL.getCode(), failed.getResult().getStateCode());
        assertEquals(DownloadFileErrorType.TYPE_1009.getCode(), failed.getResult().getErrorCode());

        // -1 lets the device take the whole file again; writes are counted from here so only the
        // resumed transfer's frames are measured.
        device.cutTransferAt = -1;
        int writesBefore = device.writes().size();
        // first is false, so the control continues file number 22 instead of starting over.
        download(song, 22, false);
        DeviceTestSupport.run(1_000);
        assertEquals(UpgradeStateType.STATE_TYPE_UPGRADING_SUCCESS.getCode(), lastDownload().getResult().getStateCode());
        assertArrayEquals(Files.readAllBytes(song.toPath()), device.files.get(22).data);
        // 5000 bytes in 499-byte frames is 11 frames; the resumed transfer sends only what the device lacked
        assertTrue(device.writes().size() - writesBefore < 11);
    }

    @Test
    public void aFullDeviceRefusesTheFile() throws Exception {
        connect(PILLOW);
        // With fileLimit 0 the device has no room, and the refusal must be reported as a failed
        // upgrade with error TYPE_1002.
        device.fileLimit = 0;
        download(mp3(1_000), 23, true);
        DeviceTestSupport.run(500);
        UpgradeProgressInfoBean refused = lastDownload();
        assertEquals(UpgradeStateType.STATE_TYPE_UPGRADING_FAIL.getCode(), refused.getResult().getStateCode());
        assertEquals(DownloadFileErrorType.TYPE_1002.getCode(), refused.getResult().getErrorCode());
    }
}
