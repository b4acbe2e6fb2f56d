/*
 * Describes one outgoing packet together with its reply callback, retry count, timeout and send
 * time, which DeviceChannel reads and updates as the request moves through its queue, its
 * in-flight list and the timer. Times are kept in nanoseconds from System.nanoTime, and a start
 * time of 0 means the packet has not been sent yet. ResponseCallback lets a caller receive just
 * the reply bytes instead of the packet.
 */
package com.selvobex.skg.exdevice;

import com.selvobex.skg.exdevice.packet.Packet;

public final class Request<T extends Packet> {
    /**
     * Unwraps the packet to its data bytes. A timeout passes a null packet, which arrives here as
     * null data.
     */
    public static abstract class ResponseCallback
            implements ResponseCallback2<Packet> {
        @Override
        public void onResult (boolean timedOut, Packet packet) {
            onResponse(timedOut, packet == null ? null : packet.getData());
        }

        public abstract void onResponse (boolean timedOut, byte[] data);
    }

    public interface ResponseCallback2<T extends Packet> {
        void onResult (boolean timedOut, T packet);
    }

    private static boolean defaultSilent = false;
    /**
     * In milliseconds: setTimeout turns 3000 into 3,000,000,000 ns, and getTimeout divides that
     * back to 3000.
     */
    private static int DEFAULT_TIMEOUT_MS = 3000;
    /**
     * Counts total sends rather than extra attempts, since the channel resends only while more
     * than one remains.
     */
    private static int DEFAULT_RETRIES = 2;

    private ResponseCallback2 callback;
    private boolean silent;
    private T packet;
    // nanoseconds
    private long timeoutNanos;
    // nanoseconds
    private long startTime;
    private int retries;

    public <E extends T> Request (E packet) {
        this(DEFAULT_RETRIES, DEFAULT_TIMEOUT_MS, packet, defaultSilent, null);
    }

    public <E extends T> Request (E packet, boolean silent, ResponseCallback2<? super E> responseCallback) {
        this (DEFAULT_RETRIES, DEFAULT_TIMEOUT_MS, packet, silent, responseCallback);
    }

    public <E extends T> Request (E packet, ResponseCallback2<? super E> responseCallback) {
        this (DEFAULT_RETRIES, DEFAULT_TIMEOUT_MS, packet, defaultSilent, responseCallback);
    }

    public <E extends T> Request (int retries, int timeout, E packet, ResponseCallback2<? super E> callback) {
        this (retries, timeout, packet, defaultSilent, callback);
    }

    public <E extends T> Request (int retries, int timeout, E packet, boolean silent, ResponseCallback2<? super E> callback) {
        this.retries = retries;
        setTimeout(timeout);
        this.packet = packet;
        this.silent = silent;
        this.callback = callback;
    }

    public ResponseCallback2 getCallback () {
        return callback;
    }

    public Packet getPacket () {
        return packet;
    }

    public long getStartTime () {
        return startTime;
    }

    public long getTimeout () {
        return timeoutNanos / 1000000;
    }

    public int getRetries () {
        return retries;
    }

    public boolean isSilent () {
        return silent;
    }

    /**
     * A request whose start time is still 0 has not been written yet, so it never counts as timed
     * out, however long it waits in the queue.
     */
    public boolean isTimedOut () {
        return System.nanoTime() - startTime > timeoutNanos && startTime != 0;
    }

    public Request setCallback (ResponseCallback2 callback) {
        this.callback = callback;
        return this;
    }

    public Request setPacket (T packet) {
        this.packet = packet;
        return this;
    }

    public Request setSilent (boolean silent) {
        this.silent = silent;
        return this;
    }

    Request setStartTime (long startTime) {
        this.startTime = startTime;
        return this;
    }

    /**
     * Takes milliseconds and stores nanoseconds, so values above Long.MAX_VALUE / 1,000,000
     * overflow the long.
     */
    public Request setTimeout (long timeout) {
        timeoutNanos = timeout * 1000000;
        return this;
    }

    public Request setRetries (int retries) {
        this.retries = retries;
        return this;
    }

    /**
     * Blocks until the callback it installs stores a reply and notifies. The box monitor is held
     * from installing the callback until wait releases it, so an early reply cannot notify before
     * the caller is waiting. If interrupted, it returns whatever the box holds, which is null if
     * no reply came.
     */
    private T sendAndWait () {
        final Packet[] box = new Packet[1];

        synchronized (box) {
            setCallback(new ResponseCallback2<T>() {
                @Override
                public void onResult(boolean timedOut, T responsePacket) {
                    synchronized (box) {
                        box[0] = responsePacket;
                        box.notify();
                    }
                }
            });
            flush();
            try {
                box.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        return (T) box[0];
    }

    /**
     * Same blocking pattern as sendAndWait, but the reply is unwrapped to its data bytes through
     * ResponseCallback.
     */
    private byte[] sendAndWaitBytes () {
        final byte[][] box = new byte[1][];

        synchronized (box) {
            setCallback(new ResponseCallback() {
                @Override
                public void onResponse(boolean timedOut, byte[] responseBytes) {
                    synchronized (box) {
                        box[0] = responseBytes;
                        box.notify();
                    }
                }
            });
            flush();
            try {
                box.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        return box[0];
    }


    private void flush () {
    }
}
