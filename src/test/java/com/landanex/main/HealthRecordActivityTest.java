/*
 * Drives HealthRecordActivity under Robolectric against a local backend that each test starts
 * fresh. setUp logs a phone in through the SMS and token endpoints and saves one blood pressure
 * reading, so the overview list holds exactly one card. It then stores the issued tokens in
 * AuthInfoUtils. open builds the activity, polls until that card has arrived and lays the window
 * out so its rows exist as child views. Tests then switch to card management, change check boxes
 * and press the toolbar's right text, and check the card list the backend stored for the user.
 */
package com.landanex.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.landanex.common.bean.AuthInfoBean;
import com.landanex.common.utils.AuthInfoUtils;
import com.landanex.service.R;
import com.landanex.service.activity.HealthRecordActivity;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Health record cards (/service/HealthRecord): the overview from the backend, then card management and save. */
@RunWith(RobolectricTestRunner.class)
public class HealthRecordActivityTest {
    /**
     * Started in setUp and stopped in tearDown; its URL is put in the skg.backend system property
     * before any activity is built and cleared afterwards.
     */
    private BackendServer backend;
    /**
     * Set only by open(); it stays null when a test fails before opening, which tearDown checks
     * before destroying.
     */
    private ActivityController<HealthRecordActivity> controller;
    private final OkHttpClient http = new OkHttpClient();
    /**
     * The backend's id for the test phone, the key into backend.mainPart.recordCards.
     */
    private long userId;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        System.setProperty("skg.backend", backend.url());
        String phone = "13900000011";
        // The SMS request must come first: backend.issuedCode(phone) on the next call reads the
        // code this request issued.
        call("message/sms", new FormBody.Builder().add("phoneNumber", phone).build(), null);
        // Type 1 with username and code logs in by SMS code; the reply wraps both tokens in
        // data.auth.
        JsonObject auth = call("oauth/token", new FormBody.Builder().add("type", "1").add("username", phone)
                .add("code", backend.issuedCode(phone)).build(), null).getAsJsonObject("data").getAsJsonObject("auth");
        String token = auth.get("access_token").getAsString();
        userId = backend.accounts.find(phone).id;
        // A blood pressure measured on this phone: the overview has one card.
        call("service/bloodPressure/save", RequestBody.create("{\"sbp\":\"128\",\"dbp\":\"82\",\"heartRate\":\"70\"}",
                MediaType.get("application/json")), token);
        // The reading above is posted straight to the backend with the token, not through the app;
        // only afterwards is the session handed to AuthInfoUtils for the activity to use.
        AuthInfoUtils.get().setAuthInfo(new AuthInfoBean(token, auth.get("refresh_token").getAsString(), "bearer", "app", "2592000"));
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        System.clearProperty("skg.backend");
        backend.stop();
    }

    /**
     * Posts the body to the backend path, sending the token when it is given. It parses the JSON
     * reply and throws AssertionError with the reply text for any code other than 0, so a refused
     * setup step stops the test at once. try-with-resources closes the response.
     */
    private JsonObject call(String path, RequestBody body, String token) throws Exception {
        Request.Builder rb = new Request.Builder().url(backend.url() + path).post(body);
        if (token != null) rb.header("authorization", "bearer" + token);
        try (Response r = http.newCall(rb.build()).execute()) {
            JsonObject o = JsonParser.parseString(r.body().string()).getAsJsonObject();
            if (o.get("code").getAsInt() != 0) throw new AssertionError(path + ": " + o);
            return o;
        }
    }

    private HealthRecordActivity open() throws Exception {
        controller = Robolectric.buildActivity(HealthRecordActivity.class).setup();
        HealthRecordActivity page = controller.get();
        RecyclerView cards = page.findViewById(R.id.recyclerView);
        // The card list is filled asynchronously from the backend; waiting for exactly one item,
        // the saved reading, means the overview has loaded before anything is asserted.
        waitFor(() -> cards.getAdapter().getItemCount() == 1);
        // Without an explicit measure and layout the RecyclerView creates no child views, and
        // getChildAt(0) in the tests would return null.
        layout(page);
        return page;
    }

    /**
     * Measures and lays out the whole decor view at an exact 1080 by 1920 pixel size, so the
     * RecyclerViews bind rows for their visible positions.
     */
    private static void layout(HealthRecordActivity page) {
        View root = page.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** setOnclickNoRepeat keeps the last tap time in a static field that outlives a test. */
    private static void tap(View v) throws Exception {
        // Setting the static to 0 makes the guard see a long gap since the last tap, so this click
        // is not dropped as a repeat.
        Field last = Class.forName("com.landanex.common.ext.ViewExtKt").getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        v.performClick();
        // Runs whatever the click posted to the main looper before the caller checks its effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls for up to 30 seconds of wall time. Each round idles the main looper so replies
     * delivered from network threads are handled, then sleeps 20 ms to let those threads run. On
     * timeout the latest toast is put in the failure message, so an error the page showed as a
     * toast is visible.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out; latest toast: " + ShadowToast.getTextOfLatestToast());
    }

    /**
     * The toolbar ids come from the common module's R class, not the service module's.
     */
    private static TextView toolbarText(HealthRecordActivity page, int id) {
        return page.findViewById(id);
    }

    @Test
    public void pickingACardAndSaving_storesTheChoiceAndClosesAndItComesBack() throws Exception {
        HealthRecordActivity page = open();
        RecyclerView cards = page.findViewById(R.id.recyclerView);
        // Row 0 of the overview is the one card saved in setUp.
        assertEquals("血压", ((TextView) cards.getChildAt(0).findViewById(R.id.tvName)).getText().toString());

        // llCardManager switches the page from the overview to the sort list.
        tap(page.findViewById(R.id.llCardManager));
        assertTrue(page.findViewById(R.id.include_health_record_sort).isShown());
        // The sort list was just made visible, so it needs its own layout pass before its rows can
        // be read.
        layout(page);
        RecyclerView sort = page.findViewById(R.id.recyclerViewSort);
        // Row 0 is the daily-activity header; row 1 is the blood-pressure card.
        CheckBox pick = sort.getChildAt(1).findViewById(R.id.cbSelected);
        pick.performClick();
        // tvRight is the save action of the card management toolbar.
        toolbarText(page, com.landanex.common.R.id.tvRight).performClick();

        // The save goes to the backend; the page finishes only after that, so the test polls
        // isFinishing.
        waitFor(page::isFinishing);
        // The daily activities (shown, ticked) lead the order, then the picked card.
        assertEquals(Arrays.asList(99, 4), backend.mainPart.recordCards.get(userId));

        // opened again, the card management shows the saved choice
        controller.pause().stop().destroy();
        // A fresh activity reads the saved choice back from the backend; the old one was destroyed
        // above, so tearDown only destroys this one.
        page = open();
        tap(page.findViewById(R.id.llCardManager));
        layout(page);
        sort = page.findViewById(R.id.recyclerViewSort);
        assertTrue(((CheckBox) sort.getChildAt(1).findViewById(R.id.cbSelected)).isChecked());
    }

    @Test
    public void savingWithNothingPicked_asksForACardAndSendsNothing() throws Exception {
        HealthRecordActivity page = open();
        tap(page.findViewById(R.id.llCardManager));
        layout(page);
        RecyclerView sort = page.findViewById(R.id.recyclerViewSort);
        CheckBox daily = sort.getChildAt(0).findViewById(R.id.cbDailyActivi);
        assertTrue(daily.isChecked());
        // Unticking the daily activities, the only ticked row, leaves nothing selected.
        daily.performClick();
        toolbarText(page, com.landanex.common.R.id.tvRight).performClick();
        // No network call is expected here, so one idle is enough for the toast to show.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(page.getString(R.string.h_service_52), ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        // No entry for the user means no save request reached the backend.
        assertNull(backend.mainPart.recordCards.get(userId));
        // Reset leaves card management without saving.
        toolbarText(page, com.landanex.common.R.id.tvLeft).performClick();
        assertTrue(page.findViewById(R.id.include_health_record).isShown());
    }
}
