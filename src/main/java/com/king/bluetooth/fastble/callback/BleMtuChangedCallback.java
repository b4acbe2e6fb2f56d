/*
 * Receives the outcome of BleManager.setMtu: the negotiated MTU, or why it was refused.
 */
package com.king.bluetooth.fastble.callback;

import com.king.bluetooth.fastble.exception.BleException;

/** Result of an MTU request. */
public abstract class BleMtuChangedCallback {

    public abstract void onSetMTUFailure(BleException exception);

    public abstract void onMtuChanged(int mtu);
}
