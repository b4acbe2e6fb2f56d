/*
 * Runs the course loader and the course player against the test backend. Loader tests open
 * LoadCourseActivity with course extras and wait until it starts the play page or shows a dialog.
 * They then check the downloaded files, the dialog text, or what a tap on the dialog's left button
 * leads to. Player tests build a course from the backend's play data with every video already
 * written locally, and open CourseTrainPlayActivity with it. They drive playback by firing the
 * video view's completion listener by hand and letting time pass for the count-in and the rest.
 * Each test makes its own support object in setUp and stops it in tearDown.
 */
package com.landanex.teaching;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.king.skg.StartPhone;
import com.google.gson.JsonParser;
import com.landanex.business.utils.CourseActionDownloadRecordDbUtils;
import com.landanex.common.db.entity.CourseActionDownloadRecord;
import com.landanex.teaching.activity.CourseTrainPlayActivity;
import com.landanex.teaching.activity.LoadCourseActivity;
import com.landanex.teaching.bean.CourseActions;
import com.landanex.teaching.bean.CourseActionsGroup;
import com.landanex.teaching.bean.CourseTrainBean;
import com.landanex.teaching.utils.CourseCacheUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Courses: loading a course (its data, then its videos into the course cache) and playing it
 * (each action's explain video, the 3-2-1 count-in, its train clips, the rest between groups,
 * then the play record).
 */
@RunWith(RobolectricTestRunner.class)
public class CourseTrainTest {
    /**
     * A fresh instance for each test; it gives the app context, the test backend and the timing
     * helpers.
     */
    private TeachingTestSupport t;

    @Before
    public void setUp() throws Exception {
        t = new TeachingTestSupport();
    }

    @After
    public void tearDown() {
        t.stop();
    }

    @Test
    public void loadCourseDownloadsItsVideosThenOpensThePlayPage() {
        // As /teaching/LoadCourse is opened (the route's Autowired helper reads the extras).
        Intent open = new Intent(t.app, LoadCourseActivity.class).putExtra("courseId", "c1").putExtra("planId", "p9");
        ActivityController<LoadCourseActivity> page = Robolectric.buildActivity(LoadCourseActivity.class, open).setup();

        // The loader finishes its work after setup returns, so the test waits until an activity
        // start is queued instead of checking at once.
        TeachingTestSupport.await(() -> shadowOf(page.get()).peekNextStartedActivity() != null, "the play page");
        Intent play = shadowOf(page.get()).getNextStartedActivity();
        assertEquals(CourseTrainPlayActivity.class.getName(), play.getComponent().getClassName());
        // The loader finishes itself once it has handed over to the play page.
        assertTrue(page.get().isFinishing());

        CourseTrainBean course = play.getParcelableExtra("entity");
        assertEquals("c1", course.getId());
        assertEquals("p9", course.getPlanId());
        // Counts both videos of every action. Course c1 has two actions in its first group and one
        // in its second, so 3 actions times 2 videos gives 6.
        int files = 0;
        for (CourseActionsGroup group : course.getGroups()) {
            for (CourseActions action : group.getActions()) {
                for (String local : new String[]{action.getExplainLocalAddress(), action.getTrainLocalAddress()}) {
                    File f = new File(local);
                    assertTrue(local, f.isFile());
                    // Each video is checked for its full length of 64 bytes, so a cut-off download
                    // fails here.
                    assertEquals(64, f.length());
                    files++;
                }
            }
        }
        assertEquals(6, files);
        // The course data is kept for opening it offline.
        assertTrue(CourseCacheUtils.Companion.get().getCourseTrainData("c1").contains("肩颈放松"));
    }

