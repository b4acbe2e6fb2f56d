package com.landanex.teaching;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import backend.BackendServer;

import com.liulishuo.filedownloader.FileDownloadServiceProxy;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.FileDownloader;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The teaching tests' phone side: the backend stand-in, a Wi-Fi connection, room on the disk,
 * FileDownloader's service bound as the manifest declares it, and Robolectric's MediaPlayer shadow
 * giving every sound the course plays (the bundled cues) a length of 5 s.
 */
final class TeachingTestSupport {
    final BackendServer backend;
    final Application app;

    @SuppressWarnings("unchecked")
    TeachingTestSupport() throws Exception {
        backend = BackendServer.start();
        System.setProperty("skg.backend", backend.url());
        app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ShadowStatFs.registerStats("/", 100_000, 100_000, 100_000);
        FileDownloader.setup(app);
        forgetDownloaderConnection();
        Class<?> downloader = Class.forName("com.liulishuo.filedownloader.services.FileDownloadService$SeparateProcessService");
        Service service = Robolectric.buildService((Class<Service>) downloader).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, downloader),
                service.onBind(new Intent(app, downloader)));
        // Service and app share this process here: the download messages go to the app's side,
        // as they reach it across processes on a phone (a new service claimed them above).
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
        ShadowMediaPlayer.setMediaInfoProvider(com.king.skg.StartPhone::mediaInfo); // the app's sounds for their length, videos 5 s
        routerOnThisPhone();
    }

    /**
     * ARouter is set up once per process (ARouter.init returns early once done); its static
     * context and main-thread handler outlive the phone of an earlier test in this JVM. This
     * phone's application and looper are handed to it, as a new process would have them.
     */
    private void routerOnThisPhone() throws Exception {
        Class<?> router = Class.forName("com.alibaba.android.arouter.launcher._ARouter");
        Field context = router.getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, app);
        Field handler = router.getDeclaredField("mHandler");
        handler.setAccessible(true);
        handler.set(null, new android.os.Handler(Looper.getMainLooper()));
    }

    /**
     * FileDownloader keeps its service connection in static state, which outlives the phone of an
     * earlier test in this JVM (as does the context it holds, given again above); a new phone starts
     * with none, as a new process does.
     */
    private static void forgetDownloaderConnection() throws Exception {
        Object proxy = FileDownloadServiceProxy.getImpl();
        Field handler = FileDownloadServiceProxy.class.getDeclaredField("handler");
        handler.setAccessible(true);
        Object guard = handler.get(proxy);
        for (Class<?> c = guard.getClass(); c != null; c = c.getSuperclass()) {
            if (c.getSimpleName().equals("BaseFileServiceUIGuard")) {
                Field service = c.getDeclaredField("service");
                service.setAccessible(true);
                service.set(guard, null);
                Field contexts = c.getDeclaredField("bindContexts");
                contexts.setAccessible(true);
                ((List<?>) contexts.get(guard)).clear();
            }
        }
    }

    void stop() {
        FileDownloader.getImpl().pauseAll();
        FileDownloader.getImpl().unBindService();
        backend.stop();
        System.clearProperty("skg.backend");
    }

    /** Runs the main looper in small steps (network and download threads work meanwhile). */
    static void await(BooleanSupplier condition, String what) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /**
     * The next activity the app starts. ARouter runs its interceptors on its own thread pool and
     * starts the page from the main looper afterwards, so a routed start is waited for.
     */
    Intent nextStarted() {
        await(() -> shadowOf(app).peekNextStartedActivity() != null, "an activity to start");
        return shadowOf(app).getNextStartedActivity();
    }

    /** Lets the phone's clock run on (timers, countdowns, sounds). */
    static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
