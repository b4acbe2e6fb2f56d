// Stand-in for the Zeroner watch SDK (not served): one queued write to the watch.
package com.zeroner.blemidautumn.task;

import android.content.Context;

public class BleWriteDataTask {
    final Context context;
    final byte[] data;

    public BleWriteDataTask(Context context, byte[] data) {
        this.context = context;
        this.data = data;
    }
}
