/*
 * Checks what happens when a search for one R6 watch finds none. The search page is left idle
 * until its error panel shows. Tapping the error hint starts the pairing-failed page for a result,
 * and that page's confirm finishes it with RESULT_OK. Feeding the result back to the search page
 * starts a new search. Before each test, the app is pointed at a local BackendServer through the
 * skg.backend property, with permissions granted and Bluetooth and location on; tearDown undoes
 * these steps.
 */
package com.landanex.device.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import backend.BackendServer;

import com.landanex.business.bean.OpenDeviceBean;
import com.landanex.device.R;
import com.landanex.device.massager.devices.DeviceHelper;
import com.landanex.device.massager.devices.activity.AppointDeviceSearchActivity;
import com.landanex.device.massager.enums.DeviceCustomIntentPutCode;
import com.landanex.device.watch.r6.activity.R6PairingFailedActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/** The search for an R6 watch finds none; its help opens the pairing-failed page, whose confirm searches again. */
@RunWith(RobolectricTestRunner.class)
public class R6PairingFailedTest {
    private BackendServer backend;
    /**
     * Kept as fields so tearDown can destroy whatever a test got as far as opening; each stays
     * null until then.
     */
    private ActivityController<AppointDeviceSearchActivity> search;
    private ActivityController<R6PairingFailedActivity> failed;

    @Before
    public void setUp() {
        backend = BackendServer.start();
        System.setProperty("skg.backend", backend.url());
        // Grants the scan, connect and location permissions and turns the adapter and location
        // service on, so the search runs with all of them available.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE))
                .setLocationEnabled(true);
    }

    @After
    public void tearDown() {
        // Only a pairing-failed page that is not already destroyed is taken through pause, stop
        // and destroy.
        if (failed != null && !failed.get().isDestroyed()) failed.pause().stop().destroy();
        if (search != null) search.pause().stop().destroy();
        // Idles 20 s of looper time so tasks the pages posted with a delay run out before the next
        // test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        // The scan results live on the DeviceHelper singleton, so they are cleared to keep them
        // out of later tests.
        DeviceHelper.INSTANCE.getScanResultList().clear();
        System.clearProperty("skg.backend");
        backend.stop();
    }

    /**
     * Resets the click guard's process-wide last click time to 0 so the tap is not dropped as a
     * repeat of an earlier one, clicks, then runs the main-looper work the click queued.
     */
    private static void tap(View view) throws Exception {
        java.lang.reflect.Field f = Class.forName("com.landanex.common.ext.ViewExtKt").getDeclaredField("lastClickTime");
        f.setAccessible(true);
        f.setLong(null, 0L);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void noWatchFound_helpOpensThePairingFailedPage_whoseConfirmSearchesAgain() throws Exception {
        // as the manual search (ManualSearchFragment) opens the search for one product
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AppointDeviceSearchActivity.class)
                .putExtra("entity", new OpenDeviceBean("R6", "长按开机", ""))
                .putExtra(DeviceCustomIntentPutCode.IS_VAGUE_SEARCH_INTENT_PUT_CODE.getNameStr(), false)
                .putExtra("name", "SKG-R6");
        search = Robolectric.buildActivity(AppointDeviceSearchActivity.class, open).setup();
        AppointDeviceSearchActivity page = search.get();
        // Twenty seconds of looper time let the search run its course with no watch advertised, so
        // the error panel llError must be showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(View.VISIBLE, page.findViewById(R.id.llError).getVisibility());

        tap(page.findViewById(R.id.tvErrorHint));
        // Robolectric records a start-for-result without starting anything; its intent is used
        // both to build the next page and to hand the result back.
        ShadowActivity.IntentForResult help = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(R6PairingFailedActivity.class.getName(), help.intent.getComponent().getClassName());
        failed = Robolectric.buildActivity(R6PairingFailedActivity.class, help.intent).setup();
        tap(failed.get().findViewById(R.id.btConfirm));
        assertTrue(failed.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(failed.get()).getResultCode());

        // Robolectric does not pass results between activities, so the RESULT_OK is delivered to
        // the search page by hand; after idling, the visible llLoad panel shows the search started
        // again.
        shadowOf(page).receiveResult(help.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.llLoad).getVisibility());
    }
}
