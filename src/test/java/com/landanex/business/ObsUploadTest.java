/*
 * Uploads a cache file through `HuaweiObsUtils` into the local `BackendServer` acting as the OBS
 * endpoint, then reads it back. `setUp` signs in first, because the object key is built from the
 * signed-in phone. It then swaps in an `ObsClient` aimed at this server; `tearDown` puts the
 * earlier client back.
 */
package com.landanex.business;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import backend.BackendServer;
import backend.BusinessServices;

import com.landanex.business.utils.HuaweiObsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** File upload through the Huawei OBS client (HuaweiObsUtils), its end point the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ObsUploadTest {
    private BackendServer backend;
    /**
     * The client in place before this test; restored in `tearDown`, so later tests get back the
     * client they would otherwise have had.
     */
    private com.obs.services.ObsClient before;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        System.setProperty("skg.backend", backend.url());
        BusinessTestSupport.signInApp(backend, "13800005678");
        // the OBS client is made once per process, for the stand-in of the test that used it first
        before = HuaweiObsUtils.INSTANCE.getObsClient();
        // Same access keys as the utility's own client. The trailing slash is stripped from the
        // server URL by the `"/$"` regex, since the client takes a bare endpoint.
        HuaweiObsUtils.INSTANCE.setObsClient(new com.obs.services.ObsClient(HuaweiObsUtils.INSTANCE.getAk(),
                HuaweiObsUtils.INSTANCE.getSk(), backend.url().replaceAll("/$", "")));
    }

    @After
    public void tearDown() {
        HuaweiObsUtils.INSTANCE.setObsClient(before);
        BusinessTestSupport.signOut();
        System.clearProperty("skg.backend");
        backend.stop();
    }

    @Test
    public void uploadedFile_isInTheBucketUnderThePhone_andReadsBack() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "feedback-log.txt");
        byte[] content = "log line 1\nlog line 2\n".getBytes(StandardCharsets.UTF_8);
        Files.write(file.toPath(), content);

        // Takes the local path and the object's file name, and returns the object's URL.
        String url = HuaweiObsUtils.INSTANCE.uploadFile(file.getAbsolutePath(), "feedback-log.txt");

        // Expected key layout: "android/", the signed-in phone, "/", then the file name.
        String key = "android/13800005678/feedback-log.txt";
        assertNotNull("the client hands back the object's url", url);
        // The server keeps uploads by key, so the bytes must match exactly.
        assertArrayEquals(content, backend.business.obsObjects.get(key));
        // The returned URL may be percent-encoded, so it is decoded before comparison with server
        // URL + bucket + "/" + key.
        assertEquals(backend.url() + BusinessServices.OBS_BUCKET + "/" + key, java.net.URLDecoder.decode(url, "UTF-8"));
        // Reads the same key back as text through the client.
        assertEquals("log line 1\nlog line 2\n", HuaweiObsUtils.INSTANCE.downloadEcgFileString(key));
    }
}
