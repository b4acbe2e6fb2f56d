/*
 * Checks the working-time counter from start to upload. An AccumulateSecond counter runs on the
 * main looper while the device's params are unpaused. Setting pause stops the count, stores a
 * signed report in UseDurationReportBasket and posts the device MAC on the
 * "accumulate_device_run_time" bus. The report then stays in the basket, keyed by MAC, until
 * deleteReportsData removes it.
 */
package com.landanex.device.massager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.EncryptUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.landanex.device.massager.bean.DeviceRunParamsInDTO;
import com.landanex.device.massager.devices.useDuration.AccumulateSecond;
import com.landanex.device.massager.devices.useDuration.DeviceUseParamBean;
import com.landanex.device.massager.devices.useDuration.UseDurationReportBasket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Usage time: working seconds become a signed report kept until uploaded. */
@RunWith(RobolectricTestRunner.class)
public class UsageTimeTest {

    /**
     * Key under which the counter and the basket file this device's report; each lookup and delete
     * below uses it.
     */
    private static final String MAC = "C0:22:33:44:55:88";

    @Test
    public void workingSecondsAreStoredAsASignedReportWhenTheDeviceStops() {
        // Collects every MAC posted on the bus while the observer is registered, so the test can
        // check there was exactly one post.
        List<String> posted = new ArrayList<>();
        Observer<String> observer = posted::add;
        // The observer is registered before the counter starts so the post made when the device
        // stops is caught; observeForever keeps it until removeObserver.
        LiveEventBus.get("accumulate_device_run_time", String.class).observeForever(observer);
        DeviceRunParamsInDTO params = new DeviceRunParamsInDTO();
        params.setPulseGear(3);
        AccumulateSecond counter = new AccumulateSecond("101", "2822000100", "K5", "SKG_K5-2", "13800000000", 8, MAC, params);
        // Five seconds of virtual main-looper time pass while unpaused, then three more after
        // pause; only the first five should be counted.
        counter.startTimer();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        params.setPause(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));

        // Read before removing the observer so the report and the single post are both checked
        // against the same stopped run.
        DeviceUseParamBean report = UseDurationReportBasket.INSTANCE.getReportsParame(MAC);
        LiveEventBus.get("accumulate_device_run_time", String.class).removeObserver(observer);
        // Only the unpaused span is counted: 5000 ms running gives 5, and the 3000 ms after
        // setPause(true) adds nothing.
        assertEquals(5, report.getUseSecond());
        // The expected sign is the report's own timestamp, then the fixed "0101", then the phone
        // string given to the counter, MD5-hashed to hex and lowercased.
        assertEquals(EncryptUtils.encryptMD5ToString(report.getTimestamp() + "0101" + "13800000000").toLowerCase(), report.getSign());
        assertEquals(List.of(MAC), posted);

        // Storing the report with the true flag leaves exactly one report counted for this MAC.
        UseDurationReportBasket.INSTANCE.putReportsData(report, true);
        assertEquals(1, UseDurationReportBasket.INSTANCE.getReportsParame(MAC).getReportsCount());
        // Deleting by the looked-up report clears the MAC's entry, so a later lookup returns null
        // rather than an empty report.
        UseDurationReportBasket.INSTANCE.deleteReportsData(UseDurationReportBasket.INSTANCE.getReportsParame(MAC));
        assertNull(UseDurationReportBasket.INSTANCE.getReportsParame(MAC));
    }
}
