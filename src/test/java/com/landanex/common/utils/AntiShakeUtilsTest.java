package com.landanex.common.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * Callers act when isFastClick() is true: the first click passes, and a second check within the
 * same tap (same instant) too; a repeat 1..499 ms later does not.
 */
@RunWith(RobolectricTestRunner.class)
public class AntiShakeUtilsTest {

    @Test
    public void firstClickAndItsSameInstantCheckPass_aRepeatWithinTheIntervalDoesNot() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        assertTrue(AntiShakeUtils.INSTANCE.isFastClick());
        assertTrue("the same tap checks again", AntiShakeUtils.INSTANCE.isFastClick());
        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        assertFalse(AntiShakeUtils.INSTANCE.isFastClick());
        ShadowSystemClock.advanceBy(Duration.ofMillis(498));
        assertFalse(AntiShakeUtils.INSTANCE.isFastClick());
        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        assertTrue(AntiShakeUtils.INSTANCE.isFastClick());
    }
}
