/*
 * Robolectric test checking that the manifest's Application is SkgApplication and that the
 * package's launch intent opens SplashActivity. It then builds that activity against a local
 * backend and expects it not to be finishing after setup.
 */
package com.king.skg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import backend.BackendServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        // The backend address is set as a system property before the activity is built, so it is
        // in place during startup. The finally block clears the property and stops the server even
        // when an assertion fails.
        BackendServer backend = BackendServer.start();
        System.setProperty("skg.backend", backend.url());
        try {
            // The class is loaded by the name in the launch intent, so the activity built is the
            // one the manifest names.
            Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity launcher = Robolectric.buildActivity(cls, launch).setup().get();
            assertFalse("the first start goes on from the splash", launcher.isFinishing());
        } finally {
            System.clearProperty("skg.backend");
            backend.stop();
        }
    }
}
