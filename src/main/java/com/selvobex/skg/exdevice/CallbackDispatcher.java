/*
 * Runs callbacks away from the caller's thread through one shared instance. Callbacks flagged as
 * blocking are posted to the Android main looper, and the others run on a cached thread pool.
 * Dispatch does nothing until start creates both targets, and after stop it drops callbacks again.
 */
package com.selvobex.skg.exdevice;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class CallbackDispatcher {
    public interface Callback {
        void callback ();
    }

    /**
     * volatile so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile CallbackDispatcher instance;

    private ExecutorService executor;
    private Handler mainHandler;

    public static CallbackDispatcher getInstance () {
        if (instance == null) {
            synchronized (CallbackDispatcher.class) {
                if (instance == null) {
                    instance = new CallbackDispatcher();
                }
            }
        }

        return instance;
    }

    /**
     * A null callback, or a target that start has not yet created, makes this return without
     * running anything.
     */
    public void dispatch (final Callback callback, boolean wouldBlock) {
        if (callback == null) {
            return;
        }

        if (wouldBlock) {
            if (mainHandler != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.callback();
                    }
                });
            }
        } else {
            if (executor != null) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.callback();
                    }
                });
            }
        }
    }

    public void start () {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public void stop () {
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
        mainHandler = null;
    }
}
