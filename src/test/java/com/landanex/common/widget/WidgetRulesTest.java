/*
 * Drives common widgets through Robolectric on a plain activity: option and date wheels inside
 * dialog layouts, the gear-based seek bar, swipe rows bound through ViewBinderHelper, a
 * pattern-grouping edit text, and the double-click guard. Touch tests lay views out at fixed sizes
 * first, because the wheels and the seek bar turn a touch position into an item or a progress
 * value from their measured size. Wheel taps treat one row as a fifth of the wheel's height.
 */
package com.landanex.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.landanex.common.R;
import com.landanex.common.widget.dialog.IDialog;
import com.landanex.common.widget.dialog.viewhoder.DateWheelViewHolder;
import com.landanex.common.widget.dialog.viewhoder.OptionWheelViewHolder;
import com.landanex.common.widget.edit.WillDivisionEditText;
import com.landanex.common.widget.indicatorSeekBar.IndicatorSeekBar;
import com.landanex.common.widget.swipereveallayout.SwipeRevealLayout;
import com.landanex.common.widget.swipereveallayout.ViewBinderHelper;
import com.landanex.common.widget.wheelview.view.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Arrays;
import java.util.List;

/** Rules the device and account screens rest on: picking from a wheel, gear ticks, swipe rows, SN input. */
@RunWith(RobolectricTestRunner.class)
public class WidgetRulesTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own freshly set-up
     * activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Measures with EXACTLY specs and lays the view out at the origin, so its size is fixed before
     * touches land on it.
     */
    private static void layout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    /**
     * Sends a single event with downTime 0 and metaState 0, then recycles it because
     * MotionEvent.obtain draws from a shared pool.
     */
    private static void touch(View view, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void optionWheelReportsTheRowTappedBelowTheCentre() {
        // Inflated with a parent only for its layout params; the view is never attached.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_option_wheel, new FrameLayout(activity), false);
        List<String> reported = new ArrayList<>();
        int[] dismissed = {0};
        // A minimal dialog that counts dismiss calls and supplies the activity as its context.
        IDialog dialog = new IDialog() {
            @Override public void dismiss() { dismissed[0]++; }
            @Override public android.content.Context getContext() { return activity; }
        };
        // The options are "10", "20" and "30", and the wheel starts at index 2, the last option.
        new OptionWheelViewHolder(dialog, view, "Time", Arrays.asList("10", "20", "30"), 2)
                .setIDialogClickListener((index, content, d) -> reported.add(index + ":" + content));
        WheelView wheel = view.findViewById(R.id.wheelview);
        // Width is fixed at 300 while the UNSPECIFIED height lets the wheel pick its own height,
        // which then sets the row size.
        wheel.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int height = wheel.getMeasuredHeight();
        wheel.layout(0, 0, 300, height);
        float center = height / 2f;
        // With five rows showing, a tap at centre ± row lands on a neighbouring item. For example,
        // a 500 px wheel has 100 px rows, so a tap at 350 is one row below the centre.
        float row = height / 5f;

        // At the last option, a tap one row lower stays on it (the list is not cyclic) ...
        touch(wheel, MotionEvent.ACTION_DOWN, 150, center + row);
        touch(wheel, MotionEvent.ACTION_UP, 150, center + row);
        assertEquals(2, wheel.getCurrentItem());
        // ... a tap one row higher moves to the previous one.
        touch(wheel, MotionEvent.ACTION_DOWN, 150, center - row);
        touch(wheel, MotionEvent.ACTION_UP, 150, center - row);
        assertEquals(1, wheel.getCurrentItem());

        // iv_left confirms the pick: the listener gets index 1 with content "20", and the dialog
        // is dismissed exactly once.
        view.findViewById(R.id.iv_left).performClick();
        assertEquals(Arrays.asList("1:20"), reported);
        assertEquals(1, dismissed[0]);
    }

    /**
     * Lays the wheel out, then taps `rows` rows away from the centre. A negative count taps above
     * the centre: -2 gives y = centre − 2·height/5.
     */
    private static void tapRows(WheelView wheel, int rows) {
        wheel.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int height = wheel.getMeasuredHeight();
        wheel.layout(0, 0, 300, height);
        float y = height / 2f + rows * height / 5f;
        touch(wheel, MotionEvent.ACTION_DOWN, 150, y);
        touch(wheel, MotionEvent.ACTION_UP, 150, y);
    }

    @Test
    public void dateWheelKeepsThePickWithinItsLimits() {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_date_wheel, new FrameLayout(activity), false);
        Calendar min = Calendar.getInstance();
        // clear() zeroes every field, so min is exactly midnight on 10 February and can equal the
        // Date the dialog reports.
        min.clear();
        min.set(2024, Calendar.FEBRUARY, 10);
        Calendar max = Calendar.getInstance();
        max.clear();
        max.set(2024, Calendar.APRIL, 5);
        List<Date> picked = new ArrayList<>();
        IDialog dialog = new IDialog() {
            @Override public void dismiss() { }
            @Override public android.content.Context getContext() { return activity; }
        };
        new DateWheelViewHolder(dialog, view, "Date", min.getTime(), max.getTime(), true)
                .setIDialogClickListener(picked::add);
        // From 5 April two months back: February starts on the 10th, so the 5th becomes the 10th.
        tapRows(view.findViewById(R.id.wv_month), -2);
        // iv_right confirms the pick. The reported date equals min exactly, so the day was raised
        // to February's earliest allowed day.
        view.findViewById(R.id.iv_right).performClick();
        assertEquals(Arrays.asList(min.getTime()), picked);
    }

    @Test
    public void seekBarSettlesOnTheNearestGear() {
        IndicatorSeekBar bar = new IndicatorSeekBar(activity);
        // A gear index is read as progress divided by the segment size, rounded, so segment 3 must
        // read back as 3.
        bar.setTickCount(5);
        layout(bar, 420, 100);
        bar.setProgressFromSegment(3);
        assertEquals(3, Math.round(bar.getProgressFloat() / bar.getSeekBarSegment()));

        int[] stoppedAt = {-1};
        bar.setOnSeekChangeStopListener(b -> stoppedAt[0] = Math.round(b.getProgressFloat() / b.getSeekBarSegment()));
        // The track's left edge is the left padding plus 10 dp converted to pixels with the screen
        // density. The track is taken as symmetric, so its width is 420 minus twice that.
        float left = bar.getPaddingLeft() + 10 * activity.getResources().getDisplayMetrics().density;
        float width = 420 - 2 * left;
        // A tap at 20% of the track settles on gear 1, and the progress then equals exactly one
        // segment.
        touch(bar, MotionEvent.ACTION_DOWN, left + width * 0.2f, 20);
        touch(bar, MotionEvent.ACTION_UP, left + width * 0.2f, 20);
        assertEquals(1, stoppedAt[0]);
        assertEquals(bar.getSeekBarSegment(), bar.getProgress());
    }

    @Test
    public void openingOneSwipeRowClosesTheOther() {
        ViewBinderHelper helper = new ViewBinderHelper();
        // With openOnlyOne set, opening one bound row closes any other row bound to the same
        // helper.
        helper.setOpenOnlyOne(true);
        SwipeRevealLayout first = new SwipeRevealLayout(activity);
        SwipeRevealLayout second = new SwipeRevealLayout(activity);
        helper.bind(first, "1");
        helper.bind(second, "2");
        first.open(false);
        // Both rows are bound to the helper, so opening the second closes the first.
        second.open(false);
        assertFalse(first.isOpened());
        assertTrue(second.isOpened());

        // A recycled row bound to an item keeps that item's state.
        helper.bind(first, "2");
        // Rebinding the first view to item "2" gives it item 2's open state.
        assertTrue(first.isOpened());
    }

    @Test
    public void snInputIsGroupedAndReadWithoutSeparators() {
        WillDivisionEditText edit = new WillDivisionEditText(activity);
        // Groups of four joined by the separator. Of the 14 characters typed, only the 12 the
        // pattern holds are kept, so the trailing "99" is dropped.
        edit.setPattern(new int[]{4, 4, 4});
        edit.setSeparator(" ");
        edit.setText("ABCD1234WXYZ99");
        assertEquals("ABCD 1234 WXYZ", edit.getText().toString());
        assertEquals("ABCD1234WXYZ", edit.getNonSeparatorText());
    }

    @Test
    public void aSecondQuickTapIsIgnored() {
        int[] clicks = {0};
        // The counter only rises in onNoDoubleClick, so it shows how many clicks got past the
        // guard.
        NoDoubleClickListener listener = new NoDoubleClickListener() {
            @Override public void onNoDoubleClick(View v) { clicks[0]++; }
        };
        listener.onClick(null);
        // Comes straight after the first click, so it is swallowed.
        listener.onClick(null);
        assertEquals(1, clicks[0]);
        // On Robolectric's clock, SystemClock.sleep moves time forward. The third click then
        // counts, so the guard's window is shorter than 1100 ms.
        SystemClock.sleep(1100);
        listener.onClick(null);
        assertEquals(2, clicks[0]);
    }
}
