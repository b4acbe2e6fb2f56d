package com.selvobex.skg.exdevice.protocol;

import com.selvobex.skg.exdevice.packet.Packet;

/**
 * One device family's protocol: frames outgoing packets (encode), turns incoming bytes into
 * replies or device events (parse) and names the GATT service and characteristics to use.
 */
public abstract class BaseProtocol<P extends Packet, L extends DeviceListener> {

    private final L listener;

    public BaseProtocol(L listener) {
        this.listener = listener;
    }

    /**
     * Bytes as received from the device; partial frames are kept until the rest arrives.
     */
    public abstract ParseResult parse(byte[] bytes);

    /**
     * The frame to write for the packet.
     */
    public abstract byte[] encode(P packet);

    public int getDeviceType() {
        return 0;
    }

    public int getPriority() {
        return 0;
    }

    public abstract String getNotifyUuid();

    public abstract String getWriteUuid();

    public abstract String getServiceUuid();

    public L getListener() {
        return listener;
    }

    /**
     * Device events are passed on only when someone listens.
     */
    public boolean isNotifyEnabled() {
        return listener != null;
    }
}
