package com.landanex.device.massager.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.king.bluetooth.protocol.neck.BleNeckService;
import com.king.bluetooth.protocol.neck.bean.DeviceConfigData;
import com.landanex.device.R;
import com.landanex.device.massager.bean.UserDeviceBean;
import com.landanex.device.massager.devices.activity.WearControllerG7xActivity;
import com.landanex.device.massager.devices.cooperation.DeviceOperateStateMonitor;
import com.landanex.device.module.conversiondata.business.device.bean.DeviceControlMode;
import com.landanex.device.module.conversiondata.business.device.constants.WearConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import devices.NeckMassagerDevice;

/** J2/J10-J14: a controller screen drives a bound, connected massager (the stand-in) over BLE. */
@RunWith(RobolectricTestRunner.class)
public class ControllerScreenTest {

    private static final String MAC = "C0:22:33:44:55:A1";
    private NeckMassagerDevice device;
    private ActivityController<? extends Activity> controller;

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static DeviceControlMode mode(int cmdIndex, String name) {
        DeviceControlMode mode = new DeviceControlMode();
        mode.setCmdIndex(cmdIndex);
        mode.setName(name);
        mode.setRecipeId(100 + cmdIndex);
        return mode;
    }

    @Before
    public void setUp() {
        device = (NeckMassagerDevice) new NeckMassagerDevice(MAC, "SKG_G7-1").putInRange();
        device.pulseGear = 3;
        device.mode = 1;
        UserDeviceBean bean = new UserDeviceBean();
        bean.setDeviceMac(MAC);
        bean.setDeviceId("301");
        bean.setBluetoothName("SKG_G7-1");
        bean.setDeviceName("G7");
        bean.setJumpPage(5);
        bean.setDeviceType("2822000200");
        bean.setDeviceClass("neck");
        bean.setDeviceModel("G7");
        bean.setControlModeList(new ArrayList<>(Arrays.asList(mode(1, "揉捏"), mode(2, "捶打"), mode(3, "推拿"))));
        DeviceHelper.INSTANCE.addBoundDevice(MAC, bean);
        DeviceOperateStateMonitor.INSTANCE.init();
        BleNeckService.get().connect(new DeviceConfigData(MAC, "2822000200", 0, "SKG_G7-1"));
        idle(300);
        assertEquals(WearConstants.ConnectState.CONNECTED, (int) bean.getConnectState());
        BleNeckService.get().startSingleHeartBeat(MAC);
        idle(300);
        assertEquals(WearConstants.RunState.USING, bean.getRunState());
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        BleNeckService.get().disconnect(MAC);
        idle(200);
        DeviceOperateStateMonitor.INSTANCE.cleanAll();
        DeviceHelper.INSTANCE.removeAllConnectedDevice();
        DeviceHelper.INSTANCE.removeBoundDevice(MAC);
    }

    private Activity open(Class<? extends Activity> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("key_bluetooth_mac", MAC).putExtra("jumpPage", 5);
        controller = Robolectric.buildActivity(screen, intent).setup();
        idle(1500);
        return controller.get();
    }

    @Test
    public void gearButtonsAndModeListChangeTheDevice() {
        Activity screen = open(WearControllerG7xActivity.class);
        // the heartbeat shows the device's gear
        assertEquals("3", ((TextView) screen.findViewById(R.id.tvPowerLevel)).getText().toString());

        screen.findViewById(R.id.ivIncrease).performClick();
        idle(500);
        assertEquals(4, device.pulseGear);
        assertEquals("4", ((TextView) screen.findViewById(R.id.tvPowerLevel)).getText().toString());

        screen.findViewById(R.id.ivDecrease).performClick();
        idle(500);
        assertEquals(3, device.pulseGear);

        RecyclerView modes = screen.findViewById(R.id.rvData);
        modes.measure(0, 0);
        modes.layout(0, 0, 1000, 200);
        assertEquals(3, modes.getAdapter().getItemCount());
        modes.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle(500);
        assertEquals(3, device.mode);
        assertTrue(!screen.isFinishing());
    }
}
