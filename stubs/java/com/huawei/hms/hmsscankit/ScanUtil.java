// Stand-in for Huawei HMS Scan Kit (com.huawei.hms:scan / scanplus; not served by any registry). Only the
// members the app calls.
package com.huawei.hms.hmsscankit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

/**
 * Decoding and drawing of codes. The stand-in has no code reader or encoder: a picture yields no
 * code, and a built code is a framed white square with the code's text in it.
 */
public class ScanUtil {
    public static HmsScan[] decodeWithBitmap(Context context, Bitmap bitmap, HmsScanAnalyzerOptions options) {
        return new HmsScan[0];
    }

    public static Bitmap buildBitmap(String content, int type, int width, int height, Object options) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width / 20f);
        canvas.drawRect(0, 0, width, height, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(width / 12f);
        canvas.drawText(content, width / 2f, height / 2f, paint);
        return bitmap;
    }
}
