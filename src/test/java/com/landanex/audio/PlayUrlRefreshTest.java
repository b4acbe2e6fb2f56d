/*
 * Exercises when the engine asks search/music/musicPlay for a fresh play link, counting links
 * issued and requests made on the backend's music side. A link ages on two clocks: the backend's,
 * which is moved past Music.LINK_TTL so the old link answers with an error, and the app's refresh
 * time on each list entry, which is set back to trigger the ten-minute rule. The cases cover a
 * stale refresh time, a link refused when it is opened, renewal near the end of a track, a renewal
 * that fails, and a refresh that fails every time.
 */
package com.landanex.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import backend.Music;

import com.landanex.audio.controll.CustomMediaPlayer.Status;
import com.landanex.audio.data.AudioInfoBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The expired play-URL refresh (search/music/musicPlay) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PlayUrlRefreshTest {
    private static final long MINUTE = 60_000L;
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

    /**
     * Reads from the engine's current list, where the refresh time, state and URL of each track
     * are kept; an id that is not there fails the test with that id.
     */
    private AudioInfoBean entry(String audioId) {
        for (AudioInfoBean b : audio.getPlayList()) if (b.getAudioId().equals(audioId)) return b;
        throw new AssertionError(audioId);
    }

    @Test
    public void aLinkOlderThanTenMinutesIsFetchedAgainBeforePlaying() throws Exception {
        t.play("101", "a101");
        audio.stop();
        String first = t.lastDataSource();

        t.backend.advanceClock(Music.LINK_TTL);                    // the CDN link has expired
        // Setting the time 11 minutes back puts the last refresh past ten minutes, so the engine
        // fetches a new link before preparing instead of opening the expired one.
        entry("a101").setRefreshMusicUrlCompleteTime(System.currentTimeMillis() - 11 * MINUTE);
        t.events.clear();
        audio.prepareAndStart("a101");
        t.awaitEvent("start:a101");

        assertEquals(2, t.backend.music.linksIssued);
        assertNotEquals(first, t.lastDataSource());
        assertTrue(t.rejected.isEmpty());
    }

    @Test
    public void aLinkThatFailsToOpenIsFetchedAgainAndPlayed() throws Exception {
        t.play("101", "a101");
        audio.stop();

        // Within ten minutes the app trusts its link, but the server has let it expire.
        t.backend.advanceClock(Music.LINK_TTL);
        t.events.clear();
        audio.prepareAndStart("a101");
        // Because the refresh time is recent, no new link is asked for. The expired link reaches
        // the player, the media-info provider records it as rejected, and linksIssued stays at 1.
        AudioTestSupport.await(() -> t.rejected.size() == 1, "the expired link to be refused");
        assertEquals(1, t.backend.music.linksIssued);

        // The stream cannot be opened: the player reports an I/O error (what=1).
        shadowOf(t.player()).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        t.awaitEvent("start:a101");
        assertEquals(2, t.backend.music.linksIssued);
        // The I/O error is handled by fetching a new link and playing again, so error:1 never
        // reaches the listeners.
        assertFalse(t.events.contains("error:1"));
    }

    @Test
    public void atNinetyPercentTheLinkIsRenewedWithoutInterruptingPlayback() throws Exception {
        t.play("101,102", "a102");
        int opened = t.dataSources.size();

        // Passing 90 percent starts a renewal in the background, and the wait below covers both
        // the second link and the success state on the entry.
        audio.seekTo(95);                                           // 3.8 s of 4 s
        AudioTestSupport.await(() -> t.backend.music.linksIssued == 2
                && entry("a102").getRefreshMusicUrlState() == AudioInfoBean.Companion.getREFRESH_MUSIC_URL_SUCCESS(),
                "the renewal at 90%");
        assertEquals(Status.STARTED, audio.getCurrentState());
        assertEquals(opened, t.dataSources.size());                // nothing re-opened
        // The renewed URL is stored on the entry for later use, while the player keeps the source
        // it already opened.
        assertNotEquals(t.lastDataSource(), entry("a102").getAudioUrl());
    }

    @Test
    public void aRenewalThatFailsAtNinetyPercentLeavesThePlaybackGoing() throws Exception {
        t.play("101,102", "a102");
        t.backend.music.tracks.remove("a102");                     // the renewal is refused
        t.events.clear();

        audio.seekTo(95);
        t.awaitEvent("error:1");
        assertFalse(t.events.contains("stop:a102"));
        assertEquals(Status.STARTED, audio.getCurrentState());
    }

    @Test
    public void aRefreshThatKeepsFailingIsRetriedThreeTimesThenReported() throws Exception {
        audio.setPlayList(t.searchList("101,103"));
        t.backend.music.tracks.remove("a103");                     // withdrawn from the catalogue

        audio.prepareAndStart("a103");
        t.awaitEvent("error:1");
        // Four requests but no new link, since every request fails for the removed track.
        assertEquals(4, t.backend.music.linkRequests);             // the first try and 3 retries
        assertFalse(t.events.contains("start:a103"));
        assertEquals(AudioInfoBean.Companion.getREFRESH_MUSIC_URL_ERROR(), entry("a103").getRefreshMusicUrlState());

        // Another error code is not retried: playback stops and the listeners hear of it.
        t.play("101", "a101");
        t.events.clear();
        shadowOf(t.player()).invokeErrorListener(MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);
        // The order is checked as well: stop comes before the error, and nothing else is recorded
        // after the clear.
        assertEquals(java.util.Arrays.asList("stop:a101", "error:100"), t.events);
        assertEquals(Status.STOPPED, audio.getCurrentState());
    }
}
