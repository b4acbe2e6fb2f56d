/*
 * Checks under Robolectric how a warning row shows its time text and unread dot, by binding one
 * record through the real adapter, and that the warning page's data-binding class inflates with
 * its views and an included layout. show builds a one-row RecyclerView around the adapter, then
 * creates and binds view holder 0 by hand. It returns the time text and hands the dot view back
 * through a one-slot array. record fixes every constructor argument except the time string and the
 * unread flag, so each assertion depends on those two alone.
 */
package com.landanex.warning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;
import android.view.View;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import org.robolectric.RuntimeEnvironment;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.landanex.warning.adapter.WarningTabChildAdapter;
import com.landanex.warning.bean.MessageBoxWarning;
import com.landanex.warning.databinding.FragmentWarningIndexBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** Warning list rows: the time shown per row, the unread dot; the warning page's binding with its includes. */
@RunWith(RobolectricTestRunner.class)
public class WarningListRowsTest {

    private static MessageBoxWarning.UserWaringInfoVoPages.Records record(String time, boolean unread) {
        return new MessageBoxWarning.UserWaringInfoVoPages.Records(null, "收缩压 150", 1, "我", "血压偏高", unread,
                null, "u", null, 2, 1, "w1", time, 2, 3, null, null, null, null);
    }

    private static String show(MessageBoxWarning.UserWaringInfoVoPages.Records r, View[] dot) {
        List<MessageBoxWarning.UserWaringInfoVoPages.Records> rows = new ArrayList<>();
        rows.add(r);
        WarningTabChildAdapter adapter = new WarningTabChildAdapter(rows);
        // The RecyclerView, with a layout manager and this adapter attached, is the parent passed
        // to onCreateViewHolder.
        RecyclerView parent = new RecyclerView(RuntimeEnvironment.getApplication());
        parent.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        parent.setAdapter(adapter);
        BaseViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, 0);
        // The dot goes out through the array because the return value is already taken by the time
        // text.
        dot[0] = holder.getView(R.id.mvUnRead);
        return ((TextView) holder.getView(R.id.tvWarningTime)).getText().toString();
    }

    @Test
    public void timeIsShortToday_monthDayEarlierThisYear_rawOtherwise() {
        // Records carry the full yyyy-MM-dd HH:mm:ss form. The expected short forms come from the
        // same clock, so the test holds on any day it runs.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Calendar now = Calendar.getInstance();
        // Today at 00:05, with seconds kept from now, is expected to show only the hour and
        // minute, 00:05.
        now.set(Calendar.HOUR_OF_DAY, 0);
        now.set(Calendar.MINUTE, 5);
        View[] dot = new View[1];
        assertEquals("00:05", show(record(f.format(now.getTime()), true), dot));
        assertEquals(View.VISIBLE, dot[0].getVisibility());

        // Two days back may fall in the previous year on January 1 or 2. For example, on January 1
        // a record from December 30 is expected unchanged, while on any later day it is expected
        // as MM-dd HH:mm.
        Calendar earlier = Calendar.getInstance();
        earlier.add(Calendar.DAY_OF_YEAR, -2);
        boolean sameYear = earlier.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
        String expected = sameYear ? new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(earlier.getTime())
                : f.format(earlier.getTime());
        assertEquals(expected, show(record(f.format(earlier.getTime()), false), dot));
        // An unread flag of false is expected to hide the dot entirely (GONE), not leave it
        // invisible.
        assertEquals(View.GONE, dot[0].getVisibility());

        // A date in an earlier year is expected unchanged, and so is a string that is not a date
        // at all.
        assertEquals("2020-01-01 08:00:00", show(record("2020-01-01 08:00:00", false), dot));
        assertEquals("昨天", show(record("昨天", false), dot));
    }

    @Test
    public void warningPageBinding_bindsItsIncludes() {
        // Inflated with a null parent and attachToRoot false, so the root stands alone.
        FragmentWarningIndexBinding b = DataBindingUtil.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()),
                R.layout.fragment_warning_index, null, false);
        assertNotNull(b.swipeLayout);
        assertNotNull(b.tvWarningIndexUnreadMsg);
        assertNotNull(b.flContainer);
        // Pending bindings run before ivBloodImg is looked up in the root; the test expects that
        // view to come from the page's includes.
        b.executePendingBindings();
        assertNotNull(b.getRoot().findViewById(R.id.ivBloodImg));
    }
}
