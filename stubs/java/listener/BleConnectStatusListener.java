/* Stand-in for the external-meter vendor SDK's listener.BleConnectStatusListener (not served). */
package listener;

import com.king.bluetooth.fastble.data.BleDevice;
import com.king.bluetooth.fastble.exception.BleException;

public interface BleConnectStatusListener {
    void onConnectSuccess(BleDevice bleDevice);

    void onDisconnect(BleDevice bleDevice, boolean isActive);

    void onConnectFail(BleDevice bleDevice, BleException exception);
}
