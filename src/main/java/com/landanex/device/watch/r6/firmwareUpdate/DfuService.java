/*
 * Firmware update service built on the Nordic DFU library, with debug logging enabled and progress
 * notifications opening NotificationActivity.
 */
package com.landanex.device.watch.r6.firmwareUpdate;

import android.app.Activity;
import android.content.Intent;
import android.os.IBinder;

import no.nordicsemi.android.dfu.DfuBaseService;

import org.jetbrains.annotations.Nullable;

public final class DfuService extends DfuBaseService {


    @Override
    protected boolean isDebug() {
        // Returning true turns on the library's verbose logging.
        return true;
    }

    @Nullable
    @Override
    protected Class<? extends Activity> getNotificationTarget() {
        return NotificationActivity.class;
    }

    @Nullable
    @Override
    public IBinder onBind(@Nullable Intent intent) {
        // Binding is not supported, so the service is used only by starting it.
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
