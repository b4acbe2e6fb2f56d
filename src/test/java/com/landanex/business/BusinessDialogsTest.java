/*
 * Drives the version-update reminder and the share sheet on a bare FragmentActivity, then reads
 * the shown dialog's views in order to click them. shownDialogView returns the decor view of the
 * first showing SYDialog fragment, or null, and that is how the tests tell whether a dialog is up.
 * The reminder data is set through AppRemindUtil. A check that is not forced is expected to show
 * the dialog once a day, a forced check shows it again, and no dialog appears when no update is
 * flagged. The dialog manager singleton is cleared before each test, and the activity is finished
 * after it.
 */
package com.landanex.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.landanex.business.bean.PlatformWxSession;
import com.landanex.business.bean.PlatformWxTimeline;
import com.landanex.business.bean.ShareThirdPlatformItemBean;
import com.landanex.business.bean.VersionUpdateBean;
import com.landanex.business.utils.AppRemindUtil;
import com.landanex.business.utils.AppVersionUpdateUtil;
import com.landanex.business.utils.BusinessCustomDialogUtils;
import com.landanex.common.widget.dialog.SYDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Business dialogs: the version-update reminder (once a day unless forced) and the share sheet. */
@RunWith(RobolectricTestRunner.class)
public class BusinessDialogsTest {
    private FragmentActivity activity;

    @org.junit.Before
    public void setUp() {
        // the dialog queue is process-wide: a dialog an earlier test left open would hold this one back
        org.robolectric.util.ReflectionHelpers.setStaticField(com.landanex.common.widget.dialog.manager.SYDialogsManager.class, "instance", null);
    }

    /** The dialog manager is a process-wide queue: a dialog left open here would block later tests. */
    @After
    public void finishActivity() {
        activity.finish();
    }

    /**
     * Idles the main looper first, so queued fragment transactions and dismissals have run before
     * the fragment list is searched.
     */
    private static View shownDialogView(FragmentActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof SYDialog && ((SYDialog) f).isShowing()) {
                return ((SYDialog) f).getDialog().getWindow().getDecorView();
            }
        }
        return null;
    }

    @Test
    public void updateReminder_showsOncePerDay_andUpdateStartsTheDownload() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The content text given to the bean is what the dialog's tv_content is expected to show.
        VersionUpdateBean update = new VersionUpdateBean(900, "5.9.0", "新功能", 0,
                "http://127.0.0.1/files/app-900.apk", 0L);
        AppRemindUtil.setAppRemindData(true, 900, update);

        AppVersionUpdateUtil.INSTANCE.checkVersionUpdates(activity, false);
        View dialog = shownDialogView(activity);
        assertNotNull("the update dialog shows", dialog);
        assertEquals("新功能", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        // Showing the dialog is expected to mark the remind data as shown today, and that is what
        // holds back the second check below, which is not forced.
        assertTrue(AppRemindUtil.getAppRemindBean().isToDay());

        dialog.findViewById(R.id.tv_update).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping update should start the updater's download service and close the dialog; the
        // started service is read from the application shadow.
        Intent service = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull("the updater downloads the package", service);
        assertEquals("com.king.app.updater.service.DownloadService", service.getComponent().getClassName());
        assertNull(shownDialogView(activity));

        AppVersionUpdateUtil.INSTANCE.checkVersionUpdates(activity, false);
        assertNull("not again on the same day", shownDialogView(activity));
        AppVersionUpdateUtil.INSTANCE.checkVersionUpdates(activity, true);
        View forced = shownDialogView(activity);
        assertNotNull("forced check shows it again", forced);
        forced.findViewById(R.id.tv_cancel).performClick();
        assertNull(shownDialogView(activity));
    }

    @Test
    public void noUpdate_noDialogEvenWhenForced() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The false flag leaves isAppVersionUpdate off, so even a forced check has nothing to
        // show.
        AppRemindUtil.setAppRemindData(false, 810);
        AppVersionUpdateUtil.INSTANCE.checkVersionUpdates(activity, true);
        assertNull(shownDialogView(activity));
        assertFalse(AppRemindUtil.getAppRemindBean().isAppVersionUpdate());
    }

    @Test
    public void shareSheet_reportsThePickedPlatformAndCloses() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<ShareThirdPlatformItemBean> items = new ArrayList<>(Arrays.asList(new PlatformWxSession(), new PlatformWxTimeline()));
        List<Integer> picked = new ArrayList<>();
        // The callback gets the position of the picked item, and picked collects it.
        BusinessCustomDialogUtils.INSTANCE.showShareDialogView(activity, items, true, picked::add);
        View sheet = shownDialogView(activity);
        assertNotNull(sheet);
        RecyclerView list = sheet.findViewById(R.id.rv_share);
        // The RecyclerView is measured and laid out by hand at 1080 by up to 400 pixels so that it
        // creates its rows; without a layout pass, getChildCount would be 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 400);
        assertEquals(2, list.getChildCount());
        // Clicking the second row should report position 1 and dismiss the sheet.
        list.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(1), picked);
        assertNull(shownDialogView(activity));
    }
}
