// Stand-in for AndroidAutoSize's me.jessyan.autosize.AutoSizeCompat (not served by a registry).
// Screen-size adaptation is left out: the resources keep the device's own density.
package me.jessyan.autosize;

import android.content.res.Resources;

public final class AutoSizeCompat {
    private AutoSizeCompat() {
    }

    public static void autoConvertDensityOfGlobal(Resources resources) {
    }
}
