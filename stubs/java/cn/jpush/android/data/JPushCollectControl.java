// Stand-in for JPush's cn.jpush.android.data.JPushCollectControl (the JPush SDK is not served by a
// registry): the data-collection switches, built by its Builder.
package cn.jpush.android.data;

public class JPushCollectControl {
    public final boolean ssid, wifi, bssid, cell;

    private JPushCollectControl(Builder b) {
        ssid = b.ssid;
        wifi = b.wifi;
        bssid = b.bssid;
        cell = b.cell;
    }

    public static class Builder {
        private boolean ssid = true, wifi = true, bssid = true, cell = true;

        public Builder ssid(boolean v) { ssid = v; return this; }
        public Builder wifi(boolean v) { wifi = v; return this; }
        public Builder bssid(boolean v) { bssid = v; return this; }
        public Builder cell(boolean v) { cell = v; return this; }

        public JPushCollectControl build() {
            return new JPushCollectControl(this);
        }
    }
}
