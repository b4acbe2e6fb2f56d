/*
 * Checks how the device layer chooses its classes. DeviceSPUMappingUtil maps a jump page to a
 * control class. DeviceProtocolMappingUtil maps protocol type, factory, version and device type to
 * a protocol module class. ProtocolModuleManager builds modules and ids from a device's protocol
 * list. The tests also check what DeviceBusinessManager sets up on a control it creates and
 * registers, and tearDown destroys the manager so its device list does not carry over.
 */
package com.landanex.device.module.conversiondata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.landanex.common.bean.FactoryProtocolBean;
import com.landanex.device.module.conversiondata.business.device.bean.InitProtocolMappingBean;
import com.landanex.device.module.conversiondata.business.device.bean.InitProtocolModuleBean;
import com.landanex.device.module.conversiondata.business.device.business.base.BaseDeviceControl;
import com.landanex.device.module.conversiondata.business.device.business.inter.IBaseDeviceControl;
import com.landanex.device.module.conversiondata.business.device.manager.DeviceBusinessManager;
import com.landanex.device.module.conversiondata.business.device.manager.ProtocolModuleManager;
import com.landanex.device.module.conversiondata.business.device.util.DeviceProtocolMappingUtil;
import com.landanex.device.module.conversiondata.business.device.util.DeviceSPUMappingUtil;
import com.landanex.device.module.conversiondata.business.device.business.pain.neck.G5OneGeneraNeckPainDeviceControl;
import com.landanex.device.module.conversiondata.business.device.business.pain.neck.K5ThreeGeneraNeckPainDeviceControl;
import com.landanex.device.module.conversiondata.business.device.business.sleep.blindfold.T5SleepBlindfoldDeviceControl;
import com.landanex.device.module.conversiondata.business.device.business.sofa.H5OneGeneraSofaPainDeviceControl;
import com.landanex.device.module.conversiondata.business.device.business.wear.watch.S7WearDeviceControl;
import com.landanex.device.module.conversiondata.protocolModule.core.ble.BaseBleProtocolModule;
import com.landanex.device.module.conversiondata.protocolModule.core.ble.bluetrum.BluetrumSleepVersionOneBleProtocolModule;
import com.landanex.device.module.conversiondata.protocolModule.core.ble.rongyao.HFiveSofaBleProtocolModule;
import com.landanex.device.module.conversiondata.protocolModule.core.ble.skg.SkgSleepVersionOneBleProtocolModule;
import com.landanex.device.module.conversiondata.protocolModule.core.ble.skg.SkgVersionTwoBleProtocolModule;
import com.landanex.device.module.conversiondata.protocolModule.core.ble.skg.SkgWatchBleProtocolModule;
import com.landanex.device.module.conversiondata.protocolModule.core.inter.IBaseProtocolModule;
import com.landanex.device.module.conversiondata.protocolModule.core.spp.SkgVersionTwoSppProtocolModule;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** Which protocol modules a device gets, their ids, and what a control sets up when it is made. */
@RunWith(RobolectricTestRunner.class)
public class ModuleMappingTest {

    @After
    public void tearDown() {
        DeviceBusinessManager.destroy();
    }

    /**
     * Returns a module class name, or null for a key with no module, as the last check of the key
     * test shows.
     */
    private static String module(String type, String factory, String version, String deviceType) {
        return DeviceProtocolMappingUtil.INSTANCE.getModuleClassNameByFactoryProtocol(
                new InitProtocolModuleBean(type, factory, version, deviceType));
    }

    @Test
    public void theJumpPageOfASkuPicksItsControlClass() {
        DeviceSPUMappingUtil spu = DeviceSPUMappingUtil.INSTANCE;
        assertEquals(S7WearDeviceControl.class.getName(), spu.getDeviceControlClassNameByJumpPage(29));
        assertEquals(G5OneGeneraNeckPainDeviceControl.class.getName(), spu.getDeviceControlClassNameByJumpPage(46));
        assertEquals(K5ThreeGeneraNeckPainDeviceControl.class.getName(), spu.getDeviceControlClassNameByJumpPage(35));
        assertEquals(T5SleepBlindfoldDeviceControl.class.getName(), spu.getDeviceControlClassNameByJumpPage(38));
        assertEquals(H5OneGeneraSofaPainDeviceControl.class.getName(), spu.getDeviceControlClassNameByJumpPage(53));
        // An unknown jump page falls back to BaseDeviceControl rather than null.
        assertEquals(BaseDeviceControl.class.getName(), spu.getDeviceControlClassNameByJumpPage(999));
        // without a class name the manager makes the control of the device's jump page
        IBaseDeviceControl made = DeviceBusinessManager.createAndAddDevice(new InitProtocolMappingBean("k5-1",
                Arrays.asList(new FactoryProtocolBean("BLE", "SKG_PAIN", "2.0.0")), "2822000100", 35, null), null);
        // Jump page 35 in the bean with a null class name gives the same class the SKU table maps
        // to 35.
        assertTrue(made instanceof K5ThreeGeneraNeckPainDeviceControl);
    }

