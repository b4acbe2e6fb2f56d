/*
 * Checks the keyword search on the manual search screen and what a tapped result opens. The
 * catalogue reaches the screen as a parcelable list extra. A search action on the text box filters
 * it into the result adapter, and tapping a result row starts AppointDeviceSearchActivity with
 * that model's bluetooth name as the "name" extra.
 */
package com.landanex.device.massager.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.landanex.business.bean.DeviceChildBean;
import com.landanex.business.bean.OpenDeviceBean;
import com.landanex.device.R;
import com.landanex.device.massager.devices.activity.AppointDeviceSearchActivity;
import com.landanex.device.massager.devices.activity.DeviceManualSearchActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;

/** The keyword search over the product catalogue; a found model opens the search for that one product. */
@RunWith(RobolectricTestRunner.class)
public class ManualSearchTest {

    /**
     * Kept so tearDown can destroy the screen even if an assertion fails first.
     */
    private ActivityController<DeviceManualSearchActivity> screen;

    @After
    public void tearDown() {
        if (screen != null) screen.pause().stop().destroy();
    }

    @Test
    public void keyword_findsTheModel_andATapSearchesForThatProduct() throws Exception {
        ArrayList<DeviceChildBean> catalogue = new ArrayList<>();
        // Two entries with different class labels, so the keyword matches exactly one of them.
        catalogue.add(new DeviceChildBean("m1", "K5", "SKG_K5", "", "颈部按摩仪", "K5 二代", new OpenDeviceBean("K5", "长按开机", "")));
        catalogue.add(new DeviceChildBean("m2", "W7", "SKG_W7", "", "腰部按摩仪", "W7 一代", new OpenDeviceBean("W7", "长按开机", "")));
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), DeviceManualSearchActivity.class)
                .putParcelableArrayListExtra("totalDeviceList", catalogue);
        screen = Robolectric.buildActivity(DeviceManualSearchActivity.class, open).setup();
        DeviceManualSearchActivity page = screen.get();
        // Lets the screen finish loading the catalogue before the search is typed.
        shadowOf(Looper.getMainLooper()).idle();

        EditText box = page.findViewById(R.id.etSearch);
        box.setText("腰部");
        // The search runs on the IME search action, not on each typed character.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        // The keyword matches the W7 entry's class label, so that is the one result, and its
        // bluetooth name identifies it.
        assertEquals(1, page.getMBleSearchAdapter().getData().size());
        assertEquals("SKG_W7", page.getMBleSearchAdapter().getData().get(0).getBluetoothName());

        Field last = Class.forName("com.landanex.common.utils.AntiShakeUtils").getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // The static lastClickTime is set to -1, so the row click is not affected by clicks made
        // in earlier tests.
        last.setLong(null, -1L);
        RecyclerView rows = page.findViewById(R.id.rvDevice);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        View row = rows.getLayoutManager().findViewByPosition(0);
        assertNotNull(row);
        row.performClick();
        // The result row starts the single-product search directly, with the bluetooth name passed
        // as the "name" extra.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(AppointDeviceSearchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("SKG_W7", next.getStringExtra("name"));
    }
}
