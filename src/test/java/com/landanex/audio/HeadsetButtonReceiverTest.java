/*
 * Checks that headset-plug broadcasts saying the headset is plugged in, or carrying no state,
 * leave playback running, and that only one with state 0 pauses it.
 */
package com.landanex.audio;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.landanex.audio.controll.CustomMediaPlayer.Status;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Headset handling: the receiver the engine registers pauses playback when the headset is pulled out. */
@RunWith(RobolectricTestRunner.class)
public class HeadsetButtonReceiverTest {
    private AudioTestSupport t;

    @Before
    public void setUp() {
        t = new AudioTestSupport();
    }

    @After
    public void tearDown() {
        t.stop();
    }

    @Test
    public void unpluggingTheHeadsetPauses() throws Exception {
        t.play("101", "a101");

        t.app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1)); // plugged in
        t.app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG));                      // no state
        // The condition is already true, so this only idles the main looper once, which delivers
        // both queued broadcasts before the state is checked.
        AudioTestSupport.await(() -> true, "the broadcasts");
        assertEquals(Status.STARTED, AudioPlayerManager.INSTANCE.getCurrentState());

        t.app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0)); // pulled out
        t.awaitState(Status.PAUSED);
    }
}
