package com.landanex.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.landanex.audio.controll.CustomMediaPlayer.Status;
import com.landanex.audio.data.AudioInfoBean;
import com.landanex.audio.data.MusicInfoBean;
import com.landanex.audio.data.PlayModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

import java.time.Duration;
import java.util.Arrays;

/** The audio engine (AudioPlayerManager) driven as the music and course pages drive it. */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayerManagerTest {
    private AudioTestSupport t;
    private final AudioPlayerManager audio = AudioPlayerManager.INSTANCE;

    @Before
    public void setUp() {
        t = new AudioTestSupport();
    }

    @After
    public void tearDown() {
        t.stop();
    }

    @Test
    public void playListPreparesAndStartsTheTrackWithAFreshLinkAndReportsItsState() throws Exception {
        t.play("101,102,103", "a102");

        // A track never refreshed gets its play link from search/music/musicPlay first.
        assertEquals(1, t.backend.music.linksIssued);
        assertEquals(Arrays.asList("prepare:a102", "start:a102"), t.events.subList(t.events.size() - 2, t.events.size()));
        assertTrue(t.lastDataSource(), t.lastDataSource().startsWith(t.backend.url() + "audio/a102.wav?expires="));
        assertTrue(t.rejected.isEmpty());

        MusicInfoBean info = audio.getPlayAudioInfo();
        assertEquals("a102", info.getAudioId());
        assertEquals("海浪轻拍", info.getInfo().getMusicName());
        assertEquals(Status.STARTED.getType(), info.getAudioState());
        assertEquals(4000, t.player().getDuration()); // the stand-in's 4 s WAV

        audio.seekTo(50);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2000, t.player().getCurrentPosition());
    }

    @Test
    public void nextAndPreviousFollowThePlayMode() throws Exception {
        t.play("101,102,103", "a103");
        audio.setPlayMode(PlayModel.LOOP.getType()); // after setPlayList, which sets single

        t.events.clear();
        audio.playNext();                        // the list wraps: 103 -> 101, while 103 plays
        t.awaitEvent("start:a101");
        assertEquals("a101", audio.getCurrentPlayInfo().getAudioId());
        assertTrue(t.events.contains("next:a101"));
        t.events.clear();
        audio.playPerv();                        // and back: 101 -> 103
        t.awaitEvent("start:a103");

        audio.setPlayMode(PlayModel.SINGLE.getType());
        t.events.clear();
        audio.playNext();                        // single: the same track again
        t.awaitEvent("start:a103");

        audio.setPlayMode(PlayModel.RANDOM.getType());
        for (int i = 0; i < 4; i++) {
            t.events.clear();
            audio.playNext();
            String id = audio.getCurrentPlayInfo().getAudioId();
            assertTrue(id, Arrays.asList("a101", "a102", "a103").contains(id));
            t.awaitEvent("start:" + id);
        }
        audio.setPlayMode(99);                   // an unknown mode is list loop
        assertEquals(PlayModel.LOOP, audio.getPlayMode());
    }

    @Test
    public void nextBeforeAnyTrackIsChosenStartsTheFirst() throws Exception {
        audio.setPlayList(t.searchList("101,102"));   // single mode, nothing chosen yet
        audio.playNext();
        t.awaitEvent("start:a101");
    }

    @Test
    public void autoPlayMovesOnWhenATrackEnds() throws Exception {
        t.play("101,103", "a103");
        audio.setPlayMode(PlayModel.LOOP.getType());
        audio.setAutoPlay(true);

        t.events.clear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100)); // a103 is 2 s long
        t.awaitEvent("start:a101");
        assertEquals("complete:a103", t.events.get(0));
    }

    @Test
    public void preparedTrackIsCachedAndPlaysFromTheCacheNextTime() throws Exception {
        // The phone has room, and binds FileDownloader's service (declared in the manifest) when asked.
        ShadowStatFs.registerStats("/", 100_000, 100_000, 100_000);
        Class<?> downloader = Class.forName("com.liulishuo.filedownloader.services.FileDownloadService$SeparateProcessService");
        android.app.Service service = Robolectric.buildService((Class<android.app.Service>) downloader).create().get();
        shadowOf(t.app).setComponentNameAndServiceForBindService(new ComponentName(t.app, downloader),
                service.onBind(new Intent(t.app, downloader)));
        // Service and app share this process: the download messages go to the app's side (a new
        // service claims them when an earlier test in this JVM already set that side up).
        com.liulishuo.filedownloader.message.MessageSnapshotFlow.getImpl()
                .setReceiver(new com.liulishuo.filedownloader.MessageSnapshotGate());
        audio.setPlayList(t.searchList("101,102"));
        AudioInfoBean track = audio.getPlayList().get(0);

        // The course pages prepare a track at a position, then play from there.
        audio.prepare("a101", 1500);
        AudioTestSupport.await(() -> t.players.size() > 0 && shadowOf(t.player()).isPrepared(), "prepared");
        assertEquals(track.getAudioUrl(), t.lastDataSource());     // streamed while it downloads
        audio.seekToPlay("a101", 1500);
        assertEquals(Status.STARTED, audio.getCurrentState());
        assertEquals(1500, t.player().getCurrentPosition());

        // Downloaded into the music cache as a .aud file, which the next prepare plays.
        AudioTestSupport.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // FileDownloader reports in 10 ms batches
            return com.landanex.audio.cache.AudioCacheUtils.Companion.instance().hasCache(track) != null;
        }, "the cached file");
        audio.prepare("a101", 0);
        AudioTestSupport.await(() -> shadowOf(t.player()).isPrepared(), "prepared from the cache");
        assertTrue(t.lastDataSource(), t.lastDataSource().endsWith(".aud"));
        assertTrue(t.lastDataSource().startsWith(com.landanex.common.constants.Constants.CachePathExtra.Companion.getMUSIC_CACHE_PATH()));
        assertEquals(3000, t.player().getDuration());               // the WAV read from disk
    }

    @Test
    public void pauseResumeAndStop() throws Exception {
        t.play("101", "a101");

        audio.pause();
        assertEquals(Status.PAUSED, audio.getCurrentState());
        audio.resume();
        assertEquals(Status.STARTED, audio.getCurrentState());
        audio.stop();
        assertEquals(Status.STOPPED, audio.getCurrentState());
        assertTrue(t.events.containsAll(Arrays.asList("pause:a101", "resume", "stop:a101")));

        // Play again after a stop prepares the current track anew.
        audio.prepareAndStart();
        t.awaitState(Status.STARTED);

        // An id that is not in the list is an error, and playback goes on.
        audio.prepareAndStart("nope");
        assertTrue(t.events.contains("error:-1"));
    }

    @Test
    public void sleepTimerCountsOnlyWhilePlayingAndEnds() throws Exception {
        java.util.List<String> ticks = new java.util.concurrent.CopyOnWriteArrayList<>();
        audio.setTimerCallBack("test", new com.landanex.audio.utils.AudioPlayTimerTask.TimerCallBack() {
            @Override public void onProgress(int timeCurrent, int timeDuration) { ticks.add(timeCurrent + "/" + timeDuration); }
            @Override public void onComplete() { ticks.add("end"); }
        });
        audio.getPlayAudioInfo().setTimeoutOpen(true);
        audio.setAutoPlayTimeout(3);
        t.play("101", "a101");

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(Arrays.asList("1/3"), ticks);
        audio.pause();                            // paused: the timer holds
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(Arrays.asList("1/3"), ticks);
        audio.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(Arrays.asList("1/3", "2/3", "3/3", "end"), ticks);
    }
}
