/*
 * Pairs two server event kinds with the int values 1 and 2.
 */
package com.landanex.device.watch.r6.activity;

public enum ServerEventType {
    CHECK_TYPE(1),
    CONFIRM_TYPE(2);

    private final int value;

    ServerEventType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
