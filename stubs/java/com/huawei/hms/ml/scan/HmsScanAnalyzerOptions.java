// Stand-in for Huawei HMS Scan Kit (com.huawei.hms:scan / scanplus; not served by any registry). Only the
// members the app calls.
package com.huawei.hms.ml.scan;

/** How a picture is scanned. */
public class HmsScanAnalyzerOptions {
    public final boolean photoMode;

    private HmsScanAnalyzerOptions(boolean photoMode) {
        this.photoMode = photoMode;
    }

    public static class Creator {
        private boolean photoMode;

        public Creator setPhotoMode(boolean photoMode) {
            this.photoMode = photoMode;
            return this;
        }

        public HmsScanAnalyzerOptions create() {
            return new HmsScanAnalyzerOptions(photoMode);
        }
    }
}
