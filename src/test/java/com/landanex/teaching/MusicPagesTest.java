/*
 * Checks that the music and sleep-plan web pages play through the shared audio engine. Each test
 * opens a page, mostly through its route helper, and takes the JavaScript interface registered as
 * "android" on its WebView. It hands the interface a play list fetched from the test backend's
 * search endpoint, asks it to play one track, and waits until AudioPlayerManager reports STARTED.
 * Key presses, a share call and a second player page are then checked against the engine's state,
 * the started intent or the loaded address. The engine is one instance for the whole process, so
 * tearDown destroys it as well as the page.
 */
package com.landanex.teaching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.google.gson.JsonParser;
import com.landanex.audio.AudioPlayerManager;
import com.landanex.audio.controll.CustomMediaPlayer;
import com.landanex.business.activity.BaseX5WebActivity;
import com.landanex.common.aroute.RouteUtil;
import com.landanex.common.bean.ThirdPlatformShareBean;
import com.landanex.common.utils.InJavaScript;
import com.landanex.teaching.activity.HealthSleepPlanShareActivity;
import com.landanex.teaching.activity.MusicPlayWebActivity;
import com.landanex.teaching.activity.MusicWebActivity;
import com.landanex.teaching.activity.SleepPlanWebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The music page and the sleep-plan page: the page's play list plays on the audio engine. */
@RunWith(RobolectricTestRunner.class)
public class MusicPagesTest {
    private TeachingTestSupport t;
    /**
     * Holds the page a test opened, of any of the web activity types, so that tearDown can close
     * whichever one is left.
     */
    private ActivityController<? extends BaseX5WebActivity<?>> page;

    @Before
    public void setUp() throws Exception {
        t = new TeachingTestSupport();
        // the tap guard is process-wide: a tap in an earlier test must not count against this one
        org.robolectric.util.ReflectionHelpers.setField(com.landanex.common.utils.AntiShakeUtils.INSTANCE, "lastClickTime", -1L);
    }

    @After
    public void tearDown() {
        if (page != null) page.pause().stop().destroy();
        // The audio engine is one INSTANCE for the whole process; without this, a track could
        // still be playing when the next test starts.
        AudioPlayerManager.INSTANCE.destroy();
        t.stop();
    }

