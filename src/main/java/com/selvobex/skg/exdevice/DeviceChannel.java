/*
 * Drives request and reply traffic with a device over a byte link, using three worker threads.
 * enqueue puts requests on a pending queue. The writer thread takes them in order, tracks the ones
 * that have a callback as in flight, encodes them to the output sink and stamps their send time.
 * Bytes passed to feed wake the reader thread, which has the codec parse them and then completes a
 * matching in-flight request or runs an unsolicited callback. The timer thread resends or expires
 * in-flight requests that outlive their timeout, and the codec and output sink must be set before
 * start.
 */
package com.selvobex.skg.exdevice;

import com.selvobex.skg.exdevice.protocol.BaseProtocol;
import com.selvobex.skg.exdevice.protocol.ParseResult;
import com.selvobex.skg.exdevice.util.ByteUtil;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.LinkedList;

public final class DeviceChannel {
    public interface ByteSink {
        void write (byte []bytes);
    }

    /**
     * Capacity of the input buffer: if a feed call brings more bytes than the space left since the
     * last parse, ByteBuffer.put throws BufferOverflowException.
     */
    private static final short BUFFER_SIZE = 1024;
    private static final short WAIT_INTERVAL_MS = 100;

    /**
     * Requests that have been sent with a callback and still await a reply, guarded by
     * inFlightLock and kept in send order.
     */
    private LinkedList<Request> inFlight;
    private LinkedList<Request> pendingQueue;
    private CallbackDispatcher dispatcher;
    private ByteBuffer inputBuffer;
    private Object inputLock;
    private ByteSink outputSink;
    private BaseProtocol codec;
    private Object inFlightLock;
    private Object queueLock;
    private boolean running;

    private Thread writerThread;
    private Thread timerThread;
    private Thread readerThread;

    public DeviceChannel(BaseProtocol codec) {
        this.codec = codec;
        pendingQueue = new LinkedList<>();
        inFlight = new LinkedList<>();
        inputBuffer = ByteBuffer.allocate(BUFFER_SIZE);
        inputLock = new Object();
        queueLock = new Object();
        inFlightLock = new Object();
        dispatcher = CallbackDispatcher.getInstance();
    }

