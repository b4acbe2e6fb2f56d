/*
 * Declares an empty interface in the protocol package with no methods.
 */
package com.selvobex.skg.exdevice.protocol;

public interface DeviceListener {
}
