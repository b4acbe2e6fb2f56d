/*
 * Stand-in for the AoJi vendor SDK's model.AoJiDeviceInfo (not served): the reply to 0xD8, whose
 * first payload byte is the user role (memory group) the meter is set to.
 */
package model;

public class AoJiDeviceInfo {
    private final int role;

    public AoJiDeviceInfo(byte[] data) {
        role = data == null || data.length == 0 ? 0 : data[0] & 0xFF;
    }

    public int role() {
        return role;
    }

    @Override
    public String toString() {
        return "AoJiDeviceInfo{role=" + role + "}";
    }
}