    @Test
    public void onMobileDataTheCourseDownloadsOnlyAfterTheUserAgrees() {
        ConnectivityManager cm = (ConnectivityManager) t.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports a connected mobile network as the active one, which is the case where the loader
        // must ask before downloading.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        Intent open = new Intent(t.app, LoadCourseActivity.class).putExtra("courseId", "c1");
        LoadCourseActivity page = Robolectric.buildActivity(LoadCourseActivity.class, open).setup().get();

        // The six videos (64 bytes each) are named in the question; nothing downloads before the answer.
        TeachingTestSupport.await(() -> ShadowDialog.getLatestDialog() != null, "the mobile-data question");
        Dialog ask = ShadowDialog.getLatestDialog();
        String question = ((TextView) ask.findViewById(R.id.tv_content)).getText().toString();
        // Six videos at 64 bytes each add up to 6 × 64 = 384 bytes, the total the question has to
        // name.
        assertTrue(question, question.contains("384B"));
        // After half a second with no answer, no play page may have been started yet.
        TeachingTestSupport.pass(500);
        assertNull(shadowOf(page).peekNextStartedActivity());

        // The question's left button (the download) is there to be tapped.
        assertEquals(View.VISIBLE, ask.findViewById(R.id.tv_left).getVisibility());
        ask.findViewById(R.id.tv_left).performClick();
        TeachingTestSupport.await(() -> shadowOf(page).peekNextStartedActivity() != null, "the play page");
        assertEquals(CourseTrainPlayActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCourseTheServerDoesNotGiveOffersARetry_whichLoadsItOnceItIsThere() {
        Intent open = new Intent(t.app, LoadCourseActivity.class).putExtra("courseId", "c2");
        LoadCourseActivity page = Robolectric.buildActivity(LoadCourseActivity.class, open).setup().get();

        TeachingTestSupport.await(() -> ShadowDialog.getLatestDialog() != null, "the retry question");
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) ask.findViewById(R.id.tv_content)).getText().toString().contains("课程不存在"));
        // The course is added to the backend only after the failure dialog is up, so it is the
        // retry tap that finds it.
        t.backend.teaching.addCourse("c2", "腰背舒展", new int[][]{{1, 1, 0}});
        ask.findViewById(R.id.tv_left).performClick();
        TeachingTestSupport.await(() -> shadowOf(page).peekNextStartedActivity() != null, "the play page");
        assertEquals(CourseTrainPlayActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void eachActionGetsItsOwnVideos_alsoOneThatAnotherGroupUsesToo() throws Exception {
        Map<String, Object> c3 = t.backend.teaching.addCourse("c3", "全身拉伸", new int[][]{{2, 1, 0}, {1, 1, 0}});
        List<Map<String, Object>> groups = (List<Map<String, Object>>) c3.get("groups");
        Map<String, Object> first = ((List<Map<String, Object>>) groups.get(0).get("actions")).get(0);
        ((List<Map<String, Object>>) groups.get(1).get("actions")).get(0).put("trainVideoUrl", first.get("trainVideoUrl"));
        Intent open = new Intent(t.app, LoadCourseActivity.class).putExtra("courseId", "c3");
        LoadCourseActivity page = Robolectric.buildActivity(LoadCourseActivity.class, open).setup().get();

        TeachingTestSupport.await(() -> shadowOf(page).peekNextStartedActivity() != null, "the play page");
        CourseTrainBean course = shadowOf(page).getNextStartedActivity().getParcelableExtra("entity");
        for (CourseActionsGroup group : course.getGroups()) {
            for (CourseActions action : group.getActions()) {
                // Each local file must hold exactly the bytes its own URL serves, whether or not
                // another action points at the same URL.
                assertArrayEquals(bytes(action.getExplainVideoUrl()),
                        Files.readAllBytes(new File(action.getExplainLocalAddress()).toPath()));
                assertArrayEquals(bytes(action.getTrainVideoUrl()),
                        Files.readAllBytes(new File(action.getTrainLocalAddress()).toPath()));
            }
        }
    }

    @Test
    public void withTooLittleRoomAndNoOldVideoToClearTheLoadSaysSo() {
        // A download record for an old video whose local file is never written, so there is
        // nothing on disk whose removal could free room.
        CourseActionDownloadRecord old = new CourseActionDownloadRecord();
        old.setRemoteAddress(t.backend.url() + "files/course/video/old.mp4");
        old.setLocalAddress(new File(t.app.getFilesDir(), "old.mp4").getAbsolutePath());
        old.setFileSize(1_000_000L);
        CourseActionDownloadRecordDbUtils.INSTANCE.saveCourseActionRecord(old);
        // Registers the root file system with 100,000 blocks and 0 free or available, so no
        // download fits.
        ShadowStatFs.registerStats("/", 100_000, 0, 0);
        Intent open = new Intent(t.app, LoadCourseActivity.class).putExtra("courseId", "c1");
        Robolectric.buildActivity(LoadCourseActivity.class, open).setup();

        TeachingTestSupport.await(() -> ShadowDialog.getLatestDialog() != null, "the storage notice");
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString().contains("存储空间不足"));
    }

