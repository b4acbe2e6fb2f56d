/*
 * Checks SYDialogsManager's queue under Robolectric. Each test passes builders wrapped in
 * DialogWrapper to requestShow, idles the main looper so the queued work runs, and then checks
 * which dialog's child view has been built. The tip helper stores the built view in a one-slot
 * array, so an empty slot means that dialog never built its view. Tapping tv_right runs the click
 * callback, which appends to clicks, and closing a dialog lets the next queued one appear.
 */
package com.landanex.common.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.landanex.common.R;
import com.landanex.common.widget.dialog.manager.DialogWrapper;
import com.landanex.common.widget.dialog.manager.SYDialogsManager;
import com.landanex.common.widget.dialog.viewhoder.DefaultDialogTipViewHoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Dialogs handed to SYDialogsManager show one after another; a tip's button closes it and reports. */
@RunWith(RobolectricTestRunner.class)
public class SYDialogsManagerTest {

    /**
     * Button contents in click order, fresh for each test instance.
     */
    private final List<String> clicks = new ArrayList<>();

    @org.junit.Before
    public void setUp() {
        // the dialog queue is process-wide: a dialog an earlier test left open would hold this one back
        org.robolectric.util.ReflectionHelpers.setStaticField(com.landanex.common.widget.dialog.manager.SYDialogsManager.class, "instance", null);
    }

    /**
     * Builds a non-cancelable tip dialog. When its child view is built, the view is stored in
     * built[0] and the right button is labelled "OK " + title. Clicking it adds its content to
     * clicks, which the asserts show to be that label.
     */
    private SYDialog.Builder tip(FragmentActivity activity, String title, View[] built) {
        return new SYDialog.Builder(activity).setDialogView(R.layout.dialog_default_tip)
                .setCancelable(false)
                .setBuildChildListener((dialog, view, layoutRes) -> {
                    built[0] = view;
                    new DefaultDialogTipViewHoder(dialog, view).setTitle(title, 0)
                            .setRightButton("OK " + title, 0, (content, d) -> clicks.add(content));
                });
    }

    @Test
    public void queuedDialogShowsWhenTheFirstCloses() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        View[] first = new View[1];
        View[] second = new View[1];
        SYDialogsManager.getInstance().requestShow(new DialogWrapper(tip(activity, "one", first)));
        SYDialogsManager.getInstance().requestShow(new DialogWrapper(tip(activity, "two", second)));
        // Without idling, neither dialog would have built its view yet.
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(first[0]);
        assertNull("the second waits while the first shows", second[0]);
        // A fresh builder's isPreDialogShow is true while the first tip is showing.
        assertTrue(new SYDialog.Builder(activity).isPreDialogShow());

        // Closing the first dialog through its button is what lets the manager move on to the
        // second.
        first[0].findViewById(R.id.tv_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[OK one]", clicks.toString());
        assertNotNull("closing the first shows the second", second[0]);
        assertEquals("two", ((TextView) second[0].findViewById(R.id.tv_title)).getText().toString());

        second[0].findViewById(R.id.tv_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[OK one, OK two]", clicks.toString());
        // Once both dialogs are closed, isPreDialogShow reads false.
        assertFalse(new SYDialog.Builder(activity).isPreDialogShow());
    }

    @Test
    public void requestForAGoneActivityIsSkipped() {
        ActivityController<FragmentActivity> gone = Robolectric.buildActivity(FragmentActivity.class).setup();
        // Paused, stopped and destroyed before its request, so the manager is handed a dead
        // activity.
        gone.pause().stop().destroy();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        View[] skipped = new View[1];
        View[] next = new View[1];
        SYDialogsManager.getInstance().requestShow(new DialogWrapper(tip(gone.get(), "gone", skipped)));
        SYDialogsManager.getInstance().requestShow(new DialogWrapper(tip(activity, "next", next)));
        shadowOf(Looper.getMainLooper()).idle();

        // The dead activity's dialog never builds its view.
        assertNull(skipped[0]);
        assertNotNull("a dialog that can't show does not block the queue", next[0]);

        // The activity showing it finishes with the dialog still open: the next request shows.
        activity.finish();
        // A fresh activity, since the first one finished while its dialog was still open.
        FragmentActivity other = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        View[] after = new View[1];
        SYDialogsManager.getInstance().requestShow(new DialogWrapper(tip(other, "after", after)));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(after[0]);
        // Closing "after" leaves no dialog showing once the test ends.
        after[0].findViewById(R.id.tv_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
