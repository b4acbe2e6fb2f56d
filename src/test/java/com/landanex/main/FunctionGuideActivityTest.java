/*
 * Walks FunctionGuideActivity's three guide pages, and its restart path when created from saved
 * state. The first test observes the selectTabMenu channel of LiveEventBus forever, collecting
 * every tab name posted. It taps OK on whichever guide fragment is showing and checks the page
 * order, the stored seen flag, the tab sequence and that the activity finishes. The second test
 * saves state from one instance and sets up a new one from it, expecting a RestartActivity intent.
 */
package com.landanex.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.landanex.common.utils.CacheUtil;
import com.landanex.main.activity.FunctionGuideActivity;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import android.content.Intent;
import com.landanex.common.base.activity.RestartActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The new-function tour (/main/NewFunctionUseGuide): three overlay pages, each OK moves the main screen's tab on. */
@RunWith(RobolectricTestRunner.class)
public class FunctionGuideActivityTest {
    private ActivityController<FunctionGuideActivity> controller;
    private final List<String> tabs = new ArrayList<>();
    /**
     * Kept in a field so that tearDown removes the same observer instance the test registered.
     */
    private final Observer<String> tabObserver = tabs::add;

    @After
    public void tearDown() {
        LiveEventBus.get("selectTabMenu", String.class).removeObserver(tabObserver);
        // Null only when a test failed before it built an activity.
        if (controller != null) controller.pause().stop().destroy();
    }

    /** setOnclickNoRepeat keeps the last tap time in a static field that outlives a test. */
    private static void tapOk(FunctionGuideActivity page) throws Exception {
        Field last = Class.forName("com.landanex.common.ext.ViewExtKt").getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // Zeroing lastClickTime lets the no-repeat click guard accept this tap, however soon it
        // follows an earlier one.
        last.setLong(null, 0L);
        shownPage(page).requireView().findViewById(R.id.btnOk).performClick();
        // Idling runs whatever the click posted to the main looper, so its effects are visible to
        // the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fragment shownPage(FunctionGuideActivity page) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            // Only a fragment that is not hidden and comes from the guide's fragment package
            // counts; any other fragment the manager holds is skipped.
            if (!f.isHidden() && f.getClass().getName().startsWith("com.landanex.main.fragment.")) return f;
        }
        throw new AssertionError("no page shows");
    }

    @Test
    public void threeOks_walkTheTabsAndCloseTheTour() throws Exception {
        // Registered before the activity is built, so no tab name posted during the tour is
        // missed.
        LiveEventBus.get("selectTabMenu", String.class).observeForever(tabObserver);
        controller = Robolectric.buildActivity(FunctionGuideActivity.class).setup();
        FunctionGuideActivity page = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("FunctionGuide1Fragment", shownPage(page).getClass().getSimpleName());
        assertFalse("back does not close the tour", page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

        tapOk(page);
        // The seen flag is already stored after the first OK, not only at the end of the tour.
        assertTrue("the first page keeps the seen flag", CacheUtil.INSTANCE.getIsNewFunctionUseGuide());
        assertEquals("FunctionGuide2Fragment", shownPage(page).getClass().getSimpleName());
        tapOk(page);
        assertEquals("FunctionGuide3Fragment", shownPage(page).getClass().getSimpleName());
        tapOk(page);

        assertTrue(page.isFinishing());
        // Each OK posts one tab name, in page order, and nothing else is posted on the channel.
        assertEquals(Arrays.asList("tabMenuDiscover", "tabMenuMine", "tabMenuHealthy"), tabs);
    }

    @Test
    public void recreatedAfterTheProcessDied_theScreenHandsOverToTheRestart() {
        controller = Robolectric.buildActivity(FunctionGuideActivity.class).setup();
        android.os.Bundle saved = new android.os.Bundle();
        // the system stops the app in the background and keeps the page's state
        controller.pause().saveInstanceState(saved).stop().destroy();
        // setup(saved) recreates the activity with a non-null saved state, and that is what sends
        // it to RestartActivity.
        controller = Robolectric.buildActivity(FunctionGuideActivity.class).setup(saved);
        Intent restart = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(RestartActivity.class.getName(), restart.getComponent().getClassName());
        // MAIN_PID must equal this process's id; 0 is what getIntExtra returns when the extra is
        // missing.
        assertEquals(android.os.Process.myPid(), restart.getIntExtra("MAIN_PID", 0));
        assertTrue(controller.get().isFinishing());
    }
}
