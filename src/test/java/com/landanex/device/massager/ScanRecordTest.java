/*
 * Feeds raw advertisement bytes to ScanRecordUtil through a BleDevice built on the default
 * adapter, and checks the name, device type and charger flag it reads, both for a complete record
 * and for one whose last structure is cut short.
 */
package com.landanex.device.massager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;

import com.king.bluetooth.advertise.util.ScanRecordUtil;
import com.king.bluetooth.fastble.data.BleDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The advertisement the device search reads: name, device type (manufacturer data) and the charger flag. */
@RunWith(RobolectricTestRunner.class)
public class ScanRecordTest {

    private static BleDevice device(byte[] record) {
        // Fixed address, RSSI of -50 and a timestamp of 0; only the record bytes change between
        // tests.
        return new BleDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("C0:00:00:00:05:04"), -50, record, 0L);
    }

    @Test
    public void nameTypeAndChargerFlag_areRead() {
        // A complete record, from which the name, the device type as a hex string and a set flag
        // are read.
        byte[] record = {2, 0x01, 0x06, 7, 0x09, 'S', 'K', 'G', '_', 'K', '5',
                9, (byte) 0xFF, 0x4B, 0x53, 0x18, 0x24, 0x53, 0x06, (byte) 0xC0, 0x01};
        ScanRecordUtil.ScanRecordInfo info = ScanRecordUtil.parseFromBytes(device(record));
        assertEquals("SKG_K5", info.getBleName());
        assertEquals("18245306C0", info.getDeviceType());
        assertTrue(info.getLinkMe());
    }

    @Test
    public void aStructureRunningPastTheEnd_isNotRead() {
        // The name structure is read whole, but the last structure declares more bytes than
        // remain, so it is skipped, leaving an empty type and the flag false.
        byte[] record = {6, 0x09, 'S', 'K', 'G', '_', 'K', 20, (byte) 0xFF, 0x4B, 0x53, 0x18};
        ScanRecordUtil.ScanRecordInfo info = ScanRecordUtil.parseFromBytes(device(record));
        assertEquals("SKG_K", info.getBleName());
        assertEquals("", info.getDeviceType());
        assertFalse(info.getLinkMe());
    }
}
