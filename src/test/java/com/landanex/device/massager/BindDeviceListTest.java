/*
 * Runs BindDeviceListViewModel against a local BackendServer. After signing a user in and binding
 * one device through the server's bind endpoint, the test loads the list through the view model
 * and checks the single entry's MAC and Bluetooth name. A system property points the app at the
 * server's url during each test and is cleared afterwards.
 */
package com.landanex.device.massager;

import static com.landanex.device.massager.DevicesTestSupport.call;
import static com.landanex.device.massager.DevicesTestSupport.signInApp;
import static com.landanex.device.massager.DevicesTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import backend.BackendServer;

import com.landanex.common.state.ResultState;
import com.landanex.device.massager.bean.UserDeviceBean;
import com.landanex.device.massager.devices.viewmodel.BindDeviceListViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The bound-device list (overseas tab): the devices bound at the server, as the list's view model loads them. */
@RunWith(RobolectricTestRunner.class)
public class BindDeviceListTest {

    /**
     * A new server for each test, started in setUp and stopped in tearDown.
     */
    private BackendServer backend;

    @Before
    public void setUp() {
        backend = BackendServer.start();
        System.setProperty("skg.backend", backend.url());
    }

    @After
    public void tearDown() {
        System.clearProperty("skg.backend");
        backend.stop();
    }

    @Test
    public void boundDevices_areListed() throws Exception {
        String[] login = signInApp(backend, "13800000503");
        // The first element of the sign-in result goes with the bind request, so the device is
        // bound to this user.
        call(backend, "POST", "center/user/device/bind/v2", login[0],
                "{\"mac\":\"C0:00:00:00:05:03\",\"bluetoothName\":\"SKG_K5\",\"deviceType\":\"\",\"usn\":\"\"}");
        BindDeviceListViewModel vm = new BindDeviceListViewModel();
        vm.getDeviceList();
        // getDeviceList fills the live data asynchronously. The test polls until a value arrives,
        // whether success or failure, and the next assert prints that state if it is not Success.
        waitFor(() -> vm.getLiveDataNetUserDeviceList().getValue() != null);

        ResultState<List<UserDeviceBean>> state = vm.getLiveDataNetUserDeviceList().getValue();
        assertTrue(String.valueOf(state), state instanceof ResultState.Success);
        List<UserDeviceBean> devices = ((ResultState.Success<List<UserDeviceBean>>) state).getData();
        assertEquals(1, devices.size());
        assertEquals("C0:00:00:00:05:03", devices.get(0).getDeviceMac());
        assertEquals("SKG_K5", devices.get(0).getBluetoothName());
    }
}
