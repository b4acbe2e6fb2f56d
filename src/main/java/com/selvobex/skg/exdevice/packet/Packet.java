/*
 * Holds a message type number and its payload bytes. sameType compares only the type numbers,
 * which is how DeviceChannel pairs replies with requests. The constructors turn null data into an
 * empty array, while setData stores whatever it is given.
 */
package com.selvobex.skg.exdevice.packet;

public class Packet<T extends Packet> {
    protected int type;
    protected byte []data;

    public Packet(int type) {
        this(type, new byte[0]);
    }

    public Packet(int type, byte[] data) {
        this.type = type;
        this.data = (data == null) ? new byte[0] : data;
    }

    public int getType () {
        return type;
    }

    public byte[] getData () {
        return data;
    }

    public boolean sameType (T packet) {
        return type == packet.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
