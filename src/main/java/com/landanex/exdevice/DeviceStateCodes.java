/*
 * Holds three device state codes: idle 0, active 1 and error 2.
 */
package com.landanex.exdevice;

public class DeviceStateCodes {
    public static final int STATE_IDLE = 0x00;
    public static final int STATE_ACTIVE = 0x01;
    public static final int STATE_ERROR = 0x02;
}
