/*
 * Stand-in for the WeiCe vendor SDK's RealTimeMeasure (not served): the payload of a 0x12 frame;
 * the first byte is the stage (0x44 = measurement finished, stored in history).
 */
package model;

public class RealTimeMeasure {
    private final byte type;

    public RealTimeMeasure(byte[] data) {
        type = data == null || data.length == 0 ? 0 : data[0];
    }

    public byte getType() {
        return type;
    }

    @Override
    public String toString() {
        return "RealTimeMeasure{type=" + type + "}";
    }
}
