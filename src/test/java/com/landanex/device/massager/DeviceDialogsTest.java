/*
 * Drives the two wheel dialogs of CustomDialogUtils inside a plain FragmentActivity under
 * Robolectric and records what their listeners receive. Each test opens a dialog, drains the main
 * looper and takes the most recently shown dialog. It then taps a button by view id and compares
 * the collected strings with the expected list.
 */
package com.landanex.device.massager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.landanex.business.bean.RemindEvent;
import com.landanex.common.widget.dialog.IDialog;
import com.landanex.device.R;
import com.landanex.device.massager.util.CustomDialogUtils;
import com.landanex.device.massager.viewHolder.DeviceRemindRuleViewHolder;
import com.landanex.device.massager.viewHolder.MassageWorkingHoursViewHolder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The controllers' wheels: the work-time wheel answers the chosen gear on confirm (its text is the
 * minutes the screen sends to the device) and nothing on cancel; the reminder wheel answers the event.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceDialogsTest {

    /**
     * One activity per test instance, built through setup so it is resumed before any dialog is
     * attached to it; tearDown destroys it so no window outlives the test.
     */
    private final ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();

    @After
    public void tearDown() {
        controller.destroy();
    }

    /**
     * Runs pending main-looper work first, so a dialog shown by a queued task is already
     * registered; getLatestDialog then returns the one opened most recently.
     */
    private static Dialog shown() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void theWorkTimeWheelAnswersTheChosenGearOnlyOnConfirm() {
        List<String> answers = new ArrayList<>();
        // Each answer is recorded as index:item, so confirming index 2 of 10, 20, 30 yields 2:30.
        MassageWorkingHoursViewHolder.IDialogClickListener listener = (index, item, dialog) -> answers.add(index + ":" + item);

        // Opened with index 1 preselected; the left button is tapped and the list must stay empty,
        // so that button must not reach the listener.
        CustomDialogUtils.INSTANCE.showMassageWorkingHoursDialogView("Timer", controller.get(), 1, List.of("10", "20", "30"), null, listener);
        shown().findViewById(R.id.iv_left).performClick();
        assertEquals(List.of(), answers);

        // A second dialog preselects index 2; answers is shared and still empty from the first
        // step, so the single entry 2:30 shows the right button reported the preselected gear
        // exactly once.
        CustomDialogUtils.INSTANCE.showMassageWorkingHoursDialogView("Timer", controller.get(), 2, List.of("10", "20", "30"), null, listener);
        shown().findViewById(R.id.iv_right).performClick();
        assertEquals(List.of("2:30"), answers);
    }

    @Test
    public void theReminderWheelAnswersTheChosenEvent() {
        // Two events; position 1 is the second, whose event id is e2.
        List<RemindEvent> events = List.of(new RemindEvent("c1", "e1", "1,3,5", "Mon Wed Fri", ""), new RemindEvent("c2", "e2", "1,2,3,4,5,6,7", "Every day", ""));
        List<String> answers = new ArrayList<>();
        // The cast fixes which listener interface the lambda implements.
        CustomDialogUtils.INSTANCE.showDeviceRemindRuleDialogView("Frequency", 1, controller.get(), events,
                (DeviceRemindRuleViewHolder.IDialogClickListener) (position, content, dialog) -> answers.add(position + ":" + content.getEventId()));
        // Confirming without moving the wheel reports the preselected position 1 and that event's
        // id, giving 1:e2.
        shown().findViewById(R.id.iv_right).performClick();
        assertEquals(List.of("1:e2"), answers);
    }
}
