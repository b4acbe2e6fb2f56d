/*
 * Exercises the R6 ECG activities in Robolectric. Records are seeded on a BackendServer shared by
 * the whole class, and waveform files go into its OBS object map through obsUrl. Each test builds
 * one activity, waits through EcgTestSupport.waitFor for the network answers, then checks adapter
 * rows, drawn leads, dialogs or started intents. setUp signs in a new phone number for every test,
 * so the records each test seeds sit under their own account id. The measurement test also
 * connects an R6WatchDevice through R6BluetoothUtil and registers it with DeviceHelper; tearDown
 * undoes that together with the BLE SDK and the sign-in.
 */
package com.landanex.device.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import android.content.Intent;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;
import backend.BusinessServices;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.king.bluetooth.r6.bean.R6DeviceBean;
import com.king.bluetooth.r6.utils.R6BluetoothUtil;
import com.king.bluetooth.r6.utils.R6CacheUtil;
import com.landanex.business.view.EcgView;
import com.landanex.business.view.SixEcgPdfPreviewView;
import com.landanex.business.view.SixEcgView;
import com.landanex.device.R;
import com.landanex.device.massager.bean.UserDeviceBean;
import com.landanex.device.massager.devices.DeviceHelper;
import com.landanex.device.module.conversiondata.DeviceTestSupport;
import com.landanex.device.watch.r6.activity.Ecg6LeadMeasureActivity;
import com.landanex.device.watch.r6.activity.EcgActivity;
import com.landanex.device.watch.r6.activity.EcgDetailActivity;
import com.landanex.device.watch.r6.activity.EcgListActivity;
import com.landanex.device.watch.r6.activity.EcgPDFPreviewActivity;
import com.landanex.device.watch.r6.bean.EcgBean;
import com.zeroner.blemidautumn.bluetooth.SuperBleSDK;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import devices.R6WatchDevice;

