/*
 * Checks that DeviceLogger tags each line with the MAC and name given to setDeviceInfo and writes
 * it into the day's oem log under LogReport's path. logVerbose lines carry the tag DeviceLogger,
 * and logErrorFormat lines carry the given tag and the formatted text.
 */
package com.landanex.exdevice;

import static org.junit.Assert.assertTrue;

import com.landanex.common.widget.log.report.LogReport;
import com.landanex.exdevice.utils.DeviceLogger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The external-device log: lines go to the day's device log file with the device's MAC and name. */
@RunWith(RobolectricTestRunner.class)
public class DeviceLogTest {

    @Test
    public void linesCarryTheDevice_andFormatsAreApplied() throws Exception {
        DeviceLogger.INSTANCE.setDeviceInfo("A0:11:22:33:44:55", "SKG_AOJ-30B");
        DeviceLogger.INSTANCE.logVerbose("连接成功");
        DeviceLogger.INSTANCE.logErrorFormat("AoJi", "crc %02X != %02X", 0x1F, 0x2E);
        // The file name is oem_ followed by today's date as yyyyMMdd.
        File log = new File(LogReport.getInstance().getLogFilePath(),
                "Log/oem_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + ".log");
        String text = "";
        // The lines can show up after the calls return, so the file is re-read every 20 ms, at
        // most 100 times, until the formatted error line appears.
        for (int i = 0; i < 100 && !text.contains("crc 1F != 2E"); i++) {
            Thread.sleep(20);
            if (log.exists()) text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        }
        assertTrue(text, text.contains("DeviceLogger [A0:11:22:33:44:55 SKG_AOJ-30B]: 连接成功"));
        assertTrue(text, text.contains("AoJi [A0:11:22:33:44:55 SKG_AOJ-30B]: crc 1F != 2E"));
    }
}