    @Test
    public void eachProtocolKeyPicksItsModuleAndT5DeviceTypesForceBluetrum() {
        assertEquals(SkgWatchBleProtocolModule.class.getName(), module("BLE", "SKG_WATCH", "1.0.0", null));
        assertEquals(SkgVersionTwoBleProtocolModule.class.getName(), module("BLE", "SKG_PAIN", "2.0.0", null));
        // The plain SKG_SLEEP key gives the SKG sleep module for device type 2821110100.
        assertEquals(SkgSleepVersionOneBleProtocolModule.class.getName(), module("BLE", "SKG_SLEEP", "1.0.0", "2821110100"));
        assertEquals(BluetrumSleepVersionOneBleProtocolModule.class.getName(), module("BLE", "SKG_AND_BLUETRUM_SLEEP", "1.0.0", null));
        assertEquals(SkgVersionTwoSppProtocolModule.class.getName(), module("SPP", "SKG_PAIN", "2.0.0", null));
        assertEquals(HFiveSofaBleProtocolModule.class.getName(), module("BLE", "RONGYAO_CHAIR", "1.0.0", null));
        // The same key with device type 2821330100 gives the Bluetrum module, so here the device
        // type overrides the factory; this is how the T5 in BluetrumDeviceTest is routed.
        assertEquals(BluetrumSleepVersionOneBleProtocolModule.class.getName(), module("BLE", "SKG_SLEEP", "1.0.0", "2821330100"));
        // A known factory with an unlisted version yields null, so the version is part of the key.
        assertNull(module("BLE", "SKG_PAIN", "3.0.0", null));
    }

    @Test
    public void theManagerMakesOneModulePerKnownProtocolWithIdsCountingEveryEntry() {
        List<FactoryProtocolBean> protocols = Arrays.asList(
                new FactoryProtocolBean("BLE", "SKG_PAIN", "2.0.0"),
                new FactoryProtocolBean("BLE", "NOBODY", "1.0.0"),
                new FactoryProtocolBean("SPP", "SKG_PAIN", "2.0.0"));
        ProtocolModuleManager manager = new ProtocolModuleManager();
        manager.init(new InitProtocolMappingBean("dev-9", protocols, "2822000100", 0, null));
        // An id is the device id plus the entry's index in the protocol list. The NOBODY entry at
        // index 1 gets no module but still uses its index, so the SPP module is dev-9_2.
        assertEquals(Arrays.asList("dev-9_0", "dev-9_2"), manager.getModuleIds());
        // Modules keep the list order, with the unknown entry skipped.
        assertTrue(manager.getModuleList().get(0) instanceof SkgVersionTwoBleProtocolModule);
        assertTrue(manager.getModuleList().get(1) instanceof SkgVersionTwoSppProtocolModule);
        // A module carries the device id given to init, not its own module id.
        assertEquals("dev-9", manager.getModuleList().get(0).getDeviceId());
        manager.destroy();
        // destroy clears the modules along with their ids.
        assertEquals(0, manager.getModuleIds().size());
    }

    @Test
    public void aControlIsMadeByClassNameWithItsModulesParserAndPillowMtuRule() {
        InitProtocolMappingBean bean = new InitProtocolMappingBean("pillow-1",
                Arrays.asList(new FactoryProtocolBean("BLE", "SKG_SLEEP", "1.0.0")), "2821110100", 36, null);
        IBaseDeviceControl control = DeviceBusinessManager.createAndAddDevice(bean,
                "com.landanex.device.module.conversiondata.business.device.business.sleep.pillow.D5SleepPillowDeviceControl");
        assertNotNull(control);
        // createAndAddDevice also registers the control under the bean's device id.
        assertSame(control, DeviceBusinessManager.getDeviceById("pillow-1"));
        BaseDeviceControl base = (BaseDeviceControl) control;
        assertNotNull(base.getDataParse());
        assertEquals(Arrays.asList("pillow-1_0"), control.getModuleIds());
        IBaseProtocolModule module = base.getProtocolModuleManager().getModuleList().get(0);
        assertTrue(module instanceof SkgSleepVersionOneBleProtocolModule);
        // The pillow control turns on OTA frame size adaptation for its BLE module, the same
        // switch that changes the frame size in FramingTest.
        assertTrue(((BaseBleProtocolModule) module).getIsOtaMaxFrameSizeAdapterMtu());

        // Removal by id drops the control from the manager's lookup.
        DeviceBusinessManager.removeDeviceById("pillow-1");
        assertNull(DeviceBusinessManager.getDeviceById("pillow-1"));
    }

    @Test
    public void painControlsGetTheSignalCollectorAndWaistControlsTheRunStatusManager() {
        IBaseDeviceControl neck = DeviceTestSupport.control("neck-1", "C0:00:00:00:00:01", "SKG-K5", "BLE", "SKG_PAIN", "2.0.0",
                "2822000100", "com.landanex.device.module.conversiondata.business.device.business.pain.neck.K5ThreeGeneraNeckPainDeviceControl");
        assertNotNull(neck.getDeviceBurialPointCollectManage());
        IBaseDeviceControl waist = DeviceTestSupport.control("waist-1", "C0:00:00:00:00:02", "SKG-K7", "BLE", "SKG_PAIN", "2.0.0",
                "2822000200", "com.landanex.device.module.conversiondata.business.device.business.pain.neck.K7OneGeneraWaistPainDeviceControl");
        // The cast succeeding shows the K7 control is a BaseWaistPainDeviceControl, which is what
        // carries the run status manager.
        assertNotNull(((com.landanex.device.module.conversiondata.business.device.business.pain.neck.BaseWaistPainDeviceControl) waist)
                .getWaistDeviceRunStatusInfoManager());
        // Exactly two controls, because tearDown destroyed any made by earlier tests.
        assertEquals(2, DeviceBusinessManager.getDeviceList().size());
    }
}
