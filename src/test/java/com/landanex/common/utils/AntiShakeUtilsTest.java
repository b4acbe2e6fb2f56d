package com.landanex.common.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** Callers act when isFastClick() is true: the first click passes, a repeat within 500 ms does not. */
@RunWith(RobolectricTestRunner.class)
public class AntiShakeUtilsTest {

    @Test
    public void firstClickPassesARepeatWithinTheIntervalDoesNot() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        assertTrue(AntiShakeUtils.INSTANCE.isFastClick());
        assertFalse(AntiShakeUtils.INSTANCE.isFastClick());
        ShadowSystemClock.advanceBy(Duration.ofMillis(499));
        assertFalse(AntiShakeUtils.INSTANCE.isFastClick());
        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        assertTrue(AntiShakeUtils.INSTANCE.isFastClick());
    }
}
