/*
 * Checks HealthyCalendarUtil's list builders against dates taken from the device clock. The plan
 * calendar must run from one year back to 30 days ahead, with one today entry and an index
 * matching each position. Marking a list twice must leave only the second set of days highlighted.
 * A month list must hold every day of that month, including a leap-year February.
 */
package com.landanex.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.landanex.home.bean.CalendarBean;
import com.landanex.home.util.HealthyCalendarUtil;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The plan calendar of the home tab and its marks (HealthyCalendarUtil). */
@RunWith(RobolectricTestRunner.class)
public class HealthyCalendarRulesTest {

    /**
     * Shifts today by offsetDays and formats it as yyyy-MM-dd. Calendar.add carries over month and
     * year ends; for example, day(-2) on the 1st of a month gives the 2nd-to-last day of the month
     * before.
     */
    private static String day(int offsetDays) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offsetDays);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(c.getTime());
    }

    @Test
    public void planCalendarRunsFromAYearBackTo30DaysAheadWithTodayAtItsOwnIndex() {
        List<CalendarBean> list = HealthyCalendarUtil.INSTANCE.getHealthyPlanCalendar();
        Calendar yearAgo = Calendar.getInstance();
        yearAgo.add(Calendar.YEAR, -1);
        // The first entry is exactly one year before today, computed with Calendar.add(YEAR, -1)
        // to match the builder.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(yearAgo.getTime()), list.get(0).getDataFormat());
        assertEquals(day(30), list.get(list.size() - 1).getDataFormat());
        int todays = 0;
        for (int i = 0; i < list.size(); i++) {
            // Each entry's curIndex must equal its position in the list.
            assertEquals(i, list.get(i).getCurIndex());
            if (list.get(i).isToday()) {
                todays++;
                assertEquals(day(0), list.get(i).getDataFormat());
            }
        }
        // Exactly one entry may be flagged as today, and it must be the current date.
        assertEquals(1, todays);
    }

    @Test
    public void marksHighlightExactlyTheListedDaysAndClearEarlierMarks() {
        List<CalendarBean> list = HealthyCalendarUtil.INSTANCE.getHealthyPlanCalendar();
        HealthyCalendarUtil.INSTANCE.setHealthyPlanCalendarMark(list, new ArrayList<>(Arrays.asList(day(-2), day(0))));
        // The second call replaces the marks: day(-2) loses its highlight, day(0) keeps one, and
        // day(3) gains one, for 2 in all.
        HealthyCalendarUtil.INSTANCE.setHealthyPlanCalendarMark(list, new ArrayList<>(Arrays.asList(day(0), day(3))));
        int marked = 0;
        for (CalendarBean b : list) {
            if (b.isHighlight()) marked++;
            if (b.getDataFormat().equals(day(-2))) assertFalse(b.isHighlight());
            if (b.getDataFormat().equals(day(3))) assertTrue(b.isHighlight());
        }
        assertEquals(2, marked);
    }

    @Test
    public void monthCalendarHoldsEveryDayOfTheMonth() {
        // Month 2 is February here, as the count shows: 2024 is a leap year, so there are 29
        // entries.
        List<CalendarBean> feb = HealthyCalendarUtil.INSTANCE.getCalendarList(2024, 2);
        assertEquals(29, feb.size());
        // The month list formats dates without zero padding ("2024-2-29"), unlike the plan
        // calendar's yyyy-MM-dd.
        assertEquals("2024-2-29", feb.get(28).getDataFormat());
        assertEquals(29, feb.get(28).getDay());
    }
}
