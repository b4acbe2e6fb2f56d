package com.landanex.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.SeekBar;
import backend.BackendServer;
import com.landanex.common.utils.InJavaScript;
import com.liulishuo.filedownloader.FileDownloader;
import android.widget.TextView;
import com.king.bluetooth.r6.bean.R6DeviceBean;
import com.king.bluetooth.r6.utils.R6BluetoothUtil;
import com.landanex.common.utils.CacheUtil;
import com.landanex.device.module.conversiondata.DeviceTestSupport;
import com.landanex.home.activity.EcgHealthPlanWebInnerActivity;
import com.landanex.home.activity.HealthPlanWebActivity;
import com.landanex.home.activity.HealthPlanWebInnerActivity;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import devices.R6WatchDevice;

/** H3/H4: the health-plan H5 pages and what their page asks of the app through the bridge. */
@RunWith(RobolectricTestRunner.class)
public class HealthPlanWebPagesTest {

    private BackendServer backend;
    private Application app;

    @Before
    public void setUp() {
        backend = BackendServer.start();
        System.setProperty("skg.backend", backend.url());
        app = RuntimeEnvironment.getApplication();
        // As the app's DownloadManager does before any download; the app's page-leave callback
        // unbinds the downloader when the last page stops.
        FileDownloader.setup(app);
        // the tap guard is process-wide: a tap in an earlier test must not count against this one
        ReflectionHelpers.setField(com.landanex.common.utils.AntiShakeUtils.INSTANCE, "lastClickTime", -1L);
    }

    @After
    public void tearDown() {
        System.clearProperty("skg.backend");
        backend.stop();
    }

    /** The bridge the page's JavaScript calls ("android"). */
    private static InJavaScript bridge(Activity page) {
        WebView web = find(page.getWindow().getDecorView(), WebView.class);
        Map<String, Object> bridges = ReflectionHelpers.getField(shadowOf(web), "javascriptInterfaces");
        return (InJavaScript) bridges.get("android");
    }

    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Lets more than the app's 500 ms double-tap guard pass, as between two taps of a person. */
    private static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void innerPageSavesThePainScoreThePageAskedFor() throws Exception {
        HomeTestSupport support = new HomeTestSupport(backend);
        String[] me = support.login("13900000021");
        support.signInApp(me);
        String url = backend.url() + "h5/health2/plan.html";
        ActivityController<HealthPlanWebInnerActivity> c = Robolectric.buildActivity(HealthPlanWebInnerActivity.class,
                new Intent(app, HealthPlanWebInnerActivity.class).putExtra("h5Url", url)).setup();
        HealthPlanWebInnerActivity page = c.get();
        assertEquals(url, page.getUrl());

        // The page asks for the pain-score card; the user picks 6 and saves.
        pause();
        bridge(page).showRecordCard();
        HomeTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog card = ShadowDialog.getLatestDialog();
        ((SeekBar) card.findViewById(com.landanex.business.R.id.sb_score)).setProgress(6);
        card.findViewById(com.landanex.business.R.id.tv_save).performClick();
        long id = backend.accounts.find("13900000021").id;
        HomeTestSupport.waitFor(() -> backend.business.painScores.containsKey(id));
        assertEquals(List.of(6), backend.business.painScores.get(id));
        // the health tab's record card then shows the score
        com.landanex.home.viewmodel.HomeViewModel vm = new com.landanex.home.viewmodel.HomeViewModel();
        vm.getHealthRecordsList();
        HomeTestSupport.waitFor(() -> vm.getHealthRecordsListResult().getValue() != null);
        com.landanex.home.bean.HealthRecordBean records = ((com.landanex.common.state.ResultState.Success<com.landanex.home.bean.HealthRecordBean>)
                vm.getHealthRecordsListResult().getValue()).getData();
        assertEquals("疼痛程度评分 6分", records.getList().get(0).getTitle() + " " + records.getList().get(0).getValue()
                + records.getList().get(0).getUnit());
        if (card.isShowing()) card.dismiss();
        c.pause().stop().destroy();
    }

    @Test
    public void routedPageLoadsItsUrlAndTheControlRequestLeavesIt() {
        String url = backend.url() + "h5/wearCare.html";
        // With the extras RouteUtil.gotoWearCarePage puts on /home/HealthPlanWeb: they reach the
        // page through its Autowired helper.
        Intent routed = new Intent(app, HealthPlanWebActivity.class).putExtra("h5Url", url).putExtra("title", "");
        ActivityController<HealthPlanWebActivity> c = Robolectric.buildActivity(HealthPlanWebActivity.class, routed).setup();
        HealthPlanWebActivity page = c.get();
        assertEquals(url, page.getUrl());

        bridge(page).gotoControlPage("back");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
        c.pause().stop().destroy();
    }

    @Test
    public void ecgPageTellsAConnectedR6OwnerOnceAboutTheEcgServiceChange() throws Exception {
        HomeTestSupport support = new HomeTestSupport(backend);
        support.signInApp(support.login("13900000022"));
        new R6WatchDevice("D1:22:33:44:55:77", "SKG-R6").putInRange();
        assertTrue(R6BluetoothUtil.INSTANCE.connect(new R6DeviceBean("SKG-R6", "D1:22:33:44:55:77", 0, 0)));
        DeviceTestSupport.run(100);
        CacheUtil.INSTANCE.setR6EcgStopDialogIsShow(false);
        try {
            ActivityController<EcgHealthPlanWebInnerActivity> c = Robolectric.buildActivity(EcgHealthPlanWebInnerActivity.class,
                    new Intent(app, EcgHealthPlanWebInnerActivity.class).putExtra("h5Url", backend.url() + "h5/ecg.html")).setup();
            // The notice comes half a second after the page opens.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            Dialog notice = ShadowDialog.getLatestDialog();
            String text = ((TextView) notice.findViewById(com.landanex.common.R.id.tv_content)).getText().toString();
            assertTrue(text, text.contains("400-555-0100"));

            notice.findViewById(com.landanex.common.R.id.tv_right).performClick();
            assertTrue(CacheUtil.INSTANCE.getR6EcgStopDialogIsShow());
            // The confirmation is logged as privacy event 2 (CONFIRM_TYPE).
            Map<String, Object> settings = backend.accounts.find("13900000022").settings;
            HomeTestSupport.waitFor(() -> settings.containsKey("privacyEvent2"));
            if (notice.isShowing()) notice.dismiss();
            c.pause().stop().destroy();
        } finally {
            // Only the link is dropped: the app's R6 client keeps the SDK it started, as in a run.
            R6BluetoothUtil.INSTANCE.disconnect("D1:22:33:44:55:77");
            DeviceTestSupport.run(50);
        }
    }
}
