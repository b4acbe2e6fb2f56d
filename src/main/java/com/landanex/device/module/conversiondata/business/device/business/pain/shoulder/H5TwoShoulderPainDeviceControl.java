/*
 * Shoulder pain control that adds one int field, skinState, to BaseShoulderPainDeviceControl.
 * After the inherited connect and disconnect hooks run, the field is set to 0, so no value
 * survives a reconnect. Both getter and setter pairs read and write that same field.
 */
package com.landanex.device.module.conversiondata.business.device.business.pain.shoulder;

/**
 * 肩部按摩
 */
public final class H5TwoShoulderPainDeviceControl extends BaseShoulderPainDeviceControl {

    private int skinState;

    public final int getSkinState() {
        return skinState;
    }

    public final void setSkinState(int skinState) {
        this.skinState = skinState;
    }

    @Override
    public void onAfterConnected() {
        super.onAfterConnected();
        setSkinState(0);
    }

    @Override
    public void onAfterDisConnected() {
        super.onAfterDisConnected();
        setSkinState(0);
    }

    public final int getSkinSafetyReminderState() {
        return skinState;
    }

    public final void setSkinSafetyReminderState(int skinSafetyReminderState) {
        this.skinState = skinSafetyReminderState;
    }
}
