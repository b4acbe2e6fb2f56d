package com.king.skg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The program starts as a phone starts it: the manifest's Application, then its launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherIntentStartsTheLauncherActivity() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof SkgApplication);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        assertNotNull(launch);
        assertEquals("com.landanex.main.activity.SplashActivity", launch.getComponent().getClassName());
    }
}