    @Test
    public void musicPagePlaysThePagesTrackAndTheHeadsetKeyPausesIt() throws Exception {
        RouteUtil.INSTANCE.toMusicWebPage(t.backend.url() + "h5/music", 0, "");
        Intent open = t.nextStarted();
        assertEquals(MusicWebActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<MusicWebActivity> music = Robolectric.buildActivity(MusicWebActivity.class, open).setup();
        page = music;
        InJavaScript js = js(music.get());

        // The list holds tracks 101 and 102; the play call then picks a101 out of it by its audio
        // id.
        js.h5ToApp_audio_setPlayList(searchList("101,102"));
        js.h5ToApp_audio_play("{\"audioId\":\"a101\"}");
        TeachingTestSupport.await(() -> AudioPlayerManager.INSTANCE.getCurrentState() == CustomMediaPlayer.Status.STARTED, "playing");
        assertEquals("a101", AudioPlayerManager.INSTANCE.getCurrentPlayInfo().getAudioId());
        // The bridge's state call returns text that names the current track.
        assertTrue(js.appToH5_audio_state().contains("a101"));

        // The headset key goes straight to the page's onKeyDown; pressed on a playing track, it
        // pauses it.
        music.get().onKeyDown(KeyEvent.KEYCODE_HEADSETHOOK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
        TeachingTestSupport.await(() -> AudioPlayerManager.INSTANCE.getCurrentState() == CustomMediaPlayer.Status.PAUSED, "paused");
    }

    @Test
    public void sleepPlanPagePlaysAndSharesThePlanCard() throws Exception {
        RouteUtil.INSTANCE.toSleepPlanWebPage(t.backend.url() + "h5/sleep", "");
        Intent open = t.nextStarted();
        assertEquals(SleepPlanWebActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<SleepPlanWebActivity> sleep = Robolectric.buildActivity(SleepPlanWebActivity.class, open).setup();
        page = sleep;
        InJavaScript js = js(sleep.get());

        js.h5ToApp_audio_setPlayList(searchList("102"));
        js.h5ToApp_audio_play("{\"audioId\":\"a102\"}");
        TeachingTestSupport.await(() -> AudioPlayerManager.INSTANCE.getCurrentState() == CustomMediaPlayer.Status.STARTED, "playing");

        // This share call starts the plan-share card page, and the ext content of the JSON reaches
        // it inside the entity extra.
        js.shareToThirdPlatform("{\"type\":3,\"planType\":1,\"ext\":{\"content\":\"坚持21天，入睡更快\"}}");
        Intent card = t.nextStarted();
        assertEquals(HealthSleepPlanShareActivity.class.getName(), card.getComponent().getClassName());
        ThirdPlatformShareBean entity = card.getParcelableExtra("entity");
        assertEquals("坚持21天，入睡更快", entity.getExt().getContent());
    }

    @Test
    public void thePlayKeyKeepsPlayingAndThePauseKeyKeepsPaused() throws Exception {
        RouteUtil.INSTANCE.toMusicWebPage(t.backend.url() + "h5/music", 0, "");
        page = Robolectric.buildActivity(MusicWebActivity.class, t.nextStarted()).setup();
        playKeysKeepTheirMeaning("101");
        // Each page is destroyed before the next opens, so only one page drives the engine at a
        // time. The last page stays in page for tearDown.
        page.pause().stop().destroy();
        RouteUtil.INSTANCE.toSleepPlanWebPage(t.backend.url() + "h5/sleep", "");
        page = Robolectric.buildActivity(SleepPlanWebActivity.class, t.nextStarted()).setup();
        playKeysKeepTheirMeaning("102");
        page.pause().stop().destroy();
        // The play page is built without an intent.
        page = Robolectric.buildActivity(MusicPlayWebActivity.class).setup();
        playKeysKeepTheirMeaning("101");
    }

    /** Plays the track on the page shown, then presses play while playing and pause while paused. */
    private void playKeysKeepTheirMeaning(String id) throws Exception {
        BaseX5WebActivity<?> shown = page.get();
        js(shown).h5ToApp_audio_setPlayList(searchList(id));
        js(shown).h5ToApp_audio_play("{\"audioId\":\"a" + id + "\"}");
        TeachingTestSupport.await(() -> AudioPlayerManager.INSTANCE.getCurrentState() == CustomMediaPlayer.Status.STARTED, "playing");
        // Play pressed on a playing track must leave it playing, not toggle it to paused.
        press(shown, KeyEvent.KEYCODE_MEDIA_PLAY);
        assertEquals(CustomMediaPlayer.Status.STARTED, AudioPlayerManager.INSTANCE.getCurrentState());
        press(shown, KeyEvent.KEYCODE_MEDIA_PAUSE);
        TeachingTestSupport.await(() -> AudioPlayerManager.INSTANCE.getCurrentState() == CustomMediaPlayer.Status.PAUSED, "paused");
        // A second pause must leave the track paused, not resume it.
        press(shown, KeyEvent.KEYCODE_MEDIA_PAUSE);
        assertEquals(CustomMediaPlayer.Status.PAUSED, AudioPlayerManager.INSTANCE.getCurrentState());
    }

    private static void press(BaseX5WebActivity<?> shown, int key) {
        // onKeyDown must return true, meaning the page took the key; the 300 ms then give the
        // engine time to act on it.
        assertTrue(shown.onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key)));
        TeachingTestSupport.pass(300);
    }

    private static InJavaScript js(BaseX5WebActivity<?> activity) {
        // Robolectric's WebView shadow records interfaces added with addJavascriptInterface, so
        // the bridge object can be fetched back by its name.
        WebView web = (WebView) activity.getWebView().getView();
        return (InJavaScript) shadowOf(web).getJavascriptInterface("android");
    }

    /** The play list as the music pages get it (search/music/searchList), as the page hands it over. */
    private String searchList(String ids) throws Exception {
        // ids is a comma-separated list such as "101,102". The "data" part of the answer is
        // returned as a JSON string, the form in which the page script hands it over.
        try (InputStream in = new URL(t.backend.url() + "search/music/searchList?musicIdIntList=" + ids).openStream()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return JsonParser.parseString(body).getAsJsonObject().get("data").toString();
        }
    }

    @Test
    public void playPageOpenedWithoutAnAddress_showsThePageThatIsPlaying() throws Exception {
        RouteUtil.INSTANCE.toMusicWebPage(t.backend.url() + "h5/music", 0, "");
        ActivityController<MusicWebActivity> music = Robolectric.buildActivity(MusicWebActivity.class, t.nextStarted()).setup();
        page = music;
        InJavaScript js = js(music.get());
        js.h5ToApp_audio_setPlayList(searchList("101"));
        js.h5ToApp_audio_play("{\"audioId\":\"a101\"}");
        TeachingTestSupport.await(() -> AudioPlayerManager.INSTANCE.getCurrentState() == CustomMediaPlayer.Status.STARTED, "playing");
        // The address the music page last loaded is the one the player page must show.
        String playing = shadowOf((WebView) music.get().getWebView().getView()).getLastLoadedUrl();

        // Opened with no intent, and so with no address of its own.
        ActivityController<MusicPlayWebActivity> player = Robolectric.buildActivity(MusicPlayWebActivity.class).setup();
        try {
            assertEquals(playing, shadowOf((WebView) player.get().getWebView().getView()).getLastLoadedUrl());
        } finally {
            // The player is taken down here even when the assertion fails, because page still
            // refers to the music page and tearDown only closes that one.
            player.pause().stop().destroy();
        }
    }
}
