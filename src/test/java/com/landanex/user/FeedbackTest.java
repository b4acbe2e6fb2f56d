/*
 * Drives the feedback and log-upload screens under Robolectric against a local BackendServer, then
 * checks what that server recorded. setUp starts the server and puts its URL in the skg.backend
 * system property before any activity is built. tearDown pauses, stops and destroys every activity
 * opened through open, then clears the property and stops the server. Each test signs in its own
 * account, fills a form, taps send, waits for the screen to finish, and then reads backend.users
 * to confirm what arrived.
 */
package com.landanex.user;

import static com.landanex.user.UserTestSupport.signInApp;
import static com.landanex.user.UserTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import backend.BackendServer;

import com.landanex.user.activity.FeedBackListActivity;
import com.landanex.user.activity.HelpAndFeedbackActivity;
import com.landanex.user.activity.LogUploadActivity;
import com.landanex.user.activity.ProblemFeedbackActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Problem feedback with a photo, then the feedback list, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    /**
     * A fresh server for each test; the tests read its users.feedbacks and users.logUploads lists
     * directly.
     */
    private BackendServer backend;
    /**
     * Controllers created by open are kept here so tearDown can take each activity through pause,
     * stop and destroy.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        UserTestSupport.setUpDownloader();
        backend = BackendServer.start();
        // url() is read only after start, and the property is in place before any test opens an
        // activity.
        System.setProperty("skg.backend", backend.url());
    }

    @After
    public void tearDown() {
        // Activities are torn down first, while the property and the server are still in place.
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        System.clearProperty("skg.backend");
        backend.stop();
    }

    /**
     * Builds the activity with an empty Intent, and setup() takes it through create, start and
     * resume; the controller is registered for tearDown.
     */
    private <T extends Activity> T open(Class<T> type) {
        ActivityController<T> c = Robolectric.buildActivity(type, new Intent()).setup();
        opened.add(c);
        return c.get();
    }

    @Test
    public void feedbackWithAPhoto_isSent_andShowsInMyFeedbackList() throws Exception {
        signInApp(backend, "13900000301");
        ProblemFeedbackActivity form = open(ProblemFeedbackActivity.class);
        // Confirms that the form loaded with its submit button labelled 提交 before anything is
        // filled in.
        assertEquals("提交", ((TextView) form.findViewById(R.id.btnSubmit)).getText().toString());
        // A small temporary file with four bytes written into it; only its absolute path is added
        // straight to the adapter's data list, so no picker screen is involved.
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        form.getMAdapter().getListData().add(photo.getAbsolutePath());
        ((EditText) form.findViewById(R.id.etContent)).setText("蓝牙连不上");
        // setLong with a null receiver means lastClickTime is a static field of ViewExtKt; setting
        // it to 0 before the click keeps an earlier recorded click time from bearing on this one.
        java.lang.reflect.Field f = Class.forName("com.landanex.common.ext.ViewExtKt").getDeclaredField("lastClickTime");
        f.setAccessible(true);
        f.setLong(null, 0L);
        form.findViewById(R.id.btnSubmit).performClick();
        // The form finishing is the signal that the submit has completed before the list screen is
        // opened.
        waitFor(form::isFinishing);

        FeedBackListActivity list = open(FeedBackListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyView);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rows.getAdapter();
        // The list fills asynchronously; one row means this account's single feedback came back
        // from the server.
        waitFor(() -> adapter.getData().size() == 1);

        // On the server side, the text is stored along with exactly one file for the one photo
        // path added.
        assertEquals("蓝牙连不上", backend.users.feedbacks.get(0).content);
        assertEquals(1, backend.users.feedbacks.get(0).files.size());
        photo.delete();
    }

    @Test
    public void helpAndFeedback_ofTheRoutedType_isSentWithTheLogRecord_andCloses() throws Exception {
        signInApp(backend, "13900000302");
        // The feedbackTypeName extra chooses the feedback type; the test waits for the label to
        // show it, since it may only be set after setup returns.
        ActivityController<HelpAndFeedbackActivity> c = Robolectric.buildActivity(HelpAndFeedbackActivity.class,
                new Intent().putExtra("feedbackTypeName", "页面异常")).setup();
        opened.add(c);
        HelpAndFeedbackActivity form = c.get();
        TextView type = form.findViewById(R.id.tvFeedTypeName);
        waitFor(() -> "页面异常".equals(type.getText().toString()));
        ((EditText) form.findViewById(R.id.etContent)).setText("首页打不开");
        View commit = form.findViewById(R.id.btnCommit);
        assertTrue(commit.isEnabled());
        UserTestSupport.tap(commit);
        waitFor(form::isFinishing);

        assertEquals("首页打不开", backend.users.feedbacks.get(0).content);
        // The feedback also brings exactly one log upload to the server.
        assertEquals(1, backend.users.logUploads.size());
    }

    @Test
    public void logUpload_sendsTheLogFiles_andCloses() throws Exception {
        signInApp(backend, "13900000303");
        // Creates the log directory if needed and writes one log file into it, so the upload has
        // exactly one file to send.
        File dir = new File(com.landanex.business.constants.BusinessConstants.CachePathExtra.Companion.getLOG_FILE_PATH());
        dir.mkdirs();
        File log = new File(dir, "app-20261216.log");
        Files.write(log.toPath(), "connect failed\n".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        LogUploadActivity upload = open(LogUploadActivity.class);
        UserTestSupport.tap(upload.findViewById(R.id.btnUpload));
        waitFor(upload::isFinishing);

        assertEquals(1, backend.users.logUploads.size());
        // The upload record's toString is used as the failure message and must contain the log
        // file's name.
        assertTrue(String.valueOf(backend.users.logUploads.get(0)), backend.users.logUploads.get(0).toString().contains("app-20261216.log"));
        log.delete();
    }

    @Test
    public void logUpload_withNoLogs_sendsNothing_andClosesWithTheFeedbackToast() throws Exception {
        signInApp(backend, "13900000304");
        // Empties the log directory so the upload finds nothing to send.
        com.blankj.utilcode.util.FileUtils.deleteAllInDir(
                com.landanex.business.constants.BusinessConstants.CachePathExtra.Companion.getLOG_FILE_PATH());
        // Clears recorded toasts so the latest toast checked below can only come from this upload.
        org.robolectric.shadows.ShadowToast.reset();
        LogUploadActivity upload = open(LogUploadActivity.class);
        UserTestSupport.tap(upload.findViewById(R.id.btnUpload));
        waitFor(upload::isFinishing);

        assertEquals(0, backend.users.logUploads.size());
        // With no logs, nothing reaches the server and the screen still closes, leaving the
        // c_operating_12 string as the latest toast.
        assertEquals(upload.getString(R.string.c_operating_12), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
