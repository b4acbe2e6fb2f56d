/*
 * Checks BaseDeviceControl.downLoadFile against a local BackendServer, using Result as the
 * DownloadCallback that records progress, the file and failure. setUp starts the server and
 * creates OkDownload's content provider, which Robolectric leaves to the test. tearDown stops the
 * server. Each test starts a download, then Result.await runs the main looper until a success or
 * error callback releases the latch or 20 seconds pass.
 */
package com.landanex.device.module.conversiondata;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.landanex.device.module.conversiondata.business.device.business.base.BaseDeviceControl;
import com.landanex.device.module.conversiondata.business.device.util.DownloadCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import com.liulishuo.okdownload.OkDownloadProvider;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import backend.BackendServer;

/** A device page downloads a file over HTTP through its control (OkDownload). */
@RunWith(RobolectricTestRunner.class)
public class DeviceFileDownloadTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendServer server;

    @Before
    public void setUp() {
        server = BackendServer.start();
        // Android creates the manifest's providers (OkDownload's among them) when the process
        // starts; Robolectric leaves that to the test
        Robolectric.setupContentProvider(OkDownloadProvider.class);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static final class Result implements DownloadCallback {
        /**
         * A count of one: whichever of success or error comes first releases await.
         */
        final CountDownLatch done = new CountDownLatch(1);
        final List<Integer> progress = new CopyOnWriteArrayList<>();
        volatile File file;
        volatile boolean failed;

        /** OkDownload reports on the main thread: runs it until the download ends. */
        boolean await(long millis) throws InterruptedException {
            // The deadline is wall-clock time, because the HTTP transfer takes real time, which
            // idling the looper does not advance.
            long end = System.currentTimeMillis() + millis;
            while (done.getCount() > 0 && System.currentTimeMillis() < end) {
                DeviceTestSupport.run(50);
                // A short real sleep between looper runs gives download work off the main thread
                // time to progress.
                Thread.sleep(10);
            }
            // False means the deadline passed with no callback at all.
            return done.getCount() == 0;
        }

        @Override
        public void onProgress(int p) {
            progress.add(p);
        }

        @Override
        public void onDownloadSuccess(File f) {
            file = f;
            done.countDown();
        }

        @Override
        public void onDownloadError() {
            failed = true;
            done.countDown();
        }
    }

    @Test
    public void downloadsTheFileIntoTheGivenFolderAndReportsProgress() throws Exception {
        byte[] content = new byte[200_000];
        // i % 251 repeats every 251 bytes, so a block written at the wrong offset would differ
        // from content.
        for (int i = 0; i < content.length; i++) content[i] = (byte) (i % 251);
        String url = server.putFile("files/voice/pack.bin", "application/octet-stream", content);
        File dir = folder.newFolder("voice");
        Result result = new Result();
        new BaseDeviceControl().downLoadFile(url, dir.getAbsolutePath(), "pack.bin", result);
        assertTrue("download did not end", result.await(20_000));
        assertTrue(!result.failed);
        // Canonical paths are compared so that a temporary folder reached through a symbolic link
        // still matches.
        assertEquals(new File(dir, "pack.bin").getCanonicalPath(), result.file.getCanonicalPath());
        assertArrayEquals(content, Files.readAllBytes(result.file.toPath()));
        // A 200000-byte file must produce at least one progress callback.
        assertTrue(!result.progress.isEmpty());
    }

    @Test
    public void aMissingFileEndsAsAnError() throws Exception {
        File dir = folder.newFolder("voice");
        Result result = new Result();
        // This path was never put on the server, so the request fails and onDownloadError ends the
        // wait with no file.
        new BaseDeviceControl().downLoadFile(server.url() + "files/voice/none.bin", dir.getAbsolutePath(), "none.bin", result);
        assertTrue("download did not end", result.await(20_000));
        assertTrue(result.failed);
        assertNull(result.file);
    }
}
