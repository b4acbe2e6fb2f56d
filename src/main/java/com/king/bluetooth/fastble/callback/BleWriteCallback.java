/*
 * Answers BleManager.write, whose single-piece writes report onWriteSuccess with current 1 and
 * total 1.
 */
package com.king.bluetooth.fastble.callback;

import com.king.bluetooth.fastble.exception.BleException;

/** Result of a characteristic write. */
public abstract class BleWriteCallback {

    public abstract void onWriteSuccess(int current, int total, byte[] justWrite);

    public abstract void onWriteFailure(BleException exception);
}
