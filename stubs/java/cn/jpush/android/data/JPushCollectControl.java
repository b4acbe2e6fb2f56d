// Stand-in for the JPush/JCore Android client SDK (cn.jiguang.sdk:jpush; not served by any registry:
// io.github.jpush:jiguang-sdk is the server-side REST client). Only the members the app calls.
package cn.jpush.android.data;

/** Which device data the push client may collect. */
public class JPushCollectControl {
    private JPushCollectControl() {
    }

    public static class Builder {
        public Builder ssid(boolean enable) {
            return this;
        }

        public Builder bssid(boolean enable) {
            return this;
        }

        public Builder wifi(boolean enable) {
            return this;
        }

        public Builder cell(boolean enable) {
            return this;
        }

        public JPushCollectControl build() {
            return new JPushCollectControl();
        }
    }
}
