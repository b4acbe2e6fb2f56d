/*
 * Opens TeachingPlayerActivity with the extras its route carries: a video link on the test
 * backend, a title and orientation 0. Through Robolectric's VideoView shadow it checks that the
 * player's VideoView got that link and was started, that the title is shown and that landscape is
 * requested. It then fires the completion listener, expects exactly one true on the
 * "playerComplete" LiveEventBus channel, and checks the back button finishes the page.
 */
package com.landanex.teaching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.TextView;
import android.widget.VideoView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.landanex.teaching.activity.TeachingPlayerActivity;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import java.util.ArrayList;
import java.util.List;

/** The video player page (/teaching/TeachingPlayer): plays the link it is given, reports the end. */
@RunWith(RobolectricTestRunner.class)
public class TeachingPlayerTest {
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
    public void playsTheGivenVideoAndReportsItsEnd() {
        String url = t.backend.url() + "files/guide/guide-1.mp4";
        // The extras ARouter puts for /teaching/TeachingPlayer; orientation 0 asks for landscape.
        Intent open = new Intent(t.app, TeachingPlayerActivity.class)
                .putExtra("playerUrl", url).putExtra("title", "颈部按摩仪使用视频")
                .putExtra("PLAY_VIDEO_ORIENTATION", 0);
        List<Boolean> completes = new ArrayList<>();
        // Registered before the page is built so no event sent during setup or at completion is
        // missed; observeForever needs no lifecycle owner.
        LiveEventBus.get("playerComplete", Boolean.class).observeForever(completes::add);

        TeachingPlayerActivity page = Robolectric.buildActivity(TeachingPlayerActivity.class, open).setup().get();
        StandardGSYVideoPlayer player = page.findViewById(R.id.video_player);
        // The cast relies on the VideoView being the player's first child.
        VideoView video = (VideoView) player.getChildAt(0);
        ShadowVideoView shadow = shadowOf(video);
        assertEquals(url, shadow.getVideoURIString());
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
        assertEquals("颈部按摩仪使用视频", player.getTitleTextView().getText().toString());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.getRequestedOrientation());

        // The end of playback is produced by calling the listener the page set on the VideoView
        // directly, with null in place of the MediaPlayer.
        shadow.getOnCompletionListener().onCompletion(null);
        // 50 ms of main-looper time lets any event posted to the looper reach the observer before
        // the list is checked.
        TeachingTestSupport.pass(50);
        assertEquals(List.of(true), completes);

        player.getBackButton().performClick();
        assertTrue(page.isFinishing());
    }
}