    @Test
    public void coursePlaysExplainCountInClipsRestsThenRecordsThePlay() throws Exception {
        CourseTrainBean course = courseWithLocalVideos("c1");
        Intent open = new Intent(t.app, CourseTrainPlayActivity.class).putExtra("entity", course);
        CourseTrainPlayActivity page = Robolectric.buildActivity(CourseTrainPlayActivity.class, open).setup().get();
        VideoView video = page.findViewById(R.id.videoPlayer);
        View rest = page.findViewById(R.id.llCourseTrainRest);

        // Group 1: two actions, each its explain video, a 3-2-1 count-in, then its clip twice.
        List<String> played = new ArrayList<>();
        // The list starts with the video the player opened on, the explain video of the first
        // action.
        played.add(name(video));
        playGroup(video, played);
        assertEquals(List.of("c1-g0-a0-explain", "c1-g0-a0-train", "c1-g0-a0-train",
                "c1-g0-a1-explain", "c1-g0-a1-train", "c1-g0-a1-train"), played);

        // Then the group's 2 s rest, counted down once a second; it ends when the count passes 0.
        assertEquals(View.VISIBLE, rest.getVisibility());
        // The rest counter starts at the group's rest length, 2.
        assertEquals("2", ((TextView) page.findViewById(R.id.tvTaskProgress)).getText().toString());
        // After 2.5 s the count has gone 2, 1, 0 and the rest panel still shows. Only the next
        // tick past 0 hides it, and the further 0.6 s covers that tick.
        TeachingTestSupport.pass(2500);
        assertEquals(View.VISIBLE, rest.getVisibility());
        assertEquals("0", ((TextView) page.findViewById(R.id.tvTaskProgress)).getText().toString());
        TeachingTestSupport.pass(600);
        assertEquals(View.GONE, rest.getVisibility());

        // Group 2: one action, the group played twice, no rest after it.
        played.clear();
        played.add(name(video));
        playGroup(video, played);
        assertEquals(List.of("c1-g1-a0-explain", "c1-g1-a0-train", "c1-g1-a0-train",
                "c1-g1-a0-explain", "c1-g1-a0-train", "c1-g1-a0-train"), played);

        // The finished course is recorded; all of it played, so the page leaves for the result.
        TeachingTestSupport.await(() -> t.backend.teaching.playRecords.size() == 1, "the play record");
        Map<String, Object> record = t.backend.teaching.playRecords.values().iterator().next();
        assertEquals("c1", record.get("courseId"));
        // Every video of the course ended, so the recorded play rate is the full 100.
        assertEquals(100.0, record.get("playRate"));
        TeachingTestSupport.await(page::isFinishing, "the page to close");
    }

    @Test
    public void theRestBeforeAGroupWhoseFirstActionHasNoExplainVideoCountsDownThenPlaysIt() throws Exception {
        CourseTrainBean course = courseWithLocalVideos("c1");
        CourseActions noExplain = course.getGroups().get(1).getActions().get(0);
        // The only action of group 1 loses its explain video: an empty URL and no local path.
        noExplain.setExplainVideoUrl("");
        noExplain.setExplainLocalAddress(null);
        Intent open = new Intent(t.app, CourseTrainPlayActivity.class).putExtra("entity", course);
        CourseTrainPlayActivity page = Robolectric.buildActivity(CourseTrainPlayActivity.class, open).setup().get();
        VideoView video = page.findViewById(R.id.videoPlayer);

        List<String> played = new ArrayList<>(List.of(name(video)));
        playGroup(video, played);
        assertEquals(View.VISIBLE, page.findViewById(R.id.llCourseTrainRest).getVisibility());
        // The 3.1 s cover the rest countdown. Once the panel hides, the player goes straight to
        // the action's training clip.
        TeachingTestSupport.pass(3100);
        assertEquals(View.GONE, page.findViewById(R.id.llCourseTrainRest).getVisibility());
        assertEquals("c1-g1-a0-train", name(video));
    }

    @Test
    @Config(shadows = StartPhone.PhoneMediaPlayer.class) // the background music loops on, as on a phone
    public void anExplainWithoutATrainingClipAtTheGroupsEndPlaysThrough() throws Exception {
        CourseTrainBean course = courseWithLocalVideos("c1");
        // The second action of group 0, which is the last in its group, gets an empty local path
        // for its training clip.
        course.getGroups().get(0).getActions().get(1).setTrainLocalAddress("");
        Intent open = new Intent(t.app, CourseTrainPlayActivity.class).putExtra("entity", course);
        CourseTrainPlayActivity page = Robolectric.buildActivity(CourseTrainPlayActivity.class, open).setup().get();
        VideoView video = page.findViewById(R.id.videoPlayer);

        // Ends the explain video of a0; the 4.3 s then cover the count-in before the clip of a0
        // starts.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        TeachingTestSupport.pass(4300);
        // Two more ends: the clip of a0 finishes its first round, then its second, which moves the
        // player on to the explain video of a1.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertEquals("c1-g0-a1-explain", name(video));
        TeachingTestSupport.pass(500);
        // The explain video of a1 ends with no clip after it at the group's end. The page must
        // still be open 4.3 s later, not leaving the course.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        TeachingTestSupport.pass(4300);
        assertFalse(page.isFinishing());
    }

