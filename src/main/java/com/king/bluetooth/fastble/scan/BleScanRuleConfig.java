/*
 * Holds a scan's target MAC and timeout, filled only through Builder. build copies the builder's
 * two values into a new config, so later builder calls leave configs already built unchanged.
 * Without setScanTimeOut the timeout stays DEFAULT_SCAN_TIME; without setDeviceMac the MAC stays
 * null.
 */
package com.king.bluetooth.fastble.scan;

/** What a scan looks for and how long it runs. */
public class BleScanRuleConfig {

    public static final long DEFAULT_SCAN_TIME = 10000;

    private String mDeviceMac;
    private long mScanTimeOut = DEFAULT_SCAN_TIME;

    public String getDeviceMac() {
        return mDeviceMac;
    }

    public long getScanTimeOut() {
        return mScanTimeOut;
    }

    public static class Builder {
        private String mDeviceMac;
        private long mTimeOut = DEFAULT_SCAN_TIME;

        public Builder setDeviceMac(String mac) {
            mDeviceMac = mac;
            return this;
        }

        public Builder setScanTimeOut(long timeOut) {
            mTimeOut = timeOut;
            return this;
        }

        public BleScanRuleConfig build() {
            BleScanRuleConfig config = new BleScanRuleConfig();
            config.mDeviceMac = mDeviceMac;
            config.mScanTimeOut = mTimeOut;
            return config;
        }
    }
}
