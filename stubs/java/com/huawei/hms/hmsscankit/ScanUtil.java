// Stand-in for Huawei HMS Scan Kit (com.huawei.hms:scan / scanplus; not served by any registry). Only the
// members the app calls.
package com.huawei.hms.hmsscankit;

import android.content.Context;
import android.graphics.Bitmap;

import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

/** Decoding of pictures. The stand-in has no code reader, so a picture yields no code. */
public class ScanUtil {
    public static HmsScan[] decodeWithBitmap(Context context, Bitmap bitmap, HmsScanAnalyzerOptions options) {
        return new HmsScan[0];
    }
}
