/*
 * Carries the codec's verdict on buffered input to the reader thread. The type picks the branch,
 * the packet is matched against in-flight requests for RESPOND, and the callback is dispatched for
 * ACTIVE. The no-argument constructor leaves type null, and the reader's switch throws
 * NullPointerException on a null enum, so type must be set.
 */
package com.selvobex.skg.exdevice.protocol;

import com.selvobex.skg.exdevice.CallbackDispatcher;
import com.selvobex.skg.exdevice.packet.Packet;

public final class ParseResult {
    private ResultType type;
    private Packet packet;
    private CallbackDispatcher.Callback callback;

    public ParseResult() {

    }

    public ParseResult(ResultType type, Packet packet, CallbackDispatcher.Callback callback) {
        this.type = type;
        this.packet = packet;
        this.callback = callback;
    }

    public CallbackDispatcher.Callback getCallback() {
        return callback;
    }

    public Packet getPacket() {
        return packet;
    }

    public ResultType getType() {
        return type;
    }

    public void setCallback(CallbackDispatcher.Callback callback) {
        this.callback = callback;
    }

    public void setPacket(Packet packet) {
        this.packet = packet;
    }

    public void setType(ResultType type) {
        this.type = type;
    }
}