/**
 * The R6 watch's ECG jobs: the record list, a 6-lead measurement with the watch, a record's detail,
 * the PDF preview of a record (writing the PDF itself needs the platform's native PdfDocument,
 * which Robolectric does not have).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EcgScreensTest {
    /**
     * Address shared by the R6WatchDevice, the R6 cache and DeviceHelper's connected devices in
     * the measurement test; tearDown clears it from the last two.
     */
    private static final String MAC = "D1:22:33:44:55:88";
    /**
     * One backend for the class: the OBS client (HuaweiObsUtils) takes its end point once per
     * class loader, so these tests run in a sandbox of their own (native graphics) against one
     * stand-in.
     */
    private static BackendServer backend;
    /**
     * Bumped once per test: the first test signs in 13800006610, the next 13800006611, and so on,
     * giving each test a fresh account on the shared server.
     */
    private static int nextPhone = 6610;
    /**
     * Key under which backend.watchEcg holds this test's records and under which the saved
     * measurement is read back.
     */
    private long accountId;
    /**
     * Wildcard type because the tests build different activities; null until a test builds one.
     */
    private ActivityController<?> controller;

    @BeforeClass
    public static void startBackend() {
        // Started once; isolation between tests comes from the new account each setUp signs in,
        // not from a new server.
        backend = BackendServer.start();
        System.setProperty("skg.backend", backend.url());
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty("skg.backend");
        backend.stop();
    }

    @Before
    public void setUp() throws Exception {
        accountId = EcgTestSupport.signInApp(backend, "1380000" + (nextPhone++));
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        // Releases the BLE SDK that the measurement test connected through.
        SuperBleSDK.release();
        DeviceTestSupport.run(0);
        // Undoes the measurement test's setup: empties the cached R6 address and drops the watch
        // from DeviceHelper's connected devices.
        R6CacheUtil.INSTANCE.setDeviceMac("");
        DeviceHelper.INSTANCE.getConnectDevices().remove(MAC);
        EcgTestSupport.signOut();
    }

    /**
     * Stores content in the server's OBS map under key and returns the URL it is served from; for
     * example key ecg/r6/u2/multi/day.txt becomes url() + OBS_BUCKET + "/ecg/r6/u2/multi/day.txt".
     */
    private String obsUrl(String key, String content) {
        backend.business.obsObjects.put(key, content.getBytes(StandardCharsets.UTF_8));
        return backend.url() + BusinessServices.OBS_BUCKET + "/" + key;
    }

    @Test
    public void ecgHome_listsTheRecordsGroupedByDay() throws Exception {
        // Formats today the same way the seeded time strings begin, so the first two records fall
        // into today's group.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String today = day.format(new Date());
        String earlier = "2026-01-05";
        // All three records point at one waveform file of 800 samples per lead.
        String url = obsUrl("ecg/r6/u2/multi/list.txt", EcgTestSupport.sixLeads(800));
        // The value just before the result text is the measure result, read back later through
        // getMeasureResult (4 on the earlier record, row 4).
        backend.watchEcg.add(accountId, today + " 08:00:00", 1, 70, 3, "窦性心律", url);
        backend.watchEcg.add(accountId, today + " 09:00:00", 1, 75, 3, "窦性心律", url);
        backend.watchEcg.add(accountId, earlier + " 10:00:00", 1, 80, 4, "心率异常", url);

        controller = Robolectric.buildActivity(EcgActivity.class).setup().visible();
        EcgActivity activity = (EcgActivity) controller.get();
        // Five rows are expected: a header and two records for today, then a header and one record
        // for the earlier day.
        EcgTestSupport.waitFor(() -> activity.mChildAdapter.getData().size() == 5);

        List<EcgBean> rows = activity.mChildAdapter.getData();
        // Data type 1 marks a header row; today's header gets a fixed title, while the earlier
        // day's header shows the date itself.
        assertEquals(1, rows.get(0).getDataType());
        assertEquals("今日", rows.get(0).getTitle());
        // The tips carry the group's record count: 2 for today, 1 for the earlier day.
        assertEquals("共2次", rows.get(0).getTips());
        // Records within a day run newest first, so 09:00 comes before 08:00.
        assertEquals(today + " 09:00:00", rows.get(1).getMeasureTime());
        assertEquals(earlier, rows.get(3).getTitle());
        assertEquals("共1次", rows.get(3).getTips());
        assertEquals(4, rows.get(4).getMeasureResult());
    }

    @Test
    public void ecgHome_aRowReboundToARecordWithoutWaveform_dropsTheWaveformItShowed() throws Exception {
        String url = obsUrl("ecg/r6/u2/multi/reuse.txt", EcgTestSupport.sixLeads(800));
        backend.watchEcg.add(accountId, "2026-01-05 09:00:00", 1, 75, 3, "窦性心律", url);
        // Null waveform URL: this record has nothing to draw.
        backend.watchEcg.add(accountId, "2026-01-05 08:00:00", 1, 70, 3, "窦性心律", null);
        controller = Robolectric.buildActivity(EcgActivity.class).setup().visible();
        EcgActivity activity = (EcgActivity) controller.get();
        // One header plus the two records, 09:00 at position 1 and 08:00 at position 2.
        EcgTestSupport.waitFor(() -> activity.mChildAdapter.getData().size() == 3);
        // the row of the 09:00 record draws its waveform
        BaseViewHolder row = (BaseViewHolder) activity.recyclerView.findViewHolderForAdapterPosition(1);
        EcgView wave = row.getView(R.id.ecgView);
        // Waits for the waveform fetched from the OBS map to reach the row's EcgView.
        EcgTestSupport.waitFor(() -> !wave.getData().isEmpty());

        // the list reuses that row for the 08:00 record, which has no waveform
        activity.mChildAdapter.onBindViewHolder(row, 2);
        // Lets any posted redraw or clearing run before the check.
        shadowOf(Looper.getMainLooper()).idle();
        // The reused EcgView must be empty and must no longer hold the 09:00 waveform.
        assertEquals(0, wave.getData().size());
    }

    @Test
    public void ecgHome_letsTheListLoadMore_whenTheServerHasMore() throws Exception {
        String url = obsUrl("ecg/r6/u2/multi/pages.txt", EcgTestSupport.sixLeads(800));
        // Twelve records an hour apart, 08:00 through 19:00, all on one day.
        for (int hour = 8; hour < 20; hour++) {
            backend.watchEcg.add(accountId, String.format(Locale.ROOT, "2026-01-05 %02d:00:00", hour), 1, 70, 3, "窦性心律", url);
        }
        controller = Robolectric.buildActivity(EcgActivity.class).setup().visible();
        EcgActivity activity = (EcgActivity) controller.get();
        // the first page of ten under the day's header; two more records wait on the second page
        EcgTestSupport.waitFor(() -> activity.mChildAdapter.getData().size() == 11);
        // Advances the main looper's clock by two seconds so delayed list work has run before load
        // more is tried.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // A true result shows the list was not marked as having no more data after a full first
        // page of ten.
        assertTrue(activity.smartRefreshLayout.autoLoadMore());
    }

    @Test
    public void sixLeadMeasurement_withTheWatch_isSavedAndOpensItsDetail() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the record's file goes to the phone's storage
        // Puts the watch's address in the R6 cache before connecting; tearDown empties it.
        R6CacheUtil.INSTANCE.setDeviceMac(MAC);
        R6WatchDevice watch = (R6WatchDevice) new R6WatchDevice(MAC, "SKG-R6").putInRange();
        // The connect call must report success before the measurement page is built.
        assertTrue(R6BluetoothUtil.INSTANCE.connect(new R6DeviceBean("SKG-R6", MAC, 0, 0)));
        DeviceTestSupport.run(100);
        UserDeviceBean device = new UserDeviceBean();
        device.setDeviceMac(MAC);
        // Registers the watch as a connected device under its MAC; tearDown removes it again.
        DeviceHelper.INSTANCE.addConnectedDevice(MAC, device, "test");

        controller = Robolectric.buildActivity(Ecg6LeadMeasureActivity.class).setup().visible();
        Ecg6LeadMeasureActivity activity = (Ecg6LeadMeasureActivity) controller.get();
        // what the guide page asks for once its pictures are shown
        activity.mViewModel.startSixLeadEcgMeasure();
        // Advances one second so the watch's first live samples arrive.
        DeviceTestSupport.run(1000);
        SixEcgView live = activity.findViewById(R.id.sixEcgView);
        EcgTestSupport.waitFor(() -> !live.getLeads().isEmpty());
        // Six leads are drawn live, and the heart rate label is the watch's ecgHeartRate followed
        // by the unit text.
        assertEquals(6, live.getLeads().size());
        assertEquals(watch.ecgHeartRate + "次/分", ((TextView) activity.findViewById(R.id.tvHeartRate)).getText().toString());

        // the watch ends the measurement after its time: the samples come, the record-status dialog asks, skip saves
        DeviceTestSupport.run(R6WatchDevice.ECG_MILLIS);
        EcgTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSkip).performClick();
        // Both must hold: the record stored on the server and the next page's intent, since the
        // upload and the navigation complete separately.
        EcgTestSupport.waitFor(() -> !backend.watchEcg.records.getOrDefault(accountId, List.of()).isEmpty()
                && shadowOf(activity).getNextStartedActivity() != null);

        Map<String, Object> saved = backend.watchEcg.records.get(accountId).get(0);
        assertEquals(1, saved.get("measureType"));
        assertEquals(watch.ecgHeartRate, saved.get("heartRate"));
        // Cuts the OBS key out of the stored URL from its ecg/ segment; for example url() + bucket
        // + "/ecg/x.txt" gives ecg/x.txt, the key the upload was stored under.
        String key = ((String) saved.get("heartEcgUrl")).substring(((String) saved.get("heartEcgUrl")).indexOf("ecg/"));
        // The uploaded file holds six bracketed leads: splitting "[a][b][c][d][e][f]" on ] leaves
        // six pieces, because split drops the trailing empty one.
        assertEquals(6, new String(backend.business.obsObjects.get(key), StandardCharsets.UTF_8).split("]").length);
        // The measurement page closes after handing over to the next page.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void recordDetail_drawsTheWaveform_reinterprets_andOpensThePdfPreview() throws Exception {
        // 3000 samples per lead, a longer record than the list tests use.
        String url = obsUrl("ecg/r6/u2/multi/detail.txt", EcgTestSupport.sixLeads(3000));
        String pkId = backend.watchEcg.add(accountId, "2026-12-16 09:30:00", 1, 72, 2, "解读失败", url);
        // The bean carries the pkId the server returned for the seeded record, along with the same
        // URL, heart rate 72 and measure result 2.
        EcgBean bean = new EcgBean(0, null, null, "", url, 72, 2, "2026-12-16 09:30:00", "2026-12-16 09:30:00", 1, pkId, "",
                "解读失败");
        controller = Robolectric.buildActivity(EcgDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EcgDetailActivity.class).putExtra("title", "12-16 09:30")
                        .putExtra("entity", bean)).setup().visible();
        EcgDetailActivity activity = (EcgDetailActivity) controller.get();
        EcgView chart = activity.findViewById(R.id.ecgView);
        // Waits until the chart holds 700 points from the fetched file.
        EcgTestSupport.waitFor(() -> chart.getData().size() == 700);
        TextView button = activity.findViewById(R.id.btnMeasureAgain);
        // With measure result 2, the bottom button shows the ecg_17 text.
        assertEquals(activity.getString(R.string.ecg_17), button.getText().toString());

        // The click asks for a new interpretation; the wait below expects the result view to
        // change to the server's new reading.
        button.performClick();
        TextView result = activity.findViewById(R.id.tvMeasureResult);
        EcgTestSupport.waitFor(() -> "窦性心律".equals(result.getText().toString()));

        // tvRight must open the PDF preview for the same record, identified by the pkId of the
        // bean in the entity extra.
        activity.findViewById(R.id.tvRight).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(EcgPDFPreviewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(pkId, ((EcgBean) next.getParcelableExtra("entity")).getPkId());
    }

    @Test
    public void sixLeadRecord_isPagedSixLeadsAPage() throws Exception {
        String key = "ecg/r6/u2/multi/pdf-preview.txt";
        // Put straight into the OBS map, with the URL built by hand exactly as obsUrl builds it.
        backend.business.obsObjects.put(key, EcgTestSupport.sixLeads(3000).getBytes(StandardCharsets.UTF_8));
        EcgBean bean = new EcgBean(0, null, null, "胸闷", backend.url() + BusinessServices.OBS_BUCKET + "/" + key, 75, 3,
                "2026-12-16 09:30:00", "2026-12-16 09:30:00", 1, "7", "", "未发现异常");
        controller = Robolectric.buildActivity(EcgPDFPreviewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EcgPDFPreviewActivity.class).putExtra("entity", bean))
                .setup().visible();
        EcgPDFPreviewActivity activity = (EcgPDFPreviewActivity) controller.get();
        RecyclerView pages = activity.findViewById(R.id.recyclerView);
        // Waits for the file to be fetched and cut into pages.
        EcgTestSupport.waitFor(() -> pages.getAdapter().getItemCount() > 0);

        // 3000 samples less the first 1250 leave 1750 per lead, cut into pages as wide as the list allows
        int perPage = SixEcgPdfPreviewView.getNumberOfDrawablePoints(pages.getWidth() - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14f, Resources.getSystem().getDisplayMetrics()));
        // A leftover of more than 50 samples gets a page of its own, while 50 or fewer is dropped:
        // with 500 per page, 1750 gives 3 full pages plus 250, so 4 pages; with 425, it gives 4
        // full pages plus exactly 50, so still 4.
        int expectedPages = 1750 / perPage + (1750 % perPage > 50 ? 1 : 0);
        assertEquals(expectedPages, pages.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, pages.getVisibility());

        // every page draws the six leads of its stretch
        RecyclerView.ViewHolder first = pages.findViewHolderForAdapterPosition(0);
        SixEcgPdfPreviewView view = first.itemView.findViewById(R.id.sixEcgPdfPreviewView);
        assertEquals(6, view.getLeads().size());
        // Each lead on the first page holds exactly perPage samples.
        assertEquals(perPage, view.getLeads().get(0).size());
        // The page label counts from 1 against the total page count.
        assertEquals("Page 1 of " + expectedPages, ((TextView) first.itemView.findViewById(R.id.tvPageIndex)).getText().toString());
    }

    @Test
    public void dayList_showsThatDaysRecordsOnly() throws Exception {
        String url = obsUrl("ecg/r6/u2/multi/day.txt", EcgTestSupport.sixLeads(800));
        backend.watchEcg.add(accountId, "2026-01-05 10:00:00", 1, 80, 4, "心率异常", url);
        backend.watchEcg.add(accountId, "2026-01-05 11:00:00", 1, 70, 3, "窦性心律", url);
        // A record on the following day, which must be left out of the queried day.
        backend.watchEcg.add(accountId, "2026-01-06 09:00:00", 1, 75, 3, "窦性心律", url);
        // as the ECG home's calendar opens one day
        controller = Robolectric.buildActivity(EcgListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EcgListActivity.class).putExtra("queryDay", "2026-01-05")).setup().visible();
        EcgListActivity activity = (EcgListActivity) controller.get();
        // Only the two records of the queried day, with no header row in this list.
        EcgTestSupport.waitFor(() -> activity.getChildAdapter().getData().size() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        List<EcgBean> rows = activity.getChildAdapter().getData();
        // Newest first within the day.
        assertEquals("2026-01-05 11:00:00", rows.get(0).getMeasureTime());
        assertEquals("2026-01-05 10:00:00", rows.get(1).getMeasureTime());
    }
}
