/*
 * Checks start-up loading against a fresh `BackendServer`. `initAppConfig` must deliver the
 * params, the operation config and the Bluetooth configs to its listener, store them in
 * `ParamsUtils` and `BluetoothConfigsInfoListUtil`, and build URLs on this server's address. A
 * second test checks `LocalDataTransferUtil.initData`: it moves an existing login out of the
 * "mmkv_default" `SharedPreferences` file and leaves that file empty. `setUp` clears the loader's
 * three cached fields by reflection, so each test loads anew.
 */
package com.landanex.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.BackendServer;

import com.landanex.business.utils.InitAppConfigUtils;
import com.landanex.business.utils.LocalDataTransferUtil;
import com.landanex.common.utils.AuthInfoUtils;
import com.landanex.common.utils.UserInfoUtils;
import com.landanex.common.bean.BluetoothConfigManageBean;
import com.landanex.common.bean.OperationConfig;
import com.landanex.common.bean.ParamsBean;
import com.landanex.common.utils.BluetoothConfigsInfoListUtil;
import com.landanex.common.utils.ParamsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/** Start-up config (InitAppConfigUtils) against the backend stand-in: params, operation config, Bluetooth configs. */
@RunWith(RobolectricTestRunner.class)
public class StartupConfigTest {
    private BackendServer backend;

    @Before
    public void setUp() {
        backend = BackendServer.start();
        System.setProperty("skg.backend", backend.url());
        // as on a fresh start: the loader keeps what it got in earlier tests of this process
        for (String name : new String[]{"mParams", "mOperationConfig", "mBluetoothConfig"}) {
            // The names must match the fields of `InitAppConfigUtils`; if one is renamed,
            // `setField` throws and `setUp` fails.
            org.robolectric.util.ReflectionHelpers.setField(InitAppConfigUtils.INSTANCE, name, null);
        }
    }

    @After
    public void tearDown() {
        System.clearProperty("skg.backend");
        backend.stop();
    }

    @Test
    public void initAppConfig_storesParamsConfigAndDeviceConfigs() throws Exception {
        AtomicReference<ParamsBean> params = new AtomicReference<>();
        AtomicReference<OperationConfig> config = new AtomicReference<>();
        AtomicReference<BluetoothConfigManageBean> ble = new AtomicReference<>();
        // Each success callback stores its value; failures are ignored, so a failed load shows up
        // only as a null after the wait.
        InitAppConfigUtils.INSTANCE.setListener(new InitAppConfigUtils.InitAppConfigListener() {
            @Override public void loadParamsSuccess(ParamsBean bean) { params.set(bean); }
            @Override public void loadParamsFail(int code, String message) { }
            @Override public void loadOperationConfigSuccess(OperationConfig c) { config.set(c); }
            @Override public void loadOperationConfigFail(int code, String message) { }
            @Override public void loadBluetoothConfigsListSuccess(BluetoothConfigManageBean bean) { ble.set(bean); }
            @Override public void loadBluetoothConfigsListFail(int code, String message) { }
        }).initAppConfig();

        // Unlike `waitFor`, this loop does not throw at the deadline; it falls through to the
        // asserts, which then name the part that did not arrive.
        long end = System.currentTimeMillis() + 10_000;
        while ((params.get() == null || config.get() == null || ble.get() == null
                || BluetoothConfigsInfoListUtil.INSTANCE.getBluetoothConfigsInfoList().isEmpty())
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertNotNull("center/params answered", params.get());
        // The value comes from the params answer and is read back through `ParamsUtils`.
        assertEquals("wx-stand-in-app-id", ParamsUtils.get().getAppWechatAppId());
        // This config URL is the server's own address plus "h5/product-check.html".
        assertEquals(backend.url() + "h5/product-check.html", config.get().getProductCheckUrl());
        assertEquals(backend.config.bluetoothConfigs.size(), ble.get().getConfigs().size());
        assertTrue("device configs cached for the device screens",
                BluetoothConfigsInfoListUtil.INSTANCE.getBluetoothConfigsInfoList().size() >= backend.config.bluetoothConfigs.size());
    }

    @Test
    public void anUpdateFromTheOldStore_keepsTheLogin_andEmptiesTheOldStore() throws Exception {
        // Signing in first puts a phone and a token in `UserInfoUtils` and `AuthInfoUtils`, which
        // must survive the move.
        String userId = BusinessTestSupport.signInApp(backend, "13900000501");
        android.content.SharedPreferences old = RuntimeEnvironment.getApplication()
                .getSharedPreferences("mmkv_default", android.content.Context.MODE_PRIVATE);
        // `commit` writes synchronously, so `initData` sees both keys.
        old.edit().putString("pkId", userId).putString("access_token", "old").commit();

        LocalDataTransferUtil.INSTANCE.initData();

        // Every key in the old file is gone after the move.
        assertTrue(old.getAll().isEmpty());
        assertEquals("13900000501", UserInfoUtils.get().getPhonenNmber());
        assertTrue(!AuthInfoUtils.get().getAccessToken().isEmpty());
    }
}
