/*
 * Starts the music service the way the app does, plays a two-track list, and checks that the
 * foreground notification, the media session's metadata and its playback state follow the engine.
 * It then drives the engine from three places: the notification's action, the framework session
 * callback that the system would invoke, and a media-button key event. Finally it checks that
 * destroying the engine stops the service and that no notification is left. The session internals
 * are read by reflection, so the field names used here tie the test to the compat library's inner
 * layout.
 */
package com.landanex.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.media.MediaMetadataCompat;
import android.media.session.MediaSession;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.KeyEvent;
import android.support.v4.media.session.PlaybackStateCompat;

import com.landanex.audio.controll.CustomMediaPlayer.Status;
import com.landanex.audio.core.NotificationHelper;
import com.landanex.audio.data.PlayModel;
import com.landanex.audio.service.MusicService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

/** The music service: foreground notification with play/pause, media session, transport controls. */
@RunWith(RobolectricTestRunner.class)
public class MusicServiceTest {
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
    public void notificationAndMediaSessionFollowPlaybackAndControlIt() throws Exception {
        MusicService.Companion.startMusicService(t.app);
        // Under Robolectric, startMusicService only records a start request, so the intent is
        // taken from the application shadow and the service is built from it by hand, with a
        // create and one start command.
        Intent started = shadowOf(t.app).getNextStartedService();
        assertEquals(MusicService.class.getName(), started.getComponent().getClassName());
        ServiceController<MusicService> controller = Robolectric.buildService(MusicService.class, started).create().startCommand(0, 1);
        MusicService service = controller.get();

        t.play("101,102", "a101");
        t.awaitEvent("start:a101");
        Notification n = shadowOf(service).getLastForegroundNotification();
        assertEquals(NotificationHelper.NOTIFICATION_ID, shadowOf(service).getLastForegroundNotificationId());
        assertEquals("channel_id_skg_audio", n.getChannelId());
        assertEquals("山间溪流", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // While the track plays, the first action shows the pause icon; after it is tapped, the
        // icon is expected to switch to play, as checked below.
        assertEquals(R.drawable.ic_pause_black, n.actions[0].getIcon().getResId());

        // The session as the system sees it: what the app last set, and the callback it calls.
        MediaSessionCompat session = ReflectionHelpers.getField(ReflectionHelpers.getField(service, "sessionManager"), "mMediaSession");
        Object impl = ReflectionHelpers.getField(session, "mImpl");
        MediaMetadataCompat metadata = ReflectionHelpers.getField(impl, "mMetadata");
        assertEquals("山间溪流", metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE));
        // The track count matches the two-entry list built from 101 and 102.
        assertEquals(2, metadata.getLong(MediaMetadataCompat.METADATA_KEY_NUM_TRACKS));
        assertEquals(PlaybackStateCompat.STATE_PLAYING, session.getController().getPlaybackState().getState());
        // mCallbackFwk is the framework MediaSession.Callback that wraps the compat callback, so
        // calling it goes the same way as controls sent by the system.
        MediaSession.Callback system = ReflectionHelpers.getField(
                ReflectionHelpers.<MediaSessionCompat.Callback>callInstanceMethod(impl, "getCallback"), "mCallbackFwk");

        // The notification's button pauses.
        n.actions[0].actionIntent.send();
        t.awaitState(Status.PAUSED);
        n = shadowOf(service).getLastForegroundNotification();
        assertEquals(R.drawable.ic_play_black, n.actions[0].getIcon().getResId());
        assertEquals(PlaybackStateCompat.STATE_PAUSED, session.getController().getPlaybackState().getState());

        // Transport controls and media keys reach the engine through the session.
        system.onPlay();
        t.awaitState(Status.STARTED);
        system.onMediaButtonEvent(new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE)));
        t.awaitState(Status.PAUSED);
        // Loop mode makes skip-to-next move from a101 to a102, and clearing the events lets the
        // await see only the new start.
        audio.setPlayMode(PlayModel.LOOP.getType());
        t.events.clear();
        system.onSkipToNext();
        t.awaitEvent("start:a102");
        // The field is read again because the session holds a new metadata object once the track
        // changes.
        metadata = ReflectionHelpers.getField(impl, "mMetadata");
        assertEquals("海浪轻拍", metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE));

        // Destroying the engine stops the service, which takes its notification away.
        audio.destroy();
        // destroy is expected to ask for the service to stop, and the controller then destroys it,
        // so its foreground notification is gone before the count.
        assertEquals(MusicService.class.getName(), shadowOf(t.app).getNextStoppedService().getComponent().getClassName());
        controller.destroy();
        NotificationManager nm = (NotificationManager) t.app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(nm).size());
        assertNotNull(n);
    }
}
