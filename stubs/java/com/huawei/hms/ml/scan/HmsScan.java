// Stand-in for Huawei HMS Scan Kit (com.huawei.hms:scan / scanplus; not served by any registry). Only the
// members the app calls.
package com.huawei.hms.ml.scan;

/** A code found by the scan view or in a picture. */
public class HmsScan extends HmsScanBase {
    public static final int QRCODE_SCAN_TYPE = 1;

    public HmsScan(String originalValue) {
        super(originalValue);
    }
}