    /** Plays the current group: each video ends; an explain video is followed by the count-in. */
    private void playGroup(VideoView video, List<String> played) {
        // Five steps record the five videos after the first. For a two-action group they are
        // train, train, explain, train, train after the first explain; a one-action group played
        // twice gives the same count.
        for (int i = 0; i < 5; i++) {
            // Checks the video just recorded to decide whether this end starts the count-in, which
            // needs extra time before the next video is up.
            boolean explain = played.get(played.size() - 1).endsWith("explain");
            shadowOf(video).getOnCompletionListener().onCompletion(null);
            if (explain) TeachingTestSupport.pass(4300); // the 3-2-1 sound, then the clip starts
            played.add(name(video));
        }
        // The sixth end closes the group and moves the player on to the rest or to the next group.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        TeachingTestSupport.pass(50);
    }

    @Test
    public void theLandscapeButtonTurnsThePhoneAndTheSamePlayShowsItsLandscapeControls() throws Exception {
        Intent open = new Intent(t.app, CourseTrainPlayActivity.class).putExtra("entity", courseWithLocalVideos("c1"));
        ActivityController<CourseTrainPlayActivity> controller = Robolectric.buildActivity(CourseTrainPlayActivity.class, open).setup();
        CourseTrainPlayActivity page = controller.get();
        // The switch button only requests landscape; the turn of the phone itself is simulated
        // below.
        page.findViewById(R.id.ivVsSwitchScreen).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.getRequestedOrientation());

        // The phone turns; the page takes the change itself (no restart of the course).
        RuntimeEnvironment.setQualifiers("+land");
        // Robolectric recreates the activity on configurationChange unless the activity handles
        // the change itself. So the assertSame below shows the same instance kept its state.
        controller.configurationChange();
        TeachingTestSupport.pass(100);
        assertSame(page, controller.get());
        assertEquals(View.VISIBLE, page.findViewById(R.id.flHorizontalScreen).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.flVerticalScreen).getVisibility());
    }

    @Test
    public void theOpinionSheetSubmitsOnlyOnceAnOpinionIsPicked() throws Exception {
        Intent open = new Intent(t.app, CourseTrainPlayActivity.class).putExtra("entity", courseWithLocalVideos("c1"));
        CourseTrainPlayActivity page = Robolectric.buildActivity(CourseTrainPlayActivity.class, open).setup().get();
        page.showCourseSignOutSubmitOpinionDialog("r1");
        TeachingTestSupport.pass(100);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The confirm button starts disabled while no opinion is selected.
        assertFalse(sheet.findViewById(R.id.bt_confirm).isEnabled());
        RecyclerView opinions = sheet.findViewById(R.id.rv_opinion);
        // Taps the first opinion row through its view holder, as a user would.
        opinions.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(sheet.findViewById(R.id.bt_confirm).isEnabled());
    }

    private static String name(VideoView video) {
        String path = shadowOf(video).getVideoURIString();
        // Keeps the last path segment without ".mp4"; for example,
        // "/files/course/c1-g0-a0-explain.mp4" gives "c1-g0-a0-explain".
        return path.substring(path.lastIndexOf('/') + 1).replace(".mp4", "");
    }

    private static byte[] bytes(String url) throws Exception {
        // Reads the whole body the URL serves, to compare it with the file the loader wrote.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** The course as the backend sends it, with its videos already in the course cache. */
    private CourseTrainBean courseWithLocalVideos(String id) throws Exception {
        String json;
        // Asks the backend for the course's play data and keeps only the "data" object of the
        // response.
        try (InputStream in = new URL(t.backend.url() + "service/course/play?courseId=" + id).openStream()) {
            json = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().get("data").toString();
        }
        CourseTrainBean course = new Gson().fromJson(json, CourseTrainBean.class);
        course.setPlanId("");
        course.setScheduleId("");
        File dir = new File(t.app.getFilesDir(), "course");
        dir.mkdirs();
        for (CourseActionsGroup group : course.getGroups()) {
            for (CourseActions action : group.getActions()) {
                // Every action gets both local paths filled in, so the player finds each video on
                // disk.
                action.setExplainLocalAddress(local(dir, action.getExplainVideoUrl()));
                action.setTrainLocalAddress(local(dir, action.getTrainVideoUrl()));
            }
        }
        return course;
    }

    private static String local(File dir, String url) throws Exception {
        // The file is named after the URL's last segment, so the video names the play tests
        // compare are those segments.
        File f = new File(dir, url.substring(url.lastIndexOf('/') + 1));
        // Only the file's presence and path matter to the play tests; its content is 64 zero
        // bytes.
        Files.write(f.toPath(), new byte[64]);
        return f.getAbsolutePath();
    }
}
