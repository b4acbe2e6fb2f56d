// Stand-in for the Zeroner watch SDK (not served): its log switch.
package com.zeroner.blemidautumn.utils;

public class BluetoothUtils {
    private static boolean logEnable;

    public static void setLogEnable(boolean enable) {
        logEnable = enable;
    }
}