    /**
     * Same expiry pass as the timer thread: a timed-out request with more than one retry left goes
     * back on pendingQueue, and any other gets timedOut true.
     */
    private void expireRequests() {
        synchronized (inFlightLock) {
            Iterator<Request> iterator = inFlight.iterator();
            while (iterator.hasNext()) {
                final Request request = iterator.next();
                if (request.isTimedOut()) {
                    if (request.getRetries() > 1) {
                        request.setRetries(request.getRetries() - 1);
                        pendingQueue.add(request);
                    } else {
                        CallbackDispatcher.getInstance().dispatch(new CallbackDispatcher.Callback() {
                            @Override
                            public void callback() {
                                request.getCallback().onResult(true, null);
                            }
                        }, request.isSilent());
                    }
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Appends raw bytes from the transport and wakes the reader thread, which parses everything
     * gathered so far.
     */
    public void feed (byte []bytes) {
        synchronized (inputLock) {
            inputBuffer.put(bytes);
            inputLock.notify();
        }
    }

    public BaseProtocol getCodec() {
        return codec;
    }

    /**
     * Returns whether the request was accepted. Setting the start time to 0 keeps isTimedOut false
     * until the writer stamps the real send time, so a request cannot expire while it waits in the
     * queue. When the channel is not running, the callback runs at once on the caller's thread
     * with timedOut true.
     */
    public boolean enqueue (final Request request) {
        if (running) {
            synchronized (queueLock) {
                request.setStartTime(0);
                pendingQueue.add(request);
                queueLock.notify();
            }
        } else {
            if (request.getCallback() != null) {
                request.getCallback().onResult(true, null);
            }
        }

        return running;
    }

    public ByteSink getOutputSink() {
        return outputSink;
    }

    public boolean isStopped () {
        return !running;
    }

    public void setCodec(BaseProtocol codec) {
        this.codec = codec;
    }

    public void setOutputSink(ByteSink outputSink) {
        this.outputSink = outputSink;
    }

    /**
     * Calls stop first so a restart leaves no old threads running and no old requests pending.
     * running is set before the threads start because each loop exits as soon as it reads false.
     */
    public void start() {
        stop();

        dispatcher.start();

        running = true;
        startWriter();
        startTimer();
        startReader();
    }

    /**
     * running is cleared before the interrupts, so each worker woken from wait or sleep reads
     * false and returns. The workers are joined before the lists are flushed, so none of them can
     * add to the lists afterwards. Every pending and in-flight request with a callback then gets
     * timedOut true on the calling thread, and unparsed input is dropped.
     */
    public void stop() {
        running = false;
        stopWriter();
        stopReader();
        stopTimer();

        synchronized (queueLock) {
            for (Request request : pendingQueue) {
                if (request.getCallback() != null) {
                    request.getCallback().onResult(true, null);
                }
            }
            pendingQueue.clear();
        }

        synchronized (inFlightLock) {
            for (Request request : inFlight) {
                if (request.getCallback() != null) {
                    request.getCallback().onResult(true, null);
                }
            }
            inFlight.clear();
        }

        synchronized (inputLock) {
            ((Buffer) inputBuffer).clear();
        }
    }

    private void startReader() {
        readerThread = new Thread() {
            @Override
            public void run() {
                super.run();

                while (running) {
                    synchronized (inputLock) {
                        // Position 0 means nothing has been fed since the last parse. The loop
                        // checks again after each wake-up, so a spurious or interrupt wake-up
                        // never parses an empty buffer.
                        while (inputBuffer.position() == 0) {
                            try {
                                inputLock.wait();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                            if (!running) {
                                return;
                            }
                        }

                        // Parsing and clearing both happen while inputLock is held, so feed blocks
                        // meanwhile and its bytes land after the clear instead of being wiped by
                        // it.
                        final ParseResult result = codec.parse(ByteUtil.bufferToBytes(inputBuffer));
                        ((Buffer) inputBuffer).clear();

                        switch (result.getType()) {
                            case RESPOND:
                                synchronized (inFlightLock) {
                                    Iterator<Request> iterator = inFlight.iterator();
                                    while (iterator.hasNext()) {
                                        final Request request = iterator.next();
                                        // A response completes only the first in-flight request
                                        // whose packet type matches, so two outstanding requests
                                        // of the same type are answered in send order.
                                        if (request.getPacket().sameType(result.getPacket())) {
                                            // Silent requests have their callback posted to the
                                            // main looper and the others run on the pool. Either
                                            // way, the reader does not wait for the callback.
                                            dispatcher.dispatch(new CallbackDispatcher.Callback() {
                                                @Override
                                                public void callback() {
                                                    if (request.getCallback() != null) {
                                                        request.getCallback().onResult(false, result.getPacket());
                                                    }
                                                }
                                            }, request.isSilent());
                                            iterator.remove();
                                            break;
                                        }
                                    }
                                }
                                break;
                            case ACTIVE:
                                dispatcher.dispatch(result.getCallback(), false);
                                break;
                            case INCOMPLETE:
                                break;
                        }
                    }
                }
            }
        };

        readerThread.start();
    }

    private void startWriter() {
        writerThread = new Thread() {
            @Override
            public void run() {
                super.run();
                while (running) {
                    Request request;

                    synchronized (queueLock) {
                        while (pendingQueue.isEmpty()) {
                            try {
                                queueLock.wait();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                            if (!running) {
                                return;
                            }
                        }
                        request = pendingQueue.removeFirst();
                    }

                    // Requests without a callback are written but never tracked, so they get no
                    // reply, retry or timeout.
                    if (request.getCallback() != null) {
                        synchronized (inFlightLock) {
                            inFlight.add(request);
                        }
                    }
                    // The send time is stamped only after the write returns. Until then it stays
                    // 0, so the timer cannot expire a request while it is being sent.
                    outputSink.write(codec.encode(request.getPacket()));
                    request.setStartTime(System.nanoTime());
                }
            }
        };
        writerThread.start();
    }

    private void startTimer () {
        timerThread = new Thread() {
            @Override
            public void run() {
                super.run();
                while (running) {
                    try {
                        Thread.sleep(WAIT_INTERVAL_MS);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    if (!running) {
                        return;
                    }

                    synchronized (inFlightLock) {
                        Iterator<Request> iterator = inFlight.iterator();
                        while (iterator.hasNext()) {
                            final Request request = iterator.next();
                            if (request.isTimedOut()) {
                                // Retries counts total sends. With the default of 2, the first
                                // timeout lowers it to 1 and re-enqueues the request, which resets
                                // its start time to 0, and the second timeout reports timedOut
                                // true.
                                if (request.getRetries() > 1) {
                                    request.setRetries(request.getRetries() - 1);
                                    enqueue(request);
                                } else {
                                    CallbackDispatcher.getInstance().dispatch(new CallbackDispatcher.Callback() {
                                        @Override
                                        public void callback() {
                                            request.getCallback().onResult(true, null);
                                        }
                                    }, request.isSilent());
                                }
                                iterator.remove();
                            }
                        }
                    }
                }
            }
        };

        timerThread.start();
    }

    private void stopReader() {
        if (readerThread != null) {
            readerThread.interrupt();
            joinThread(readerThread);
            readerThread = null;
        }
    }

    private void stopWriter() {
        if (writerThread != null) {
            writerThread.interrupt();
            joinThread(writerThread);
            writerThread = null;
        }
    }

    private void stopTimer () {
        if (timerThread != null) {
            timerThread.interrupt();
            joinThread(timerThread);
            timerThread = null;
        }
    }

    /**
     * Waits for the worker to finish, unless called from that same worker, which would wait on
     * itself forever. An interrupt during the wait is set again on the caller.
     */
    private static void joinThread(Thread thread) {
        if (thread != Thread.currentThread()) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
