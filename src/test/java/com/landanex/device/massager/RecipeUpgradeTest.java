/*
 * Covers the recipe upgrade path from server to massager. Setup logs in over HTTP against a
 * backend started for each test and stores the token in the app's auth store. It registers a
 * simulated K5-2 massager as bound, connects it, and makes the controller view model observe under
 * a lifecycle owner set to resumed. Tests put a recipe file on the server for a model, ask the
 * view model to download it, and await the LiveData for download, start, finish, progress and
 * failure, then compare the bytes the device received. Teardown destroys the owner, disconnects,
 * and then clears the monitor, the connected devices and the bound device.
 */
package com.landanex.device.massager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.LiveData;

import backend.BackendServer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.king.bluetooth.protocol.neck.BleNeckService;
import com.king.bluetooth.protocol.neck.bean.DeviceConfigData;
import com.landanex.common.bean.AuthInfoBean;
import com.landanex.common.utils.AuthInfoUtils;
import com.landanex.device.massager.base.BaseControllerViewModel;
import com.landanex.device.massager.bean.RecipeFileDownLoadBean;
import com.landanex.device.massager.bean.UserDeviceBean;
import com.landanex.device.massager.devices.DeviceHelper;
import com.landanex.device.massager.devices.cooperation.DeviceOperateStateMonitor;
import com.landanex.device.module.conversiondata.business.device.bean.DeviceRecipeBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import devices.NeckMassagerDevice;

/**
 * Recipe upgrade: the controller view model asks the server for the model's recipe file, writes
 * it to the connected massager, and its screens see download, start, progress and finish.
 */
@RunWith(RobolectricTestRunner.class)
public class RecipeUpgradeTest {

    private static final String MAC = "C0:22:33:44:55:77";

    private BackendServer backend;
    private String token;
    private NeckMassagerDevice device;
    private UserDeviceBean bean;
    private BaseControllerViewModel vm;
    /**
     * A lifecycle owner driven by hand: resumed before onObserve, so the view model's observers
     * are active, and destroyed first in teardown.
     */
    private final ResumedOwner owner = new ResumedOwner();

    private static final class ResumedOwner implements LifecycleOwner {
        final LifecycleRegistry registry = new LifecycleRegistry(this);

        @NonNull
        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        System.setProperty("skg.backend", backend.url());
        // The SMS request comes first so that issuedCode has a code for this number to put into
        // the token request.
        call("GET", "message/sms?phoneNumber=13800000031", null);
        // The access token sits at data.auth.access_token in the login response.
        token = call("POST", "oauth/token", "type=1&username=13800000031&code=" + backend.issuedCode("13800000031"))
                .getAsJsonObject("data").getAsJsonObject("auth").get("access_token").getAsString();
        AuthInfoUtils.get().setAuthInfo(new AuthInfoBean(token, "", "bearer", "app", "0"));

        device = (NeckMassagerDevice) new NeckMassagerDevice(MAC, "SKG_K5-2").putInRange();
        bean = new UserDeviceBean();
        bean.setDeviceMac(MAC);
        bean.setDeviceId("301");
        bean.setBluetoothName("SKG_K5-2");
        bean.setDeviceType("2822000100");
        bean.setDeviceModel("K5-2");
        // The device is registered as bound and the state monitor initialised before the service
        // connects, so both are in place when connection events arrive.
        DeviceHelper.INSTANCE.addBoundDevice(MAC, bean);
        DeviceOperateStateMonitor.INSTANCE.init();
        BleNeckService.get().connect(new DeviceConfigData(MAC, "2822000100", 0, "SKG_K5-2"));
        // Lets the connection finish before the view model is created.
        idle();

        vm = new BaseControllerViewModel();
        vm.setUserDeviceBean(bean);
        owner.registry.setCurrentState(Lifecycle.State.RESUMED);
        vm.onObserve(owner);
    }

    @After
    public void tearDown() {
        owner.registry.setCurrentState(Lifecycle.State.DESTROYED);
        BleNeckService.get().disconnect(MAC);
        idle();
        DeviceOperateStateMonitor.INSTANCE.cleanAll();
        DeviceHelper.INSTANCE.removeAllConnectedDevice();
        DeviceHelper.INSTANCE.removeBoundDevice(MAC);
        backend.stop();
        System.clearProperty("skg.backend");
    }

    /**
     * Runs the tasks already due on the main looper, then moves its clock forward 300 ms.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /**
     * Polls until the LiveData holds a value, idling the main looper and sleeping 20 ms between
     * checks so that work on other threads can post results; fails after 10 seconds and returns
     * the first value that is not null.
     */
    private static <T> T await(LiveData<T> data) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (data.getValue() == null) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no value");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return data.getValue();
    }

    /**
     * Sends a form body URL-encoded when one is given, and reads the error stream for status 400
     * and above so the server's error bodies still parse as JSON.
     */
    private JsonObject call(String method, String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + path).openConnection();
        c.setRequestMethod(method);
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            in.transferTo(bytes);
        }
        return JsonParser.parseString(bytes.toString(StandardCharsets.UTF_8)).getAsJsonObject();
    }

    @Test
    public void theModelsRecipeFileIsWrittenToTheDevice() throws Exception {
        // Served as the recipe file of model K5-2, the model on the bound device.
        byte[] recipe = "recipe K5-2: modes 101,102".getBytes(StandardCharsets.UTF_8);
        backend.devices.recipeFiles.put("K5-2", recipe);

        vm.recipeDownloadVersionV2("K5-2", List.of(new DeviceRecipeBean(101, 7, null, null, null)));

        RecipeFileDownLoadBean downloaded = await(vm.getLiveDataRecipeFileDownLoadResult());
        assertTrue(downloaded.getResult());
        assertTrue(await(vm.getLiveDataRecipeUpgradeStarted()).getResult());
        assertTrue(await(vm.getLiveDataRecipeUpgradeFinished()).getResult());
        // Read after finish, when the last progress reported is 100.
        assertEquals(100, vm.getLiveDataRecipeUpgradeProgress().getValue().getProgress());
        assertNull(vm.getLiveDataRecipeUpgradeFailed().getValue());
        assertArrayEquals(recipe, device.lastFile);
    }

    @Test
    public void aModelWithoutARecipeGivesTheServersMessageAndWritesNothing() throws Exception {
        // K9 has no recipe file on the server, so the download fails with the server's message,
        // the upgrade never starts and the device receives no file.
        vm.recipeDownloadVersionV2("K9", List.of());

        RecipeFileDownLoadBean downloaded = await(vm.getLiveDataRecipeFileDownLoadResult());
        assertFalse(downloaded.getResult());
        assertEquals("没有可用的处方", downloaded.getMsg());
        assertNull(vm.getLiveDataRecipeUpgradeStarted().getValue());
        assertNull(device.lastFile);
    }
}
