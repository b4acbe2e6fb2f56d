// Stand-in for Huawei HMS Scan Kit (com.huawei.hms:scan / scanplus; not served by any registry). Only the
// members the app calls.
package com.huawei.hms.hmsscankit;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.huawei.hms.ml.scan.HmsScan;

import java.util.ArrayList;
import java.util.List;

/**
 * The camera scan view. The stand-in has no camera reader: it shows a field where the user gives the
 * code (the field's id is the app's R.id.hmsScanCode when the app defines it) and a button that hands
 * the code over as the scan result. The torch is a flag only. The light the camera sees is the start's
 * light:dark|bright step (bright at first): a view whose camera runs (resumed) tells its light-visible
 * callback when it changes, and on resuming in the dark, that the torch button is needed.
 */
public class RemoteView extends FrameLayout {

    public interface OnResultCallback {
        void onResult(HmsScan[] result);
    }

    public interface OnLightVisibleCallBack {
        void onVisibleChanged(boolean visible);
    }

    private static boolean dark;
    private static final List<RemoteView> RUNNING = new ArrayList<>();

    private OnResultCallback resultCallback;
    private OnLightVisibleCallBack lightCallback;
    private boolean lightOn;

    /** The start's light:dark|bright step: the light every camera sees. */
    public static void setLight(String light) {
        if (!light.equals("dark") && !light.equals("bright")) throw new IllegalArgumentException("light:dark|bright, got " + light);
        System.out.println("[scan] light " + light);
        if (dark == light.equals("dark")) return;
        dark = !dark;
        for (RemoteView view : new ArrayList<>(RUNNING)) {
            if (view.lightCallback != null) view.lightCallback.onVisibleChanged(dark);
        }
    }

    private RemoteView(Context context) {
        super(context);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        final EditText input = new EditText(context);
        int id = context.getResources().getIdentifier("hmsScanCode", "id", context.getPackageName());
        input.setId(id != 0 ? id : generateViewId());
        input.setHint("Code");
        Button done = new Button(context);
        done.setText("OK");
        done.setOnClickListener(v -> {
            if (resultCallback != null) {
                String code = input.getText().toString();
                resultCallback.onResult(code.isEmpty() ? new HmsScan[0] : new HmsScan[]{new HmsScan(code)});
            }
        });
        box.addView(input, new LinearLayout.LayoutParams(-1, -2));
        box.addView(done, new LinearLayout.LayoutParams(-2, -2));
        addView(box, new LayoutParams(-1, -2, Gravity.CENTER));
    }

    public static class Builder {
        private Context context;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setBoundingBox(Rect rect) {
            return this;
        }

        public Builder setFormat(int format, int... formats) {
            return this;
        }

        public RemoteView build() {
            return new RemoteView(context);
        }
    }

    public void setOnResultCallback(OnResultCallback callback) {
        this.resultCallback = callback;
    }

    public void setOnLightVisibleCallback(OnLightVisibleCallBack callback) {
        this.lightCallback = callback;
    }

    public boolean getLightStatus() {
        return lightOn;
    }

    public void switchLight() {
        lightOn = !lightOn;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
        RUNNING.add(this);
        if (dark && lightCallback != null) lightCallback.onVisibleChanged(true);
    }

    public void onPause() {
        RUNNING.remove(this);
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
