/*
 * Checks how BluetoothConfigsInfoListUtil stores the configs sent by center/bluetooth/configs and
 * picks one by Bluetooth name and device type. setUp stores three configs: two share the name
 * SKG_K5 but differ in the first character of their device type, and the third is an F-type with
 * the name SKG-R6. The lookups show four rules: an exact device type wins, an unknown type falls
 * back to the first entry of that name, an empty or unmatched type picks F-types only, and a name
 * with a suffix still matches.
 */
package com.landanex.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.landanex.common.bean.BluetoothConfigManageBean;
import com.landanex.common.bean.NeckMassagerBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Device config lookups over the configs that center/bluetooth/configs sends. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothConfigsInfoListUtilTest {

    /**
     * Builds one config JSON; pkId becomes the id, bluetoothName the BLE name, and code34Model's
     * code "05" the model type code. Every entry carries one protocol with version 2.0.0.
     */
    private static String config(int pkId, String name, String deviceType) {
        return "{\"pkId\":" + pkId + ",\"pic\":\"p" + pkId + "\",\"voice\":0,\"bluetoothName\":\"" + name + "\","
                + "\"deviceType\":\"" + deviceType + "\",\"code04Start\":{\"code\":\"1\",\"name\":\"s\"},"
                + "\"code16Brand\":{\"code\":\"01\",\"name\":\"SKG\"},\"code26ProductLine\":{\"code\":\"1\",\"name\":\"l\"},"
                + "\"code34Model\":{\"code\":\"05\",\"name\":\"K5\"},\"code44Generation\":{\"code\":\"1\",\"name\":\"g\"},"
                + "\"code56Firmware\":{\"code\":\"0\",\"name\":\"f\"},\"code64Pattern\":{\"code\":\"1\",\"name\":\"p\"},"
                + "\"code76End\":{\"code\":\"0\",\"name\":\"e\"},\"tipsUrl\":\"t\",\"deviceClass\":\"neck\","
                + "\"factoryProtocolManagerList\":[{\"protocolType\":\"BLE\",\"factoryName\":\"SKG\",\"protocolVersion\":\"2.0.0\"}]}";
    }

    @Before
    public void setUp() {
        // MmkvUtil must be ready, because storing the list also writes the version to CacheUtil.
        MmkvUtil.INSTANCE.init(RuntimeEnvironment.getApplication());
        // Order matters: entry 1 (type starting with 1) comes before entry 2 (type starting with
        // F), so the name-only rule can be seen to skip it.
        String json = "{\"latestVersion\":4,\"configs\":[" + config(1, "SKG_K5", "1011051010") + ","
                + config(2, "SKG_K5", "F011051010") + "," + config(3, "SKG-R6", "F013061010") + "]}";
        BluetoothConfigsInfoListUtil.INSTANCE.setBluetoothConfigsInfoList(
                GsonUtils.INSTANCE.fromJson(json, BluetoothConfigManageBean.class));
    }

    @Test
    public void storesTheConfigsWithTheirVersionAndProtocols() {
        // latestVersion from the payload becomes the cached configs version, 4.
        assertEquals(4, CacheUtil.INSTANCE.getBluetoothConfigsVersion());
        java.util.List<NeckMassagerBean> list = BluetoothConfigsInfoListUtil.INSTANCE.getBluetoothConfigsInfoList();
        assertEquals(3, list.size());
        assertEquals("SKG_K5", list.get(0).getBleName());
        assertEquals("05", list.get(0).getModelTypeCode());
        // Nested protocol lists survive the round trip through the store.
        assertEquals("2.0.0", list.get(0).getFactoryProtocolManagerList().get(0).getProtocolVersion());
    }

    @Test
    public void deviceTypeMatchWinsOverTheName() {
        // Both SKG_K5 entries match by name, so the device type alone picks entry 2 or entry 1.
        assertEquals("2", BluetoothConfigsInfoListUtil.INSTANCE.getBluetoothConfigsInfo("SKG_K5", "F011051010").getId());
        assertEquals("1", BluetoothConfigsInfoListUtil.INSTANCE.getBluetoothConfigsInfo("SKG_K5", "1011051010").getId());
        // an unknown type falls back to the first entry of that name
        assertEquals("1", BluetoothConfigsInfoListUtil.INSTANCE.getBluetoothConfigsInfo("SKG_K5", "9999999999").getId());
    }

    @Test
    public void withoutADeviceTypeOnlyFTypesMatchByName() {
        // With no device type the lookup skips entry 1 even though it is listed first, and takes
        // the F-type entry 2.
        assertEquals("2", BluetoothConfigsInfoListUtil.INSTANCE.getBluetoothConfigsInfo("SKG_K5", "").getId());
        // A type that matches nothing behaves like an empty one here and again gives entry 2.
        assertEquals("2", BluetoothConfigsInfoListUtil.INSTANCE.getBluetoothConfigsInfo("SKG_K5", "0000000000").getId());
        // a watch advertises its name with a suffix
        assertEquals("3", BluetoothConfigsInfoListUtil.INSTANCE.getBluetoothConfigsInfo("SKG-R6-A1B2", "").getId());
        // A name no config carries gives null, not a default entry.
        assertNull(BluetoothConfigsInfoListUtil.INSTANCE.getBluetoothConfigsInfo("OTHER", ""));
    }
}
