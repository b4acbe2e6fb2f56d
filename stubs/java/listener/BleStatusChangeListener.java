/* Stand-in for the external-meter vendor SDK's listener.BleStatusChangeListener (not served). */
package listener;

public interface BleStatusChangeListener {
    void onBluetoothOpen();

    void onBluetoothClose();
}
