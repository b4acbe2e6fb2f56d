/*
 * Checks HealthyDataDbUtil against the greenDAO database that ManagerFactory opens on the
 * Robolectric application. Each test saves action, sport or wearing records for one device and
 * user, then reads them back through the query methods. Where reporting applies, a test marks rows
 * reported, writes them back, and checks that they drop out of the unreported query. Every test
 * identifies its rows by the same device name, MAC and user id.
 */
package com.landanex.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.landanex.common.db.ManagerFactory;
import com.landanex.common.db.entity.HealthWearingDbEntity;
import com.landanex.common.db.entity.HealthyActionDbEntity;
import com.landanex.common.db.entity.HealthySportDbEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** Health records in the greenDAO tables: saved, found again, and left out once reported. */
@RunWith(RobolectricTestRunner.class)
public class HealthyDataDbUtilTest {

    /**
     * The suffix is nanoTime % 90, a value from 0 to 89 fixed when the class loads. It goes into
     * every saved record and every query, so queries filtered on it skip rows saved under another
     * suffix.
     */
    private static final String MAC = "AA:BB:CC:DD:EE:" + System.nanoTime() % 90;

    @Before
    public void setUp() {
        // Runs before each test so the util's calls have an initialised database to work on.
        ManagerFactory.getInstance().init(RuntimeEnvironment.getApplication());
    }

    /**
     * Builds an action row for user u1 on the test device. The pKey joins the user, MAC and time:
     * for example, time 300 gives "id_u1_<MAC>_300".
     */
    private static HealthyActionDbEntity action(long time, int isSummary, int step) {
        HealthyActionDbEntity e = new HealthyActionDbEntity();
        e.setUserId("u1");
        e.setDeviceMac(MAC);
        e.setDeviceName("S7");
        e.setRecordTime(time);
        e.setIsSummary(isSummary);
        e.setStep(step);
        e.setPKey("id_u1_" + MAC + "_" + time);
        return e;
    }

    @Test
    public void unreportedActionRecordsComeOldestFirstAndLeaveOnceReported() {
        // The rows are saved out of time order (300, 100, 200), so the list order comes from the
        // query rather than from insertion order.
        HealthyDataDbUtil.INSTANCE.saveActionRecord(action(300, 0, 30));
        HealthyDataDbUtil.INSTANCE.saveActionRecord(action(100, 0, 10));
        HealthyDataDbUtil.INSTANCE.saveActionRecord(action(200, 1, 20));
        // Same device but user u2, so the u1 query must leave this row out.
        HealthyActionDbEntity other = action(150, 0, 15);
        other.setUserId("u2");
        HealthyDataDbUtil.INSTANCE.saveActionRecord(other);

        List<HealthyActionDbEntity> list = HealthyDataDbUtil.INSTANCE.queryActionList("S7", MAC, "u1");
        // The three u1 rows come back (100, the summary row at 200, and 300), while the u2 row at
        // 150 is excluded. The summary flag does not filter this list.
        assertEquals(3, list.size());
        assertEquals(100, list.get(0).getRecordTime());
        assertEquals(300, list.get(2).getRecordTime());
        // the newest non-summary row, reported or not
        assertEquals(300, HealthyDataDbUtil.INSTANCE.queryActionLastList("S7", MAC, "u1").get(0).getRecordTime());

        HealthyActionDbEntity first = list.get(0);
        // Marking the oldest row reported and updating it removes it from the unreported list, so
        // the count drops from 3 to 2.
        first.setReportStatus(HealthyDataDbUtil.INSTANCE.getREPORT_STATUS_REPORTED());
        HealthyDataDbUtil.INSTANCE.updateActionRecord(first);
        assertEquals(2, HealthyDataDbUtil.INSTANCE.queryActionList("S7", MAC, "u1").size());
    }

    @Test
    public void duplicateLookupMatchesOnTheKeyFieldsOnly() {
        HealthyDataDbUtil.INSTANCE.saveActionRecord(action(500, 0, 50));
        // Same time and summary flag as the saved row, but a different step. The lookup still
        // finds the stored row, which keeps its step of 50 rather than 999.
        HealthyActionDbEntity same = action(500, 0, 999);
        HealthyActionDbEntity found = HealthyDataDbUtil.INSTANCE.isActionRecordExist(same);
        assertNotNull(found);
        assertEquals(50, found.getStep());
        // Only the summary flag changes, from 0 to 1, and the lookup misses, so the flag is part
        // of the match.
        assertNull(HealthyDataDbUtil.INSTANCE.isActionRecordExist(action(500, 1, 50)));
    }

    @Test
    public void sportListIsNewestFirstAndCappedAtTen() {
        // Saves twelve sport rows at 1000 to 12000 ms. The query returns ten of them with the
        // newest, 12000, first.
        for (int i = 1; i <= 12; i++) {
            HealthySportDbEntity s = new HealthySportDbEntity();
            s.setUserId("u1");
            s.setDeviceMac(MAC);
            s.setDeviceName("S7");
            s.setRecordTime(i * 1000L);
            s.setDataJson("[]");
            HealthyDataDbUtil.INSTANCE.saveSportRecord(s);
        }
        List<HealthySportDbEntity> list = HealthyDataDbUtil.INSTANCE.querySportList("S7", MAC, "u1");
        assertEquals(10, list.size());
        assertEquals(12000, list.get(0).getRecordTime());
    }

    @Test
    public void wearingRecordsAreSavedAndReportedAsABatch() {
        HealthWearingDbEntity a = new HealthWearingDbEntity();
        a.setUserId("u1"); a.setDeviceMac(MAC); a.setDeviceName("S7"); a.setRecordTime(1); a.setWearStatus(1);
        HealthWearingDbEntity b = new HealthWearingDbEntity();
        b.setUserId("u1"); b.setDeviceMac(MAC); b.setDeviceName("S7"); b.setRecordTime(2); b.setWearStatus(0);
        // Both wearing rows are saved in one call.
        HealthyDataDbUtil.INSTANCE.saveWearingStateRecords(Arrays.asList(a, b));

        List<HealthWearingDbEntity> list = HealthyDataDbUtil.INSTANCE.queryWearingStateList("S7", MAC, "u1");
        assertEquals(2, list.size());
        // Each row is given reportStatus 1 and the whole list is written back in one call.
        // Afterwards the unreported query finds none.
        for (HealthWearingDbEntity e : list) e.setReportStatus(1);
        HealthyDataDbUtil.INSTANCE.updateWearingStateRecords(list);
        assertEquals(0, HealthyDataDbUtil.INSTANCE.queryWearingStateList("S7", MAC, "u1").size());
    }
}
