// Stand-in for the Zeroner watch SDK (not served): the SDK's write queue. Writes go out one per
// main-looper turn while the watch is linked; what is still queued when the link is down waits.
package com.zeroner.blemidautumn.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zeroner.blemidautumn.bluetooth.SuperBleSDK;
import com.zeroner.blemidautumn.bluetooth.cmdimpl.ProtoBufSendBluetoothCmdImpl;

import java.util.ArrayDeque;

public class BackgroundThreadManager {
    private static final BackgroundThreadManager INSTANCE = new BackgroundThreadManager();
    private final ArrayDeque<BleWriteDataTask> queue = new ArrayDeque<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean draining;

    public static BackgroundThreadManager getInstance() {
        return INSTANCE;
    }

    public void addWriteData(Context context, byte[] data) {
        addTask(new BleWriteDataTask(context, data));
    }

    public synchronized void addTask(BleWriteDataTask task) {
        ProtoBufSendBluetoothCmdImpl.setContext(task.context);
        queue.add(task);
        if (!draining) {
            draining = true;
            main.post(this::next);
        }
    }

    /** The link is up: sends what waited. */
    public synchronized void resume() {
        if (!draining && !queue.isEmpty()) {
            draining = true;
            main.post(this::next);
        }
    }

    public synchronized void clearQueue() {
        queue.clear();
    }

    private synchronized void next() {
        BleWriteDataTask task = queue.peek();
        if (task == null) {
            draining = false;
            return;
        }
        SuperBleSDK sdk = SuperBleSDK.createInstance(task.context);
        if (!sdk.isConnected()) {
            draining = false;
            return;
        }
        queue.poll();
        sdk.write(task.data);
        main.post(this::next);
    }
}
