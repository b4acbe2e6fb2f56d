/*
 * Opens DebugFileListActivity on a temporary folder holding one .bin file and one .txt file, with
 * "bin" as the suffix to match. The test waits until the adapter lists exactly one file, taps it,
 * and checks that the activity sets RESULT_OK with the file's absolute path under the same extra
 * key used to pass the folder in. The storage permission is granted before the activity is built.
 */
package com.landanex.device.massager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.landanex.device.R;
import com.landanex.device.massager.devices.activity.DebugFileListActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;

/** The debug file picker: the files of a folder with the asked suffix; a tap hands the path back. */
@RunWith(RobolectricTestRunner.class)
public class DebugFileListTest {

    /**
     * TemporaryFolder makes a fresh directory for each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ActivityController<DebugFileListActivity> controller;

    @After
    public void tearDown() {
        // Null if the test failed before building the activity, in which case there is nothing to
        // tear down.
        if (controller != null) controller.pause().stop().destroy();
    }

    @Test
    public void filesWithTheSuffix_areListed_andTheTappedOneReturned() throws Exception {
        File firmware = folder.newFile("k5.bin");
        // The .txt file has the wrong suffix, so the list should leave it out.
        folder.newFile("notes.txt");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        Intent intent = new Intent().putExtra("file_path_extra", folder.getRoot().getAbsolutePath())
                .putExtra("file_suffix_extra", "bin");
        controller = Robolectric.buildActivity(DebugFileListActivity.class, intent).setup();
        DebugFileListActivity page = controller.get();
        RecyclerView list = page.findViewById(R.id.rv);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Waits up to 10 s of wall-clock time, advancing the looper 200 ms per pass until exactly
        // one file is listed.
        long end = System.currentTimeMillis() + 10_000;
        while (adapter.getData().size() != 1) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no file listed");
            // the pull-to-refresh animation runs on the main looper's clock
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }

        // Position 0 is the only entry, k5.bin.
        adapter.getOnItemClickListener().onItemClick(adapter, list, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals(firmware.getAbsolutePath(), shadowOf(page).getResultIntent().getStringExtra("file_path_extra"));
    }
}
